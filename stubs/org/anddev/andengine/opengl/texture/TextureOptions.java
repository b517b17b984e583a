// Stand-in for the game engine: texture filtering options, kept only as a name (nothing is rendered).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
