package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.tap;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: taps on empty spots add letter boxes a..z with their sounds; boxes fall, tilt and drag. */
@RunWith(RobolectricTestRunner.class)
public class letrasTest {
	@Test
	public void tapsAddLetterBoxesWithSoundsThatFallFollowTiltAndDrag() {
		final letras screen = GameScreens.start(letras.class);
		final List<PhysicsConnector> boxes = GameScreens.<PhysicsWorld>field(screen, "mPhysicsWorld").getPhysicsConnectorManager();
		final String[] sounds = { "SonidoA", "SonidoB", "SonidoC", "SonidoD" };
		for(int i = 0; i < 3; i++) {
			tap(screen, 40, 40);
			assertEquals(i + 1, boxes.size());
			assertTrue("box " + i + " says its letter", lastPlayOf(screen, sounds[i]) != 0);
			assertEquals(0, lastPlayOf(screen, sounds[i + 1]));
			advance(500);
		}
		// Each box appears in the middle and falls to the floor.
		final Shape a = boxes.get(0).getShape();
		assertEquals(368, a.getInitialX(), 0);
		advance(1500);
		assertTrue(a.getY() > 380);

		// A touch on the top box c grabs it (no new box) and the box follows the finger.
		final Shape c = boxes.get(2).getShape();
		final float x = c.getX() + 32;
		final float y = c.getY() + 32;
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		final MouseJoint joint = field(screen, "mMouseJointActive");
		assertSame(c.getUserData(), joint.getBodyB());
		for(int i = 1; i <= 5; i++) {
			touch(screen, MotionEvent.ACTION_MOVE, x + (650 - x) * i / 5, y + (150 - y) * i / 5);
		}
		advance(3000); // the light box swings about the finger before it settles
		assertEquals(3, boxes.size());
		assertEquals(650 / 32f, joint.getAnchorB().x, 0.3f);
		assertEquals(150 / 32f, joint.getAnchorB().y, 0.3f);
		touch(screen, MotionEvent.ACTION_UP, 650, 150);
		assertNull(field(screen, "mMouseJointActive"));
		assertEquals(3, boxes.size());

		// Device x -0.5 is screen x +0.5: gravity becomes the reading times 10.
		GameScreens.tilt(-0.5f, 0.3f, 9.8f);
		final Body body = (Body)a.getUserData();
		assertEquals(new Vector2(5, 3), body.getWorld().getGravity());
	}

	@Test
	public void eachTapSaysTheNextLetterUpToZAndTheTwentySeventhAddsNothing() {
		final letras screen = GameScreens.start(letras.class);
		final List<PhysicsConnector> boxes = GameScreens.<PhysicsWorld>field(screen, "mPhysicsWorld").getPhysicsConnectorManager();
		for(char letter = 'A'; letter <= 'Z'; letter++) {
			assertEquals(0, lastPlayOf(screen, "Sonido" + letter));
			tap(screen, 40, 40);
			assertTrue("box " + letter + " says its letter", lastPlayOf(screen, "Sonido" + letter) != 0);
			assertEquals(letter - 'A' + 1, boxes.size());
			advance(300);
		}
		tap(screen, 40, 40);
		assertEquals(26, boxes.size());
	}

	/** A second finger, which adds a box, neither steers nor lets go of the box that the first drags. */
	@Test
	public void aSecondFingerLeavesTheDraggedBoxToTheFirst() {
		GameScreens.multiTouch();
		final letras screen = GameScreens.start(letras.class);
		final List<PhysicsConnector> boxes = GameScreens.<PhysicsWorld>field(screen, "mPhysicsWorld").getPhysicsConnectorManager();
		tap(screen, 40, 40);
		advance(2000);
		final float x = GameScreens.centreX(boxes.get(0).getShape()), y = GameScreens.centreY(boxes.get(0).getShape());
		GameScreens.fingers(screen, MotionEvent.ACTION_DOWN, x, y);
		advance(20);
		final MouseJoint joint = field(screen, "mMouseJointActive");
		GameScreens.secondFinger(screen, x, y, 40, 40, 60, 60);
		assertEquals(2, boxes.size());
		assertSame(joint, field(screen, "mMouseJointActive"));
		assertTrue(joint.getTarget().epsilonEquals(x / 32, y / 32, 0.01f));
	}
}
