/*
 * Runs a counting game on AndEngine with Box2D physics. Each turn drops between one and nine
 * bouncing balls into a walled box, and the player answers by tapping one of nine number buttons
 * along the bottom. The engine lifecycle first loads textures and sounds, then builds the scene
 * with walls and a rotating glow and shuffles the per-turn counts, and finally places the buttons
 * and starts the first turn. A correct tap sets regenerando, shrinks and removes every ball on
 * timers, and calls NuevoTurno four seconds later; a wrong tap shows a ripple. Device tilt
 * replaces the physics gravity throughout.
 */
package com.dralaria.baby.explorer;

import android.hardware.SensorManager;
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
import org.anddev.andengine.entity.modifier.IEntityModifier;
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
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Activity that also receives accelerometer updates, enabled in onLoadScene, to steer the balls'
 * gravity.
 */
public class numeros extends BaseGameActivity implements IAccelerometerListener {
	// ===========================================================
	// Constants
	// ===========================================================
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;
	private Music mMusic;
	private ZoomCamera mCamera;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private RepeatingSpriteBackground mBackground;
	private BitmapTextureAtlas mTextureFondoB;
	
	private BitmapTextureAtlas mTextureFondo;
	
	private BitmapTextureAtlas mTexturePELOTA;
	private BitmapTextureAtlas mTextureNUMERO;
	private BitmapTextureAtlas mTextureONDA;
	
	
	private TextureRegion mFaceTextureRegionFondo;
	private TextureRegion mFaceTextureRegionFondoB;
	private TextureRegion mTextureRegionPELOTA;
	private TextureRegion mTextureRegionNUMERO;
	private TextureRegion mTextureRegionONDA;
	
	
	/**
	 * Sprites of the current turn's balls. Its size is the answer the buttons are compared with,
	 * so it must hold exactly the balls on screen until removePelotas clears it.
	 */
	private List<Sprite> mPelotas;

	/**
	 * Fixture shared by the four static walls: density 1, elasticity 0.2, friction 0.5.
	 */
	private FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
	/**
	 * Index 0..8 drawn each turn; it picks both the ball image p0..p8 and the density, elasticity
	 * and friction profile used in NuevaPelota.
	 */
	private int rr=0;
	private int nPelotas = 0;
	
	
	
	/**
	 * Ball count for each turn, indexed by Turno. desordena permutes it once at scene load, so
	 * each count from 1 to 9 appears once per cycle of nine turns.
	 */
	private Integer[] Baraja_Faces = { 1,2,3,4,5,6,7,8,9 };
	private int nShapes = 9;
	/**
	 * Next index into Baraja_Faces. NuevoTurno increments it, and a button release wraps it back
	 * to 0 once it passes 8.
	 */
	private int Turno =0;
	/**
	 * True from a correct answer until NuevoTurno has rebuilt the balls; while it is set, taps
	 * neither speak, ripple nor start another removal.
	 */
	private Boolean regenerando=false;
	
	private Sound SonidoPelota;
	private Sound SonidoF;  //Fallo
	private Sound SonidoV;  //aplausos
	private Sound SonidoVV; //aplausos
	
	private Sound Sonido0;
	private Sound Sonido1;
	private Sound Sonido2;
	private Sound Sonido3;
	private Sound Sonido4;
	private Sound Sonido5;
	private Sound Sonido6;
	private Sound Sonido7;
	private Sound Sonido8;
	private Sound Sonido9;
	
	
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public Engine onLoadEngine() {
		// Camera shows exactly the 800x480 scene from the origin.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Fullscreen landscape. The ratio policy keeps the 800:480 aspect on any screen, and the
		// wake lock keeps the display on during play.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		
		// Touch events are delivered on the update thread, so button handlers run on the same
		// thread as the physics steps and timers they modify.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		final Engine engine = new Engine(engineOptions);

		// Multi-touch is optional; if it is unsupported or throws, the engine keeps its default
		// single-touch controller.
		try {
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
	public void onLoadResources() {
		
	
		// Tiled background built from a JPEG asset, sized to the camera.
		mBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.mEngine.getTextureManager(), new AssetBitmapTextureAtlasSource(this,"gfx/fondo1.jpg"));
		
		
		
		// Each graphic gets its own atlas with the image placed at 0,0, so each atlas size must
		// cover its image.
		this.mTextureFondoB = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegionFondoB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureFondoB, this, "gfx/fondobrillo.png", 0, 0);
	    this.mEngine.getTextureManager().loadTexture(this.mTextureFondoB);

	    this.mTextureONDA = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionONDA=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureONDA, this, "gfx/onda.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureONDA);
		
		

// One try block covers all audio, so every file here must load: the first IOException skips the
// remaining loads and leaves their fields null.
try
{
		
this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sfx/musica2.mp3");
// Looping background music, started in onLoadComplete.
this.mMusic.setLooping(true);

// PARA SONIDO
    
// SONIDO DE PELOTAS
this.SonidoPelota = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/pelota.mp3");

//SONIDO FALLO
this.SonidoF = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/fallo1.mp3");

//SONIDO APLAUSOS
this.SonidoV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/applause2.mp3");
this.SonidoVV = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/applause2.mp3");

//SONIDOS NUMEROS
this.Sonido0 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/0.mp3");
// Spoken numbers; habla chooses among them by the number passed in.
this.Sonido1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/1.mp3");
this.Sonido2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/2.mp3");
this.Sonido3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/3.mp3");
this.Sonido4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/4.mp3");
this.Sonido5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/5.mp3");
this.Sonido6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/6.mp3");
this.Sonido7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/7.mp3");
this.Sonido8 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/8.mp3");
this.Sonido9 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sfx/9.mp3");


// FIN SONIDO

} //try
catch (final IOException e) {
}



	}
	
	
	@Override
	public Scene onLoadScene() {
		// Logs the frame rate periodically.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		
		
		
		this.mScene = new Scene();
		// Touch areas are tested from the topmost drawn entity down. Binding keeps sending MOVE
		// and UP to the sprite that got the DOWN, even after the finger slides off it.
		this.mScene.setOnAreaTouchTraversalBackToFront();
		this.mScene.setTouchAreaBindingEnabled(true);
		
		this.mScene.setBackground(this.mBackground);
		
		// Starting gravity points down at Earth's value, and onAccelerometerChanged replaces it
		// once sensor data arrives. The false disables body sleeping, so resting balls still
		// respond when the device is tilted.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
	
		enableAccelerometerSensor(this);
		
		// tra is the ground's alpha (fully transparent); paredok is the alpha of the roof and side
		// walls.
		float tra=0.0f;
		float paredok=0.6f;
		
		// The top of the ground sits at y 390, the same line as the button row, so balls come to
		// rest above the buttons.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 90, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);
		
		

		ground.setColor(0.6f,0.6f, 0.6f,tra);
		roof.setColor(0.6f,0.6f,0.6f,paredok);
		left.setColor(0.6f,0.6f,0.6f,paredok);
		right.setColor(0.6f,0.6f,0.6f,paredok);
		
		
		// Static bodies that match each rectangle. The shapes are attached as well, so the three
		// visible walls are drawn.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);
		
		this.mPelotas = new ArrayList<Sprite>();
		


		
    // Glow sprite. Its update override adds 0.3 degrees per frame, so the spin speed follows the
    // frame rate. Because it doesn't call the superclass update, any modifiers registered on it
    // would not run.
    final Sprite fondobrillo = new Sprite(144f,  -16f,  this.mFaceTextureRegionFondoB){
        	
    	@Override
    	protected void onManagedUpdate (float pSecondsElapsed)
    	{
    		setRotation(getRotation()+0.3f);
    	}
    	};

        // Enlarged 3.8 times to fill the view behind the game.
        fondobrillo.setScale (3.8f);
        this.mScene.attachChild(fondobrillo);
        
        ////////////////FIN DE FONDOS /////
        
        
       desordena();
       
        
		return this.mScene;
		
	}

	/// ESTE ES EL INICIAL 
	@Override
	public void onLoadComplete() {
			addBotonesnumeros();
			
			
			// The first turn reads Baraja_Faces, which onLoadScene has already shuffled.
			NuevoTurno();
			
		this.mMusic.play();
	}
	
	
//// PARA AÑADIR LOS BOTONES "NUMEROS" A LA ESCENA
	private void addBotonesnumeros() {
		
		// k runs from 1 to 9 and picks the image n1..n9, the x slot and the zIndex that stands for
		// the button's number.
		for (int k=1;k<10;k++)
		{
		// A fresh atlas for each button. The field keeps only the last one, but every atlas stays
		// loaded in the texture manager.
		this.mTextureNUMERO = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureRegionNUMERO = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureNUMERO, this, "gfx/n"+k+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureNUMERO);
		
		// x = (k-1)*85+20, so button 1 sits at x 20 and button 9 at x 700; all share y 390, the
		// ground line.
		final Sprite botonnumero= new Sprite((k-1)*(85)+20, CAMERA_HEIGHT - 90, this.mTextureRegionNUMERO) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = true;
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (regenerando==false)
					{
						// Detaching and reattaching moves the button to the end of the child list,
						// so it draws above the others while pressed. The 3-pixel shift gives a
						// pressed look, and the button then speaks its number.
						mScene.detachChild(this);mScene.attachChild (this);
						setPosition(getX() + 3, getY() + 3);
					
						// el zIndex del botón es su número
						habla(this.getZIndex());
						
					}
					
					break;
					
				case TouchEvent.ACTION_UP:
					// The wrap runs on every release, so Turno is back within 0..8 before the
					// correct-answer path schedules NuevoTurno four seconds later.
					if ( Turno > nShapes-1 ) Turno=0;
					
					// Puts the button back where it was created, cancelling the 3-pixel press
					// offset.
					setInitialPosition();
					
					// Correct answer when the button's number equals the ball count: for example,
					// with 4 balls on screen only the button with zIndex 4 matches.
					if (this.getZIndex() == (mPelotas.size()))
					{
						if (regenerando==false){
							// Set before removal starts, so further taps during the four-second
							// changeover are ignored.
							regenerando=true;						
						// The button pulses to double size and back, taking 0.7 s each way.
						final IEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(0.7f,1,2), new ScaleModifier(0.7f,2,1));
									
						
						this.registerEntityModifier(EntityModifier);
						
						
						removePelotas();}  
					}
					
					else
					if (regenerando==false)
					{
						// Wrong answer: a ripple grows from the button's centre to full size in
						// 0.5 s.
						addOnda(this.getX()+(this.getWidth()/2) , this.getY()+(this.getHeight()/2),1f,0.5f ); 
						
					}
					
					// The release is reported as unhandled.
					handled = false;
					break;
					
				case TouchEvent.ACTION_MOVE:
					break;
					
				default:
					handled = false;
					break;
				}
				return handled;
				
			}
		};
	
		botonnumero.setZIndex(k);
		this.mScene.attachChild(botonnumero);
		this.mScene.registerTouchArea(botonnumero);
		
		}
	} //addbotonesNumeros
	
	/* ADICIONAL */
	
	
	private void habla(int n)
	{
		// Plays the clip for 0..9; any other value plays nothing.
		switch(n) {
    	  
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
    	 
    	  case 0:
    		  Sonido0.play();   
            break;
    	 	
    	}	
		
	}
	
	
	/**
	 * Shows a temporary ripple placed 128 up and left of the given point. It scales from 0 to
	 * pScale over pTime seconds, then a one-shot timer of the same length detaches it.
	 */
	private void addOnda(float posx, float posy,float pScale, float pTime) {
	   
        final Sprite mOnda = new Sprite(posx-128  , posy-128  , this.mTextureRegionONDA );
        
        
        final IEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(pTime,0,pScale)  );
        
        mOnda.registerEntityModifier(EntityModifier);
        mScene.attachChild(mOnda);
        
        
        // The handler unregisters itself in its callback, so it fires only once.
        mScene.registerUpdateHandler(new TimerHandler(pTime, new ITimerCallback() {                      
                 public void onTimePassed(final TimerHandler pTimerHandler) { 
                	 mScene.detachChild(mOnda);
                	 mScene.unregisterUpdateHandler(pTimerHandler);
                 }
        }));
        
        }

    // NUEVO TURNO  crea los elementos necesarios para el próximo turno
	private void NuevoTurno(){
		/////  MODO RANDOM DE LAS PELOTAS 
		
		
		  // Create a new instance of a random number generator
		final Random rnd = new Random();
		// Draws a value from 0 to 8, used for both the image and the physics profile.
		rr=rnd.nextInt(9);
		
		// GRAFICO DE LAS PELOTAS
		this.mTexturePELOTA = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Loads this turn's ball image p{rr} into a new atlas; removePelotas unloads it after the
		// balls are gone, so each turn loads its own.
		this.mTextureRegionPELOTA=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexturePELOTA, this, "gfx/p"+rr+".png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePELOTA);
		
		// Creates Baraja_Faces[Turno] balls, so a value of 6 gives six balls; Turno must be within
		// 0..8 here.
		for(int k=0;k<Baraja_Faces[Turno];k++) 
            {
                            NuevaPelota();
            }		
            // Advances to the next count and reopens input.
            Turno++;
            regenerando=false;
           
            }
	
	///// FIN DE NUEVO TURNO 
            
    /*  NUEVA PELOTA - según el grado de elasticidad */
    private void NuevaPelota(){

    	// rr selects the (density, elasticity, friction) profile. For example, case 1 gives a
    	// light, bouncy ball (0.5, 1.0, 0.1) and case 7 a ball with no bounce (1.0, 0.0, 0.1).
    	// Every case spawns at scale 1 with x in (336, 400] and y in (176, 240], near the centre.
    	switch (rr) {
    	case 0:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 0.5f,0.0f,1.0f,this.mTextureRegionPELOTA );     		break;
    	case 1:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 0.5f,1.0f,0.1f,this.mTextureRegionPELOTA); 
       	 break;
    	case 2:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f,  1.0f,0.5f,  0.5f,this.mTextureRegionPELOTA); 
       		 break;
    	case 3:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 1f,1.0f,0.5f ,this.mTextureRegionPELOTA);
       		 break;
    	case 4:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f,  0.1f ,0.8f,0.9f,this.mTextureRegionPELOTA); 
       		 break;
    	case 5:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 1.0f, 0.0f,0.9f,this.mTextureRegionPELOTA); 
       		 break;
    	case 6:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 1.0f, 0.5f, 0.9f ,this.mTextureRegionPELOTA); 
       		 break;
    	case 7:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 1.0f ,0.0f,0.1f,this.mTextureRegionPELOTA); 
       		 break;
    	case 8:
    		addPelota((float)(400-Math.random()*64), (float)(240-Math.random()*64),1.0f, 1,0.4f,0.9f,this.mTextureRegionPELOTA); 
       		 break;
    		}
    	
    }// FIN NUEVAPELOTA

	
	/**
	 * Adds one dynamic ball. The sprite joins mPelotas and the scene, gets a circle body sized
	 * from the sprite, and gets a connector that copies the body's position and rotation to the
	 * sprite on each step.
	 */
	private void addPelota(float posx, float posy, float pScale,float pDensity, float pElasticity,float pFriction,final TextureRegion pTextureRegion) {
	   
		nPelotas++;
        final Sprite mPelota = new Sprite(posx  , posy  , this.mTextureRegionPELOTA );
        mPelota.setScale(pScale);
        
        mPelotas.add(mPelota);
        
        // Spawn bounce: scale 3 to 1 in 0.7 s, then 1 to 1.25 to 1 to 1.1 to 1, 1.7 s in total.
        final IEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(0.7f,3,1) ,new ScaleModifier(0.4f,1,1.25f), new ScaleModifier(0.3f,1.25f,1),new ScaleModifier(0.2f,1,1.1f), new ScaleModifier(0.1f,1.1f,1));
            
        mPelota.registerEntityModifier(EntityModifier);
        mScene.attachChild(mPelota);
        
        ///// PHYSIC ///// 
		final FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(pDensity, pElasticity,pFriction);
		
		
		// Circle body derived from the sprite's bounds, carrying the fixture values of the chosen
		// profile.
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mPelota, BodyDef.BodyType.DynamicBody, FixtureDef);
		
		

		mPelota.setUserData("Pelota");
				
		// The body points back to its sprite; the sprite is tagged "Pelota".
		body.setUserData(mPelota);
		
		

		
		// The two trues make the sprite follow both the body's position and its rotation.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPelota, body, true, true));

		
		///IMPULSO DE NACIMIENTO
		body.applyLinearImpulse((float)(-30 + 60*Math.random()), (float)(-30 + 60*Math.random()), body.getPosition().x, body.getPosition().y, true);
		
	}
	
	
	
	/**
	 * Clears the turn after a correct answer, on the update thread, with three timers counted from
	 * this run: applause at 0.5 s, removal at 3 s and the next turn at 4 s.
	 */
	private void removePelotas() {
		this.runOnUpdateThread(new Runnable() {
			@Override
		 	
			public void run() {
				
				// np fixes how many balls are shrunk here and later removed.
				final int np =mPelotas.size();
				
				for (int i = 0;i < np; i++ )
				{
					// Ball i shrinks from 1.3 to 0 over 0.7+0.3i s, so with three balls they
					// vanish in turn at 0.7, 1.0 and 1.3 s.
					final IEntityModifier EntityModifier = new SequenceEntityModifier(new ScaleModifier(0.7f+(0.3f*i),1.3f,0));			
					mPelotas.get(i).registerEntityModifier(EntityModifier);
				
				}
				

							
                mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {                      
                         public void onTimePassed(final TimerHandler pTimerHandler) { 
                        	 SonidoV.play();
                        	
                        	 mScene.unregisterUpdateHandler(pTimerHandler);
                         }
                }));
                
				
				///borra la pelota
				mScene.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {                      
	                 public void onTimePassed(final TimerHandler pTimerHandler) { 
	                	
	                		// Takes the head of the list np times. Each pass unregisters the
	                		// connector before destroying its body, then detaches the sprite.
	                		for (int i = 0;i < np; i++ ) {
	                			
	                			Sprite face = mPelotas.get(0);
	                			
	                		Log.i("Removing","removing pelota");
	                		                		                		
	                		mPelotas.remove(face);
	                		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);	                		
	                		mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
	                		mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
	                		mScene.detachChild(face);	                		
	                		
	                		}
	                		mPelotas.clear();
	                		// The turn's balls shared this atlas; the next turn loads its own.
	                		mEngine.getTextureManager().unloadTexture(mTexturePELOTA);
	                	 
	                	 mScene.unregisterUpdateHandler(pTimerHandler);
	                 }
				}));
				
                //despues de 4 segundos
                mScene.registerUpdateHandler(new TimerHandler(4.0f, new ITimerCallback() {                      
	                 public void onTimePassed(final TimerHandler pTimerHandler) { 
	                	 // Builds the next turn; regenerando stays true until it has finished.
	                	 NuevoTurno();
	                	 
	                	 mScene.unregisterUpdateHandler(pTimerHandler);
	                 }
			}));
				
				
			}
		});
	}

	
	////////AL INICIO
	private void desordena() {
	 // Shuffles Baraja_Faces in place by swapping each position i with a random position, so the
	 // array stays a permutation of 1..9 whatever the draws are.
	 final int n=nShapes;
	

	 final Random mRnd = new Random();
	 mRnd.nextInt(n);
	 int i=0;
	do {
		// r may equal i, which leaves that slot unchanged for this step.
		int r=mRnd.nextInt(n);
		final int t2=Baraja_Faces[r];
		Baraja_Faces[r] = Baraja_Faces[i];
		Baraja_Faces[i] = t2;

	}
	while (++i<n);
	
	}
////////FIN DE ALINICIO

	
	//ESTO ES PARA LAS TOSTADAS DE DEBUG
	private void toast(final String pMessage) {
		// A toast must be shown on the UI thread, so the message is posted there.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(numeros.this, pMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// Tilt sets the gravity to three times each accelerometer axis: a reading of (2, 9.8)
		// gives (6, 29.4). The world reads the values at once, so the pooled vector can be
		// recycled right after.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getX() * 3, pAccelerometerData.getY() * 3);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}
	
	@Override
	protected void onPause() {
		// Any pause closes the activity, so leaving the app ends the game instead of suspending
		// it.
		finish();
		super.onPause();
		}
	
}
