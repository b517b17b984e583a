package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: count the balls and tap the number; the right one brings the next turn at 4 s. */
@RunWith(RobolectricTestRunner.class)
public class numerosTest {
	@Test
	public void wrongButtonShowsWaveRightOneClearsTheBallsAndBringsTheNextTurn() {
		final numeros screen = GameScreens.start(numeros.class);
		final Scene scene = field(screen, "mScene");
		final List<Sprite> balls = field(screen, "mPelotas");
		final Integer[] counts = field(screen, "Baraja_Faces");
		final int n = balls.size();
		assertEquals((int)counts[0], n);
		advance(2000);

		// Device x -1 is screen x +1: gravity becomes the reading times 3.
		GameScreens.tilt(-1, 2, 9.8f);
		final PhysicsWorld world = field(screen, "mPhysicsWorld");
		assertEquals(new Vector2(3, 6), world.getPhysicsConnectorManager().findBodyByShape(balls.get(0)).getWorld().getGravity());

		// A wrong button says its number and shows a wave at its centre for 0.5 s.
		final int wrong = n % 9 + 1;
		tapButton(screen, wrong);
		assertTrue(lastPlayOf(screen, "Sonido" + wrong) != 0);
		final Sprite wave = (Sprite)scene.getLastChild();
		assertEquals(256, wave.getWidth(), 0);
		assertEquals(buttonX(wrong), wave.getX() + 128, 0);
		advance(600);
		assertFalse(wave.hasParent());
		assertEquals(n, balls.size());

		// The right button says its number and pulses, the balls shrink, applause at 0.5 s.
		tapButton(screen, n);
		assertTrue(lastPlayOf(screen, "Sonido" + n) != 0);
		final Sprite button = (Sprite)scene.getLastChild();
		assertEquals(n, button.getZIndex());
		advance(300);
		assertEquals(0, lastPlayOf(screen, "SonidoV"));
		advance(500);
		assertTrue(lastPlayOf(screen, "SonidoV") != 0);
		assertTrue(button.getScaleX() > 1.5f);
		final Sprite first = balls.get(0);
		assertTrue(first.getScaleX() < 0.2f);
		// The balls go at 3 s, the next turn comes at 4 s.
		advance(2000);
		assertEquals(n, balls.size());
		advance(500);
		assertEquals(0, balls.size());
		assertFalse(first.hasParent());
		advance(500);
		assertEquals(0, balls.size());
		advance(500);
		assertEquals((int)counts[1], balls.size());
	}

	@Test
	public void eachCountComesOncePerNineTurnsAndEachButtonSaysItsNumber() {
		final numeros screen = GameScreens.start(numeros.class);
		final List<Sprite> balls = field(screen, "mPelotas");
		final List<Integer> seen = new ArrayList<Integer>();
		for(int turn = 0; turn < 10; turn++) {
			final int n = balls.size();
			seen.add(n);
			tapButton(screen, n);
			if(turn < 9) {
				assertTrue("button " + n + " says its number", lastPlayOf(screen, "Sonido" + n) != 0);
			}
			advance(4100);
		}
		assertEquals(seen.toString(), new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), new HashSet<Integer>(seen.subList(0, 9)));
		assertEquals("the tenth turn starts the same nine again", seen.get(0), seen.get(9));
	}

	/** Button k (1..9) is 80 px wide at x = (k - 1) * 85 + 20, y = 390. */
	private static float buttonX(final int pNumber) {
		return (pNumber - 1) * 85 + 60;
	}

	private static void tapButton(final numeros pScreen, final int pNumber) {
		tap(pScreen, buttonX(pNumber), 430);
	}
}
