// Stand-in for the game engine: a sprite the size of one tile that steps through its tiles.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private float mFrameSeconds;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		this.mFrameSeconds = pFrameDurationEach / 1000f;
		this.mAnimationSeconds = 0;
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mFrameSeconds > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			// AndEngine's AnimatedSprite also sets this tile on its texture region, but this stub
			// only keeps the index.
			this.mCurrentTileIndex = (int)(this.mAnimationSeconds / this.mFrameSeconds) % this.mTileCount;
		}
	}
}
