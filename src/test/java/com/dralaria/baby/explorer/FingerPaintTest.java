package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/** Job 3: finger painting on MyView, driven by MotionEvents in its view pixels; read from what its bitmap's canvas recorded. */
@RunWith(RobolectricTestRunner.class)
public class FingerPaintTest {
	private static final int RED = 0xFFFF0000;
	private static final String STROKE = "Path [Point(100.0,200.0,MOVE_TO), Point(200.0,200.0,LINE_TO)]";

	@Test
	public void strokePaintsTheBitmapInTheCurrentColourAndWidth() {
		View canvas = canvasOf(startFromMenu());
		assertFalse(drawn(canvas).contains("Path"));
		Paint paint = strokePaint(canvas);
		assertEquals(RED, paint.getColor());
		assertEquals(12, paint.getStrokeWidth(), 0);
	}

	/** The column's first tap picks a width (blur's row gives 6, no blur); later taps pick brushes. */
	@Test
	public void firstColumnTapPicksAWidthThenRowsPickBrushes() {
		FingerPaint paint = startFromMenu();
		View canvas = canvasOf(paint);
		tap(canvas, 30, 90);
		Paint stroke = strokePaint(canvas);
		assertEquals(6, stroke.getStrokeWidth(), 0);
		assertNull(stroke.getMaskFilter());
		tap(canvas, 30, 210); // eraser
		assertEquals(BlendMode.CLEAR, strokePaint(canvas).getBlendMode());
		tap(canvas, 30, 30); // plain drops the eraser's mode
		stroke = strokePaint(canvas);
		assertNull(stroke.getXfermode());
		assertEquals(RED, stroke.getColor());
		tap(canvas, 30, 90);
		assertSame(field(paint, "mBlur"), strokePaint(canvas).getMaskFilter());
		tap(canvas, 30, 90); // blur again takes it off
		assertNull(strokePaint(canvas).getMaskFilter());
		tap(canvas, 30, 150);
		assertSame(field(paint, "mEmboss"), strokePaint(canvas).getMaskFilter());
		tap(canvas, 30, 30); // plain drops the filter
		assertNull(strokePaint(canvas).getMaskFilter());
	}

	/**
	 * Row 6 opens the width menu, where row 7 is width 24; with the menu closed row 7 clears the
	 * whole display, here larger than 1280x760.
	 */
	@Test
	@Config(qualifiers = "w1400dp-h900dp")
	public void rowSevenPicksTheWidestWidthInTheMenuAndClearsOutsideIt() {
		View canvas = canvasOf(startFromMenu());
		Bitmap display = field(canvas, "mBitmap");
		tap(canvas, 30, 30);
		strokePaint(canvas);
		tap(canvas, 30, 330);
		tap(canvas, 30, 390);
		assertTrue(drawn(canvas).contains(STROKE));
		assertEquals(24, strokePaint(canvas).getStrokeWidth(), 0);
		tap(canvas, 30, 390);
		assertFalse(drawn(canvas).contains(STROKE));
		Bitmap cleared = field(canvas, "mBitmap");
		assertEquals(1400, display.getWidth());
		assertEquals(display.getWidth(), cleared.getWidth());
		assertEquals(display.getHeight(), cleared.getHeight());
		strokePaint(canvas); // the new bitmap takes strokes
	}

	/** Starts FingerPaint from the intent that the menu's logo 6 starts. */
	static FingerPaint startFromMenu() {
		Intro intro = GameScreens.start(Intro.class);
		((Gallery) intro.findViewById(R.id.gallery)).performItemClick(null, 6, 6);
		return Robolectric.buildActivity(FingerPaint.class, shadowOf(intro).getNextStartedActivity()).setup().get();
	}

	static View canvasOf(FingerPaint pPaint) {
		return GameScreens.view(pPaint);
	}

	/** What the canvas on MyView's bitmap has drawn there, one line a drawing. */
	static String drawn(View pCanvas) {
		return shadowOf(GameScreens.<Bitmap>field(pCanvas, "mBitmap")).getDescription();
	}

	static void tap(View pCanvas, float pX, float pY) {
		GameScreens.send(pCanvas, MotionEvent.ACTION_DOWN, pX, pY);
		GameScreens.send(pCanvas, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Strokes from (100,200) to (200,200) in 10 moves; gives the Paint it was drawn into the bitmap with. */
	static Paint strokePaint(View pCanvas) {
		GameScreens.send(pCanvas, MotionEvent.ACTION_DOWN, 100, 200);
		for (int i = 1; i <= 10; i++) {
			GameScreens.send(pCanvas, MotionEvent.ACTION_MOVE, 100 + 10 * i, 200);
		}
		GameScreens.send(pCanvas, MotionEvent.ACTION_UP, 200, 200);
		assertTrue(drawn(pCanvas).endsWith("\n" + STROKE));
		ShadowCanvas canvas = shadowOf(GameScreens.<Canvas>field(pCanvas, "mCanvas"));
		return canvas.getDrawnPathPaint(canvas.getPathPaintHistoryCount() - 1);
	}
}
