/*
 * Checks the goodbye screen as it really opens: Back on the menu records a started intent, and
 * Exit is built from that intent. The test then checks its picture and that a click on it finishes
 * the screen.
 */
package com.dralaria.baby.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 2: the exit screen, started the way the menu starts it on Back. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
	@Test
	public void showsPictureAndTapClosesIt()
	{
		// A one-second media length lets the menu's MediaPlayer prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// This is the intent that Intro started on Back, and it is consumed here.
		Intent started = shadowOf(intro).getNextStartedActivity();

		Exit exit = Robolectric.buildActivity(Exit.class, started).setup().get();
		ImageView image = (ImageView) exit.findViewById(R.id.imageView1);
		assertTrue(image.isShown());
		// The drawable must come from the fondoexit resource.
		assertEquals(R.drawable.fondoexit, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The screen stays open until the picture is clicked.
		assertFalse(exit.isFinishing());
		image.performClick();
		assertTrue(exit.isFinishing());
	}
}
