// Stand-in for the game engine: a rectangle of a texture, holding one picture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TextureRegion {
	private final ITexture mTexture;
	/**
	 * The position has no getter here, unlike AndEngine's texture regions.
	 */
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public ITexture getTexture() { return this.mTexture; }
	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }
}
