// Stand-in for the game engine: ticks on the main thread through a Handler, about every 16 ms,
// with the elapsed time read from SystemClock.uptimeMillis(). Each tick runs the queued
// runnables, the engine's update handlers and then the scene's update. It also holds the
// texture, font, sound and music managers, turns the view's motion events into touch events in
// camera coordinates for the scene, and drives the vibrator. It renders nothing.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private SoundManager mSoundManager;
	private MusicManager mMusicManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private ITouchController mTouchController = new SingleTouchController();
	private Scene mScene;
	private Vibrator mVibrator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.onUpdate(secondsElapsed);
			if(Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	/**
	 * These return null when the options need no sound or music, whereas AndEngine's getters throw
	 * IllegalStateException.
	 */
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public void setTouchController(final ITouchController pTouchController) { this.mTouchController = pTouchController; }

	/** Makes the sound and music managers that the engine options ask for. */
	public void createAudioManagers() {
		if(this.mEngineOptions.needsSound()) {
			this.mSoundManager = new SoundManager();
		}
		if(this.mEngineOptions.needsMusic()) {
			this.mMusicManager = new MusicManager();
		}
	}

	public void releaseAudio() {
		if(this.mSoundManager != null) {
			this.mSoundManager.releaseAll();
		}
		if(this.mMusicManager != null) {
			this.mMusicManager.releaseAll();
		}
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	private void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Hands the view's motion event to the scene as touch events in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mEngineOptions.getCamera();
		final float scaleX = camera.getWidth() / pView.getWidth();
		final float scaleY = camera.getHeight() / pView.getHeight();
		for(final TouchEvent viewTouchEvent : this.mTouchController.onHandleMotionEvent(pMotionEvent)) {
			final TouchEvent sceneTouchEvent = new TouchEvent(camera.getMinX() + viewTouchEvent.getX() * scaleX, camera.getMinY() + viewTouchEvent.getY() * scaleY, viewTouchEvent.getAction(), viewTouchEvent.getPointerID());
			final Runnable delivery = new Runnable() {
				@Override
				public void run() {
					if(Engine.this.mScene != null) {
						Engine.this.mScene.onSceneTouchEvent(sceneTouchEvent);
					}
				}
			};
			if(this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
				this.runOnUpdateThread(delivery);
			} else {
				delivery.run();
			}
		}
		return true;
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator)pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	/**
	 * Without an enabled vibrator this does nothing, whereas AndEngine's Engine throws
	 * IllegalStateException.
	 */
	public void vibrate(final long pMilliseconds) {
		if(this.mVibrator != null) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}
}
