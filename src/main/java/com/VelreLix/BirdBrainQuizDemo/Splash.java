/*
 * Full-screen landscape start-up screen. It sets up the shared screen settings from the display
 * size, loads preferences and audio, and shows the scaled splash image. After a two-second
 * background wait it opens Menu for a result. It stays behind Menu and finishes once Menu returns
 * OK or cancelled, so leaving the menu also closes this screen.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.common.AudioHelper;
import com.common.PreferencesHandler;
import com.common.Settings;

public class Splash extends Activity

{
	AudioHelper audio;
	Context mContext;
	boolean continuePlaying;
	/**
	 * These decode options are static so other code can reuse them, and onCreate sets them to
	 * RGB_565 with no density scaling.
	 */
	public static BitmapFactory.Options sOptions = new BitmapFactory.Options();
	long waitTime;
	private int screenwidth,screenheight;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// These sizes follow the current orientation, which can still be portrait here because
		// landscape is only requested near the end of onCreate.
		screenwidth= getWindowManager().getDefaultDisplay().getWidth();
		screenheight=getWindowManager().getDefaultDisplay().getHeight();
		mContext = this.getApplicationContext();
		
		PreferencesHandler.Load(mContext,"Music");
		
		// always treat the screen as landscape
		if(screenwidth< screenheight){
			int temp = screenheight;
			screenheight=screenwidth;
			screenwidth=temp;
		}
		// Settings.Init computes scaleFactor from the landscape size, and ScaleSplash depends on
		// that value, so Init must run before it.
		Settings.Init(screenwidth,screenheight);
		Log.i("Settings is scaling allowed(matrix used when not alloweD)","="+Settings.isScalingAllowed());
		Log.i("scaleFactor","="+Settings.scaleFactor);
		
		continuePlaying = true;
		AudioHelper.Load(mContext);
		// this will check if music is presently playing
		AudioHelper.CheckMusicStatus();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		AudioHelper.FirstStart();
		
		// options for display images without scaling to device resolution
		sOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		sOptions.inScaled = false;
		
		setContentView(R.layout.firstscreen);
		// This call has to come after setContentView because it looks up imageSplash in that
		// layout.
		ScaleSplash();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		waitTime = 2000 ;
		// The sleep runs off the UI thread so the splash keeps drawing. onPostExecute then runs
		// back on the UI thread to start Menu.
		new TimedWait().execute((String[])null);
	}
	
	private void ScaleSplash()
	{
		Matrix mtrx = new Matrix();
		// With scaleFactor 1.5, an image 480 units wide is drawn 720 pixels wide. The MATRIX scale
		// type makes the view use this matrix instead of fitting the image itself.
		mtrx.postScale(Settings.scaleFactor,Settings.scaleFactor);
		
		ImageView im = (ImageView)findViewById(R.id.imageSplash);
		im.setImageMatrix(mtrx);
		im.setScaleType(ScaleType.MATRIX);
		im.invalidate();
	}
	

	
	class TimedWait extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
		
			try { 
				Thread.sleep(waitTime);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Intent i = new Intent(mContext, Menu.class);
	    	// Request code 1 is never checked in onActivityResult, so any OK or cancelled result
	    	// from Menu closes the splash.
	    	startActivityForResult(i,1);
		}
	}
	
	

	// when this Activity wants to close, when the game is finished
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// to close the splash screen later when game is finished
		if ((resultCode == RESULT_OK) || (resultCode == RESULT_CANCELED))
			finish();
	}
}
