/*
 * Runs a landscape 800x480 AndEngine screen in which animated butterflies circle over a background
 * and a slowly turning glow sprite. Tapping a butterfly plays a sound, removes it, unloads its
 * texture and sets off a short particle burst. AndEngine's BaseGameActivity calls the lifecycle
 * methods in order: onLoadEngine builds the camera and engine, onLoadResources loads the shared
 * textures and audio, onLoadScene builds the scene and the empty butterfly list, and
 * onLoadComplete spawns eight butterflies and starts the looping music. The scene, the butterfly
 * list and the current particle system are shared by the touch handlers, which add four more
 * butterflies whenever fewer than two remain.
 */
package com.dralaria.baby.explorer;

import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class mariposas extends BaseGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	/**
	 * Camera size in scene units; every spawn point (x in 200..600, y in 100..300) falls inside
	 * it.
	 */
	static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * ============texturas================
	 */
	/** Fondo */
	private BitmapTextureAtlas mTextureFondo;
	private TextureRegion mFaceTextureRegionFondo;

	protected float velocbancopeces = 0.5f;
	protected float girobancopeces = 0.0f;

	/** Imagenes mariposas */
	private BitmapTextureAtlas mTextureMARIPOSA1;
	/**
	 * Overwritten on every addMariposa1 call, because each butterfly loads its own atlas; the
	 * texture is unloaded again when that butterfly is tapped.
	 */
	private TiledTextureRegion mTextureRegionMARIPOSA1;
	private BitmapTextureAtlas mTextureMARIPOSA2;
	private TiledTextureRegion mTextureRegionMARIPOSA2;
	/** Imagen fondo brillantes */
	private BitmapTextureAtlas mTextureFondoB;
	private TextureRegion mFaceTextureRegionFondoB;

	/** PARTICULAS *//** Imagenes Particulas */
	private BitmapTextureAtlas mTexturePEM;
	private TextureRegion mTextureRegionPEM;
	/**
	 * Holds only the most recent burst; createParticles detaches it before replacing it.
	 */
	private ParticleSystem particleSystem;
	private CircleOutlineParticleEmitter particleEmitter;
	/** SONIDOS */
	private Sound SonidoBabyTouch1;
	private Sound SonidoBabyTouch2;

	/** MUSICA */
	private Music mMusic;

	private ZoomCamera mCamera;
	private Scene mScene;
	/**
	 * Live butterflies; taps remove entries, and the list size decides when to respawn. It is
	 * created in onLoadScene, so it exists before onLoadComplete adds to it.
	 */
	private List<AnimatedSprite> mMariposas;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public Engine onLoadEngine() {

		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(
				true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are handled on the update thread, so the touch handlers can detach sprites
		// and edit mMariposas without racing onManagedUpdate.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);

		final Engine engine = new Engine(engineOptions);

		try {
			// Multi-touch is used only when the device reports it; a MultiTouchException is
			// swallowed and the engine keeps its default touch controller.
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {
		}

		return engine;
	}

	public void onLoadResources() {

		// A 1024x512 atlas holding the background image at its origin; the texture must be loaded
		// before sprites built from the region can be drawn.
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureFondo, this,
						"gfx/fondomariposas.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);

		this.mTextureFondoB = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureFondoB, this,
						"gfx/fondobrillo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);

		/** PARTICULAS */

		this.mTexturePEM = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexturePEM, this, "gfx/partic5.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);

		/** AUDIO */
		try {
			this.SonidoBabyTouch1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "sfx/estrellas.mp3");
			this.SonidoBabyTouch2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "sfx/babytouch2.mp3");
			// All three audio assets share one try block, so if one fails to load, the ones after
			// it are not created.
			this.mMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "sfx/musica2.mp3");

			this.mMusic.setLooping(true);
		} catch (final IOException e) {

		}

	}

	public Scene onLoadScene() {

		/** Inicio escena de juego */
		this.mScene = new Scene();
		// Touch areas are tested from the top of the draw order down, so where butterflies
		// overlap, the one drawn last gets the tap.
		this.mScene.setOnAreaTouchTraversalBackToFront();

		/** Fondo */
		final Sprite fondo = new Sprite(0, 0, this.mFaceTextureRegionFondo);

		this.mScene.attachChild(fondo);

		/** Fondo Brillo */
		final Sprite fondobrillo = new Sprite(60f, -256f,
				this.mFaceTextureRegionFondoB) {
			// Turns 0.1 degrees per frame, ignoring elapsed time (about 6 degrees a second at 60
			// fps). Because super is not called, no modifiers or children of this sprite are
			// updated.
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				this.setRotation(this.getRotation() + 0.1f);
			}
		};

		// Scales the glow sprite up 3.8 times.
		fondobrillo.setScale(3.8f);
		this.mScene.attachChild(fondobrillo);

		// Once ACTION_DOWN lands on a touch area, the following MOVE and UP events go to that same
		// area even if the finger leaves it.
		this.mScene.setTouchAreaBindingEnabled(true);

		/** Creacion lista de mariposas */
		this.mMariposas = new ArrayList<AnimatedSprite>();

		/** Fin escena de juego */

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

		// Each spawn gets x in [200,600), y in [100,300), rotation 0 and a base scale in
		// [0.5,1.5). There are four of each butterfly kind.
		this.addMariposa1((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa1((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa1((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa1((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa2((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa2((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa2((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));
		this.addMariposa2((float) (200 + 400 * Math.random()), (float) (100 + 200 * Math.random()),
				0.0f, (float) (0.5f + Math.random()));

		/** Musica */
		this.mMusic.play();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addMariposa1(final float posx, final float posy,
			final float pRotation, final float pScaleX) {

		// Create the sprite and add it to the scene.
		this.mTextureMARIPOSA1 = new BitmapTextureAtlas(2048, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Splits goal13sprite into 23 frames in one row inside a new 2048x128 atlas.
		this.mTextureRegionMARIPOSA1 = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mTextureMARIPOSA1, this,
						"gfx/goal13sprite.png", 0, 0, 23, 1);
		this.mEngine.getTextureManager().loadTexture(this.mTextureMARIPOSA1);

		final AnimatedSprite mMariposa = new AnimatedSprite(posx, posy,
				this.mTextureRegionMARIPOSA1) {

			// Path phase, advanced by dt on every frame.
			float t = 0;
			// Phase step per frame, in [0.005,0.015). At 0.01 one full loop takes about 628
			// frames, roughly 10.5 s at 60 fps.
			float dt = (float) (0.005f + 0.01f * Math.random());
			// Horizontal radius of the loop, in [0,320); the vertical radius is 0.3 of it.
			float R = (float) (320 * Math.random());

			// Spawn point the path is anchored to, captured from the method arguments.
			float pOx = posx;
			float pOy = posy;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Sprite centre, taken before the sprite is removed, so the particle burst starts
				// where the butterfly was.
				final float x = this.mX + this.getWidth() / 2;
				final float y = this.mY + this.getHeight() / 2;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					mariposas.this.SonidoBabyTouch1.play();
					// Removed from the list before the size check below, so the check counts only
					// the butterflies left. For example, tapping one of two leaves size 1, which
					// is below 2, so four are added for a total of five.
					mariposas.this.mMariposas.remove(this);
					mariposas.this.mScene.detachChild(this);
					mariposas.this.mScene.unregisterTouchArea(this);
					mariposas.this.mEngine.getTextureManager().unloadTexture(this.getTextureRegion().getTexture());
					mariposas.this.createParticles(x, y);

					if (mariposas.this.mMariposas.size() < 2)
					{

					mariposas.this.addMariposa1((float) (200 + 400 * Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa2((float) (200 + 400 * Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa1((float) (200 + 400 * Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa2((float) (200 + 400 * Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
						
					}

					return true;
				// MOVE and UP are consumed so that no area underneath receives them.
				case TouchEvent.ACTION_MOVE:
					return true;

				case TouchEvent.ACTION_UP:
					return true;
				}
				return false;

			}

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// A loop around a centre R to the left of the spawn point. At t=0, pX = pOx +
				// 0.015R and pY = pOy, so the butterfly starts at its spawn point. At t=π it
				// reaches pOx - 2R + 0.015R. The cos(12t) and sin(8t) terms add a small flutter,
				// and sin(-t) makes it rise on screen first.
				final float pX = (float) (pOx - R + R
						* Math.cos((t))
						+ 0.015f * R * Math.cos(t * 12));

				final float pY = (float) (pOy + 0.3f * R
						* Math.sin(-(t)) + 0.01f * R
						* Math.sin((t) * 8));

				this.setPosition(pX, pY);

				// t grows by a fixed step per frame, not by pSecondsElapsed, so flight speed
				// follows the frame rate.
				this.t = this.t + this.dt;
				// Needed to keep the frame animation and the scale modifier running.
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		mMariposa.setRotation(pRotation);
		this.mMariposas.add(mMariposa);

		/** Modificador escala */
		final SequenceEntityModifier EntityModifier = new SequenceEntityModifier(
				new ScaleModifier(1.0f, 0f,
						(float) (pScaleX - (0.25 * pScaleX) + (0.5 * Math
								.random() * pScaleX))));
		// Grows the sprite from scale 0 to pScaleX times a factor in [0.75,1.25) over one second;
		// with pScaleX=1 it ends between 0.75 and 1.25.
		mMariposa.registerEntityModifier(EntityModifier);

		this.mScene.attachChild(mMariposa);
		
		// Frame duration is 30..89 ms, so butterflies flap at different speeds.
		mMariposa.animate((int)(60 * Math.random()) +30);
		// Registered after attaching; the touch handler undoes both when the butterfly is tapped.
		this.mScene.registerTouchArea(mMariposa);

	}


	/**
	 * Same life cycle as addMariposa1, with a 16-frame sheet, the second touch sound, a slower
	 * frame range and a path mirrored to the right.
	 */
	private void addMariposa2(final float posx, final float posy,
			final float pRotation, final float pScaleX) {

		// Create the sprite and add it to the scene.
		this.mTextureMARIPOSA2 = new BitmapTextureAtlas(2048, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionMARIPOSA2 = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mTextureMARIPOSA2, this,
						"gfx/goal12sprite.png", 0, 0, 16, 1);
		this.mEngine.getTextureManager().loadTexture(this.mTextureMARIPOSA2);

		final AnimatedSprite mMariposa = new AnimatedSprite(posx, posy,
				this.mTextureRegionMARIPOSA2) {

			float t = 0;
			float dt = (float) (0.005f + 0.01f * Math.random());
			float R = (float) (320 * Math.random());

			float pOx = posx;
			float pOy = posy;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				final float x = this.mX + this.getWidth() / 2;
				final float y = this.mY + this.getHeight() / 2;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					mariposas.this.SonidoBabyTouch2.play();
					mariposas.this.mMariposas.remove(this);
					mariposas.this.mScene.detachChild(this);
					mariposas.this.mScene.unregisterTouchArea(this);
					mariposas.this.mEngine.getTextureManager().unloadTexture(this.getTextureRegion().getTexture());
					mariposas.this.createParticles(x, y);

					// Respawns four when fewer than two remain, starting with this kind this time.
					if (mariposas.this.mMariposas.size() < 2)
					{

					mariposas.this.addMariposa2((float) (200 + 400 * Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa1((float) (200 + 400* Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa2((float) (200 + 400* Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					mariposas.this.addMariposa1((float) (200 + 400* Math.random()),
							(float) (100 + 200 * Math.random()), 0.0f,
							(float) (0.5f + Math.random()));
					}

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
				// Loop centre is R to the right of the spawn point; at t=0, pX = pOx + 0.025R and
				// pY = pOy. Since sin(t) comes first, it moves down on screen first, and both
				// flutter terms use 12 times the phase.
				final float pX = (float) (pOx + R - R
						* Math.cos((t))
						+ 0.025f * R * Math.cos(-t * 12));

				final float pY = (float) (pOy + 0.3f * R
						* Math.sin((t)) + 0.02f * R
						* Math.sin((t) * 12));

				this.setPosition(pX, pY);

				this.t = this.t + this.dt;
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		/** Modificador escala */
		final SequenceEntityModifier EntityModifier = new SequenceEntityModifier(
				new ScaleModifier(1.0f, 0f,
						(float) (pScaleX - (0.25 * pScaleX) + (0.5 * Math
								.random() * pScaleX))));
		// The modifier is registered before attaching, so the sprite starts at scale 0 when first
		// drawn.
		mMariposa.registerEntityModifier(EntityModifier);

		mMariposa.setRotation(pRotation);
		this.mMariposas.add(mMariposa);

		this.mScene.attachChild(mMariposa);
		mMariposa.animate((int)(70 * Math.random()) +40);
		this.mScene.registerTouchArea(mMariposa);

	}

	/**
	 * Emits a one-off burst of particles from a 32-unit circle outline around the point shifted by
	 * half of the 32x32 particle atlas.
	 */
	private void createParticles(final float mX, final float mY) {
		// ===========================================================PARTICULAS
		this.particleEmitter = new CircleOutlineParticleEmitter(mX - 16, mY - 16,
				32);

		// Removes the previous burst early if a new tap comes before its timer ends.
		this.mScene.detachChild(this.particleSystem);
		// Spawns 80..100 particles per second, with at most 130 alive at once.
		this.particleSystem = new ParticleSystem(this.particleEmitter, 80, 100,
				130, this.mTextureRegionPEM);
		// Each particle gets a random speed of -80..80 on each axis, so the spread is square
		// rather than round.
		final float vel = 80f;
		this.particleSystem
				.addParticleInitializer(new VelocityInitializer(-vel,
						vel, -vel, vel));

		this.particleSystem.addParticleInitializer(new RotationInitializer(0.0f,
				360.0f));

		// Particles turn 0 to 180 degrees during their first 0.4 s.
		this.particleSystem.addParticleModifier(new RotationModifier(0.0f,
				180.0f, 0.0f, 0.4f));

		// Each particle lives 0.6..0.8 s, so the burst fades out soon after spawning stops at 0.8
		// s.
		this.particleSystem.addParticleModifier(new ExpireModifier(0.6f, 0.8f));

		this.mScene.attachChild(this.particleSystem);

		// After 0.8 s spawning stops and this burst's system is detached, even if another burst
		// has started since, and the one-shot timer unregisters itself.
		final ParticleSystem burst = this.particleSystem;
		this.mScene.registerUpdateHandler(new TimerHandler(0.8f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						burst.setParticlesSpawnEnabled(false);
						mariposas.this.mScene.detachChild(burst);
						mariposas.this.mScene.unregisterUpdateHandler(pTimerHandler);
					}

				}));

	}

	/**
	 * Toasts must be shown on the UI thread, so the message is posted there from whichever engine
	 * thread calls this.
	 */
	private void toast(final String pMessage) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mariposas.this, pMessage,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onPause() {
		// Pausing ends the activity instead of keeping it to resume; finish is requested before
		// the superclass handles the pause.
		this.finish();
		super.onPause();
	}
}
