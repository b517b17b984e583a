package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.start;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the planes. The plane (192x128) scores when its corner comes within 120 px of a cloud's. */
@RunWith(RobolectricTestRunner.class)
public class avionesTest {
	@Test
	public void planeFollowsTheFingerStarCloudAddsOneStormCloudTakesOneAndCloudsKeepComing() {
		final long started = SystemClock.uptimeMillis();
		final aviones screen = start(aviones.class);
		advance(100);
		assertEquals("0", score(screen));
		final Sprite plane = field(screen, "mAvion");
		final List<Sprite> clouds = sprites(screen, "mTextureRegionCLOUD");
		assertEquals(2, clouds.size());
		touch(screen, MotionEvent.ACTION_DOWN, plane.getX() + 96, plane.getY() + 64);
		// Parked low on the right, where no storm cloud passes (they fly at y <= 255).
		touch(screen, MotionEvent.ACTION_MOVE, 700, 479);
		assertEquals(700, plane.getX() + 96, 0.01f);
		assertEquals(479, plane.getY() + 64, 0.01f);
		final Sprite storm = sprites(screen, "mTextureRegionNUBE1").get(0);
		final Sprite star = sprites(screen, "mTextureRegionNUBE2").get(0);
		flyInto(screen, star, storm);
		assertEquals("1", score(screen));
		assertTrue(storm.hasParent());
		flyInto(screen, storm, null);
		assertEquals("0", score(screen));
		// New clouds of each kind come from the left and cross the sky.
		touch(screen, MotionEvent.ACTION_MOVE, 700, 479);
		advance(started + 10500 - SystemClock.uptimeMillis());
		final List<Sprite> later = sprites(screen, "mTextureRegionCLOUD");
		later.addAll(sprites(screen, "mTextureRegionNUBE1"));
		later.addAll(sprites(screen, "mTextureRegionNUBE2"));
		assertEquals(4, later.size());
		final float[] xs = new float[4];
		for(int i = 0; i < 4; i++) {
			assertFalse(clouds.contains(later.get(i)));
			xs[i] = later.get(i).getX();
		}
		advance(1000);
		for(int i = 0; i < 4; i++) {
			assertTrue(later.get(i).getX() > xs[i] + 50);
		}
	}

	@Test
	public void stormCloudAtScoreZeroLeavesItAtZero() {
		final aviones screen = start(aviones.class);
		advance(100);
		final Sprite plane = field(screen, "mAvion");
		touch(screen, MotionEvent.ACTION_DOWN, plane.getX() + 96, plane.getY() + 64);
		flyInto(screen, sprites(screen, "mTextureRegionNUBE1").get(0), sprites(screen, "mTextureRegionNUBE2").get(0));
		assertEquals("0", score(screen));
	}

	/**
	 * Moves the held plane to a spot near the cloud and clear of the other, once there is one the
	 * finger can reach, until the cloud is hit.
	 */
	private static void flyInto(final aviones pScreen, final Sprite pCloud, final Sprite pOther) {
		for(int tick = 0; pCloud.hasParent(); tick++) {
			assertTrue("cloud out of reach", tick < 600);
			final float[] spot = spot(pCloud, pOther);
			if(spot == null) {
				advance(16);
			} else {
				touch(pScreen, MotionEvent.ACTION_MOVE, spot[0] + 96, spot[1] + 64);
			}
		}
	}

	/** A plane corner within 112 px of the cloud's and over 128 px from the other's, the finger on screen. */
	private static float[] spot(final Sprite pCloud, final Sprite pOther) {
		for(int r = 0; r <= 112; r += 56) {
			for(int a = 0; a < 360; a += 15) {
				final float x = pCloud.getX() + (float)(r * Math.cos(Math.toRadians(a)));
				final float y = pCloud.getY() + (float)(r * Math.sin(Math.toRadians(a)));
				final boolean reachable = x + 96 >= 0 && x + 96 < 800 && y + 64 >= 0 && y + 64 < 480;
				final boolean clear = pOther == null || !pOther.hasParent() || Math.hypot(x - pOther.getX(), y - pOther.getY()) > 128;
				if(reachable && clear) {
					return new float[] { x, y };
				}
			}
		}
		return null;
	}

	private static String score(final aviones pScreen) {
		return field(field(pScreen, "scoreText"), "mText");
	}

	/** The scene's sprites that show the screen's texture region of the given name. */
	private static List<Sprite> sprites(final aviones pScreen, final String pRegion) {
		final List<Sprite> sprites = GameScreens.sprites(pScreen);
		sprites.removeIf(sprite -> field(sprite, "mTextureRegion") != field(pScreen, pRegion));
		return sprites;
	}
}
