/*
 * A Robolectric test that lets the transportes screen settle for one simulated second, then
 * handles each vehicle in turn by its z-index. For each vehicle it checks the grid position, the
 * scale of 1.5 while touched, the sounds played so far, that the vehicle follows the finger
 * exactly, and the return to scale 1 on release.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.start;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;


import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the vehicles, eight on a 4x2 grid. */
@RunWith(RobolectricTestRunner.class)
public class transportesTest {
	/** The vehicle sounds by z-index 1..8 (the vehicle's number). */
	private static final String[] SOUNDS = { "SonidoAmbulancia", "SonidoMoto", "SonidoAvion", "SonidoHelicop", "SonidoBomberos", "SonidoBarco", "SonidoCoche", "SonidoBici" };

	@Test
	public void touchPlaysItsOwnSoundDragMovesItUnderTheFingerReleaseScalesBack() {
		final transportes screen = start(transportes.class);
		advance(1000);
		for(int z = 1; z <= 8; z++) {
			final Sprite vehicle = GameScreens.spriteWithZIndex(screen, z);
			// Columns are 200 px apart and rows 240 px apart: z = 6 gives ((6 - 1) % 4) * 200 =
			// 200 and (5 / 4) * 240 = 240.
			assertEquals(((z - 1) % 4) * 200, vehicle.getX(), 0);
			assertEquals(((z - 1) / 4) * 240, vehicle.getY(), 0);
			final float x = GameScreens.centreX(vehicle);
			final float y = GameScreens.centreY(vehicle);
			touch(screen, MotionEvent.ACTION_DOWN, x, y);
			assertEquals(1.5f, vehicle.getScaleX(), 0);
			// One play per touch, and the sounds played so far are those of vehicles 1..z.
			assertEquals(z, GameScreens.plays(screen));
			for(int i = 0; i < SOUNDS.length; i++) {
				// Each vehicle is touched in order, so after vehicle z only the sounds at indexes
				// below z have played: for z = 3, Ambulancia, Moto and Avion.
				assertEquals("vehicle " + z + ", sound " + SOUNDS[i], i < z, lastPlayOf(screen, SOUNDS[i]) != 0);
			}
			touch(screen, MotionEvent.ACTION_MOVE, x + 30, y + 40);
			// A zero tolerance means the vehicle's centre moves by exactly the finger's offset of
			// (30, 40).
			assertEquals(x + 30, GameScreens.centreX(vehicle), 0);
			assertEquals(y + 40, GameScreens.centreY(vehicle), 0);
			touch(screen, MotionEvent.ACTION_UP, x + 30, y + 40);
			assertEquals(1f, vehicle.getScaleX(), 0);
		}
	}
}
