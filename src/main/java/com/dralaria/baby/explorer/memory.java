/*
 * Runs a memory card game on a 4-by-3 grid of twelve face-down cards that hold six pairs, drawn
 * with AndEngine in an 800x480 landscape scene. Loading goes engine, then resources, then scene.
 * The scene step lays out the slots, creates a card-back sprite per slot, and shuffles both the
 * pair layout and which six of sixteen pictures are used. Each card's z-index doubles as its slot
 * number, which the touch handler uses to look up the pair id, uncover the picture and compare two
 * uncovered cards. Matches fire star bursts and count toward the win dialog, while mismatches lock
 * input until both cards are turned back.
 */
package com.dralaria.baby.explorer;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Registers itself as the scene's area-touch listener, so every touch on a registered card sprite
 * arrives in onAreaTouched.
 */
public class memory extends BaseGameActivity implements Scene.IOnAreaTouchListener{
		
	// ===========================================================
	// Variables - constants
	// ===========================================================
	static final int CAMERA_WIDTH = 800;
	/**
	 * With nx and ny these fix each slot's size: 800/4 = 200 pixels wide and 480/3 = 160 high; the
	 * particle centres rely on the halves of these, 100 and 80.
	 */
	static final int CAMERA_HEIGHT = 480;


	private Scene mScene;	
	private ZoomCamera mCamera;
	/**
	 * Atlas and region for the current card image; Destapa and Tapa replace both with a new atlas
	 * on every flip, so they point at the most recently loaded picture.
	 */
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTextureA;
	private BitmapTextureAtlas mTextureB;
	private BitmapTextureAtlas mTextureFondo;
	private BitmapTextureAtlas mTextureFondoB;
	
	private TextureRegion mFaceTextureRegionFondo;
	private TextureRegion mFaceTextureRegionFondoB;
	private TextureRegion mFaceTextureRegion;
	private TextureRegion mATextureRegion;
	private TextureRegion mBTextureRegion;
	
	RepeatingSpriteBackground fondo;
	private Sprite faceF0,faceF1,faceF2,faceF3,faceF4,faceF5,faceF6,faceF7,faceF8,faceF9,faceF10,faceF11, SpriteFaceA, SpriteFaceB;  
	private Music mMusic;
	private Sound SonidoA, SonidoB, SonidoC, SonidoV, SonidoVV;
	
	/**
	 * Counts accepted touch-downs, including a repeated tap on the first card, and later becomes
	 * the dialog id and the score input.
	 */
	private int turno=0;
	/**
	 * Pairs found so far; six means every card is matched.
	 */
	private int aciertos=0;
	/**
	 * Wins in this activity instance; once above two, the dialog is requested with id 0.
	 */
	private int victorias=0;

	/**
	 * Grid columns and rows; nx*ny must not exceed the 13 entries of the coordinate arrays.
	 */
	private int nx=4;
	private int ny=3;
	/**
	 * Top-left pixel position of each slot, filled row by row by fijacoordenadas, which overwrites
	 * these initial values.
	 */
	private Integer[] CoordenadaX={0,1,2,3,4,5,6,7,8,9,10,11,12};
	private Integer[] CoordenadaY={0,1,2,3,4,5,6,7,8,9,10,11,12};
	/**
	 * Pair id for each of the 12 slots: six ids, each present twice, shuffled by desordena.
	 */
	private Integer[] Baraja_Faces = { 0,1,2,3,4,5,0,1,2,3,4,5  };
	/**
	 * Picture numbers used in asset names; index 9 gives "10", which leads to gfx/s10.png.
	 */
	private String[] Letras_Array = { "1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16"  } ;
	/**
	 * Maps a pair id to a picture index 0–15 after comienzapuzzle's shuffle; only entries 0–5 are
	 * read because pair ids stop at 5, so each game shows six of the sixteen pictures.
	 */
	protected int[] Baraja_Letras  = new int[17];
	
	/**
	 * True while one card is uncovered and the next touch picks its partner.
	 */
	private boolean buscando=false;
	/**
	 * Set during the 1.2 s mismatch delay so that no touch is processed until both cards are
	 * covered again.
	 */
	private boolean pausado=false;
	
	
	/**
	 * The emitters are kept across matches and moved with setCenter, while the systems are rebuilt
	 * for each burst.
	 */
	private CircleOutlineParticleEmitter particleEmitterA, particleEmitterB;
	private ParticleSystem particleSystemA, particleSystemB;
	
			
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	

	@Override
	public void onLoadComplete() {
		
		// Starts the looping track created in onLoadResources once loading has finished.
		mMusic.play();	
		
		
	}

	

	@Override
	public Engine onLoadEngine() {
		 
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touches are delivered on the update thread, the same one that runs the timer callbacks,
		// so onAreaTouched and the callbacks change the scene in turn rather than concurrently.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/fondomemory.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTextureFondo);
		
		
		this.mTextureFondoB = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondoB, this, "gfx/fondobrillo.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTextureFondoB);
	
		
		// Sounds and Musics
		try {
        
        // If any asset fails to open, the IOException is swallowed and the sound or music fields
        // not yet created stay null.
        this.SonidoA = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/bloop_x.mp3");
		this.SonidoB = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/chime.mp3");
		this.SonidoC = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/boing2.mp3");
		this.SonidoV = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/victoria.mp3");
		this.SonidoVV = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/applause2.mp3");
		
		this.mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sfx/musica2.mp3"); 
		this.mMusic.setLooping(true);
		
         
		} catch (final IOException e) {
            
		}		
		
		
		
		// Card-back image; this region is the one the twelve initial sprites use.
		this.mTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/fondoaa.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);
		

		this.mTextureA = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mATextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureA, this, "gfx/star.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTextureA);

		// Each burst system gets its own loaded copy of the star texture.
		this.mTextureB = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureB, this, "gfx/star.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTextureB);
		
		
	}

	@Override
	public Scene onLoadScene() {
		
		this.mScene = new Scene();
				
				Sprite fondo = new Sprite(0,0,this.mFaceTextureRegionFondo);    
		        this.mScene.attachChild(fondo);	
		        

				// Large glow image scaled 3.8 times and turned by 0.1 degree on each update, so
				// its turning speed follows the frame rate rather than the elapsed time.
				Sprite fondobrillo = new Sprite(-256,224,this.mFaceTextureRegionFondoB)    		                
		        {
		              @Override
		              protected void onManagedUpdate(final float pSecondsElapsed) {
		                /* Rotate the glow a little on every update. */
		                final float fNewRotation = this.getRotation() + 0.1f;
		                
		                this.setRotation(fNewRotation);
		               
		              }
		            };
		            
		        
		           	
		           	        

			        fondobrillo.setScale(3.8f);

		    		this.mScene.attachChild(fondobrillo);	
		        
		this.mScene.setOnAreaTouchListener(this);
		

		// Slots must be positioned before the sprites are built, since each sprite reads its
		// slot's coordinates.
		fijacoordenadas(nx,ny);
		faceF0 = new Sprite(CoordenadaX[0], CoordenadaY[0], this.mFaceTextureRegion);
		// The z-index is the slot number: onAreaTouched reads it to find the pair id, so it must
		// equal the index used into CoordenadaX/Y and Baraja_Faces.
		faceF0.setZIndex(0);
		faceF1 = new Sprite(CoordenadaX[1], CoordenadaY[1], this.mFaceTextureRegion);
		faceF1.setZIndex(1);
		faceF2 = new Sprite(CoordenadaX[2], CoordenadaY[2], this.mFaceTextureRegion);
		faceF2.setZIndex(2);
		faceF3 = new Sprite(CoordenadaX[3], CoordenadaY[3], this.mFaceTextureRegion);
		faceF3.setZIndex(3);
		faceF4 = new Sprite(CoordenadaX[4], CoordenadaY[4], this.mFaceTextureRegion);	
		faceF4.setZIndex(4);
		faceF5 = new Sprite(CoordenadaX[5], CoordenadaY[5], this.mFaceTextureRegion);
		faceF5.setZIndex(5);
		faceF6 = new Sprite(CoordenadaX[6], CoordenadaY[6], this.mFaceTextureRegion);
		faceF6.setZIndex(6);
		faceF7 = new Sprite(CoordenadaX[7], CoordenadaY[7], this.mFaceTextureRegion);
		faceF7.setZIndex(7);
		faceF8 = new Sprite(CoordenadaX[8], CoordenadaY[8], this.mFaceTextureRegion);
		faceF8.setZIndex(8);
		faceF9 = new Sprite(CoordenadaX[9], CoordenadaY[9], this.mFaceTextureRegion);
		faceF9.setZIndex(9);
		faceF10 = new Sprite(CoordenadaX[10], CoordenadaY[10], this.mFaceTextureRegion);
		faceF10.setZIndex(10);
		faceF11 = new Sprite(CoordenadaX[11], CoordenadaY[11], this.mFaceTextureRegion);
		faceF11.setZIndex(11);
	
		

		
		mScene.attachChild(faceF0);	
		mScene.registerTouchArea(faceF0);
		mScene.attachChild(faceF1);	
		mScene.registerTouchArea(faceF1);
		mScene.attachChild(faceF2);	
		mScene.registerTouchArea(faceF2);
		mScene.attachChild(faceF3);	
		mScene.registerTouchArea(faceF3);
		mScene.attachChild(faceF4);	
		mScene.registerTouchArea(faceF4);
		mScene.attachChild(faceF5);	
		mScene.registerTouchArea(faceF5);
		mScene.attachChild(faceF6);	
		mScene.registerTouchArea(faceF6);
		mScene.attachChild(faceF7);	
		mScene.registerTouchArea(faceF7);
		mScene.attachChild(faceF8);	
		mScene.registerTouchArea(faceF8);
		mScene.attachChild(faceF9);		
		mScene.registerTouchArea(faceF9);
		mScene.attachChild(faceF10);	
		mScene.registerTouchArea(faceF10);
		mScene.attachChild(faceF11);	
		mScene.registerTouchArea(faceF11);
		
		
		// Each system is created, attached and detached again, so the first match already has
		// fields to disable and detach before rebuilding them.
		this.particleEmitterB = new CircleOutlineParticleEmitter(400, 240, 60);
		this.particleSystemB = new ParticleSystem(particleEmitterB, 40, 400, 50, this.mBTextureRegion);	
		this.mScene.attachChild(this.particleSystemB);
		this.particleSystemB.setParticlesSpawnEnabled(false);
		this.mScene.detachChild(this.particleSystemB);
		
		this.particleEmitterA = new CircleOutlineParticleEmitter(400, 240, 60);
		this.particleSystemA = new ParticleSystem(particleEmitterA, 40, 400, 50, this.mATextureRegion);		
		this.mScene.attachChild(this.particleSystemA);
		this.particleSystemA.setParticlesSpawnEnabled(false);
		this.mScene.detachChild(this.particleSystemA);
		
		
		
		mScene.setTouchAreaBindingEnabled(true);

		
		
		// Shuffling happens after the sprites exist but before any touch; only the data arrays
		// change, not sprite positions.
		comienzapuzzle(); 

		return mScene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		// Every registered touch area is a Sprite, so the cast holds; the z-index gives the slot
		// number, or 100 for a matched card.
		final Sprite face = (Sprite) pTouchArea;		
		int Z=face.getZIndex();
		
		
		// Only touch-down counts; pausado blocks input during a mismatch delay, and Z<=20 excludes
		// matched cards, whose index was raised to 100.
		if (pSceneTouchEvent.isActionDown()==true && pausado==false && Z<=20 ) 
		{		
					// The counter rises before the repeat-tap check, so tapping the open card
					// again still lowers the score.
					turno++ ;
					
					// evitamos doble clic
					if (buscando && Z==SpriteFaceA.getZIndex()) {
						// Without this early return, a second tap on the open first card would
						// build SpriteFaceB in the same slot, compare the slot with itself and
						// count a match.
						return true;
					}	
					
					SonidoA.play();
					
					// The back sprite is removed before Destapa adds the picture sprite in the
					// same place with the same slot number.
					removeFace(face);  // elimino el azulejo seleccionado				
					// Destapa reads buscando before it is toggled below: false fills SpriteFaceA,
					// true fills SpriteFaceB.
					Destapa(face.getX(), face.getY(), Z);	
					
					
					
					if (buscando==true) { // Encontro un nuevo azulejo			   	  
					   	  	   		
						   // Compares the pair ids of the two slots; for example, slots 2 and 9
						   // both holding id 4 match.
						   if (Baraja_Faces[SpriteFaceA.getZIndex()]==Baraja_Faces[SpriteFaceB.getZIndex()]) {
							   
							   SonidoB.play();
							   
							   this.aciertos ++;
							   
							   // Raising both to 100 takes them out of the Z<=20 check, so matched
							   // cards ignore touches from now on.
							   SpriteFaceA.setZIndex(100);
							   SpriteFaceB.setZIndex(100);	
							   
							   
							   // Victoria only posts the dialog to the UI thread, so the burst
							   // code below still runs for the last pair.
							   if (this.aciertos >= 6 ) {
								   Victoria();  // aqui se acaba la aplicacion
							   }		
							   
								particleSystemA.setParticlesSpawnEnabled(false);
								mScene.detachChild(this.particleSystemA);
								particleSystemA = new ParticleSystem(particleEmitterA, 65, 65, 65, mATextureRegion);
								// Centres the burst on the card's cell: a card at (200,160) gives
								// (268,208), which is the cell centre (300,240) minus 32 on each
								// axis, half the 64-pixel star atlas.
								particleEmitterA.setCenter(SpriteFaceA.getX()+100-32, SpriteFaceA.getY()+80-32);
								particleSystemA.addParticleInitializer(new AlphaInitializer(0.75f));
								particleSystemA.addParticleInitializer(new VelocityInitializer(-100, 100, -100, 100));
								particleSystemA.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
								// Particles fade from 0.75 to 0 alpha over their first second of
								// life and expire after 0.1–0.6 s.
								particleSystemA.addParticleModifier(new AlphaModifier(0.75f, 0.0f, 0.0f, 1.0f));				
								particleSystemA.addParticleModifier(new ExpireModifier(0.1f, 0.6f));								
								mScene.attachChild(particleSystemA);
								
								particleSystemB.setParticlesSpawnEnabled(false);
								mScene.detachChild(this.particleSystemB);
								particleSystemB = new ParticleSystem(particleEmitterB, 65, 65, 65, mBTextureRegion);									
								particleEmitterB.setCenter(SpriteFaceB.getX()+100-32, SpriteFaceB.getY()+80-32);
								particleSystemB.addParticleInitializer(new AlphaInitializer(0.75f));
								particleSystemB.addParticleInitializer(new VelocityInitializer(-100, 100, -100, 100));
								particleSystemB.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
								particleSystemB.addParticleModifier(new AlphaModifier(0.75f, 0.0f, 0.0f, 1.0f));				
								particleSystemB.addParticleModifier(new ExpireModifier(0.1f, 0.6f));		
								mScene.attachChild(particleSystemB);	
								
								
								// Re-attaching moves both cards to the end of the child list, so
								// they are drawn over the newly attached bursts.
								mScene.detachChild(this.SpriteFaceA);								
								mScene.attachChild(this.SpriteFaceA);
								mScene.detachChild(this.SpriteFaceB);								
								mScene.attachChild(this.SpriteFaceB);
																
								
								// After 1.1 s, longer than the longest particle life (0.6 s), both
								// bursts of this match are stopped and removed, even if a later
								// match has started its own.
								final ParticleSystem burstA = particleSystemA, burstB = particleSystemB;
								mScene.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback()
								{
								      @Override
								      public void onTimePassed(final TimerHandler pTimerHandler)
								      {
										 burstA.setParticlesSpawnEnabled(false);
										 mScene.detachChild(burstA);
										 burstB.setParticlesSpawnEnabled(false);
										 mScene.detachChild(burstB);										 
										 mScene.unregisterUpdateHandler(pTimerHandler);
								      }
								}));

							   
						   }
						   else { 
							
							   // Blocks all touches until the callback below has covered both
							   // cards, which also keeps SpriteFaceA and SpriteFaceB unchanged
							   // until the callback reads them.
							   pausado=true;
							
							   mScene.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback()
						        {
								      @Override
								      public void onTimePassed(final TimerHandler pTimerHandler){	 	          							
							        	 // The callback runs once because the handler removes
							        	 // itself first.
							        	 mScene.unregisterUpdateHandler(pTimerHandler);
							        	 removeFace(SpriteFaceA);
							        	 removeFace(SpriteFaceB); // esperar y ocultar los dos azulejos
							        	 // Each uncovered card had its own atlas.
							        	 mEngine.getTextureManager().unloadTexture(SpriteFaceA.getTextureRegion().getTexture());
							        	 mEngine.getTextureManager().unloadTexture(SpriteFaceB.getTextureRegion().getTexture());
							        	 // Tapa rebuilds a back sprite at each card's spot with
							        	 // the same slot number, so the slot can be touched again.
							        	 Tapa(SpriteFaceA.getX(), SpriteFaceA.getY(), SpriteFaceA.getZIndex());  // esperar y ocultar los dos azulejos
							        	 Tapa(SpriteFaceB.getX(), SpriteFaceB.getY(), SpriteFaceB.getZIndex());
							        	 pausado=false;
							        	 
								      }
						        }));
							   
							   
						   }
					   	   
					   }   
					   
					
					// Toggled last, on every accepted touch: the first card sets it, and the
					// second card clears it whether or not the two matched.
					buscando=!buscando;
		}
		
		return true;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	private void fijacoordenadas(int nx, int ny){
				
		// Walks the slots row by row, where i is the column, j the row and pn the slot; with nx=4
		// and ny=3, slot 5 is column 1, row 1, at (200,160).
		int i=0,j=0;
		int pn=0;
		
		do {
				
				CoordenadaX[pn]=i*CAMERA_WIDTH/nx;
		        CoordenadaY[pn]=j*CAMERA_HEIGHT/ny;
		        i++;
		        pn++;
		        
		        // Wraps to the next row after nx columns; the loop ends once j reaches ny, after
		        // nx*ny slots.
		        if ( i>=nx ){ j++;
		                      i=0;
		        }
		     
		}while ( j <ny );
		
		return;
	}	
	
	/**
	 * Resets the touch and match counters, then builds a random mapping from pair id to picture
	 * before shuffling the layout.
	 */
	private void comienzapuzzle(){
		
		turno=0;
		aciertos=0;
		
		
		int n = 16;
		int i=0;
		do {
			// Identity fill: entry i holds picture index i, for i from 0 to 15.
			Baraja_Letras[i]=i;
			}while( ++i<n);
		
		Random mRnd = new Random();
		mRnd.nextInt(n);
		i=0;		
		do{
			// Swaps position i with a random position from 0 to 15, so the array stays a
			// permutation of 0–15 and no picture index repeats.
			int index = mRnd.nextInt(n);
		    int a = Baraja_Letras[index];
		    
		    Baraja_Letras[index] = Baraja_Letras[i];
		    Baraja_Letras[i] = a;		    
		} while ( ++i<n);

		desordena();
		
		return;
	}
	
	/**
	 * Uses the same swap pass over the 12 slots of Baraja_Faces; swapping keeps exactly two of
	 * each pair id, so every card still has one partner.
	 */
	private void desordena() {
		
	int n = 12;	
    Random mRnd = new Random();
	mRnd.nextInt(n);

    int i=0;

    do{
            int index = mRnd.nextInt(n);
            int a = Baraja_Faces[index];
            
            Baraja_Faces[index] = Baraja_Faces[i];
            Baraja_Faces[i] = a;
    } while ( ++i<n);
  }

	private void Victoria(){
		
		// Dialogs are shown from the UI thread, while this method is reached from the touch
		// handler on the update thread.
		runOnUiThread(new Runnable() {
		    public void run() {
		    	 SonidoVV.play();
		    	 victorias++;
		    	 // After more than two wins the id is 0, which onCreateDialog turns into a score
		    	 // of 1000; otherwise the touch count is the id. Android creates a dialog only
		    	 // once per id, so a repeated id reuses the earlier dialog and its score.
		    	 if (victorias > 2) { 
		    		 showDialog(0); 
		    	 }
		    	 else {
		    		 showDialog(turno);
		    	 }
		    }
		});
		
		return;
	}
	

	
	
	private void Destapa(float pX,float pY, int Z){	

		
		
		// Chains from slot to file name: slot 3 with Baraja_Faces[3]=4 and Baraja_Letras[4]=9
		// gives Letras_Array[9]="10", so the file is gfx/s10.png.
		String alfapng="gfx/s"+Letras_Array[Baraja_Letras[Baraja_Faces[Z]]]+".png";	

		// A new 256x256 atlas is loaded on every flip; the mismatch callback unloads it again
		// through the sprite's texture.
		this.mTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, alfapng, 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);


			if (buscando)  {  SpriteFaceB = new Sprite(pX, pY, this.mFaceTextureRegion);
					          SpriteFaceB.setZIndex(Z);
					          // Grows the card from scale 0 to 1 over 0.2 s as a flip effect.
					          SequenceEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(0.2f, 0.0f, 1.0f));
					          SpriteFaceB.registerEntityModifier(EntityModifier);
					          mScene.attachChild(SpriteFaceB);	
					          // Registered as a touch area, but touches on it are ignored: while
					          // it exists, either pausado is set or its z-index is 100.
					          mScene.registerTouchArea(SpriteFaceB);
			          }
			else          { 	  SpriteFaceA = new Sprite(pX, pY, this.mFaceTextureRegion);
					          SpriteFaceA.setZIndex(Z);
					          SequenceEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(0.2f, 0.0f, 1.0f));					          
					          SpriteFaceA.registerEntityModifier(EntityModifier);

					          mScene.attachChild(SpriteFaceA);	
					          // Registered so that a second tap on it reaches the repeat-tap check
					          // in onAreaTouched.
					          mScene.registerTouchArea(SpriteFaceA);			   }
		
		return;
	}
	
	
	private void Tapa(float pX,float pY, int Z) {
		
		String alfapng="gfx/fondoaa.png";	

		// Loads a fresh atlas for the back image instead of reusing the one from onLoadResources,
		// and points mTexture at it.
		this.mTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, alfapng, 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);

		
		Sprite face = new Sprite(pX, pY, this.mFaceTextureRegion);
		
		face.setZIndex(Z);

	
		mScene.attachChild(face);	
		mScene.registerTouchArea(face);
	
		
		return;
	}

	
	/**
	 * Unregistering as well as detaching stops a removed sprite from still catching touches in its
	 * old area.
	 */
	private void removeFace(final Sprite face) {
		mScene.unregisterTouchArea(face);
		mScene.detachChild(face);
	}
	
	@Override
	protected Dialog onCreateDialog(int turno){		
			
		// Loses 10 points per counted touch: 12 touches, a perfect game, give 880, while 100 or
		// more touches give 0 or less and are raised to 10.
		int puntuacion=1000-(turno*10);		
		if (puntuacion<=0) { puntuacion=10; }
		
		final Dialog dialog = new Dialog(this);
	    dialog.setContentView(R.layout.dialogo);
	    
	    // Neither the back key nor a touch outside closes the dialog; only tapping the image does.
	    dialog.setCanceledOnTouchOutside(false); 
	    dialog.setCancelable(false);
	    
	    ImageView imageVV = dialog.findViewById(R.id.imagendialogo);
	    imageVV.setImageResource(R.drawable.icon);

	    String text=" Ok, Well done. Your score is "+puntuacion+" points!.";    
	    dialog.setTitle(text);
	    

	    imageVV.setOnClickListener(new View.OnClickListener() {		
			    @Override
			    public void onClick(View v) {
			    dialog.cancel();			    
			    // Closing the dialog also ends the activity, so each game runs once per launch.
			    memory.this.finish(); 		    
			  }
			});
	    
		return dialog;	
		
	
	}

	@Override
	protected void onPause() {
		
		// Any pause, such as leaving the screen, finishes the activity, so progress in the game is
		// not kept.
		memory.this.finish(); 	
		
		super.onPause();
	}

	
	
}
