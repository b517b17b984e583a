/*
 * Robolectric tests for the shapes puzzle that move pieces with touch events through GameScreens
 * and read the game's private fields by name. Pieces come one at a time at (320, 166), and each
 * must be dropped into the slot given by its face. The first test places all twelve and checks the
 * snap, each face's sound, the end of the particle bursts, the final sound and the dialog that
 * finishes the activity. The second test checks how far from a slot a piece may be dropped and
 * still snap.
 */
package com.dralaria.baby.explorer;

import static com.dralaria.baby.explorer.GameScreens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Dialog;
import android.view.MotionEvent;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: shapes. A piece's slot is its face index's CoordenadaX/CoordenadaY. */
@RunWith(RobolectricTestRunner.class)
public class shapesTest {
	@Test
	public void twelvePiecesSnapIntoTheirSlotsThenTheDialogEndsTheGame() {
		final shapes game = GameScreens.start(shapes.class);
		final List<Sprite> pieces = field(game, "mShapes");
		// Baraja_Faces maps the order of the pieces to face indexes, and each face index selects
		// from the CoordenadaX and CoordenadaY slot arrays.
		final Integer[] faces = field(game, "Baraja_Faces");
		for(int i = 0; i < 12; i++) {
			// A snapped piece stays listed and brings the next, so before the i-th drop there are
			// i + 1 pieces.
			assertEquals(i + 1, pieces.size());
			final Sprite piece = pieces.get(i);
			assertEquals(320, piece.getX(), 0f);
			assertEquals(166, piece.getY(), 0f);
			final int face = faces[i];
			final float slotX = GameScreens.<Integer[]>field(game, "CoordenadaX")[face];
			final float slotY = GameScreens.<Integer[]>field(game, "CoordenadaY")[face];
			// SonidoV must stay silent until the last piece is placed.
			assertFalse(GameScreens.played(game, "SonidoV"));

			// Dropped 10 px right of and 10 px above its slot, the piece still snaps exactly onto
			// it.
			drop(game, piece, slotX + 10, slotY - 10);
			assertEquals(slotX, piece.getX(), 0f);
			assertEquals(slotY, piece.getY(), 0f);
			// Face 0 sounds Sonido12, and any other face sounds Sonido plus its index, so face 5
			// sounds Sonido5.
			assertTrue(GameScreens.played(game, face == 0 ? "Sonido12" : "Sonido" + face));
		}
		assertEquals(12, pieces.size());
		GameScreens.advance(1300); // every piece's burst has gone, though they came 0.1 s apart
		// The scene's children are read through its private mChildren list to check that no
		// particle system is left.
		for(final IEntity shown : GameScreens.<List<IEntity>>field(field(game, "mScene"), "mChildren")) {
			assertFalse(shown instanceof ParticleSystem);
		}
		assertTrue(GameScreens.played(game, "SonidoV"));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith("Congratulations"));
		// Clicking the dialog's image closes it and finishes the activity.
		dialog.findViewById(R.id.imagendialogo).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void aPieceSnapsOnlyWithinSixteenPixels() {
		final shapes game = GameScreens.start(shapes.class);
		final List<Sprite> pieces = field(game, "mShapes");
		final Sprite piece = pieces.get(0);
		final int face = GameScreens.<Integer[]>field(game, "Baraja_Faces")[0];
		final float slotX = GameScreens.<Integer[]>field(game, "CoordenadaX")[face];
		final float slotY = GameScreens.<Integer[]>field(game, "CoordenadaY")[face];

		drop(game, piece, slotX + 16.5f, slotY);
		// At 16.5 px off in x the piece stays where it was dropped, and no new piece comes.
		assertEquals(slotX + 16.5f, piece.getX(), 0.1f);
		assertEquals(1, pieces.size());
		// At 15.5 px off in y, within 16, it snaps and the second piece appears.
		drop(game, piece, slotX, slotY + 15.5f);
		assertEquals(slotY, piece.getY(), 0f);
		assertEquals(2, pieces.size());
	}

	/**
	 * Picks the piece up by its centre, moves it so that its top-left corner is at the point and
	 * holds the finger still there (one more move on the same spot) before lifting it.
	 */
	private static void drop(final shapes pGame, final Sprite pPiece, final float pX, final float pY) {
		// Half sizes turn the top-left positions that the tests use into the centre points that
		// are touched.
		final float halfWidth = pPiece.getWidth() / 2, halfHeight = pPiece.getHeight() / 2;
		GameScreens.touch(pGame, MotionEvent.ACTION_DOWN, pPiece.getX() + halfWidth, pPiece.getY() + halfHeight);
		GameScreens.touch(pGame, MotionEvent.ACTION_MOVE, pX + halfWidth, pY + halfHeight);
		GameScreens.touch(pGame, MotionEvent.ACTION_MOVE, pX + halfWidth, pY + halfHeight);
		GameScreens.touch(pGame, MotionEvent.ACTION_UP, pX + halfWidth, pY + halfHeight);
	}

}
