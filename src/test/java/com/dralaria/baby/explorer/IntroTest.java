/*
 * Checks the start menu's gallery, music and navigation. setUp builds a fresh Intro for each test
 * and keeps the shadow of the MediaPlayer it creates. With that shadow, each test can check
 * whether a tap, a pause or Back stopped the music. Methods run in name order, so
 * launchShowsSeventeenLogosAndPlaysMusic goes first.
 */
package com.dralaria.baby.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Job 1: the start menu, started as the host starts the launcher activity (launch test first). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IntroTest
{
	/**
	 * The controller is kept so that pauseStopsMusic can move the menu through its lifecycle.
	 */
	private ActivityController<Intro> controller;
	private Intro intro;
	/**
	 * This is set by the create listener, so it holds the shadow of the last MediaPlayer created.
	 */
	private ShadowMediaPlayer music;

	@Before
	public void setUp()
	{
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each new MediaPlayer replaces the shadow held in music.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
		// setup runs create, start and resume, so the music has started before any test body runs.
		controller = Robolectric.buildActivity(Intro.class).setup();
		intro = controller.get();
	}

	@Test
	public void launchShowsSeventeenLogosAndPlaysMusic()
	{
		Gallery gallery = (Gallery) intro.findViewById(R.id.gallery);
		assertEquals(17, gallery.getAdapter().getCount());
		ImageView first = (ImageView) gallery.getSelectedView();
		// Position 0 is selected at launch, and it shows logo0.
		assertEquals(R.drawable.logo0, shadowOf(first.getDrawable()).getCreatedFromResId());
		assertEquals(State.STARTED, music.getState());
	}

	@Test
	public void logoTapStopsMusicAndStartsItsScreen()
	{
		Gallery gallery = (Gallery) intro.findViewById(R.id.gallery);
		View logo = gallery.getSelectedView();
		// The centre of the selected logo, in the gallery's coordinates, which is where the touch
		// goes.
		float x = logo.getLeft() + logo.getWidth() / 2f, y = logo.getTop() + logo.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at one point 50 ms apart make a tap, which the Gallery treats as a click on
		// item 0.
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(State.STOPPED, music.getState());
		assertEquals(trenes.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		// Gallery positions and the screens they must start, matched by index.
		int[] positions = {0, 5, 6, 9, 16};
		Class<?>[] screens = {trenes.class, memory.class, FingerPaint.class, letras.class, peces.class};
		ShadowActivity shadow = shadowOf(intro);
		for (int i = 0; i < positions.length; i++)
		{
			// A click with a null view is enough, since only the position decides the screen.
			gallery.performItemClick(null, positions[i], positions[i]);
			assertEquals(State.STOPPED, music.getState());
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
			// Each start must be followed by the zoom_enter transition.
			assertEquals(R.anim.zoom_enter, shadow.getPendingTransitionEnterAnimationResourceId());
		}
	}

	@Test
	public void pauseStopsMusic()
	{
		controller.pause();
		assertEquals(State.STOPPED, music.getState());
	}

	@Test
	public void menuBackFinishesAndStartsExit()
	{
		// Back must be handled here, so dispatchKeyEvent returns true.
		assertTrue(intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(intro.isFinishing());
		assertEquals(State.STOPPED, music.getState());
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(Exit.class.getName(), next.getComponent().getClassName());
	}
}
