/*
 * A drag-and-drop shape puzzle on AndEngine: each piece appears near the middle of the screen, and
 * the player drags it onto its slot in a frame of 12 slots around the edge. The engine calls
 * onLoadEngine, onLoadResources, onLoadScene and then onLoadComplete, in that order. onLoadScene
 * shuffles the piece order in Baraja_Faces, and onLoadComplete shows the first piece. When a piece
 * is dragged within 16 units of its slot, its touch handler snaps it there, plays its sound and
 * fires a star burst, then either adds the next piece or, after the twelfth, calls victoria, whose
 * dialog closes the activity. nShape is shared by addShape and every piece's handler, and counts
 * the pieces placed so far.
 */
package com.dralaria.baby.explorer;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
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
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Piece touch handlers run on the engine update thread, so UI work such as showing a dialog or a
 * toast has to be posted with runOnUiThread.
 */
public class shapes extends BaseGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;				

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mCamera;

	private Scene mScene;
	
	// particulas	
	private CircleOutlineParticleEmitter particleEmitter;
	private TextureRegion mTextureRegionPEM;
		
	// grupos
	private ParticleSystem particleSystem;
	private List<Sprite> mShapes;	

	// texturas
	private BitmapTextureAtlas mTextureFondo;
	private RepeatingSpriteBackground mBackground;
	private TextureRegion mFaceTextureRegionFondo;
	private BitmapTextureAtlas mTextureSHAPE;
	private TextureRegion mTextureRegionSHAPE;	
	private BitmapTextureAtlas mTexturePEM;
	private BitmapTextureAtlas mFontTextureT;
	private BitmapTextureAtlas mFontTextureTS;
	private BitmapTextureAtlas mFontTextureN;
	private BitmapTextureAtlas mFontTextureNS;

	// sonidos y musicas
	private Music mMusic;
	private Sound Sonido1;
	private Sound Sonido2;
	private Sound Sonido3;
	private Sound Sonido4;
	private Sound Sonido5;
	private Sound Sonido6;
	private Sound Sonido7;
	private Sound Sonido8;
	private Sound Sonido9;
	private Sound Sonido10;
	private Sound Sonido11;
	private Sound Sonido12;
	private Sound Sonido13;
	private Sound Sonido14;	
	private Sound SonidoV; //Victoria!!!

	// Dialogo ventana
	static final int DIALOG_OK_ID = -1;
	static final int DIALOG_VICTORIA_ID = -2;	

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 800x480 aspect ratio on any screen, and SCREEN_ON keeps
		// the display lit during play.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
				// Touch events are delivered on the update thread, which lets piece handlers
				// attach sprites, load textures and change the scene between frames.
				engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		
		// musica y audio

		engineOptions.setNeedsSound(true);
		// Sound and music must be enabled here so that onLoadResources has sound and music
		// managers to create its assets with.
		engineOptions.setNeedsMusic(true);
				
		return new Engine(engineOptions);
	}

	public void onLoadResources() {
		
		// particula

		this.mTexturePEM = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePEM, this, "gfx/partic0.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);
		
		// Fondo

		this.mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/shapesfondo.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);

		// Musica de fondo y audio
		
		try {
			
			// If any file throws IOException, loading stops there, and that field and every field
			// after it stay null.
			this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica5.mp3");
			this.mMusic.setLooping(true);
			this.Sonido1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ok1.mp3");
			this.Sonido2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ok2.mp3");
			this.Sonido3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/cuckoo.mp3");
			this.Sonido4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/arrow2.mp3");
			this.Sonido5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/bicyclebell.mp3");
			this.Sonido6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/bloop_x.mp3");
			this.Sonido7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/chime.mp3");
			this.Sonido8 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/blurp_x.mp3");
			this.Sonido9 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/bottle_x.mp3");
			this.Sonido10 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/boing2.mp3");
			this.Sonido11 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/boing2.mp3");
			this.Sonido12 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/boing2.mp3");
			this.Sonido13 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/boing2.mp3");
			this.Sonido14 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/boing2.mp3");				
			this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/victoria.mp3");

		} catch (final IOException e) {	}

	}

	public Scene onLoadScene() {
		mScene = new Scene();
		// Back-to-front traversal offers a touch to the newest piece first. Touch area binding
		// keeps sending a drag's later events to the piece that took ACTION_DOWN, even after the
		// finger leaves its bounds.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		this.mScene.setTouchAreaBindingEnabled(true);

		// fondo 2
		final Sprite fondo = new Sprite(0, 0, this.mFaceTextureRegionFondo);
	    this.mScene.attachChild(fondo);
	    
	    this.mShapes = new java.util.ArrayList<Sprite>();
	    
	    // The shuffle must finish before onLoadComplete calls addShape, which reads Baraja_Faces.
	    desordena();
	    
		return mScene;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private Integer[] CoordenadaX = {  0,  160,  320,  480, 640,
			                           0,               640,
			                           0,  160,  320,  480, 640,
			                           0,
			                       	  };
	
	/**
	 * Paired with CoordenadaX by index: entry k is the top-left corner that face k snaps to. The
	 * frame has five slots along the top at y 0, one on each side at y 160 and five along the
	 * bottom at y 320, 160 apart in x. Index 12 repeats slot 7's point (0, 320).
	 */
	private Integer[] CoordenadaY = {  0,  0,  0, 0,  0, 
			                           160,            160,
			                           320,320,320,320,320,
			                           320,
	                               	  };

	protected int[] Baraja_Letras = new int[26];
	
	private Integer[] Baraja_Faces = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};
	/**
	 * Only 15 - 3 = 12 faces are played. This number is both the shuffle range and the count of
	 * placed pieces that ends the round, so every face used lies in 0..11.
	 */
	private int nShapes = Baraja_Faces.length-3;
	/**
	 * Counts the pieces placed so far and indexes Baraja_Faces for the next piece. It is only
	 * incremented by a piece's handler when that piece snaps.
	 */
	private int nShape = 0;	

	@Override
	public void onLoadComplete() {
		// Only the first piece is added here; each later one is added by the previous piece's
		// handler.
		addShape();
		
		this.mMusic.play();		
	}
		
	/**
	 * Shuffles Baraja_Faces[0..nShapes-1] in place by swapping each position i with a random
	 * position among the first nShapes. Entries 12 to 14 never move, so faces 12, 13 and 14 are
	 * never drawn.
	 */
	private void desordena() {
		int i,n,chg;
		Random mRnd;
		
		n = nShapes;
		mRnd = new Random();
				
		chg = mRnd.nextInt(n);
		
		for (i = 0; i < n; i++) {
		  chg = mRnd.nextInt(n);
		  int temp = Baraja_Faces[chg];		  
		  Baraja_Faces[chg] = Baraja_Faces[i];
		  Baraja_Faces[i] = temp;		  
		}		
	}

	
	private void addShape() {

	    // The face value i chooses both the image gfx/shapes(i+1).png (face 0 loads shapes1.png)
	    // and the target slot (CoordenadaX[i], CoordenadaY[i]); the sprite below keeps it as mn.
	    final int i = Baraja_Faces[nShape];
	    
	    
		// A new 256x256 atlas is made for each piece. The field holds only the newest one, while
		// earlier sprites keep drawing from their own regions.
		this.mTextureSHAPE = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionSHAPE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureSHAPE, this, "gfx/shapes" + (i + 1) + ".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureSHAPE);

		final Sprite SHAPE = new Sprite(320, 166, this.mTextureRegionSHAPE) {
	        boolean mGrabbed = false;
	        int mn = i;
	        
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            // Distance is measured from the position before this event's move, so the snap
	            // test lags the finger by one event. Example: a piece at (325, 170) with its slot
	            // at (320, 160) gives hypot(5, 10) ≈ 11.2, which is under 16, so the next move
	            // snaps it.
	            final double dist = Math.hypot(this.getX() - CoordenadaX[mn], this.getY() - CoordenadaY[mn]);
				
				switch(pSceneTouchEvent.getAction()) {
     		          case TouchEvent.ACTION_DOWN:
		                       this.mGrabbed = true;
		                       break;

		                   case TouchEvent.ACTION_UP:
		                       if(this.mGrabbed) {
		                           this.mGrabbed = false;
		                       }
		                       break;

		                   case TouchEvent.ACTION_MOVE:
		                       if(this.mGrabbed) {
		                           // Centres the piece on the finger by subtracting half its width
		                           // and height from the touch point.
		                           this.setPosition(pSceneTouchEvent.getX() - this.getWidth() / 2, pSceneTouchEvent.getY() - this.getHeight() / 2);                            
		                           if (dist < 16) {
		                        	   this.mGrabbed = false;
		                        	   suena(mn);
		                        	   // Incremented before the check below, so the twelfth snap
		                        	   // makes nShape equal nShapes and ends the round.
		                        	   nShape = nShape + 1;
		                               // Unregistering stops the placed piece from taking further
		                               // touches; because of touch binding, the rest of this drag
		                               // would otherwise still reach it.
		                               mScene.unregisterTouchArea(this);
		                        	   // Replaces the finger position set above, so the piece
		                        	   // lands exactly on its slot corner.
		                        	   setPosition( CoordenadaX[mn], CoordenadaY[mn]);
		                             
		                        	   // The burst is centred a third of the sprite's size in from
		                        	   // the slot corner.
		                        	   efectoestrellas(CoordenadaX[mn] + (this.getWidth() / 3), CoordenadaY[mn] + (this.getHeight() / 3));
		                        	   
		                        	   // Placed pieces get z-index 1, and newly added pieces get
		                        	   // 0.
		                        	   setZIndex(1);                        	   
		                               if (nShapes == nShape) {
		                                   victoria();
		                               }
		                               else { 
		                                   addShape();
		                               }
		                           }                           
		                       }
		                       break;
     		          }
				// Returning true consumes every touch on the piece, so the touch is not passed on
				// to anything behind it.
				return true;
			}
		};

		mShapes.add(SHAPE);
		SHAPE.setZIndex(0);
		
		SHAPE.setScale(1);
        // Scales the new piece from 2 down to 1 over one second, so it shrinks into view;
        // setScale(1) above is its resting size.
        final SequenceEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(1, 2, 1));
        SHAPE.registerEntityModifier(EntityModifier);
		
		this.mScene.attachChild(SHAPE);
		// Registered after attachChild, so the newest piece is the first candidate under
		// back-to-front traversal.
		this.mScene.registerTouchArea(SHAPE);
	}

	/**
	 * Maps a face index to its sound: 0 plays Sonido12, 1 to 14 play the matching SonidoN, and any
	 * other value plays nothing. Sonido10 to Sonido14 all load the same boing2 file, so faces 0,
	 * 10 and 11 sound alike.
	 */
	private void suena(final int s) {
		switch (s) {
		case 0: 
			this.Sonido12.play();
			break;
		case 1: 
			this.Sonido1.play();
			break;
		case 2: 
			this.Sonido2.play();
			break;
		case 3: 
			this.Sonido3.play();
			break;
		case 4: 
			this.Sonido4.play();
			break;
		case 5: 
			this.Sonido5.play();
			break;
		case 6: 
			this.Sonido6.play();
			break;
		case 7: 
			this.Sonido7.play();
			break;
		case 8: 
			this.Sonido8.play();
			break;
		case 9: 
			this.Sonido9.play();
			break;
		case 10: 
			this.Sonido10.play();
			break;
		case 11: 
			this.Sonido11.play();
			break;
		case 12: 
			this.Sonido12.play();
			break;
		case 13: 
			this.Sonido13.play();
			break;
		case 14: 
			this.Sonido14.play();
			break;
		}		
	}
	
	/**
	 * Crea efecto especial de estrellas en la posicion dada
	 */	
	private void efectoestrellas(final float mX, final float mY) {
    	// Particles start from points on a circle of radius 48 around (mX, mY).
    	this.particleEmitter = new CircleOutlineParticleEmitter(mX, mY, 48);
    	// Emits 16 to 36 particles per second, with at most 64 alive at once.
    	this.particleSystem = new ParticleSystem(this.particleEmitter, 16, 36, 64, this.mTextureRegionPEM);

    	final int vel = 40;
    	
    	this.particleSystem.addParticleInitializer(new AlphaInitializer(0.5f));
    	// Additive blending makes overlapping stars brighten rather than cover each other.
    	this.particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    	// Each particle fades from alpha 1 to 0 over the first 1.4 seconds of its life.
    	this.particleSystem.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0, 1.4f));

    	// Gives each particle a random speed of up to 40 units per second in either direction on
    	// each axis.
    	this.particleSystem.addParticleInitializer(new VelocityInitializer(-vel, vel, -vel, vel));
    	this.particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
    	this.particleSystem.addParticleModifier(new RotationModifier(0.0f, 90.0f, 0, 1.4f));

    	// Each particle lives a random 0.9 to 1.4 seconds, so some expire before they have fully
    	// faded.
    	this.particleSystem.addParticleModifier(new ExpireModifier(0.9f, 1.4f));
    	
    	this.mScene.attachChild(this.particleSystem);
    	
    	// Removes this burst after 1.2 s, even if a later piece has started another, and
    	// unregisters itself so it fires only once.
    	final ParticleSystem burst = this.particleSystem;
    	this.mScene.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
    		@Override
    		public void onTimePassed(final TimerHandler pTimerHandler) {
    			shapes.this.mScene.detachChild(burst);
    			shapes.this.mScene.unregisterUpdateHandler(pTimerHandler);
    		}
    	}));	    	
    }
	
	/**
	 * Reproduce sonido de victoria y muestra el dialogo de victoria
	 */
	private void victoria() {
		this.SonidoV.play();
			
		// Posted to the UI thread because this runs from a touch handler on the update thread, and
		// showDialog needs the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {								
				showDialog(DIALOG_VICTORIA_ID);	
			}
		});
	} 
	

	/**
	 * Activity calls this the first time showDialog is used for an id. Both ids build the same
	 * layout and icon; the victory id and any id other than DIALOG_OK_ID get the congratulations
	 * title.
	 */
	@Override
	protected Dialog onCreateDialog(final int dialogID) {
		
		final Dialog dialog = new Dialog(this);
				
      	String title="      info  ";

    	dialog.setContentView(R.layout.dialogo);
    	dialog.setCanceledOnTouchOutside(false);
    	// Touching outside does not dismiss the dialog, but the back key does, leaving the
    	// finished puzzle on screen with no new piece.
    	dialog.setCancelable(true);
      	
    	final ImageView imageVV = dialog.findViewById(R.id.imagendialogo);
	  	
    	if(dialogID == DIALOG_OK_ID) {
    		imageVV.setImageResource(R.drawable.icon);
    		title="      info  ";
    	}
    	else {
    		imageVV.setImageResource(R.drawable.icon);   	
    		title = "Congratulations!. You\u00b4ve done very well!.";
    	}
    	
		dialog.setTitle(title);
	  	
	  	// Tapping the image cancels the dialog and finishes the activity, ending the game.
	  	imageVV.setOnClickListener(new View.OnClickListener() {
            @Override
	  		public void onClick(final View view) {
	  			dialog.cancel();
	  			finish();
	  		}
      	});
	  				
		return(dialog);
	}

	private void toast(final String pMessage) {
		// Posts the toast to the UI thread, so this can be called from engine threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(shapes.this, pMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	
	@Override
	protected void onPause() {
		// Any pause ends the activity, so a round is never resumed; a relaunch loads everything
		// again and reshuffles.
		finish();
		super.onPause();	
	}
}
