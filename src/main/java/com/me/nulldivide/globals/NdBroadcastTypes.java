/*
 * Defines two integer codes for broadcast kinds, freeze and warp, in a class that cannot be
 * instantiated.
 */
package com.me.nulldivide.globals;

public final class NdBroadcastTypes
{
	public static final int FREEZE = 0;
	public static final int WARP = 1;
	
	private NdBroadcastTypes()
	{
		//Prevent instantiation
	}
}
