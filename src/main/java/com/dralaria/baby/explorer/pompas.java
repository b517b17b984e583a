/*
 * Runs a bubble-popping screen on AndEngine: a fixed background, a slowly turning glow, a particle
 * trail that follows a dragged finger, and bubbles that drift in a zero-gravity Box2D world. The
 * engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, so
 * textures and sounds exist before the scene uses them, and the first bubble is added once the
 * scene is ready. Each bubble has its own texture, sprite, body and connector. addPompas creates
 * them together, and removePompa tears them down on the update thread. Tapping a bubble plays a
 * sound and a short particle burst; new bubbles come from per-bubble timers or, when none are
 * left, from a two-second timer.
 */
package com.dralaria.baby.explorer;

import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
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
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class pompas extends BaseGameActivity implements Scene.IOnSceneTouchListener {

	/**
	 * Camera size in pixels, and the ratio the resolution policy keeps when it scales to the
	 * device screen.
	 */
	static final int CAMERA_WIDTH=800;
	static final int CAMERA_HEIGHT=480;
	private Music mMusic;
	
	
	private Sound SonidoAgua;
	private Sound SonidoExplota;

	
	private BitmapTextureAtlas mTextureFondo;
	private TextureRegion mFaceTextureRegionFondo;
	
	private BitmapTextureAtlas mTextureFondoB;
	private TextureRegion mFaceTextureRegionFondoB;
	
	private BitmapTextureAtlas mTexturePEM;
	private TextureRegion mTextureRegionPEM;
	


	private ZoomCamera mCamera;
	private Scene mScene;
	
	private CircleOutlineParticleEmitter particleEmitterFondo;
	private ParticleSystem particleSystemFondo;

	private CircleOutlineParticleEmitter particleEmitterPompa;
	private ParticleSystem particleSystemPompa;
	

	private PhysicsWorld mPhysicsWorld;
	/**
	 * Bubbles currently alive; removePompa uses membership to skip a repeated removal and
	 * emptiness to schedule a replacement.
	 */
	private List<Sprite> mPompas;
	
	/**
	 * The arguments are density, elasticity and friction, in that order.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0.5f, 0.5f);

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0,0,CAMERA_WIDTH,CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are handled on the update thread, the same thread that steps the physics
		// world and updates the scene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);		
		final Engine engine = new Engine(engineOptions);

		try {
			// The multi-touch controller is installed only when the device reports support;
			// otherwise the engine keeps its default controller.
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {}

		return engine;
	}

	@Override
	public void onLoadResources() {
		// 64x64 atlas for the small particle image, shared by the trail system and every burst
		// system.
		this.mTexturePEM = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePEM, this, "gfx/bubble.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);
		
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/fondopompas.jpg", 0, 0);
	    this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);
	    
 		this.mTextureFondoB = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
 	    this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondoB, this, "gfx/fondobrillo.png", 0, 0);
 	    this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);
 	    

 	    try {
        	// All three audio assets load in one try block, so a failure on one skips the loading
        	// of those after it.
        	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sfx/musica5.mp3");
        	mMusic.setLooping(true);
        	 
        	SonidoAgua = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/agua.mp3");
        	SonidoExplota = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/pompaexplota.mp3");        	       	
		} catch (IOException e) {}      	    	 
	}
	
	@Override
	public Scene onLoadScene() {	
		this.mScene = new Scene();
		this.mScene.setOnSceneTouchListener(this);
		// Touch areas are tested from the front-most entity back. Binding keeps sending move and
		// up events to the area that took the down event.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		this.mScene.setTouchAreaBindingEnabled(true);
		
		// With zero gravity, bubbles move only from the impulse they get at creation and from
		// collisions; the false argument keeps bodies from sleeping.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0,0), false);
		
		// Registering the world as an update handler steps the simulation on every frame.
		this.mScene.registerUpdateHandler(mPhysicsWorld);

		   final Sprite fondo = new Sprite(0,0, mFaceTextureRegionFondo);
		   this.mScene.attachChild(fondo);
		   
		   // The 512x512 glow starts partly above the screen and is scaled 3.8 times about its
		   // centre, so it sweeps a large area as it turns.
		   final Sprite fondobrillo = new Sprite(544, -256,this.mFaceTextureRegionFondoB) {
			    @Override
			    protected void onManagedUpdate(final float pSecondsElapsed) {
			    	
			    	// Adds 0.2 degrees on each update, so the turning speed follows the frame rate
			    	// rather than elapsed time.
			    	this.setRotation(this.getRotation()+0.2f );
			    }
			   };
			   fondobrillo.setScale(3.8f);
			   this.mScene.attachChild(fondobrillo);
			   

		   this.mPompas = new ArrayList<Sprite>();
		  	
						 
		   // The trail emitter starts at the camera centre (400, 240) with a radius of 40;
		   // onSceneTouchEvent moves it later.
		   this.particleEmitterFondo = new CircleOutlineParticleEmitter(400, 240, 40);
			// Spawns 20 to 30 particles a second, with at most 40 alive at once.
			this.particleSystemFondo = new ParticleSystem(particleEmitterFondo, 20, 30, 40, this.mTextureRegionPEM);
			this.particleSystemFondo.addParticleInitializer(new AlphaInitializer(0.45f));
 			// Particles fly right at 0 to 300 px/s with a vertical spread of ±60. They grow from
 			// scale 0 to 1 in their first half second and live 1.4 to 1.7 seconds.
 			this.particleSystemFondo.addParticleInitializer(new VelocityInitializer(0, 300, -60, 60));
			this.particleSystemFondo.addParticleInitializer(new RotationInitializer(0.0f, 720.0f));
			this.particleSystemFondo.addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0, 0.5f));
			this.particleSystemFondo.addParticleModifier(new ExpireModifier(1.4f, 1.7f));
			
			 this.mScene.attachChild(particleSystemFondo);
		   
		   return this.mScene;
	}

	@Override
	public void onLoadComplete() {

		
		// Adds the first bubble; later ones come from the timers set up in addPompas and
		// removePompa.
		this.addPompas();
		
	    mMusic.play();

		
	}
	
	
	private void addPompas() {
		
	    Random mt=new Random();
	    final int Pompamt = mt.nextInt(7-0)+0;
	    
	    SonidoAgua.play();
	    
    	// Each bubble gets a fresh 128x128 atlas here, and removePompa unloads it when that bubble
    	// goes.
    	final BitmapTextureAtlas mTexturePompa = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
 	    final TextureRegion mTextureRegionPompa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexturePompa, this, "gfx/pompa.png", 0, 0);
 	    this.mEngine.getTextureManager().loadTexture(mTexturePompa);
        
	    // The start position falls in x 0 to 400 and y 0 to 224, the upper-left part of the
	    // 800x480 camera.
	    final Sprite mPompa = new Sprite(
	    		(float)((Math.random() * 400) ),
	    		 (float)((Math.random() * 224) ),		
	    		 mTextureRegionPompa
				) {
			// set once this bubble has spawned its successor
			boolean nuevo = false; 
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	// Down pops the bubble. Move and up are still consumed, so they are not passed on
		    	// to the scene touch listener.
		    	switch(pSceneTouchEvent.getAction()) {

		    	case TouchEvent.ACTION_DOWN:
		    		
		    		SonidoExplota.play();
		    		removePompa(this);
		    		
		    		return true;
		    		
		    	case TouchEvent.ACTION_MOVE:
		    		
		    		return true;
		    	case TouchEvent.ACTION_UP:
		    		
		    		return true;
		    		
		    	}
		    	return false;
		    }	
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// A bubble more than 2000 pixels from the scene origin is far off screen, so it is
				// removed.
				if ( Math.hypot(getX(), getY()) > 2000 ) {
					pompas.this.removePompa(this);					
				}
				
				// A ten-second timer is registered on each update of this bubble, and each timer
				// unregisters itself after firing. The nuevo flag lets only the first timer that
				// fires add a successor. Timers that are already registered keep running after the
				// bubble is removed, so the successor is still added.
				pompas.this.mScene.registerUpdateHandler(new TimerHandler(10f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (nuevo == false) {
							pompas.this.addPompas();
							nuevo = true;
						}
					     pompas.this.mScene.unregisterUpdateHandler(pTimerHandler); 
					}
				}));
			 // super runs the sprite's own update handlers and modifiers.
			 super.onManagedUpdate(pSecondsElapsed);
			}
        	
		};
	    
		// Scale is chosen between 0.85 and 1.35.
		mPompa.setScale((float)(0.85f+(0.5 * Math.random())) );
		
		mPompas.add(mPompa);
        
	    
	    // Density 0.1 and elasticity 0.8 give light bubbles that bounce strongly.
	    final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(0.1f, 0.8f, 0.5f);
        // The circle body is sized from the sprite, and its user data points back at that sprite.
        final Body FaceBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mPompa, BodyDef.BodyType.DynamicBody, FixtureDef);
        FaceBody.setUserData(mPompa);
        this.mScene.registerTouchArea(mPompa);
		this.mScene.attachChild(mPompa);

            mPompa.setUserData("Pompa");
            // The connector copies the body's position and rotation to the sprite on each physics
            // step.
            PhysicsConnector facePhysicsConnector = new PhysicsConnector(mPompa, FaceBody, true, true);
       
            mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);

            // The impulse has random components in [0, 3) and [0, 2). It is applied at the body's
            // own position, so it adds no spin.
            FaceBody.applyLinearImpulse((float) (3 * Math.random()), (float)(2 * Math.random()), FaceBody.getPosition().x, FaceBody.getPosition().y, true); 		
	}
	
	
    private void removePompa(final Sprite sprite) {
        // The removal is posted to the update thread, so it runs between physics steps rather than
        // inside a touch callback or a step.
        this.runOnUpdateThread(new Runnable() {
           
            @Override
            public void run() {
             // Two touches in one frame post two removals; the second finds the bubble gone.
             if (!pompas.this.mPompas.contains(sprite)) return;

             double rd = Math.random();
                
             final Body body = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(sprite);
                
             final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
             
             // The burst is centred on the sprite. For a sprite at (100, 50) with the 128x128
             // region, the centre is (164, 114).
             PompaParticles(sprite.getX()+(sprite.getWidth()/2), sprite.getY()+(sprite.getHeight()/2));

                Log.i("Removing", "removing Pompa");
                pompas.this.mPompas.remove(sprite);                                          
                // The connector is unregistered before its body is destroyed, so no later step
                // copies from a destroyed body into the sprite.
                mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
        
                mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
        
                mScene.unregisterTouchArea(sprite);
                mScene.detachChild(sprite);
                // Unloads this bubble's own atlas, the one created for it in addPompas.
                mEngine.getTextureManager().unloadTexture(sprite.getTextureRegion().getTexture());

                // no bubbles left: spawn a new one after a short delay
                if (mPompas.size() < 1) {
                	mScene.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							pompas.this.addPompas();
							mScene.unregisterUpdateHandler(pTimerHandler);							
						}
					}));
                	
                }
            }
        });
    }
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Dragging moves the trail emitter to the finger.
		if (pSceneTouchEvent.isActionMove()) {
			particleEmitterFondo.setCenter(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			return true;
		}
		else if (pSceneTouchEvent.isActionUp()) {					
			// On lift the emitter moves to (1000, 1000), beyond the 800x480 camera, so new trail
			// particles appear off screen.
			particleEmitterFondo.setCenter(1000, 1000);
			return true;
		}
		
		
		// Down events that no bubble took are left unhandled.
		return false;
	}

	private void PompaParticles(final float mX, final float mY){
		
		
		// The emitter sits 16 pixels up and left of the given centre, with a radius of 32. For
		// centre (164, 114) it sits at (148, 98).
		particleEmitterPompa = new CircleOutlineParticleEmitter(mX-16, mY-16, 32);
		// Detaches the previous burst system before this field is replaced.
		mScene.detachChild(particleSystemPompa);
		float vel = 260f;
		// 20 particles a second, with at most 20 alive.
		particleSystemPompa = new ParticleSystem(particleEmitterPompa, 20, 20, 20, mTextureRegionPEM);            
		 
        particleSystemPompa.addParticleInitializer(new AlphaInitializer(0.8f));
        
        // Particles shrink from scale 1.4 to 0 over 0.6 seconds. They fly at -86.7 to 260 px/s
        // across and ±260 vertically, and expire after 0.6 to 0.9 seconds.
        particleSystemPompa.addParticleModifier(new ScaleModifier(1.4f, 0f, 0f, 0.6f));
        
        particleSystemPompa.addParticleInitializer(new VelocityInitializer(-vel / 3.0f, vel, -vel, vel));
        
        particleSystemPompa.addParticleModifier(new ExpireModifier(0.6f, 0.9f));

        this.mScene.attachChild(particleSystemPompa);
        
	    // The callback stops the system of this burst, even if another burst has started since.
	    final ParticleSystem burst = particleSystemPompa;
	    // After 0.8 seconds, spawning stops and the system leaves the scene.
	    this.mScene.registerUpdateHandler(new TimerHandler(0.8f,new ITimerCallback() {
	     @Override
	     public void onTimePassed(final TimerHandler pTimerHandler) {
	      
	    	 burst.setParticlesSpawnEnabled(false);
	    	 pompas.this.mScene.detachChild(burst);
	        pompas.this.mScene.unregisterUpdateHandler(pTimerHandler); 
	     }
	    }));
	}
	
    private void toast(final String pMessage) {
 	   // A Toast must be shown on the UI thread, so the message is posted there.
 	   runOnUiThread(new Runnable() {
 	    @Override
 	    public void run() {
 	       Toast.makeText(pompas.this, pMessage, Toast.LENGTH_LONG).show();
 	    }
 	   });
 	  }

    @Override
    protected void onPause() {
     // Leaving the screen ends the activity rather than keeping it paused.
     finish();
		super.onPause();  
   
    }
    


}
