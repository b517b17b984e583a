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

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import android.media.MediaPlayer;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 19: bubbles come with a water sound and drift; a tap pops one; none left brings one after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class pompasTest {

	@Test
	public void aBubbleDriftsATapPopsItAndTheNextComesTwoSecondsLater() {
		final pompas screen = GameScreens.start(pompas.class);
		final List<Sprite> bubbles = field(screen, "mPompas");
		final PhysicsWorld physics = field(screen, "mPhysicsWorld");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameScreens.<MediaPlayer>field(field(screen, "mMusic"), "mMediaPlayer")).getState());
		assertNotEquals(0, lastPlayOf(screen, "SonidoAgua"));
		assertEquals(1, bubbles.size());
		final Sprite bubble = bubbles.get(0);
		final int textures = GameScreens.textures(screen);
		advance(96);
		final Vector2 velocity = physics.getPhysicsConnectorManager().findBodyByShape(bubble).getLinearVelocity().cpy().scl(32);
		assertTrue(velocity.x > 0 || velocity.y > 0);
		final float x = bubble.getX(), y = bubble.getY();
		advance(480);
		assertEquals(x + velocity.x * 0.48f, bubble.getX(), 1);
		assertEquals(y + velocity.y * 0.48f, bubble.getY(), 1);

		GameScreens.played(screen, "SonidoAgua");
		GameScreens.tapCentre(screen, bubble);
		assertNotEquals(0, lastPlayOf(screen, "SonidoExplota"));
		assertTrue(GameScreens.<ParticleSystem>field(screen, "particleSystemPompa").hasParent());
		assertTrue(bubbles.isEmpty());
		assertFalse(bubble.hasParent());
		assertEquals(0, GameScreens.<World>field(physics, "mWorld").getBodyCount());
		assertEquals(textures - 1, GameScreens.textures(screen)); // a bubble's own texture goes with it
		advance(1900);
		assertTrue(bubbles.isEmpty());
		assertEquals(0, lastPlayOf(screen, "SonidoAgua"));
		advance(200);
		assertEquals(1, bubbles.size());
		assertNotEquals(0, lastPlayOf(screen, "SonidoAgua"));
		assertEquals(textures, GameScreens.textures(screen));
	}

	@Test
	public void twoFingersOnABubbleInOneFramePopItOnce() {
		GameScreens.multiTouch();
		final pompas screen = GameScreens.start(pompas.class);
		final List<Sprite> bubbles = field(screen, "mPompas");
		final Sprite bubble = bubbles.get(0);
		final float x = GameScreens.centreX(bubble), y = GameScreens.centreY(bubble);
		GameScreens.twoFingers(screen, x, y);
		advance(40);
		assertTrue(bubbles.isEmpty());
		assertFalse(bubble.hasParent());
		advance(2100);
		assertEquals(1, bubbles.size());
	}

	/**
	 * Each bubble brings its successor 10 s after it came, even when popped; a pop that leaves one
	 * brings none. A bubble is on screen for its first 1.6 s and stays listed for its first 6.8 s
	 * (it drifts at most 190 px/s, and is removed 2000 px away).
	 */
	@Test
	public void eachBubbleBringsASuccessorAfterTenSeconds() {
		final pompas screen = GameScreens.start(pompas.class);
		final List<Sprite> bubbles = field(screen, "mPompas");
		advance(1560);
		GameScreens.tapCentre(screen, bubbles.get(0)); // The next comes 2 s later, at 3.6 s.
		advance(2200);
		assertEquals(1, bubbles.size());
		final Sprite second = bubbles.get(0);
		GameScreens.played(screen, "SonidoAgua");
		advance(6100); // 9.9 s
		assertEquals(0, lastPlayOf(screen, "SonidoAgua"));
		advance(200); // The first bubble's successor has come, at 10 s.
		assertNotEquals(0, lastPlayOf(screen, "SonidoAgua"));
		assertEquals(2, bubbles.size());
		GameScreens.played(screen, "SonidoAgua");
		GameScreens.tapCentre(screen, bubbles.get(1));
		assertEquals(List.of(second), bubbles);
		advance(2150);
		assertEquals(0, lastPlayOf(screen, "SonidoAgua"));
	}
}
