package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.util.List;

import com.badlogic.gdx.physics.box2d.World;

import android.media.MediaPlayer;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 17: balloons float in a walled world, one more every 5 s up to 6; a tap pops one or lets it escape. */
@RunWith(RobolectricTestRunner.class)
public class globosTest {


	@Test
	public void oneMoreBalloonEveryFiveSecondsUpToSixInsideTheWalls() {
		final globos screen = GameScreens.launch(globos.class).get();
		final List<Sprite> balloons = field(screen, "mGlobos");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameScreens.<MediaPlayer>field(field(screen, "mMusic"), "mMediaPlayer")).getState());
		assertEquals(0, GameScreens.<World>field(field(screen, "mPhysicsWorld"), "mWorld").getGravity().len(), 0);
		assertEquals(1, balloons.size());
		assertNotEquals(0, lastPlayOf(screen, "SonidoBalloonCrea"));
		for(int count = 2; count <= 6; count++) {
			// The balloon that came last brings the next one 5 s (and a frame) later.
			advance(count == 2 ? 4800 : 4600);
			assertEquals(count - 1, balloons.size());
			GameScreens.played(screen, "SonidoBalloonCrea");
			advance(400);
			assertEquals(count, balloons.size());
			assertNotEquals(0, lastPlayOf(screen, "SonidoBalloonCrea"));
		}
		advance(15000);
		assertEquals(6, balloons.size());
		for(final Sprite balloon : balloons) {
			final float x = GameScreens.centreX(balloon), y = GameScreens.centreY(balloon);
			assertTrue(x > 0 && x < 800 && y > 0 && y < 480);
		}
	}

	/**
	 * A tap picks popping or escaping at random: the only balloon of a fresh screen is tapped, on
	 * new screens, until both branches have been seen, and every tap must follow one or the other.
	 */
	@Test
	public void aTappedBalloonPopsOrEscapesAndTheLastBringsANewOne() {
		boolean popped = false, escaped = false;
		for(int screens = 0; screens < 40 && !(popped && escaped); screens++) {
			final ActivityController<globos> controller = GameScreens.launch(globos.class);
			final globos screen = controller.get();
			final List<Sprite> balloons = field(screen, "mGlobos");
			advance(1100); // It has grown (1 s) and can be touched.
			final Sprite balloon = balloons.get(0);
			final int textures = GameScreens.textures(screen);
			GameScreens.played(screen, "SonidoBalloonExplota"); GameScreens.played(screen, "SonidoBalloonEscapa"); GameScreens.played(screen, "SonidoBalloonCrea");
			GameScreens.tapCentre(screen, balloon);
			final boolean pops = lastPlayOf(screen, "SonidoBalloonExplota") != 0;
			assertNotEquals(pops, lastPlayOf(screen, "SonidoBalloonEscapa") != 0);
			if(pops) {
				assertTrue(GameScreens.<ParticleSystem>field(screen, "particleSystem").hasParent());
			} else {
				advance(1000);
				assertEquals(0.55f, balloon.getScaleX(), 0.05f);
				advance(900);
				assertTrue(balloons.contains(balloon));
				advance(300);
			}
			assertFalse(balloons.contains(balloon));
			assertFalse(balloon.hasParent());
			assertEquals(1, balloons.size());
			assertNotEquals(0, lastPlayOf(screen, "SonidoBalloonCrea"));
			assertEquals(textures, GameScreens.textures(screen)); // the new balloon's texture only
			popped |= pops;
			escaped |= !pops;
			controller.pause().stop().destroy();
		}
		assertTrue(popped && escaped);
	}

	/** Whether it pops or escapes, a balloon that two fingers touch in one frame goes once. */
	@Test
	public void twoFingersOnABalloonInOneFrameTakeItOnce() {
		GameScreens.multiTouch();
		final globos screen = GameScreens.start(globos.class);
		final List<Sprite> balloons = field(screen, "mGlobos");
		final World world = field(field(screen, "mPhysicsWorld"), "mWorld");
		advance(1100);
		final Sprite balloon = balloons.get(0);
		final float x = GameScreens.centreX(balloon), y = GameScreens.centreY(balloon);
		GameScreens.twoFingers(screen, x, y);
		advance(2200);
		assertFalse(balloon.hasParent());
		assertEquals(1, balloons.size());
		assertEquals(6, world.getBodyCount()); // the ground, the walls and the new balloon
	}
}
