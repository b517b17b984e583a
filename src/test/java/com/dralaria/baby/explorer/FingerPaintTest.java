package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: finger painting on MyView, driven by MotionEvents in its view pixels. */
@RunWith(RobolectricTestRunner.class)
public class FingerPaintTest {
	private static final int RED = 0xFFFF0000;

	@Test
	public void strokePaintsTheBitmapInTheCurrentColourAndWidth() {
		View canvas = canvasOf(startFromMenu());
		assertEquals(0, pixel(canvas, 150, 200));
		stroke(canvas, 100, 200, 200, 200);
		assertEquals(RED, pixel(canvas, 150, 200));
		assertEquals(RED, pixel(canvas, 150, 205)); // the starting width is 12
		assertEquals(0, pixel(canvas, 150, 208));
	}

	/** The column's first tap picks a width (blur's row gives 6, no blur); later taps pick brushes. */
	@Test
	public void firstColumnTapPicksAWidthThenRowsPickBrushes() {
		FingerPaint paint = startFromMenu();
		View canvas = canvasOf(paint);
		Paint brush = field(paint, "mPaint");
		tap(canvas, 30, 90);
		stroke(canvas, 100, 300, 200, 300);
		assertEquals(RED, pixel(canvas, 150, 302));
		assertEquals(0, pixel(canvas, 150, 305));
		tap(canvas, 30, 210); // eraser
		stroke(canvas, 150, 250, 150, 350);
		assertEquals(0, pixel(canvas, 150, 300));
		assertEquals(RED, pixel(canvas, 120, 300));
		tap(canvas, 30, 30); // plain drops the eraser's mode
		stroke(canvas, 100, 300, 200, 300);
		assertEquals(RED, pixel(canvas, 150, 300));
		tap(canvas, 30, 90);
		assertSame(field(paint, "mBlur"), brush.getMaskFilter());
		tap(canvas, 30, 90); // blur again takes it off
		assertNull(brush.getMaskFilter());
		tap(canvas, 30, 150);
		assertSame(field(paint, "mEmboss"), brush.getMaskFilter());
		tap(canvas, 30, 30); // plain drops the filter
		assertNull(brush.getMaskFilter());
	}

	/** Row 6 opens the width menu, where row 7 is width 24; with the menu closed row 7 clears. */
	@Test
	public void rowSevenPicksTheWidestWidthInTheMenuAndClearsOutsideIt() {
		View canvas = canvasOf(startFromMenu());
		tap(canvas, 30, 30);
		stroke(canvas, 100, 200, 200, 200);
		tap(canvas, 30, 330);
		tap(canvas, 30, 390);
		assertEquals(RED, pixel(canvas, 150, 200));
		stroke(canvas, 100, 300, 200, 300);
		assertEquals(RED, pixel(canvas, 150, 310));
		tap(canvas, 30, 390);
		assertEquals(0, pixel(canvas, 150, 200));
		assertEquals(0, pixel(canvas, 150, 300));
	}

	/** Starts FingerPaint from the intent that the menu's logo 6 starts. */
	static FingerPaint startFromMenu() {
		Intro intro = GameScreens.start(Intro.class);
		((Gallery) intro.findViewById(R.id.gallery)).performItemClick(null, 6, 6);
		return Robolectric.buildActivity(FingerPaint.class, shadowOf(intro).getNextStartedActivity()).setup().get();
	}

	static View canvasOf(FingerPaint pPaint) {
		return ((ViewGroup) pPaint.findViewById(android.R.id.content)).getChildAt(0);
	}

	static int pixel(View pCanvas, int pX, int pY) {
		return GameScreens.<Bitmap>field(pCanvas, "mBitmap").getPixel(pX, pY);
	}

	static void tap(View pCanvas, float pX, float pY) {
		send(pCanvas, MotionEvent.ACTION_DOWN, pX, pY);
		send(pCanvas, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Presses at the first point, moves to the second in 10 steps and lifts there. */
	static void stroke(View pCanvas, float pFromX, float pFromY, float pToX, float pToY) {
		send(pCanvas, MotionEvent.ACTION_DOWN, pFromX, pFromY);
		for (int i = 1; i <= 10; i++) {
			send(pCanvas, MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / 10, pFromY + (pToY - pFromY) * i / 10);
		}
		send(pCanvas, MotionEvent.ACTION_UP, pToX, pToY);
	}

	private static void send(View pCanvas, int pAction, float pX, float pY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		pCanvas.dispatchTouchEvent(event);
		event.recycle();
	}
}
