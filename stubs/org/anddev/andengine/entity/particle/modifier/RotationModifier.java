// Stand-in for the game engine: the particle modifier RotationModifier, which keeps what it is given.
package org.anddev.andengine.entity.particle.modifier;

public class RotationModifier implements IParticleModifier {
	private final float mFromRotation;
	private final float mToRotation;
	private final float mFromTime;
	private final float mToTime;

	public RotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
