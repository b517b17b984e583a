// Stand-in for the game engine: an accelerometer reading in the screen's axes (x to the right,
// y pointing down), so that a device held upright reads a positive y.
package org.anddev.andengine.sensor.accelerometer;

import android.view.Surface;

public class AccelerometerData {
	private final float mX;
	private final float mY;

	/** Takes the sensor's values (device axes) and the display's rotation. */
	public AccelerometerData(final float[] pValues, final int pDisplayRotation) {
		switch(pDisplayRotation) {
			case Surface.ROTATION_90:
				this.mX = pValues[1];
				this.mY = pValues[0];
				break;
			case Surface.ROTATION_180:
				this.mX = pValues[0];
				this.mY = -pValues[1];
				break;
			case Surface.ROTATION_270:
				this.mX = -pValues[1];
				this.mY = -pValues[0];
				break;
			default:
				this.mX = -pValues[0];
				this.mY = pValues[1];
		}
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
