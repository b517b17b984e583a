/*
 * Checks the colour picker from both ends: FingerPaint's colour row starts it for a result, and
 * the code it returns decides FingerPaint's stroke colour. The result code is the index of the
 * touched swatch. The picker reads touches in its 1024x640 camera, so touch scales points from
 * that camera and not from the 800x480 one.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 4: the colour picker, started for a result by FingerPaint's colour row (camera 1024x640). */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
	@Test
	public void touchedSwatchIsReturnedAndFingerPaintPaintsInItsColour() {
		FingerPaint paint = FingerPaintTest.startFromMenu();
		View canvas = FingerPaintTest.canvasOf(paint);
		IntentForResult request = colourRow(paint, canvas);
		// FingerPaint asks with request code 4, and the picker gets FingerPaint's own start
		// intent.
		assertEquals(4, request.requestCode);
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, request.intent).setup().get();
		List<Rectangle> swatches = swatches(picker);
		// The swatches are read from the scene's last layer, so the count takes in every child of
		// that layer.
		assertEquals(60, swatches.size());
		Rectangle swatch = swatches.get(13);
		// The point is the swatch's centre in camera units; touch turns it into view pixels.
		touch(picker, swatch.getX() + swatch.getWidth() / 2, swatch.getY() + swatch.getHeight() / 2);
		assertTrue(picker.isFinishing());
		assertEquals(13, shadowOf(picker).getResultCode());
		// Robolectric finds the request by its intent and hands code 13 and the picker's result
		// intent to FingerPaint's onActivityResult.
		shadowOf(paint).receiveResult(request.intent, 13, shadowOf(picker).getResultIntent());
		// A Rectangle keeps its colour as floats from 0 to 1, so each one times 255, rounded,
		// gives the byte that Color.rgb expects.
		float red = field(swatch, "mRed"), green = field(swatch, "mGreen"), blue = field(swatch, "mBlue");
		assertEquals(Color.rgb(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255)), FingerPaintTest.strokePaint(canvas).getColor());
	}

	/** Back returns the cancel code, 0, which is also the first swatch's: FingerPaint keeps its colour. */
	@Test
	public void backLeavesTheColourAsItIs() {
		FingerPaint paint = FingerPaintTest.startFromMenu();
		View canvas = FingerPaintTest.canvasOf(paint);
		IntentForResult request = colourRow(paint, canvas);
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, request.intent).setup().get();
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		shadowOf(paint).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// FingerPaint starts in opaque red, so the stroke after Back still shows that colour.
		assertEquals(0xFFFF0000, FingerPaintTest.strokePaint(canvas).getColor());
	}

	/** The nearest-corner pick, shifted back half a cell, keeps a touch 2 px inside each edge on its swatch. */
	@Test
	public void touchNearASwatchBorderPicksThatSwatch() {
		ColorPicker picker = GameScreens.start(ColorPicker.class);
		Rectangle swatch = swatches(picker).get(13);
		float left = swatch.getX(), top = swatch.getY(), right = left + swatch.getWidth(), bottom = top + swatch.getHeight();
		float[][] points = { { left + 2, top + 2 }, { right - 2, top + 2 }, { left + 2, bottom - 2 }, { right - 2, bottom - 2 } };
		for (float[] point : points) {
			touch(picker, point[0], point[1]);
			// The code is checked after every touch, so each of the four corner points must end
			// with swatch 13.
			assertEquals(13, shadowOf(picker).getResultCode());
		}
	}

	/** Taps FingerPaint's colour row, after the first column tap, which is a width choice; gives the picker's start. */
	private static IntentForResult colourRow(FingerPaint pPaint, View pCanvas) {
		// These points are view pixels and reach the canvas unscaled.
		FingerPaintTest.tap(pCanvas, 30, 270);
		FingerPaintTest.tap(pCanvas, 30, 270);
		// This takes the start that the second tap recorded and removes it from the shadow's
		// queue.
		return shadowOf(pPaint).getNextStartedActivityForResult();
	}

	private static List<Rectangle> swatches(ColorPicker pPicker) {
		// The layer's children are handed back as Rectangles with no check of their type.
		IEntity layer = GameScreens.<Engine>field(pPicker, "mEngine").getScene().getLastChild();
		return field(layer, "mChildren");
	}

	private static void touch(ColorPicker pPicker, float pX, float pY) {
		GameScreens.touch(pPicker, MotionEvent.ACTION_DOWN, pX, pY, 1024, 640);
	}
}
