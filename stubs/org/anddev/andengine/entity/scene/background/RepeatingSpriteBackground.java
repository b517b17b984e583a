// Stand-in for the game engine: a background that repeats one asset picture over the given size;
// the picture is loaded as a texture of its own.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RepeatingSpriteBackground implements IBackground {
	private final float mWidth;
	private final float mHeight;
	private final TextureRegion mTextureRegion;

	public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final TextureManager pTextureManager, final AssetBitmapTextureAtlasSource pSource) {
		this.mWidth = pCameraWidth;
		this.mHeight = pCameraHeight;
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(pSource.getWidth(), pSource.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegion = new TextureRegion(texture, 0, 0, pSource.getWidth(), pSource.getHeight());
		pTextureManager.loadTexture(texture);
	}
}
