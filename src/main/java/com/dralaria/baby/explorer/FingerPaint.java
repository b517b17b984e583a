/*
 * Runs a single-screen finger-painting activity. Its inner view keeps an offscreen bitmap, grows a
 * Path while a finger moves and paints that path into the bitmap when the finger lifts. Seven
 * 60-pixel icon slots down the left edge form two menus, switched by the flag muestragrosores. One
 * menu picks a stroke width. The other picks the plain, blur, emboss or eraser brush, opens
 * ColorPicker, opens the width menu or wipes the bitmap. The activity owns mPaint and the two mask
 * filters that the view reads and changes, and onActivityResult turns the picker's result code
 * into a palette colour.
 */
package com.dralaria.baby.explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds the shared brush state, mPaint and the mask filters, so that both the view's button
 * handlers and onActivityResult can change it.
 */
public class FingerPaint extends Activity {
	
	
    /**
     * Handles painting and the button column in one touch handler. Which menu and brush are active
     * is kept in flags of the outer activity, not in the view.
     */
    public class MyView extends View {

    /**
     * Used only to copy mBitmap onto the screen; dithering is set here and anti-aliasing is turned
     * on in each onDraw.
     */
    private Paint       mBitmapPaint;
    

    
    /**
     * Holds every finished stroke. It is made at display size, never resized, and replaced only by
     * the clear button in slot seven.
     */
    private Bitmap      mBitmap;
    /**
     * Draws into mBitmap, so it must be rebuilt whenever mBitmap is replaced, as the clear button
     * does.
     */
    private Canvas      mCanvas;
    /**
     * The stroke in progress, shown live by onDraw until touch_up paints it into mBitmap.
     */
    private Path        mPath;
    
    	/**
    	 * Base icons of the seven slots. mDrawable11, mDrawable21, mDrawable31 and mDrawable41
    	 * mark the selected plain, blur, emboss or eraser brush over slots one to four.
    	 */
    	private Drawable mDrawable1;
        private Drawable mDrawable2;
        private Drawable mDrawable3;
        private Drawable mDrawable4;
        private Drawable mDrawable5;
        private Drawable mDrawable6;
        private Drawable mDrawable7;
        private Drawable mDrawable11;
        private Drawable mDrawable21;
        private Drawable mDrawable31;
        private Drawable mDrawable41;
        
        /**
         * Width menu icons; when placed they cover all seven slots, because onDraw draws them
         * after the base icons and markers.
         */
        private Drawable mDrawableG1;
        private Drawable mDrawableG2;
        private Drawable mDrawableG3;
        private Drawable mDrawableG4;
        private Drawable mDrawableG5;
        private Drawable mDrawableG6;
        private Drawable mDrawableG7;
        

        /**
         * The constructor must not use mPaint, because onCreate builds this view before it creates
         * mPaint.
         */
        public MyView(Context c) {
            super(c);

            // Sizes the bitmap from the activity's display, not from the view's own size, and
            // onSizeChanged does not change it later.
            WindowManager w = getWindowManager();
            Display d = w.getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();
        
            
            setFocusable(true);

            // A new ARGB_8888 bitmap starts with every pixel transparent, the same state the
            // eraser's CLEAR mode writes back.
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);                  
            
            
        	// Slot i, counted from 0, spans y from 60*i to 60*i+60 at x 0 to 60. onTouchEvent
        	// tests the same ranges, so moving an icon means changing both.
        	mDrawable1 = c.getResources().getDrawable(R.drawable.finger1);
        	mDrawable1.setBounds(0,0,60,60);
        	mDrawable2 = c.getResources().getDrawable(R.drawable.finger2);
        	mDrawable2.setBounds(0,60,60,120);
        	mDrawable3 = c.getResources().getDrawable(R.drawable.finger3);
        	mDrawable3.setBounds(0,120,60,180);
        	mDrawable4 = c.getResources().getDrawable(R.drawable.finger4);
        	mDrawable4.setBounds(0,180,60,240);
        	mDrawable5 = c.getResources().getDrawable(R.drawable.finger5);
        	mDrawable5.setBounds(0,240,60,300);      
        	mDrawable6 = c.getResources().getDrawable(R.drawable.finger6);
        	mDrawable6.setBounds(0,300,60,360);  
        	mDrawable7 = c.getResources().getDrawable(R.drawable.finger7);
        	mDrawable7.setBounds(0,360,60,420);  
        	
        	// bounds far outside the screen keep a drawable hidden
        	mDrawable11 = c.getResources().getDrawable(R.drawable.finger11);
        	// The plain brush starts selected, so its marker is the only one placed on screen.
        	mDrawable11.setBounds(0,0,60,60);
        	mDrawable21 = c.getResources().getDrawable(R.drawable.finger21);
        	mDrawable21.setBounds(2222,2222,2224,2224);
        	mDrawable31 = c.getResources().getDrawable(R.drawable.finger31);
        	mDrawable31.setBounds(2222,2222,2224,2224);
        	mDrawable41 = c.getResources().getDrawable(R.drawable.finger41);
        	mDrawable41.setBounds(2222,2222,2224,2224);
        	
        	// Loaded off screen; slot six of the brush menu moves them onto the seven slots.
        	mDrawableG1 = c.getResources().getDrawable(R.drawable.fingergg1);
        	mDrawableG2 = c.getResources().getDrawable(R.drawable.fingergg2);
        	mDrawableG3 = c.getResources().getDrawable(R.drawable.fingergg3);
        	mDrawableG4 = c.getResources().getDrawable(R.drawable.fingergg4);
        	mDrawableG5 = c.getResources().getDrawable(R.drawable.fingergg5);
        	mDrawableG6 = c.getResources().getDrawable(R.drawable.fingergg6);
        	mDrawableG7 = c.getResources().getDrawable(R.drawable.fingergg7);
        	
        	
        	mDrawableG1.setBounds(2222,2222,2224,2224);
        	mDrawableG2.setBounds(2222,2222,2224,2224);
        	mDrawableG3.setBounds(2222,2222,2224,2224);
        	mDrawableG4.setBounds(2222,2222,2224,2224);
        	mDrawableG5.setBounds(2222,2222,2224,2224);
        	mDrawableG6.setBounds(2222,2222,2224,2224);
        	mDrawableG7.setBounds(2222,2222,2224,2224);
        	

            
            
        }
        /**
         * Only calls the superclass, so a resize or rotation leaves mBitmap at the size chosen in
         * the constructor.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            
        }

        /**
         * Layers from bottom to top: committed bitmap, live path, base icons, brush markers, then
         * width icons. All eighteen drawables are drawn on each frame, and hidden ones simply fall
         * outside the canvas.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0x00000000);

            // Set on each frame rather than once, which also covers the fresh Paint that the clear
            // button creates.
            mBitmapPaint.setAntiAlias(true);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            // The live stroke uses the same mPaint that touch_up commits with, so its width,
            // filter and colour match the final result.
            canvas.drawPath(mPath, mPaint);
            mDrawable1.draw(canvas);
            mDrawable2.draw(canvas);
            mDrawable3.draw(canvas);
            mDrawable4.draw(canvas);
            mDrawable5.draw(canvas);
            mDrawable6.draw(canvas);
            mDrawable7.draw(canvas);
            
            mDrawable11.draw(canvas);
            mDrawable21.draw(canvas);
            mDrawable31.draw(canvas);
            mDrawable41.draw(canvas);
            mDrawableG1.draw(canvas);
            mDrawableG2.draw(canvas);
            mDrawableG3.draw(canvas);
            mDrawableG4.draw(canvas);
            mDrawableG5.draw(canvas);
            mDrawableG6.draw(canvas);
            mDrawableG7.draw(canvas);
            
        }

        /**
         * Last point accepted by touch_move, which also serves as the control point of the next
         * curve.
         */
        private float mX, mY;
        // Set while a touch that began on a button goes on, so that it paints nothing.
        private boolean mOnButtons;
        /**
         * Minimum move in pixels along either axis before the path grows; smaller jitters are
         * dropped.
         */
        private static final float TOUCH_TOLERANCE = 4;

        /**
         * Discards anything left in mPath, which is why touch_up must paint the stroke into
         * mBitmap before the next touch begins.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
                    
        }
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Example: with mX,mY at 10,10, a move to 12,11 has dx 2 and dy 1 and is ignored. A
            // move to 20,14 has dx 10, adds quadTo(10,10,15,12) and makes 20,14 the new mX,mY.
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Ends each curve at the midpoint and uses the previous point as control, which
                // smooths the corners between touch samples.
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
                
            }
            
        }
        private void touch_up() {
            // Extends the stroke from the last curve's midpoint to the last accepted point, which
            // the curves never reach.
            mPath.lineTo(mX, mY);
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
            
        }

        /**
         * All button work happens on ACTION_DOWN; MOVE and UP only continue or commit a stroke
         * that began off the buttons.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Actions other than these three, such as ACTION_CANCEL, change nothing but still
            // return true.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
		            	        	
		            	// The seven slot tests use strict bounds, so a touch at exactly y 60, 120
		            	// and so on hits no slot. The ranges never overlap, so at most one block
		            	// runs.
		            	if ((x < 60) && (y < 60)) {
		            		// True means the width menu is up. Any slot then picks a width, hides
		            		// the width icons and puts back the current brush's marker. The flag
		            		// starts true while the width icons start hidden, so the first button
		            		// tap after launch is handled as a width choice.
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			// After any brush tap exactly one brush flag is true, because each
		            			// brush branch sets all four, so one marker comes back.
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            			
		            			// Widths by slot, top to bottom: 3, 6, 9, 12, 15, 18 and 24
		            			// pixels.
		            			mPaint.setStrokeWidth(3);	            				                
		            			} else {		            				
			            			 // Plain brush: drops the CLEAR mode and any mask filter and
			            			 // restores full alpha, undoing every other brush.
			            			 plainBrush=true;
			            			 blurBrush=false;
			            			 embossBrush=false;
			            			 eraserBrush=false;			            			 
			            			 mPaint.setXfermode(null);
			            	         mPaint.setAlpha(0xFF);
			            	         mPaint.setMaskFilter(null);
			            	         
			            	         mDrawable11.setBounds(0,0,60,60);
			            	         mDrawable21.setBounds(2222,2222,2224,2224);
			            	         mDrawable31.setBounds(2222,2222,2224,2224);
			            	         mDrawable41.setBounds(2222,2222,2224,2224);
		            			}	
		            	}
		            	            	
		            	if ((x < 60) && (y > 60) && (y < 120)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(6);	            				                
		            			} else {
		            				 plainBrush=false;
		            				 blurBrush=true;
		            				 embossBrush=false;
		            				 eraserBrush=false;
		            			 
		            				 mPaint.setXfermode(null);
			            	         mPaint.setAlpha(0xFF);
			            	         // A second tap on blur removes the filter but leaves
			            	         // blurBrush set and its marker shown. The check compares
			            	         // against the single mBlur instance.
			            	         if(mPaint.getMaskFilter() != mBlur) mPaint.setMaskFilter(mBlur);
					                 else mPaint.setMaskFilter(null);
			            	         
					             	 mDrawable21.setBounds(0,60,60,120);
					             	 mDrawable11.setBounds(2222,2222,2224,2224);
					             	 mDrawable31.setBounds(2222,2222,2224,2224);
					             	 mDrawable41.setBounds(2222,2222,2224,2224);
		            			}	
		            	}
		            	
		            	if ((x < 60) && (y > 120) && (y < 180)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(9);	            				                
		            			} else {
		            				 plainBrush=false;
		            				 blurBrush=false;
		            				 embossBrush=true;
		            				 eraserBrush=false;
		            			 
		            				 mPaint.setXfermode(null);
			            	         mPaint.setAlpha(0xFF);		 
					                 
			            	         // Toggles like blur. Choosing emboss right after blur swaps
			            	         // the filter, because only mEmboss is compared.
			            	         if(mPaint.getMaskFilter() != mEmboss) mPaint.setMaskFilter(mEmboss);
					                 else mPaint.setMaskFilter(null);
			            	         
					             	 mDrawable31.setBounds(0,120,60,180);
					             	 mDrawable21.setBounds(2222,2222,2224,2224);
					             	 mDrawable11.setBounds(2222,2222,2224,2224);
					             	 mDrawable41.setBounds(2222,2222,2224,2224);
		            			}	
		            	}
		            	
		            	if ((x < 60) && (y > 180) && (y < 240)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(12);	            				                
		            			} else {
		            				 plainBrush=false;
		            				 blurBrush=false;
		            				 embossBrush=false;
		            				 eraserBrush=true;
                          
		            				 // The eraser changes only the transfer mode, so any blur or
		            				 // emboss filter set before stays on the paint.
		            				 mPaint.setXfermode(null);
			            	         mPaint.setAlpha(0xFF);
					                 // CLEAR turns pixels transparent wherever the stroke falls
					                 // once touch_up paints it into mBitmap.
					                 mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					             
					                 mDrawable41.setBounds(0,180,60,240);
					             	 mDrawable21.setBounds(2222,2222,2224,2224);
					             	 mDrawable31.setBounds(2222,2222,2224,2224);
					             	 mDrawable11.setBounds(2222,2222,2224,2224);
		            			}	
		            	}
		            	
		            	if ((x < 60) && (y > 240) && (y < 300)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(15);	            				                
		            			} else {
		            				
			            			// onActivityResult does not check this request code; it reads
			            			// only the intent and the result code.
			            			Intent iCo = new Intent (FingerPaint.this, ColorPicker.class);
			            			iCo.putExtra("boton", 4);
				                    FingerPaint.this.startActivityForResult(iCo,4);
				                    // Called straight after starting the picker, so that it opens
				                    // with the fade animation.
				                    overridePendingTransition(R.anim.fade,R.anim.fade);
		            			}	
		            	}
		             
		            	if ((x < 60) && (y > 300) && (y < 360)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(18);	            				                
		            			} else {
		            			 // Opens the width menu: the width icons take all seven slots and
		            			 // every brush marker is hidden.
		            			 muestragrosores=true;
		            			 
		            	        mDrawableG1.setBounds(0,0,60,60);
		            	        mDrawableG2.setBounds(0,60,60,120);
		            	        mDrawableG3.setBounds(0,120,60,180);
		            	        mDrawableG4.setBounds(0,180,60,240);
		            	        mDrawableG5.setBounds(0,240,60,300);
		            	        mDrawableG6.setBounds(0,300,60,360);
		            	        mDrawableG7.setBounds(0,360,60,420);
		            			
		            			 mDrawable11.setBounds(2222,2222,2224,2224);
						    	 mDrawable21.setBounds(2222,2222,2224,2224);
						     	 mDrawable31.setBounds(2222,2222,2224,2224);
						     	 mDrawable41.setBounds(2222,2222,2224,2224);
		            	
		            			}	
		            	}
		            	
		            	if ((x < 60) && (y > 360) && (y < 420)) {
		            		if (muestragrosores) {
		            			muestragrosores=false;
		            			
		            	        mDrawableG1.setBounds(2222,2222,2224,2224);
		            	        mDrawableG2.setBounds(2222,2222,2224,2224);
		            	        mDrawableG3.setBounds(2222,2222,2224,2224);
		            	        mDrawableG4.setBounds(2222,2222,2224,2224);
		            	        mDrawableG5.setBounds(2222,2222,2224,2224);
		            	        mDrawableG6.setBounds(2222,2222,2224,2224);
		            	        mDrawableG7.setBounds(2222,2222,2224,2224);
		            	        		            			
		            			if (plainBrush) {mDrawable11.setBounds(0,0,60,60);}
		            			if (blurBrush) {mDrawable21.setBounds(0,60,60,120);}
		            			if (embossBrush) {mDrawable31.setBounds(0,120,60,180);}
		            			if (eraserBrush) {mDrawable41.setBounds(0,180,60,240);}
		            		
		            			
		            			mPaint.setStrokeWidth(24);	            				                
		            			} else {		            				
		            				
		            				// The new bitmap keeps the old one's size, the display size
		            				// used in the constructor. The brush goes back to plain.
		            				mBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		            	            // Without a new canvas, touch_up would go on drawing into the
		            	            // discarded bitmap.
		            	            mCanvas = new Canvas(mBitmap);
		            	            mPath = new Path();
		            	            mBitmapPaint = new Paint(Paint.DITHER_FLAG); 
		            	            
		            				 plainBrush=true;
		            				 blurBrush=false;
		            				 embossBrush=false;
		            				 eraserBrush=false;
		            				 mPaint.setXfermode(null);
			            	         mPaint.setAlpha(0xFF);
			            	         mPaint.setMaskFilter(null);	
			            	         mDrawable11.setBounds(0,0,60,60);
			            	         mDrawable21.setBounds(2222,2222,2224,2224);
			            	         mDrawable31.setBounds(2222,2222,2224,2224);
			            	         mDrawable41.setBounds(2222,2222,2224,2224);		            	
		            			}	
		            	}
                    
                    // Covers the whole strip x < 60 above y 420, gaps included, while the strip
                    // below 420 paints. Example: a touch at 30,60 matches no slot but still sets
                    // the flag.
                    mOnButtons = (x < 60) && (y < 420);
                    // Runs on button touches too. The path then holds only a moveTo, which draws
                    // nothing.
                    touch_start(x, y);
                    
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                		// The flag set on ACTION_DOWN governs the whole gesture, so dragging from
                		// a button onto the canvas paints nothing until the next touch.
                		if (!mOnButtons) touch_move(x, y);
	                    invalidate();
	                break;
                case MotionEvent.ACTION_UP:
                	if (!mOnButtons) touch_up();
                    invalidate();
                    break;
            }
            // Returning true on every event keeps the MOVE and UP events of a gesture coming to
            // this view.
            return true;
        }
    }


    /**
     * Shared brush, created after the view in onCreate. The view reads it only from onDraw and its
     * touch handlers, which run later.
     */
    private Paint mPaint;
    private MaskFilter  mEmboss;
    private MaskFilter  mBlur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is built before mPaint exists. This works only while its constructor leaves
        // mPaint alone.
        setContentView(new MyView(this));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Opaque red until a palette pick or colorChanged replaces it.
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts at 12, the same width that slot four of the width menu sets.
        mPaint.setStrokeWidth(12);

        // Kept as one instance so that the emboss button can toggle it by reference comparison.
        mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 },
                                       0.4f, 6, 3.5f);

        // Blur radius 8 with NORMAL style. Like mEmboss it is a single instance, so the blur
        // button can toggle it.
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        
    }
    
    /**
     * Sets the full ARGB value as given, so unlike a palette pick it can carry an alpha below
     * 0xFF.
     */
    public void colorChanged(int color) {
        mPaint.setColor(color);
    }
    
    private int ncapture =1;
    
    /**
     * Colour components of the last palette pick, written and read only in onActivityResult.
     */
    private int RR=1;
    private int GG=1;
    private int BB=1;
    
    // RGB triplets of the palette, indexed by the result code of ColorPicker
    private int[] Colores = {
   	     128,0,0,
   	     128,64,0,
   	     128,128,0,
   	     64,128,0,
   	     0,128,0,
   	     0,128,64,
   	     0,128,128,
   	     0,64,128,
   	     0,0,64,
   	     0,0,128,
   	     128,0,128,
   	     128,0,64,
   	     255,0,0,
   	     255,128,0,
   	     255,255,0,
   	     128,255,0,
   	     0,255,0,
   	     0,255,128,
   	     0,255,255,
   	     0,128,255,
   	     0,0,255,
   	     128,0,255,
   	     255,0,255,
   	     255,0,128,
   	     255,128,128,
   	     255,192,128,
   	     255,255,128,
   	     192,255,128,
   	     128,255,128,
   	     128,255,192,
   	     128,255,255,
   	     128,192,255,
   	     128,128,255,
   	     192,128,255,
   	     255,128,255,
   	     255,128,192,
   	     255,192,192,
   	     255,224,192,
   	     255,255,192,
   	     224,255,192,
   	     192,255,192,
   	     192,255,224,
   	     192,255,255,
   	     192,224,255,
   	     192,192,255,
   	     224,192,255,
   	     255,192,255,
   	     255,192,224,
   	     0,0,0,
   	     25,25,25,
   	     51,51,51,
   	     76,76,76,
   	     102,102,102,
   	     128,128,128,
   	     153,153,153,
   	     179,179,179,
   	     204,204,204,
   	     230,230,230,
   	     243,243,243,
   	     255,255,255
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultStatus, Intent data) {
                
                // Entry i starts at element 3*i. For example, result 12 reads elements 36 to 38
                // and gives 255,0,0. A pick always comes with an intent, so a picker closed by
                // Back, whose RESULT_CANCELED (0) equals the first entry, leaves the colour as it
                // is.
                if (data == null) return;
                // Valid result codes run from 0 to 59, since the table holds 60 triplets or 180
                // values, and any other code indexes outside the array and throws. Example: 48
                // reads elements 144 to 146 and gives 0,0,0, black; 59 gives 255,255,255.
                RR=Colores[resultStatus*3];
                GG=Colores[resultStatus*3+1];
                BB=Colores[resultStatus*3+2];
                
                // Color.rgb makes the colour fully opaque, replacing any alpha set through
                // colorChanged.
                mPaint.setColor(Color.rgb(RR,GG,BB));
                
      }
    
    
    /**
     * Flipped to false by every width choice and back to true only by slot six of the brush menu.
     */
    private Boolean muestragrosores=true; //para pintar o mostrar opciones de grosores
    /**
     * Flags for the current brush. Each brush tap and the clear button set all four, so after any
     * of these exactly one is true.
     */
    private Boolean plainBrush=true; 
    private Boolean blurBrush=false; 
    private Boolean embossBrush=false; 
    private Boolean eraserBrush=false; 
}
