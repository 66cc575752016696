/*
 * Holds state that a level's things share: which coloured keys are held, a half-speed flag for the
 * player, boss progress, and on-screen text with its colour. Screen flashes and shakes are passed
 * on to the thing manager, which must be an NdThingManager.
 */
package com.me.nulldivide;

import com.badlogic.gdx.graphics.Color;
import com.me.shared.level.ThingHub;
import com.me.shared.level.ThingManager;

public class NdThingHub extends ThingHub
{
   public boolean mGotRedKey;
   public boolean mGotBlueKey;
   public boolean mGotGreenKey;
   public boolean mPlayerHalfSpeed;
   public int mBossesDefeated;
   public boolean mIsBossActive;
   public String mOnScreenText;
   public String mConditionText;
   public Color mOnScreenTextColor;

   public NdThingHub(ThingManager thingManager)
   {
      super(thingManager);
      mOnScreenText = "";
      mConditionText = "";
      mOnScreenTextColor = Color.WHITE;
   } // End constructor

   public void flashScreen(Color color, int amountOfFlashes, int length)
   {
      getNdThingManager().flashScreen(color, amountOfFlashes, length);
   } // End method flashScreen

   /**
    * Only the three key flags are copied; the clone's other fields keep the constructor's defaults
    * of empty texts, white, false and zero.
    */
   @Override
   public ThingHub getClone()
   {
      NdThingHub tempHub = new NdThingHub(_mThingManager);
      tempHub.mGotRedKey = mGotRedKey;
      tempHub.mGotBlueKey = mGotBlueKey;
      tempHub.mGotGreenKey = mGotGreenKey;
      return tempHub;
   } // End method getClone

   /**
    * Clears the same three key flags that getClone copies, and leaves boss count and texts as they
    * are.
    */
   @Override
   public void reset()
   {
      mGotRedKey = false;
      mGotBlueKey = false;
      mGotGreenKey = false;
   } // End method reset

   /**
    * A thing manager of any other type makes this cast throw ClassCastException.
    */
   private NdThingManager getNdThingManager()
   {
      return (NdThingManager) _mThingManager;
   } // End method getNdThingManager

   public void shakeScreen(int time, int intensity)
   {
      getNdThingManager().shakeScreen(time, intensity);
   } // End method shakeScreen

} // End class NdThingHub
