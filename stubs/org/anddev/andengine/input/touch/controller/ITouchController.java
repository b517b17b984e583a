// Stand-in for the game engine: turns a motion event into the touch events that are handed on.
package org.anddev.andengine.input.touch.controller;

import java.util.List;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ITouchController {
	/** The touch events for the motion event, in view pixels. */
	List<TouchEvent> onHandleMotionEvent(MotionEvent pMotionEvent);
}
