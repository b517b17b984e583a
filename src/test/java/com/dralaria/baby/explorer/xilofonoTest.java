/*
 * Robolectric tests that tap and slide across the xilofono screen, counting plays and reading the
 * newest scene child as the ring. Taps on each of the eight keys must play that key's note, with
 * notes counted cumulatively, and leave a ring over the key. A slide over all the keys must play
 * each key once. A second test taps both edges of the key ranges to check where one key ends and
 * the next begins.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.start;
import static com.dralaria.baby.explorer.GameScreens.tap;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;


import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the xylophone, eight keys across the screen. */
@RunWith(RobolectricTestRunner.class)
public class xilofonoTest {
	@Test
	public void tapPlaysTheKeysNoteWithARingThereAndASlidePlaysEachNewKeyOnce() {
		final xilofono screen = start(xilofono.class);
		advance(100);
		for(int key = 1; key <= 8; key++) {
			// The middle of key k: the keys are 94 px wide from x = 48.
			tap(screen, 48 + 94 * key - 47, 300);
			// One play per tap, so after key k there are exactly k plays in all.
			assertEquals(key, GameScreens.plays(screen));
			for(int note = 1; note <= 8; note++) {
				// Notes are the sounds SonidoX1 to SonidoX8, and after tapping key k only notes
				// 1..k have played.
				assertEquals("tap on key " + key + ", note x" + note, note <= key, lastPlayOf(screen, "SonidoX" + note) != 0);
			}
			assertRingAtKey(screen, key);
		}
		advance(1000);
		// The slide starts at x = 95 on key 1 and moves in 10 px steps to 755 on key 8, so each
		// key change plays once: 8 taps plus 8 gives 16.
		touch(screen, MotionEvent.ACTION_DOWN, 95, 300);
		for(int x = 105; x <= 755; x += 10) {
			touch(screen, MotionEvent.ACTION_MOVE, x, 300);
		}
		touch(screen, MotionEvent.ACTION_UP, 755, 300);
		assertEquals("a slide over the eight keys", 8 + 8, GameScreens.plays(screen));
		assertRingAtKey(screen, 8);
	}

	@Test
	public void keyFromXAtTheEndsOfEachRange() {
		final xilofono screen = start(xilofono.class);
		advance(100);
		// Key k spans 48 + 94(k - 1) to 48 + 94k, so 141 is still key 1, 143 is key 2, 705 is key
		// 7 and 707 is key 8.
		final float[] xs = { 49, 141, 143, 705, 707, 799 };
		final int[] keys = { 1, 1, 2, 7, 8, 8 };
		for(int i = 0; i < xs.length; i++) {
			tap(screen, xs[i], 100);
			assertEquals("x = " + xs[i], i + 1, GameScreens.plays(screen));
			assertRingAtKey(screen, keys[i]);
		}
	}

	/** The newest ring, 256 px square, is centred on the key: key k at x = 96k - 32, y = 240. */
	private static void assertRingAtKey(final xilofono pScreen, final int pKey) {
		// The scene's last child is taken to be the newest ring.
		final Sprite ring = (Sprite)GameScreens.<Scene>field(pScreen, "mScene").getLastChild();
		assertEquals(256, ring.getWidth(), 0);
		// The ring's centre x is 96k - 32: 64 for key 1 and 736 for key 8.
		assertEquals("ring of key " + pKey, pKey * 96 - 32, ring.getX() + 128, 0);
		assertEquals(240, ring.getY() + 128, 0);
	}

}
