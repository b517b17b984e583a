package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.start;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;


import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the rattles, six instruments in a walled, gravity-free world. */
@RunWith(RobolectricTestRunner.class)
public class sonajerosTest {
	/** The instrument sounds by z-index 1..6 (the instrument's number). */
	private static final String[] SOUNDS = { "SonidoPandereta", "SonidoMaraca", "SonidoCascabel", "SonidoCastanuela", "SonidoJuego", "SonidoCampanilla" };

	@Test
	public void touchPlaysItsOwnSoundScalesUpAndReleaseScalesBack() {
		final sonajeros screen = start(sonajeros.class);
		advance(2000);
		for(int z = 1; z <= 6; z++) {
			final Sprite instrument = GameScreens.spriteWithZIndex(screen, z);
			// Laid out on a 3x2 grid, those at the edges pushed just inside the 2 px walls, and
			// without gravity still there after two seconds.
			assertEquals(Math.max(((z - 1) % 3) * 800 / 3, 2.5f), instrument.getX(), 0.5f);
			assertEquals(Math.max(((z - 1) / 3) * 240, 2.5f), instrument.getY(), 0.5f);
			touch(screen, MotionEvent.ACTION_DOWN, GameScreens.centreX(instrument), GameScreens.centreY(instrument));
			assertEquals(1.5f, instrument.getScaleX(), 0);
			// One play per touch, and the sounds played so far are those of instruments 1..z.
			assertEquals(z, GameScreens.plays(screen));
			for(int i = 0; i < SOUNDS.length; i++) {
				assertEquals("instrument " + z + ", sound " + SOUNDS[i], i < z, lastPlayOf(screen, SOUNDS[i]) != 0);
			}
			touch(screen, MotionEvent.ACTION_UP, GameScreens.centreX(instrument), GameScreens.centreY(instrument));
			assertEquals(1f, instrument.getScaleX(), 0);
		}
	}

	@Test
	public void dragMovesTheBodyAndReplaysTheSoundEverySeventeenthMove() {
		final sonajeros screen = start(sonajeros.class);
		advance(500);
		final Sprite pandereta = GameScreens.spriteWithZIndex(screen, 1);
		final float x = GameScreens.centreX(pandereta);
		final float y = GameScreens.centreY(pandereta);
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		assertEquals(1, GameScreens.plays(screen));
		for(int move = 1; move <= 34; move++) {
			touch(screen, MotionEvent.ACTION_MOVE, x, y + move);
			assertEquals("plays after move " + move, 1 + move / 17, GameScreens.plays(screen));
			assertEquals(x, GameScreens.centreX(pandereta), 0.5f);
			assertEquals(y + move, GameScreens.centreY(pandereta), 0.5f);
		}
		touch(screen, MotionEvent.ACTION_UP, x, y + 34);
		assertEquals(1f, pandereta.getScaleX(), 0);
		for(int i = 1; i < SOUNDS.length; i++) {
			assertEquals(SOUNDS[i], 0, lastPlayOf(screen, SOUNDS[i]));
		}
	}
}
