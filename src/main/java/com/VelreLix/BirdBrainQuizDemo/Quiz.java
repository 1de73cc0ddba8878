/*
 * Full-screen landscape activity that hosts the quiz layout's QuizView and passes it the quiz type
 * and category flag from the launching intent, for example Type 0 and Category false from the
 * menu's quick quiz. Lifecycle callbacks are forwarded to the view, and touch events go to the
 * view's quizThread. When the view sets quitClick, the thread's running flag is cleared and the
 * activity finishes. Music is paused in onPause and rechecked in onResume.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.AudioHelper;
import com.common.PreferencesHandler;
import com.common.Settings;

public class Quiz extends Activity {

	public QuizView quizView;
	/**
	 * Static and filled from Settings, which the menu's onCreate sets up before this activity
	 * starts.
	 */
	public static int screenwidth,screenheight;
	Context mContext;
	boolean continuePlaying;
	
	public Dialog dialog;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(0);
		
		
		screenwidth = Settings.GetSrcWidth();
		screenheight = Settings.GetSrcHeight();
		
		mContext = getApplicationContext();
		
		Bundle extras = getIntent().getExtras(); 
		int type = 0;
		boolean isCategory = false;
		// Without extras the quiz falls back to type 0 and not a category.
		if (extras != null) {
		   type = extras.getInt("Type");		//Type
		   	isCategory = extras.getBoolean("Category");
			
		}
		continuePlaying = true;
		setContentView(R.layout.quizlayout);
	    quizView = (QuizView)findViewById(R.id.quizV);	    
	    quizView.SetQuizType(type, isCategory);
	    quizView.parentActivity = this;
	    
	    Log.i("Quiz Activity", "OnCreate");
	
	}
	
	protected void onRestoreInstanceState (Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// Flags the view when the activity is rebuilt from saved state so it can treat the start
		// as a resume.
		quizView.quizHomeResume = true;
		Log.i("On Restore", "=true");
		
	}
	protected void onSaveInstanceState (Bundle outState){
		super.onSaveInstanceState(outState);
		
	}
	protected void onDestroy(){
		Log.i("Quiz Activity", "onDestroy");
		super.onDestroy();		
		quizView.OnDestroy();		
		
	}
	
	protected void onRestart(){
		Log.i("Quiz Activity", "onRestart");
		super.onRestart();
		quizView.OnRestart();
	
		
	}
	protected void onResume(){
		Log.i("Quiz Activity", "onResume");
		super.onResume();
		
		PreferencesHandler.Load(mContext, Settings.QUIZ_PREF);	//Load preferences
		
		
		if(continuePlaying){
			// This restarts the music that onPause stopped.
			AudioHelper.CheckMusicStatus();	//Resume playing BG music if stopped previously
		}
		if(quizView!=null){
			quizView.OnResume();	
		}	
		
	}
	
	protected void onStart(){
		Log.i("Quiz Activity", "onStart");
		super.onStart();
		
		
	}
	
	protected void onStop(){
		Log.i("Quiz Activity", "onStop");
		super.onStop();
		
	
		
	}
	protected void onPause(){
		Log.i("Quiz Activity", "onPause");
		super.onPause();
		//pause music and resume in onResume
		AudioHelper.pauseMusic();
		quizView.OnPause();
		
		
	}	 
	
	@Override
	protected Dialog onCreateDialog(int id) {
		if(dialog == null){
		dialog = new Dialog(this );
		dialog.setContentView(R.layout.splash);
		}
		
		dialog.setTitle("Loading");
		TextView txt = (TextView)dialog.findViewById(R.id.txtSplash);
		txt.setText("Please Wait...");
		Log.i("Dialog Created", "="+dialog.toString());
		return dialog;
		
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean val;
		
		// Until the view and its thread exist, events get default handling.
		if(quizView == null || quizView.quizThread ==null)
			val = super.onTouchEvent(event);
		else{
			val = quizView.quizThread.onTouchEvent(event);
			// quitClick is read after the thread has handled the event, so the tap that sets it
			// ends the activity at once.
			if(quizView.quitClick){
				quizView.quizThread.running = false;
				finish();
				Log.i("Quiz", "Shoud Finish");
			}
				
		}
		return val;
	}

	@Override
	public void onBackPressed() {
		if(quizView!=null) {
			boolean isLoaded = quizView.isLoaded;
		}
		Log.i("Quiz", "BackPRessed");
		// Default handling finishes this activity; the menu's onResume then hides its loading
		// dialog.
		super.onBackPressed();
	}
	
}
