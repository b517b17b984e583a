/*
 * Runs a matching game on AndEngine: a locomotive and three wagons, picked at random from eight,
 * roll in from the right, and then faces appear one at a time for the player to drag onto the
 * wagon with the same number. NuevoTren builds each train and sets timers that stop the wheels and
 * show the first face. Each correct drop plays sounds and a star burst, then either shows the next
 * face or, after the third, calls BorraTren, which drives everything off to the left, frees it and
 * starts a new train. The number decks, the sprite lists, the face counter and the wheel flag are
 * shared fields that the timer and touch callbacks read and change on the engine's update thread.
 * BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order, so sounds and the scene exist before the first train starts.
 */
package com.dralaria.baby.explorer;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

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
import org.anddev.andengine.entity.modifier.MoveModifier;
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
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class trenes extends BaseGameActivity {
	/**
	 * Logical scene size in pixels. The ratio policy scales it to the screen, keeping 5:3, and
	 * every wagon and face position below is in these units.
	 */
	static  final int		CAMERA_WIDTH = 800;
	static  final int		CAMERA_HEIGHT = 480;
	
	/**
	 * Wheel flag: wheel sprites rotate only while it is true. NuevoTren and BorraTren set it, and
	 * the 7 s timer clears it, so the wheels stand still while the train is parked.
	 */
	private Boolean Enmarcha=true;
	private Music mMusic;
	private Sound SonidoTren1;
	private Sound SonidoTren2;
	private Sound SonidoTren3;
	private Sound SonidoTren4;
	/**
	 * Sonido1 to Sonido14 are chosen by number in suena, using the number of the face that was
	 * just matched.
	 */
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
	/**
	 * Applause, played when all three faces of a train have been placed.
	 */
	private Sound SonidoV;
	private ZoomCamera mCamera;
	/**
	 * Both particle fields are overwritten by each star burst, so efectoestrellas keeps its own
	 * reference for cleanup.
	 */
	private CircleOutlineParticleEmitter particleEmitter;
	private ParticleSystem particleSystem;
	protected IEaseFunction mEaseFunctionIn;
	protected IEaseFunction mEaseFunctionOut;
	private TextureRegion mFaceTextureRegionFondo;
	private BitmapTextureAtlas mTextureFondo;
	
	private BitmapTextureAtlas mTexturePEM;
	private TextureRegion	mTextureRegionPEM;

	private TiledTextureRegion	mTextureRegionHUMO;
	private BitmapTextureAtlas mTextureHUMO;
	
	/**
	 * Reused by addVagon and addShape, which create a new atlas for each sprite. The field holds
	 * only the latest one, and BorraTren reaches each sprite's texture through the sprite's own
	 * region.
	 */
	private BitmapTextureAtlas mTextureSHAPE;
	private TextureRegion mTextureRegionSHAPE;
	
	private BitmapTextureAtlas mTextureRUEDA;
	private TextureRegion mTextureRegionRUEDA;
	
	private Scene mScene;
	
	/**
	 * Faces placed or waiting in the current train; the list is cleared along with mVagones and
	 * mRuedas after the train leaves.
	 */
	private List<Sprite> mShapes;
	/**
	 * Locomotive first, then the wagons in arrival order. The list size also sets the next wagon's
	 * x in addVagon.
	 */
	private List<Sprite> mVagones;
	/**
	 * Every wheel made for the current train, kept so that the wheel textures can be unloaded.
	 */
	private List<Sprite> mRuedas;
	
	/**
	 * Deck of the eight wagon numbers. The shuffle only swaps entries, so it stays a permutation
	 * of 1 to 8, and its first nMaxShapes entries are the wagons of the current train.
	 */
	private Integer[] Baraja_Vagones = {1,2,3,4,5,6,7,8};
	/**
	 * Order in which faces appear. NuevoTren fills the first nMaxShapes slots with the current
	 * wagon numbers and shuffles only those, so each face matches exactly one wagon.
	 */
	private Integer[] Baraja_Faces = {1,2,3,4};

	private int nShapes=8;
	/**
	 * Wagons per train, which is also the number of faces per round.
	 */
	private int nMaxShapes=3;
	/**
	 * Index into Baraja_Faces of the face on show, and also the count of faces already placed;
	 * when it reaches nMaxShapes the round ends.
	 */
	private int nShape=0;
	
	
	 // ===========================================================
	    // Methods
	    // ===========================================================

	    @Override
	    public Engine onLoadEngine() {
	        mCamera=new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

	        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
	        // Touch events are handled on the update thread, the same thread as timers and
	        // modifiers, so touch handlers and timer callbacks never run at the same time.
	        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
	        // These two flags are needed for the sound and music managers used in onLoadResources.
	        engineOptions.setNeedsSound(true);
	        engineOptions.setNeedsMusic(true);
	        Engine engine= new Engine(engineOptions);
	      
	        return engine;
	        
	        
	    }

	    @Override
	    public void onLoadResources() {
	        // Particle
	    	
	    	this.mTexturePEM  = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	// Star texture for efectoestrellas: a 32x32 atlas holding one image at its origin.
	    	this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePEM, this, "gfx/partic0.png", 0, 0);
	    	this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);
	    	
	    	// A 1024x512 atlas is large enough to hold a background that covers the 800x480 scene.
	    	mTextureFondo = new BitmapTextureAtlas(1024,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo,this, "gfx/fondotren.jpg",0, 0);
	    	mEngine.getTextureManager().loadTexture(this.mTextureFondo);
	    	
	    	 // Interpolations
	        this.mEaseFunctionOut = EaseCubicOut.getInstance();
	        // Ease-out slows wagons as they arrive; ease-in speeds them up as they leave.
	        this.mEaseFunctionIn  = EaseCubicIn .getInstance();
	        
	        try {
	        	//Musicas	    	
		    	this.mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sfx/musica6.mp3");
		    	this.mMusic.setLooping(true);
		    	//Sonido Tren
	        	this.SonidoTren1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/tren1.mp3");
	        	this.SonidoTren2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/tren2.mp3");
	        	this.SonidoTren3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/tren3.mp3");
	        	this.SonidoTren4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/tren4.mp3");
	        	//Sonidos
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
	        	this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/applause3.mp3");
	        	
	        	} catch (final IOException e) {
	        	}
	    }

	    @Override
	    public Scene onLoadScene() {
	    	  this.mScene = new Scene();
	    	  this.mScene.setOnAreaTouchTraversalBackToFront();	 
	        
	    	  this.mScene.setBackground(new ColorBackground(0, 0, 0));	        
	    	  // Binding keeps sending a touch's move and up events to the sprite that got its down
	    	  // event, so a face keeps following a finger that runs ahead of it.
	    	  this.mScene.setTouchAreaBindingEnabled(true);
	    	  
	    	  
	    	  // The background is attached first, so every sprite attached later draws over it.
	    	  final Sprite fondo = new Sprite(0,0, this.mFaceTextureRegionFondo);
	    	  mScene.attachChild(fondo);
	
	    	  this.mShapes = new ArrayList<Sprite>();
	    	  this.mVagones = new ArrayList<Sprite>();
	    	  this.mRuedas = new ArrayList<Sprite>();
	    	  	    	  
	    	  return this.mScene;
	    }

	    @Override
	    public void onLoadComplete() {
	    	// The first train starts only once resources and scene are ready, and the music starts
	    	// with it.
	    	NuevoTren();
			mMusic.play(); 
	    }

	    /**
	     * Builds a train and schedules its play: the wagons take 11 s to arrive, the wheels stop
	     * at 7 s and the first face appears at 10 s. mVagones must be empty, because addVagon
	     * places each wagon by the list size.
	     */
	    private void NuevoTren() {
	    	SonidoTren1.play();	 
	    	nShape=0;
	    	Enmarcha=true;
	    	
	        this.desordenaVagones();   	
	    	for (int i=0; i<nMaxShapes; i++){
	    		// Example: if the shuffle gives 5,2,7,… the train carries wagons 5, 2 and 7, and
	    		// the faces get those same numbers in a new order, such as 7,5,2. Slot 3 of
	    		// Baraja_Faces is never read, since nShape stops at 2 before the round ends.
	    		Baraja_Faces [i] = Baraja_Vagones[i];
	    	}
	    	this.desordenaFaces();  
	    	// The locomotive is number 0, so no face (numbered 1 to 8) ever matches it.
	    	addVagon(0);    	
	    	for (int i=0; i<nMaxShapes; i++){
	    		addVagon(Baraja_Vagones[i]);
	    	} 
	    	
	    	// Each timer fires once, because its callback unregisters the handler.
	    	mScene.registerUpdateHandler(new TimerHandler(7f, new ITimerCallback() {	            
            	@Override
            	public void onTimePassed(final TimerHandler pTimerHandler) {
            		Enmarcha=false;
            		mScene.unregisterUpdateHandler(pTimerHandler);
            	}
            })); 
	    	
	    	
            mScene.registerUpdateHandler(new TimerHandler(10f, new ITimerCallback()  {	            
            	@Override
            	public void onTimePassed(final TimerHandler pTimerHandler) {            		
                    addShape();                   
                    mScene.unregisterUpdateHandler(pTimerHandler);
                    } }));  
	 
	    }
	    
	    /**
	     * Swaps each position with a random position anywhere in the deck. Only swaps happen, so
	     * each number from 1 to 8 stays in the deck exactly once.
	     */
	    private void desordenaVagones() { 
	    	 Random r = new Random();
	      	 int tot = nShapes;
	      	 r.nextInt(tot);
	      	
	         for (int i =0; i < tot  ; i++) {
	        	 int n=r.nextInt(tot);
	        	 int aux= Baraja_Vagones[n];
	        	 Baraja_Vagones[n]=  Baraja_Vagones[i];
	        	 Baraja_Vagones[i]=aux;
	           }
	    }
	    
	    /**
	     * The same swap pass, limited to the first nMaxShapes entries.
	     */
	    private void desordenaFaces() { 
	      	 Random r = new Random();
	      	 int tot = nMaxShapes;
	      	 r.nextInt(tot);
	      	
	         for (int i =0; i < tot  ; i++) {
	        	 int n=r.nextInt(tot);
	        	 int aux= Baraja_Faces[n];
	        	 Baraja_Faces[n]=  Baraja_Faces[i];
	        	 Baraja_Faces[i]=aux;
	           }
	    }

	  
	    /**
	     * Creates the wagon sprite for number n with its wheels, places it right of the screen
	     * after those already in mVagones, and starts its 11 s move in.
	     */
	    private void addVagon(int n) { 
		    mTextureSHAPE = new BitmapTextureAtlas(256,  256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	this.mTextureRegionSHAPE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureSHAPE, this, "gfx/tren"+n+".png", 0, 0);
	    	this.mEngine.getTextureManager().loadTexture(this.mTextureSHAPE);
	    	
	    	// x = 800 + size*196 - 6 gives 794, 990, 1186 and 1382. After moving 800 px left they
	    	// stop at -6, 190, 386 and 582, 196 px apart.
	    	final Sprite SHAPE = new Sprite(CAMERA_WIDTH+this.mVagones.size()*196-6, 271f, this.mTextureRegionSHAPE);

	    	 mVagones.add(SHAPE);
	    	 // The z-index stores the wagon number, which the touch code in addShape compares
	    	 // against the face's number.
	    	 SHAPE.setZIndex(n);
	    	
	    	
	    	MoveModifier moveModifier = new MoveModifier(11f, SHAPE.getInitialX(), SHAPE.getInitialX()-CAMERA_WIDTH,SHAPE.getInitialY(), SHAPE.getInitialY(), mEaseFunctionOut);   		    	
	    	SHAPE.registerEntityModifier(moveModifier);

	    	mScene.attachChild(SHAPE); 
	    	
	    	//Ruedas del Vagon
		    this.mTextureRUEDA = new BitmapTextureAtlas(64,  64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	this.mTextureRegionRUEDA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureRUEDA, this, "gfx/rueda.png", 0, 0);
	    	this.mEngine.getTextureManager().loadTexture(this.mTextureRUEDA);
	    	// Wheel positions are local to the wagon, so the wheels ride along with its moves.
	    	// Rotation drops 2 degrees per update frame while Enmarcha is true, so the spin speed
	    	// follows the frame rate.
	    	final Sprite RUEDA = new Sprite(47, 114, this.mTextureRegionRUEDA){
	            @Override
	            protected void onManagedUpdate(final float pSecondsElapsed) {
	            	if (Enmarcha) {
	            		this.setRotation(this.getRotation()-2f);
	            		
	            	}
	    		}
	    	};
 	 		mRuedas.add(RUEDA);
		    SHAPE.attachChild(RUEDA);
		    final Sprite RUEDA2 = new Sprite(139, 114, this.mTextureRegionRUEDA){
	            @Override
	            protected void onManagedUpdate(final float pSecondsElapsed) {
	            	if (Enmarcha) {
	            		this.setRotation(this.getRotation()-2f);
	            		
	            	}
	    		}
	    	};
     		mRuedas.add(RUEDA2);
		    SHAPE.attachChild(RUEDA2);
		    //El vagón 0 lleva una tercera rueda en el centro
		    if (n==0){
			    final Sprite RUEDA23 = new Sprite(93, 114, this.mTextureRegionRUEDA){
		            @Override
		            protected void onManagedUpdate(final float pSecondsElapsed) {
		            	if (Enmarcha) {
		            		this.setRotation(this.getRotation()-2f);
		            		
		            	}
		    		}
		    	};
	     		mRuedas.add(RUEDA23);
			    SHAPE.attachChild(RUEDA23);
		    }
	    }
	    
	   
	    
	    /**
	     * Shows face Baraja_Faces[nShape] at (300,20) and makes it draggable. It is called first
	     * by the 10 s timer and then after each correct drop; placed faces are unregistered, so
	     * only the newest face takes touches.
	     */
	    private void addShape() { 
	    	final int n = 	this.Baraja_Faces[this.nShape];
	    	//cargo la cara
	    	mTextureSHAPE = new BitmapTextureAtlas(256,  256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	this.mTextureRegionSHAPE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureSHAPE, this, "gfx/xtren"+n+".png", 0, 0);
	    	this.mEngine.getTextureManager().loadTexture(this.mTextureSHAPE);
	    	
	    	final Sprite SHAPE = new Sprite(300, 20f, this.mTextureRegionSHAPE) {   
	    		boolean mGrabbed = false;	    		

	    		@Override
	    		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    			switch(pSceneTouchEvent.getAction()) {
	    			case TouchEvent.ACTION_DOWN:
	    				mGrabbed = true;	    				
	    				break;		    				
	    			case TouchEvent.ACTION_MOVE:
	    				if(mGrabbed) {
	    					// Centres the face on the finger.
	    					this.setPosition(pSceneTouchEvent.getX() - this.getWidth() / 2, pSceneTouchEvent.getY() - this.getHeight() / 2);	    					

		    			    for (int n = 0 ; n < mVagones.size() ; n++) {
		    			    	
		    			    	// The test compares top-left corners: the face must come within 20
		    			    	// px of a wagon's corner. Example: face at (200,280) and wagon at
		    			    	// (190,271) give hypot(10,9) ≈ 13.5 < 20, which counts as a match
		    			    	// if the numbers agree.
		    			    	if (Math.hypot((this.getX()-mVagones.get(n).getX()),(this.getY()-mVagones.get(n).getY())) < 20)  {
		    			    		if (mVagones.get(n).getZIndex() == this.getZIndex()){
		    			    			mGrabbed = false;
		    			    			SonidoTren4.play();
		    			    			suena( this.getZIndex());
		    			    			// The count goes up before the choice between showing the
		    			    			// next face and ending the round.
		    			    			nShape = nShape + 1;
		    			    			// A placed face no longer takes touches.
		    			    			mScene.unregisterTouchArea(this);
		    			    			this.setPosition((mVagones.get(n).getX()), (mVagones.get(n).getY()));
		    			    			// Restores natural size, overriding whatever the running
		    			    			// scale modifier has reached.
		    			    			this.setScale(1f);
		    			    			// The burst is centred across the face and a third of its
		    			    			// height down, measured from the wagon's corner.
		    			    			efectoestrellas(mVagones.get(n).getX()+this.getWidth()/2, mVagones.get(n).getY()+this.getHeight()/3);     			
		    			    			if ( nMaxShapes == nShape) {
		    			    				BorraTren(); 
		    			    			} else {
		    			    				
		    			    				addShape();		    			    				
		    			    			}
		    			    		}
		    			    	}
		    			    }
	    				}
	    				break;
	    			case TouchEvent.ACTION_UP:
	    				if(mGrabbed) {
	    					mGrabbed = false;
	    				}
	    				break;
	    			}
	    			// Returning true consumes the event, so touch areas behind the face don't
	    			// receive it.
	    			return true;
	    		}
	    	};
	    	 mShapes.add(SHAPE);
	    	 SHAPE.setZIndex(n);
	    	// The face starts at three times its size and shrinks to 1.3 over 1 s.
	    	final SequenceEntityModifier  EntityModifier = new SequenceEntityModifier( new ScaleModifier(1, 3f, 1.3f));
	    	 
	    	 SHAPE.registerEntityModifier(EntityModifier);
	    	 
	    	 mScene.attachChild(SHAPE); 
	    	 
	    	 mScene.registerTouchArea(SHAPE);
	    }

	    /**
	     * Sends the finished train off, then schedules cleanup and the next train.
	     */
	    private void BorraTren() {
	    	SonidoV.play();
	    	SonidoTren3.play();
	    	Enmarcha=true;
	    	
	    	for (int n = 0 ; n < mVagones.size() ; n++) {
	    		// Each wagon moves 800 px left from where it stopped, over 11 s and speeding up,
	    		// with y unchanged.
	    		MoveModifier EntityModifier = new MoveModifier(11f,  mVagones.get(n).getX(), mVagones.get(n).getX()-CAMERA_WIDTH ,mVagones.get(n).getInitialY(), mVagones.get(n).getInitialY() , mEaseFunctionIn); 
  		    	mVagones.get(n).registerEntityModifier(EntityModifier);
	    	} 
	    	// Faces are scene children, not children of the wagons, so they get the same distance,
	    	// duration and easing to stay on their wagons.
	    	for (int n = 0 ; n < mShapes.size() ; n++) {
	    		MoveModifier EntityModifier = new MoveModifier(11f,  mShapes.get(n).getX(), mShapes.get(n).getX()-CAMERA_WIDTH ,mShapes.get(n).getY(), mShapes.get(n).getY() , mEaseFunctionIn); 
  		    	mShapes.get(n).registerEntityModifier(EntityModifier);
	    	}
   	    // Runs at 11.1 s, after the 11 s moves end and before NuevoTren at 12 s. That order keeps
   	    // the new train's x positions starting from an empty mVagones. The sprites, off screen by
   	    // then, leave the scene (the wheels with their wagons) and their textures are unloaded.
   	    mScene.registerUpdateHandler(new TimerHandler(11.1f, new ITimerCallback() {	            
        	@Override
        	public void onTimePassed(final TimerHandler pTimerHandler) {
        		for (int n = 0 ; n < mVagones.size() ; n++) {
        			mScene.detachChild(mVagones.get(n));
        			mEngine.getTextureManager().unloadTexture(mVagones.get(n).getTextureRegion().getTexture());
        		}
        		for (int n = 0 ; n < mShapes.size() ; n++) {
        			mScene.detachChild(mShapes.get(n));
        			mEngine.getTextureManager().unloadTexture(mShapes.get(n).getTextureRegion().getTexture());
        		}
        		for (int n = 0 ; n < mRuedas.size() ; n++) {
        			mEngine.getTextureManager().unloadTexture(mRuedas.get(n).getTextureRegion().getTexture());
        		}
        		mVagones.clear();
        		mShapes.clear();
        		mRuedas.clear();
        		 mScene.unregisterUpdateHandler(pTimerHandler);
        	}
        }));   	    
   	    

	    	   
   	 // Fires at 12 s, after the 11.1 s timer has emptied the lists that NuevoTren builds on.
   	 mScene.registerUpdateHandler(new TimerHandler(12f, new ITimerCallback()  {	            
       	@Override
       	public void onTimePassed(final TimerHandler pTimerHandler) {            		
           NuevoTren();               
           mScene.unregisterUpdateHandler(pTimerHandler);
           } }));     	 		
	    }
	  
	    /**
	     * Plays the sound for numbers 1 to 14; any other value, such as the locomotive's 0, plays
	     * nothing.
	     */
	    private void suena(int valor) {
	    	switch (valor) {
	    		case 1:
	    			Sonido1.play();
	    			break; 
	    		case 2:
	    			Sonido2.play();
	    			break; 
	    		case 3:
	    			Sonido3.play();
	    			break; 
		    	case 4:
		    		Sonido4.play();
		    		break; 
		    	case 5:
		    		Sonido5.play();
		    		break; 
		    	case 6:
		       		Sonido6.play();
		       		break; 
		    	case 7:
		       		Sonido7.play();
		       		break; 
		    	case 8:
		       		Sonido8.play();
		       		break; 
		    	case 9:
		       		Sonido9.play();
		       		break; 
		    	case 10:
		       		Sonido10.play();
		       		break; 
		    	case 11:
		       		Sonido11.play();
		       		break; 
		    	case 12:
		       		Sonido12.play();
		       		break; 
		    	case 13:
		       		Sonido13.play();
		       		break; 
		    	case 14:
		       		Sonido14.play();
		       		break;      		 
	    	}	 
	    }
	    
	    private void efectoestrellas(final float posx,final float posy) {
	
	    	// Particles start on a circle outline of radius 48 around (posx,posy), 16 to 36 per
	    	// second, with at most 64 alive at once.
	    	this.particleEmitter = new CircleOutlineParticleEmitter(posx,posy, 48);
	    
	    	final int MAX_PARTICLES = 64;
	    	final float minLife = 1.4f;
	    	final float maxLife = 1.4f;

	    	this.particleSystem = new ParticleSystem(this.particleEmitter,16, 36, MAX_PARTICLES, this.mTextureRegionPEM);
	    	final int ver = 60;	
	    	this.particleSystem.addParticleInitializer(new AlphaInitializer(0.5f));
	    	// Additive blending, so overlapping stars brighten each other.
	    	this.particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	    	// Alpha goes from 1 to 0 over the first 1.4 s of each particle's life.
	    	this.particleSystem.addParticleModifier(new AlphaModifier(1f, 0.0f, 0f, minLife)); 
	    	
	    	// Each particle gets a random speed from -60 to 60 px/s on each axis.
	    	this.particleSystem.addParticleInitializer(new VelocityInitializer( - ver, ver, - ver, ver));   	
	
	    	this.particleSystem.addParticleInitializer(new RotationInitializer(0f, 360f));
	    	// Each particle turns from 0 to 90 degrees over 1.4 s, starting from a random angle
	    	// between 0 and 360.
	    	this.particleSystem.addParticleModifier(new RotationModifier(0.0f, 90f, 0f, minLife));
	    	// Particles expire between 0.9 and 1.4 s, but the timer below detaches the whole
	    	// system at 0.8 s, so each burst lasts 0.8 s.
	    	this.particleSystem.addParticleModifier(new ExpireModifier(0.9f, maxLife));  
	    	this.mScene.attachChild(particleSystem);
	    	
	    	// The timer detaches the system of this burst, even if another face has started one since.
	    	final ParticleSystem burst = this.particleSystem;
	        mScene.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback()  
	        {	            
	        	@Override
	        	public void onTimePassed(final TimerHandler pTimerHandler) {            
	        		mScene.detachChild(burst);
	        		
	        		mScene.unregisterUpdateHandler(pTimerHandler);
	            }
	        }));      
	    }
	     
	    /**
	     * Plays the applause and shows dialog -2, the congratulations one. The dialog is posted to
	     * the UI thread because Android dialogs must be shown there, while this code runs on the
	     * update thread.
	     */
	    private void victoria() { 
	    	     SonidoV.play();
	    	     this.runOnUiThread(new Runnable() {
		    		 @Override
		    		 public void run() {
		    			showDialog(-2);
		    		}
		    	});
	    }
	    
	    
	     
	    @Override
	    protected Dialog onCreateDialog(final int id) {
		    	final Dialog dialogo;		    	
		    	
		    	dialogo = new Dialog(this);
		    	dialogo.setContentView(R.layout.dialogo);
		    	dialogo.setCanceledOnTouchOutside(false);        
		    	dialogo.setCancelable(true);
		    	final ImageView image = dialogo.findViewById(R.id.imagendialogo);
		    	if (id ==-1)
		    	{
		    		image.setImageResource(R.drawable.icon);
		    		dialogo.setTitle("      info  ");
		    		
		    	} else {
		    		image.setImageResource(R.drawable.icon);
		    		dialogo.setTitle("Congratulations!. You\u00b4ve done very well!.");
		    	}
		        
		      image.setOnClickListener(new View.OnClickListener() {
		              @Override
		              public void onClick(View v) {
		            	  dialogo.cancel();
		            	  finish();
		              }
		      });        
		      return dialogo;
	    }
	   
	    	    
	    @Override
	    protected void onPause() {
	    	// Leaving the activity ends it instead of pausing it, so the game never resumes
	    	// mid-round.
	    	finish();
			 super.onPause();
	    }
	     
}
