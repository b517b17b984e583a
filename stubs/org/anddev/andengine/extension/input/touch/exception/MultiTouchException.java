// Stand-in for the game engine's multi-touch extension: thrown where the device has no multi-touch.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	public MultiTouchException() {
		super("Multi-touch is not supported on this device.");
	}
}
