package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 15: fourteen wooden pieces fall under gravity (0,80) inside walls; a touch drags one. */
@RunWith(RobolectricTestRunner.class)
public class maderasTest {
	@Test
	public void piecesFallToRestOnTheFloorAndOneIsDraggedByTouch() {
		for(int screens = 0; ; screens++) {
			assertTrue(screens < 5);
			final ActivityController<maderas> controller = GameScreens.launch(maderas.class);
			if(fallAndDrag(controller.get())) {
				return;
			}
			controller.pause().stop().destroy();
		}
	}

	/**
	 * The pieces fall to rest and the top one is dragged up and let go above x 400. False, before
	 * the drag, when the pile there stands so high that it would hold the piece up.
	 */
	private static boolean fallAndDrag(final maderas screen) {
		final PhysicsWorld world = field(screen, "mPhysicsWorld");
		assertEquals(14, world.getPhysicsConnectorManager().size());
		assertEquals(new Vector2(0, 80), world.getPhysicsConnectorManager().get(0).getBody().getWorld().getGravity());

		advance(8000);
		// A piece may still slide down the pile at 8 s: the pile gets up to 12 s more to settle.
		for(int wait = 0; wait < 12 && moving(world); wait++) {
			advance(1000);
		}
		Shape top = null;
		for(final PhysicsConnector connector : world.getPhysicsConnectorManager()) {
			final Shape piece = connector.getShape();
			final float centreY = piece.getY() + piece.getHeight() / 2;
			assertTrue("and stays inside the walls", piece.getX() > -piece.getWidth() / 2 && piece.getX() + piece.getWidth() / 2 < 800 && centreY < 478);
			assertTrue("and comes to rest", connector.getBody().getLinearVelocity().len() < 0.1f);
			if(top == null || piece.getY() < top.getY()) {
				top = piece;
			}
		}
		int onFloor = 0;
		for(final Contact contact : world.getPhysicsConnectorManager().get(0).getBody().getWorld().getContactList()) {
			final Body a = contact.getFixtureA().getBody();
			final Body b = contact.getFixtureB().getBody();
			if(contact.isTouching() && (isFloor(a) || isFloor(b))) {
				onFloor++;
			}
		}
		assertTrue("the lowest pieces lie on the floor", onFloor >= 3);
		for(final PhysicsConnector connector : world.getPhysicsConnectorManager()) {
			final Shape piece = connector.getShape();
			if(piece != top && piece.getX() < 470 && piece.getX() + piece.getWidth() > 330 && piece.getY() < 270) {
				return false;
			}
		}

		// Press on the topmost piece and drag it up to (400, 100): the touched point follows the finger.
		final float x = GameScreens.centreX(top);
		final float y = GameScreens.centreY(top);
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		final MouseJoint joint = field(screen, "mMouseJointActive");
		assertNotNull("the touch grabs a piece", joint);
		final Body grabbed = joint.getBodyB();
		for(int i = 1; i <= 5; i++) {
			touch(screen, MotionEvent.ACTION_MOVE, x + (400 - x) * i / 5, y + (100 - y) * i / 5);
		}
		advance(500);
		assertEquals(400 / 32f, joint.getAnchorB().x, 0.3f);
		assertEquals(100 / 32f, joint.getAnchorB().y, 0.3f);

		// Released, the piece falls back.
		touch(screen, MotionEvent.ACTION_UP, 400, 100);
		assertNull(field(screen, "mMouseJointActive"));
		advance(1000);
		assertTrue(grabbed.getPosition().y > 200 / 32f);
		return true;
	}

	/** A second finger on another piece neither steers nor lets go of the piece that the first drags. */
	@Test
	public void aSecondFingerLeavesTheDraggedPieceToTheFirst() {
		GameScreens.multiTouch();
		final maderas screen = GameScreens.start(maderas.class);
		final PhysicsWorld world = field(screen, "mPhysicsWorld");
		advance(8000);
		final Shape first = world.getPhysicsConnectorManager().get(0).getShape(), second = world.getPhysicsConnectorManager().get(13).getShape();
		final float x = GameScreens.centreX(first), y = GameScreens.centreY(first);
		GameScreens.fingers(screen, MotionEvent.ACTION_DOWN, x, y);
		advance(20);
		final MouseJoint joint = field(screen, "mMouseJointActive");
		assertNotNull(joint);
		GameScreens.secondFinger(screen, x, y, GameScreens.centreX(second), GameScreens.centreY(second), 400, 100);
		assertSame(joint, field(screen, "mMouseJointActive"));
		assertTrue(joint.getTarget().epsilonEquals(x / 32, y / 32, 0.01f));
		GameScreens.fingers(screen, MotionEvent.ACTION_UP, x, y);
		advance(20);
		assertNull(field(screen, "mMouseJointActive"));
	}

	private static boolean moving(final PhysicsWorld pWorld) {
		for(final PhysicsConnector connector : pWorld.getPhysicsConnectorManager()) {
			if(connector.getBody().getLinearVelocity().len() >= 0.1f) {
				return true;
			}
		}
		return false;
	}

	/** The floor is the static 2 px strip along the bottom edge, its centre at y 479 px. */
	private static boolean isFloor(final Body pBody) {
		return pBody.getType() == BodyType.StaticBody && Math.abs(pBody.getPosition().y - 479 / 32f) < 0.01f;
	}
}
