// Stand-in for the game engine: the easing curve EaseCubicOut.
package org.anddev.andengine.util.modifier.ease;

/**
 * Cubic ease-out: fast at first, levelling off toward one.
 */
public class EaseCubicOut implements IEaseFunction {
	private static EaseCubicOut INSTANCE;

	public static EaseCubicOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseCubicOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return (t - 1) * (t - 1) * (t - 1) + 1;
	}
}
