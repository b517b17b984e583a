/*
 * Starts the farm screen, reads its shuffled deck and checks that six animal sprites appear, each
 * with a z-index one above its deck value. Each animal is then pressed at a point that no earlier
 * animal covers. The press must grow it to scale 1.5, add exactly one sound play, and leave the
 * played sound names equal to the table sounds heard so far. Release must restore scale 1. A final
 * drag checks that the first animal follows the finger.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.drag;
import static com.dralaria.baby.explorer.GameScreens.field;
import static com.dralaria.baby.explorer.GameScreens.lastPlayOf;
import static com.dralaria.baby.explorer.GameScreens.start;
import static com.dralaria.baby.explorer.GameScreens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the farm, six of twenty shuffled animals. */
@RunWith(RobolectricTestRunner.class)
public class granjaTest {
	/** The sound of each animal 1..20, as the screen's table gives it. */
	private static final String[] ANIMAL_SOUNDS = { "Caballo", "Cerdo", "Gallina", "Pato", "Pollito", "Vaca", "Zorro", "Pajaro", "Caballo", "Perro",
			"Perro", "Vaca", "Conejo", "Gallina", "Gallina", "Gallina", "Pollito", "Pollito", "Gato", "Oveja" };
	/**
	 * Each distinct name of ANIMAL_SOUNDS once, so every name can be checked as played or not yet
	 * played.
	 */
	private static final String[] SOUNDS = { "Caballo", "Cerdo", "Gallina", "Pato", "Pollito", "Vaca", "Zorro", "Pajaro", "Perro", "Conejo", "Gato", "Oveja" };

	@Test
	public void sixShuffledAnimalsEachPlayItsSoundWhileHeldAndADragMovesItsBody() {
		final granja screen = start(granja.class);
		advance(2000);
		final Integer[] deck = field(screen, "Baraja_Faces");
		final Integer[] sorted = deck.clone();
		Arrays.sort(sorted);
		assertArrayEquals(new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 }, sorted);
		final List<Sprite> animals = animals(screen);
		assertEquals(6, animals.size());
		final Set<String> heard = new HashSet<String>();
		for(int k = 0; k < 6; k++) {
			final Sprite animal = animals.get(k);
			// Deck values run 0..19, so z-indexes run 1..20, which is why animals() can drop
			// sprites at z-index 0 or below.
			assertEquals(deck[k] + 1, animal.getZIndex());
			final float[] point = uncoveredPoint(animals, k);
			touch(screen, MotionEvent.ACTION_DOWN, point[0], point[1]);
			assertEquals(1.5f, animal.getScaleX(), 0);
			// Repeated names leave the set unchanged, for example deck values 0 and 8 both give
			// "Caballo".
			heard.add(ANIMAL_SOUNDS[deck[k]]);
			assertEquals("one play per touch", k + 1, GameScreens.plays(screen));
			for(final String sound : SOUNDS) {
				// A name must have a play recorded exactly when some animal touched so far owns
				// that sound.
				assertEquals("animal " + animal.getZIndex() + ", sound " + sound, heard.contains(sound), lastPlayOf(screen, "Sonido" + sound) != 0);
			}
			touch(screen, MotionEvent.ACTION_UP, point[0], point[1]);
			assertEquals(1f, animal.getScaleX(), 0);
		}
		// The first animal gets the touches where it lies over others; it follows the finger.
		final Sprite first = animals.get(0);
		// The press starts 80 px inside the sprite's corner and ends at (400, 90), so the same
		// inner point must land within 2 px of there.
		drag(screen, first.getX() + 80, first.getY() + 80, 400, 90, 20);
		assertEquals(400, first.getX() + 80, 2);
		assertEquals(90, first.getY() + 80, 2);
		assertEquals(1f, first.getScaleX(), 0);
	}

	private static List<Sprite> animals(final granja pScreen) {
		final List<Sprite> animals = GameScreens.sprites(pScreen);
		// Drops the sprites at z-index 0 or below, leaving only the animals, whose z-indexes are 1
		// or more.
		animals.removeIf(sprite -> sprite.getZIndex() <= 0);
		return animals;
	}

	/** A point of the k-th animal that none of the animals before it (tried first) covers. */
	private static float[] uncoveredPoint(final List<Sprite> pAnimals, final int pK) {
		final Sprite animal = pAnimals.get(pK);
		// From the centre outwards, wrapping round to the near edges.
		for(int dx = 80; dx < 240; dx += 10) {
			for(int dy = 80; dy < 240; dy += 10) {
				// Offsets 80..150 come first, then wrap to 0..70: dx 170 gives 170 % 160 = 10.
				final float px = animal.getX() + dx % 160;
				final float py = animal.getY() + dy % 160;
				boolean covered = false;
				for(int j = 0; j < pK; j++) {
					covered |= pAnimals.get(j).contains(px, py);
				}
				// Accepted only inside the 800 x 480 screen, so the touch reaches the scene.
				if(!covered && px > 0 && px < 800 && py > 0 && py < 480) {
					return new float[] { px, py };
				}
			}
		}
		// Reached only when every one of the 256 tried points is covered or off screen.
		throw new AssertionError("Animal " + pK + " is covered");
	}

}
