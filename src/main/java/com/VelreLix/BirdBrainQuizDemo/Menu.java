/*
 * Full-screen landscape main menu that draws its own background, option buttons, help button,
 * sound and music icons and particles on a custom view, and sends taps on them to other screens.
 * onCreate fixes landscape dimensions, sets up Settings and audio, builds MenuView (which also
 * creates the dust manager) and then the buttons, so touch handling and drawing rely on all of
 * these existing. Each onDraw starts an UpdateAsyncTask that advances the particles on a worker
 * thread and posts another redraw, which makes a continuous animation loop guarded by the view's
 * monitor. A tap is mapped through Settings.InvertTouchCoord and hit-tested against the buttons in
 * array order. Depending on the button, it starts a child activity behind a shared loading dialog,
 * finishes the menu, or opens a store page. Bitmaps come through loadBitmap, which either
 * pre-scales them or leaves scaling to a canvas matrix in onDraw.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AudioHelper;
import com.common.ParticleEmitter;
import com.common.PreferencesHandler;
import com.common.Settings;
import com.common.Texture;
import com.common.Utility;
import com.common.Vector2;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;

public class Menu extends Activity implements AdListener{
	/**
	 * Static, so the options set in onCreate persist for every later loadBitmap call in the
	 * process.
	 */
	public static BitmapFactory.Options sOptions = new BitmapFactory.Options();		//global bitmap options used when loading bitmap
	public Button[] buttons;
	
	int touchX, touchY;
	MenuView view;
	ImageView viewMenu;
	Paint mBitmapPaint;
	Context mContext; 
	DustManager dustManager;	
	public Dialog dialog;
	Dialog helpDialog;	
	boolean continuePlaying;
	
	private int screenheight, screenwidth;
    private InterstitialAd interstitialAd;
   	    
    float aspectRatio;
    float normalAspectRatio;
                     
    View v;    
    /**
     * The shown touch handler only ever sets this to false.
     */
    boolean touchPress;		//if true, draw a part of menu view showing the touch spot
    
    
    //OPTION                                  							    					 
	final int QUICK_QUIZ = 1;
	final int CREDITS = 2;
	final int CATEGORIES = 3;
	final int STATS = 4;	
	final int EXIT = 5;
	final int BUY = 6;
			
	/**
	 * Sizes the buttons array and bounds the hit-test loop, so the option constants must stay
	 * contiguous from 1 up to BUY; an option numbered above BUY would fall outside the array.
	 */
	final int optionCount = BUY;	
	
	Button helpButton;	
	SoundIconManager iconManager;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent intent = this.getIntent();
		Uri uri = intent.getData();
		try{
			EasyTracker.getInstance().setContext(this);	//Setting up Analytics
		    EasyTracker.getInstance().activityStart(this);
		    // A launch URI with a utm_source parameter sets the campaign from the URI path;
		    // otherwise a referrer parameter is recorded. Any exception from the tracker is
		    // swallowed so analytics cannot stop startup.
		    if(uri != null){
			    if(uri.getQueryParameter("utm_source")!=null)
			    	EasyTracker.getTracker().setCampaign(uri.getPath());
			    else if(uri.getQueryParameter("referrer")!=null)
			    	 EasyTracker.getTracker().setReferrer(uri.getQueryParameter("referrer"));
		    }
		}catch(Exception ex){
			
		}
       
        screenwidth = getWindowManager().getDefaultDisplay().getWidth();
		screenheight =getWindowManager().getDefaultDisplay().getHeight();
		
		
		// MAKE SURE THE DIMENSIONS ARE THE LANDSCAPE ONES
		if(screenwidth < screenheight){
			int temp = screenheight;
			screenheight = screenwidth;
			screenwidth = temp;
		}
		
	      
        normalAspectRatio = (3/2.0f);
        // With 800x480 this gives about 1.667, against the 1.5 reference ratio.
        aspectRatio = (float)screenwidth/screenheight;
       
       
        Settings.Init(screenwidth, screenheight);
        Log.i("Settings is scaling allowed(matrix used when not alloweD)", "="+Settings.isScalingAllowed());
        Log.i("scaleFactor", "="+Settings.scaleFactor);
		mContext = getApplicationContext();

		continuePlaying = true;	
		TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);      
		  
		//check iso 2 code
		String serial = tMgr.getNetworkCountryIso();
		if(Settings.DEBUG)
			Log.i("Menu", "Serial="+serial);

		
		AudioHelper.Load(mContext);
		iconManager = new SoundIconManager(loadBitmap(mContext, R.drawable.soundofficon), loadBitmap(mContext,R.drawable.soundonicon), loadBitmap(mContext,R.drawable.musicofficon), loadBitmap(mContext,R.drawable.musiconicon));
       	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//Setting the options of bitmap loading
      	sOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		sOptions.inScaled = false;
	
		view = new MenuView(mContext);
		setContentView(view);
		// 0 is the landscape orientation constant, matching the swapped dimensions.
		setRequestedOrientation(0);	
	
		
		// ================CREATE BUTTONS FOR THE MENU OPTIONS================
		
		InitOption();
		
		
		
    }
    
    void InitOption(){
    	int x, y;
		
    	// Each option's button lives at index constant minus one, so CheckMenuClick can return
    	// index plus one and have it equal the option constant.
    	buttons = new Button[optionCount];
    	
    	x = 250;
    	y = 170;
		// Positions are in the same coordinate space as the touch points after
		// Settings.InvertTouchCoord.
		buttons[QUICK_QUIZ - 1] = new Button(loadBitmap(mContext, R.drawable.menu_quick), x, y);
		buttons[QUICK_QUIZ -1].SetCentered(true);
		buttons[CATEGORIES - 1] = new Button(loadBitmap(mContext, R.drawable.menu_category),380,95);
		buttons[CATEGORIES -1].SetCentered(true);
		buttons[STATS - 1] = new Button(loadBitmap(mContext, R.drawable.menu_scores),110,80); //Bitmap image, x, y
		buttons[STATS -1].SetCentered(true);
		buttons[CREDITS - 1] = new Button(loadBitmap(mContext, R.drawable.menu_credit), 80, 220);
		buttons[CREDITS -1].SetCentered(true);
		buttons[EXIT - 1] = new Button(loadBitmap(mContext, R.drawable.menu_exit),390,270);
		buttons[EXIT -1].SetCentered(true);
		buttons[BUY - 1] = new Button(loadBitmap(mContext, R.drawable.menu_buy), 220,250);
		buttons[BUY -1].SetCentered(true);
		
		// The help button is not in the options array, so it is drawn and hit-tested separately.
		helpButton = new Button(loadBitmap(mContext, R.drawable.question), 400, 160);
			
    }
  
    /**
     * Builds a fresh dialog on every help tap; its OK button only dismisses it.
     */
    private void InitHelpDialog(){    			
		helpDialog = new Dialog(this );	
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);               
		helpDialog.setContentView(R.layout.helpdialog);	 			
		helpDialog.setCancelable(true);			
		helpDialog.show();			
		
		android.widget.Button helpBtn = (android.widget.Button)helpDialog.findViewById(R.id.buttonHelpOk);
		helpBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				helpDialog.dismiss();
			}
			
		});
    }
    //=================CHECK THE BUTTON CLICK AND RETURN A NUMBER EQUAL TO 
    //THE INDEX OF BUTTON CLICKED PLUS ONE================
    
    
    int CheckMenuClick(final int x,final int y){   	
    	// Buttons are tested in array order and the first hit wins. For example, a tap inside
    	// buttons[2] returns 3, which equals CATEGORIES.
    	int result = -1;
    	for (int i = 0; i < optionCount; i++) {
			if(buttons[i].CheckClick(x, y)){
				result = i+1;
				return result;
			}
				
		}
    	// The help button is checked only when no option was hit, and the result stays -1 so the
    	// switch in onTouchEvent takes no action.
    	if(helpButton.CheckClick(x, y)){
    		InitHelpDialog();
    		
    	}
    	return result;
    }
    
    
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int)event.getY();
		touchX = x;
		touchY = y;
		
		//CONVERT THE COORDINATES FOR THE NEW SCREEN SIZE
		Vector2 v = Settings.InvertTouchCoord(x, y);
		x = (int)v.x;
		y = (int)v.y;
		
	
		if(action == MotionEvent.ACTION_DOWN){
			touchPress = false;
			// Locks the view, the same monitor held by onDraw and Update, so adding dust cannot
			// overlap the worker thread updating it.
			synchronized (view) {
				dustManager.AddParticles(x, y);
			}
		}
		if(action == MotionEvent.ACTION_UP){
			int optionClicked;
			touchPress = false;
			optionClicked = CheckMenuClick(x, y);
			//====CHECK IF CLICKED ON A OPTION BUTTON
			switch (optionClicked) {
			case QUICK_QUIZ:{
				
				Intent quickQuiz = new Intent(mContext, Quiz.class);
				quickQuiz.putExtra("Category", false);	//for quick quiz
				quickQuiz.putExtra("Type",0);//for random all questions should be loaded
				
				// Every child screen uses request code 1. The loading dialog shown next stays up
				// until this activity resumes and onResume hides it.
				startActivityForResult(quickQuiz, 1);
				// showDialog(0) makes the platform call onCreateDialog once for id 0 and reuse the
				// result, which also fills the dialog field read just below.
				showDialog(0);
				
				dialog.show();        
				Log.i("Dialog Showing", "="+dialog.isShowing());
				
			}break;
			case CATEGORIES:{
				Intent categoryWindow = new Intent(mContext, CategoryMenu.class);										
				startActivityForResult(categoryWindow, 1);
				showDialog(0);
				Log.i("Dialog Showing", "="+dialog.isShowing());

			}break;
			case STATS:{
				Intent statWindow = new Intent(mContext, StatsMenu.class);
				startActivityForResult(statWindow, 1);
				showDialog(0);

				Log.i("Dialog Showing", "="+dialog.isShowing());
			}break;
			case CREDITS:{
				Intent creditWindow = new Intent(mContext, CreditsMenu.class);
				
				startActivityForResult(creditWindow, 1);
				showDialog(0);
			}break;
			
			case EXIT:{
				this.finish();
			}break;
			case BUY:{
				// Opens the store page through ACTION_VIEW, leaving the menu running underneath.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.VelreLix.BirdBrainQuizPro"));
				startActivity(intent);
			}break;
			default:
				break;
			}		
			
			Log.i("MenuTouch", "touch x="+x+";touch y="+y);
			// The sound and music icons are hit-tested on every release, whatever option was hit.
			iconManager.CheckClick(x, y);
		}
		
		
		
		
		// The UI thread sleeps for Utility.UPDATE_DELAY on each touch event before default
		// handling.
		try {
			Thread.sleep(Utility.UPDATE_DELAY);
		} catch (InterruptedException e) {
		}
		
		return super.onTouchEvent(event);		
	}
    
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// One Dialog instance is reused, and the text is reset on every creation call.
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
    
     
    //===========HIDE THE DIALOGBOX WHICH WAS SHOWN START FOR A NEW QUIZ PAGE========
    
    protected void onResume() {
    	
        super.onResume();
        view.Resume();
		// Returning from a child screen hides the loading dialog that was shown when that screen
		// was launched.
		if(dialog!=null){
			if(dialog.isShowing())
				dialog.hide();
		}
        PreferencesHandler.Load(mContext, Settings.QUIZ_PREF);
        		
    	if(iconManager !=null)
    		iconManager.UpdateState();
    	// continuePlaying is set true in onCreate, so the music check runs on every resume.
    	if(continuePlaying)
    		AudioHelper.CheckMusicStatus();
    	
    }
    protected void onPause() {  
        super.onPause(); 
        AudioHelper.pauseMusic();
    }
    
    
    protected void onDestroy() {
    	
    	super.onDestroy();    	
    	if(Settings.DEBUG)
    		 Log.i("Menu", "OnDestroy");
    	if(interstitialAd !=null)
    		interstitialAd.stopLoading();
    	
        // Music is paused before the audio helper is released.
        AudioHelper.pauseMusic();
        AudioHelper.release();
        if(dialog!=null)
        	dialog.dismiss();
        
        if(iconManager !=null)
        	iconManager.Recycle();
        
        try{
        	 EasyTracker.getInstance().activityStop(this);
        }catch(Exception ex){
        	
        }
        // Drops the cached id 0 dialog so the platform no longer holds it after this activity is
        // destroyed.
        removeDialog(0);
    }
     
   
    
    
    public Bitmap loadBitmap(Context context, int resourceId)	 
   {
		InputStream is;
		Bitmap bitmap = null;

        // A null context yields a null bitmap, which later code such as InitParticleSystem does
        // not expect.
        if (context != null)
        {
            is = context.getResources().openRawResource(resourceId);

            try
            {
            	bitmap = BitmapFactory.decodeStream(is, null, sOptions);
            	
            	// When scaling is allowed each bitmap is resized once here. Otherwise onDraw
            	// applies Settings.scaleMatrix to the whole canvas, so one of the two paths
            	// scales, never both.
            	if(Settings.scaleFactor !=1.0f && Settings.isScalingAllowed()){  //just scale the bitmap           	
            		bitmap = scaleBitmap(bitmap);
            	}	            	
            	
            }
         finally
         {
            try
            {
                is.close();
                is = null;
            }
            catch(IOException e)
            {
                // Ignore.
            }
         }
        }

	     return bitmap;
   }
   
   
   public Bitmap scaleBitmap(Bitmap src){
   	Bitmap dest;
   	Matrix matrix = new Matrix();
   	
   	
   	int width = src.getWidth();
   	int height = src.getHeight();
   	
   	
   	matrix.postScale(Settings.scaleFactor, Settings.scaleFactor);
   	// Filtering is on; for example, a 100x50 source with scaleFactor 1.5 gives a 150x75 bitmap.
   	dest = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
   	
   	return dest;
   	

   }
   
   public class MenuView extends View 
    {
    			     			
    	
    	 /**
    	  * A new instance runs per frame: it measures the elapsed time since the last update,
    	  * advances the particles, then posts a redraw that starts the next task.
    	  */
    	 public class UpdateAsyncTask extends AsyncTask<String, Void, String> {
    		  
    		@Override
    		protected String doInBackground(String... arg0) {
    		    		// time is also reset in the constructor and in Resume, so the first dt
    		    		// does not include the time the view was away.
    		    		long dt = System.currentTimeMillis() - time;
    				time = System.currentTimeMillis();
    				Update(dt);
    			  postInvalidate();
    			  
    			  return null;
    		}
    		   
    	}
    	 
   
   		boolean isResumeAvailable;
   		int particleCount = 5;
    	
    	ParticleEmitter menuEmitter;
    	
    	Texture back;
    	Bitmap Dust;
    	Bitmap touchSpot;
    	Bitmap menuParticle;
   
    	long time;
    	boolean pause;
    	
        public MenuView(Context context) 
        {
            super(context);
           
            mBitmapPaint = new Paint();
            mBitmapPaint.setARGB(255, 255, 255, 255);
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setAntiAlias(true);

            // Creating the view also sets the shared paint and dustManager, which onTouchEvent and
            // onDraw use afterwards.
            back = new Texture(loadBitmap(context, R.drawable.mainmenu), 0, 0);           
                                     
                                
            touchSpot =  loadBitmap(context, R.drawable.touchspot1);
           
            time = System.currentTimeMillis();
            
            pause =false;
        
            
            Dust = loadBitmap(mContext, R.drawable.dustparticle);
            dustManager = new DustManager(Dust);
            
            //initializing particle system  ----
            
            InitParticleSystem();
           

            
        }
       
        
     
        
		@Override
		protected synchronized void onDraw(Canvas canvas) {
			
			super.onDraw(canvas);
			// This pairs with loadBitmap: unscaled bitmaps are drawn through the scaling matrix.
			if(!Settings.isScalingAllowed()){	
				canvas.setMatrix(Settings.scaleMatrix);
			}
			
			back.Draw(canvas, mBitmapPaint);
			
			// Drawing order sets layering: background, buttons, help, icons, menu particles, touch
			// spot, then dust on top.
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].Draw(canvas, mBitmapPaint);
			}
		
			helpButton.Draw(canvas, mBitmapPaint);
			
			iconManager.Draw(canvas, mBitmapPaint);
			
			if(menuParticle!=null)
				menuEmitter.Display(canvas, mBitmapPaint);

			if(touchPress && touchSpot != null){
				canvas.drawBitmap(touchSpot, Settings.ConvertFloat(touchX), Settings.ConvertFloat(touchY) , mBitmapPaint);
			}
			
			dustManager.Draw(canvas, mBitmapPaint);		
			
			
	    	// This starts the next animation step, so redraws continue for as long as the view
	    	// keeps drawing.
	    	new UpdateAsyncTask().execute((String)null);
			
	    	
		}

		 // The update task runs this on a worker thread. It is synchronized with onDraw and with
		 // the touches that add dust, which use the same particles on the UI thread.
		 public synchronized void Update(long dt)
	    {

         // Update the particle engine 
         menuEmitter.Update(dt);
         
         dustManager.Update(dt);        		

	    }
				
		
   
		/**
		 * Recycled bitmaps are nulled so the null checks in onDraw skip them.
		 */
		public void Destroy(){
			back.Recycle();
			
			//release memory of particles if any used		
			if(menuParticle!=null){
				menuParticle.recycle();
				menuParticle =null;
			}

			
			if(touchSpot!=null){
				touchSpot.recycle();
				touchSpot = null;
			}
		}
		
		
		
        public void Resume()
        {
            // Resetting also restarts the elapsed-time base for the next Update.
            if(menuEmitter != null)	
            {
            	menuEmitter.Reset(true);
                time = System.currentTimeMillis();
            }
        }
        
        void InitParticleSystem(){      
        		  	
     	   // The emitter and particle bitmap are created only once, so a repeat call just
     	   // reapplies the settings.
     	   if(menuEmitter == null)
     	   		menuEmitter = new ParticleEmitter(particleCount);
     	   
     	   menuEmitter.display = true;
     	   menuEmitter.width = screenwidth;
     	   menuEmitter.height = screenheight;
        	   
     	   if(menuParticle == null)
     		   menuParticle = loadBitmap(mContext, R.drawable.menu_particle1);
     	   
     	   menuEmitter.bmp = menuParticle;  
     	   menuEmitter.autoReset = true;
     	   
     	   menuEmitter.speedX = 0.05f;
     	   menuEmitter.speedY = -0.02f;
     	   
     	   // The emitter takes its particle size from the bitmap, so the bitmap must have loaded
     	   // by this point.
     	   menuEmitter.texHeight= menuParticle.getHeight();
     	   menuEmitter.texWidth = menuParticle.getWidth();
     	   
     	   menuEmitter.Reset(true);
     	   
        }
     	

        
    }



	@Override
	public void onDismissScreen(Ad arg0) {
	}



	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}



	@Override
	public void onLeaveApplication(Ad arg0) {
	}



	@Override
	public void onPresentScreen(Ad arg0) {
	}



	@Override
	public void onReceiveAd(Ad arg0) {
	}
}
