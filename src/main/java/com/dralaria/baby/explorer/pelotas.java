/*
 * Runs a tilt-controlled physics game on an AndEngine Box2D world: an 800x480 walled board with
 * three motor-driven spinning bars, one hole, and a single ball at a time. The engine calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in turn, and each step relies on
 * fields the earlier ones set: textures and sounds, then the scene, physics world and ball list.
 * Accelerometer readings replace gravity. Each frame the hole pulls in, shrinks and finally
 * removes balls near its centre, and removing the last ball spawns the next one. Ball collisions
 * play a sound and vibrate in proportion to the ball's speed.
 */
package com.dralaria.baby.explorer;

import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Acts as the game activity, as the accelerometer listener that steers gravity, and as the Box2D
 * contact listener for collision feedback.
 */
public class pelotas extends BaseGameActivity implements IAccelerometerListener, ContactListener
{
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	/**
	 * The camera, the resolution policy, the repeating background and the four wall rectangles all
	 * use these two sizes, so changing them resizes the whole board.
	 */
	static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private RepeatingSpriteBackground mBackground;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private TextureRegion mFaceTextureRegionFondo;
	private BitmapTextureAtlas mTextureFondo;
	/**
	 * Holds the live ball sprites. The hole walks it by index every frame, removePelota takes
	 * entries out, and an empty list triggers a new ball.
	 */
	private List<Sprite> mPelotas;
	private TextureRegion mTextureRegionPELOTA;
	private BitmapTextureAtlas mTexturePELOTA;
	private TextureRegion mTextureRegionHOLE;
	private BitmapTextureAtlas mTextureHOLE;
	private TextureRegion mTextureRegionCENTROR;
	private BitmapTextureAtlas mTextureCENTROR;
	private TextureRegion mTextureRegionMOLINO;
	private BitmapTextureAtlas mTextureMOLINO;
	private ZoomCamera mCamera;
	private Sound SonidoPelota;
	private Sound SonidoHoyo;
	private Music mMusic;

	/**
	 * Density 1, elasticity 0.2, friction 0.5, shared by all four static walls.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
	/**
	 * Index of the next ball design, used both for the image name gfx/pN.png and for the physics
	 * values chosen in NuevaPelota. It cycles through 0..8.
	 */
	private int nPelotas = 0;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are handled on the update thread, the same thread that steps the physics
		// world.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);

		final Engine engine = new Engine(engineOptions);
		// If multitouch setup throws, the exception is ignored and the engine keeps its default
		// touch controller.
		try {
		// Setup MultiTouch
		if (MultiTouch.isSupported(this)) {
			engine.setTouchController(new MultiTouchController());
			MultiTouch.isSupportedDistinct(this);
		}
		} catch (final MultiTouchException e) {
		}
		return engine;
	}

	/**
	 * Loads the background, hole, pivot and bar textures and the sounds. Ball textures are not
	 * loaded here, because NuevaPelota loads a fresh atlas for every ball.
	 */
	public void onLoadResources() {
 		//---- Nuestros Gráficos --------
		this.mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, mEngine.getTextureManager(), new AssetBitmapTextureAtlasSource(this, "gfx/fondo13.jpg"));

		//---- Nuestros hoyos --------
		this.mTextureHOLE = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionHOLE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureHOLE, this, "gfx/goal6.png", 0, 0);
		// The texture has to be loaded into the texture manager before sprites using its region
		// can be drawn.
		this.mEngine.getTextureManager().loadTexture(this.mTextureHOLE);
		
		//---- Nuestros Centros de Rotación --------
		this.mTextureCENTROR = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionCENTROR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCENTROR, this, "gfx/centrorotacion.png", 0, 0);	
		this.mEngine.getTextureManager().loadTexture(this.mTextureCENTROR);
        
		//---- Nuestro Molino --------
		this.mTextureMOLINO = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionMOLINO = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureMOLINO, this, "gfx/dynamic28.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureMOLINO);
		//---- Nuestro sonido ---------
		try {
			this.SonidoPelota = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/pelota.mp3");
			this.SonidoHoyo   = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/hoyo.mp3");
	        this.mMusic   = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica3.mp3");
	        // The music loops, so it runs for as long as the activity does once onLoadComplete
	        // starts it.
	        this.mMusic.setLooping(true);
		} catch (final IOException e) {
		}
	}

	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		// Touch areas are tested from the topmost entity down.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.setBackground(this.mBackground);
	
		//---- Vibrador ----
		this.mEngine.enableVibrator(this);
		
		//---- GRAVEDAD ----
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0.0f, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this);
		// Registering the world as an update handler steps the simulation and moves the connected
		// sprites every frame.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		
		this.enableAccelerometerSensor(this);

		//---- BORDES TABLERO---- 
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof   = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left   = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right  = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		ground.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		roof.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		left.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		right.setColor(0.6f, 0.6f, 0.6f, 0.6f);

		// Static bodies never move, so the walls hold still whatever the gravity does.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);

		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		//---- Creamos la lista de las pelotas ----
		this.mPelotas = new ArrayList<Sprite>();
		
		return this.mScene;
	}

	/**
	 * Runs after the scene exists, so the bars, hole and first ball can attach to mScene and
	 * mPhysicsWorld.
	 */
	public void onLoadComplete() {

		//---- MOLINOS DE CENTRO---- 
		this.addRevoluteJoint(40, 320, 1, 0.2f, 1f, 0.3f, 0.3f);
		this.addRevoluteJoint(280, 140, 0.5f, 1f, 1f, 0.5f, 0.5f);
		// Friction 0.9 makes this the fastest bar: motor speed 9 and torque limit 45.
		this.addRevoluteJoint(500, 280, 1f, 1f, 1f, 0.9f, 0.9f);

		//---- HOYOS ---
		this.addHole(660, 60, 2);
		
		//---- PELOTAS ---
		this.NuevaPelota();
		
		//---- INICIO CANCION ----
		this.mMusic.play();
	}

	/**
	 * Builds the next ball. Its image and physics values come from nPelotas, which is wrapped to 0
	 * once it passes 8.
	 */
	private void NuevaPelota()
	{
		if (nPelotas > 8)
		{
			nPelotas = 0;
		}
		//---- Nuestra Pelota --------
		mTexturePELOTA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// For example, nPelotas 3 loads "gfx/p3.png". Each ball gets its own atlas so removePelota
		// can unload it alone. addPelota draws from the mTextureRegionPELOTA field, so this field
		// has to be assigned before the switch.
		mTextureRegionPELOTA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexturePELOTA, this, "gfx/p" + nPelotas + ".png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTexturePELOTA);

		// Every case spawns at (10,10) with scale 1. Only density, elasticity and friction differ
		// between cases.
		switch (nPelotas)
		{
		case 0:
			//---- PELOTA 1 ----
			this.addPelota(10, 10, 1f, 0.5f, 0.0f, 1.0f, mTextureRegionPELOTA);
			break;
			
		case 1:
			//---- PELOTA 2 ----
			this.addPelota(10, 10, 1f, 0.5f, 1.0f, 0.1f, mTextureRegionPELOTA);
			break;				
			
		case 2:
			//---- PELOTA 3 ----
			this.addPelota(10, 10, 1f, 1.0f, 0.5f, 0.5f, mTextureRegionPELOTA);
			break;
				
		case 3:
			//---- PELOTA 4 ----
			this.addPelota(10, 10, 1f, 1.0f, 1.0f, 0.5f, mTextureRegionPELOTA);
			break;
				
		case 4:
			//---- PELOTA 5 ----
			this.addPelota(10, 10, 1f, 0.1f, 0.8f, 0.9f, mTextureRegionPELOTA);
			break;
				
		case 5:
			//---- PELOTA 6 ----
			this.addPelota(10, 10, 1f, 1.0f, 0.0f, 0.9f, mTextureRegionPELOTA);
			break;
				
		case 6:
			//---- PELOTA 7 ----
			this.addPelota(10, 10, 1f, 1.0f, 0.5f, 0.9f, mTextureRegionPELOTA);
			break;
				
		case 7:
			//---- PELOTA 8 ----
			this.addPelota(10, 10, 1f, 1.0f, 0.0f, 0.1f, mTextureRegionPELOTA);
			break;
			
		case 8:
			//---- PELOTA 9 ----
			this.addPelota(10, 10, 1f, 1.0f, 0.4f, 0.9f, mTextureRegionPELOTA);
			break;
		}
		// The count goes up after the spawn, so after design 8 it reaches 9 and the next call
		// wraps it back to 0.
		nPelotas = nPelotas + 1;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	private void addPelota(float posx, float posy, float pScale, float pDensity, float pElasticity, final float pFriction, TextureRegion pTextureRegion) {
		//---- El sprite ----
		final Sprite mPelota = new Sprite(posx, posy, this.mTextureRegionPELOTA) {
				// Each frame, multiplies angular and linear velocity by 1 - friction/50. With
				// friction 1.0 that is 0.98 per frame, so the damping depends on the frame rate.
				// The user-data check skips frames until addPelota has tagged the body.
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					final float ROZAM = pFriction/50;
					final Body faceBody = pelotas.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
					if (faceBody.getUserData() != null) {
						faceBody.setAngularVelocity(faceBody.getAngularVelocity()*(1-ROZAM));
						faceBody.setLinearVelocity(faceBody.getLinearVelocity().x*(1-ROZAM), faceBody.getLinearVelocity().y*(1-ROZAM));
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
		};
		// The sprite's own scale is set before the circle body is created from it.
		mPelota.setScale(pScale);
		this.mPelotas.add(mPelota);
		
		//---- Nueva pelota con efecto zoom ----
		SequenceEntityModifier EntityModifier = new SequenceEntityModifier( 
				new ScaleModifier(0.7f,3,1),
				new ScaleModifier(0.4f,1,1.25f),
				new ScaleModifier(0.3f,1.25f,1),
				new ScaleModifier(0.2f,1,1.1f),
				new ScaleModifier(0.1f,1.1f,1)
		);
		// The zoom-in runs five steps lasting 1.7 s in total: from scale 3 down to 1, then a
		// bounce to 1.25 and back, then to 1.1 and back.
		mPelota.registerEntityModifier(EntityModifier);
		this.mScene.attachChild(mPelota);
		
		//---- El cuerpo y la física ----
		final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		// The circle body is created from the sprite's size and moves freely under gravity as a
		// dynamic body.
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mPelota, BodyType.DynamicBody, FixtureDef);
		// endContact checks this tag to decide whether a collision involves a ball.
		mPelota.setUserData("Pelota");
		// endContact casts the body's user data back to a Sprite, and the damping step in
		// onManagedUpdate tests it for null.
		body.setUserData(mPelota);
						
		// Keeps the sprite's position and rotation in step with the body.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPelota, body, true, true));
		//Gira la pelota
		body.applyAngularImpulse(60, true);
	}
	
	/**
	 * Queues the removal on the update thread instead of running it inside the hole's update loop.
	 * The index i is read again when the task runs, not when it is queued.
	 */
	private void removePelota(final int i) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final Sprite sprite = pelotas.this.mPelotas.get(i);
				final PhysicsConnector facePhysicsConnector;

				//Sonido del hoyo
				SonidoHoyo.play();
				
				//Elimina la pelota
				Log.i("Removing","removing pelota");
				// The sprite leaves the list first, so the hole's loop and the empty check below
				// no longer see it. The connector is looked up before the body is destroyed,
				// because the body is reached through it.
				pelotas.this.mPelotas.remove(sprite);
				facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);					
				mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				mScene.detachChild(sprite);
				// Releases the atlas that NuevaPelota created for this one ball.
				mEngine.getTextureManager().unloadTexture(sprite.getTextureRegion().getTexture());
				
				// A new ball appears only once no ball is left.
				if (pelotas.this.mPelotas.size()<1) {
					pelotas.this.NuevaPelota();
				}
			}
		});	
	}
	
	/**
	 * Builds a dynamic box "bar" sprite and a static circle "pivot" sprite, then joins them with a
	 * motorised revolute joint so the bar spins around the pivot. Both bodies share one fixture
	 * definition.
	 */
	private void addRevoluteJoint(float posx, float posy, float pScaleX, float pScaleY, float pDensity, float pElasticity, final float pFriction) {
		final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		
		//---- El molino ----
		final Sprite mRevoluteJoint = new Sprite(posx, posy, this.mTextureRegionMOLINO);
		mRevoluteJoint.setUserData("RevoluteJoint");
		mRevoluteJoint.setScaleX(pScaleX);
		mRevoluteJoint.setScaleY(pScaleY);
		this.mScene.attachChild(mRevoluteJoint);
		
		final Body Mbody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mRevoluteJoint, BodyType.DynamicBody, FixtureDef);
		Mbody.setUserData(mRevoluteJoint);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRevoluteJoint, Mbody, true, true));
		
		//---- El centro del molino ----
		final Sprite mCENTROR = new Sprite(mRevoluteJoint.getX() + mRevoluteJoint.getWidth()/2 -12, mRevoluteJoint.getY() + mRevoluteJoint.getHeight()/2 -mRevoluteJoint.getHeightScaled()/2, this.mTextureRegionCENTROR);
		mCENTROR.setUserData("CENTROR");
		this.mScene.attachChild(mCENTROR);
		
		// A static body keeps the pivot fixed while the bar turns around it.
		final Body Cbody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mCENTROR, BodyType.StaticBody, FixtureDef);
		Cbody.setUserData(mCENTROR);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mCENTROR, Cbody, true, true){

		});
		
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Anchoring the joint at the pivot's world centre makes that point the axis of rotation.
		revoluteJointDef.initialize(Cbody, Mbody, Cbody.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		// Box2D motor speed is in radians per second, so friction 1 gives 10 rad/s. The torque
		// limit of 50 times friction caps how hard the bar can push a ball.
		revoluteJointDef.motorSpeed = 10*pFriction; 
		revoluteJointDef.maxMotorTorque = 50*pFriction;

		this.mPhysicsWorld.createJoint(revoluteJointDef);
	}
	
	/**
	 * Places a hole with no physics body, so balls pass over it. Its per-frame update does all the
	 * capturing.
	 */
	private void addHole(float posx, float posy, float pScale) {
		//---- El HOLE ----
		final Sprite mHole = new Sprite(posx, posy, this.mTextureRegionHOLE) {
			// Computed once. These field initializers run after the Sprite constructor has set mX
			// and mY, and the hole never moves afterwards.
			float Agujx = this.mX + this.getWidth() / 2;
			float Agujy = this.mY + this.getHeight() / 2;;
			
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
			   // Checks every ball against the hole on each frame.
			   for(int i=0;i<pelotas.this.mPelotas.size();i++)
			   {
					float Bolax = pelotas.this.mPelotas.get(i).getX() + pelotas.this.mPelotas.get(i).getWidth()/2;
					float Bolay = pelotas.this.mPelotas.get(i).getY() + pelotas.this.mPelotas.get(i).getHeight()/2;
					final Body faceBody = pelotas.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(pelotas.this.mPelotas.get(i));
				    // Distance between the ball's centre and the hole's centre.
				    float dist = (float)Math.sqrt((Bolax - Agujx)*(Bolax - Agujx)+(Bolay - Agujy)*(Bolay - Agujy));
				    // A ball counts as captured while it is within half the hole's scaled width.
				    if (dist<this.getWidthScaled()/2)
				    {
				    	// Each frame inside the hole shrinks the ball by 0.03. From scale 1.0 it
				    	// takes 24 frames to reach 0.28, and the following frame removes it.
				    	if (pelotas.this.mPelotas.get(i).getScaleX()>0.30f)
				    	{
				    		//--Reduce el tamaño poco a poco de la pelota
				    		pelotas.this.mPelotas.get(i).setScale(pelotas.this.mPelotas.get(i).getScaleX()-0.03f);
				    		// Subtracts a third of the offset from the velocity and keeps 70
				    		// percent of the result, pulling the ball toward the centre. A ball 30
				    		// px right of centre at rest gets (0 - 10) * 0.7 = -7.
				    		float Vx = (faceBody.getLinearVelocity().x - (Bolax - Agujx)/3)*0.7f;
				    		float Vy = (faceBody.getLinearVelocity().y - (Bolay - Agujy)/3)*0.7f;
				    		faceBody.setLinearVelocity(Vx, Vy);					    		
				    	} else {
							//--Hace desaparecer el sprite y la physics matching.
							removePelota(i);
				    	}
				    }
			   }
			   super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mHole.setScale(pScale);
		this.mScene.attachChild(mHole);		
	}

	/**
	 * Toast must be shown on the UI thread, so the call is posted there from whatever thread calls
	 * this method.
	 */
	private void toast(final String pMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(pelotas.this, pMessage, Toast.LENGTH_LONG).show();
			}
		});
	}
	
    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
			// Tilt becomes gravity: the accelerometer x and y, times 10, replace the world's
			// gravity. The vector comes from a pool so no new object is created for each reading.
			final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getX() * 10, pAccelerometerData.getY() * 10);
			this.mPhysicsWorld.setGravity(gravity);
			Vector2Pool.recycle(gravity);
    }
	
	/**
	 * Required by ContactListener. Feedback is given only when a contact ends.
	 */
	@Override
	public void beginContact(final Contact pContact) {
	}
	
	@Override
	public void endContact(final Contact pContact) {
		// Either fixture of a contact may be the ball, so both bodies are checked. Walls have no
		// user data and are skipped. Bars and pivots carry sprites whose tags do not contain
		// "Pelota".
		final Body bodyA = pContact.getFixtureA().getBody();
		final Body bodyB = pContact.getFixtureB().getBody();
		double l;
		//-- Choca una pelota ---
		if (bodyA.getUserData()!=null)
		{
			Sprite sprite = (Sprite)bodyA.getUserData();
			if (sprite.getUserData().toString().contains("Pelota"))
			{
				// The ball's speed sets the feedback. A speed of 10 gives volume 0.5 and a 10 ms
				// vibration.
				l = Math.hypot(bodyA.getLinearVelocity().x, bodyA.getLinearVelocity().y);
				SonidoPelota.setVolume((float)(l / 20));
				SonidoPelota.play();
				mEngine.vibrate((long)l);
			}
		}
		if (bodyB.getUserData()!=null)
		{
			Sprite sprite = (Sprite)bodyB.getUserData();
			if (sprite.getUserData().toString().contains("Pelota"))
			{
				l = Math.hypot(bodyB.getLinearVelocity().x, bodyB.getLinearVelocity().y);
				SonidoPelota.setVolume((float)(l / 20));
				SonidoPelota.play();				
				mEngine.vibrate((long)l);
			}
		}
	}
	
	/**
	 * Required by ContactListener and left empty.
	 */
	@Override public void preSolve(Contact contact, Manifold oldManifold) {}
	@Override public void postSolve(Contact contact, ContactImpulse impulse) {}

	
	/**
	 * Pausing finishes the activity, so leaving the app ends the game instead of resuming it
	 * later.
	 */
	@Override protected void onPause() {
		//---- SALIR AL PAUSAR ----
		this.finish();
	    super.onPause();
	}
}
