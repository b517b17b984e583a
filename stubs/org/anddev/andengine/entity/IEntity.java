// Stand-in for the game engine: what a scene-graph node offers to code that holds it by its interface.
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	float getRotation();

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	Object getUserData();

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
