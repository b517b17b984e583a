/*
 * Starts each listed game screen with setup, pauses it and checks that it is finishing. One loop
 * covers all thirteen screens, and a failure names the screen that failed.
 */
package com.dralaria.baby.explorer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each game screen whose own code finishes on pause ends itself when it loses the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void screensThatFinishOnPauseEndWhenPaused() {
		// A one-second media length lets screens that play music open their MediaPlayer.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final Class<?>[] screens = { trenes.class, pelotas.class, sonajeros.class, shapes.class, memory.class, aviones.class, numeros.class,
				letras.class, mariposas.class, maderas.class, globos.class, pompas.class, peces.class };
		for(final Class<?> screen : screens) {
			// asSubclass lets buildActivity take a class known only as Class<?>.
			final ActivityController<?> controller = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class)).setup();
			controller.pause();
			assertTrue(screen.getSimpleName(), controller.get().isFinishing());
		}
	}
}
