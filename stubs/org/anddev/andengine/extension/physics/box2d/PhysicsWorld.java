// Stand-in for the game engine's Box2D extension: an update handler that steps a real Box2D
// World by the elapsed time and then moves each connected shape to its body.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	/**
	 * Fixed at 8 and 8 here; AndEngine takes both as constructor arguments, with 8 as the default.
	 */
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	static {
		// Loads libGDX's natives, where AndEngine's extension loads its own Box2D library.
		GdxNativesLoader.load();
	}

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() { return this.mPhysicsConnectorManager; }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for(final PhysicsConnector connector : new ArrayList<PhysicsConnector>(this.mPhysicsConnectorManager)) {
			connector.onUpdate();
		}
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public Body createBody(final BodyDef pBodyDef) { return this.mWorld.createBody(pBodyDef); }
	public void destroyBody(final Body pBody) { this.mWorld.destroyBody(pBody); }
	public Joint createJoint(final JointDef pJointDef) { return this.mWorld.createJoint(pJointDef); }
	public void destroyJoint(final Joint pJoint) { this.mWorld.destroyJoint(pJoint); }
	public void setGravity(final Vector2 pGravity) { this.mWorld.setGravity(pGravity); }
	public void setContactListener(final ContactListener pContactListener) { this.mWorld.setContactListener(pContactListener); }
}
