/*
 * Defines the integer draw-phase constants and a name-to-value map, filled once when the class
 * loads, so that text such as "STEP2" resolves to 2.
 */
package com.me.nulldivide.globals;

import com.badlogic.gdx.utils.ObjectIntMap;

public class DrawPhase
{
	/**
	 * Integer.MIN_VALUE lies outside the 0 to 4 range of the named phases and has no entry in the
	 * map.
	 */
	public static final int NOTHING = Integer.MIN_VALUE;
	
	public static final int DEFAULT = 0;
	public static final int STEP1 = 1;
	public static final int STEP2 = 2;
	public static final int STEP3 = 3;
	public static final int STEP4 = 4;
	
	public static final ObjectIntMap<String> DRAW_PHASE_MAP = new ObjectIntMap<String>();
	
	static
	{
		DRAW_PHASE_MAP.put("DEFAULT", DEFAULT);
		DRAW_PHASE_MAP.put("STEP1", STEP1);
		DRAW_PHASE_MAP.put("STEP2", STEP2);
		DRAW_PHASE_MAP.put("STEP3", STEP3);
		DRAW_PHASE_MAP.put("STEP4", STEP4);
	}
	
	private DrawPhase ()
	{
		//Prevents the instantiation of this class
	}
}
