package com.me.shared.interfaces;

/**
 * What a menu object does when it is chosen.
 */
public interface MenuAction {

	void doAction();
}
