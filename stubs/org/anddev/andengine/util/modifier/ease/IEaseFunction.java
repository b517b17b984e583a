// Stand-in for the game engine: maps the elapsed part of a duration to the eased fraction.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
