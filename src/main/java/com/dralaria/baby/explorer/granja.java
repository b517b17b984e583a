/*
 * Runs a landscape AndEngine activity with a farm background chosen at random from three images,
 * thin static walls along the screen edges, and six draggable animal sprites in a zero-gravity
 * Box2D world. The engine calls the lifecycle methods in order: onLoadEngine builds the engine,
 * onLoadResources loads twelve sounds, onLoadScene builds the background and walls and shuffles
 * Baraja_Faces, and onLoadComplete adds six figures whose image numbers come from the first six
 * shuffled entries. Each figure's z-index holds its image number and picks the sound it plays when
 * touched. Dragging moves its body directly, and every frame its velocity is damped by a fraction
 * of its friction.
 */
package com.dralaria.baby.explorer;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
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
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class granja extends BaseGameActivity
{
	/**
	 * The scene is laid out in these pixel units on every device, because RatioResolutionPolicy
	 * scales the 800x480 view to fit the screen at a fixed 5:3 ratio.
	 */
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	private ZoomCamera mCamera;
	private Scene mScene;
	private Body mGroundBody;
	private Font mFontT,mFontTS;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Density 1, elasticity 0 and friction 0.5, so figures pushed against a wall stop instead of
	 * bouncing back.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0f, 0.5f);
	private RepeatingSpriteBackground mBackground;
	private MouseJoint mMouseJointActive;
	private BitmapTextureAtlas mTextureFondo;
	private TextureRegion mFaceTextureRegionFondo;
	/**
	 * Overwritten by every addFigura call, so these two fields hold only the last figure's
	 * texture; each sprite already has its own region when it is built.
	 */
	private BitmapTextureAtlas mTextureFIGURA;
	private TextureRegion mTextureRegionFIGURA;
    /**
     * Image indexes 0 to 19 that desordena shuffles in place; swapping keeps them a permutation,
     * so the six figures read from the front are always six different images.
     */
    private Integer[] Baraja_Faces = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
    /**
     * Must match the length of Baraja_Faces, because desordena uses it as the bound for both loop
     * and random indexes.
     */
    private int nShapes = 20;    
	/**
	 * Twelve sounds shared among twenty image numbers; the switch in onAreaTouched maps several
	 * numbers to the same sound.
	 */
	private Sound SonidoCaballo, SonidoCerdo;
	private Sound SonidoGallina, SonidoPato, SonidoPollito, SonidoVaca, SonidoZorro;
	private Sound SonidoPajaro, SonidoPerro, SonidoConejo, SonidoGato, SonidoOveja;
    
	
	@Override
	public Engine onLoadEngine() {
		
		// The camera covers the whole 800x480 scene, so nothing scrolls.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Fullscreen landscape, and the wake lock keeps the screen on while the activity runs.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are delivered on the update thread, so onAreaTouched can call setTransform
		// without running at the same time as the physics step.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true); 
		// Sound support must be turned on here, or SoundFactory has no sound manager to load into
		// in onLoadResources.
		engineOptions.setNeedsSound(true);
		final Engine engine = new Engine(engineOptions);
		try {
			// Multi-touch is used only where the device reports it; the exception is swallowed, so
			// the engine keeps its default single-touch controller.
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		}
		catch (final MultiTouchException e) {
		}
		
		return engine;
	}    

	@Override
	public void onLoadResources()
	{

	   // The first IOException ends the block, so every sound after the failing file stays null.
	   try {
			
		   //	SOUND RESOURCES	
	    	this.SonidoCaballo = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/caballo.mp3");
	    	this.SonidoCerdo = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/cerdo.mp3");
	    	this.SonidoGallina = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/gallina.mp3");
	    	this.SonidoPato = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/pato.mp3");
	    	this.SonidoPollito = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/pollito.mp3");
	    	this.SonidoVaca = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/vaca.mp3");
	    	this.SonidoZorro = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/zorro.mp3");
	    	this.SonidoPajaro = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/pajaro.mp3");
	    	this.SonidoPerro = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/perro.mp3");
	    	this.SonidoConejo = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/conejo.mp3");
	    	this.SonidoGato = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/gato.mp3");
	    	this.SonidoOveja = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/oveja.mp3");
		   
			
		} catch (IOException e) {
		}  
	    
	
	}   
	    
	@Override
	public Scene onLoadScene()
	{

		   //DECLAROFONDO
		this.mEngine.registerUpdateHandler(new FPSLogger());
	     // nextInt(3) returns 0 to 2, so rr is 1 to 3 and selects fondogranja1.jpg to
	     // fondogranja3.jpg.
	     int rr=new Random().nextInt(3)+1;
	 
	    // The atlas is sized in powers of two, 1024x512, large enough to hold an 800x480 image
	    // placed at 0,0.
	    mTextureFondo = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    this.mFaceTextureRegionFondo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondo, this, "gfx/fondogranja"+rr+".jpg", 0, 0);
	    this.mEngine.getTextureManager().loadTexture(this.mTextureFondo);
	    
		//DECLARO LA ESCENA
	    this.mScene = new Scene();
	    
	    //DECLARO EL MUNDO DE FISICA
	    Sprite fondo = new Sprite(0, 0,mFaceTextureRegionFondo);
	    // The background is attached first, so it is drawn beneath the walls and figures attached
	    // later.
	    mScene.attachChild(fondo);
	    // With zero gravity, figures move only when dragged or pushed by another body. The false
	    // flag keeps bodies from sleeping.
	    this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);	    
	    // Registering the world as an update handler steps the simulation once per scene update.
	    this.mScene.registerUpdateHandler(this.mPhysicsWorld);
	    
	    //COLISION FRONTERAS
	    this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());

	    // Two-pixel strips inside each edge; for example the ground strip starts at y = 478 and
	    // covers the bottom two rows.
	    final Shape ground = new Rectangle(0, CAMERA_HEIGHT-2, CAMERA_WIDTH, 2);
	    final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
	    final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
	    final Shape right = new Rectangle(CAMERA_WIDTH-2, 0, 2, CAMERA_HEIGHT);
	    
	    ground.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	    roof.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	    left.setColor(0.6f, 0.6f, 0.6f, 0.6f);
	    right.setColor(0.6f, 0.6f, 0.6f, 0.6f);

	    // Static bodies made from the strips fence the dynamic figures inside the visible area.
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

	    this.mScene.attachChild(ground);
	    this.mScene.attachChild(roof);
	    this.mScene.attachChild(left);
	    this.mScene.attachChild(right);
	    
	    // The shuffle has to happen here, before onLoadComplete reads Baraja_Faces.
	    desordena();
	    


	    return mScene;
	}  
    @Override
	public void onLoadComplete() {
		// Places six figures 10 pixels apart on a diagonal, from (300,200) for k = 0 to (350,250)
		// for k = 5, so their boxes start overlapping.
		for (int k = 0; k < 6; k++) {
			// Scale 1, density 1, no bounce, friction 1, and image number Baraja_Faces[k]+1, which
			// lies in the range 1 to 20.
			addFigura(k*10+300,k*10+200,1.0f,1f,0.0f,1.0f,Baraja_Faces[k]+1);		
		}
	}	
	  /**
	   * Loads gfx/granja<nfigura>.png into a new 256x256 atlas, so each image must fit that size.
	   * It then builds the sprite with its touch and damping behavior, creates a dynamic box body
	   * for it, and links the two with a connector.
	   */
	  private void addFigura(final float posx, final float posy, float pScale,float pDensity,float pElasticity,final float pFriction,int nfigura)
	    {
			mTextureFIGURA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    this.mTextureRegionFIGURA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFIGURA, this, "gfx/granja"+(nfigura)+".png", 0, 0);
		    this.mEngine.getTextureManager().loadTexture(this.mTextureFIGURA);
	    	
	    	
	        final Sprite mFIGURA = new Sprite(posx,posy, this.mTextureRegionFIGURA) {
	        	// Per-sprite flag, so only a drag that began with ACTION_DOWN on this sprite moves
	        	// it.
	        	boolean mGrabbed = false;
	        	@Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                // Touches are ignored until the physics world exists.
	                if(granja.this.mPhysicsWorld != null) {
	                        switch(pSceneTouchEvent.getAction()) {
	                                case TouchEvent.ACTION_DOWN:
	                                		mGrabbed = true;
	                                        // The figure grows to 1.5 times its size while held
	                                        // and returns to 1 on ACTION_UP.
	                                        this.setScale(1.5f);
	                                        
	                                        //Play Sound
	                                		switch (getZIndex())
	                        					{
	                        					case 1:
	                        						SonidoCaballo.play();
	                        						break;
	                        					case 2:
	                        						SonidoCerdo.play();
	                        						break;
	                        					case 3:
	                        						SonidoGallina.play();
	                        						break;
	                        					case 4:
	                        						SonidoPato.play();
	                        						break;
	                        					case 5:
	                        						SonidoPollito.play();
	                        						break;
	                        					case 6:
	                        						SonidoVaca.play();
	                        						break;
	                        					case 7:
	                        						SonidoZorro.play();
	                        						break;
	                        					case 8:
	                        						SonidoPajaro.play();
	                        						break;
	                        					case 9:
	                        						SonidoCaballo.play();
	                        						break;
	                        					case 10:
	                        						SonidoPerro.play();
	                        						break;
	                        					case 11:
	                        						SonidoPerro.play();
	                        						break;
	                        					case 12:
	                        						SonidoVaca.play();
	                        						break;
	                        					case 13:
	                        						SonidoConejo.play();
	                        						break;
	                        					case 14:
	                        						SonidoGallina.play();
	                        						break;
	                        					case 15:
	                        						SonidoGallina.play();
	                        						break;
	                        					case 16:
	                        						SonidoGallina.play();
	                        						break;
	                        					case 17:
	                        						SonidoPollito.play();
	                        						break;
	                        					case 18:
	                        						SonidoPollito.play();
	                        						break;
	                        					case 19:
	                        						SonidoGato.play();
	                        						break;
	                        					case 20:
	                        						SonidoOveja.play();
	                        						break;
	                        					default:
	                        					break;
	                        					}	
	                                        
	                                        
	                                        break;
	                                // Returning false leaves the release unconsumed. Scale is
	                                // restored only if this sprite was grabbed.
	                                case TouchEvent.ACTION_UP:
	                                        if(mGrabbed) {
	                                                mGrabbed = false;
	                                                this.setScale(1f);
	                                        		

	                                        }
	                                        return false;
	                                case TouchEvent.ACTION_MOVE:
	                                        if(mGrabbed) {
	                                                // The body's position is its center, so dividing the
	                                                // touch point by the pixel-to-meter ratio puts the
	                                                // figure's center under the finger. Angle 0 keeps it
	                                                // upright.
	                                                final Body body = granja.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
	                                                body.setTransform(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
	                                                
	                                        }
	                                        break;
	                                default:
	                                        return false;
	                        }
	                        // ACTION_DOWN and ACTION_MOVE are consumed, so the sprite keeps
	                        // getting the drag.
	                        return true;
	                }
	                return false;
	            }    
	        	@Override
	        	protected void onManagedUpdate(final float pSecondsElapsed) 
	        	{                	
					// Damping factor per frame: with friction 1, ROZAM is 0.02 and each update
					// keeps 98% of the velocity. Because it is applied per frame, the slowdown
					// depends on frame rate.
					final float ROZAM = pFriction/50;
	                final Body faceBody = granja.this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(this);
	    			// User data is set on the body in addFigura, right after the body is created,
	    			// so damping applies only once that setup is done.
	    			if (faceBody.getUserData() != null)
					{
						faceBody.setAngularVelocity(faceBody.getAngularVelocity()*(1-ROZAM));
						faceBody.setLinearVelocity(faceBody.getLinearVelocity().x*(1-ROZAM), faceBody.getLinearVelocity().y*(1-ROZAM));
	    			}
	    			
	                // Runs the sprite's normal per-frame updates after the damping.
	                super.onManagedUpdate(pSecondsElapsed);
	        	}
	        };
	        mFIGURA.setScale(pScale);
	        // The z-index stores the image number that the touch handler's sound switch reads.
	        mFIGURA.setZIndex(nfigura);
	        this.mScene.attachChild(mFIGURA);
		    // Without this registration the scene would not send touches to onAreaTouched.
		    this.mScene.registerTouchArea(mFIGURA); 
		    final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity, pFriction);
		    final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mFIGURA, BodyDef.BodyType.DynamicBody, FixtureDef);
		    mFIGURA.setUserData("FIGURA");
		    body.setUserData(mFIGURA);

		    // The connector copies the body's position to the sprite but not its rotation, so the
		    // picture never turns.
		    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mFIGURA,  body, true, false));	    
	    }    
	    /**
	     * Swaps each index j with a random index anywhere in the array; every step is a swap, so
	     * the array stays a permutation of 0 to 19.
	     */
	    private void desordena(){
	        // set parameters
	        int n = nShapes;
	        // init random number generator
	        Random mRnd = new Random();
	        mRnd.nextInt((n));
	        // walk forward through the array, swapping each element with a random one
	        for (int j=0; j<n; j++) {
	        	int i = mRnd.nextInt((n));
		        int saver=Baraja_Faces[i];
		        Baraja_Faces[i]= Baraja_Faces[j];
		        Baraja_Faces[j] = saver;
	        }
	        

	    }  	

}
