/*
 * Robolectric tests that start the pelotas screen through GameScreens, read its private fields by
 * name, and advance simulated time to check the physics. The first test finds the windmill shapes
 * by their user data and checks that the ball falls and the windmills turn. It then waits for the
 * first ball sound, compares its volume with the vibration, and tilts the device to check gravity
 * and rolling. The second test runs ten rounds, each placing a ball beside the hole, checking its
 * removal and replacement, and recording its fixture's density, restitution and friction to prove
 * the order of the kinds.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: balls roll among motor-driven windmills, tilt sets gravity, the hole takes each ball. */
@RunWith(RobolectricTestRunner.class)
public class pelotasTest {
	@Test
	public void ballFallsAmongTurningWindmillsSoundsOnContactAndFollowsTilt() {
		final pelotas screen = GameScreens.start(pelotas.class);
		final PhysicsWorld world = field(screen, "mPhysicsWorld");
		final Sprite ball = GameScreens.<List<Sprite>>field(screen, "mPelotas").get(0);
		final Body body = world.getPhysicsConnectorManager().findBodyByShape(ball);
		final List<Shape> windmills = new ArrayList<Shape>();
		for(final PhysicsConnector connector : world.getPhysicsConnectorManager()) {
			// Windmills are told apart from other connected shapes only by the user data string
			// "RevoluteJoint", and the test expects exactly three.
			if("RevoluteJoint".equals(connector.getShape().getUserData())) {
				windmills.add(connector.getShape());
			}
		}
		assertEquals(3, windmills.size());
		// The test reads 0 from lastPlayOf as no play yet, so the ball sound must not sound at
		// start.
		assertEquals(0, lastPlayOf(screen, "SonidoPelota"));

		advance(1500);
		assertTrue("the ball falls", ball.getY() > 100);
		for(final Shape windmill : windmills) {
			assertTrue("each windmill's motor turns it", Math.abs(windmill.getRotation()) > 5);
		}
		// At the first contact that ends, the ball sound plays at speed / 20 and vibrates speed ms.
		for(int ms = 0; ms < 3000 && lastPlayOf(screen, "SonidoPelota") == 0; ms += 16) {
			advance(16);
		}
		// Fails if no contact ended within the 3 s polled in 16 ms steps.
		assertTrue(lastPlayOf(screen, "SonidoPelota") != 0);
		// The volume is read from the Sound's private mVolume, the value that the last play used.
		final float volume = field(field(screen, "SonidoPelota"), "mVolume");
		final long vibration = shadowOf((Vibrator)screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
		assertTrue(vibration > 0);
		// Volume is speed / 20 and vibration is speed ms, so vibration is about volume * 20 within
		// 1 ms: a speed of 140 gives volume 7 and 140 ms.
		assertEquals(vibration, volume * 20, 1);

		// Device x -0.5 is screen x +0.5: gravity becomes the reading times 10, and the ball rolls right.
		final float x = ball.getX();
		GameScreens.tilt(-0.5f, 0.25f, 9.8f);
		// The x reading is negated and scaled, -0.5 giving 0.5 * 10 = 5, and y gives 0.25 * 10 =
		// 2.5, while the z reading 9.8 takes no part.
		assertEquals(new Vector2(5, 2.5f), body.getWorld().getGravity());
		advance(1000);
		// At least 30 px to the right after one simulated second of the new gravity.
		assertTrue("the ball rolls with the tilt", ball.getX() > x + 30);
	}

	@Test
	public void ballInHoleShrinksAndGoesAndTheNextOfNineComesInTurn() {
		final pelotas screen = GameScreens.start(pelotas.class);
		final PhysicsWorld world = field(screen, "mPhysicsWorld");
		final List<Sprite> balls = field(screen, "mPelotas");
		final List<String> kinds = new ArrayList<String>();
		final int textures = GameScreens.textures(screen);
		for(int n = 0; n < 10; n++) {
			advance(1800); // the ball's zoom-in is over
			assertEquals(1, balls.size());
			final Sprite ball = balls.get(0);
			final Body body = world.getPhysicsConnectorManager().findBodyByShape(ball);
			// Each ball's first fixture gives a density/restitution/friction key, so a ball's kind
			// can be compared by string.
			final Fixture fixture = body.getFixtureList().get(0);
			kinds.add(fixture.getDensity() + "/" + fixture.getRestitution() + "/" + fixture.getFriction());
			// Next to the hole's centre (660 + 32, 60 + 32) px.
			body.setTransform(692 / 32f, 92 / 32f, 0);
			// Zeroing the velocity keeps the ball where it was placed instead of carrying its
			// earlier speed past the hole; the placement divides pixels by 32 to get physics
			// units.
			body.setLinearVelocity(0, 0);
			advance(100);
			if(n == 0) {
				// Shrink and silence are only checked on the first round, 100 ms after the ball
				// reaches the hole.
				assertTrue("the ball shrinks in the hole", ball.getScaleX() < 0.9f);
				assertEquals(0, lastPlayOf(screen, "SonidoHoyo"));
			}
			advance(1000);
			assertFalse("the ball is removed", balls.contains(ball));
			assertFalse(ball.hasParent());
			// The ball's physics connector has gone too, not just its sprite.
			assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(ball));
			assertEquals(1, balls.size());
			assertNotSame(ball, balls.get(0));
			// The texture count is unchanged because the old ball's texture is freed as the new
			// ball's is loaded.
			assertEquals(textures, GameScreens.textures(screen)); // the new ball's texture only
		}
		assertTrue(lastPlayOf(screen, "SonidoHoyo") != 0);
		// Balls p0..p8 (each with its own physics) come in turn, then p0 again.
		assertEquals(kinds.toString(), 9, new HashSet<String>(kinds.subList(0, 9)).size());
		assertEquals("0.5/0.0/1.0", kinds.get(0));
		assertEquals(kinds.get(0), kinds.get(9));
	}
}
