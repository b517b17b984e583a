/*
 * An AndEngine game activity that shows six draggable instrument sprites inside a walled,
 * gravity-free Box2D world and plays a different sound for each one. The framework calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order. onLoadScene fills
 * the grid positions and creates mScene and mPhysicsWorld, which addFigura needs when
 * onLoadComplete calls it. Each sprite's z-index (1 to 6) selects its sound. Pressing a sprite
 * enlarges it and plays the sound. Dragging moves its physics body and replays the sound now and
 * then. Releasing it restores its size.
 */
package com.dralaria.baby.explorer;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class sonajeros extends BaseGameActivity{
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	
	private Music mMusic;
	private Sound SonidoMaraca;
	private Sound SonidoCastanuela;
	private Sound SonidoPandereta;
	private Sound SonidoCampanilla;
	private Sound SonidoCascabel;
	private Sound SonidoJuego;

	private BitmapTextureAtlas mTextureFIGURA;
	private TextureRegion mTextureRegionFIGURA;
	private RepeatingSpriteBackground mBackground;
	
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Arguments are density 1, elasticity 0 and friction 0.5, shared by all four static wall
	 * bodies.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0.5f);;
	private ZoomCamera mCamera;
	private Scene mScene;  

	/**
	 * Thirteen slots, so nx*ny must not exceed 13 or fijacoordenadas runs past the end; only the
	 * first nx*ny entries are overwritten with pixel positions.
	 */
	private Integer[] CoordenadaX = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private Integer[] CoordenadaY = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	/**
	 * A 3 by 2 grid gives exactly the six start positions read by onLoadComplete.
	 */
	private int nx=3,ny=2;
	
	@Override
	public Engine onLoadEngine() {
	mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	final EngineOptions engineOptions = new EngineOptions(true, org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
	            			.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
	// Touch callbacks run on the engine update thread, the same thread that steps the physics
	// world, so handlers can move bodies directly.
	engineOptions.getTouchOptions().setRunOnUpdateThread(true);
	// Both flags are needed for the engine to provide the sound and music managers used in
	// onLoadResources.
	engineOptions.setNeedsSound(true);
	engineOptions.setNeedsMusic(true);
    final Engine engine = new Engine(engineOptions);
	try {
	// The multi-touch controller is installed only when the device reports support; otherwise the
	// engine keeps its default single-touch controller.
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
	    this.mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, mEngine.getTextureManager(), new AssetBitmapTextureAtlasSource(this, "gfx/fondo4.jpg"));
	    try {
	    this.SonidoPandereta = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/pandereta.mp3");
	    this.SonidoMaraca = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/maraca.mp3");
	    this.SonidoCascabel = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/cascabel.mp3");
	    this.SonidoCastanuela = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/castanuela.mp3");
	    this.SonidoJuego = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/juego.mp3");
	    this.SonidoCampanilla = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/campanilla.mp3");
	    this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica8.mp3");
	    // Looping keeps the background track repeating once onLoadComplete starts it.
	    this.mMusic.setLooping(true);
	    } catch (final IOException e) {
		    }
	    }
	    @Override
	public Scene onLoadScene() {
	this.mEngine.registerUpdateHandler(new FPSLogger());  
	   mScene = new Scene(); 
	   mScene.setBackground(mBackground);
	  
	   // Must run before onLoadComplete reads CoordenadaX and CoordenadaY.
	   fijacoordenadas(nx, ny);
		
		       
	   // Zero gravity means bodies stay where they are put; false disables sleeping, so bodies are
	   // never put to rest.
	   this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
	   this.mScene.registerUpdateHandler(this.mPhysicsWorld);

	   // Four 2-pixel strips along the screen edges; their static bodies keep dynamic sprites
	   // pushed by collisions inside the visible area.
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
	    
	    // k+1 numbers the figures 1 to 6; that number picks both the asset gfx/sonN.png and the
	    // z-index that later selects the sound.
	    for (int k = 0; k < 6; k++) {
	    addFigura(CoordenadaX[k],CoordenadaY[k], 1, 1, 0.0f, 1, k+1);
	    
	    }
	    
	   
	// Started after all sprites exist; it relies on mMusic having loaded in onLoadResources.
	mMusic.play();
		  
		   
	   }
	
	private void addFigura(final float posx, final float posy, final float pScale, final float pDensity, final float pElasticity
            ,final float pFriction, final int nfigura) {
	
	// Each call makes its own 256x256 atlas with one image at (0,0), so the fields keep only the
	// last figure's texture while each sprite holds its own region.
	this.mTextureFIGURA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this,  "gfx/son"+nfigura+".png", 0,
	         		                    0);
	    mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);

	
	
	
	@SuppressWarnings("hiding")
	final Sprite mFIGURA = new Sprite(posx, posy, this.mTextureRegionFIGURA){

		  // Per-sprite drag state: mGrabbed marks a press in progress, and tiempo counts move
		  // events between sound replays. tiempo is not reset on press, so the count carries over
		  // between drags.
		  boolean mGrabbed = false;
		  int tiempo = 0;
   
		  @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
		    final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		  // Touches are ignored and reported unhandled until the physics world exists, because
		  // dragging needs this sprite's body.
		  if (sonajeros.this.mPhysicsWorld != null) {
		         	    
		  switch(pSceneTouchEvent.getAction()) {
		         	    
		  case TouchEvent.ACTION_DOWN:				
           			
		        	   
           mGrabbed = true;
           // The enlarged scale marks the pressed sprite until ACTION_UP sets it back to 1.
           this.setScale(1.5f);
           
				// Values 1 to 6 map to the six sounds in the order set by onLoadComplete; any
				// other z-index plays nothing.
				switch (this.getZIndex()) {
				case 1:
					SonidoPandereta.play();
					
					break;
				case 2:
					SonidoMaraca.play();
					
					break;
				case 3:
					SonidoCascabel.play();
										
					break;
				case 4:
					SonidoCastanuela.play();
					
					break;
				case 5:
					SonidoJuego.play();
					
					break;
				case 6:
					SonidoCampanilla.play();
					
					break;
				
				}
				
				
		 break;
            	    
		 case TouchEvent.ACTION_MOVE:
		 if(this.mGrabbed){
			 tiempo++;
		 // Finds the body that addFigura created for this sprite through the physics connector
		 // registered there.
		 final Body FIGURABody = sonajeros.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
		 // Touch pixels are divided by the pixel-to-meter ratio because Box2D works in meters; the
		 // connector then moves the sprite to the new body position on the next update.
		 FIGURABody.setTransform(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
		 
		 // replay the instrument's sound every few move events while dragging
		 if (tiempo > 16)
		 {
			 // tiempo counts 1, 2, ..., 17; the test passes on the 17th move event, the sound
			 // plays, and the count restarts, so the sound repeats once every 17 moves.
			 tiempo = 0;
			 switch (this.getZIndex()) {
				case 1:
					SonidoPandereta.play();
					
					break;
				case 2:
					SonidoMaraca.play();
					
					break;
				case 3:
					SonidoCascabel.play();
										
					break;
				case 4:
					SonidoCastanuela.play();
					
					break;
				case 5:
					SonidoJuego.play();
					
					break;
				case 6:
					SonidoCampanilla.play();
					
					break;
				
				}
			  
		 }
		 
		 }
		 break;		
            	    
		 case TouchEvent.ACTION_UP:				
           if(this.mGrabbed){
            this.mGrabbed = false;
            this.setScale(1.0f);
                	    
			}
		 // Release is reported as unhandled, unlike press and move.
		 return false;

		 default:
		 return false;
		 }
            // Reached after ACTION_DOWN and ACTION_MOVE, which mark the touch as consumed.
            return true;
		  }
		  
            return false;
		    } 
		    
		         	 	
		        };

	mFIGURA.setScale(pScale);
	// The z-index is the figure number 1 to 6 that the touch handler switches on.
	mFIGURA.setZIndex(nfigura);
	
	
	    this.mScene.attachChild(mFIGURA);
	    this.mScene.registerTouchArea(mFIGURA);
	    
	    final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
	    
	    
	    // The box body is sized from the sprite's bounds; density 1, elasticity 0 and friction 1
	    // come from onLoadComplete's arguments.
	    final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mFIGURA, BodyDef.BodyType.DynamicBody, FixtureDef);
	    
	    mFIGURA.setUserData("FIGURA");
	    body.setUserData(mFIGURA);
	    
	    
	    // true and false make the sprite follow the body's position but not its rotation, so
	    // sprites stay upright after collisions.
	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mFIGURA, body, true, false));
	
	    
	}
	
	
	// lays out the start positions on an nx by ny grid over the screen
	private void fijacoordenadas(int nx, int ny) {
		// With nx=3 and ny=2 the integer divisions give x = 0, 266, 533 and y = 0, 240, filling
		// six slots row by row: (0,0), (266,0), (533,0), (0,240), (266,240), (533,240).
		int i=0,j=0,pn=0;
		do {
			CoordenadaX[pn] = i*CAMERA_WIDTH/nx;
			CoordenadaY[pn] = j*CAMERA_HEIGHT/ny;
			i++;
			pn++;
			// When a row is full, i wraps to 0 and j moves to the next row; the loop ends once j
			// reaches ny. nx and ny must be at least 1, or the division fails or the loop never
			// ends.
			if (i>=nx){
				i=0;
				j++;}
			} while (j<ny);
		
	}
	  private void toast(final String pMessage) {
	        // Toasts must be shown on the UI thread, while game code runs on the engine's update
	        // thread.
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
	                Toast.makeText(sonajeros.this, pMessage, Toast.LENGTH_LONG).show();
	            }
	        });
	    }
	
	
		@Override 
	 	protected void onPause() {
		
		
	 	// Finishing on pause means leaving the screen ends the activity, so returning starts a
	 	// fresh scene.
	 	finish();
	 	super.onPause();

	}
}
