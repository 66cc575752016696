/*
 * Covers the outgoing state's picture with a 7 by 6 grid of tiles, filling one more cell each time
 * the speed timer fires, in either a random order or a snake path picked at construction. update
 * advances the tile animations of filled cells and then calls move. move runs the chosen effect
 * until every cell is filled; once the grid is full and every tile animation has finished, it
 * calls transitionComplete, which starts the music and hands over to the next state. The snake
 * effects share _mX, _mY, _mDirections and _mCount as a head position and a cyclic list of turns.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.State;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.Animation;
import com.me.shared.graphics.DrawList;
import com.me.shared.utils.FrameTimer;

//A simple transition between states that remembers the previous state and can go backwards
public class StateTransition extends State
{
	/**
	 * Count of the effect constants below and the bound for the random pick, so a new effect needs
	 * this raised.
	 */
	private static final int AMOUNT_OF_EFFECT = 4;

	private static final int EFFECT_RANDOM = 0;
	private static final int EFFECT_SNAKE = 1;
	private static final int EFFECT_SNAKE_HORIZONTAL = 2;
	private static final int EFFECT_SNAKE_VERTICAL = 3;

	private static final int GRID_SIZE_X = 7;
	private static final int GRID_SIZE_Y = 6;
	/**
	 * Pixel size of one tile; drawHUD places cell (x, y) at (x * WIDTH, y * HEIGHT), so the grid
	 * spans 427 by 240.
	 */
	private static final int WIDTH = 61; 
	private static final int HEIGHT = 40; 

	/**
	 * _mX and _mY are the snake head cell; _mCount indexes the current turn in _mDirections and
	 * wraps back to 0.
	 */
	private int _mX, _mY, _mCount;
	private int _mEffect, _mMusic;
	/**
	 * Turn codes read by effectSnake: 0 up, 1 right, 2 down, 3 left. It stays null for the random
	 * effect, which never reads it.
	 */
	private int[] _mDirections;
	private boolean _mGoBackwards;
	private boolean[][] _mGrid;
	private State _mPreviousState, _mNextState;
	private FrameTimer _mTimerSpeed;
	private Animation[][] _mAnimationGrid;
	private AudioManager _mAudioHandler;

	public StateTransition(final State PREVIOUSSTATE, final State NEXTSTATE, final int MUSICTRACK, final boolean GOBACKWARDS)
	{
		// Keeps the cursor hidden for the whole transition; transitionComplete decides whether to
		// show it again.
		NdGlobals.DISABLE_CURSOR = true;

		_mGoBackwards = GOBACKWARDS;
		_mMusic = MUSICTRACK;
		_mAudioHandler = AudioManager.getInstance();

		_mPreviousState = PREVIOUSSTATE;
		_mNextState = NEXTSTATE;

		_mGrid = new boolean[GRID_SIZE_X][GRID_SIZE_Y];
		_mTimerSpeed = new FrameTimer(3);
		_mEffect = SharedGlobals.getNoneSeededRandom().nextInt(AMOUNT_OF_EFFECT);
		
		// One tile style is picked for the whole grid, so every cell shows the same animation.
		int animationType = SharedGlobals.getNoneSeededRandom().nextInt(3);
		_mAnimationGrid = new Animation[GRID_SIZE_X][GRID_SIZE_Y];
		for (int x = 0; x < GRID_SIZE_X; x++)
		{
			for (int y = 0; y < GRID_SIZE_Y; y++)
			{
				switch (animationType)
				{
					case 0: 
						_mAnimationGrid[x][y] = new Animation("tile1_", 1);
						break;
					case 1:
						_mAnimationGrid[x][y] = new Animation("tile2_", 1);
						break;
					case 2:
						_mAnimationGrid[x][y] = new Animation("tile3_", 1);
						break;
					default:
						break;
				}
				// Looping is turned off so each animation can finish, which isAnimationsComplete
				// waits for.
				_mAnimationGrid[x][y].setIsLoopingDisabled(true);
			}
		}

		switch(_mEffect)
		{
			case EFFECT_RANDOM:
				//No setup required here
				break;
			case EFFECT_SNAKE:
				setupSnake();
				break;
			case EFFECT_SNAKE_HORIZONTAL:
				setupHorizontalSnake();
				break;
			case EFFECT_SNAKE_VERTICAL:
				setupVerticalSnake();
				break;
		}
	}

	@Override
	protected void justSetAsNextState()
	{
		SharedGlobals.FORCE_FIXED_RENDER = true;
	}

	@Override
	public void update()
	{
		//Update animations
		for (int x = 0; x < GRID_SIZE_X; x++)
		{
			for (int y = 0; y < GRID_SIZE_Y; y++)
			{
				// Only filled cells animate, so each tile's animation starts when its cell is
				// filled, and the last cell filled decides when the transition can end.
				if (_mGrid[x][y])
				{
					_mAnimationGrid[x][y].update();
				}
			}
		}

		if (_mTimerSpeed.updateCheck())
		{
			// Passed false so that a full grid can trigger the handover; only this call can end
			// the transition.
			move(false);
		}
	}

	@Override
	public void addToDrawQueue(DrawList drawlist)
	{
		// Only the previous state's world is drawn; the next state is not shown until the
		// handover.
		_mPreviousState.addToDrawQueue(drawlist);
	}

	@Override
	public void drawHUD(SpriteBatch spritebatch)
	{
		_mPreviousState.drawHUD(spritebatch);
		for (int x = 0; x < GRID_SIZE_X; x++)
		{
			for (int y = 0; y < GRID_SIZE_Y; y++)
			{
				if (_mGrid[x][y])
				{
					// Drawn after the previous HUD so the tiles cover it.
					_mAnimationGrid[x][y].draw(spritebatch, x * WIDTH, y * HEIGHT, Color.WHITE, 0.0f, 1.0f, false, false, false);
				}
			}
		}
	}

	/**
	 * Sweeps row by row. The first and third turns run the width, while the second and fourth are
	 * single steps because effectSnake advances the turn again after a redo step. Example from the
	 * upper left: right along row 0 to the edge, one step down, left along row 1, one step down,
	 * then repeat.
	 */
	private void setupHorizontalSnake()
	{
		int random = SharedGlobals.getNoneSeededRandom().nextInt(4);
		switch(random)
		{
			case 0:
				setupUpperLeft();
				_mDirections = new int[] { 1, 2, 3, 2 };
				break;
			case 1:
				setupUpperRight();
				_mDirections = new int[] { 3, 2, 1, 2 };
				break;
			case 2:
				setupLowerRight();
				_mDirections = new int[] { 3, 0, 1, 0 };
				break;
			case 3:
				setupLowerLeft();
				_mDirections = new int[] { 1, 0, 3, 0 };
				break;
		}
	}

	/**
	 * Same as the horizontal sweep but along columns: from the upper left it runs down column 0,
	 * one step right, up column 1, one step right, and so on.
	 */
	private void setupVerticalSnake()
	{
		int random = SharedGlobals.getNoneSeededRandom().nextInt(4);
		switch(random)
		{
			case 0:
				setupUpperLeft();
				_mDirections = new int[] { 2, 1, 0, 1 };
				break;
			case 1:
				setupUpperRight();
				_mDirections = new int[] { 2, 3, 0, 3 };
				break;
			case 2:
				setupLowerRight();
				_mDirections = new int[] { 0, 3, 2, 3 };
				break;
			case 3:
				setupLowerLeft();
				_mDirections = new int[] { 0, 1, 2, 1 };
				break;
		}
	}

	/**
	 * Turns in a fixed rotation so the head spirals inward. From the upper left it goes right,
	 * down, left, up, each turn taken only when an edge or a filled cell blocks it.
	 */
	private void setupSnake()
	{
		int random = SharedGlobals.getNoneSeededRandom().nextInt(4);
		switch(random)
		{
			case 0:
				setupUpperLeft();
				_mDirections = new int[] { 1, 2, 3, 0 };
				break;
			case 1:
				setupUpperRight();
				_mDirections = new int[] { 2, 3, 0, 1 };
				break;
			case 2:
				setupLowerRight();
				_mDirections = new int[] { 3, 0, 1, 2 };
				break;
			case 3:
				setupLowerLeft();
				_mDirections = new int[] { 0, 1, 2, 3 };
				break;
		}
	}

	private void setupUpperLeft()
	{
		_mX = 0;
		_mY = 0;
	}

	private void setupUpperRight()
	{
		// Uses the array lengths so the corners follow GRID_SIZE_X and GRID_SIZE_Y.
		_mX = _mGrid.length - 1;
		_mY = 0;
	}

	private void setupLowerRight()
	{
		_mX = _mGrid.length - 1;
		_mY = _mGrid[0].length - 1;
	}

	private void setupLowerLeft()
	{
		_mX = 0;
		_mY = _mGrid[0].length - 1;
	}

	/**
	 * ISREDO is true only for the nested call effectSnake makes after turning. Such a call may
	 * fill more cells but never ends the transition, so the handover waits for the next timer
	 * tick.
	 */
	private void move(final boolean ISREDO)
	{
		boolean isComplete = true;
		// Checks every cell on each tick; effectRandom relies on this check to leave at least one
		// empty cell, or its search would never end.
		for (int x = 0; x < _mGrid.length; x++)
		{
			for (int y = 0; y < _mGrid[0].length; y++)
			{
				if (!_mGrid[x][y])
				{
					isComplete = false;
				}
			}
		}

		if (!isComplete)
		{
			if (_mEffect == EFFECT_RANDOM)
			{
				effectRandom();
			}
			else
			{
				effectSnake(ISREDO);
			}
		}
		else
		{
			if (!ISREDO)
			{
				//Effect is not yet 'blacked out', so don't transition to the next state yet
				if (isAnimationsComplete())
				{
					transitionComplete();
				}
			}
		}
	}

	//When the transition has been comleted
	private void transitionComplete()
	{
		//Start the next music track
		final boolean LOOP_TRACK;
		// Tracks 0 and 5 play once with the cursor hidden; any other track loops with the cursor
		// shown.
		if (_mMusic != 0 && _mMusic != 5)
		{
			//Show the mouse
			NdGlobals.DISABLE_CURSOR = false;

			LOOP_TRACK = true;
		}
		else
		{
			//Hide the mouse
			NdGlobals.DISABLE_CURSOR = true;

			LOOP_TRACK = false;
		}
		_mAudioHandler.playMusic(NdGlobals.getMusicTrack(_mMusic), false, false, LOOP_TRACK);		

		//Go to the next state
		if (!_mGoBackwards)
		{
			goForwards(_mNextState);
		}
		else
		{
			goBackwards(_mNextState);
		}
	}

	private boolean isAnimationsComplete()
	{
		boolean complete = true;
		for (int x = 0; x < GRID_SIZE_X; x++)
		{
			for (int y = 0; y < GRID_SIZE_Y; y++)
			{
				if (!_mAnimationGrid[x][y].getIsAnimationComplete())
				{
					complete = false;
				}
			}
		}

		return complete;
	}

	private void effectSnake(final boolean ISREDO)
	{
		// The current head cell is filled first and then the head steps; the step is undone if it
		// leaves the grid or lands on a filled cell.
		_mGrid[_mX][_mY] = true;
		final int OLDX = _mX, OLDY = _mY;

		switch(_mDirections[_mCount])
		{
			case 0: //Up
				_mY--;
				break;
			case 1: //Right
				_mX++;
				break;
			case 2://Down
				_mY++;
				break;
			case 3: //Left
				_mX--;
				break;
		}

		if (_mEffect == EFFECT_SNAKE_HORIZONTAL || _mEffect == EFFECT_SNAKE_VERTICAL)
		{
			//Recalculate shape for vertical and horizontal snakes
			if (ISREDO)
			{
				// Moves past the one-step turn so the next tick heads along the opposite row or
				// column.
				incrementCount();
			}
		}

		// Worked example, horizontal from the upper left: filling (6,0) steps to x = 7, so the
		// head returns to (6,0), the turn becomes down, and the redo moves to (6,1) and advances
		// the turn to left; the next tick fills (6,1).
		if (_mX < 0 || _mY < 0 || _mX > _mGrid.length - 1 || _mY > _mGrid[0].length - 1 || _mGrid[_mX][_mY])
		{
			_mX = OLDX;
			_mY = OLDY;
			incrementCount();
			move(true);
		}
	}

	private void incrementCount()
	{
		_mCount++;
		// Wraps so the four turns repeat as a cycle.
		if (_mCount > _mDirections.length - 1)
		{
			_mCount = 0;
		}
	}

	private void effectRandom()
	{
		boolean found = false;
		int x = 0, y = 0;
		while(!found)
		{
			// Draws random cells until an empty one turns up; move only calls this while one
			// exists.
			x = SharedGlobals.getNoneSeededRandom().nextInt(_mGrid.length);
			y = SharedGlobals.getNoneSeededRandom().nextInt(_mGrid[0].length);
			if (!_mGrid[x][y])
			{
				found = true;
			}
		}
		_mGrid[x][y] = true;
	}
}
