/*
 * Shows an underwater scene in which a group of ten animated sprites swims across an 800x480 view;
 * touching one removes it with a sound, a growing ripple and a particle burst, and briefly speeds
 * up and turns the rest. BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and
 * onLoadComplete in that order: engine, then textures and audio, then the scene and physics world,
 * then the first group and the music. All sprites read and decay the shared fields velocbancopeces
 * and girobancopeces on every frame, and the touch handler raises them. Removals run later on the
 * update thread, and once mPeces is empty a new group is spawned with a freshly chosen texture.
 */
package com.dralaria.baby.explorer;

import android.util.Log;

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
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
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
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class peces extends BaseGameActivity {

	/**
	 * View size in pixels, used for the camera, the edge rectangles and the off-screen limits in
	 * each fish's update.
	 */
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	private ZoomCamera mCamera;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private BitmapTextureAtlas mTexturePEM;
	private TextureRegion mTextureRegionPEM;
	private BitmapTextureAtlas mTextureONDA;
	private TextureRegion mTextureRegionONDA;
	private BitmapTextureAtlas mTextureFondo;
	private TextureRegion mFaceTextureRegionFondo;
	private BitmapTextureAtlas mTextureFondoB;
	private TextureRegion mFaceTextureRegionFondoB;
	private List<AnimatedSprite> mPeces;
	private Body mGroundBody;
	/**
	 * Density, elasticity and friction of 0.5 each for the four static edge bodies.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0.5f, 0.5f);
	private Sound Sonidoagua;
	private CircleOutlineParticleEmitter particleEmitter;
	private ParticleSystem particleSystem;
	 /**
	  * Shared speed boost. It rests at 0.5, a touch sets it to 6, and each live fish subtracts
	  * 0.005 per frame while it is above 0.5. With ten fish that is 0.05 per frame, so the return
	  * from 6 takes about 110 frames.
	  */
	 protected float velocbancopeces = 0.5f;
	 /**
	  * Shared heading offset in degrees, added to every fish's base rotation. Only values above
	  * 0.5 decay, by 0.01 per fish per frame, so a negative offset stays as it is.
	  */
	 protected float girobancopeces = 0f;
	 private BitmapTextureAtlas mFontTextureT;
	 private BitmapTextureAtlas mFontTextureN;
	 private BitmapTextureAtlas mFontTextureTS;
	 private BitmapTextureAtlas mFontTextureNS;
	 private Sound SonidoV;
	 RepeatingSpriteBackground fondo;
     private Music mMusic;
	 private RepeatingSpriteBackground mBackground;

	@Override
	public Engine onLoadEngine() {
		// The camera covers exactly the 800x480 area that all positions in this class are given
		// in.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			// RatioResolutionPolicy keeps the 5:3 ratio on any screen, and the wake lock keeps the
			// display on while playing.
			final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
			// Touch events are delivered on the update thread, so onAreaTouched and
			// onManagedUpdate never run at once on the shared speed and turn fields.
			engineOptions.getTouchOptions().setRunOnUpdateThread(true);
			engineOptions.setNeedsSound(true);
			engineOptions.setNeedsMusic(true);
			final Engine engine = new Engine(engineOptions);
			// If MultiTouchException is thrown, the engine keeps its default touch controller.
			try {
				if(MultiTouch.isSupported(this)) {
					engine.setTouchController(new MultiTouchController());
					MultiTouch.isSupportedDistinct(this);
				}
			} catch (final MultiTouchException e) { }
				return engine;
	}

	@Override
	public void onLoadResources() {
		// Atlas sides are powers of two at least as large as the image they hold, with the image
		// placed at (0, 0).
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/fondomar.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);
		
		this.mTextureFondoB = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondoB, this, "gfx/fondobrillo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);

		this.mTexturePEM = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePEM, this, "gfx/partic5.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTexturePEM);
		
		this.mTextureONDA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionONDA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureONDA, this, "gfx/onda.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(mTextureONDA);

		// On IOException the sound and music fields keep their null values.
		try {
			this.Sonidoagua = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/peces.mp3");
			this.mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sfx/musica6.mp3");
			// Looping keeps the music going once onLoadComplete starts it.
			this.mMusic.setLooping(true);
		} catch (final IOException e) {}
	}
	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		// The last attached sprite is asked first, so of overlapping fish the one drawn on top
		// takes the touch.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		final org.anddev.andengine.entity.sprite.Sprite mSpriteFondo = new org.anddev.andengine.entity.sprite.Sprite(0, 0, this.mFaceTextureRegionFondo);	
		this.mScene.attachChild(mSpriteFondo);

		
		// The 512x512 glow is centred at (144+256, -256+256) = (400, 0), the top middle of the
		// screen. Scaled by 3.8 it is about 1945 px wide and turns 0.1 degree per frame about that
		// point.
		final org.anddev.andengine.entity.sprite.Sprite fondobrillo = new org.anddev.andengine.entity.sprite.Sprite(144, -256,this.mFaceTextureRegionFondoB){	
			 	@Override
	            protected void onManagedUpdate(final float pSecondsElapsed) {	
	            setRotation(getRotation()+0.1f);
			 	}
		};
		fondobrillo.setScale(3.8f);
		this.mScene.attachChild(fondobrillo);
		
		// With binding on, the area that took ACTION_DOWN also receives the MOVE and UP of the
		// same gesture.
		this.mScene.setTouchAreaBindingEnabled(true);
		
		// Físicas
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		// Registering the world as an update handler steps it once per frame, which moves the
		// sprites through their connectors.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

        this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		//Cajas de colisión Sueloyparedes
		Shape ground = new Rectangle(0,  CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
        Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
        Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
        Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);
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

		// Created here so the list exists before onLoadComplete adds the first group.
		mPeces = new ArrayList<AnimatedSprite>();
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// Group origin x in [200, 600), y in [100, 300) and scale in [1, 2). Each fish adds up to
		// 200 px on both axes.
		addPez(200+400*(float)Math.random(), 100+200*(float)Math.random(), 0, 1+(float)Math.random());
		mMusic.play();

	}
	
	private void addPez(final float posx, final float posy, final float pRotation, final float pScaleX) {

		// Picks one of four sprite sheets at random. Its case sets the frame count of the single
		// row, 6, 5, 4 or 10.
		int Nivel=2101+new Random().nextInt(4);
		TiledTextureRegion mTextureRegionPEZ=null;
		// One atlas is shared by all ten sprites of this call and is unloaded in removePez when
		// the last of them goes.
		final BitmapTextureAtlas mTexturePEZ = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		switch (Nivel) {
		case 2101:
			mTextureRegionPEZ = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturePEZ, this, "gfx/goal"+ Nivel+".png", 0, 0,6,1);
			break; 
		case 2102:
			mTextureRegionPEZ = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturePEZ, this, "gfx/goal"+ Nivel+".png", 0, 0,5,1);
			break; 
		case 2103:
			mTextureRegionPEZ = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturePEZ, this, "gfx/goal"+ Nivel+".png", 0, 0,4,1);
			break; 
		case 2104:
			mTextureRegionPEZ = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturePEZ, this, "gfx/goal"+ Nivel+".png", 0, 0,10,1);
			break; 

		}

		mEngine.getTextureManager().loadTexture(mTexturePEZ);
		// Base step in [0, 0.1) metres per frame, shared by the whole group so its fish keep the
		// same pace.
		final float velpez = (float) (0.1f * Math.random());
		for (int k = 0; k < 10; k++) {	
			final float dx = (float) (200 * Math.random());
			final float dy = (float) (200 * Math.random());

			final AnimatedSprite mPez = new AnimatedSprite(posx + dx, posy + dy, mTextureRegionPEZ) {
				float ds = velpez;
	
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// Returning true for MOVE and UP consumes the rest of the gesture, so it
					// reaches no fish behind this one.
					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							removePez(this);
							// Example: a random value of 0.25 adds -45+22.5 = -22.5 degrees to the
							// shared turn.
							velocbancopeces=6f;
							girobancopeces+=(-45+90*(float)Math.random());
							return true;
						case TouchEvent.ACTION_MOVE:
						case TouchEvent.ACTION_UP:
							return true;
						}
						return false;
					}
				
				// Each frame the body is moved by hand along the sprite's heading by (ds +
				// velocbancopeces/10) metres. At rest that is 0.05 to 0.15 m, or 1.6 to 4.8 px at
				// the engine's default 32 px per metre. Degrees become radians through pi/180.
				@Override
			    protected void onManagedUpdate(final float pSecondsElapsed) {	        	
			        // The body is found through the connector registered at the end of addPez.
			        final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
			      	// Wrap-around in metres at 32 px per metre. Past 100 px off the left, x
			      	// becomes 27.5 m (880 px), and past 100 px off the top, y becomes 17.5 m (560
			      	// px). Past the right or bottom limit the value becomes 0.03125 m, one pixel.
			      	// Each wrap also turns the sprite by a random amount in [-2, 2) degrees.
			      	if(getX() < -100) {
			      		setRotation(getRotation()-2+(float)(4*Math.random()));
			    		faceBody.setTransform(27.5f, faceBody.getPosition().y, 0f);
			      	} 
			        if(getY() < -100) {
			        	setRotation(getRotation()-2+(float)(4*Math.random()));
			      		faceBody.setTransform(faceBody.getPosition().x, 17.5f, 0f);
			        }
			        if(getX() > (CAMERA_WIDTH+100)) {
			        	setRotation(getRotation()-2+(float)(4*Math.random()));
			        	faceBody.setTransform(0.0078125f*4, faceBody.getPosition().y, 0f);
			        }
			        if(getY() > (CAMERA_HEIGHT + 100)) {
			        	setRotation(getRotation()-2+(float)(4*Math.random()));
			        	faceBody.setTransform(faceBody.getPosition().x, 0.0078125f*4, 0f);
			        }

			        //Físicas 
			    	faceBody.setTransform(faceBody.getPosition().x + (ds + (velocbancopeces/10)) * (float) Math.cos(getRotation() * 3.141592f / 180),
							faceBody.getPosition().y + (ds + (velocbancopeces/10)) * (float) Math.sin(getRotation() * 3.141592f / 180), 0F);
	            	
	            	if (velocbancopeces>0.5f) velocbancopeces-=0.005f;
	            	// Every fish's heading is rebuilt each frame from its base rotation plus the
	            	// shared turn. Zero degrees moves toward +x, and positive angles turn toward
	            	// +y, which is down the screen.
	            	setRotation(pRotation+girobancopeces);
	            	if (girobancopeces>0.5f) girobancopeces-=0.01f;

			    	// The super call advances the frame animation and any entity modifiers.
			    	super.onManagedUpdate(pSecondsElapsed);	
			    }

			};
			mPez.setScale(pScaleX);
			mPez.setRotation(girobancopeces+pRotation);

			mPeces.add(mPez);

			// Zero density, elasticity and friction. The body is kinematic and placed by
			// setTransform, so mass plays no part.
			final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
			final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mPez, BodyDef.BodyType.KinematicBody, FixtureDef);
			// Without this registration onAreaTouched is never called for the sprite.
			this.mScene.registerTouchArea(mPez);
			this.mScene.attachChild(mPez);
			// Each animation frame is shown for 130 ms.
			mPez.animate(130);
			mPez.setUserData("XXX");
			body.setUserData("XXX");
			// Position follows the body, but rotation does not, so the sprite's own rotation alone
			// sets the heading used in onManagedUpdate.
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPez, body, true, false));
		}

	}

	private void removePez(final AnimatedSprite sprite) {
		// The removal runs on a later update, outside the touch traversal that asked for it, so
		// touch areas and children are not changed mid-iteration.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Two touches in one frame post two removals; the second finds the fish gone.
				if (!peces.this.mPeces.contains(sprite)) return;
				Log.i("Removing", "removing Fish");
				peces.this.Sonidoagua.play();
				// x plus half the unscaled width is the visual centre, since scaling happens about
				// the sprite's middle.
				addOnda(sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2,5,1.2f);
				createParticles(sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2, 5);
				peces.this.mPeces.remove(sprite);
				// The connector must be found before it is unregistered, because it is the only
				// link to the body destroyed next.
				final PhysicsConnector facePhysicsConnector = peces.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				peces.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				peces.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				peces.this.mScene.unregisterTouchArea(sprite);
				peces.this.mScene.detachChild(sprite);
				if(peces.this.mPeces.size() < 1) {
					// The school's fish shared one atlas, which goes with the last of them.
					peces.this.mEngine.getTextureManager().unloadTexture(sprite.getTextureRegion().getTexture());
					addPez(200+400*(float)Math.random(), 100+200*(float)Math.random(), 0, 1+(float)Math.random());
				}
			}
		});
	}
	private void addOnda(final float posx, final float posy, final float pScale, final float pTime) {
		// The 256x256 ripple is offset by half its size so it is centred on the given point.
		final org.anddev.andengine.entity.sprite.Sprite mOnda = new org.anddev.andengine.entity.sprite.Sprite(posx-128, posy-128,mTextureRegionONDA);
		// Grows from nothing to pScale over pTime seconds. The call in removePez takes it to 1280
		// px over 1.2 s.
		final SequenceEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(pTime, 0f, pScale));
		mOnda.registerEntityModifier(EntityModifier);

		this.mScene.attachChild(mOnda);
		// The timer removes itself on firing, so the ripple is detached once, just as its scaling
		// ends.
		this.mScene.registerUpdateHandler(new TimerHandler(pTime, new ITimerCallback()  {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)  {
				peces.this.mScene.detachChild(mOnda);
				peces.this.mScene.unregisterUpdateHandler(pTimerHandler);
				}
			}));
	}

	private void createParticles(final float mX, final float mY, final int i) {
		// The particle texture is 32x32, so the 16 px offset centres the particles on the
		// emitter's 32 px circle.
		particleEmitter = new CircleOutlineParticleEmitter(mX-16, mY-16, 32); 
		// Only the newest system is held in the field, and the previous one is detached before it
		// is replaced.
		this.mScene.detachChild(particleSystem);
		// Spawns 80 to 100 particles per second, with at most 130 alive.
		particleSystem = new ParticleSystem(particleEmitter, 80, 100, 130, mTextureRegionPEM);
		final float vel=80;
		// Each particle gets a velocity from -80 to 80 px/s on each axis and a random start angle,
		// turns 180 degrees over its first 0.4 s and expires after 0.6 to 0.8 s.
		particleSystem.addParticleInitializer(new VelocityInitializer(-vel, vel, -vel, vel));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particleSystem.addParticleModifier(new RotationModifier(0.0f, 180.0f, 0, 0.4f));
		particleSystem.addParticleModifier(new ExpireModifier(0.6f, 0.8f));

		this.mScene.attachChild(particleSystem);

		
		// The callback stops and detaches the system of this burst, even if another has started
		// since.
		final ParticleSystem burst = particleSystem;
		// The timer fires at 0.8 s, the longest particle lifetime, then stops spawning and removes
		// the whole system.
		this.mScene.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback()  {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)  {
				burst.setParticlesSpawnEnabled(false);
				peces.this.mScene.detachChild(burst);
				peces.this.mScene.unregisterUpdateHandler(pTimerHandler);
				}
			}));
	}
	@Override
	protected void onPause() {
		// Finishing on pause ends the activity, so coming back starts again from onLoadEngine.
		finish();
		super.onPause();
	}

}
