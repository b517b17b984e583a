package com.dralaria.baby.explorer;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the screens as the program does and drives them as a child would: touches on the game's
 * view, tilts of the device and the passing of time.
 */
final class GameScreens {
	private GameScreens() {
	}

	/**
	 * Starts the screen with a device that has an accelerometer and media that MediaPlayer can open.
	 * The media last an hour: Robolectric posts events each time looping music comes round, and
	 * short music would slow long tests down more with every second.
	 */
	static <T extends Activity> T start(final Class<T> pScreen) {
		return launch(pScreen).get();
	}

	/** Starts the screen as start does, handing back its controller. */
	static <T extends Activity> ActivityController<T> launch(final Class<T> pScreen) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return Robolectric.buildActivity(pScreen).setup();
	}

	/** Lets the given time pass on the main thread, where the engine ticks. */
	static void advance(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** Touches the game's view at a point of its 800x480 camera, then lets one tick pass. */
	static void touch(final Activity pScreen, final int pAction, final float pX, final float pY) {
		touch(pScreen, pAction, pX, pY, 800, 480);
	}

	static void touch(final Activity pScreen, final int pAction, final float pX, final float pY, final float pCameraWidth, final float pCameraHeight) {
		final View view = view(pScreen);
		send(view, pAction, pX * view.getWidth() / pCameraWidth, pY * view.getHeight() / pCameraHeight);
		advance(20);
	}

	/** The view that the screen shows: the game's view, or FingerPaint's canvas. */
	static View view(final Activity pScreen) {
		return ((ViewGroup)pScreen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Dispatches a one-pointer motion event to the view at a point in its own pixels. */
	static void send(final View pView, final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		pView.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(final Activity pScreen, final float pX, final float pY) {
		touch(pScreen, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pScreen, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the shape at its centre. */
	static void tapCentre(final Activity pScreen, final Shape pShape) {
		tap(pScreen, centreX(pShape), centreY(pShape));
	}

	static float centreX(final Shape pShape) {
		return pShape.getX() + pShape.getWidth() / 2;
	}

	static float centreY(final Shape pShape) {
		return pShape.getY() + pShape.getHeight() / 2;
	}

	/** The sprite on the screen's scene with the given z-index. */
	static Sprite spriteWithZIndex(final Object pScreen, final int pZIndex) {
		for(final Sprite sprite : sprites(pScreen)) {
			if(sprite.getZIndex() == pZIndex) {
				return sprite;
			}
		}
		throw new AssertionError("No sprite " + pZIndex);
	}

	/** The sprites attached straight to the screen's scene, in order. */
	static List<Sprite> sprites(final Object pScreen) {
		final List<Sprite> sprites = new ArrayList<Sprite>();
		for(final IEntity child : GameScreens.<List<IEntity>>field(field(pScreen, "mScene"), "mChildren")) {
			if(child instanceof Sprite) {
				sprites.add((Sprite)child);
			}
		}
		return sprites;
	}

	/** Gives the device multi-touch, so that the screens started after it take every finger. */
	static void multiTouch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
	}

	/**
	 * Sends one motion event of fingers 0, 1, ... at the points (x, y pairs of the 800x480 camera)
	 * and lets no tick pass; a pointer down or up is that of the last finger.
	 */
	static void fingers(final Activity pScreen, final int pAction, final float... pPoints) {
		final View view = view(pScreen);
		final int count = pPoints.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for(int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pPoints[2 * i] * view.getWidth() / 800;
			coords[i].y = pPoints[2 * i + 1] * view.getHeight() / 480;
		}
		final int action = pAction == MotionEvent.ACTION_POINTER_DOWN || pAction == MotionEvent.ACTION_POINTER_UP ? pAction | (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT : pAction;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Puts two fingers down on the point, one after the other, within one frame. */
	static void twoFingers(final Activity pScreen, final float pX, final float pY) {
		fingers(pScreen, MotionEvent.ACTION_DOWN, pX, pY);
		fingers(pScreen, MotionEvent.ACTION_POINTER_DOWN, pX, pY, pX, pY);
	}

	/**
	 * While the first finger holds still at the first point, a second one presses at the second
	 * point, moves to the third and lifts there, a tick for each.
	 */
	static void secondFinger(final Activity pScreen, final float pX, final float pY, final float pDownX, final float pDownY, final float pUpX, final float pUpY) {
		fingers(pScreen, MotionEvent.ACTION_POINTER_DOWN, pX, pY, pDownX, pDownY);
		advance(20);
		fingers(pScreen, MotionEvent.ACTION_MOVE, pX, pY, pUpX, pUpY);
		advance(20);
		fingers(pScreen, MotionEvent.ACTION_POINTER_UP, pX, pY, pUpX, pUpY);
		advance(20);
	}

	/** Presses at the first point, moves to the second in the given steps and lifts there. */
	static void drag(final Activity pScreen, final float pFromX, final float pFromY, final float pToX, final float pToY, final int pSteps) {
		touch(pScreen, MotionEvent.ACTION_DOWN, pFromX, pFromY);
		for(int i = 1; i <= pSteps; i++) {
			touch(pScreen, MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / pSteps, pFromY + (pToY - pFromY) * i / pSteps);
		}
		touch(pScreen, MotionEvent.ACTION_UP, pToX, pToY);
	}

	/** Sends an accelerometer reading in the device's axes (a device held upright reads y = 9.8). */
	static void tilt(final float pX, final float pY, final float pZ) {
		final SensorManager sensorManager = sensorManager();
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { pX, pY, pZ }).build());
	}

	/**
	 * How many plays the screen's SoundPool has had. Robolectric records each play but gives every
	 * one stream id 1, so a Sound's stream id only tells whether it has been played at all.
	 */
	static int plays(final BaseGameActivity pScreen) {
		final Engine engine = field(pScreen, "mEngine");
		return GameScreens.<List<?>>field(shadowOf(engine.getSoundManager().getSoundPool()), "playedSounds").size();
	}

	/**
	 * Whether the screen's sound in the named field was played since the last call. Robolectric's
	 * SoundPool gives every play the stream id 1, so the id is cleared after each reading.
	 */
	static boolean played(final Object pScreen, final String pSoundField) {
		final Sound sound = field(pScreen, pSoundField);
		final boolean played = GameScreens.<Integer>field(sound, "mStreamID") != 0;
		ReflectionHelpers.setField(sound, "mStreamID", 0);
		return played;
	}

	/** The stream id of the last play of the screen's sound in the named field: 0 if it never played. */
	static int lastPlayOf(final Object pScreen, final String pSoundField) {
		return field(field(pScreen, pSoundField), "mStreamID");
	}

	/** How many textures the screen has loaded and not unloaded. */
	static int textures(final BaseGameActivity pScreen) {
		final Engine engine = field(pScreen, "mEngine");
		return GameScreens.<List<?>>field(engine.getTextureManager(), "mTexturesLoaded").size();
	}

	/** Reads a field of the object, declared in its class or in a superclass. */
	static <T> T field(final Object pObject, final String pName) {
		return ReflectionHelpers.getField(pObject, pName);
	}

	private static SensorManager sensorManager() {
		return (SensorManager)RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
