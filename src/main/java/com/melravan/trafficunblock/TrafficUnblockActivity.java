/*
 * Runs one play session of a puzzle whose levels are 6 by 6 character layouts with a recorded
 * minimum move count, built on AndEngine. It loads textures, the level table and sounds, builds
 * the scene, and hands per-frame updates and scene touches to a Game object that receives this
 * activity. Public methods give level layouts, step counts, pooled block sprites, sounds, hiding
 * of the loading image and ad display to code holding the activity. The back key pauses by
 * attaching a dimmed pause menu as a child scene, whose buttons either resume the Game on the
 * update thread or finish the activity. Background music and ad views follow the activity and
 * engine lifecycle.
 */
package com.melravan.trafficunblock;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melravan.trafficunblock.util.BlockSprite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class TrafficUnblockActivity extends LayoutGameActivity implements IOnSceneTouchListener {
	/**
	 * Static and overwritten from MainActivity in onCreateEngineOptions; onCreate compares the
	 * height against 720 to decide on the banner, and the pause layout offsets are measured from a
	 * 720 high screen.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 720;

	/**
	 * Single 6 by 6 buffer filled by getLevel and returned to every caller, so each call
	 * overwrites the layout from the previous one.
	 */
	private char[][] levelArray;

	private Camera mCamera;
	private LevelLoader levelLoader;
	/**
	 * Level number to layout string and level number to minimum step count, both filled only while
	 * level.db is parsed.
	 */
	private SparseArray<String> levelMap;
	private SparseIntArray minSteps;
	/**
	 * Pool searched by getBlockSprite; sprites are added to it and never removed here.
	 */
	private ArrayList<BlockSprite> blocks;
	private Random rand;
	private Game game;
	private boolean chinese;

	private AdView adView;

	private BuildableBitmapTextureAtlas mBuildableTexture;

	public TextureRegion bgRegion, gridRegion, titleRegion, levelRegion,
			bestRegion, movesRegion, buttonbgRegion, infobgRegion,
			particleRegion, pauseRegion;
	public TiledTextureRegion menuRegion, resetRegion, nextRegion, numRegion,
			starRegion, resumeRegion, backRegion;
	public TextureRegion[] blockRegions;

	private Sound starSound, buttonAbleSound;
	private Sound[] carSounds;

	public MenuScene pauseScene;

	public int currLevel;

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pCallback) throws Exception {
		// Nothing is added here; the Game built in onCreateScene fills the scene.
		pCallback.onPopulateSceneFinished();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Copy the shared dimensions before building the camera so this activity uses the same
		// logical size as MainActivity.
		CAMERA_WIDTH = MainActivity.CAMERA_WIDTH;
		CAMERA_HEIGHT = MainActivity.CAMERA_HEIGHT;
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the camera area over the whole screen; sound support is
		// enabled because loadSounds creates sounds through the engine's sound manager.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true)
				.setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pCallback)
			throws Exception {
		// init here
		levelArray = new char[6][6];
		blocks = new ArrayList<BlockSprite>();
		rand = new Random();
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		// Only the language code is compared, so any Chinese locale matches whatever its region.
		if (config.locale.getLanguage().equals("zh")) {
			chinese = true;
		} else {
			chinese = false;
		}

		// load resources here
		loadTextures();
		loadLevels();
		loadSounds();

		pCallback.onCreateResourcesFinished();
	}

	private void loadTextures() {
		// Every region shares one 1500 by 1500 bilinear atlas; each createFromAsset only registers
		// a source, and the images are placed when build runs below.
		mBuildableTexture = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1500, 1500, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		bgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "bg.tex");
		gridRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "grid.tex");
		titleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "traffic.tex");
		levelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "level.tex");
		bestRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "best.tex");
		movesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "moves.tex");
		// Tiled regions split an image into columns by rows, e.g. num.tex into 10 frames side by
		// side and star.tex into 4 frames stacked in one column.
		numRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "num.tex", 10,
						1);
		starRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "star.tex", 1, 4);
		menuRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "menu.tex", 2, 1);
		resetRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "reset.tex", 2,
						1);
		nextRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "next.tex", 3, 1);
		buttonbgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBuildableTexture, this, "buttonbg.tex");
		infobgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "infobg.tex");
		// block0 to block4 give five block types, indexed by the type passed to getBlockSprite.
		blockRegions = new TextureRegion[5];
		for (int i = 0; i < blockRegions.length; i++) {
			blockRegions[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBuildableTexture, this, "block" + i
							+ ".tex");
		}
		particleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "particle.tex");
		pauseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBuildableTexture, this, "pause.tex");
		resumeRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "resume.tex", 2,
						1);
		backRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableTexture, this, "back.tex", 2, 1);
		// The builder packs the registered sources with 0 border spacing, 1 pixel between sources
		// and 1 pixel padding; if they do not fit, the exception is only printed and load still
		// runs.
		try {
			mBuildableTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Hands the built atlas to the texture manager; the regions can be drawn only after this.
		mBuildableTexture.load();
	}

	private void loadLevels() {
		// Starting level comes from the launching intent's "level" extra, defaulting to 1.
		currLevel = getIntent().getIntExtra("level", 1);
		levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		// The root "level" element yields no entity and none of its attributes are read.
		levelLoader.registerEntityLoader("level",
				new IEntityLoader() {
					@Override
					public IEntity onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
						return null;
					}
				});
		levelLoader.registerEntityLoader("entity",
				new IEntityLoader() {
					@Override
					public IEntity onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
						// Each "entity" element must carry integer level and step attributes or
						// getIntAttributeOrThrow throws; a missing data attribute becomes an empty
						// layout, and a repeated level number replaces the earlier entry.
						final int id = SAXUtils
								.getIntAttributeOrThrow(pAttributes, "level");
						String data = SAXUtils
								.getAttribute(pAttributes, "data", "");
						int step = SAXUtils
								.getIntAttributeOrThrow(pAttributes, "step");
						levelMap.put(id, data);
						minSteps.put(id, step);
						return null;
					}
				});
		// The maps are created after registration but before loading, because the entity callback
		// writes into them while the asset is parsed.
		levelMap = new SparseArray<String>();
		minSteps = new SparseIntArray();
		// On a read failure the error is only printed and the maps keep whatever entries were
		// parsed before it, possibly none.
		try {
			levelLoader.loadLevelFromAsset(this.getAssets(), "level.db");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadSounds() {
		// All sounds load inside one try, so an IOException on one file leaves that sound and
		// every one after it unset.
		try {
			SoundFactory.setAssetBasePath("audio/");
			buttonAbleSound = SoundFactory.createSoundFromAsset(
					getSoundManager(), this, "buttonable.ogg");
			starSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "star.ogg");
			// Four car sounds, one picked at random each time playSound gets type 2.
			carSounds = new Sound[4];
			for (int i = 0; i < carSounds.length; i++) {
				carSounds[i] = SoundFactory.createSoundFromAsset(
						getSoundManager(), this, "car" + i + ".ogg");
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pCallback) throws Exception {
		// Game receives the scene and this activity; the handler below drives its update once per
		// engine frame with the elapsed seconds.
		Scene scene = new Scene();
		game = new Game(scene, this);
		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float secondsElapsed) {
				game.update(secondsElapsed);
			}

			@Override
			public void reset() {

			}

		});

		// Built here rather than in loadTextures because it needs the loaded regions; it is
		// attached only when the back key pauses the game.
		initPauseScene();

		scene.setOnSceneTouchListener(this);
		// With binding enabled, move and up events keep going to the touch area that received the
		// down event, even after the finger leaves it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		pCallback.onCreateSceneFinished(scene);
	}

	private void initPauseScene() {
		pauseScene = new MenuScene(mCamera);
		// Background disabled so the paused game scene stays visible under the overlay.
		pauseScene.setBackgroundEnabled(false);

		final Rectangle pauseBg = new Rectangle(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT, getVertexBufferObjectManager());
		pauseBg.setPosition(0, 0);
		pauseScene.attachChild(pauseBg);
		pauseBg.setColor(0, 0, 0);
		// Alpha blending with alpha 0.8 makes the black rectangle dim the game rather than hide
		// it.
		pauseBg.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pauseBg.setAlpha(0.8f);

		final Sprite pauseTitle = new Sprite(0, 0, pauseRegion,
				getVertexBufferObjectManager());
		// Sprites are centred horizontally, and y offsets shift by the height beyond 720: with
		// CAMERA_HEIGHT 800 the title sits at 800 - 720 + 120 = 200.
		pauseTitle.setPosition((CAMERA_WIDTH - pauseTitle.getWidthScaled()) / 2,
				CAMERA_HEIGHT - 720 + 120);

		final AnimatedSprite resumeButton = initResumeButton();
		resumeButton.setPosition(
				(CAMERA_WIDTH - resumeButton.getWidthScaled()) / 2,
				CAMERA_HEIGHT - 720 + 330);

		final AnimatedSprite backMenuButton = initBackMenuButton();
		backMenuButton.setPosition(
				(CAMERA_WIDTH - resumeButton.getWidthScaled()) / 2,
				CAMERA_HEIGHT - 720 + 430);

		pauseScene.attachChild(resumeButton);
		pauseScene.attachChild(backMenuButton);
		// Only registered touch areas receive onAreaTouched, so both buttons must be registered as
		// well as attached.
		pauseScene.registerTouchArea(resumeButton);
		pauseScene.registerTouchArea(backMenuButton);

		// Attached after the overlay, so it draws above it.
		pauseScene.attachChild(pauseTitle);
	}

	private AnimatedSprite initBackMenuButton() {
		final AnimatedSprite backMenuButton = new AnimatedSprite(0, 0,
				backRegion.deepCopy(), getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Reacts only to the down event and only while visible; every touch is consumed by
				// returning true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
						&& isVisible()) {
					if (MainActivity.effectState) {
						MainActivity.buttonSound.play();
					}
					// Frames 0, 1, 0 at 50 ms each give a 150 ms press flash; loop count 0 plays
					// it once before the listener fires.
					final long[] frameDur = { 50, 50, 50 };
					final int[] frames = { 0, 1, 0 };
					this.animate(frameDur, frames, 0,
							new AnimatedSprite.IAnimationListener() {
								@Override
								public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
									// Music is started again before finish, so it keeps playing
									// after this activity closes.
									if (MainActivity.musicState
											&& MainActivity.backMusic != null
											&& !MainActivity.backMusic
													.isPlaying())
										MainActivity.backMusic.play();
									finish();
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
								public void onAnimationStarted(
										AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								}
							});
				}
				return true;
			}
		};
		return backMenuButton;
	}

	private AnimatedSprite initResumeButton() {
		final AnimatedSprite resumeButton = new AnimatedSprite(0, 0,
				resumeRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on the down event only, running the same 150 ms press animation before the
				// game resumes.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (MainActivity.effectState) {
						MainActivity.buttonSound.play();
					}
					final long[] frameDur = { 50, 50, 50 };
					final int[] frames = { 0, 1, 0 };
					this.animate(frameDur, frames, 0,
							new AnimatedSprite.IAnimationListener() {
								@Override
								public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
									// Called from the animation callback, so resuming waits for
									// the press animation to end.
									resumeGame();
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
								public void onAnimationStarted(
										AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								}
							});
				}
				return true;
			}
		};
		return resumeButton;
	}

	private void resumeGame() {
		// game.resumeGame runs on the engine update thread, the same thread that calls
		// game.update, so the Game's state is not changed from another thread mid-frame.
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				game.resumeGame();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to the superclass; a back press is always reported as handled.
		boolean handle = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The pause scene is attached and the ad requested only once; further back presses
			// while paused, or while the game is still loading, do nothing but are still consumed.
			if (game != null && !game.gameScene.hasChildScene()) {
				game.gamePaused = true;
				if (MainActivity.musicState && MainActivity.backMusic != null) {
					MainActivity.backMusic.pause();
				}
				game.gameScene.setChildScene(pauseScene);
				// showIMAd only shows an interstitial already loaded by an earlier loadAd call; it
				// does not request one.
				showIMAd();
			}
		} else {
			handle = super.onKeyDown(keyCode, event);
		}

		return handle;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches reach the Game only while gameState is 2, and only moves and the final lift are
		// forwarded, with coordinates truncated to whole scene pixels; down events are not passed
		// on. Every event is reported as handled.
		if (game.gameState == 2) {
			final int x = (int) pSceneTouchEvent.getX();
			final int y = (int) pSceneTouchEvent.getY();
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				game.touchMoveXY(x, y);
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				game.touchUpXY(x, y);
			}
		}
		return true;
	}

	@Override
	protected int getLayoutID() {
		// The layout must contain the render surface and the loading image view that
		// hideLoadingImage hides.
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.andengine_surface;
	}

	public void hideLoadingImage() {
		// Views may only change on the UI thread; the Thread object here serves only as the
		// Runnable and is never started.
		runOnUiThread(new Thread() {
			public void run() {
				findViewById(R.id.loadingImage).setVisibility(View.GONE);
			}
		});
	}

	public char[][] getLevel(int num) {
		// num must have a loaded layout, since a missing key yields null. Characters fill rows
		// left to right: index 13 goes to row 13 / 6 = 2, column 13 % 6 = 1. A layout shorter than
		// 36 characters leaves the remaining cells from the previous call.
		String data = levelMap.get(num);
		for (int i = 0; i < data.length(); i++) {
			levelArray[i / 6][i % 6] = data.charAt(i);
		}
		return levelArray;
	}

	public int getMinstep(int num) {
		// Returns 0 for a level with no recorded step count.
		return minSteps.get(num);
	}

	public BlockSprite getBlockSprite(int type) {
		// Reuses the first pooled sprite of this type that is not in use; otherwise a new one is
		// made from a deep copy of that type's region, so type must be 0 to 4.
		for (int i = 0; i < blocks.size(); i++) {
			BlockSprite block = blocks.get(i);
			if (!block.isInUse() && block.getType() == type)
				return block;
		}
		BlockSprite block = new BlockSprite(0, 0, blockRegions[type].deepCopy(),
				getVertexBufferObjectManager());
		// The new sprite is pooled with inUse false, so a later call with the same type gets this
		// same sprite until something marks it in use.
		block.setInUse(false);
		block.setType(type);
		block.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		blocks.add(block);
		return block;
	}

	public void playSound(int type) {
		// Plays nothing when effects are off. Type 0 is the star sound, 2 a random one of the four
		// car sounds, 3 the button sound; 1 and any other value stay silent.
		if (MainActivity.effectState) {
			switch (type) {
			case 0:
				starSound.play();
				break;
			case 2:
				int ran = rand.nextInt(carSounds.length);
				carSounds[ran].play();
				break;
			case 3:
				buttonAbleSound.play();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Music restarts with the engine only if enabled and not already playing, which avoids a
		// second play call.
		if (MainActivity.musicState && MainActivity.backMusic != null
				&& !MainActivity.backMusic.isPlaying()) {
			MainActivity.backMusic.play();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Pauses music along with the engine, and only if it is actually playing.
		if (MainActivity.musicState && MainActivity.backMusic != null
				&& MainActivity.backMusic.isPlaying()) {
			MainActivity.backMusic.pause();
		}
	}

	@Override
	public void onPause() {
		// adView is null when no banner was created, so each lifecycle forward checks it.
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	// Message 0 shows the interstitial if it is loaded, any other message loads it
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the UI thread the handler was created on, so showIMAd and loadAd can be
			// called from the engine's threads.
			if (msg.what == 0) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			} else {
				interstitial.loadAd(interAdRequest);
			}

		}
	};

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// AD
		if (CAMERA_HEIGHT != 720) {
			// A top-centred banner is added over the game layout only when the height is not 720.
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adView.setAdSize(AdSize.BANNER);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			adParams.topMargin = 0;
			adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			addContentView(adView, adParams);
			AdRequest adRQ = new AdRequest.Builder().build();
			adView.loadAd(adRQ);
		}
		// The interstitial and its request are created here, but nothing loads until loadAd sends
		// message 1.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		interAdRequest = new AdRequest.Builder().build();
	}

	private InterstitialAd interstitial;
	private AdRequest interAdRequest;

	public void showIMAd() {
		handler.sendEmptyMessage(0);
	}

	public void loadAd() {
		handler.sendEmptyMessage(1);
	}
}
