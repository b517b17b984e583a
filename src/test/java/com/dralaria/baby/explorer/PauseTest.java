package com.dralaria.baby.explorer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Every game screen, and the colour picker, ends itself when it loses the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void everyGameScreenEndsWhenPaused() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final Class<?>[] screens = { trenes.class, pelotas.class, sonajeros.class, shapes.class, transportes.class, memory.class, aviones.class, numeros.class,
				letras.class, mariposas.class, maderas.class, xilofono.class, globos.class, granja.class, pompas.class, peces.class, ColorPicker.class };
		for(final Class<?> screen : screens) {
			final ActivityController<?> controller = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class)).setup();
			controller.pause();
			assertTrue(screen.getSimpleName(), controller.get().isFinishing());
		}
	}
}
