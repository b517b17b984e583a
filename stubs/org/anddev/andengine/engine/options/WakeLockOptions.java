// Stand-in for the game engine: whether the screen is kept on while the game shows.
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
