/*
 * Shows a 12 by 5 grid of 60 coloured rectangles and returns the index of the one the user
 * touches. After the engine and scene load, dibuja has fijacoordenadas fill the shared coordinate
 * arrays and draws one rectangle per cell, coloured from consecutive RGB triples of Colores. On a
 * touch-down, posmascercana maps the point to the nearest cell, a larger patch in that colour is
 * drawn, and the activity finishes with the cell index as its result code.
 */
package com.dralaria.baby.explorer;

import android.content.Intent;
import android.widget.Toast;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ColorPicker extends BaseGameActivity implements Scene.IOnSceneTouchListener
{
	  static final int CAMERA_WIDTH = 1024; 
      static final int CAMERA_HEIGHT =640;  
      RepeatingSpriteBackground fondo;
      private Rectangle rectangulo;
      private int nx = 12;
      private int ny = 5;
      /**
       * Filled in row-major order, so index j*nx + i holds the top-left corner of column i, row j;
       * drawing and touch lookup share these arrays.
       */
      private float[] CoordenadaX = new float[nx*ny];
      private float[] CoordenadaY = new float[nx*ny];
      /**
       * One RGB triple with components 0 to 255 per cell, in the same row-major order, so cell k
       * uses entries 3k to 3k+2; the length must stay 3*nx*ny.
       */
      private float[] Colores = {
    		  128,0,0,128,64,0,128,128,0,
    		  64,128,0,0,128,0,0,128,64,
    		  0,128,128,0,64,128,0,0,64,
    		  0,0,128,128,0,128,128,0,64,
    		  255,0,0,255,128,0,255,255,0,
    		  128,255,0,0,255,0,0,255,128,
    		  0,255,255,0,128,255,0,0,255,
    		  128,0,255,255,0,255,255,0,128,
    		  255,128,128,255,192,128,255,255,128,
    		  192,255,128,128,255,128,128,255,192,
    		  128,255,255,128,192,255,128,128,255,
    		  192,128,255,255,128,255,255,128,192,
    		  255,192,192,255,224,192,255,255,192,
    		  224,255,192,192,255,192,192,255,224,
    		  192,255,255,192,224,255,192,192,255,
    		  224,192,255,255,192,255,255,192,224,
    		  0,0,0,25,25,25,51,51,51,
    		  76,76,76,102,102,102,128,128,128,
    		  153,153,153,179,179,179,204,204,204,
    		  230,230,230,243,243,243,255,255,255,
    		  };      
    
	@Override
	public Engine onLoadEngine() 
	{
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);      
		EngineOptions engineOption = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT),camera);      
		// Touches are delivered on the engine's update thread, so onSceneTouchEvent can attach
		// rectangles without crossing threads.
		engineOption.getTouchOptions().setRunOnUpdateThread(true);   
        engineOption.setNeedsSound(true); 
		return new Engine(engineOption);
	}

	@Override
	public void onLoadResources() 
	{
	}

	@Override
	public Scene onLoadScene() 
	{
		Scene scene = new Scene(22); 
	   scene.setBackground(fondo);
	   scene.setOnSceneTouchListener(this);
	   scene.setTouchAreaBindingEnabled(true);
	   toast("Pick a Color");
	   return scene;
	}

	@Override
	public void onLoadComplete() 
	{
      dibuja();
	}
	private void fijacoordenadas(int nx,int ny)
	{
		int i,j,pn;
		i=0;j=0;pn=0;
		do
		{
			// Integer arithmetic: column 1 starts at 1*1024/12+4 = 89 and column 11 at 942; rows
			// split a 590-pixel band shifted down 29, so row 1 starts at 118+29 = 147.
			this.CoordenadaX[pn] = i*CAMERA_WIDTH/nx+4;
			this.CoordenadaY[pn] = j*590/ny+4+25;
			i++;
			pn++;
			if (i >= nx) 
			{
				i=0;
				j++;
				
			}
		} while (j < ny);	
	}
	private void dibuja()
	{	
		float RR, GG, BB;
		 int i;
		
	     Scene scene = mEngine.getScene();
	     scene.setBackground(new ColorBackground(0.01f, 0.01f, 0.01f));
	     i=0;
	     // The coordinates must exist before the rectangles are placed, and posmascercana later
	     // reads the same arrays.
	     fijacoordenadas(nx,ny);
	     do
	     {
	    	 
	    	 // Each cell is 85-8 = 77 by 118-8 = 110 pixels; with the 4-pixel corner offset this
	    	 // leaves an 8-pixel gap between cells.
	    	 Rectangle rectangulo = new Rectangle (CoordenadaX[i], CoordenadaY[i], CAMERA_WIDTH/nx-8, 590/ny-8);
	    	 // Colores holds floats, so dividing by 255 yields the 0–1 range setColor takes
	    	 // instead of truncating to zero.
	    	 RR = Colores[i*3]/255; GG = Colores[i*3+1]/255; BB = Colores[i*3+2]/255;
	    	 rectangulo.setColor(RR, GG, BB);
	         scene.getLastChild().attachChild(rectangulo);
	         i++;
	     } while (i< nx*ny);  	   
	}
	/**
	 * Linear search for the cell corner closest in straight-line distance to (x, y); the strict
	 * comparison keeps the lowest index on ties.
	 */
	private int posmascercana(double x,double y)
	{
		double di,dmin;
		int p,pn;
		p=0;
		pn=0;
		dmin=9999999;
		do
		{
		  di = Math.sqrt((x-this.CoordenadaX[p])*(x-this.CoordenadaX[p])+(y-this.CoordenadaY[p])*(y-this.CoordenadaY[p]));
		  if (di<dmin) 
		  {
			  dmin = di; pn = p;
		  }
		  p++;
		}while(p < nx*ny);
		return pn;
	}
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{  
		boolean handled = false; 
		float RR, GG, BB;
		if (pSceneTouchEvent.isActionDown()) 
		{  
            Scene scene = mEngine.getScene(); 
            int pos0;
            // Shifting the touch back by about half a cell (42 by 59 px) makes the distance to
            // each top-left corner act like a distance to the cell's centre.
            pos0 = posmascercana(pSceneTouchEvent.getX()-CAMERA_WIDTH/nx/2, pSceneTouchEvent.getY()-590/ny/2);
            // The patch starts 30 pixels up and left of the cell corner and measures 85+48 = 133
            // by 118+48 = 166, covering the chosen cell and overlapping its neighbours.
            rectangulo = new Rectangle(CoordenadaX[pos0]-30, CoordenadaY[pos0]-30, CAMERA_WIDTH/nx+48, 590/ny+48);
             
            if (pSceneTouchEvent.isActionDown()) 
            {               	
            	 RR = Colores[pos0*3]/255; GG = Colores[pos0*3+1]/255; BB = Colores[pos0*3+2]/255; 
                 rectangulo.setColor(RR, GG, BB);
                 scene.getLastChild().attachChild(rectangulo);
                 Intent resultIntent = new Intent(this, ColorPicker.class);
                 // The palette index, 0 to 59, is handed back as the activity result code.
                 setResult(pos0,resultIntent);
                 finish();
            }  
            handled = true;    
		}
		return handled;
	}
	
	/**
	 * Toasts must be shown from the UI thread, so the message is posted there whatever thread
	 * calls this.
	 */
	private void toast(final String pMessage) 
    {
            runOnUiThread(new Runnable() 
            {
                    public void run() 
                    {
                            Toast.makeText(ColorPicker.this, pMessage, Toast.LENGTH_LONG).show();
                    }
            });
    }
}
