package com.me.shared.thing;

import com.me.shared.collision.Body;

/**
 * Body component of a thing: holds the thing's collision body.
 */
public class ComponentBody {
	private Body _mBody;

	ComponentBody(Body body) {
		_mBody = body;
	}

	public Body getBody() {
		return _mBody;
	}
}
