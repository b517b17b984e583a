/*
 * Runs a landscape physics sandbox in which fourteen randomly chosen wooden pieces fall inside a
 * walled 800x480 screen and can be dragged with a finger. The engine lifecycle drives it in order:
 * onLoadEngine sets up the camera and touch input, onLoadResources loads the background and music,
 * onLoadScene builds the Box2D world and four static walls, and onLoadComplete starts the music
 * and spawns the pieces. Each add method loads its own texture, builds a sprite with touch and
 * per-frame damping overrides, creates a matching dynamic body and ties the sprite to the body
 * with a PhysicsConnector. All pieces share one mouse-joint slot, so only one piece can be dragged
 * at a time.
 */
package com.dralaria.baby.explorer;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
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
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class maderas extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mCamera;
	/**
	 * Built in onLoadScene; every add method attaches its sprite and touch area here, so the add
	 * methods need onLoadScene to have run first.
	 */
	private Scene mScene;

	/**
	 * Stepped once per frame because onLoadScene registers it as a scene update handler; the touch
	 * handlers skip all work while it is still null.
	 */
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Has no fixtures and serves only as bodyA of each mouse joint; createMouseJoint moves it to a
	 * new place every time a drag starts.
	 */
	private Body mGroundBody;
	/**
	 * Null when nothing is being dragged; set on the first ACTION_DOWN and destroyed and cleared
	 * on the matching ACTION_UP, so a second finger cannot start another drag meanwhile.
	 */
	private MouseJoint mMouseJointActive;
	/** The finger that drags with the joint; other fingers' moves and lifts leave it alone. */
	private int mMouseJointPointerID;
	private Font mFontT;

	private Font mFontTS;

	private BitmapTextureAtlas mTextureFondo;
	private TextureRegion mFaceTextureRegionFondo;
	private RepeatingSpriteBackground mBackground;
	private Music mMusic;
	private Sound SonidoFondo;
	/**
	 * Overwritten by every add call, since each piece gets its own 128x128 atlas; the field keeps
	 * only the atlas of the most recently added piece.
	 */
	private BitmapTextureAtlas mTextureFIGURA;
	private TextureRegion mTextureRegionFIGURA;
	/**
	 * Density 1, elasticity 0 and friction 0.5, shared by the four wall bodies.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0.5f);

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// The camera spans 0..800 by 0..480 scene pixels, the same area the walls enclose.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The ratio policy keeps the 800:480 aspect on any screen, and the wake lock keeps the
		// display on while the game runs.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are handled on the update thread, so handlers that create or destroy joints
		// do not run while the physics world is being stepped.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		final Engine engine = new Engine(engineOptions);

		// Without multitouch support, or if the check throws, the engine keeps its default touch
		// controller; with it, fingers carry distinct pointer IDs, which is what
		// mMouseJointPointerID tells apart.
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
		mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.mEngine.getTextureManager(),
				new AssetBitmapTextureAtlasSource(this, "gfx/fondo1.jpg"));

		try
		{
			// Goes through the engine's music manager, which needs the setNeedsMusic(true) from
			// onLoadEngine.
			mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica3.mp3");
		}
		catch (final IOException e)
		{

		}


	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		// Back-to-front traversal hands a touch to the topmost sprite first, and binding keeps
		// sending MOVE and UP to the sprite that got DOWN even after the finger slides off it,
		// which dragging relies on.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.setBackground(mBackground);


		// The world's second argument sets whether bodies may sleep; the gravity given here is
		// replaced two lines below.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Y grows downward in scene coordinates, so (0, 80) pulls pieces toward the floor at about
		// eight times Earth gravity (80 / 9.81 ≈ 8.2).
		final Vector2 gravity = Vector2Pool.obtain(0, 80);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);

		// Registering the world on the scene steps it every frame together with the scene.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);


		// A default BodyDef gives a static body at the origin.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());

		// Four 2-pixel strips line the screen edges: floor at y 478..480, roof at y 0..2, left
		// wall at x 0..2 and right wall at x 798..800.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);


		ground.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		roof.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		left.setColor(0.6f, 0.6f, 0.6f, 0.6f);
		right.setColor(0.6f, 0.6f, 0.6f, 0.6f);




		// Static bodies never move, so the strips need no PhysicsConnector.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);



		// Attached only so the translucent grey strips are drawn.
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);






		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		mMusic.play();

		final Random r = new Random();

		// Each of the 14 passes draws rr in 0..6: values 0 to 3 add boxes with images 1, 2, 10 and
		// 20, values 4 and 5 add circles with images 3 and 30, and 6 adds a full-size triangle
		// with image 5. Every piece starts at (400, 200) px with density 1, elasticity 0 and
		// friction 0.5.
		for ( int k = 0; k < 14; k++) {


			int  rr = r.nextInt(7);
			switch (rr) {
			case 0: addFiguraCuadrada(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 1);
			break;
			case 1: addFiguraCuadrada(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 2);
			break;
			case 2: addFiguraCuadrada(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 10);
			break;
			case 3: addFiguraCuadrada(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 20);
			break;
			case 4: addFiguraRedonda(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 3);
			break;
			case 5: addFiguraRedonda(400, 200, 0.8f, 1.0f, 0.0f, 0.5f, 30);
			break;
			case 6: addFiguraTria(400, 200, 1f, 1.0f, 0.0f, 0.5f, 5);
			break;
			case 7: addFiguraTria(400, 200, 1f, 1.0f, 0.0f, 0.5f, 50);
			break;
			}

		}











	}

	@Override
	protected void onPause() {
		// The activity is closed whenever it loses the foreground.
		this.finish();
		super.onPause();
	}

	/**
	 * Builds one box-shaped piece from the image named by nfigura, scaled by pScale, with the
	 * given fixture values.
	 */
	private void addFiguraCuadrada(final float posx,final float posy, float pScale, float pDensity, float pElasticity, float pFriction, final int nfigura) {

		// Each piece gets a fresh atlas with its image at the origin, so the image must fit in
		// 128x128; nfigura 10, for example, loads "gfx/madera10.png".
		this.mTextureFIGURA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this, "gfx/madera"+nfigura+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);




		final Sprite mFIGURA = new Sprite(posx, posy, this.mTextureRegionFIGURA) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// DOWN starts a drag only when no joint exists and records the grabbing finger;
				// MOVE and UP act only for that finger. DOWN and MOVE return true to claim the
				// event, while UP falls through and returns false.
				if(mPhysicsWorld != null) {
					switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if(mMouseJointActive == null) {
							mMouseJointActive = createMouseJoint(this, pTouchAreaLocalX, pTouchAreaLocalY);
							mMouseJointPointerID = pSceneTouchEvent.getPointerID();
						}
						return true;
					case TouchEvent.ACTION_MOVE:
						if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
							// Scene pixels are divided into Box2D metres; with a ratio of 32, a
							// finger at (320, 160) px sets the target to (10, 5) m.
							final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
							mMouseJointActive.setTarget(vec);
							Vector2Pool.recycle(vec);
						}
						return true;
					case TouchEvent.ACTION_UP:
						if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
							// Destroying the joint and clearing the field frees the single drag
							// slot for any piece.
							mPhysicsWorld.destroyJoint(mMouseJointActive);
							mMouseJointActive = null;
						}
						break;
					}
				}
				return false;
			}


			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {

				// Damp the body's velocities every frame in proportion to its friction
				final float FRICTION = pFriction/50;
				// The body is looked up through the connector manager every frame; the user-data
				// check skips damping until the add method has linked the body to the sprite.
				final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
				if (faceBody.getUserData() != null) {
					// With friction 0.5, FRICTION is 0.01, so each frame keeps 99% of both speeds;
					// at 60 frames per second a piece keeps about 0.99^60 ≈ 55% of its speed after
					// one second. The factor ignores pSecondsElapsed, so damping per second
					// follows the frame rate.
					faceBody.setAngularVelocity(faceBody.getAngularVelocity() * (1 - FRICTION));
					faceBody.setLinearVelocity(faceBody.getLinearVelocity().x * (1 - FRICTION), faceBody.getLinearVelocity().y * (1 - FRICTION));
				}



				super.onManagedUpdate(pSecondsElapsed);
			}


		};



		mFIGURA.setScale(pScale);
		this.mScene.attachChild(mFIGURA);
		this.mScene.registerTouchArea(mFIGURA);
		// The arguments run density, elasticity, friction.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mFIGURA, BodyType.DynamicBody,fixtureDef);



		// The body's user data pointing at the sprite is what turns on the damping in
		// onManagedUpdate.
		mFIGURA.setUserData("FIGURA");
		body.setUserData(mFIGURA);
		// With both flags true, the connector copies the body's position and rotation onto the
		// sprite after each physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mFIGURA,body, true, true));

	}

	/**
	 * Builds one round piece the same way as addFiguraCuadrada, except that the body is a circle
	 * fitted to the sprite.
	 */
	private void addFiguraRedonda(final float posx,final float posy, float pScale, float pDensity, float pElasticity, float pFriction, final int nfigura) {

		this.mTextureFIGURA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this, "gfx/madera"+nfigura+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);




		final Sprite mFIGURA = new Sprite(posx, posy, this.mTextureRegionFIGURA) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mPhysicsWorld != null) {
					switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if(mMouseJointActive == null) {
							mMouseJointActive = createMouseJoint(this, pTouchAreaLocalX, pTouchAreaLocalY);
							mMouseJointPointerID = pSceneTouchEvent.getPointerID();
						}
						return true;
					case TouchEvent.ACTION_MOVE:
						if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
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
						break;
					}
				}
				return false;
			}


			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {


				final float FRICTION = pFriction/50;
				final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
				if (faceBody.getUserData() != null) {
					faceBody.setAngularVelocity(faceBody.getAngularVelocity() * (1 - FRICTION));
					faceBody.setLinearVelocity(faceBody.getLinearVelocity().x * (1 - FRICTION), faceBody.getLinearVelocity().y * (1 - FRICTION));
				}



				super.onManagedUpdate(pSecondsElapsed);
			}


		};



		mFIGURA.setScale(pScale);
		this.mScene.attachChild(mFIGURA);
		this.mScene.registerTouchArea(mFIGURA);



		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);

		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mFIGURA, BodyType.DynamicBody, fixtureDef);

		mFIGURA.setUserData("FIGURA");
		body.setUserData(mFIGURA);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mFIGURA,body, true, true));

	}




	/**
	 * Starts a drag on the body bound to pSprite at the touched point and returns the new joint;
	 * the caller stores it in mMouseJointActive. The sprite must already have a registered
	 * PhysicsConnector, or findBodyByShape has nothing to return.
	 */
	public MouseJoint createMouseJoint(final Sprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(pSprite);

		final MouseJointDef mouseJointDef = new MouseJointDef();

		// The touch is turned into an offset from the sprite's centre in metres; a 64x64 sprite
		// touched at (48, 16) gives (16, -16) px, which is (0.5, -0.5) m with a ratio of 32.
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pSprite.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pSprite.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
		// The anchor body is moved to this point before it is assigned as bodyA.
		this.mGroundBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = this.mGroundBody;
		mouseJointDef.bodyB = body;
		// Damping ratio 1 with a 10 Hz spring pulls the piece toward the finger without
		// oscillating, and a force cap of 2000 per unit of mass makes heavy and light pieces
		// follow equally fast.
		mouseJointDef.dampingRatio = 1;
		mouseJointDef.frequencyHz = 10;
		mouseJointDef.maxForce = (2000.0f * body.getMass());

		mouseJointDef.collideConnected = true;

		// The target starts at the touched point of the body in world coordinates, so the piece
		// does not jump when the drag begins.
		mouseJointDef.target.set(body.getWorldPoint(localPoint));

		// Vector2.set copies the components, so the pooled vector can go back to the pool here.
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
	}


	/**
	 * Builds a hexagonal piece with the same touch and damping behaviour; unlike the other add
	 * methods it does not apply pScale, so the sprite keeps its natural size.
	 */
	private void addFiguraHex(final float posx,final float posy, float pScale, float pDensity, float pElasticity, float pFriction, final int nfigura) {

		this.mTextureFIGURA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this, "gfx/madera"+nfigura+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);

		final Sprite mDynHex = new Sprite(posx, posy, this.mTextureRegionFIGURA) {


			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mPhysicsWorld != null) {
					switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if(mMouseJointActive == null) {
							mMouseJointActive = createMouseJoint(this, pTouchAreaLocalX, pTouchAreaLocalY);
							mMouseJointPointerID = pSceneTouchEvent.getPointerID();
						}
						return true;
					case TouchEvent.ACTION_MOVE:
						if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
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
						break;
					}
				}
				return false;
			}


			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {


				final float FRICTION = pFriction/50;
				final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
				if (faceBody.getUserData() != null) {
					faceBody.setAngularVelocity(faceBody.getAngularVelocity() * (1 - FRICTION));
					faceBody.setLinearVelocity(faceBody.getLinearVelocity().x * (1 - FRICTION), faceBody.getLinearVelocity().y * (1 - FRICTION));
				}



				super.onManagedUpdate(pSecondsElapsed);
			}

		};



		this.mScene.attachChild(mDynHex);
		this.mScene.registerTouchArea(mDynHex);

		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		PhysicsFactory.createCircleBody(this.mPhysicsWorld, mDynHex, BodyType.DynamicBody, fixtureDef);

		// Only body1, the hexagon, gets the sprite as user data and the connector, so only it
		// moves the sprite and gets damped.
		final Body body1 = createHexagonBody(mPhysicsWorld, mDynHex, BodyType.DynamicBody, fixtureDef);

		body1.setUserData(mDynHex);


		mDynHex.setUserData("DynHex");


		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mDynHex, body1, true, true));
	}




	/**
	 * Builds a triangular piece scaled by pScale, with the same touch handling and damping as the
	 * other pieces.
	 */
	private void addFiguraTria(final float posx,final float posy, float pScale, float pDensity, float pElasticity, float pFriction, final int nfigura) {

		this.mTextureFIGURA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this, "gfx/madera"+nfigura+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);

		final Sprite mDynTria = new Sprite(posx, posy, this.mTextureRegionFIGURA) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mPhysicsWorld != null) {
					switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if(mMouseJointActive == null) {
							mMouseJointActive = createMouseJoint(this, pTouchAreaLocalX, pTouchAreaLocalY);
							mMouseJointPointerID = pSceneTouchEvent.getPointerID();
						}
						return true;
					case TouchEvent.ACTION_MOVE:
						if(mMouseJointActive != null && pSceneTouchEvent.getPointerID() == mMouseJointPointerID) {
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
						break;
					}
				}
				return false;
			}


			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {


				final float FRICTION = pFriction/50;
				final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
				if (faceBody.getUserData() != null) {
					faceBody.setAngularVelocity(faceBody.getAngularVelocity() * (1 - FRICTION));
					faceBody.setLinearVelocity(faceBody.getLinearVelocity().x * (1 - FRICTION), faceBody.getLinearVelocity().y * (1 - FRICTION));
				}



				super.onManagedUpdate(pSecondsElapsed);
			}

		};
		mDynTria.setScale(pScale);
		this.mScene.attachChild(mDynTria);
		this.mScene.registerTouchArea(mDynTria);

		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		// The triangle body is built from the sprite's size through createTriangleBody.
		final Body body =  createTriangleBody(mPhysicsWorld, mDynTria, BodyType.DynamicBody, fixtureDef);

		body.setUserData(mDynTria);

		mDynTria.setUserData("DynTria");


		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mDynTria, body, true, true));

	}


	/**
	 * Makes a polygon body shaped as an isosceles triangle with its apex at the top centre and its
	 * base along the bottom edge, in metres around the shape's centre. For a 64x64 shape and a
	 * ratio of 32, the half sizes are 1 m and the vertices are (0, -1), (1, 1) and (-1, 1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

		final float halfHeight = pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;


		final float top = -halfHeight;
		final float bottom = halfHeight ;
		final float left = -halfWidth ;
		final float right = halfWidth ;


		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right , bottom ),
				new Vector2(left , bottom )
		};



		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Makes a six-vertex polygon body with points at the top and bottom centre and vertical sides
	 * pulled in from the shape's edges by fixed metre offsets. For a 128x128 shape and a ratio of
	 * 32, the half sizes are 2 m, the sides sit at ±1.921875 m and the side corners at y
	 * ±1.7421875 m.
	 */
	private static Body createHexagonBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfWidth + 5/64f ;
		final float right = halfWidth - 5/64f;


		// Each side corner sits 33/128 m in from the top or bottom edge.
		final float higher = top + 33/128f;
		final float lower = bottom - 33/128f;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, higher),
				new Vector2(right, lower),
				new Vector2(0, bottom),
				new Vector2(left, lower),
				new Vector2(left, higher)
		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}


}
