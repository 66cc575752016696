package com.me.nulldivide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.things.AI_Player;
import com.me.shared.game.GameSaveData;
import com.me.shared.graphics.DrawList;
import com.me.shared.graphics.DrawTool;
import com.me.shared.interfaces.Draws;
import com.me.shared.level.Level;
import com.me.shared.thing.Thing;

/**
 * Level game world for the Null/Divide game.
 * Creates the ThingManager and the CollisionEngine and loads the players.
 * 
 */
public class NdLevel extends Level implements Draws {	

	/**
	 * Constructs the level
	 * 
	 * @param levelName Name of the level
	 * @param saveData the game save data for this level
	 * @param cameraSpeed Speed of the camera scrolling
	 */
	public NdLevel(String levelName, GameSaveData saveData, float cameraSpeed) {
		super(levelName, saveData, cameraSpeed);		
		// Runs after the super constructor, since it reads the level data loaded there.
		resetThings();
	}



	@Override
	public void update() {
		super.update();
	}
	
	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		super.drawHUD(spriteBatch);
		_mThingManager.drawHUD(spriteBatch);
	}
	
	@Override
	public void resize(int width, int height) {}
	
	@Override
	protected void createThingManager() {
		this._mThingManager = new NdThingManager(this, _mLevelData.mLevelName);
	}
	
	@Override
	protected void createCollisionEngine() {
		_sCollision = new NdCollisionEngine(_mCamera);
	}
	
	
	/**
	 * Loads the players and warps; the second player starts disabled and off screen.
	 */
	private void resetThings() {
		for(int i = 0; i < this._mLevelData.mTileData.length; i++) {
			// Every row is assumed to have the length of row 0.
			for(int j = 0; j < this._mLevelData.mTileData[0].length; j++) {
				if(this._mLevelData.mTileData[i][j].mInstanceData != null) {
					if(this._mLevelData.mTileData[i][j].mInstanceData.mName.equals("PLAYER")) {
						this._mThingManager.setPlayerOne(this.loadThing(i, j, false, false));
						// Both players are created from the same PLAYER tile. A later PLAYER tile
						// replaces the earlier pair.
						Thing playerTwo = this.loadThing(i, j, false, true);
						((AI_Player)playerTwo.getComponentAI()).setPlayerNumber(1);
						playerTwo.setImageState(DrawState.DEFAULT,DrawPhase.STEP2);
						playerTwo.mIsDisabled = true;
						playerTwo.getBody().mIsDisabled = true;
						// Moved to the far negative corner so the disabled second player touches
						// nothing in the level.
						playerTwo.getBody().forcedMoveTo(-Float.MAX_VALUE, -Float.MAX_VALUE);
						this._mThingManager.setPlayer(playerTwo, 1);
					} else if(this._mLevelData.mTileData[i][j].mInstanceData.mName.equals("WARP")) {
						this.loadThing(i, j, true, false);
					}
				}
			}
		}
		
		// Levels 0 and 5 run player one in demo mode; only level 5 sets a demo direction.
		if(NdGlobals.CURRENT_LEVEL == 0 || NdGlobals.CURRENT_LEVEL == 5) {
			AI_Player oneAi = (AI_Player)(this._mThingManager.getFirstPlayer().getComponentAI());
			oneAi.setIsDemoMode(true);
			if(NdGlobals.CURRENT_LEVEL == 0) {
				oneAi.setDemoLevel(0);
			} else {
				oneAi.setDemoLevel(5);
				oneAi.setDemoDirection(NdComponentAi.DIRECTION_RIGHT);
			}
		}
	}

	/**
	 * Draws a black background slightly larger than the camera view.
	 */
	@Override
	public void draw(float deltaTime, SpriteBatch spriteBatch) {
		// 16 px margin on each side, so width and height grow by 32.
		DrawTool.drawRectangle(spriteBatch, this.getCamera().getCameraLeft() - 4 * 4, this.getCamera().getCameraTop() - 4 * 4, this.getCamera().getCameraWidth() + 8 * 4, this.getCamera().getCameraHeight() + 8 * 4, Color.BLACK, false);
	}

	@Override
	public float getDepth() {
		return 0;
	}

	@Override
	public void addToDrawQueue(DrawList drawList) {
		drawList.addDraw(this);
		super.addToDrawQueue(drawList);
	}
}
