/*
 * Runs a sliding-block puzzle on a 6x6 grid inside an AndEngine scene, with a move counter, a best
 * score, a star rating and level unlocking kept in SharedPreferences. The constructor builds three
 * layer entities, the buttons and the grid background. update() is called once per frame: its
 * first call loads the level, and after that it drives the numeric gameState machine. The states
 * fade blocks in (1), idle while touches arrive (2), snap a released block to a cell (3), slide it
 * there (4-7), check for a win (8) and play the win sequence (9). touchMoveXY and touchUpXY drag
 * the touched block through the free cells in gridData. gotoLevel rebuilds the shared grid and
 * block lists on the update thread.
 */
package com.melravan.trafficunblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.melravan.trafficunblock.util.BlockSprite;
import com.melravan.trafficunblock.util.Constant;
import com.melravan.trafficunblock.util.StarSystem;
import com.itxinke.util.ButtonSprite;
import com.itxinke.util.TextSprite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;

public class Game implements Constant 
{

	private final TrafficUnblockActivity gameActivity;
	public Scene gameScene;
	
	private boolean loadComplete = false;
	/**
	 * -1 while a level is being loaded or reloaded; update's switch has no case for it, so nothing
	 * advances until gotoLevel or the first update sets 1.
	 */
	public int gameState = -1;
	
	private Random rand;
	
	/**
	 * Pixel position of cell (0,0); offsetY is replaced in initButtonsAndGridbg once the grid
	 * sprite has been placed.
	 */
	private int offsetX = 6;
	private int offsetY = 0;
	/**
	 * Top-left pixel of each cell as [row][column]; every drag clamp and snap target is read from
	 * here.
	 */
	private Point[][] points;
	
	private Sprite gridSprite;
	private BlockSprite blockPlayer;
	private AnimatedSprite starSprite;
	
	/**
	 * Each cell holds '.' when empty, or a character shared by every cell of one block; 'X' marks
	 * the player's block.
	 */
	private char[][] gridData; // 记录关卡数据
	/**
	 * blockSprites holds blocks that have started fading in and can be touched; tempSprites queues
	 * blocks still waiting, and logicReady moves them across one at a time.
	 */
	private ArrayList<BlockSprite> blockSprites;
	private ArrayList<BlockSprite> tempSprites;
	private AlphaModifier animateIn;
	/**
	 * readyTime accumulates frame time, and one queued block is released every readyInterval
	 * seconds.
	 */
	private float readyTime = 0;
	private float readyInterval = 0.1f;
	
	/**
	 * Built on the first win only; each win registers a deepCopy of it.
	 */
	private MoveModifier moveOut;
	/**
	 * Keeps logicOver's effects and score saving to one run per level; gotoLevel resets it.
	 */
	private boolean gameOver = false;
	private StarSystem winSystem;

	/**
	 * Pointer position from the previous move event, used to compute drag deltas; -1 after a block
	 * is released.
	 */
	private int preTouchX, preTouchY;
	private BlockSprite touchedBlock;
	/**
	 * The snap slide moves moveSpeed pixels whenever moveTime reaches moveInterval, so at most 15
	 * px per frame.
	 */
	private float moveTime = 0;
	private float moveInterval = 0.01f;
	private int moveSpeed = 15;
	
	private TextSprite levelString, bestString, moveString;
	private ButtonSprite nextButton;
	public boolean gamePaused; // 是否暂停
	
	
	public Game(Scene scene, TrafficUnblockActivity cntx)
	{
		gameScene = scene;
		gameActivity = cntx;
		rand = new Random();

		
		// 准备图层
		for (int i = 0; i < 3; i++)
		{
			// Later code addresses these layers only by index (0 for background and UI, 1 for
			// blocks, 2 for win particles), so they must be attached first; attach order is also
			// draw order.
			gameScene.attachChild(new Entity());
		}
		// The full-camera sprite attached next covers the whole view.
		gameScene.setBackgroundEnabled(false);
		
		gameScene.getChildByIndex(0).attachChild(new Sprite(0, 0, TrafficUnblockActivity.CAMERA_WIDTH, TrafficUnblockActivity.CAMERA_HEIGHT, gameActivity.bgRegion, gameActivity.getVertexBufferObjectManager()));
		
		// 取得关卡数据的缓存 6X6 二维数组
		gridData = new char[6][6];
		
		// 定义格子的坐标 6X6 二维数组
		points = new Point[6][6];
		
		blockSprites = new ArrayList<BlockSprite>();
		tempSprites = new ArrayList<BlockSprite>();
		
		// 方块出现时的淡入动画
		animateIn = new AlphaModifier(0.6f, 0f, 1f); 
		
		// 加载按钮和格子背景
		initButtonsAndGridbg();

	}
	
	
	/**
	 * Lays the screen out from the bottom up: the button bar sits at the bottom, the grid rests on
	 * the buttons, and the info row sits above the grid. Cell coordinates depend on the grid's
	 * final Y, so points is filled only after the grid sprite is placed.
	 */
	private void initButtonsAndGridbg()
	{
		// 定义按钮和背景
		ButtonSprite menuButton = new ButtonSprite(0, 0, gameActivity.menuRegion, gameActivity.getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				// Taps are ignored while a child scene, such as the pause scene, is showing.
				if( ! gameScene.hasChildScene() )
				{
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					
					// Set immediately so update stops advancing the state machine before the press
					// animation ends and the pause scene appears.
					gamePaused = true;
					if(MainActivity.musicState && MainActivity.backMusic != null){
						MainActivity.backMusic.pause();
					}
					
						// Plays frames 0,1,0 at 50 ms each without looping; the real action waits
						// in onAnimationFinished, about 150 ms later.
						animate(new long[]{50, 50, 50}, new int[]{0,1,0}, 0, new IAnimationListener(){
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {
							}
							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
								
							}
							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount, int pInitialLoopCount) {
								
							}
							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {
								gameScene.setChildScene(gameActivity.pauseScene);
							}
						});
						
					gameActivity.showIMAd();
				}
			}
		};
		
		ButtonSprite resetButton = new ButtonSprite(0, 0, gameActivity.resetRegion, gameActivity.getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				if( ! gameScene.hasChildScene() )
				{
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					
						animate(new long[]{50, 50, 50}, new int[]{0,1,0}, 0, new IAnimationListener(){
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {
							}
							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
								
							}
							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount, int pInitialLoopCount) {
								
							}
							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {
								// Reloads the same level, which also resets the move counter to 0.
								gotoLevel();
							}
						});
				}
			}
		};
		
		nextButton = new ButtonSprite(0, 0, gameActivity.nextRegion, gameActivity.getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				// Tile 2 is the locked look that initLevel gives when the current level is not
				// below the stored toplevel.
				if( ! gameScene.hasChildScene() 
					&& this.getCurrentTileIndex() != 2) {
					
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					
						animate(new long[]{50, 50, 50}, new int[]{0,1,0}, 0, new IAnimationListener(){
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {
							}
							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
								
							}
							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount, int pInitialLoopCount) {
								
							}
							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {
								gameActivity.currLevel ++;
								// Level numbers wrap, so 2000 is followed by 1.
								if(gameActivity.currLevel > 2000){
									gameActivity.currLevel = 1;
								}
								gotoLevel();
							}
						});
					
				}
			}
		};
		
		Sprite buttonbg = new Sprite(0, 0, gameActivity.buttonbgRegion, gameActivity.getVertexBufferObjectManager());
		// Centres the bar horizontally and keeps its bottom edge 5 px above the camera's bottom.
		buttonbg.setPosition((TrafficUnblockActivity.CAMERA_WIDTH - buttonbg.getWidthScaled()) / 2, TrafficUnblockActivity.CAMERA_HEIGHT - buttonbg.getHeightScaled() - 5);
		gameScene.getChildByIndex(0).attachChild(buttonbg);
		
		menuButton.setPosition(buttonbg.getX() + 10, buttonbg.getY()  + (buttonbg.getHeightScaled() - menuButton.getHeightScaled()) / 2.0f );
		resetButton.setPosition((TrafficUnblockActivity.CAMERA_WIDTH - resetButton.getWidthScaled()) / 2 , menuButton.getY() );
		nextButton.setPosition(buttonbg.getX() + buttonbg.getWidthScaled() - nextButton.getWidthScaled() - 10, menuButton.getY() );
		
		gameScene.getChildByIndex(0).attachChild(menuButton);
		gameScene.getChildByIndex(0).attachChild(resetButton);
		gameScene.getChildByIndex(0).attachChild(nextButton);
		
		gameScene.registerTouchArea(menuButton);
		gameScene.registerTouchArea(resetButton);
		gameScene.registerTouchArea(nextButton);
		
		gridSprite = new Sprite(0, 0, gameActivity.gridRegion, gameActivity.getVertexBufferObjectManager());
		// The grid image's bottom edge touches the top of the menu button.
		gridSprite.setPosition(0, menuButton.getY() - gridSprite.getHeightScaled());
		gameScene.getChildByIndex(0).attachChild(gridSprite);

		// 延时校验 classes.dex 的 CRC，不符则退出
		gameScene.registerUpdateHandler(new TimerHandler(
				MathUtils.random(15,25), new ITimerCallback() {
					
			@Override
			public void onTimePassed(final TimerHandler timerHandler) {
				// Removes itself so the check runs only once, 15 to 25 seconds after setup.
				gameScene.unregisterUpdateHandler(timerHandler);

				//获取.apk文件所在路径
				final String apkPath = gameActivity.getPackageCodePath();
				//获取存放在strings中的校验字符串
				final Long dexCrc = Long.parseLong(gameActivity.getString(R.string.str_str));
				//打开apk文件,检索校验字符串
				ZipFile zipfile = null;
				try {
					// 读取出.apk文件中的classes.dex文件
					zipfile = new ZipFile(apkPath);
					final ZipEntry dexentry = zipfile.getEntry("classes.dex");

					long b = dexentry.getCrc();
					Log.i("verification", "classes.dexcrc="+b);
					// The Long unboxes, so values are compared, and the process ends only from
					// level 4 upward.
					if(b != dexCrc && gameActivity.currLevel >= 4){
						System.exit(0);
					}
				
					zipfile.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));

		// 定义格子的坐标 6X6 二维数组
		// Cell (0,0) starts 42 px below the top of the grid image, and every cell is 75 px square.
		offsetY = (int) ( gridSprite.getY() + 42);
		// For example, column 5 starts at x = 6 + 5*75 = 381. The 6 cells span 450 px, the same
		// extent getTouchedBlock tests.
		for (int i = 0; i < points.length; i++) {
			for (int j = 0; j < points[i].length; j++) {
				points[i][j] = new Point();
				points[i][j].x = offsetX + j * 75;
				points[i][j].y = offsetY + i * 75;
			}
		}
		
		Sprite infobg = new Sprite(0, 0, gameActivity.infobgRegion, gameActivity.getVertexBufferObjectManager());
		// The info panel starts 106 px above the grid image; the level label is 4 px lower.
		infobg.setPosition((TrafficUnblockActivity.CAMERA_WIDTH - infobg.getWidthScaled()) / 2.0f , gridSprite.getY() - 106);
		gameScene.getChildByIndex(0).attachChild(infobg);

		Sprite levelSprite = new Sprite(0, 0, gameActivity.levelRegion, gameActivity.getVertexBufferObjectManager());
		levelSprite.setPosition((TrafficUnblockActivity.CAMERA_WIDTH - levelSprite.getWidthScaled()) / 2.0f , gridSprite.getY() - 102);
		gameScene.getChildByIndex(0).attachChild(levelSprite);
		
		levelString = new TextSprite(4, 96, 32, true, gameActivity.numRegion, gameScene, gameActivity);
		levelString.setPosition(levelSprite.getX() + (levelSprite.getWidthScaled() - levelString.getWidth()) / 2.0f, levelSprite.getY() + levelSprite.getHeightScaled() + 4);
		levelString.attach(0);
		
		Sprite bestSprite = new Sprite(0, 0, gameActivity.bestRegion, gameActivity.getVertexBufferObjectManager());
		bestSprite.setPosition(20, levelSprite.getY());
		gameScene.getChildByIndex(0).attachChild(bestSprite);
		
		bestString = new TextSprite(4, 96, 32, true, gameActivity.numRegion, gameScene, gameActivity);
		bestString.setPosition(bestSprite.getX() + (bestSprite.getWidthScaled() - bestString.getWidth()) / 2.0f, levelString.getY());
		bestString.attach(0);
		
		Sprite moveSprite = new Sprite(0, 0, gameActivity.movesRegion, gameActivity.getVertexBufferObjectManager());
		moveSprite.setPosition(TrafficUnblockActivity.CAMERA_WIDTH - moveSprite.getWidthScaled() - 20, levelSprite.getY());
		gameScene.getChildByIndex(0).attachChild(moveSprite);
		
		moveString = new TextSprite(4, 96, 32, true, gameActivity.numRegion, gameScene, gameActivity);
		moveString.setPosition(moveSprite.getX() + (moveSprite.getWidthScaled() - moveString.getWidth()) / 2.0f, levelString.getY());
		moveString.attach(0);
		
		starSprite = new AnimatedSprite(0, 0, gameActivity.starRegion, gameActivity.getVertexBufferObjectManager());
		starSprite.setPosition((TrafficUnblockActivity.CAMERA_WIDTH - starSprite.getWidthScaled()) / 2.0f , gridSprite.getY() - 30);
		gameScene.getChildByIndex(0).attachChild(starSprite);
		
		RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(
				starSprite.getX(), starSprite.getY() + starSprite.getHeightScaled() / 2,
				nextButton.getWidthScaled() / 3.0f * 2, starSprite.getHeightScaled() / 3.0f * 2);
		
		winSystem = new StarSystem(particleEmitter, gameActivity.particleRegion, gameActivity.getVertexBufferObjectManager());
		// Layer 2 is drawn after the blocks, so win particles appear above them.
		gameScene.getChildByIndex(2).attachChild(winSystem);
		// Spawning stays off until logicOver turns it on.
		winSystem.setParticlesSpawnEnabled(false);
		winSystem.setXY(starSprite.getX(), starSprite.getY() + 10, 
				starSprite.getX() + starSprite.getWidthScaled() - 20, starSprite.getY() + 10, 
				nextButton.getX() + nextButton.getWidthScaled() / 2,
				nextButton.getY() + nextButton.getHeightScaled() / 2 - 10);
	}
	
	
	// 取得图谱，确定车的位置
	private void initLevel()
	{
		// Replaces the whole grid with the level's layout; the earlier array is not reused.
		gridData = gameActivity.getLevel(gameActivity.currLevel);
		
		for (int i = 0; i < gridData.length; i++)
		{
			for (int j = 0; j < gridData[i].length; j++)
			{
				if ( gridData[i][j] == '.' )
				{
					continue;
				}

				// Creates each block only once, at its head (top-left) cell. For example, a
				// horizontal "AA" at (2,1)-(2,2) is created at (2,1), and (2,2) is skipped because
				// it matches its left neighbour.
				if ( i > 0 && gridData[i][j] == gridData[i - 1][j] )
				{
					continue;
				}
				if ( j > 0 && gridData[i][j] == gridData[i][j - 1] )
				{
					continue;
				}
				addNewBlock(i, j);
			}
		}

		levelString.setNumber(gameActivity.currLevel);
		moveString.setNumber(0);
		// Best moves are stored per level under "best" plus the level number; 0 means the level
		// has never been solved.
		SharedPreferences sharedPre = gameActivity.getSharedPreferences("data", Context.MODE_APPEND);
		int bestMove =  sharedPre.getInt("best"+gameActivity.currLevel, 0);
		bestString.setNumber(bestMove);
		
		int minStep = gameActivity.getMinstep(gameActivity.currLevel);
		// Star tile: 0 when unsolved, 3 when the best is at most minStep, 2 within 5 extra moves,
		// 1 otherwise. With minStep 10, a best of 12 gives 2 and a best of 16 gives 1.
		if(bestString.getNumber() == 0){
			starSprite.setCurrentTileIndex(0);
		}
		else if(bestString.getNumber() <= minStep){
			starSprite.setCurrentTileIndex(3);
		}
		else if(bestString.getNumber() <= minStep + 5){
			starSprite.setCurrentTileIndex(2);
		}
		else {
			starSprite.setCurrentTileIndex(1);
		}
		
		// toplevel is the highest unlocked level, 1 by default; next is usable only below it.
		int topLevel =  sharedPre.getInt("toplevel", 1);
		if(gameActivity.currLevel < topLevel){
			nextButton.setCurrentTileIndex(0);
		}
		else{
			nextButton.setCurrentTileIndex(2);
		}

		// Clears any pause left over from the menu button before play starts.
		gamePaused = false;
		gameActivity.loadAd();
	}

	/**
	 * Picks the sprite type from the grid shape around the head cell. Vertical shapes are tested
	 * first: type 4 covers three rows and type 3 covers two. Type 2 is a three-column horizontal
	 * block. An 'X' that matches neither shape becomes type 0 and is remembered as the player;
	 * anything else is type 1. logicAdjust treats types below 3 as horizontal and types 2 and 4 as
	 * three cells long.
	 */
	private void addNewBlock(int row, int column)
	{

		BlockSprite newBlock;

		if (row + 1 < 6 && gridData[row][column] == gridData[row + 1][column] )
		{
			if (row + 2 < 6 && gridData[row][column] == gridData[row + 2][column] )
			{
				newBlock = gameActivity.getBlockSprite(4);
			}
			else
			{
				newBlock = gameActivity.getBlockSprite(3);
			}
		}
		else if (column + 2 < 6 && gridData[row][column] == gridData[row][column + 2] )
		{
			newBlock = gameActivity.getBlockSprite(2);
		}
		else if (gridData[row][column] == 'X')
		{
			newBlock = gameActivity.getBlockSprite(0);
			blockPlayer = newBlock;
		}
		else
		{
			newBlock = gameActivity.getBlockSprite(1);
		}

		newBlock.setInUse(true);
		newBlock.setHeadRowColumn(row, column);
		newBlock.setPosition(this.points[row][column].x, this.points[row][column].y);
		// Invisible until logicReady gives it the fade-in.
		newBlock.setAlpha(0);

		// Kept out of blockSprites until its fade starts, because getTouchedBlock searches only
		// that list.
		tempSprites.add(newBlock);
		gameScene.getChildByIndex(1).attachChild(newBlock);
	}

	
	
	// 开始游戏循环 logic
	public void update(float secondsElapsed)
	{
		// The first frame loads the level and hides the loading image before any state logic runs.
		if( ! loadComplete )
		{
			loadComplete = true;
			initLevel(); // 加入游戏所需数据
			gameActivity.hideLoadingImage();
			gameState = 1;
		}
		else if(! gamePaused) 
		{
			switch( gameState )
			{
				case 1 : // 游戏准备
					logicReady(secondsElapsed);
					break;
					
				// Idle: drags are handled directly by touchMoveXY.
				case 2 : // 等待触屏
					break;
					
				case 3 : // 松手后对齐
					logicAdjust();
					break;
					
				// States 4 to 7 slide the touched block up, down, left or right toward the cell
				// chosen by logicAdjust.
				case 4 :
					logicUp(secondsElapsed);
					break;
					
				case 5 :
					logicDown(secondsElapsed);
					break;
					
				case 6 :
					logicLeft(secondsElapsed);
					break;
					
				case 7 :
					logicRight(secondsElapsed);
					break;
					
				case 8 : // 检查是否过关
					logicCheck();
					break;
					
				case 9 : // 过关
					logicOver();
					break;
			}
		}
	}
	
	private void logicReady(float secondsElapsed) 
	{
		// One block is released per 0.1 s. With 12 blocks, the 12th starts at about 1.2 s, and the
		// next interval finds the queue empty and switches to state 2, about 1.3 s in.
		readyTime += secondsElapsed;
		if (readyTime >= readyInterval)
		{
			readyTime = 0;
			if (tempSprites.size() > 0)
			{
				BlockSprite temp = tempSprites.remove(0);
				temp.clearEntityModifiers();
				temp.registerEntityModifier(animateIn.deepCopy());
				blockSprites.add(temp);
			}
			else
			{
				gameState = 2;
			}
		}
	}
	
	private void logicAdjust()
	{
		// A drag that began off any block still passes through the win check.
		if (touchedBlock == null)
		{
			gameState = 8;
			return;
		}
		
		// Adding 37, about half a cell, before the integer division rounds to the nearest cell.
		// For example, an offset of 110 px gives 147/75 → row 1, while 113 px gives 150/75 → row
		// 2.
		int row = (int) ( ( touchedBlock.getY() + 37.0f - offsetY ) / 75.0f );
		int column = (int) ( ( touchedBlock.getX() + 37.0f - offsetX ) / 75.0f );
		
		int preRow = touchedBlock.getHeadRow();
		int preColumn = touchedBlock.getHeadColumn();
		
		// A move is counted only when the head cell actually changed.
		if(row != preRow || column != preColumn){
			moveString.setNumber(moveString.getNumber() + 1);
			gameActivity.playSound(1);
		}
		
		// Old cells are cleared before new ones are written, so overlapping cells stay filled.
		// When a two-cell block shifts from column 1 to 2, clearing 1-2 and then writing 2-3 keeps
		// column 2 occupied; the reverse order would blank it.
		char temp = gridData[preRow][preColumn];
		int type = touchedBlock.getType();
		
		if (type < 3)
		{
			gridData[preRow][preColumn] = '.';
			gridData[preRow][preColumn + 1] = '.';
			if (type == 2)
			{
				gridData[preRow][preColumn + 2] = '.';
			}

			gridData[row][column] = temp;
			gridData[row][column + 1] = temp;
			if (type == 2)
			{
				gridData[row][column + 2] = temp;
			}
		}
		else
		{
			gridData[preRow][preColumn] = '.';
			gridData[preRow + 1][preColumn] = '.';
			if (type == 4)
			{
				gridData[preRow + 2][preColumn] = '.';
			}

			gridData[row][column] = temp;
			gridData[row + 1][column] = temp;
			if (type == 4)
			{
				gridData[row + 2][column] = temp;
			}
		}

		// The head is updated before the slide so logicUp and the other slide steps read the new
		// target cell.
		touchedBlock.setHeadRowColumn(row, column);
		
		if (type < 3)
		{
			// An exact match means the block already sits on its cell; otherwise the sign of the
			// gap picks the slide direction.
			if (touchedBlock.getX() == points[row][column].x)
			{
				touchedBlock = null;
				preTouchX = -1;
				preTouchY = -1;
				gameState = 8;
			}
			else if (touchedBlock.getX() < points[row][column].x)
			{
				gameState = 7;
			}
			else
			{
				gameState = 6;
			}

		}
		else
		{
			if (touchedBlock.getY() == points[row][column].y)
			{
				touchedBlock = null;
				preTouchX = -1;
				preTouchY = -1;
				gameState = 8;
			}
			else if (touchedBlock.getY() < points[row][column].y)
			{
				gameState = 5;
			}
			else
			{
				gameState = 4;
			}
		}
	}
	
	private void logicUp(float secondsElapsed)
	{
		// Moves 15 px per step, and the step that passes the target is clamped onto it. With 37 px
		// to go, steps leave 22 and 7 px, and the third step lands exactly on the cell.
		moveTime += secondsElapsed;
		if (moveTime >= moveInterval)
		{
			moveTime = 0;
			
			touchedBlock.setPosition(touchedBlock.getX(), touchedBlock.getY() - moveSpeed);
			
			if (touchedBlock.getY() < points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].y)
			{
				touchedBlock.setPosition(touchedBlock.getX(),
						points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].y);
				gameState = 8;
			}
		}
	}
	
	private void logicDown(float secondsElapsed)
	{
		// Mirror of logicUp toward larger Y, clamping when the block passes the target row.
		moveTime += secondsElapsed;
		if (moveTime >= moveInterval)
		{
			moveTime = 0;
			touchedBlock.setPosition(touchedBlock.getX(), touchedBlock.getY() + moveSpeed);
			if (touchedBlock.getY() > points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].y)
			{
				touchedBlock.setPosition(touchedBlock.getX(),
						points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].y);
				gameState = 8;
			}
		}
	}
	
	private void logicLeft(float secondsElapsed)
	{
		// Horizontal counterpart of logicUp, moving toward smaller X.
		moveTime += secondsElapsed;
		if (moveTime >= moveInterval)
		{
			moveTime = 0;
			touchedBlock.setPosition(touchedBlock.getX() - moveSpeed, touchedBlock.getY());

			if (touchedBlock.getX() < points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].x)
			{
				touchedBlock.setPosition(
						points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].x,
						touchedBlock.getY());
				gameState = 8;
			}
		}
	}
	
	private void logicRight(float secondsElapsed)
	{
		// Horizontal counterpart of logicDown, moving toward larger X.
		moveTime += secondsElapsed;
		if (moveTime >= moveInterval)
		{
			moveTime = 0;
			touchedBlock.setPosition(touchedBlock.getX() + moveSpeed, touchedBlock.getY());
			
			if (touchedBlock.getX() > points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].x)
			{
				touchedBlock.setPosition(
						points[touchedBlock.getHeadRow()][touchedBlock.getHeadColumn()].x,
						touchedBlock.getY());
				gameState = 8;
			}
		}
	}
	
	// 检查是否过关
	private void logicCheck()
	{
		// Ends the current drag so the next move event picks a new block.
		touchedBlock = null;
		preTouchX = -1;
		preTouchY = -1;

		// 判断，如果可以过关(玩家的车是否到达出口)，就进入过关状态
		// 否则进入触屏状态
		if (blockPlayer.getHeadColumn() == 4)
		{
			gameState = 9;
		}
		else
		{
			gameState = 2;
		}
	}
	
	private void logicOver()
	{
		if (!gameOver)
		{
			gameOver = true;
			
			// Slides the player to the right edge of the camera over 0.7 s, keeping the Y it had
			// on the first win.
			if (moveOut == null)
			{
				// 玩家的车驶出屏幕
				moveOut = new MoveModifier(0.7f, blockPlayer.getX(), TrafficUnblockActivity.CAMERA_WIDTH, blockPlayer.getY(), blockPlayer.getY());
			}
			blockPlayer.registerEntityModifier(moveOut.deepCopy());
			winSystem.setParticlesSpawnEnabled(true);
			winSystem.setMovable(true);
			gameActivity.playSound(0);
			
			// If next was locked, it is shown unlocked, with a sound, 1.3 s later; the handler
			// removes itself after firing once.
			if( nextButton.getCurrentTileIndex() == 2 )
			{
				gameScene.registerUpdateHandler(new TimerHandler(1.3f, new ITimerCallback()
				{

					@Override
					public void onTimePassed(TimerHandler timerHandler)
					{
						nextButton.setCurrentTileIndex(0);
						gameActivity.playSound(3);
						gameScene.unregisterUpdateHandler(timerHandler);
					}
				}));
			}
			
			SharedPreferences sharedPre = gameActivity.getSharedPreferences("data", Context.MODE_APPEND);
			int topLevel = sharedPre.getInt("toplevel", 1);
			int bestMove = sharedPre.getInt("best"+gameActivity.currLevel, 0);
			SharedPreferences.Editor edit = sharedPre.edit();
			// Unlocks the following level unless a later level is already unlocked.
			if(topLevel <= gameActivity.currLevel){
				edit.putInt("toplevel", gameActivity.currLevel+1);
			}
			
			int minStep = gameActivity.getMinstep(gameActivity.currLevel);
			// Rates this run the same way initLevel rates the best score. With minStep 8, 13 moves
			// still earns tile 2 because 13 ≤ 8+5.
			if(moveString.getNumber() <= minStep){
				starSprite.setCurrentTileIndex(3);
			}
			else if(moveString.getNumber() <= minStep + 5){
				starSprite.setCurrentTileIndex(2);
			}
			else {
				starSprite.setCurrentTileIndex(1);
			}
			
			// A run is saved when it beats the best or when the level was unsolved (0). The star
			// is written only with a new best, so the stored star always matches the stored best.
			if(moveString.getNumber() < bestMove || bestMove == 0){
				edit.putInt("best"+gameActivity.currLevel, moveString.getNumber());
				edit.putInt("star"+gameActivity.currLevel, starSprite.getCurrentTileIndex());
			}
			
			// commit writes synchronously before the ad call.
			edit.commit();

			gameActivity.showIMAd();
		}
	}
	
	
	// 点击处理程序

	
	public void touchMoveXY(int x, int y)
	{
			// The first move event of a drag picks the block under the pointer, or null, and
			// records the anchor. Later events move it along the dominant axis: dx=12 and dy=-3
			// gives moveH(12). If nothing was picked, the next event tries again.
			if (touchedBlock == null)
			{
				
				touchedBlock = getTouchedBlock(x, y);
				preTouchX = x;
				preTouchY = y;
			}
			else
			{

				if (Math.abs(x - preTouchX) > Math.abs(y - preTouchY) )
				{
					moveH(x - preTouchX);
				}
				else
				{
					moveV(y - preTouchY);
				}
				preTouchX = x;
				preTouchY = y;
			}
	}
	
	public void touchUpXY(int x, int y)
	{
			// Hands off to logicAdjust on the next unpaused frame, which snaps the block or, with
			// no block, goes on to the win check.
			gameState = 3;
	}
	
	/**
	 * Scans upward from the row above the head until an occupied cell and returns the highest row
	 * the head can reach. With the head on row 3, rows 2 and 1 free and row 0 occupied, the loop
	 * stops at 0 and returns 1. If all rows above are free, it returns 0.
	 */
	private int getMinRow(BlockSprite temp)
	{
		if (temp != null)
		{
			int preRow = temp.getHeadRow();
			int preColumn = temp.getHeadColumn();
			int i = preRow - 1;
			for (; i >= 0; i--)
			{
				if (gridData[i][preColumn] != '.')
				{
					break;
				}
			}
			return i + 1;
		}
		return -1;
	}
	
	/**
	 * Starts at the first cell past the tail, scans down to the first occupied cell, and returns
	 * the last head row where the whole block still fits. A type 3 block with its head on row 1,
	 * rows 3-4 free and row 5 occupied stops at 5 and returns 3.
	 */
	private int getMaxRow(BlockSprite temp)
	{
		if (temp != null)
		{
			int preRow = temp.getHeadRow();
			int preColumn = temp.getHeadColumn();
			int i = preRow + (temp.getType() == 3 ? 2 : 3);
			for (; i <= 5; i++)
			{
				if (gridData[i][preColumn] != '.')
				{
					break;
				}
			}
			return ( temp.getType() == 3 ? (i - 2) : (i - 3) );
		}
		return -1;
	}
	
	/**
	 * Horizontal blocks ignore vertical drags. The new Y is clamped between the free rows' pixel
	 * bounds, read from column 0 because every column shares the same row Y.
	 */
	private void moveV(int move)
	{
		if (touchedBlock.getType() >= 3)
		{
			int minRow, maxRow;
			minRow = getMinRow(touchedBlock);
			maxRow = getMaxRow(touchedBlock);
			if (touchedBlock.getY() + move < points[minRow][0].y)
			{
				touchedBlock.setPosition(touchedBlock.getX(), points[minRow][0].y);
			}
			else if (touchedBlock.getY() + move > points[maxRow][0].y)
			{
				touchedBlock.setPosition(touchedBlock.getX(), points[maxRow][0].y);
			}
			else
			{
				touchedBlock.setPosition(touchedBlock.getX(), touchedBlock.getY() + move);
			}
		}
	}
	
	/**
	 * Column version of getMinRow, scanning left along the head's row.
	 */
	private int getMinColumn(BlockSprite temp)
	{
		if (temp != null)
		{
			int preRow = temp.getHeadRow();
			int preColumn = temp.getHeadColumn();
			int i = preColumn - 1;
			for (; i >= 0; i--)
			{
				if (gridData[preRow][i] != '.')
				{
					break;
				}
			}
			return i + 1;
		}
		return -1;
	}
	
	/**
	 * Column version of getMaxRow. A two-cell horizontal block with its head in column 2 and
	 * columns 4-5 free runs to i = 6 and returns 4, the winning column.
	 */
	private int getMaxColumn(BlockSprite temp)
	{
		if (temp != null)
		{
			int preRow = temp.getHeadRow();
			int preColumn = temp.getHeadColumn();
			int i = preColumn + (temp.getType() == 2 ? 3 : 2);
			for (; i <= 5; i++)
			{
				if (gridData[preRow][i] != '.')
				{
					break;
				}
			}
			return ( temp.getType() == 2 ? (i - 3) : (i - 2) );
		}
		return -1;
	}
	
	/**
	 * Vertical blocks ignore horizontal drags. Column X values are read from row 0 because every
	 * row shares them.
	 */
	private void moveH(int move)
	{
		if (touchedBlock.getType() < 3)
		{
			int minColumn, maxColumn;
			minColumn = getMinColumn(touchedBlock);
			maxColumn = getMaxColumn(touchedBlock);
			
			if (touchedBlock.getX() + move < points[0][minColumn].x)
			{
				touchedBlock.setPosition( points[0][minColumn].x, touchedBlock.getY() );
			}
			else if (touchedBlock.getX() + move > points[0][maxColumn].x)
			{
				touchedBlock.setPosition( points[0][maxColumn].x, touchedBlock.getY() );
			}
			else
			{
				touchedBlock.setPosition( touchedBlock.getX() + move, touchedBlock.getY());
			}
		}
	}
	
	private BlockSprite getTouchedBlock(int x, int y)
	{
		// 450 px is 6 cells of 75 px. For example, x = 160 gives (160-6)/75 = 2, column 2.
		if (x < offsetX || y < offsetY || x >= offsetX + 450 || y >= offsetY + 450)
		{
			return null;
		}
		
		int row = (y - offsetY) / 75;
		int column = (x - offsetX) / 75;
		
		if (row < 0 || row >= 6 || column < 0 || column >= 6)
		{
			return null;
		}
		
		if ( gridData[row][column] == '.' )
		{
			return null;
		}
		
		for (int i = 0; i < blockSprites.size(); i++)
		{
			BlockSprite temp = blockSprites.get(i);

			// A hit plays the pick-up sound. Blocks still queued for fade-in are not in this list,
			// so they cannot be picked.
			if (temp.containRowColumn(row, column))
			{
				gameActivity.playSound(2);
				return temp;
			}

		}
		return null;
	}

	
	
	// 接下来是点击游戏按钮的处理
	
	// 重新载入当前关卡
	private void gotoLevel()
	{
		// -1 stops update's switch until the reload below sets state 1 again.
		gameState = -1;
		// Detaching and rebuilding run on the engine's update thread, so the scene is not changed
		// while a frame is being processed.
		gameActivity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				// Blocks still queued for the fade-in are removed along with the rest.
				blockSprites.addAll(tempSprites);
				tempSprites.clear();
				for ( int i = 0; i < blockSprites.size(); i++ ) {
					blockSprites.get(i).detachSelf();
					// Clears the in-use flag that addNewBlock set.
					blockSprites.get(i).setInUse(false);
				}
				blockSprites.clear();
				
				initLevel();
				// Lets the next win run logicOver's effects and scoring again.
				gameOver = false;
				gameState = 1;
				
			}
		});
	}
	
	// 继续游戏
	public void resumeGame()
	{
		// Removes the pause scene set by the menu button; clearing gamePaused below restarts
		// update's state machine.
		gameScene.clearChildScene();
		
		if( MainActivity.musicState && MainActivity.backMusic != null ){
			MainActivity.backMusic.play();
		}
		
		gamePaused = false;
		gameActivity.loadAd();
	}
}
