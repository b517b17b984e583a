/*
 * Entry menu that shows seventeen logo images in a horizontal Gallery and starts the intro sound
 * once the view is built. Tapping the logo at position n stops the sound and opens the activity
 * paired with that position, with a zoom transition. The back key finishes the menu and opens the
 * Exit screen with a fade. The one MediaPlayer is stopped whenever the menu pauses or finishes and
 * released when it is destroyed.
 */
package com.dralaria.baby.explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class Intro extends Activity implements AdapterView.OnItemSelectedListener
{
	private MediaPlayer mp; 
	private int pos = 0;
	
	/**
	 * Position n in the gallery shows Logos[n], and the click switch relies on the same index, so
	 * adding or reordering logos means editing the switch cases too.
	 */
	private Integer[] Logos = 
	{
      R.drawable.logo0, R.drawable.logo1, R.drawable.logo2, R.drawable.logo3, R.drawable.logo4,
	  R.drawable.logo5, R.drawable.logo6, R.drawable.logo7, R.drawable.logo8, R.drawable.logo9,
	  R.drawable.logo10, R.drawable.logo11, R.drawable.logo12, R.drawable.logo13, R.drawable.logo14,
	  R.drawable.logo15, R.drawable.logo16
	};
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);
        Gallery gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);

        
        // Unselected logos stay at 95% opacity, so neighbours remain nearly as visible as the
        // centred one.
        gallery.setUnselectedAlpha(0.95f);
        // With callbacks off during a fling, onItemSelected fires only once the gallery settles
        // rather than for every logo sliding past the centre.
        gallery.setCallbackDuringFling(false);
        gallery.setClickable(true);
        gallery.setFadingEdgeLength(100);
        
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			public void onItemClick(AdapterView parent, View v, int position, long id) 
			{       
				switch (position)
				{
					// Each branch stops the sound before launching so it does not play over the
					// next activity; positions without a case do nothing.
					case 0:{mp.stop();startActivity(new Intent(Intro.this, trenes.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 1:{mp.stop();startActivity(new Intent(Intro.this, pelotas.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 2:{mp.stop();startActivity(new Intent(Intro.this, sonajeros.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 3:{mp.stop();startActivity(new Intent(Intro.this, shapes.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 4:{mp.stop();startActivity(new Intent(Intro.this, transportes.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 5:{mp.stop();startActivity(new Intent(Intro.this, memory.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 6:{mp.stop();startActivity(new Intent(Intro.this, FingerPaint.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 7:{mp.stop();startActivity(new Intent(Intro.this, aviones.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 8:{mp.stop();startActivity(new Intent(Intro.this, numeros.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 9:{mp.stop();startActivity(new Intent(Intro.this, letras.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 10:{mp.stop();startActivity(new Intent(Intro.this, mariposas.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 11:{mp.stop();startActivity(new Intent(Intro.this, maderas.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 12:{mp.stop();startActivity(new Intent(Intro.this, xilofono.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 13:{mp.stop();startActivity(new Intent(Intro.this, globos.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 14:{mp.stop();startActivity(new Intent(Intro.this, granja.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 15:{mp.stop();startActivity(new Intent(Intro.this, pompas.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
					case 16:{mp.stop();startActivity(new Intent(Intro.this, peces.class));overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);break;}
				}
			}       
        });
        // The click handler and lifecycle methods use mp without a null check, so it must be
        // created here before any of them run.
        mp = MediaPlayer.create(this, R.raw.intro);
        mp.start();
	}       

	public class ImageAdapter extends BaseAdapter 
	{
	    public ImageAdapter(Context c) 
	    {
	        mContext = c;
	    }
	    public int getCount() 
	    {
	        // One gallery item per logo, so the count follows the Logos array.
	        return Logos.length;
	    }
	    public Object getItem(int position) 
	    {
	        return position;
	    }
	    public long getItemId(int position) 
	    {
	        return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        // A fresh ImageView is built on each call, and FIT_XY stretches the logo to whatever
	        // size the gallery gives the item.
	        ImageView i = new ImageView(mContext);

	        i.setImageResource(Logos[position]);
	       
	        i.setScaleType(ImageView.ScaleType.FIT_XY);
	        return i;
	        
	    }
	    int mGalleryItemBackground;
	    private Context mContext;
	}
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
	{
		// Records the centred logo index; clicks use their own position argument instead.
		pos = position;
    }	
	public void onNothingSelected(AdapterView<?> parent) {}
	
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
    {
            // Only the down half of the back key is consumed; other keys and the back key's
            // release fall through to the default handling.
            if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
            {
            	// Calls the override below, which stops the sound, before Exit is started with the
            	// fade and hold transition animations.
            	finish();
            	startActivity(new Intent(Intro.this, Exit.class));
        		overridePendingTransition(R.anim.fade,R.anim.hold);
                return true;
            } 
            else 
            	return super.onKeyDown(pKeyCode, pEvent);
    }
    /**
     * Overridden so that every finish, including the one from the back key, stops the sound before
     * the activity closes.
     */
    public void finish()
    { 
       	mp.stop();  
     	super.finish(); 
    }
 	@Override
    protected void onPause() 
    {
        mp.stop();  
        super.onPause();
        // isFinishing tells a pause caused by closing the menu from one caused by another activity
        // covering it; only the first is logged with the task id.
        if(isFinishing())
           Log.d("$$", "onPause()..."+getTaskId());
    }	
 	@Override
    protected void onDestroy() 
    {
        // The music was stopped on pause; its player is let go with the menu.
        mp.release();
        super.onDestroy();
    }
}
