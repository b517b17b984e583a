// Stand-in for the game engine: the default touch controller; it passes on the first pointer only.
package org.anddev.andengine.input.touch.controller;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public class SingleTouchController implements ITouchController {
	@Override
	public List<TouchEvent> onHandleMotionEvent(final MotionEvent pMotionEvent) {
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		final int action = pMotionEvent.getActionMasked();
		if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchEvents.add(new TouchEvent(pMotionEvent.getX(0), pMotionEvent.getY(0), action, pMotionEvent.getPointerId(0)));
		}
		return touchEvents;
	}
}
