/*
 * Plays the memory screen by tapping card cells worked out from a card index, using the shuffled
 * face values in Baraja_Faces to pick mismatches and pairs. The first test checks the covers, one
 * mismatch and how long it stays face up, six matches with their sounds, and the final score
 * dialog. The second test piles up mismatches before matching, to reach the lowest score.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.advance;
import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: memory. Card n's face value is Baraja_Faces[n]; its cell is column n % 4, row n / 4. */
@RunWith(RobolectricTestRunner.class)
public class memoryTest {
	/**
	 * Robolectric's MediaPlayer posts two events at each turn of looping music, so with the 1 s
	 * music of GameScreens.start the pending events double every simulated second. Music an hour
	 * long never turns within these tests.
	 */

	@Test
	public void pairsStayMismatchesAreCoveredAgainAndTheSixthPairShowsTheScore() {
		final memory game = GameScreens.start(memory.class);
		for(int card = 0; card < 12; card++) {
			final Sprite cover = field(game, "faceF" + card);
			assertTrue(cover.hasParent());
			// Card 5 lies in column 1, row 1, at (200, 160).
			assertEquals(card % 4 * 200, cover.getX(), 0f);
			assertEquals(card / 4 * 160, cover.getY(), 0f);
		}
		// The next face value, mod 6, so this card never pairs with card 0: face 5 looks for face
		// 0.
		final int other = cardOf(game, (faceOf(game, 0) + 1) % 6, 0);

		tap(game, 0);
		assertFalse(GameScreens.<Sprite>field(game, "faceF0").hasParent());
		final Sprite first = field(game, "SpriteFaceA");
		assertTrue(first.hasParent());
		assertEquals(0, first.getX(), 0f);
		assertTrue(GameScreens.played(game, "SonidoA"));
		tap(game, other);
		final Sprite second = field(game, "SpriteFaceB");
		assertEquals(other % 4 * 200, second.getX(), 0f);
		assertEquals(other / 4 * 160, second.getY(), 0f);
		assertFalse(GameScreens.played(game, "SonidoB"));
		// A mismatch still shows both faces at 1.1 s and has covered them again by 1.25 s.
		advance(1100);
		assertTrue(first.hasParent() && second.hasParent());
		advance(150);
		assertFalse(first.hasParent() || second.hasParent());

		for(int face = 0; face < 6; face++) {
			match(game, face);
			assertTrue(GameScreens.played(game, "SonidoB"));
			final Sprite a = field(game, "SpriteFaceA"), b = field(game, "SpriteFaceB");
			advance(1300);
			assertTrue(a.hasParent() && b.hasParent());
			assertEquals(face == 5, GameScreens.played(game, "SonidoVV"));
		}
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Two mismatch taps plus twelve match taps: 1000 - 10 x 14 = 860.
		assertTrue(shadowOf(dialog).getTitle().toString().contains("score is 860 points")); // 14 taps
		dialog.findViewById(R.id.imagendialogo).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aHundredTapsScoreTheFloorOfTen() {
		final memory game = GameScreens.start(memory.class);
		final int other = cardOf(game, (faceOf(game, 0) + 1) % 6, 0);
		// 44 rounds of two taps each make 88 taps.
		for(int i = 0; i < 44; i++) {
			tap(game, 0);
			tap(game, other);
			advance(1250);
		}
		for(int face = 0; face < 6; face++) {
			match(game, face);
		}
		// 88 + 12 taps: 1000 - 10 x 100 = 0, raised to 10.
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().contains("score is 10 points"));
	}

	private static int faceOf(final memory pGame, final int pCard) {
		return GameScreens.<Integer[]>field(pGame, "Baraja_Faces")[pCard];
	}

	/** The first card from the given one on that has the face value. */
	private static int cardOf(final memory pGame, final int pFace, final int pFrom) {
		int card = pFrom;
		// Has no bound: if no card from pFrom on has the face, indexing past the last card throws
		// ArrayIndexOutOfBoundsException.
		while(faceOf(pGame, card) != pFace) {
			card++;
		}
		return card;
	}

	private static void match(final memory pGame, final int pFace) {
		final int card = cardOf(pGame, pFace, 0);
		tap(pGame, card);
		// The search starts after the first card, so it finds the other card of the pair.
		tap(pGame, cardOf(pGame, pFace, card + 1));
	}

	private static void tap(final memory pGame, final int pCard) {
		// Adds half a 200 x 160 cell, so the tap lands at the cell's centre.
		GameScreens.tap(pGame, pCard % 4 * 200 + 100, pCard / 4 * 160 + 80);
	}

}
