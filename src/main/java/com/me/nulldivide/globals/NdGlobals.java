/*
 * Keeps mutable static game-mode flags and the level chosen from the menu, and provides two
 * helpers. One maps a level number to a music track name. The other places menu rows vertically as
 * fractions of a height of 240.
 */
package com.me.nulldivide.globals;

public class NdGlobals
{
	private NdGlobals()
	{
		//Prevent instantiation
	}
	
	public static boolean DEBUG_GOD_MODE = false;
	public static boolean DISABLE_CURSOR = false;
	public static boolean IS_BOSS_RUSH_MODE = false;
	public static boolean IS_HARD_MODE = false;
	public static boolean IS_EURO_EXTREME = false;
	public static boolean SHOW_CLEAR_SCREEN = false;
	
	/*
	 * Level selected from the menu
	 */
	public static int CURRENT_LEVEL = 0;
	
	/**
	 * Values 0 to 5 map to the story tracks and -1 maps to the menu track. 100 and 500 share the
	 * boss rush track, and 999 has its own track. Any other value yields "NOTHING".
	 */
	public static String getMusicTrack(int track)
	{
		switch(track)
		{
		case -1:
			return "00_Main_Menu"; //Main menu
		case 0:
			return "01_Get_To_Ship"; //Level  1
		case 1:
			return "02_Salvage"; //Level  2
		case 2: 
			return "03_Contained"; //Level  3
		case 3:
			return "04_Gravitas"; //Level  4
		case 4: 
			return "05_Reimaged"; //Level  5
		case 5:
			return "06_Escape"; //Level  6
		case 100:
			return "11_Boss_Rush"; //Boss Rush Normal
		case 500:
			return "11_Boss_Rush"; //Boss Rush Hard
		case 999:
			return "12_European_Extreme"; //European Extreme
		default:
			return "NOTHING";
		}
	}
	
	public static float getMenuY(float sections, float current)
	{
		final float bottomtop = 25;
		final float textSection = 20;
		
		//Calculate
		final float begin = bottomtop/240f;
		final float max = 1f-(begin*2);
		
		final float halfText = (textSection/2f)/240f;
		final float sectionHeight = max/sections;
		
		// This reduces to begin + sectionHeight*(current+0.5), the centre of row current. For
		// example, with sections 4 and current 0: begin ≈ 0.1042, sectionHeight ≈ 0.7917/4 ≈
		// 0.1979, so the result is ≈ 0.2031.
		return (sectionHeight*current) + begin + halfText + (sectionHeight - halfText*2f)/2f;
	}
}
