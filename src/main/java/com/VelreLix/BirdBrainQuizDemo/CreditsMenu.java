/*
 * Shows a full-screen landscape credits screen. The activity loads the sound and music icons, then
 * installs a custom view that draws a scaled background, four heading and text pairs, and the
 * icons. Each onDraw starts an AsyncTask that measures elapsed time, calls Update and posts
 * another invalidate, so the view keeps redrawing while it is shown. Touch releases go to the icon
 * manager. Music is paused in onPause and rechecked in onResume.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.AudioHelper;
import com.common.CanvasTextObject;
import com.common.Settings;
import com.common.Utility;

import java.io.IOException;
import java.io.InputStream;

public class CreditsMenu extends Activity 
{
    CreditsView creditView;
    private SoundIconManager iconManager;
    Context mContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                 	              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext=getApplicationContext();
        
        continuePlaying=true;
        
        // These icons are decoded before sOptions is configured below, so they use whatever
        // options sOptions holds at this point.
        iconManager=new SoundIconManager(loadBitmap(mContext, R.drawable.soundofficon),
     		   loadBitmap(mContext, R.drawable.soundonicon),
  		   loadBitmap(mContext, R.drawable.musicofficon),
  		   loadBitmap(mContext, R.drawable.musiconicon));
        
        // Must run before CreditsView is constructed, because its back field is decoded through
        // loadBitmap with these options: no density scaling, stored as RGB_565.
        sOptions.inScaled=false;
		sOptions.inPreferredConfig=Bitmap.Config.RGB_565;
        
        creditView=new CreditsView(mContext,null);
        setContentView(creditView);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    /**
     * Returns null when no context is given. Otherwise it decodes the raw resource with the shared
     * sOptions and always closes the stream, ignoring a failed close.
     */
    public Bitmap loadBitmap(Context mContext,int resID)
	{
		Bitmap bitmap=null;
		
		if(mContext!=null)
		{
			InputStream is=mContext.getResources().openRawResource(resID);
			try
			{
				bitmap=BitmapFactory.decodeStream(is, null, sOptions);
			}
			finally
			{
				try
				{
					is.close();
				}
				catch(IOException e)
				{				
				}
			}
		}
		return bitmap;
	}
	
	public static BitmapFactory.Options sOptions=new BitmapFactory.Options();
	
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	creditView.OnDestroy();
    }
    
    boolean continuePlaying;
    
    protected void onPause()
    {
    	super.onPause();
    	
    	AudioHelper.pauseMusic();
    }
    
    protected void onResume()
    {
    	super.onResume();
    	
    	// continuePlaying is set true in onCreate, so each resume asks AudioHelper to recheck the
    	// music status.
    	if(continuePlaying)
    	{
		    AudioHelper.CheckMusicStatus();
    	}
    }
    
    public class CreditsView extends View 
    {
        
        public Bitmap back = loadBitmap(CreditsMenu.this.mContext,R.drawable.menubackground);
        private Paint mBitmapPaint;
        private Paint mFontPaint;
        CanvasTextObject[] headings;
        CanvasTextObject[] texts;
        
        Typeface gilFont;
        
        /**
         * The bold font must exist before InitPaint puts it on mFontPaint, and InitPaint must run
         * before InitText, since every text object is built with that paint. time is seeded so the
         * first dt counts from construction.
         */
        public CreditsView(Context context, AttributeSet attrs) 
        {
            super(context, attrs);
            gilFont=Typeface.createFromAsset(context.getAssets(), "fonts/gapstown.ttf");
            gilFont=Typeface.create(gilFont, Typeface.BOLD);
            time=System.currentTimeMillis();
            
            InitPaint();
            InitText();
        }
        
        private void InitText()
        {
        	// Heading i is drawn with text i, each text 16 units below its heading to match the
        	// 16-unit text size. For example, the heading at y 40 has its text at 56. On screen
        	// the pairs stack at 40, 80, 120 and 180, although slots 1 and 2 are out of that order
        	// in the array.
        	headings=new CanvasTextObject[4];
        	texts=new CanvasTextObject[4];
	        
	        headings[0]=new CanvasTextObject("Concept:", 100, 40, mFontPaint);
	        headings[1]=new CanvasTextObject("Design:", 100, 120, mFontPaint);
	        headings[2]=new CanvasTextObject("Programmer:",100,80,mFontPaint);
	        headings[3]=new CanvasTextObject("Sound & Music: ",100,180,mFontPaint);
	        
	        texts[0]=new CanvasTextObject("Alex Morgan",100,56,mFontPaint);
	        texts[1]=new CanvasTextObject("Alex Morgan\nJamie Carter",100,136,mFontPaint);
	        texts[2]=new CanvasTextObject("Jamie Carter",100,96,mFontPaint);
	        texts[3]=new CanvasTextObject("Public domain Sounds in\n"
	        	 +" * www.Soundbible.com *\n"
	        	 +" * www.Soundjay.com *",100,196,mFontPaint);
        }
        
        private void InitPaint()
        {
            mBitmapPaint = new Paint();
            
            mBitmapPaint.setARGB(255, 255, 255, 255);
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setAntiAlias(true);
            
            mFontPaint = new Paint();
            mFontPaint.setARGB(255, 255, 255, 255);
            mFontPaint.setTypeface(gilFont);
            mFontPaint.setAntiAlias(true);
            mFontPaint.setTextSize(16);
            mFontPaint.setColor(Color.WHITE);
            mFontPaint.setTextAlign(Align.LEFT);
        }

        
        @Override 
        protected void onDraw(Canvas canvas)
        {
        	// Drawing uses the Settings.scaleMatrix space, and touch coordinates are likewise
        	// passed through Settings.InvertTouch before hit testing.
        	canvas.setMatrix(Settings.scaleMatrix);
        	
        	canvas.drawBitmap(back, 0, 0, mBitmapPaint);
        	
        	DrawView(canvas, mBitmapPaint, mFontPaint);
        	
        	iconManager.Draw(canvas, mBitmapPaint);
        	
        	// A task started on every frame drives the loop: its postInvalidate schedules the next
        	// onDraw, which starts the next task.
        	new CreditsUpdateAsyncTask().execute((String[])null);
        }
        
        long time;
        void Update(long dt)
        {
        	
        }
        
        private void DrawView(Canvas canvas,Paint mBitmapPaint,Paint mFontPaint)
        {
        	for(int i=0;i<4;i++)
        	{
		        headings[i].Draw(canvas);
	        	texts[i].Draw(canvas);
        	}
        }
        
        public void OnDestroy()
    	{
    		if(iconManager!=null)iconManager.Recycle();
    	}
        
        @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
		    int action=event.getAction();
		    int rx=(int)event.getX();
		    int ry=(int)event.getY();	
		    int x=Settings.InvertTouch(rx);
		    int y=Settings.InvertTouch(ry);
		    // Only ACTION_UP reaches the icons, so a press toggles once, on release. Every event
		    // then sleeps the calling thread for Utility.UPDATE_DELAY and returns true, consuming
		    // the whole gesture.
		    if(action==MotionEvent.ACTION_UP)
		    {
		    	iconManager.CheckClick(x, y);
		    }
		    try
		    {
			    Thread.sleep(Utility.UPDATE_DELAY);
		    }
		    catch(InterruptedException ex){	    	
		    }
		    
		    return true;    	
	    }
        
        public class CreditsUpdateAsyncTask extends AsyncTask<String, Void, String> 
        {
            
            @Override
            protected String doInBackground(String... strs) 
            {            	
            	// Milliseconds since the previous frame, or since construction for the first one.
            	// For example, time 1000 and now 1016 give dt 16, and time is then reset.
            	long dt=System.currentTimeMillis()-time;
            	time=System.currentTimeMillis();
            	
            	Update(dt);
            	
        		postInvalidate();
            	
                return null;

            }
        }
    }
}
