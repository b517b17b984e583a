/*
 * Runs an eight-key xilofono screen: it sets up a landscape engine with sound and, where
 * supported, multi-touch, then loads a background, a wave image and eight sound clips. It builds a
 * scene whose touch listener is the activity itself. Each touch maps its x position to a key from
 * 1 to 8, plays that key's clip and adds a growing wave sprite over the key. The field Notamusical
 * is shared between the down and move handling, so sliding a finger plays a key only when it
 * enters a new one.
 */
package com.dralaria.baby.explorer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class xilofono extends BaseGameActivity implements Scene.IOnSceneTouchListener {

	
	private Scene mScene;
	private Font mFontTS;
	private Font mFontT;
	private BitmapTextureAtlas mTextureFondo;
	private BitmapTextureAtlas mTextureFondoB;
	private TextureRegion mFaceTextureRegionFondo;
	private TextureRegion mFaceTextureRegionFondoB;
	private RepeatingSpriteBackground mBackground;

	private Sound SonidoX1;
	private Sound SonidoX2;
	private Sound SonidoX3;
	private Sound SonidoX4;
	private Sound SonidoX5;
	private Sound SonidoX6;
	private Sound SonidoX7;
	private Sound SonidoX8;

	/**
	 * Last key played. Down sets it, and move compares against it. It starts at 0, which matches
	 * no case in the switch.
	 */
	private int Notamusical = 0;

	private PhysicsWorld mPhysicsWorld;
	/**
	 * The key formula in onSceneTouchEvent and the wave positions both assume this 800-unit width.
	 */
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;

	private ZoomCamera mCamera;
	private Body mGroundBody;
	private MouseJoint mMouseJointActive;

	
	private BitmapTextureAtlas mTextureONDA;
	private TextureRegion mTextureRegionONDA;
	
	
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 800:480 aspect on any screen, and the SCREEN_ON wake
		// lock stops the display from dimming while playing.
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON));
		// Touch events run on the update thread, so the attachChild calls made from
		// onSceneTouchEvent happen on the same thread as the engine update.
		engine.getEngineOptions().getTouchOptions().setRunOnUpdateThread(true);
		engine.getEngineOptions().setNeedsSound(true);
		
		
			// The multi-touch controller is installed only when the device reports support. A
			// MultiTouchException leaves the engine's default touch controller in place.
			try {
				if(MultiTouch.isSupported(this)) {
					engine.setTouchController(new MultiTouchController());
					if(MultiTouch.isSupportedDistinct(this)) {
					}
				}
			} catch (final MultiTouchException e) {
			}

		
		
		return engine;
	}

	@Override
	public void onLoadResources() {

		// --------------------------------------------------------------------------------------------------------------
		// Textura de fondo
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The region starts at atlas origin 0,0 and is drawn by the background sprite placed at
		// scene origin in onLoadScene.
		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this,"gfx/fondoxilofono.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);
		//-------------------------------------------------------------------------------------------------------------
		this.mTextureONDA = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionONDA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureONDA, this,"gfx/onda.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureONDA);
		
		//---------------------------------------------------------------------------------------------------------------
		try {
					SonidoX1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x1.mp3");	
					SonidoX2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x2.mp3");
					SonidoX3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x3.mp3");	
					SonidoX4 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x4.mp3");
					SonidoX5 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x5.mp3");	
					SonidoX6 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x6.mp3");
					SonidoX7 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x7.mp3");	
					SonidoX8 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/x8.mp3");
				} catch (final IOException e) {
					}
	}

	@Override
	public Scene onLoadScene() {
		
		// Logs the frame rate on each engine update.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.mScene = new Scene();
		
		
		// The background is attached first, so wave sprites attached later by addOnda draw on top
		// of it.
		Sprite fondo = new Sprite(0,0,mFaceTextureRegionFondo);
		this.mScene.attachChild(fondo);
		this.mScene.setOnSceneTouchListener(this);
		
			
		
			return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}
@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

			
		// Tecla del xilófono bajo el dedo (1 a 8)
		int Nota =(int) (1 + 8*(pSceneTouchEvent.getX()-48)/752);		

		if(pSceneTouchEvent.isActionDown())
		{
				Notamusical = Nota;
				// The wave is centred at key*96-32, so key 1 is at 64 and key 8 at 736. Its y of
				// 240 is half the camera height.
				addOnda(Notamusical * 96 - 32, 240,0.5f,0.6f);

					// A key of 0 or 9 matches no case, so nothing plays, although a wave has
					// already been added at -32 or 832.
					switch (Notamusical){
					
					case 1:
					SonidoX1.play();
					break;
					case 2:
					SonidoX2.play();
					break;
					case 3:
					SonidoX3.play();
					break;
					case 4:
					SonidoX4.play();
					break;
					case 5:
					SonidoX5.play();
					break;
					case 6:
					SonidoX6.play();
					break;
					case 7:
					SonidoX7.play();
					break;
					case 8:
					SonidoX8.play();
					break;
					}	

		// Only a down event is reported as handled.
		return true;
		}

		else if (pSceneTouchEvent.isActionMove())
		{
			// A move plays a sound only when the finger crosses into a different key, so holding
			// still or sliding within one key adds no wave and plays nothing.
			if(Notamusical != Nota){

				addOnda(Nota * 96 - 32, 240,0.5f,0.6f);
				Notamusical = Nota;

				switch (Notamusical){
				
				case 1:
				SonidoX1.play();
				break;
				case 2:
				SonidoX2.play();
				break;
				case 3:
				SonidoX3.play();
				break;
				case 4:
				SonidoX4.play();
				break;
				case 5:
				SonidoX5.play();
				break;
				case 6:
				SonidoX6.play();
				break;
				case 7:
				SonidoX7.play();
				break;
				case 8:
				SonidoX8.play();
				break;
				}	
			}				
		}

		// Move events and every other action, such as finger up, return false.
		return false;
	}
	
	
	
	/**
	 * Subtracts 128 from both coordinates to place the sprite relative to the given point. The
	 * sprite then scales from 0 to pScale over pTime seconds. A timer with the same pTime detaches
	 * it once the growth ends, so each call adds exactly one sprite and one handler, and both are
	 * later removed.
	 */
	private void addOnda(final float posx, final float posy, final float pScale, final float pTime) {

		final Sprite mOnda = new Sprite(posx-128, posy-128, this.mTextureRegionONDA);
		final SequenceEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(pTime,0,pScale));
		
		mOnda.registerEntityModifier(EntityModifier);
		
		this.mScene.attachChild(mOnda);
		
		this.mScene.registerUpdateHandler(new TimerHandler(pTime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mScene.detachChild(mOnda);				
				// The handler unregisters itself, so it fires only once and does not pile up on
				// the scene across taps.
				mScene.unregisterUpdateHandler(pTimerHandler);
				
			}
		}));
	

	}
}
