/*
 * Title screen activity: it sets up a portrait AndEngine camera whose height depends on the
 * screen's shape, loads a button sound and looping background music, and starts
 * TrafficUnblockActivity on any tap of its empty scene. The camera size, the two audio objects and
 * the sound and music switches are public statics, so they outlive this activity and are visible
 * to other classes. onResumeGame and onPauseGame start and pause the music with the activity's
 * life cycle, as long as music is switched on.
 */
package com.melravan.trafficunblock;

import android.content.Intent;
import android.util.DisplayMetrics;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity implements IOnSceneTouchListener {
	/**
	 * CAMERA_WIDTH never changes here; CAMERA_HEIGHT is overwritten in onCreateEngineOptions, so
	 * code that reads it before then sees 720.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 720;

	/**
	 * Switches for button sounds and background music; both start on, and each is checked here
	 * before any play or pause.
	 */
	public static boolean effectState = true;
	public static boolean musicState = true;

	public static Sound buttonSound;
	public static Music backMusic;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The game's layout is written for 720 and 800 high; a screen taller than 5:3 gets 800,
		// which leaves room for the banner.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Integer products compare the aspect ratio without division. Example: a 1080 by 1920
		// screen gives 5760 > 5400, so 800; a 720 by 1200 screen gives 3600, which is not greater
		// than 3600, so 720.
		CAMERA_HEIGHT = metrics.heightPixels * 3 > metrics.widthPixels * 5 ? 800 : 720;
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		engineOptions.getAudioOptions().setNeedsSound(true)
				.setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pCallback)
			throws Exception {
		// Paths are relative to assets/audio/; a missing file makes the factory throw IOException,
		// which ends resource creation.
		SoundFactory.setAssetBasePath("audio/");
		buttonSound = SoundFactory.createSoundFromAsset(getSoundManager(),
				this, "button.ogg");
		MusicFactory.setAssetBasePath("audio/");
		backMusic = MusicFactory.createMusicFromAsset(getMusicManager(), this,
				"back.ogg");
		backMusic.setLooping(true);

		// AndEngine goes on to onCreateScene only after this callback, so it must come after both
		// loads.
		pCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pCallback) throws Exception {
		Scene scene = new Scene();
		// The activity itself handles every touch on this otherwise empty scene.
		scene.setOnSceneTouchListener(this);
		pCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pCallback) throws Exception {
		pCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A tap starts the game; with no level extra it opens at level 1.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (effectState) {
				buttonSound.play();
			}
			startActivity(new Intent(this, TrafficUnblockActivity.class));
		}
		// Every touch is reported as handled, including the move and up events that do nothing.
		return true;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The null check covers a resume before onCreateResources has loaded the music; music
		// already playing is left alone.
		if (musicState && backMusic != null && !backMusic.isPlaying()) {
			backMusic.play();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// With music switched off, the music is neither paused here nor restarted in onResumeGame.
		if (musicState && backMusic != null && backMusic.isPlaying()) {
			backMusic.pause();
		}
	}
}
