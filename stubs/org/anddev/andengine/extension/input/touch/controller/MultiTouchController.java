// Stand-in for the game engine's multi-touch extension: passes on every pointer of a motion event.
package org.anddev.andengine.extension.input.touch.controller;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

public class MultiTouchController implements ITouchController {
	public MultiTouchController() throws MultiTouchException {
		// Reads the flag set by the last MultiTouch.isSupported(Context) call, so without such a
		// call this throws; AndEngine's constructor depends on no earlier call.
		if(!MultiTouch.isSupported()) {
			throw new MultiTouchException();
		}
	}

	@Override
	public List<TouchEvent> onHandleMotionEvent(final MotionEvent pMotionEvent) {
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		final int index = pMotionEvent.getActionIndex();
		switch(pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touchEvents.add(this.touchEvent(pMotionEvent, index, TouchEvent.ACTION_DOWN));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchEvents.add(this.touchEvent(pMotionEvent, index, TouchEvent.ACTION_UP));
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					touchEvents.add(this.touchEvent(pMotionEvent, i, pMotionEvent.getActionMasked()));
				}
				break;
		}
		return touchEvents;
	}

	private TouchEvent touchEvent(final MotionEvent pMotionEvent, final int pIndex, final int pAction) {
		return new TouchEvent(pMotionEvent.getX(pIndex), pMotionEvent.getY(pIndex), pAction, pMotionEvent.getPointerId(pIndex));
	}
}
