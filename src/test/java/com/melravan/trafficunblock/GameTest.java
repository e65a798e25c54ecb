/*
 * Robolectric tests that drive the game end to end through touches: each test starts MainActivity,
 * taps it, builds TrafficUnblockActivity from the Intent it started, and reads the game's private
 * fields by reflection. Touches are given in camera units and scaled to the surface view's pixels,
 * and grid cells and buttons are found from fixed layout numbers that follow CAMERA_HEIGHT. Time
 * passes only when the main Looper is idled, which runs the engine's 16 ms updates and every task
 * that falls due.
 */
package com.melravan.trafficunblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.itxinke.util.TextSprite;
import com.melravan.trafficunblock.util.BlockSprite;
import com.melravan.trafficunblock.util.StarSystem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/* Each test starts the program as a person does: MainActivity, a tap on it, then the game it
   starts. Level 1 is:  row 2 "XX.A..", row 3 "C..A..", row 4 "C.....", row 5 "C..BB." (least 2). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private MainActivity main;
	private ActivityController<TrafficUnblockActivity> controller;
	private TrafficUnblockActivity activity;
	private Game game;

	/**
	 * setup runs MainActivity through create and resume, so its music is already playing before
	 * the tap. The game field is read at once, before any time passes, so a caller can still watch
	 * the level come in.
	 */
	private void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		touch(main, MotionEvent.ACTION_DOWN, 240, 360);
		Intent intent = shadowOf(main).getNextStartedActivity();
		controller = Robolectric.buildActivity(TrafficUnblockActivity.class, intent).setup();
		activity = controller.get();
		game = get(activity, "game");
	}

	private void start() {
		open();
		// Tests that start here take one second of updates to be enough for the level's entry to
		// finish.
		idle(1000);
	}

	private static void idle(long millis) {
		// Moves the paused main Looper's clock on, running every engine tick and posted task that
		// falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// A touch at camera units (x, y), sent to the activity's surface view in its pixels.
	private static void touch(Activity activity, int action, float x, float y) {
		// Without an andengine_surface view, the first child of the content frame is taken as the
		// surface.
		View view = activity.findViewById(R.id.andengine_surface);
		if (view == null) {
			view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		}
		// Example: at 720 high on a view 960 pixels high, camera y 360 becomes 480 pixels.
		// Engine.onTouch divides by the view size again, so the scene sees the camera units given
		// here. Event and down times are both 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				x * view.getWidth() / MainActivity.CAMERA_WIDTH,
				y * view.getHeight() / MainActivity.CAMERA_HEIGHT, 0));
	}

	private void tap(float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(300);
	}

	private void tapButton(int index) {
		// Buttons sit 180 apart from x 60 and 55 above the bottom: index 0 at 60 opens the menu, 1
		// at 240 resets the level, and 2 at 420 goes to the next level.
		tap(60 + 180 * index, MainActivity.CAMERA_HEIGHT - 55);
	}

	private static float cellX(float column) {
		// Cells are 75 wide from x 6, and +37 is the middle. Example: column 3 gives 6 + 225 + 37
		// = 268.
		return 6 + 75 * column + 37;
	}

	private static float cellY(float row) {
		// The grid's top lies 553 above the bottom, so it follows CAMERA_HEIGHT; at 720, row 0's
		// centre is 167 + 37 = 204.
		return MainActivity.CAMERA_HEIGHT - 553 + 75 * row + 37;
	}

	// Drags from the centre of a cell by (rows, columns) cells, then lets the block snap.
	private void drag(int row, int column, float rows, float columns) {
		touch(activity, MotionEvent.ACTION_DOWN, cellX(column), cellY(row));
		// The first move stays on the start cell; only the second one carries the offset.
		// Fractional rows and columns let a test release a block between cells.
		touch(activity, MotionEvent.ACTION_MOVE, cellX(column), cellY(row));
		touch(activity, MotionEvent.ACTION_MOVE, cellX(column + columns), cellY(row + rows));
		touch(activity, MotionEvent.ACTION_UP, cellX(column + columns), cellY(row + rows));
		idle(500);
	}

	private BlockSprite block(int row, int column) {
		// Finds a block by its recorded head and type, not by where it is drawn; null when no
		// block covers the cell.
		for (BlockSprite block : this.<ArrayList<BlockSprite>>get(game, "blockSprites")) {
			if (block.containRowColumn(row, column)) {
				return block;
			}
		}
		return null;
	}

	private int number(String name) {
		return this.<TextSprite>get(game, name).getNumber();
	}

	private int tile(String name) {
		return this.<AnimatedSprite>get(game, name).getCurrentTileIndex();
	}

	private SharedPreferences data() {
		// The game's saved progress, with the keys best1, star1 and toplevel that these tests read
		// and write.
		return activity.getSharedPreferences("data", 0);
	}

	/**
	 * Level 1 in two moves, its least: A goes up two rows out of row 2, then X slides right four
	 * columns to the right edge.
	 */
	private void win() {
		drag(2, 3, -2, 0);
		drag(2, 0, 0, 4);
	}

	@Test
	public void startPlaysMusicAndATapStartsLevelOne() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The default Robolectric screen is not taller than 5:3, so the height stays 720.
		assertEquals(720, MainActivity.CAMERA_HEIGHT);
		assertTrue(MainActivity.backMusic.isPlaying());
		touch(main, MotionEvent.ACTION_DOWN, 100, 100);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TrafficUnblockActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.hasExtra("level"));
	}

	@Test
	public void levelOneIsPlacedAndFadesInWithItsNumbers() {
		open();
		idle(200);
		ArrayList<BlockSprite> faded = get(game, "blockSprites");
		// After 200 ms only some of level 1's four blocks are listed.
		assertTrue(faded.size() > 0 && faded.size() < 4);
		idle(1000);
		assertEquals(2, game.gameState);
		// Each row is type, head row and head column, for X, A, C and B of level 1.
		int[][] expected = { { 0, 2, 0 }, { 3, 2, 3 }, { 4, 3, 0 }, { 1, 5, 3 } };
		for (int[] e : expected) {
			BlockSprite block = block(e[1], e[2]);
			assertEquals(e[0], block.getType());
			assertEquals(e[1], block.getHeadRow());
			assertEquals(e[2], block.getHeadColumn());
			// A block's x and y are its head cell's top-left corner, the cell's centre less 37.
			assertEquals(cellX(e[2]) - 37, block.getX(), 0.01f);
			assertEquals(cellY(e[1]) - 37, block.getY(), 0.01f);
			assertEquals(1f, block.getAlpha(), 0.01f);
		}
		assertEquals(1, number("levelString"));
		assertEquals(0, number("bestString"));
		assertEquals(0, number("moveString"));
		// Before any win the star shows tile 0 and the next button tile 2, the tile it shows while
		// it ignores taps.
		assertEquals(0, tile("starSprite"));
		assertEquals(2, tile("nextButton"));
		assertEquals(View.GONE, activity.findViewById(R.id.loadingImage).getVisibility());
	}

	@Test
	public void dragMovesABlockAlongItsAxisAndCountsAMove() {
		start();
		BlockSprite a = block(2, 3);
		// A lies down the grid, so a sideways drag leaves it in place and counts no move.
		drag(2, 3, 0, 2);
		assertEquals(3, a.getHeadColumn());
		assertEquals(0, number("moveString"));
		// Up two rows moves the head from 2 to 0, and counts as one move however far it slides.
		drag(2, 3, -2, 0);
		assertEquals(0, a.getHeadRow());
		assertEquals(cellY(0) - 37, a.getY(), 0.01f);
		assertEquals(1, number("moveString"));
	}

	@Test
	public void dragsStopAtBlocksAndEdges() {
		start();
		// X runs into A at column 3, so its head stops at 1.
		drag(2, 0, 0, 4);
		assertEquals(1, block(2, 1).getHeadColumn());
		// Only two cells are free before C in column 0, so B's head goes from 3 to 1.
		drag(5, 3, 0, -3);
		assertEquals(1, block(5, 1).getHeadColumn());
		// Five to the right meets the edge: a block two long with its head at column 4 fills
		// columns 4 and 5.
		drag(5, 1, 0, 5);
		assertEquals(4, block(5, 4).getHeadColumn());
		// A stops with its head on row 4 and its tail on row 5, the last row.
		drag(2, 3, 3, 0);
		assertEquals(4, block(4, 3).getHeadRow());
		assertEquals(4, number("moveString"));
	}

	@Test
	public void releaseSnapsToTheNearestCell() {
		start();
		BlockSprite a = block(2, 3);
		// Less than half a cell snaps back to row 2 and counts no move; more than half, below,
		// snaps to row 1 and counts one.
		drag(2, 3, -0.4f, 0);
		assertEquals(2, a.getHeadRow());
		assertEquals(cellY(2) - 37, a.getY(), 0.01f);
		assertEquals(0, number("moveString"));
		drag(2, 3, -0.6f, 0);
		assertEquals(1, a.getHeadRow());
		assertEquals(cellY(1) - 37, a.getY(), 0.01f);
		assertEquals(1, number("moveString"));
	}

	@Test
	public void touchesOffTheGridOrOnAnEmptyCellPickNothing() {
		start();
		// An empty cell, a point above the grid and a point right of it: none of these picks a
		// block.
		drag(0, 0, 0, 3);
		drag(-1, 3, 1, 0);
		drag(2, 6, 0, -3);
		assertNull(block(0, 3));
		assertEquals(2, block(2, 3).getHeadRow());
		assertEquals(0, block(2, 0).getHeadColumn());
		assertEquals(0, number("moveString"));
	}

	@Test
	public void winDrivesOutSavesAndUnlocksNext() {
		start();
		win();
		// gameState 9 follows a win. The least of 2 earns three stars, and level 2 becomes the top
		// level reached.
		assertEquals(9, game.gameState);
		assertEquals(3, tile("starSprite"));
		assertEquals(2, data().getInt("best1", 0));
		assertEquals(3, data().getInt("star1", 0));
		assertEquals(2, data().getInt("toplevel", 0));
		// Right after the win the next button still shows its locked tile; 1.5 s later it shows
		// tile 0.
		assertEquals(2, tile("nextButton"));
		idle(1500);
		assertEquals(0, tile("nextButton"));
		// X has driven off by now: its head is still recorded at (2, 4), but its x is 480, the
		// camera's right edge.
		assertEquals(480, block(2, 4).getX(), 0.01f);
		// The stars are the first child of the scene's third layer.
		StarSystem stars = (StarSystem) ((Entity) game.gameScene.getChildByIndex(2)).getChildByIndex(0);
		assertFalse(stars.isParticlesSpawnEnabled());
		// The sparkle ends on the next button, x 420, 10 above the button line.
		assertEquals(420, stars.getParticleEmitter().getCenterX(), 0.01f);
		assertEquals(MainActivity.CAMERA_HEIGHT - 55 - 10, stars.getParticleEmitter().getCenterY(), 0.01f);
	}

	@Test
	public void bestIsSavedOnlyWhenImprovedAndTopLevelOnlyRises() {
		start();
		// A saved best of 1 beats the 2 about to be scored, and toplevel 5 is above level 2; the
		// reset makes the game read both again.
		data().edit().putInt("best1", 1).putInt("toplevel", 5).commit();
		tapButton(1);
		idle(1000);
		// With levels past 1 already reached, next is open at once.
		assertEquals(0, tile("nextButton"));
		win();
		assertEquals(1, data().getInt("best1", 0));
		// When the best is not beaten, neither best1 nor star1 is written.
		assertFalse(data().contains("star1"));
		assertEquals(5, data().getInt("toplevel", 0));
	}

	@Test
	public void starTileFollowsTheSavedBestAgainstTheMinimum() {
		start();
		// Pairs of saved best and expected star tile against level 1's least of 2: three stars at
		// 2, two stars at 7, one star at 8.
		int[][] bestAndTile = { { 2, 3 }, { 7, 2 }, { 8, 1 } };
		for (int[] e : bestAndTile) {
			data().edit().putInt("best1", e[0]).commit();
			tapButton(1);
			assertEquals(e[0], number("bestString"));
			assertEquals(e[1], tile("starSprite"));
		}
	}

	@Test
	public void resetReloadsTheLevelFromThePool() {
		start();
		// The activity's pool of block sprites. After a reset it still holds four, and the same
		// sprite comes back for A.
		ArrayList<BlockSprite> pool = get(activity, "blocks");
		BlockSprite a = block(2, 3);
		drag(2, 3, -2, 0);
		tapButton(1);
		idle(1000);
		assertEquals(0, number("moveString"));
		assertSame(a, block(2, 3));
		assertEquals(cellY(2) - 37, a.getY(), 0.01f);
		assertEquals(4, pool.size());
	}

	@Test
	public void nextIgnoresTapsWhileLockedAndThenGoesOn() {
		start();
		// Next is locked before level 1 is won, so this tap leaves the level as it was.
		tapButton(2);
		idle(1000);
		assertEquals(1, activity.currLevel);
		win();
		idle(1500);
		// After the unlock delay the same tap opens level 2, with zero moves and ready to play.
		tapButton(2);
		idle(1500);
		assertEquals(2, activity.currLevel);
		assertEquals(2, number("levelString"));
		assertEquals(0, number("moveString"));
		assertEquals(2, game.gameState);
		// Level 2: F left, E up, X right.
		drag(0, 4, 0, -4);
		drag(2, 5, -2, 0);
		drag(2, 1, 0, 3);
		assertEquals(9, game.gameState);
		// Winning level 2 raises toplevel to 3.
		assertEquals(3, data().getInt("toplevel", 0));
	}

	@Test
	public void menuAndBackPauseTheGameUntilResumeOrBackToMenu() {
		start();
		// The menu pauses the game, lays a child scene over it and pauses the music.
		tapButton(0);
		assertTrue(game.gamePaused);
		assertTrue(game.gameScene.hasChildScene());
		assertFalse(MainActivity.backMusic.isPlaying());
		// While the game is paused, a drag on the grid moves no block.
		drag(2, 3, -2, 0);
		assertEquals(2, block(2, 3).getHeadRow());
		// The menu's resume item is at y 370; the item for going back to the title screen is 100
		// lower, at 470.
		tap(240, 370);
		assertFalse(game.gamePaused);
		assertFalse(game.gameScene.hasChildScene());
		assertTrue(MainActivity.backMusic.isPlaying());
		// Back opens the same menu as the menu button.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.gameScene.hasChildScene());
		assertFalse(MainActivity.backMusic.isPlaying());
		// Going back to the title screen restarts the music and finishes the game activity.
		tap(240, 470);
		assertTrue(MainActivity.backMusic.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void aTallScreenGetsTheBannerAbove() {
		start();
		assertEquals(800, MainActivity.CAMERA_HEIGHT);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(1) instanceof AdView);
		// The helpers follow CAMERA_HEIGHT, so the same win works on the taller grid.
		win();
		assertEquals(9, game.gameState);
	}

	@Test
	public void noBannerAt720() {
		start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// At 720 the content frame holds only the game's own view.
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void musicFollowsTheActivityPauseAndResume() {
		start();
		// Pausing and resuming the game activity pauses and restarts the shared background music.
		controller.pause();
		assertFalse(MainActivity.backMusic.isPlaying());
		controller.resume();
		assertTrue(MainActivity.backMusic.isPlaying());
	}

	@Test
	public void dexCheckRunsAfterFifteenToTwentyFiveSeconds() {
		start();
		// Nothing has fired after 14 s of game time, 1 + 13; within the next 12 s the check runs
		// and its exception escapes from the Looper.
		idle(13000);
		NullPointerException e = assertThrows(NullPointerException.class, () -> idle(12000));
		// Under Robolectric the package is a resource zip with no classes.dex.
		assertTrue(e.getMessage().contains("ZipEntry.getCrc"));
	}
}
