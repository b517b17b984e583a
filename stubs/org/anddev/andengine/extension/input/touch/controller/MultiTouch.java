// Stand-in for the game engine's multi-touch extension: reads the device's multi-touch features
// from the PackageManager. The last answer of isSupported decides whether a MultiTouchController
// can be made.
package org.anddev.andengine.extension.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public class MultiTouch {
	private static boolean sSupported;

	public static boolean isSupported(final Context pContext) {
		sSupported = pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		return sSupported;
	}

	public static boolean isSupportedDistinct(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
	}

	static boolean isSupported() {
		return sSupported;
	}
}
