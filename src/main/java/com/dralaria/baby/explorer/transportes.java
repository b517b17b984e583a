/*
 * An AndEngine game activity that shows eight vehicle sprites on a 4 by 2 grid and plays each
 * vehicle's sound when it is touched. Lifecycle callbacks run in order: onLoadScene fills the grid
 * positions and builds the scene, then onLoadComplete adds the sprites through addFigura. Sprites
 * have no physics bodies; dragging moves them directly with setPosition. Each new touch stops all
 * eight sounds before playing the one chosen by the sprite's z-index (1 to 8), so only one vehicle
 * sound plays at a time. Each sprite shrinks from triple size when it first appears.
 */
package com.dralaria.baby.explorer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class transportes extends BaseGameActivity{
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	
	private Sound SonidoAmbulancia;
	private Sound SonidoMoto;
	private Sound SonidoAvion;
	private Sound SonidoHelicop;
	private Sound SonidoBomberos;
	private Sound SonidoBarco;
	private Sound SonidoCoche;
	private Sound SonidoBici;

	private BitmapTextureAtlas mTextureFIGURA;
	private TextureRegion mTextureRegionFIGURA;
	private RepeatingSpriteBackground mBackground;
	
	private PhysicsWorld mPhysicsWorld;
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0.5f);;
	private ZoomCamera mCamera;
	private Scene mScene;  

	private Integer[] CoordenadaX = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private Integer[] CoordenadaY = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	/**
	 * A 4 by 2 grid gives the eight start positions used by onLoadComplete.
	 */
	private int nx=4,ny=2;
	
	@Override
	public Engine onLoadEngine() {
	mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	final EngineOptions engineOptions = new EngineOptions(true, org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
	            			.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
	engineOptions.getTouchOptions().setRunOnUpdateThread(true);
	// Only sound is enabled, which fits this screen having no music.
	engineOptions.setNeedsSound(true);
    final Engine engine = new Engine(engineOptions);
	try {
	if(MultiTouch.isSupported(this)) {
	engine.setTouchController(new MultiTouchController());
	MultiTouch.isSupportedDistinct(this);
	}
	} catch (final MultiTouchException e) {
		}
		return engine;
	}
	
	   
	   @Override
	    public void onLoadResources() {
	    // The eight sound fields are loaded here, and the touch handler calls stop and play on
	    // them.
	    this.mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, mEngine.getTextureManager(), new AssetBitmapTextureAtlasSource(this, "gfx/fondo5.jpg"));
	    try {
	    this.SonidoAmbulancia = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ambulancia.mp3");
	    this.SonidoMoto = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/moto.mp3");
	    this.SonidoAvion = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/avion.mp3");
	    this.SonidoHelicop = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/helicoptero.mp3");
	    this.SonidoBomberos = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/bomberos.mp3");
	    this.SonidoBarco = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/transatlantico.mp3");
	    this.SonidoCoche = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/car.mp3");
	    this.SonidoBici = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/bicicleta.mp3");
	    } catch (final IOException e) {
		    }
	    }
	    @Override
	public Scene onLoadScene() {
	this.mEngine.registerUpdateHandler(new FPSLogger());  
	   mScene = new Scene(); 
	   mScene.setBackground(mBackground);
	  
	   // Must run before onLoadComplete reads the coordinate arrays.
	   fijacoordenadas(nx, ny);
		
		       
	   // A gravity-free world that only holds the four static wall bodies built below.
	   this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
	   this.mScene.registerUpdateHandler(this.mPhysicsWorld);

	   final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
	   final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
	   final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
	   final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);
	
	   
	   ground.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	   roof.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	   left.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	   right.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	   

	   PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
	   PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
	   PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
	   PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
	   
	   
	   this.mScene.attachChild(ground);
	   this.mScene.attachChild(roof);
	   this.mScene.attachChild(left);
	   this.mScene.attachChild(right);
	   
	   return mScene;
	}
	
	
	
	@Override
	public void onLoadComplete() {
	    
	    // k+1 gives figure numbers 1 to 8, used for the asset gfx/tN.png and the z-index that
	    // selects the sound.
	    for (int k = 0; k < 8; k++) {
	    addFigura(CoordenadaX[k],CoordenadaY[k], 1, 1, 0.0f, 1, k+1);
	    
	    }
	    
	   
		  
		   
	   }
	
	private void addFigura(final float posx, final float posy, final float pScale, final float pDensity, final float pElasticity
            ,final float pFriction, final int nfigura) {
	
	// A separate 256x256 atlas is loaded per figure; the fields end up holding only the last one,
	// while each sprite keeps its own region.
	this.mTextureFIGURA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this,  "gfx/t"+nfigura+".png", 0,
	         		                    0);
	    mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);

	
	
	
	@SuppressWarnings("hiding")
	final Sprite mFIGURA = new Sprite(posx, posy, this.mTextureRegionFIGURA){

		  boolean mGrabbed = false;
		  

		  @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
		    final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		  
		  switch(pSceneTouchEvent.getAction()) {
		  case TouchEvent.ACTION_DOWN:				
		        	
           
           
		  mGrabbed = true;
           this.setScale(1.5f);
           // Stopping every sound first ensures the new press is heard alone rather than layered
           // over earlier ones.
           SonidoAmbulancia.stop();
				SonidoMoto.stop();
				SonidoAvion.stop();
				SonidoHelicop.stop();
				SonidoBomberos.stop();
				SonidoBarco.stop();
				SonidoCoche.stop();
				SonidoBici.stop();
				// Values 1 to 8 match the order of figures built in onLoadComplete; any other
				// z-index plays nothing.
				switch (this.getZIndex()) {
				case 1:
					SonidoAmbulancia.play();
					break;
				case 2:
					SonidoMoto.play();
					break;
				case 3:
					SonidoAvion.play();
					break;
				case 4:
					SonidoHelicop.play();
					break;
				case 5:
					SonidoBomberos.play();
					break;
				case 6:
					SonidoBarco.play();
					break;
				case 7:
					SonidoCoche.play();
					break;
				case 8:
					SonidoBici.play();
					break;

				
				}
				
				
		 break;
            	    
		 case TouchEvent.ACTION_MOVE:
		 if(this.mGrabbed){
					// Subtracting half the width and height puts the sprite's center under the
					// finger, since setPosition places the top-left corner.
					this.setPosition(pSceneTouchEvent.getX() - this.getWidth() / 2, 
						 pSceneTouchEvent.getY() - this.getHeight() / 2);
                
			 
		  
		 }
		 break;				    		
		 
		 // After resetting the scale, control falls through into default and returns false, so the
		 // release is reported as unhandled.
		 case TouchEvent.ACTION_UP:				
           if(this.mGrabbed){
            this.mGrabbed = false;
            this.setScale(1.0f);
                	    
			}
		 
		 
		 default:				
			return false;
		 }
            // Reached only after ACTION_DOWN and ACTION_MOVE, which consume the touch.
            return true;
            }
	    	 	
	        
};

	mFIGURA.setScale(pScale);
	// The figure number stored as z-index is what the touch handler switches on to pick a sound.
	mFIGURA.setZIndex(nfigura);
	
	// Scales the sprite from 3 down to 1 over 0.7 seconds, which overrides the scale set just
	// above while it runs.
	SequenceEntityModifier EntityModifier = new SequenceEntityModifier (new ScaleModifier (0.7f,3,1));
	mFIGURA.registerEntityModifier(EntityModifier);
	
	    this.mScene.attachChild(mFIGURA);
	    // Registering the touch area is what routes touches to onAreaTouched.
	    this.mScene.registerTouchArea(mFIGURA);
	    
	      
	}
	
	// lays out the start positions on an nx by ny grid over the screen
	private void fijacoordenadas(int nx, int ny) {
		// With nx=4 and ny=2 the slots fill row by row: x = 0, 200, 400, 600 with y = 0, then the
		// same x with y = 240.
		int i=0,j=0,pn=0;
		do {
			CoordenadaX[pn] = i*CAMERA_WIDTH/nx;
			CoordenadaY[pn] = j*CAMERA_HEIGHT/ny;
			i++;
			pn++;
			if (i>=nx){
				i=0;
				j++;}
			} while (j<ny);
		
	}


	
		
}
