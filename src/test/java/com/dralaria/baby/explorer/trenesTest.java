package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: trains. Wagon numbers are the wagons' z-indexes, as the screen keeps them. */
@RunWith(RobolectricTestRunner.class)
public class trenesTest {
	/**
	 * Robolectric's MediaPlayer posts two events at each turn of looping music, so with the 1 s
	 * music of GameScreens.start the pending events double every simulated second. Music an hour
	 * long never turns within these tests.
	 */

	@Test
	public void facesLockOntoTheirOwnWagonsAndANewTrainFollows() {
		final trenes game = GameScreens.start(trenes.class);
		final List<Sprite> wagons = new ArrayList<>(GameScreens.<List<Sprite>>field(game, "mVagones"));
		final List<Sprite> faces = field(game, "mShapes");
		assertEquals(4, wagons.size());
		assertEquals(0, wagons.get(0).getZIndex()); // the locomotive leads
		assertEquals(794, wagons.get(0).getX(), 0.5f);
		final int textures = GameScreens.textures(game);

		advance(9900);
		assertTrue(faces.isEmpty());
		advance(1200); // the train has stopped and the first face is up
		for(int i = 0; i < 4; i++) {
			assertEquals(-6 + 196 * i, wagons.get(i).getX(), 0.5f);
		}

		for(int round = 0; round < 3; round++) {
			assertEquals(round + 1, faces.size());
			final Sprite face = faces.get(round);
			final int number = face.getZIndex();
			Sprite own = null, wrong = null;
			for(final Sprite wagon : wagons) {
				if(wagon.getZIndex() == number) {
					own = wagon;
				} else if(wagon.getZIndex() != 0) {
					wrong = wagon;
				}
			}
			dragOnto(game, face, wrong);
			assertEquals(wrong.getX(), face.getX(), 0.5f);
			assertEquals(round + 1, faces.size());
			assertFalse(GameScreens.played(game, "SonidoTren4"));

			dragOnto(game, face, own);
			assertEquals(own.getX(), face.getX(), 0f);
			assertEquals(own.getY(), face.getY(), 0f);
			assertTrue(GameScreens.played(game, "SonidoTren4"));
			assertTrue(GameScreens.played(game, "Sonido" + number));
			dragOnto(game, face, wrong); // a placed face stays locked
			assertEquals(own.getX(), face.getX(), 0f);
		}
		assertEquals(3, faces.size());
		assertTrue(GameScreens.played(game, "SonidoV"));

		assertTrue(GameScreens.played(game, "SonidoTren1")); // at the start
		advance(11050); // the train has left
		for(int i = 0; i < 4; i++) {
			assertEquals(-806 + 196 * i, wagons.get(i).getX(), 0.5f);
		}
		assertFalse(GameScreens.played(game, "SonidoTren1"));
		advance(1000); // 12 s: a new train rolls in
		final List<Sprite> next = field(game, "mVagones");
		assertEquals(4, next.size());
		assertTrue(next.get(0).getX() > 700);
		for(final Sprite wagon : wagons) {
			assertFalse(wagon.hasParent()); // the old train has left the scene
		}
		assertEquals(textures, GameScreens.textures(game));
		assertTrue(faces.isEmpty());
		assertTrue(GameScreens.played(game, "SonidoTren1"));
	}


	/** Drags the face by its centre so that its top-left corner lands on the wagon's. */
	private static void dragOnto(final trenes pGame, final Sprite pFace, final Sprite pWagon) {
		final float halfWidth = pFace.getWidth() / 2, halfHeight = pFace.getHeight() / 2;
		GameScreens.drag(pGame, pFace.getX() + halfWidth, pFace.getY() + halfHeight, pWagon.getX() + halfWidth, pWagon.getY() + halfHeight, 1);
	}
}
