/*
 * Turns a numeric type index into a new AI component for the given Thing, as the shared
 * ThingBuilder asks through its AISelector interface. Each non-null case builds a fresh instance
 * with the parent passed to its constructor, so no component is shared between Things. Index 25
 * and any value outside 0 to 57 give null, leaving the caller with no AI. The numbers are the only
 * link between a type index and its behaviour, so changing or reusing a case number changes what
 * every Thing with that index becomes.
 */
package com.me.nulldivide;

import com.me.nulldivide.things.AI_Bullet;
import com.me.nulldivide.things.AI_Checkpoint;
import com.me.nulldivide.things.AI_CoordinateChip;
import com.me.nulldivide.things.AI_Decontainment;
import com.me.nulldivide.things.AI_ElectricPc;
import com.me.nulldivide.things.AI_Electricity;
import com.me.nulldivide.things.AI_EnemyAbsorber;
import com.me.nulldivide.things.AI_EnemyBossDrill;
import com.me.nulldivide.things.AI_EnemyBossFinal;
import com.me.nulldivide.things.AI_EnemyBossKnife;
import com.me.nulldivide.things.AI_EnemyBossLaser;
import com.me.nulldivide.things.AI_EnemyCrossShot;
import com.me.nulldivide.things.AI_EnemyDestroyer;
import com.me.nulldivide.things.AI_EnemyGrunt;
import com.me.nulldivide.things.AI_EnemyPest;
import com.me.nulldivide.things.AI_EnemyPhaseShot;
import com.me.nulldivide.things.AI_EnemyPlayerSlower;
import com.me.nulldivide.things.AI_EnemyRetaliator;
import com.me.nulldivide.things.AI_EnemyRotator;
import com.me.nulldivide.things.AI_EnemySpinSaw;
import com.me.nulldivide.things.AI_EnemyTurret;
import com.me.nulldivide.things.AI_EnemyWall;
import com.me.nulldivide.things.AI_EnemyWallArtifact;
import com.me.nulldivide.things.AI_EnemyWallBlue;
import com.me.nulldivide.things.AI_EnemyWallGreen;
import com.me.nulldivide.things.AI_EnemyWallRed;
import com.me.nulldivide.things.AI_EnemyWallTrain;
import com.me.nulldivide.things.AI_EnemyWallTriShot;
import com.me.nulldivide.things.AI_FallingStone;
import com.me.nulldivide.things.AI_Gas;
import com.me.nulldivide.things.AI_HiddenMessage;
import com.me.nulldivide.things.AI_Knife;
import com.me.nulldivide.things.AI_Laser;
import com.me.nulldivide.things.AI_LaserBox;
import com.me.nulldivide.things.AI_MessageExtremeBossRush;
import com.me.nulldivide.things.AI_MessageHardBossRush;
import com.me.nulldivide.things.AI_MessageNormalBossRush;
import com.me.nulldivide.things.AI_MovingSpike;
import com.me.nulldivide.things.AI_Player;
import com.me.nulldivide.things.AI_Recontainment;
import com.me.nulldivide.things.AI_Shield;
import com.me.nulldivide.things.AI_UpgradeArtifact;
import com.me.nulldivide.things.AI_UpgradeBlueKey;
import com.me.nulldivide.things.AI_UpgradeBomb;
import com.me.nulldivide.things.AI_UpgradeBombPlus;
import com.me.nulldivide.things.AI_UpgradeBoost;
import com.me.nulldivide.things.AI_UpgradeBoostPlus;
import com.me.nulldivide.things.AI_UpgradeBoostUp;
import com.me.nulldivide.things.AI_UpgradeGreenKey;
import com.me.nulldivide.things.AI_UpgradeGun;
import com.me.nulldivide.things.AI_UpgradeGunPlus;
import com.me.nulldivide.things.AI_UpgradeHealthUp;
import com.me.nulldivide.things.AI_UpgradePhaseShot;
import com.me.nulldivide.things.AI_UpgradePhaseShotPlus;
import com.me.nulldivide.things.AI_UpgradeRedKey;
import com.me.nulldivide.things.AI_UpgradeShield;
import com.me.nulldivide.things.AI_Warp;
import com.me.shared.thing.ComponentAi;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;

/**
 * Has no fields; select depends only on its two arguments, so one instance can serve every build.
 */
public class NdAiSelector implements ThingBuilder.AISelector
{
	@Override
	public ComponentAi select(Thing componentParent, int typeIndex) 
	{
		// Each case returns at once, so no case falls through to the next; the order of cases has
		// no effect.
		switch(typeIndex)
		{
		// Index 0 gives the player's AI.
		case 0:
			{
				return new AI_Player(componentParent);
			}
		case 1:
			{
				return new AI_EnemyGrunt(componentParent);
			}
		case 2:
			{
				// The base upgrades are spread over the range: gun 2, boost 7, phase shot 35, bomb
				// 42 and shield 50, while the Plus versions of bomb, boost, gun and phase shot sit
				// together at 26 to 29.
				return new AI_UpgradeGun(componentParent);
			}
		case 3:
			{
				return new AI_UpgradeArtifact(componentParent);
			}
		case 4:
			{
				return new AI_EnemyWallTrain(componentParent);
			}
		case 5:
			{
				return new AI_EnemyCrossShot(componentParent);
			}
		case 6:
			{
				// Health up (6) and boost up (8) lie on either side of the base boost upgrade (7).
				return new AI_UpgradeHealthUp(componentParent);
			}
		case 7:
			{
				return new AI_UpgradeBoost(componentParent);
			}
		case 8:
			{
				return new AI_UpgradeBoostUp(componentParent);
			}
		case 9:
			{
				return new AI_Checkpoint(componentParent);
			}
		case 10:
			{
				return new AI_EnemyWall(componentParent);
			}
		case 11:
			{
				// Index 11 builds the bullet AI.
				return new AI_Bullet(componentParent);
			}
		case 12:
			{
				return new AI_EnemyPlayerSlower(componentParent);
			}
		case 13:
			{
				return new AI_EnemySpinSaw(componentParent);
			}
		case 14:
			{
				// Keys 14 to 16 and the coloured walls 17 to 19 use the same red, green, blue
				// order, so each wall sits three indices after its key, e.g. red key 14 and red
				// wall 17.
				return new AI_UpgradeRedKey(componentParent);
			}
		case 15:
			{
				return new AI_UpgradeGreenKey(componentParent);
			}
		case 16:
			{
				return new AI_UpgradeBlueKey(componentParent);
			}
		case 17:
			{
				return new AI_EnemyWallRed(componentParent);
			}
		case 18:
			{
				return new AI_EnemyWallGreen(componentParent);
			}
		case 19:
			{
				return new AI_EnemyWallBlue(componentParent);
			}
		case 20:
			{
				return new AI_Electricity(componentParent);
			}
		case 21:
			{
				return new AI_ElectricPc(componentParent);
			}
		case 22:
			{
				return new AI_EnemyWallArtifact(componentParent);
			}
		case 23:
			{
				// The knife boss (23) is followed by the knife AI at 24.
				return new AI_EnemyBossKnife(componentParent);
			}
		case 24:
			{
				return new AI_Knife(componentParent);
			}
		case 25:
			{
				// Index 25 is inside the range yet still returns null, just as an unlisted index
				// would.
				return null;
			}
		case 26:
			{
				return new AI_UpgradeBombPlus(componentParent);
			}
		case 27:
			{
				return new AI_UpgradeBoostPlus(componentParent);
			}
		case 28:
			{
				return new AI_UpgradeGunPlus(componentParent);
			}
		case 29:
			{
				return new AI_UpgradePhaseShotPlus(componentParent);
			}
		case 30:
			{
				// Walls are split over several indices: plain 10, train 4, artifact 22, tri-shot
				// 30, plus the coloured walls at 17 to 19.
				return new AI_EnemyWallTriShot(componentParent);
			}
		case 31:
			{
				return new AI_EnemyRetaliator(componentParent);
			}
		case 32:
			{
				return new AI_Decontainment(componentParent);
			}
		case 33:
			{
				return new AI_Recontainment(componentParent);
			}
		case 34:
			{
				return new AI_EnemyRotator(componentParent);
			}
		case 35:
			{
				return new AI_UpgradePhaseShot(componentParent);
			}
		case 36:
			{
				return new AI_MovingSpike(componentParent);
			}
		case 37:
			{
				return new AI_Warp(componentParent);
			}
		case 38:
			{
				return new AI_EnemyDestroyer(componentParent);
			}
		case 39:
			{
				return new AI_Shield(componentParent);
			}
		case 40:
			{
				// The bosses take 23, 40, 46 and 51.
				return new AI_EnemyBossDrill(componentParent);
			}
		case 41:
			{
				return new AI_FallingStone(componentParent);
			}
		case 42:
			{
				return new AI_UpgradeBomb(componentParent);
			}
		case 43:
			{
				return new AI_EnemyAbsorber(componentParent);
			}
		case 44:
			{
				return new AI_EnemyPest(componentParent);
			}
		case 45:
			{
				return new AI_EnemyTurret(componentParent);
			}
		case 46:
			{
				// The laser boss (46) is followed by the laser box (47) and laser (48) AIs.
				return new AI_EnemyBossLaser(componentParent);
			}
		case 47:
			{
				return new AI_LaserBox(componentParent);
			}
		case 48:
			{
				return new AI_Laser(componentParent);
			}
		case 49:
			{
				return new AI_EnemyPhaseShot(componentParent);
			}
		case 50:
			{
				return new AI_UpgradeShield(componentParent);
			}
		case 51:
			{
				return new AI_EnemyBossFinal(componentParent);
			}
		case 52:
			{
				return new AI_Gas(componentParent);
			}
		case 53:
			{
				return new AI_HiddenMessage(componentParent);
			}
		case 54:
			{
				return new AI_CoordinateChip(componentParent);
			}
		case 55:
			{
				// Cases 55 to 57 build the normal, hard and extreme boss rush message AIs in that
				// order.
				return new AI_MessageNormalBossRush(componentParent);
			}
		case 56:
			{
				return new AI_MessageHardBossRush(componentParent);
			}
		case 57:
			{
				return new AI_MessageExtremeBossRush(componentParent);
			}
		};
		// Reached by negative indices and by any index above 57; callers get null here the same
		// way as for case 25.
		return null;
	}
}
