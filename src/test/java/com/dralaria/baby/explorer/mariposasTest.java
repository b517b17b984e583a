package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: butterflies. The flock is mMariposas, in the order the butterflies were added. */
@RunWith(RobolectricTestRunner.class)
public class mariposasTest {
	@Test
	public void aTappedButterflyIsGoneAndTheFlockRefillsBelowTwo() {
		final mariposas game = GameScreens.start(mariposas.class);
		final List<AnimatedSprite> flock = field(game, "mMariposas");
		assertEquals(8, flock.size());
		final int textures = GameScreens.textures(game) - 8; // and one of its own each
		final List<float[]> spawns = new ArrayList<>();
		for(final AnimatedSprite butterfly : flock) {
			spawns.add(new float[] { butterfly.getX(), butterfly.getY() });
		}
		advance(1000); // grown from nothing and flying
		for(int i = 0; i < 8; i++) {
			assertTrue(flock.get(i).hasParent());
			assertNotEquals(spawns.get(i)[0], flock.get(i).getX(), 0f);
			assertNotEquals(spawns.get(i)[1], flock.get(i).getY(), 0f);
		}

		// Each kind has its own touch handler: a tap of each kind leaves 2 (no refill) and leaves 1.
		final int[] kinds = { 2, 1, 2, 1, 2, 1, 2, 1, 1, 2, 1 };
		final int[] sizes = { 7, 6, 5, 4, 3, 2, 5, 4, 3, 2, 5 };
		for(int tap = 0; tap < kinds.length; tap++) {
			final List<AnimatedSprite> before = new ArrayList<>(flock);
			final AnimatedSprite target = tapOne(game, flock, kinds[tap]);
			assertFalse(flock.contains(target) || target.hasParent());
			assertTrue(GameScreens.played(game, "SonidoBabyTouch" + kinds[tap]));
			assertTrue(GameScreens.<ParticleSystem>field(game, "particleSystem").hasParent());
			before.remove(target);
			assertTrue(flock.containsAll(before));
			assertEquals(sizes[tap], flock.size());
			assertEquals(textures + flock.size(), GameScreens.textures(game));
		}
		for(final AnimatedSprite butterfly : flock) {
			assertTrue(butterfly.hasParent());
		}
		advance(900);
		assertFalse(GameScreens.<ParticleSystem>field(game, "particleSystem").hasParent());
	}

	/**
	 * Taps the centre of a butterfly of the kind (1: gfx/goal13sprite.png, tiles 88 px wide; 2:
	 * gfx/goal12sprite.png, 96 px) that has grown, is on the screen and is topmost there, once one is.
	 */
	private static AnimatedSprite tapOne(final mariposas pGame, final List<AnimatedSprite> pFlock, final int pKind) {
		for(int wait = 0; wait < 50; wait++) {
			for(int i = 0; i < pFlock.size(); i++) {
				final AnimatedSprite butterfly = pFlock.get(i);
				final float x = GameScreens.centreX(butterfly), y = GameScreens.centreY(butterfly);
				boolean covered = false;
				for(final AnimatedSprite above : pFlock.subList(i + 1, pFlock.size())) {
					covered |= above.contains(x, y);
				}
				if(butterfly.getWidth() == (pKind == 1 ? 88 : 96) && butterfly.contains(x, y) && !covered && x > 0 && x < 800 && y > 0 && y < 480) {
					GameScreens.tap(pGame, x, y);
					return butterfly;
				}
			}
			advance(100);
		}
		throw new AssertionError("no butterfly of kind " + pKind + " to tap");
	}

}
