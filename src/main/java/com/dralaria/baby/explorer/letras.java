/*
 * A children's letter game: each tap on empty screen adds the next letter cube, from A to Z, at
 * the screen centre and plays that letter's sound. Each cube gets a Box2D body that falls inside
 * four static walls, and tilting the device changes gravity. AndEngine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order, so the sounds, background and
 * physics world exist before any touch arrives. mFaceCount chooses which letter comes next.
 * mMouseJointActive and mMouseJointPointerID are shared by the scene listener and every cube's own
 * touch handler, so one finger at a time can drag a cube.
 */
package com.dralaria.baby.explorer;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.hardware.SensorManager;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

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
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class letras extends BaseGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Cube fixture: density, elasticity and friction are all 0.01, so cubes are very light, barely
	 * bounce and slide easily. Drag strength in createMouseJoint scales with the resulting mass.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.01f, 0.01f, 0.01f);

	// ===========================================================
	// Fields
	// ===========================================================
	private Sound SonidoA, SonidoB, SonidoC, SonidoD, SonidoE, SonidoF, SonidoG, SonidoH, SonidoI, SonidoJ, SonidoK, SonidoL, SonidoM, SonidoN, SonidoO, SonidoP, SonidoQ, SonidoR, SonidoS, SonidoT, SonidoU, SonidoV, SonidoW, SonidoX, SonidoY, SonidoZ, SonidoOK, SonidoVV;  	

	private Music mMusic;

	private ZoomCamera mCamera;

	private Scene mScene;
	private Body mGroundBody;

	/**
	 * The joint pulling the dragged cube toward the finger, or null when nothing is dragged. Its
	 * being non-null is what stops a second drag from starting.
	 */
	private MouseJoint mMouseJointActive;
	/** The finger that drags with the joint; other fingers' moves and lifts leave it alone. */
	private int mMouseJointPointerID;
	private RepeatingSpriteBackground mBackground;

	private BitmapTextureAtlas mTexture;
	private TextureRegion mFaceTextureRegion;

	private BitmapTextureAtlas mTextureA;
	private TextureRegion mFaceTextureRegionA;

	private PhysicsWorld mPhysicsWorld;
	private int posX=336,posY=35;
	/**
	 * Wall fixture: density 1, elasticity 0.2 and friction 0.5, so cubes bounce a little off the
	 * walls and lose some speed when sliding along them.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);

	private int mFaceCount = 0, mAlfaCount=0;
	private String Idioma="ENGLISH";
	private int Baraja_Array[]= new int[26];
	private String Letras_Array[]= {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// Fixed 800x480 world. Every position, wall and centring value below uses these two
		// numbers.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);  

		// RatioResolutionPolicy keeps the 800:480 aspect ratio on any screen, so wall positions in
		// pixels line up with the screen edges.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events run on the update thread, the same thread that steps the physics world, so
		// creating and destroying joints from touches doesn't race a world step.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		final Engine engine = new Engine(engineOptions);
		
		try {
			// Multi-touch is switched on only where the device reports support. If it isn't
			// supported, or a MultiTouchException is caught, the engine keeps its default touch
			// controller.
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				if(MultiTouch.isSupportedDistinct(this)) {
				}
			}
		} catch (final MultiTouchException e) {
		}

		return engine;
	}

	@Override
	public void onLoadResources() {
		
		// The background image is tiled to fill the full 800x480 camera area.
		this.mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.mEngine.getTextureManager(), new AssetBitmapTextureAtlasSource(this, "gfx/fondo4.jpg"));
		
		//BOX
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    // Loads the A cube image into a 64x64 atlas at startup. addFace replaces both mTexture and
	    // mFaceTextureRegion with a new atlas for every cube it creates.
	    this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboa.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		try {
			
		  // Background music is set to loop for as long as the activity runs. An IOException while
		  // loading it is caught and ignored.
		  this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica4.mp3");
		  this.mMusic.setLooping(true);
	     }
	     catch (final IOException e) {}
		//Carga todos los sonidos
		// A 7-letter language name ("ENGLISH") selects the English letter sounds
		 if(Idioma.length()==7){
		 try {
				// English sounds use file names prefixed with "e". All 26 loads share one try
				// block, so a failure at one letter leaves that letter and every later one
				// unassigned.
				this.SonidoA = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ea.mp3");
				this.SonidoB = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eb.mp3");
				this.SonidoC = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ec.mp3");
				this.SonidoD = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ed.mp3");
				this.SonidoE = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ee.mp3");
				this.SonidoF = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ef.mp3");
				this.SonidoG = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eg.mp3");
				this.SonidoH = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eh.mp3");
				this.SonidoI = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ei.mp3");
				this.SonidoJ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ej.mp3");
				this.SonidoK = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ek.mp3");
				this.SonidoL = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/el.mp3");
				this.SonidoM = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/em.mp3");
				this.SonidoN = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/en.mp3");
				this.SonidoO = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eo.mp3");
				this.SonidoP = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ep.mp3");
				this.SonidoQ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eq.mp3");
				this.SonidoR = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/er.mp3");
				this.SonidoS = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/es.mp3");
				this.SonidoT = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/et.mp3");
				this.SonidoU = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/eu.mp3");
				this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ev.mp3");
				this.SonidoW = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ew.mp3");
				this.SonidoX = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ex.mp3");
				this.SonidoY = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ey.mp3");
				this.SonidoZ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/ez.mp3");						
			    
		 }catch (final IOException e) {}
		 }
		 else
		 {
		 try {
			 	// Sounds for the other language use the bare letter as the file name. Failure
			 	// handling is the same as in the English branch.
			 	this.SonidoA = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/a.mp3");
				this.SonidoB = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/b.mp3");
				this.SonidoC = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/c.mp3");
				this.SonidoD = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/d.mp3");
				this.SonidoE = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/e.mp3");
				this.SonidoF = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/f.mp3");
				this.SonidoG = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/g.mp3");
				this.SonidoH = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/h.mp3");
				this.SonidoI = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/i.mp3");
				this.SonidoJ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/j.mp3");
				this.SonidoK = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/k.mp3");
				this.SonidoL = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/l.mp3");
				this.SonidoM = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/m.mp3");
				this.SonidoN = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/n.mp3");
				this.SonidoO = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/o.mp3");
				this.SonidoP = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/p.mp3");
				this.SonidoQ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/q.mp3");
				this.SonidoR = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/r.mp3");
				this.SonidoS = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/s.mp3");
				this.SonidoT = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/t.mp3");
				this.SonidoU = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/u.mp3");
				this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/v.mp3");
				this.SonidoW = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/w.mp3");
				this.SonidoX = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/x.mp3");
				this.SonidoY = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/y.mp3");
				this.SonidoZ = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/z.mp3");						
		 }catch (final IOException e) {}
		 }
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate each period, for performance checks only.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		// Sets the order in which touch areas are tested when cubes overlap.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		// With binding on, once a cube gets a DOWN, later MOVE and UP events from that pointer go
		// to the same cube even after the finger leaves its bounds. This keeps fast drags
		// attached.
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.setBackground(this.mBackground);

		// Starting gravity points down the screen, since y grows downward. The accelerometer
		// replaces it as soon as readings arrive.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// Registers this activity so onAccelerometerChanged receives sensor updates while the
		// scene runs.
		this.enableAccelerometerSensor(this);

		this.mScene.setOnSceneTouchListener(this);

		// Each wall is 2 pixels thick, so its position is the screen edge minus 2. For example,
		// the floor at 478 spans 478 to 480 and the right wall at 798 spans 798 to 800, so both
		// sit flush inside the screen.
		final float Piso = 478;
		final float Techo = 0;
		final float paredIzq = 0;
		final float paredDer = 798;
		// An empty body used as bodyA, the fixed anchor, for every mouse joint. createMouseJoint
		// moves it each time it creates a joint.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());

		final IShape ground = new Rectangle(0, Piso, CAMERA_WIDTH, 2);
		final IShape roof = new Rectangle(0, Techo, CAMERA_WIDTH, 2);
		final IShape left = new Rectangle(paredIzq, 0, 2, CAMERA_HEIGHT);
		final IShape right = new Rectangle(paredDer, 0, 2, CAMERA_HEIGHT);

		ground.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		roof.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		left.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		right.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		


		// Static bodies are sized from the rectangles, so the visible grey strips and the
		// collision walls match exactly.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// Music starts only after the engine has finished loading, which is when the scene is
		// first shown.
		this.mMusic.play();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches that arrive before onLoadScene has built the physics world are not handled.
		if(this.mPhysicsWorld != null) {
			switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// A DOWN on an existing cube is consumed by that cube's onAreaTouched, so only
					// a DOWN on empty space reaches here and adds a cube.
					this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					return true;
				case TouchEvent.ACTION_MOVE:
					// Repeats the cube's drag logic, so moves that the scene receives still steer
					// the joint. The pointer check keeps other fingers from moving it.
					if(this.mMouseJointActive != null && pSceneTouchEvent.getPointerID() == this.mMouseJointPointerID) {
						// Touch coordinates are in pixels, and Box2D works in meters. Dividing by
						// the library's pixel-to-meter ratio converts the target into world units.
						final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
						mMouseJointActive.setTarget(vec);
						Vector2Pool.recycle(vec);
					}
					return true;
				case TouchEvent.ACTION_UP:
					if(this.mMouseJointActive != null && pSceneTouchEvent.getPointerID() == this.mMouseJointPointerID) {
						// Destroying the joint releases the cube to fall freely. Setting the field
						// back to null lets the next DOWN on any cube start a new drag.
						this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
						this.mMouseJointActive = null;
					}
					return true;
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// Accelerometer x and y are multiplied by 10 and become the world's gravity. For example,
		// a reading of (0.5, 0.8) gives gravity (5, 8), so cubes slide the way the device is
		// tipped. The z axis is not used.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getX() * 10, pAccelerometerData.getY() * 10);
		// The vector is taken from the pool and returned right after use, which avoids making a
		// new object for every sensor event.
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public MouseJoint createMouseJoint(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = (Body)pFace.getUserData();
		final MouseJointDef mouseJointDef = new MouseJointDef();

		// Converts the touch point from sprite-local pixels, measured from the top-left corner,
		// into meters measured from the sprite centre. For example, a 64-pixel cube touched at
		// (40, 16) gives (8, -16) pixels before dividing by the ratio.
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f ) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
		this.mGroundBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = this.mGroundBody;
		mouseJointDef.bodyB = body;
		// A frequency of 30 Hz makes the spring stiff, and a damping ratio of 0.95 stops it from
		// swinging back and forth. Together they make the cube follow the finger closely.
		mouseJointDef.dampingRatio = 0.95f;
		mouseJointDef.frequencyHz = 30;
		// The force limit is 100 times the cube's mass. Since all cubes share one fixture, every
		// cube responds to dragging with about the same acceleration.
		mouseJointDef.maxForce = (100.0f * body.getMass());
		mouseJointDef.collideConnected = true;

		// The target starts at the world position of the touched point on the body, so the cube
		// doesn't jump when the joint is created. onSceneTouchEvent and onAreaTouched move the
		// target afterwards.
		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
	}

	private void addFace(final float pX, final float pY) {
		// Only 26 cubes can exist, one per letter. Once mFaceCount reaches 26, further taps add
		// nothing.
		if(mFaceCount==26)
		  return;
		// Each cube gets its own 64x64 atlas, so earlier cubes keep their images when the next
		// letter is loaded.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // mFaceCount picks the letter: 0 gives a, with cuboa.png and SonidoA, and 25 gives z. The
        // letter's sound plays at the moment its cube appears.
        switch(mFaceCount){
        
        case 0:
        	this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboa.png", 0, 0);
        	this.SonidoA.play();
        	break;
        case 1:
        	this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubob.png", 0, 0);
        	this.SonidoB.play();
        	break;
        case 2:
        	this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboc.png", 0, 0);
        	this.SonidoC.play();
        	break;
        case 3:
        	this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubod.png", 0, 0);
        	this.SonidoD.play();
        	break;
       	case 4:
       	    this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboe.png", 0, 0);
       	    this.SonidoE.play();
       	    break;
       	case 5:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubof.png", 0, 0);
       		this.SonidoF.play();
       		break;
       	case 6:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubog.png", 0, 0);
       		this.SonidoG.play();
       		break;
       	case 7:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboh.png", 0, 0);
       		this.SonidoH.play();
       		break;
       	case 8:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboi.png", 0, 0);
       		this.SonidoI.play();
       		break;
       	case 9:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboj.png", 0, 0);
       		this.SonidoJ.play();
       		break;
       	case 10:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubok.png", 0, 0);
       		this.SonidoK.play();
       		break;
       	case 11:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubol.png", 0, 0);
       		this.SonidoL.play();
       		break;
       	case 12:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubom.png", 0, 0);
       		this.SonidoM.play();
       		break;
       	case 13:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubon.png", 0, 0);
       		this.SonidoN.play();
       		break;
       	case 14:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboo.png", 0, 0);
       		this.SonidoO.play();
       		break;
       	case 15:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubop.png", 0, 0);
       		this.SonidoP.play();
       		break;
       	case 16:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboq.png", 0, 0);
       		this.SonidoQ.play();
       		break;
       	case 17:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubor.png", 0, 0);
       		this.SonidoR.play();
       		break;
       	case 18:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubos.png", 0, 0);
       		this.SonidoS.play();
       		break;
       	case 19:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubot.png", 0, 0);
       		this.SonidoT.play();
       		break;
       	case 20:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubou.png", 0, 0);
       		this.SonidoU.play();
       		break;
       	case 21:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubov.png", 0, 0);
       		this.SonidoV.play();
       		break;
       	case 22:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubow.png", 0, 0);
       		this.SonidoW.play();
       		break;
       	case 23:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cubox.png", 0, 0);
       		this.SonidoX.play();
       		break;
       	case 24:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboy.png", 0, 0);
       		this.SonidoY.play();
       		break;
       	case 25:
       		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cuboz.png", 0, 0);
       		this.SonidoZ.play();
       		break;
        }
		// The count goes up after the letter is chosen, so the next tap gets the following letter.
		// The new value, 1 to 26, is also used as this cube's z-index.
		mFaceCount++;

		// Centres the cube in the world. For example, a 64x64 region starts at ((800-64)/2,
		// (480-64)/2) = (368, 208).
		final int centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;

		// The new atlas must be loaded into the texture manager before the sprite is drawn.
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mPhysicsWorld != null) {
					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// Only one drag can happen at a time. A DOWN on another cube while a
							// joint exists is consumed but starts nothing.
							if(mMouseJointActive == null) {
								mMouseJointActive = createMouseJoint(this, pTouchAreaLocalX, pTouchAreaLocalY);
								// Remembers which finger started the drag. Only that finger's
								// moves and lift affect this joint.
								mMouseJointPointerID = pSceneTouchEvent.getPointerID();
							}
							return true;
						case TouchEvent.ACTION_MOVE:
							if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
								// Uses scene coordinates, not pTouchAreaLocalX and
								// pTouchAreaLocalY, because the joint target is a world point.
								final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
								mMouseJointActive.setTarget(vec);
								Vector2Pool.recycle(vec);
							}
							return true;
						case TouchEvent.ACTION_UP:
							if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
								mPhysicsWorld.destroyJoint(mMouseJointActive);
								mMouseJointActive = null;
							}
							// not consumed, so the scene also sees the release
							break;
					}
				}
				return false;
			}

		};
		// Cubes added later get higher z-indices, which place them above earlier ones.
		face.setZIndex(mFaceCount);
	    //PRUEBA APARICION A-B-C
		face.setScale(1.2f);
		// Over 1.2 seconds the cube shrinks from 5 times its size to 1.2 times, so it pops in
		// large and settles at the size set just above.
		SequenceEntityModifier EntityModifier = new SequenceEntityModifier( 
		new ScaleModifier(1.2f, 5.0f, 1.2f));
		face.registerEntityModifier(EntityModifier);
		this.mScene.attachChild(face);

		// A dynamic body lets the cube respond to gravity, collisions and the mouse joint. The
		// walls stay static.
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		// Stores the body on the sprite so createMouseJoint can find the body from the touched
		// shape.
		face.setUserData(body);

		// Without registering the touch area, onAreaTouched would never fire and the cube could
		// not be dragged.
		this.mScene.registerTouchArea(face);

		// Each physics step, the connector copies the body's position and rotation back onto the
		// sprite, so the drawn cube follows the simulated one.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
	}

private void toast(final String pMessage) {
	    this.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	Toast.makeText(letras.this, pMessage, Toast.LENGTH_LONG).show();
	            }
	    });
}
@Override
protected void onPause() {
	// Pausing finishes the activity. Coming back starts a new activity, which reloads everything
	// and starts again from A with no cubes.
	this.finish();
	super.onPause();
}
}
