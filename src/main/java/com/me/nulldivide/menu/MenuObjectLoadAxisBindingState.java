/*
 * A selectable menu entry that opens the axis-binding state for one stick axis. Its label shows
 * which controller axis the first player currently uses for that stick axis. Selecting it suspends
 * the first player's input before moving forward to the binding state. The label is rebuilt on
 * every update, so a new binding shows as soon as it is stored.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.State;
import com.me.shared.input.InputHandler;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateAxisBinding;
import com.me.shared.utils.StringMap;

public class MenuObjectLoadAxisBindingState extends MenuObject
{
	private NdTouchRectangle _mTouchRectangle;
	private State _mCurrentState;
	private StateAxisBinding _mStateAxisBinding;

	public MenuObjectLoadAxisBindingState (float xPercent, float yPercent, 
			State currentState, StateAxisBinding stateAxisBinding)
	{
		super(xPercent, yPercent, 100);
		mIsSelectable = true;
		
		_mStateAxisBinding = stateAxisBinding;
		_mCurrentState = currentState;
		// Starts with an empty label, which updateName fills on the first update.
		_mTouchRectangle = new NdTouchRectangle(this, "", true);
		
		setAction(new MenuAction(){
			@Override
			public void doAction ()
			{
				// Input is suspended before the state change, so it is already suspended when the
				// binding state begins.
				InputHandler.getInstance().getFirstPlayer().suspendInput();
				_mCurrentState.goForwards(_mStateAxisBinding);
			}
			
		});
	}
	
	@Override
	public void update ()
	{
		super.update();
		_mTouchRectangle.update();
		updateName();
	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		_mTouchRectangle.drawHUD(spriteBatch);
	}
	
	/**
	 * The axis type picks the string and the axis number, for example LEFT_STICK_Y with axis 1
	 * gives string 101 followed by " Axis 1". Any other type leaves the label as it was.
	 */
	public void updateName()
	{
		switch(_mStateAxisBinding.getAxisType())
		{
		case LEFT_STICK_X:
			_mTouchRectangle.setText(StringMap.getString(100) + " Axis "
					+ InputHandler.getInstance().getFirstPlayer().getLeftStickAxisX());
			break;
		case LEFT_STICK_Y:
			_mTouchRectangle.setText(StringMap.getString(101) + " Axis "
					+ InputHandler.getInstance().getFirstPlayer().getLeftStickAxisY());
			break;
		case RIGHT_STICK_X:
			_mTouchRectangle.setText(StringMap.getString(102) + " Axis "
					+ InputHandler.getInstance().getFirstPlayer().getRightStickAxisX());
			break;
		case RIGHT_STICK_Y:
			_mTouchRectangle.setText(StringMap.getString(103) + " Axis "
					+ InputHandler.getInstance().getFirstPlayer().getRightStickAxisY());
			break;
		default:
			break;
		}
	}

}
