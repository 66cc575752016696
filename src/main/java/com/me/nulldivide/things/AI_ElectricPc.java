/*
 * Marks its thing permanent and starts unfrozen; on each action while _mIsFrozen is set, it
 * switches the default image to its STEP2 phase.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.shared.thing.Thing;

public class AI_ElectricPc extends NdComponentAi
{	
	public AI_ElectricPc(final Thing ATTACHED)
	{
		super(ATTACHED);
	}

	@Override
	public void initializer()
	{
		_mAttachedThing.mIsPermanent = true;

		_mIsFrozen = false;
	}
	
	@Override
	public void action()
	{
		if (_mIsFrozen)
		{
			do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP2);
		}
	}
}
