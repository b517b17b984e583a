// Stand-in for the game engine: what a scene is drawn over.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
