// Stand-in for the game engine: a texture that the texture manager can hold.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
}
