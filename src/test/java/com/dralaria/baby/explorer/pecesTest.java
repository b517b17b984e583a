package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.media.MediaPlayer;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 20: a school of ten fish swims and wraps around; a tapped fish goes with a splash; an empty sea brings a new school. */
@RunWith(RobolectricTestRunner.class)
public class pecesTest {

	/** A fish with its centre on screen and no later (touched first) fish over it, waiting up to 10 s for one. */
	private static AnimatedSprite visibleFish(final List<AnimatedSprite> pSchool) {
		for(int ticks = 0; ticks < 625; ticks++, advance(16)) {
			for(int i = pSchool.size() - 1; i >= 0; i--) {
				final float x = GameScreens.centreX(pSchool.get(i)), y = GameScreens.centreY(pSchool.get(i));
				boolean covered = x < 1 || x > 799 || y < 1 || y > 479;
				for(int j = i + 1; j < pSchool.size(); j++) {
					covered |= pSchool.get(j).contains(x, y);
				}
				if(!covered) {
					return pSchool.get(i);
				}
			}
		}
		return null;
	}

	/** The move of a fish away from the wrapping edges in the next tick, and its heading. */
	private static float[] nextMove(final List<AnimatedSprite> pSchool) {
		for(final AnimatedSprite fish : pSchool) {
			if(fish.getX() > -70 && fish.getX() < 870 && fish.getY() > -70 && fish.getY() < 550) {
				final float x = fish.getX(), y = fish.getY();
				advance(16);
				return new float[] { fish.getX() - x, fish.getY() - y, fish.getRotation() };
			}
		}
		throw new AssertionError("No fish away from the edges");
	}

	@Test
	public void aTappedFishGoesWithASplashAndTheSchoolRushesOnAnotherHeading() {
		final peces screen = GameScreens.launch(peces.class).get();
		final List<AnimatedSprite> school = field(screen, "mPeces");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameScreens.<MediaPlayer>field(field(screen, "mMusic"), "mMediaPlayer")).getState());
		assertEquals(10, school.size());
		advance(100);
		final float[] calm = nextMove(school);
		assertTrue(calm[0] > 0 && calm[0] < 5 && calm[1] == 0 && calm[2] == 0);
		final AnimatedSprite fish = visibleFish(school);
		GameScreens.tapCentre(screen, fish);
		assertFalse(school.contains(fish));
		assertFalse(fish.hasParent());
		assertNotEquals(0, lastPlayOf(screen, "Sonidoagua"));
		assertTrue(GameScreens.<ParticleSystem>field(screen, "particleSystem").hasParent());
		final List<IEntity> shown = field(field(screen, "mScene"), "mChildren");
		final Sprite ripple = (Sprite)shown.get(shown.size() - 2); // Attached just before the burst.
		assertEquals(256, ripple.getWidth(), 0);
		assertEquals(GameScreens.centreX(fish), ripple.getX() + 128, 0.01f);
		assertEquals(GameScreens.centreY(fish), ripple.getY() + 128, 0.01f);
		// Every fish turns by the same random angle (never exactly 0) and swims along it, fast.
		final float heading = school.get(0).getRotation();
		assertNotEquals(0, heading, 0);
		for(final AnimatedSprite other : school) {
			assertEquals(heading, other.getRotation(), 0.2f);
		}
		final float[] rushed = nextMove(school);
		assertTrue(Math.hypot(rushed[0], rushed[1]) > 15);
		assertEquals(0, Math.IEEEremainder(rushed[2] - Math.toDegrees(Math.atan2(rushed[1], rushed[0])), 360), 1);
	}

	/** Untouched, the school heads right (rotation 0); each fish 100 px past the right edge comes back at the left. */
	@Test
	public void theAnimatedSchoolSwimsAndWrapsAroundTheScreen() {
		final List<AnimatedSprite> school = field(GameScreens.launch(peces.class).get(), "mPeces");
		final Set<Integer> tiles = new HashSet<Integer>();
		final boolean[] wrapped = new boolean[10];
		advance(32);
		for(int ticks = 0; ticks < 500; ticks++) { // 8 s: the slowest fish swims 1.6 px a tick from x >= 200
			final float[] x = new float[10], y = new float[10];
			for(int i = 0; i < 10; i++) {
				x[i] = school.get(i).getX();
				y[i] = school.get(i).getY();
			}
			advance(16);
			tiles.add(GameScreens.<Integer>field(school.get(0), "mCurrentTileIndex"));
			for(int i = 0; i < 10; i++) {
				final float newX = school.get(i).getX();
				if(newX < x[i]) {
					assertTrue(x[i] > 900 && newX > -32 && newX < 0);
					wrapped[i] = true;
				} else {
					assertTrue(newX - x[i] > 1.5f && newX - x[i] < 5);
				}
				assertEquals(y[i], school.get(i).getY(), 0.5f);
			}
		}
		assertTrue(tiles.size() > 1);
		for(final boolean fishWrapped : wrapped) {
			assertTrue(fishWrapped);
		}
	}

	@Test
	public void twoFingersOnAFishInOneFrameTakeItOnce() {
		GameScreens.multiTouch();
		final peces screen = GameScreens.start(peces.class);
		final List<AnimatedSprite> school = field(screen, "mPeces");
		final AnimatedSprite fish = visibleFish(school);
		final float x = GameScreens.centreX(fish), y = GameScreens.centreY(fish);
		GameScreens.twoFingers(screen, x, y);
		advance(40);
		assertFalse(fish.hasParent());
		assertEquals(9, school.size());
	}

	/**
	 * The school wraps 100 px beyond the screen and may head almost along an edge, so its last fish
	 * can stay out of sight for minutes: such a screen is left for a new one.
	 */
	@Test
	public void tappingTheWholeSchoolBringsANewOne() {
		for(int screens = 0; ; screens++) {
			assertTrue(screens < 5);
			final ActivityController<peces> controller = GameScreens.launch(peces.class);
			final List<AnimatedSprite> school = field(controller.get(), "mPeces");
			final List<AnimatedSprite> first = new ArrayList<AnimatedSprite>(school);
			final int textures = GameScreens.textures(controller.get());
			for(int taps = 1; taps <= 10; taps++) {
				final AnimatedSprite fish = visibleFish(school);
				if(fish == null) {
					break;
				}
				GameScreens.tapCentre(controller.get(), fish);
				assertFalse(fish.hasParent());
				if(taps == 10) {
					assertEquals(10, school.size());
					assertTrue(Collections.disjoint(first, school));
					assertEquals(textures, GameScreens.textures(controller.get())); // one school's atlas
					return;
				}
				assertEquals(10 - taps, school.size());
			}
			controller.pause().stop().destroy();
		}
	}
}
