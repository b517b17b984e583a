/*
 * Runs a one-screen game where the player drags a plane over a scrolling sky. Drifting clouds
 * either add a point with a burst of star particles or take one away with a burst of rayo
 * particles. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in
 * that order, so textures, sounds, the scene and the physics world all exist before onLoadComplete
 * places the score text, the plane and the first clouds. Cloud spawners reschedule themselves with
 * scene timers. Each frame, the collidable clouds check their distance to mAvion and update the
 * shared score field, then refresh the text through CambiaMarcador.
 */
package com.dralaria.baby.explorer;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.graphics.Color;
import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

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
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class aviones extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	/**
	 * Both sizes set the camera, the 800:480 aspect ratio the screen is fitted to, and the
	 * horizontal travel of every cloud (start x plus 300 plus CAMERA_WIDTH).
	 */
	static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	protected IEaseFunction mEaseFunction1;

	private ZoomCamera mCamera;

	private Scene mScene; // Scene general

	private BitmapTextureAtlas mFontTextureDM;
	private BitmapTextureAtlas mFontTextureDMS;

	private Font mFontDM;
	private Font mFontDMS;

	private Music mMusic; // sonido
	private Music mAvioneta; // sonido

	private Sprite mAvion; //// avion
	private List<Sprite> mAviones;

	private BitmapTextureAtlas mTextureAVION; // capa
	private TextureRegion mTextureRegionAVION; // Avion
	private BitmapTextureAtlas mTextureHELICE; // capa
	private TiledTextureRegion mTextureRegionHELICE; // Helice
	private BitmapTextureAtlas mTextureNUBE1; // capa
	private TextureRegion mTextureRegionNUBE1; // Nube1
	private BitmapTextureAtlas mTextureNUBE2; // capa
	private TextureRegion mTextureRegionNUBE2; // Nube2
	private BitmapTextureAtlas mTextureA; // capa
	private TextureRegion mATextureRegion; // Estrella

	private BitmapTextureAtlas mTextureCLOUD; // capa
	private TextureRegion mTextureRegionCLOUD; // CLOUD

	private BitmapTextureAtlas mTextureFondo; // capa
	private TextureRegion mFaceTextureRegionFondo; // Fondo

	private BitmapTextureAtlas mTextureFondoB; // capa
	private TextureRegion mFaceTextureRegionFondoB; // Fondo brillo

	private CircleOutlineParticleEmitter particleEmitter; // particula
	private ParticleSystem particleSystem; // particula

	private CircleOutlineParticleEmitter particleEmitterT; // particula
	private ParticleSystem particleSystemT; // particula
	private BitmapTextureAtlas mTexturePEM; // capa
	private TextureRegion mTextureRegionPEM; // Rayo

	private PhysicsWorld mPhysicsWorld;

	protected float velocbancopeces = 0.5f;
	protected float girobancopeces = 0;
	private ChangeableText scoreText;
	private int score = 0;
	private Sound SonidoEstrellas;
	private Sound SonidoTruenos;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {

		// The camera covers exactly the 800x480 logical area, so every sprite coordinate below is
		// in these units.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions options = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// Touch events are delivered on the update thread, the same thread that steps the physics
		// world, so the body setTransform in the plane's touch handler never runs in the middle of
		// a physics step.
		options.getTouchOptions().setRunOnUpdateThread(true);
		options.setNeedsSound(true); // sonido
		options.setNeedsMusic(true); // musica

		final Engine engine = new Engine(options);

		try {
			// If multi-touch is unsupported or the check throws, the engine keeps its default
			// touch controller and the game still works with one finger.
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {

		}

		return engine;

	}

	@Override
	public void onLoadResources() {

		// The linear ease gives every cloud a constant speed across its whole move.
		mEaseFunction1 = EaseLinear.getInstance();

		// Each image gets its own atlas with the region at (0,0), and each atlas must be loaded
		// into the texture manager before its sprites can be drawn; atlas sizes are powers of two
		// large enough for the image.
		this.mTextureFondo = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureFondo, this,
						"gfx/fondoaviones.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);

		this.mTextureFondoB = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureFondoB, this,
						"gfx/fondobrillo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);

		this.mTexturePEM = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureRegionPEM = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexturePEM, this, "gfx/rayo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePEM);

		this.mTextureA = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mATextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureA, this, "gfx/star.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureA);

		this.mTextureAVION = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureRegionAVION = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureAVION, this, "gfx/avion.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureAVION);

		this.mTextureNUBE1 = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureRegionNUBE1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureNUBE1, this, "gfx/nube1.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureNUBE1);

		this.mTextureNUBE2 = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureRegionNUBE2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureNUBE2, this, "gfx/nube2.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureNUBE2);

		this.mTextureCLOUD = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureRegionCLOUD = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureCLOUD, this, "gfx/cloud.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureCLOUD);

		this.mTextureHELICE = new BitmapTextureAtlas(1024, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The propeller image is split into 9 columns by 1 row, giving 9 animation frames that
		// AnimatedSprite cycles through.
		this.mTextureRegionHELICE = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mTextureHELICE, this,
						"gfx/helice.png", 0, 0, 9, 1);
		this.mEngine.getTextureManager().loadTexture(this.mTextureHELICE);

		this.mFontTextureDM = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default typeface at size 64, antialiased, in near-white with alpha 200 of 255; the
		// font needs both its atlas loaded and its own registration with the font manager.
		this.mFontDM = new Font(this.mFontTextureDM, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 64, true, Color.argb(200,
				250, 250, 250));
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureDM);
		this.mEngine.getFontManager().loadFont(this.mFontDM);

		// carga sonidos y musica
		try {
			// Both sounds and both music tracks load inside one try, so a failure in any asset
			// leaves that field and every field after it unassigned.
			this.SonidoEstrellas = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "sfx/estrellas.mp3");
			this.SonidoTruenos = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "sfx/trueno.mp3");

			this.mMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "sfx/musica1.mp3");
			// Both tracks loop until the activity ends, because onLoadComplete starts them once
			// and nothing stops them.
			this.mMusic.setLooping(true);

			this.mAvioneta = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "sfx/avioneta.mp3");
			this.mAvioneta.setLooping(true);
		} catch (final IOException e) {

		}

	}

	@Override
	public Scene onLoadScene() {

		this.mScene = new Scene();
		// Back-to-front traversal offers a touch to the topmost registered area first, which
		// matters once sprites overlap the plane.
		this.mScene.setOnAreaTouchTraversalBackToFront();

		// Creamos Fondo

		final Sprite fondo = new Sprite(0, 0, this.mFaceTextureRegionFondo);
		this.mScene.attachChild(fondo);

		// The glow sits at (400,-260), centred on the top edge of the screen, and is scaled 3.5
		// times about its centre so its rotation sweeps a large arc across the background.
		final Sprite fondobrillo = new Sprite(400, -260,
				this.mFaceTextureRegionFondoB) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// ATENCION --> AQUI CONTROLO EL GIRO DEL RAYO
				setRotation(getRotation() + 0.05f);
			}
		};
		// Scaling happens about the sprite's centre, so the glow grows without moving off its
		// anchor point.
		fondobrillo.setScale(3.5f); // escaleo el brillo del fondo para cambiar
									// el diametro
		this.mScene.attachChild(fondobrillo);

		// With binding on, once the plane's area accepts ACTION_DOWN, the following MOVE and UP
		// events keep going to it even if the finger slides outside its bounds, so quick drags do
		// not drop the plane.
		this.mScene.setTouchAreaBindingEnabled(true);

		// Preparamos las fisicas
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		// Zero gravity and no sleeping: the plane's body stays where the last touch put it and is
		// never frozen. Registering the world with the scene steps it on every scene update.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		this.mAviones = new ArrayList<Sprite>();

		return this.mScene;

	}

	@Override
	public void onLoadComplete() {

		final String texto = "0123456789";
		// ChangeableText reserves space for as many characters as its initial text, here 10, so
		// the displayed score can be up to ten digits long.
		this.scoreText = new ChangeableText(19, 9, this.mFontDM, texto,
				texto.length());
		this.scoreText.setText("0");
		this.mScene.attachChild(this.scoreText);

		// The plane must exist before addNUBES, because every collidable cloud reads mAvion's
		// position on each frame.
		this.addAVION(); // Avion

		// Two calls start two independent cloud chains, since each cloud schedules its own
		// replacement.
		this.addCLOUDS();
		this.addCLOUDS();
		this.addNUBES();

		this.mMusic.play(); // Musica

		this.mAvioneta.play(); // sonido
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void CambiaMarcador() {
		// The score never goes below zero (see addNUBES), so the string never carries a sign.
		final String scorestring = "" + this.score;
		this.scoreText.setText(scorestring);

	}

	/**
	 * Creates the draggable plane, gives it a physics body that drives its position, and attaches
	 * an animated propeller as a child.
	 */
	private void addAVION() {

		this.mAvion = new Sprite(
				400.0f,
				128.0f,
				this.mTextureRegionAVION) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Returning true for DOWN, MOVE and UP claims the whole gesture, which with
				// touch-area binding keeps later moves routed here.
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						return true;

					case TouchEvent.ACTION_MOVE:
						// The body, not the sprite, is moved: the physics connector copies the
						// body's position back to the sprite on the next world step, so setting
						// the sprite directly would be overwritten.
						final Body body = aviones.this.mPhysicsWorld
								.getPhysicsConnectorManager()
								.findBodyByShape(this);
						// pixeles a metros (32 px por metro)
						body.setTransform(
								pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT,
								pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);

						return true;

					case TouchEvent.ACTION_UP:
						return true;
				}
				return false;
			}
		};

		this.mScene.attachChild(this.mAvion);
		// Registering the sprite as a touch area is what makes the scene call onAreaTouched at
		// all; attaching it only draws it.
		this.mScene.registerTouchArea(this.mAvion);

		// PhysicsSprite AVION
		final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// A dynamic box body sized from the sprite, with zero density, friction and elasticity
		// from the fixture definition.
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				this.mAvion, BodyDef.BodyType.DynamicBody, FixtureDef);
		// The connector updates the sprite's position from the body but not its rotation, so the
		// plane stays level however the body turns.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.mAvion, body, true, false));

		// As a child of the plane, the propeller's (-19,25) is relative to the plane's top-left
		// and it moves with the plane without its own body.
		final AnimatedSprite mHelice = new AnimatedSprite(-19, 25, this.mTextureRegionHELICE);

		this.mAvion.attachChild(mHelice);
		// 30 ms per frame, so the 9 frames loop about every 0.27 s.
		mHelice.animate(30);

	}

	/**
	 * Spawns one decorative cloud that crosses the screen and, after 8 s, replaces itself, keeping
	 * a chain of one cloud going indefinitely.
	 */
	private void addCLOUDS() {

		// Starts just off the left edge at x = -128, with a random y from 0 up to 255.
		final Sprite mCloud = new Sprite(-128, (float) (255
				* Math.random()), this.mTextureRegionCLOUD);

		// Move takes a random 5 to 7 s from x = -128 to -128 + 300 + 800 = 972, rising 10 px on
		// the way; with the linear ease, a 5 s trip covers 220 px per second.
		final MoveModifier moveModifier = new MoveModifier((float) (5.0f + 2
				* Math.random()), // rnd
				mCloud.getInitialX(), mCloud.getInitialX() + 300
						+ CAMERA_WIDTH, mCloud.getInitialY(),
				mCloud.getInitialY() - 10.0f, this.mEaseFunction1);

		mCloud.registerEntityModifier(moveModifier);

		// Random scale from 0 up to 1.5, so some clouds are tiny and others enlarged.
		mCloud.setScale((float) (1.5 * Math.random()));

		this.mScene.attachChild(mCloud);

		// The 8 s timer always fires after the 5 to 7 s move has ended, so the cloud is already
		// past x = 800 and off-screen when it is detached.
		this.mScene.registerUpdateHandler(new TimerHandler(
				8, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						// The replacement is spawned before this cloud is removed; the handler
						// unregisters itself so it fires only once.
						addCLOUDS();
						mScene.detachChild(mCloud);
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}

	/**
	 * Spawns a pair of collidable clouds every 10 s: a NUBE1 cloud that costs a point and a NUBE2
	 * cloud that earns one. Only the NUBE1 timer calls addNUBES again, so both kinds come back
	 * together.
	 */
	private void addNUBES() {

		final Sprite mCloud = new Sprite(-128, (float) (255
				* Math.random()), this.mTextureRegionNUBE1) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Hit test compares the top-left corners of plane and cloud: with the plane at
				// (400,128) and the cloud at (330,100), dx = 70 and dy = 28, giving a distance of
				// about 75.4, which is under 120 and counts as a hit.
				if (Math.hypot(
						aviones.this.mAvion.getX() - getX(),
						aviones.this.mAvion.getY() - getY()) < 120) {
					// Checking hasParent guards the detach. Once detached, the scene stops
					// updating the cloud, which ends its per-frame hit test.
					if (this.hasParent()) {

						aviones.this.mScene.detachChild(this);

					}

					// The burst is centred 64 px right of and below the cloud's top-left, using
					// the position the cloud had when it was hit.
					createTruenos(getX() + 64.0f, getY() + 64.0f);
					// Decrements only from a positive score, so the score has a floor of zero.
					if (aviones.this.score > 0) {
						aviones.this.score = aviones.this.score - 1;
					}
					CambiaMarcador();

				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		// Fixed 9 s crossing from x = -128 to 972, about 122 px per second, so this cloud is
		// off-screen when the 10 s timer fires.
		final MoveModifier moveModifier = new MoveModifier(9,
				mCloud.getInitialX(), mCloud.getInitialX() + 300
						+ CAMERA_WIDTH, mCloud.getInitialY(),
				mCloud.getInitialY() - 10.0f, this.mEaseFunction1);

		mCloud.registerEntityModifier(moveModifier);

		this.mScene.attachChild(mCloud);
		this.mScene.registerUpdateHandler(new TimerHandler(
				10, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						// Rescheduling comes first, and the detach is guarded because a hit may
						// already have removed the cloud.
						addNUBES();
						if (mCloud.hasParent()) {
							mScene.detachChild(mCloud);
						}
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		/*************************************************************/

		final Sprite mCloud1 = new Sprite(-128, (float) (255
				* Math.random()), this.mTextureRegionNUBE2) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Same distance-under-120 test between top-left corners as the NUBE1 cloud.
				if (Math.hypot(
						aviones.this.mAvion.getX() - getX(),
						aviones.this.mAvion.getY() - getY()) < 120) {
					if (this.hasParent()) {

						aviones.this.mScene.detachChild(this);

					}

					createEstrellas(getX() + 64.0f, getY() + 64.0f);
					// No upper cap: each hit adds exactly one point.
					aviones.this.score = aviones.this.score + 1;
					CambiaMarcador();

				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		// Starting x is -128 - 128 minus up to 300, so between -556 and -256. Starting y is the
		// sprite's random y plus an offset from -200 to +200, and the cloud ends 10 px above its
		// spawn y. Example: spawn y 100 with offset +150 starts the cloud at y 250 and ends it at
		// y 90.
		final MoveModifier moveModifier1 = new MoveModifier(8,
				(float) (mCloud.getInitialX() - 128
						- 300 * Math.random()), // Random
				mCloud.getInitialX() + 300 + CAMERA_WIDTH, (float) (mCloud1.getInitialY()
						- 200.0f + 400.0 * Math.random()), // Random
				mCloud1.getInitialY() - 10.0f, this.mEaseFunction1);

		mCloud1.registerEntityModifier(moveModifier1);

		this.mScene.attachChild(mCloud1);

		// This 9 s timer only removes the cloud and does not respawn it; the next NUBE2 cloud
		// comes from the NUBE1 timer's call to addNUBES.
		this.mScene.registerUpdateHandler(new TimerHandler(
				9, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						if (mCloud1.hasParent()) {

							mScene.detachChild(mCloud1);

						}

						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}

	/**
	 * Same single-burst rule as the storm: a star hit within 0.8 s of another detaches the earlier
	 * stars.
	 */
	private void createEstrellas(final float x, final float y) {

		// Each particle gets a random velocity between -200 and 200 px per second on each axis.
		final float vel = 200.0f;

		this.SonidoEstrellas.play();

		// Particles spawn on a circle of radius 32 around a point 16 px up and left of the given
		// position.
		this.particleEmitter = new CircleOutlineParticleEmitter(x - 16.0f, y - 16.0f, 32.0f);

		this.mScene.detachChild(this.particleSystem);
		// Emits 60 particles per second, capped at 60 alive at once, each drawn with the star
		// texture.
		this.particleSystem = new ParticleSystem(this.particleEmitter, 60.0f, 60.0f, 60, this.mATextureRegion);
		this.particleSystem.addParticleInitializer(new AlphaInitializer(0.65f));
		this.particleSystem.addParticleInitializer(new VelocityInitializer(-vel, vel, -vel, vel));
		this.particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// Particles grow from scale 0 to 1 over their first 0.4 s, turn a full circle over 0.8 s,
		// and expire after 0.6 to 0.8 s, so each one is gone by the time the 0.8 s timer ends the
		// burst.
		this.particleSystem.addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0.0f, 0.4f));
		this.particleSystem.addParticleModifier(new RotationModifier(0.0f, 360.0f, 0.0f, 0.8f));
		this.particleSystem.addParticleModifier(new ExpireModifier(0.6f, 0.8f));
		this.mScene.attachChild(this.particleSystem);

		// The timer ends this burst, even if another has started since.
		final ParticleSystem burst = this.particleSystem;
		this.mScene.registerUpdateHandler(new TimerHandler(
				0.8f, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						burst.setParticlesSpawnEnabled(false);
						aviones.this.mScene.detachChild(burst);
						aviones.this.mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}

	/**
	 * Builds the same kind of short burst as createEstrellas, with the rayo texture, thunder sound
	 * and no rotation, and replaces any rayo burst still on screen.
	 */
	private void createTruenos(final float x, final float y) {

		final float vel = 200.0f;
		this.SonidoTruenos.play();

		this.particleEmitterT = new CircleOutlineParticleEmitter(x - 16.0f, y
				- 16.0f, 32.0f);

		// The previous rayo system, if any, is removed before the field is reassigned, so only one
		// rayo burst stays attached at a time.
		this.mScene.detachChild(this.particleSystemT);
		this.particleSystemT = new ParticleSystem(
				this.particleEmitterT, 80.0f, 100.0f, 130, this.mTextureRegionPEM);
		this.particleSystemT.addParticleInitializer(new AlphaInitializer(
				0.65f));
		this.particleSystemT.addParticleInitializer(new VelocityInitializer(-vel, vel, -vel, vel));
		this.particleSystemT.addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0.0f, 0.4f));
		this.particleSystemT.addParticleModifier(new ExpireModifier(0.6f, 0.8f));
		this.mScene.attachChild(this.particleSystemT);

		// The timer ends this burst, even if another has started since.
		final ParticleSystem burst = this.particleSystemT;
		this.mScene.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Stopping spawning before the detach means no new particles are created for a
				// burst that is leaving the scene.
				burst.setParticlesSpawnEnabled(false);
				aviones.this.mScene.detachChild(burst);
				aviones.this.mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));

	}

	@Override
	protected void onPause() {
		// The activity finishes whenever it is paused, so leaving the app ends the game and the
		// next launch starts again from a score of zero.
		this.finish();
		super.onPause();

	}

}
