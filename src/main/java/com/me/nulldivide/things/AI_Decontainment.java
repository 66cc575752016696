package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_Decontainment extends NdComponentAi
{
	private ColliderBody _mBodyCollider = new ColliderBody()
	{
		@Override
		public void collidedWithBody(final Body BODY1, final Body BODY2, final int DIRECTIONX, final int DIRECTIONY)
		{
			// Triggers once: isDecontained() must return false, and the flag is set true right
			// after, so the sound and text play a single time.
			if (get_FirstPlayer().getBody() == BODY2 && !get_FirstPlayerAI().isDecontained())
			{
				get_AudioHandler().playSound("decontained");
				get_FirstPlayerAI().setIsDecontained(true);

				get_NdThingHub().mOnScreenText = StringMap.getString(59);
			}
		}
	};
	
	public AI_Decontainment(final Thing ATTACHED)
	{
		super(ATTACHED);
	}
	
	@Override
	public void initializer()
	{
		get_NearestTile(get_Body(), true, false);
		
		get_Body().mIgnoreBullets = true;
		get_Body().mIsStatic = true;
		
		get_Body().changeCollideWithBody(_mBodyCollider);
	}
}
