/*
 * An AndEngine game scene where balloons float in a walled, zero-gravity Box2D world and a tap
 * makes each one either drift away while shrinking or burst into particles. The engine calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, and the last one
 * places the first balloon. addGlobos builds a balloon's sprite, body and texture. Each balloon's
 * frame update can start a timer that adds one successor. removeGlobo tears a balloon down on the
 * update thread and adds a new one if none are left. The scene, the physics world and the mGlobos
 * list are shared by all of these callbacks.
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
import org.anddev.andengine.entity.shape.Shape;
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

public class globos extends BaseGameActivity{	
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private Scene mScene = null;
	/**
	 * Fixed 800x480 camera; the walls and the balloon spawn ranges are laid out in these
	 * coordinates.
	 */
	private ZoomCamera mCamera = null;
	private BitmapTextureAtlas mTextureFondo = null;
	private TextureRegion mFaceTextureRegionFondo = null;
	
	private BitmapTextureAtlas mTextureFondoB = null;
	private TextureRegion mFaceTextureRegionFondoB = null;	
	
  	/**
  	 * The particle texture is shared by every burst, while particleSystem and particleEmitter
  	 * always refer to the most recent burst.
  	 */
  	private BitmapTextureAtlas mTexturePEM = null;
    private TextureRegion mTextureRegionPEM = null; 
   	private ParticleSystem particleSystem = null;
   	private CircleOutlineParticleEmitter particleEmitter = null;
   	
   	private BitmapTextureAtlas mTextureONDA = null;
    private TextureRegion mTextureRegionONDA = null; 
    
	/**
	 * The live balloons: its size caps timed spawning below six, and an empty list triggers an
	 * immediate respawn in removeGlobo.
	 */
	private List<Sprite> mGlobos = null;
	
	private PhysicsWorld mPhysicsWorld = null;
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	
	private Body mGroundBody = null;
	/**
	 * Density, elasticity and friction are all 0.5, applied to the four edge walls.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0.5f, 0.5f);
	
	private Sound SonidoBalloonCrea =null;
	private Sound SonidoBalloonEscapa =null;
	private Sound SonidoBalloonExplota =null;
	private Sound SonidoV =null;
	private Music mMusic = null;
	
	//---------------------------------------------
	// METODOS
	//---------------------------------------------
	
	@Override
	public Engine onLoadEngine() {
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch callbacks run on the update thread, the same thread that steps the physics world.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		
		final Engine engine = new Engine(engineOptions);
		
		// Multi-touch is optional: if it is unsupported or throws, the engine keeps its default
		// touch controller.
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
		// FONDO
		mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each image gets its own power-of-two atlas, as OpenGL ES 1 textures require, and is
		// placed at its origin.
		mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/fondoglobos.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);
		
		// FONDO brillo
		mTextureFondoB = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondoB, this, "gfx/fondobrillo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);

		
		// PARTICULA
		mTexturePEM = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePEM, this, "gfx/partic5.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);
		
        //ONDA
		mTextureONDA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextureRegionONDA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureONDA, this, "gfx/onda.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureONDA);
		
		
	    // All sounds and the music share one try block, so an IOException stops every asset after
	    // the failing one from loading.
	    try {
	        this.SonidoBalloonCrea = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/balloon_crea.mp3");
	        this.SonidoBalloonEscapa = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/balloon_escapa.mp3");
	        this.SonidoBalloonExplota = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/balloon_explota.mp3");
	        this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/victoria.mp3");
	        mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica5.mp3");
	        mMusic.setLooping(true);
	    } catch (final IOException e) {}
	}

	@Override
	public Scene onLoadScene() {
	
		mScene = new Scene();
		
		//FONDO
		final Sprite fondo = new Sprite(0, 0, this.mFaceTextureRegionFondo);
		mScene.attachChild(fondo);
		
		// Because super is not called, only the 0.1-degree turn runs each frame, so the spin speed
		// depends on the frame rate and modifiers on this sprite would not run.
		final Sprite fondobrillo = new Sprite(544, -256, this.mFaceTextureRegionFondoB) {
		    @Override
		    protected void onManagedUpdate(float pSecondsElapsed) {
		        this.setRotation(this.getRotation() + 0.1f);
		    }
		};
		fondobrillo.setScale(3.8f);
		mScene.attachChild(fondobrillo);
		
        // AREA
		mScene.setTouchAreaBindingEnabled(true);
		// Gravity is zero, so balloons move only from impulses. Sleeping is off, so bodies stay
		// simulated when they slow down.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		// Two-pixel rectangles along each screen edge become static boxes that keep balloons on
		// screen.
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
		// The list must exist before onLoadComplete calls addGlobos.
		mGlobos = new ArrayList<Sprite>();
		
		
		return mScene;
		
	}

	@Override
	public void onLoadComplete() {
		// Rotation 0 and scale 1 are passed to every later balloon, because addGlobos and
		// removeGlobo forward them unchanged.
		addGlobos(0,1);
		mMusic.play();
	}
	
	private void addGlobos(final float pRotation, final float pScale) {
		
		Random rand = new Random();

		// Picks 0 to 6, one of seven images; for example, 3 loads "gfx/ballon3.png".
		int  tipo = rand.nextInt(6 - 0 + 1) + 0;
		this.SonidoBalloonCrea.play();
		
		// Each balloon loads its own atlas, and removeGlobo unloads it when the balloon is
		// removed.
		BitmapTextureAtlas mTextureGLOBO = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mTextureRegionGLOBO = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureGLOBO, this, "gfx/ballon"+tipo+".png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTextureGLOBO);
		
		// Spawn point x is in [128, 672) and y is in [128, 352); a random value of 0.5 for both
		// gives (400, 240).
		final Sprite mGlobo = new Sprite((float) (128+Math.random()*(544)), (float) (128+Math.random()*(224)), mTextureRegionGLOBO){
			// Per-balloon flag so that each balloon adds at most one successor.
			boolean nuevo = false;
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN removes the balloon. Up and move are consumed so they do not
				// pass to other areas, and any other action returns false.
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						removeGlobo(this, pRotation, pScale);
						return true;
					case TouchEvent.ACTION_UP:
					case TouchEvent.ACTION_MOVE:
						return true;
				}
				return false;
			}
			
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// A new 5-second timer is registered on every frame of this balloon, and each one
				// removes itself after firing. Only the first to fire while fewer than six
				// balloons exist adds a successor. The timers belong to the scene, so any that are
				// pending still fire after this balloon is gone.
				mScene.registerUpdateHandler(new TimerHandler(5, new ITimerCallback() { public void onTimePassed(TimerHandler pTimerHandler){
					if (mGlobos.size()<6 && !(nuevo)){
						addGlobos(pRotation, pScale);
						nuevo=true;
					}
					mScene.unregisterUpdateHandler(pTimerHandler);
				}}));
				super.onManagedUpdate(pSecondsElapsed);
			}
			
		}; 
		// The ScaleModifier below starts at 0, so the balloon grows from nothing to pScale over
		// one second.
		mGlobo.setScale(pScale);
		mGlobo.setRotation(pRotation);
		
		mGlobos.add(mGlobo);
		
		final FixtureDef globoFixtureDef = PhysicsFactory.createFixtureDef(0.1f, 0.8f, 0.5f);
		// Circle body sized from the sprite, with density 0.1, elasticity 0.8 and friction 0.5, so
		// balloons are light and bouncy.
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mGlobo, BodyDef.BodyType.DynamicBody, globoFixtureDef);
		// Links the body back to its sprite.
		body.setUserData(mGlobo);
		this.mScene.registerTouchArea(mGlobo);

		SequenceEntityModifier secuenceMod = new SequenceEntityModifier(new ScaleModifier(1, 0, pScale));
		
		mGlobo.registerEntityModifier(secuenceMod); 
		mScene.attachChild(mGlobo);
		
		mGlobo.setUserData("Globo");

		// Copies the body's position and rotation onto the sprite on each physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mGlobo, body, true, true));
		// Both impulse components are between 0 and 100 and applied at the body's position, so the
		// first push is right and down (screen y grows downward).
		body.applyLinearImpulse((float) (100*Math.random()), (float) (100*Math.random()), body.getPosition().x, body.getPosition().y, true);
	}

	private void removeGlobo(final Sprite sprite, final float pRotation, final float pScale) {
		// Removal is queued on the update thread so the body and scene are changed between physics
		// steps, not during one.
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				double rd = Math.random();
				// Body and connector are looked up before anything is torn down, while the sprite
				// is still registered.
				final Body body = globos.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(sprite);
				final PhysicsConnector facePhysicsConnector = globos.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				// Two touches in one frame post two removals; the second finds the touch area gone.
				if (!globos.this.mScene.unregisterTouchArea(sprite)) return;
				// About half of the taps let the balloon escape, and the rest burst it.
				if (rd>0.5){
					float ds=20;
					
					globos.this.SonidoBalloonEscapa.play();
					
					// Spin is cancelled so only the push below moves it.
					body.setAngularVelocity(0);
					// The angle expression mixes -90 with the rotation in radians. At rotation 0
					// it gives cos(-90)≈-0.448 and sin(-90)≈-0.894, an impulse of about (-9.0,
					// -17.9), which pushes the balloon up and to the left.
					body.applyLinearImpulse((float) (ds*Math.cos(-90-sprite.getRotation()*3.141592f/180)), (float) (ds*Math.sin(-90-sprite.getRotation()*3.141592f/180)), body.getPosition().x, body.getPosition().y, true);
					// Shrinks from pScale to 0.1 over 2 seconds; the 2.1-second timer tears the
					// balloon down just after the shrink ends.
					SequenceEntityModifier secuenceMod = new SequenceEntityModifier(new ScaleModifier(2, pScale, 0.1f));
					sprite.registerEntityModifier(secuenceMod); 
					mScene.registerUpdateHandler(new TimerHandler(2.1f, new ITimerCallback() {
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							// Teardown order: list, connector, body, sprite, texture. The
							// connector is unregistered before its body is destroyed so no later
							// step reads the destroyed body.
							Log.i("Removing", "removing Globo");
							mGlobos.remove(sprite);
							globos.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							globos.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
							globos.this.mScene.detachChild(sprite);
							mEngine.getTextureManager().unloadTexture(sprite.getTextureRegion().getTexture());
							// Keeps at least one balloon on screen after the last one leaves.
							if (mGlobos.size()<1){
								addGlobos(pRotation, pScale);
							}
							
							mScene.unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}else{
					globos.this.SonidoBalloonExplota.play();
					// Bursts at the sprite's centre, its top-left position plus half its size.
					createParticles(sprite.getX()+sprite.getWidth()/2,sprite.getY()+sprite.getHeight()/2);
					
					Log.i("Removing", "removing Globo");
					mGlobos.remove(sprite);
					globos.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					globos.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					globos.this.mScene.detachChild(sprite);
					// Same teardown as the escape branch, but immediate, since nothing animates
					// the sprite afterwards.
					mEngine.getTextureManager().unloadTexture(sprite.getTextureRegion().getTexture());
					if (mGlobos.size()<1){
						addGlobos(pRotation, pScale);
					}
				}
			}
		});
	}
	
	private void createParticles(float mX, float mY) {
		// The centre is offset by 16, half the 32x32 particle image, so the particle ring sits
		// centred on the point, with a radius of 32.
		particleEmitter = new CircleOutlineParticleEmitter(mX-16, mY-16, 32);
		// Only one burst system is kept in the field, so the previous one is detached before it is
		// replaced.
		mScene.detachChild(particleSystem);
		// Emits 80 to 100 particles per second, with at most 130 alive at once.
		particleSystem = new ParticleSystem(particleEmitter, 80, 100, 130, mTextureRegionPEM);
		float vel = 80;
		// Each particle gets a velocity from -80 to 80 on each axis, so particles fly outward in
		// all directions.
		particleSystem.addParticleInitializer(new VelocityInitializer(-vel, vel, -vel, vel));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360));
		// Particles turn from 0 to 180 degrees during their first 0.4 seconds and live 0.6 to 0.8
		// seconds.
		particleSystem.addParticleModifier(new RotationModifier(0, 180, 0, 0.4f));
		particleSystem.addParticleModifier(new ExpireModifier(.6f, .8f));
		mScene.attachChild(particleSystem);
		
		// The timer stops the system of this burst, even if another burst has started since.
		final ParticleSystem burst = particleSystem;
		// The 0.8-second timer matches the longest particle life, so spawning stops and the system
		// is removed once the burst has faded.
		mScene.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
		burst.setParticlesSpawnEnabled(false);
		mScene.detachChild(burst);
		mScene.unregisterUpdateHandler(pTimerHandler);
		}
	}));
	}
	
	private void toast(final String pMessage) {
		// Toasts must be created on the UI thread, so the call is posted there from whatever
		// thread called this.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(globos.this, pMessage, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
    @Override
	protected void onPause() {
		// The activity finishes whenever it leaves the foreground, so it restarts from
		// onLoadEngine instead of resuming.
		finish();
		super.onPause();
	}

		
}
