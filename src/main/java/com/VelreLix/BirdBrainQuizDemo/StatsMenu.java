/*
 * Shows a full-screen, landscape score screen with a "Quick Quiz" row and one row per category
 * read from the database, and lets the user scroll the list by dragging a slider on the right
 * edge. The activity loads bitmaps through a shared decode options object and passes lifecycle
 * events to the inner StatView, which owns the rows, the bitmaps and the database helper. StatView
 * draws in virtual coordinates through Settings.scaleMatrix and then draws the slider in screen
 * pixels. Each draw starts a background task that clamps the slider and posts another redraw, so
 * drawing repeats. Touch drags move sliderY, and cameraY is derived from it through sliderRatio.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.AudioHelper;
import com.common.DatabaseHelper;
import com.common.Settings;
import com.common.Texture;
import com.common.Utility;
import com.common.Vector2;

import java.io.IOException;
import java.io.InputStream;

public class StatsMenu extends Activity{
	/**
	 * Shared by both loadBitmap overloads; onCreate sets it to decode without density scaling into
	 * RGB_565, a 16-bit format with no alpha.
	 */
	public static BitmapFactory.Options sOptions = null;
	StatView statView;
	Context mContext;
	/**
	 * Set true in onCreate; onResume asks AudioHelper to check the music only while it is true.
	 */
	boolean continuePlaying;
	/**
	 * Identity matrix that onDraw reuses to undo the scale matrix before drawing the slider.
	 */
	Matrix unitMatrix;
	private SoundIconManager iconManager;
	
	static {
		sOptions = new BitmapFactory.Options();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mContext = getApplicationContext();
		
		continuePlaying=true;
		iconManager = new SoundIconManager(
				loadBitmap(mContext, R.drawable.soundofficon),
				loadBitmap(mContext, R.drawable.soundonicon),
				loadBitmap(mContext, R.drawable.musicofficon),
				loadBitmap(mContext, R.drawable.musiconicon));

		
		sOptions.inScaled=false;
		sOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// Constructing the view loads its bitmaps and opens the database, so it runs after
		// sOptions is configured above.
		statView = new StatView(mContext,null);

		setContentView(statView);

	
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		
		unitMatrix = new Matrix();
		unitMatrix.reset();
		// Makes the hardware volume keys adjust the music stream while this activity is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	/**
	 * Decodes a raw resource with sOptions and closes the stream in finally even if decoding
	 * throws, ignoring close errors. Returns null when context is null, and BitmapFactory also
	 * gives null for data it can't decode.
	 */
	public Bitmap loadBitmap(Context context, int resId) {
        Bitmap b = null;
        if (context != null) {
            InputStream is = context.getResources().openRawResource(resId);
            try {
                b = BitmapFactory.decodeStream(is, null, sOptions);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }           
        }
        return b;
    }

	/**
	 * When Scale is true and Settings.scaleFactor isn't 1, the decoded bitmap is swapped for a
	 * scaled copy; with a factor of 1.5, a 40x40 image comes back 60x60.
	 */
	public Bitmap loadBitmap(Context context, int resId, boolean Scale) {
        Bitmap b = null;
        if (context != null) {
            InputStream is = context.getResources().openRawResource(resId);
            try {
                b = BitmapFactory.decodeStream(is, null, sOptions);
                if (Settings.scaleFactor != 1.0f && Scale)
                {
                	b=scaleBitmap(b);
                }
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }           
        }
        return b;
    }
	/**
	 * Returns a copy scaled uniformly by Settings.scaleFactor with filtering and recycles src, so
	 * callers must use only the returned bitmap afterwards.
	 */
	public Bitmap scaleBitmap(Bitmap src)
	{
		Matrix matrix = new Matrix();
		int width = src.getWidth();
		int height = src.getHeight();

		
		matrix.postScale(Settings.scaleFactor, Settings.scaleFactor);
		Bitmap retbmp=Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
		src.recycle();
		return retbmp;
		
	}
	protected void onPause() {
		super.onPause();
		statView.OnPause();
		AudioHelper.pauseMusic();
		
	}
	protected void onResume() {
		super.onResume();
		if (continuePlaying)
		{
			AudioHelper.CheckMusicStatus();
		}
		// OnResume resets the view's timer, so the next update's dt leaves out the time spent
		// paused.
		statView.OnResume();
	}
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i("StatsMenu","onDestroy");
		statView.OnDestroy();
		
	}	
	   /**
	    * Compares the default display's width and height: equal sizes give ORIENTATION_SQUARE,
	    * narrower than tall gives portrait, and anything else gives landscape.
	    */
	   public int getScreenOrientation()
	    {
	        Display getOrient = getWindowManager().getDefaultDisplay();
	        int orientation;
	        if (getOrient.getWidth() == getOrient.getHeight()) {
	            orientation = Configuration.ORIENTATION_SQUARE;
	        } else if (getOrient.getWidth() < getOrient.getHeight()) {
	            orientation = Configuration.ORIENTATION_PORTRAIT;
	        } else {
	            orientation = Configuration.ORIENTATION_LANDSCAPE;
	        }
	        return orientation;
	    }
	public class StatView extends View
	{
		private Paint mBitmapPaint;
		private Paint mFontPaint;
		public boolean pause;
		public volatile long time;
		/**
		 * Top of the slider in screen pixels, kept between sliderTopLimit and sliderBottomLimit.
		 */
		float sliderY=0;
		/**
		 * Scroll offset of the list, passed to each row's Draw; touch moves set it to sliderY /
		 * sliderRatio.
		 */
		float cameraY=0;
		float cameraSpeed=0.1f;
		int cameraYUpLimit=0;
		int cameraYDownLimit;
		float sliderBottomLimit=0;
		float sliderTopLimit=0;
		boolean upArrowPress;
		boolean downArrowPress;
		boolean sliderPress;
		int startSlideY=0;
		int oldSlideY=0;
		/**
		 * Slider pixels per unit of camera travel.
		 */
		float sliderRatio;
		public Bitmap BMP_BACK;
		public Bitmap BMP_STAR_FULL;
		public Bitmap BMP_STAR_HALF;
		public Bitmap BMP_STAR_OUTLINE;
		public Bitmap BMP_MEDAL;
		Bitmap slider;
		Bitmap background ;
		Typeface gilFont;
		private DatabaseHelper dbHelper;
		StatScoreItem[] items;
		/**
		 * Starts as the row count from InitCursorForStat. InitView then sets it to rows built plus
		 * one, so the loops run to statScoreLimit-1. Zero means there are no scores.
		 */
		int statScoreLimit;
		Texture noscore;
		
		public StatView(Context context, AttributeSet attrs) {
			super(context,attrs);
			// These five bitmaps are shared by every row and are recycled once in OnDestroy, after
			// the rows are destroyed.
			BMP_BACK = loadBitmap(context,R.drawable.statsbar1);
			BMP_STAR_FULL = loadBitmap(context,R.drawable.star_full1);
			BMP_STAR_HALF = loadBitmap(context,R.drawable.star_half1);
			BMP_STAR_OUTLINE = loadBitmap(context,R.drawable.star_outline1);
			BMP_MEDAL = loadBitmap(context,R.drawable.medal1);
			
			// Only the slider is pre-scaled, because onDraw draws it with an identity matrix
			// instead of the scale matrix.
			slider = loadBitmap(context,R.drawable.menuball1,true);
			if (background == null)
			{
				background = loadBitmap(mContext,R.drawable.menubackground);
			}
			gilFont=Typeface.createFromAsset(context.getAssets(), "fonts/gapstown.ttf");
			gilFont=Typeface.create(gilFont,Typeface.BOLD);
			dbHelper = new DatabaseHelper(context);
			// Failures creating or opening the database are only logged, and construction
			// continues.
			try {
				dbHelper.CreateDatabase();
			} catch (IOException e) {
				Log.i("Error in creating","true");
			}
			
			try {
				dbHelper.OpenDatabase();
			} catch (SQLException e) {
				Log.i("Error in opening","true");
			}
			
			statScoreLimit = dbHelper.InitCursorForStat();
			if (statScoreLimit == 0)
			{
				
				// Drawn centered on the virtual horizontal center, 5 units from the top, only when
				// there are no stats rows.
				noscore = new Texture(loadBitmap(mContext,R.drawable.statsnoscore),Settings.VIRTUAL_CENTER_X,5);
				noscore.isCentered = true;
			}
			
			// Starting point for the dt that each update task measures.
			time = System.currentTimeMillis();
			InitView();
			
		}	
		
		private void InitView()
		{

			
			mBitmapPaint = new Paint();  
			mBitmapPaint.setARGB(255,255,255,255);
			mBitmapPaint.setFilterBitmap(true);
			mBitmapPaint.setAntiAlias(true);
			
			
			
			mFontPaint = new Paint();
			mFontPaint.setARGB(255,255,255,255);
			mFontPaint.setTypeface(gilFont);
			mFontPaint.setAntiAlias(true);
			int size = 16;
			mFontPaint.setTextSize(size);
			// Overrides the white set by setARGB above, so text draws black.
			mFontPaint.setColor(Color.BLACK);
			mFontPaint.setTextAlign(Paint.Align.CENTER);
			
			if (statScoreLimit > 0)
			{
				items = new StatScoreItem[statScoreLimit];
				int counter = 0;
				int catCount;
			
				// A non-empty main cursor adds a "Quick Quiz" row first, reading column 1 as its
				// stars and column 0 as its score, with no medals.
				if (dbHelper.cursor.getCount() > 0) {

					items[counter] = new StatScoreItem(BMP_BACK, BMP_STAR_OUTLINE, BMP_STAR_FULL, BMP_STAR_HALF, BMP_MEDAL);
					items[counter].SetBackPosition(counter);
					items[counter].SetProps(dbHelper.cursor.getInt(1), dbHelper.cursor.getLong(0), "Quick Quiz", 0, 0);
					counter++;
				}

				catCount = dbHelper.categoryCursor.getCount();
				// One row per category cursor entry, filled from the matching dbHelper.statsItems
				// element and placed at the next row index.
				for (int i = 0; i < catCount; i++) {
					items[counter] = new StatScoreItem(BMP_BACK, BMP_STAR_OUTLINE, BMP_STAR_FULL, BMP_STAR_HALF, BMP_MEDAL);
					items[counter].SetBackPosition(counter);					
					items[counter].SetProps(dbHelper.statsItems[i].Stars, dbHelper.statsItems[i].Score, dbHelper.statsItems[i].Title, dbHelper.statsItems[i].Medals, dbHelper.statsItems[i].TotalMedals );

					counter++;
				}
				statScoreLimit = counter+1;
				// statScoreLimit-2 equals rows minus one. With a 70-pixel bar and 10 rows, the
				// list ends at 70+5+9*75=750, and a visible height of 480 leaves 270 to scroll. A
				// list that fits gives zero or less and is clamped to 1.
				cameraYDownLimit = BMP_BACK.getHeight()+5+(statScoreLimit-2)*75-(int)(Settings.GetDestHeight() * Settings.invScaleFactor);
				if (cameraYDownLimit <= 0)
					cameraYDownLimit = 1;
				// With a 480-pixel screen, a 40-pixel slider and a camera range of 270, the ratio
				// is 440/270, about 1.63, so the slider at its bottom maps to cameraY 270.
				if (cameraYDownLimit-cameraYUpLimit > 0)
					sliderRatio =(float) (Settings.GetDestHeight()- slider.getHeight())/(cameraYDownLimit-cameraYUpLimit);
				else
					sliderRatio = 0;
				
				sliderTopLimit = 0;
				// The slider can travel from the top to the screen height minus its own height;
				// this limit is kept at 1 or more.
				sliderBottomLimit =Settings.GetDestHeight()- slider.getHeight();
				if (sliderBottomLimit <= 0)
					sliderBottomLimit = 1;
				}
			
			
		}
		

		void DrawView(Canvas canvas, Paint paint, Paint fontPaint)
		{
			// Draws every row built; when statScoreLimit is 0 the bound is -1 and nothing is
			// drawn.
			for (int i = 0;i < statScoreLimit-1;i++)
			{
				items[i].Draw(cameraY, Settings.GetDestHeight(),canvas, paint, fontPaint);
			}
		}
		@Override
		protected synchronized void onDraw(Canvas canvas)
		{

			// The background, rows and icons use virtual coordinates through the scale matrix.
			canvas.setMatrix(Settings.scaleMatrix);
			
			
			canvas.drawBitmap(background,0, 0,mBitmapPaint);
			DrawView(canvas,mBitmapPaint,mFontPaint);
			iconManager.Draw(canvas,mBitmapPaint);
			if (statScoreLimit == 0)
				noscore.Draw(canvas, mBitmapPaint);
			
			unitMatrix.reset();
			// With the identity matrix, the slider is drawn in screen pixels, 1 pixel in from the
			// right edge.
			canvas.setMatrix(unitMatrix);
			
			
			canvas.drawBitmap(slider, Settings.GetDestWidth()-slider.getWidth()-1, sliderY,mBitmapPaint);
			
			// Each frame starts a task that clamps the slider and posts another invalidate, so
			// onDraw keeps repeating.
			new StatsUpdateAsyncTask().execute((String[])null);
			
		}		
		// The update task runs this on a worker thread. It is synchronized with onDraw and
		// onTouchEvent, which read and move the slider on the UI thread.
		public synchronized void Update(long dt)
		{
			CheckSliderLimit();

		}
		void CheckSliderLimit()
		{
			
			// For example, a sliderY of 500 with a bottom limit of 440 becomes 440.
			if (sliderY > sliderBottomLimit)
			{
				sliderY=sliderBottomLimit;
			}
			if (sliderY < sliderTopLimit)
			{
				sliderY=sliderTopLimit;
			}
		}
		
		public void OnPause()
		{
			pause = true;
		}
		public void OnResume()
		{

			pause = false;
			time = System.currentTimeMillis();
			if (iconManager!=null)
				iconManager.UpdateState();
		}
		
		public void OnDestroy()
		{
			// The rows are destroyed first, then the shared bitmaps they were given are recycled.
			for (int i = 0;i < statScoreLimit-1;i++)
			{
				items[i].Destroy();
			}
			if (!BMP_BACK.isRecycled()) {
				BMP_BACK.recycle();
				BMP_BACK = null;
			}
			if (!BMP_MEDAL.isRecycled()) {
				BMP_MEDAL.recycle();
				BMP_MEDAL = null;
			}
			if (!BMP_STAR_FULL.isRecycled()) {
				BMP_STAR_FULL.recycle();
				BMP_STAR_FULL = null;
			}
			if (!BMP_STAR_HALF.isRecycled()) {
				BMP_STAR_HALF.recycle();
				BMP_STAR_HALF = null;
			}
			if (!BMP_STAR_OUTLINE.isRecycled()) {
				BMP_STAR_OUTLINE.recycle();
				BMP_STAR_OUTLINE = null;
			}
			if (background != null)
			{
				background.recycle();
				background = null;
			}
			if (slider != null)
			{
				slider.recycle();
				slider = null;
			}
			// noscore exists only when there were no scores.
			if (statScoreLimit == 0 && noscore != null)
			{
				noscore.Recycle();
				noscore = null;
			}
			
			if (iconManager != null)
				iconManager.Recycle();
		
			
			Log.i("StatsView","OnDestroy");
			// Finalizes the stats cursor before closing the helper.
			dbHelper.FinalizeStatCursor();
			dbHelper.close();
			
		}
		
		public synchronized boolean onTouchEvent(MotionEvent event) {  
			int action = event.getAction();  
			int x = (int)event.getX();  
			int y = (int)event.getY();  
			
				
			// Converts the screen touch point to virtual coordinates before it is used.
			Vector2 v = Settings.InvertTouchCoord(x,y);
			x=(int)v.x;
			y=(int)v.y;
			
			int slidey=y;
			if (action == MotionEvent.ACTION_DOWN)
			{
				{
					// On press, stores where the finger started and where the slider was, so moves
					// are measured from the start of the drag.
					startSlideY=slidey;
					oldSlideY = (int)sliderY;
				}
			}
			if (action == MotionEvent.ACTION_MOVE) 
			{
				{
					// A press at y 100 with the slider at 50, followed by a move to y 160, puts
					// the slider at 110 before clamping; cameraY then follows as sliderY divided
					// by sliderRatio.
					sliderY=oldSlideY+slidey-startSlideY;
					CheckSliderLimit();
					cameraY=sliderY/sliderRatio;
				}
			}
			if (action == MotionEvent.ACTION_UP)
			{
				upArrowPress = false;
				downArrowPress = false;
				sliderPress = false;
				
				// On release, the point goes to the icon manager for its click check.
				iconManager.CheckClick(x,y);
				
			}
			
			try {
				// Sleeps for Utility.UPDATE_DELAY on each event while holding the view's lock,
				// which spaces out touch handling and holds off onDraw and Update until it
				// returns.
				Thread.sleep(Utility.UPDATE_DELAY);
			} catch (InterruptedException e) {
			}			
			return true;  
		}		
		
	    /**
	     * Measures the time since the previous task, runs Update under the view's lock, then
	     * requests a redraw from the worker thread with postInvalidate.
	     */
	    public class StatsUpdateAsyncTask extends AsyncTask<String, Void, String> {
	    	@Override
	    	protected String doInBackground(String... params) {
	    		
	    		long dt=System.currentTimeMillis()-time;
	    		time=System.currentTimeMillis();
	    		
	    		Update(dt);
				postInvalidate();
	    		
				return null;
			}	
	    }
	}
}
