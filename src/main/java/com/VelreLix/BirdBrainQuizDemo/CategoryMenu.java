/*
 * Shows a full-screen landscape menu of quiz categories read from the database, and starts the
 * Quiz activity for the tile the user taps. Each tile is a placard with the category name,
 * blinking eyes, a lock icon and an unlock progress bar. The activity sets up screen settings,
 * audio and the sound icons, then hosts CategoryView, which loads bitmaps, builds the tiles in
 * InitMenu and runs a redraw loop. Each onDraw starts an UpdateCategoryAsyncTask that advances
 * animations on a worker thread and posts the next invalidate. Dragging vertically moves a slider,
 * and its position divided by sliderRatio becomes the scroll offset cameraY, which Update, onDraw
 * and onTouchEvent share under the view's lock.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.AudioHelper;
import com.common.DatabaseHelper;
import com.common.PartTexture;
import com.common.PreferencesHandler;
import com.common.Settings;
import com.common.Texture;
import com.common.TextureAnimation;
import com.common.Utility;
import com.common.Vector2;

import java.io.IOException;
import java.io.InputStream;

public class CategoryMenu extends Activity{
	/**
	 * Shared decode options used by every loadBitmap overload; being static, the values set in
	 * onCreate stay in place for later activity instances.
	 */
	public static BitmapFactory.Options sOptions = new BitmapFactory.Options();
	
	CategoryView categoryView;
	private int screenwidth;
    private int screenheight;
    
    /**
     * When true, onResume asks AudioHelper to check the music status; it is set once in onCreate
     * and not cleared here.
     */
    boolean continuePlaying;
    private Context mContext;
    /**
     * Single loading dialog, built lazily by onCreateDialog and hidden again in onResume after
     * returning from a quiz.
     */
    public Dialog dialog;
    
    private SoundIconManager iconManager;
	
	DustManager dustManager;
	
	Matrix unitMatrix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Force the orientation to landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		mContext = this.getApplicationContext();	
		
		// Reads the display size; the swap below makes w the long side even if the window still
		// reports portrait before the landscape request takes effect.
		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		if (w<h)
		{
			//Make sure the width is the longer side.
			int temp;
			temp = w;
			w = h;
			h = temp;

		}
		
		
		// Settings must be initialised before the view is built, because CategoryView reads screen
		// sizes, scale factors and conversions from it.
		Settings.Init(w, h);
		
		//Load sound and music
		AudioHelper.Load(mContext);
		continuePlaying = true;
		
		//Load all sound/music icon bitmap.
		iconManager = new SoundIconManager(loadBitmap(mContext,R.drawable.soundofficon),
				 loadBitmap(mContext,R.drawable.soundonicon),
				 loadBitmap(mContext,R.drawable.musicofficon),
				 loadBitmap(mContext,R.drawable.musiconicon));
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// RGB_565 stores 16 bits per pixel without alpha, and inScaled false keeps decoded pixel
    	// sizes equal to the resource files instead of adjusting for screen density.
    	sOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    	sOptions.inScaled = false;
    	// The view gets the application context; building it loads all bitmaps and opens the
    	// database, so it must come after Settings.Init and AudioHelper.Load.
    	categoryView = new CategoryView(mContext, null);
        
    	unitMatrix = new Matrix();
    	unitMatrix.reset();
        setContentView(categoryView);
    }
    
    
    /**
     * Decodes a raw resource at its file size, without scaling; returns null when context is null,
     * and ignores a failure to close the stream.
     */
    public Bitmap loadBitmap(Context context, int resourceId) {
        Bitmap bitmap = null;
        if (context != null) {
            final InputStream is =
                    context.getResources().openRawResource(resourceId);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, sOptions);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        return bitmap;
    }
    
    /**
     * Decodes a resource and, when Settings.scaleFactor is not 1 and scaling is allowed, stretches
     * its width by scaleFactor and its height to exactly destHeight.
     */
    public Bitmap loadBitmap(Context context, int resourceId, int destHeight) {
        Bitmap bitmap = null;
        if (context != null) {
            InputStream is = context.getResources().openRawResource(resourceId);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, sOptions);
                //Scale the image to a predefined size.
                if (Settings.scaleFactor!=1.0f && Settings.isScalingAllowed())
                {
                	bitmap = scaleBitmap(bitmap, destHeight);
                }
                
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        return bitmap;
    }
    
    
    /**
     * Decodes a resource and scales it uniformly by Settings.scaleFactor when Scale is true and
     * the factor is not 1; unlike the destHeight overload it does not check isScalingAllowed.
     */
    public Bitmap loadBitmap(Context context, int resourceId, boolean Scale) {
        Bitmap bitmap = null;
        if (context != null) {
            final InputStream is = context.getResources().openRawResource(resourceId);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, sOptions);
                //Scale the image to a predefined size.
                if (Settings.scaleFactor!=1.0f && Scale)
                {
                	bitmap = scaleBitmap(bitmap);
                }
                
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        return bitmap;
    }
    
    
    /**
     * Returns a copy scaled uniformly by Settings.scaleFactor and recycles src, so the caller must
     * use only the returned bitmap, e.g. 100x40 at factor 1.5 becomes 150x60.
     */
    public Bitmap scaleBitmap(Bitmap src)
    {
    	Matrix matrix = new Matrix();
    	int width = src.getWidth();
    	int height = src.getHeight();
    	
    	matrix.postScale(Settings.scaleFactor, Settings.scaleFactor);
    	Bitmap dest = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    	src.recycle();
    	return dest;
    }
    
    
    /**
     * Width follows scaleFactor while height is forced to destHeight, e.g. a 20x300 bar with
     * factor 1.5 and destHeight 400 becomes 30x400 (height factor 1.333); src is left unrecycled.
     */
    public Bitmap scaleBitmap(Bitmap src, int destHeight)
    {
    	Matrix matrix = new Matrix();
    	int width = src.getWidth();
    	int height = src.getHeight();
    	
    	float heightFactor = (float)destHeight/(float)height;
    	matrix.postScale(Settings.scaleFactor, heightFactor);
    	Bitmap dest = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    	return dest;
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // The dialog and its splash layout are created only once; the title and text below are
        // reset on each call.
        if (dialog == null)
        {
        	dialog = new Dialog(this);  
        
          dialog.setContentView(R.layout.splash);
        }
        dialog.setTitle("Loading");
        TextView t = (TextView)dialog.findViewById(R.id.txtSplash);
        t.setText("Please Wait...");
        Log.i("Dialog Created", "="+dialog.toString());
        return dialog;
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	categoryView.OnPause();
    	AudioHelper.pauseMusic();
    	
    	
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	//Reload the quiz preference before deciding on the music.
    	PreferencesHandler.Load(mContext,Settings.QUIZ_PREF);
    	// Hides the loading dialog shown when a category was chosen, so it is gone once the quiz
    	// activity returns.
    	if (dialog != null && dialog.isShowing())
    	{
    		dialog.hide();
    	}
    	if (continuePlaying)
    	{
    		AudioHelper.CheckMusicStatus();
    	}
    	
    	
    	// Resets scroll, slider and unlock bars each time the menu becomes visible again.
    	categoryView.OnResume();
    	
    }
	
	/**
	 * Custom view that draws the scrolling grid of category tiles and the slider and handles
	 * touches; coordinates are in unscaled menu units converted through Settings.
	 */
	public class CategoryView extends View
	{
		int padding = 10;
		int menuTop = 20;
		int menuLeft = 10;
		/**
		 * Starting size for the tile arrays; InitMenu replaces it with the number of categories
		 * read from the database.
		 */
		int categoryCount = 20;

		float sliderY =0.0f;
	    int columns = 3;
	    
	    /**
	     * Vertical scroll offset subtracted from every tile's y; 0 shows the first row at the top.
	     */
	    float cameraY = 0.0f;
	    float cameraSpeed = 0.1f;
	    int cameraYUpLimit = 0;

	    int menuWidth;
	    int menuHeight;
	    
	    Bitmap[] nest;
	    int nestHeight = 100;
	    int nestWidth = 135;
	
	    Bitmap nestBack, back;
	    Canvas fontCanvas;
	    
	    Bitmap slider;
	    Bitmap barTop;
	    Bitmap barBottom;
	    Bitmap slideArea;
	    
	   
	    public Paint mBitmapPaint = new Paint();
	    Paint mFontPaint = new Paint();
	    Paint mFontBitmapPaint = new Paint();
	    
	    long time;
	    Typeface gilFont;
	    public DatabaseHelper dbHelper ;

	    boolean pausePress = false;
	    float sliderHeightRatio;

	  
	    int sliderScreenHeight;

	    final int CATEGORY1 = 1;
	    final int CATEGORY2 =2;
	    final int CATEGORY3 =3;
	    final int CATEGORY4= 4;
	    final int CATEGORY5 = 5;
	    final int CATEGORY6 = 6;

	    TextureAnimation[] eyes;
	    Texture eyeOpen;
	    Texture eyeClose;
	    Texture eyeHalfClose;
	    
	    Texture[] locked;
	    
	    Texture[] lock;
	    PartTexture[] lockBar;
	    Texture[] lockBarOutline;
	    
	    Bitmap bmpLock;
	    Bitmap bmpLockBar;
	    Bitmap bmpLockBarOutline;
	    Bitmap bmpUnavailable;
	    Matrix rotateMat;
	    
	    boolean sliderPress;
	    /**
	     * Largest cameraY, computed in the constructor so the last row can just reach the bottom
	     * of the screen.
	     */
	    int cameraYDownLimit;
	    
	    /**
	     * Category under the finger at ACTION_DOWN; a tap counts only if ACTION_UP lands on the
	     * same value.
	     */
	    int downTouchCategory;
	    int upTouchCategory;
	    boolean upArrowPress;
	    boolean downArrowPress;
	    int startSlideY = 0;
	    int oldSlideY = 0;
	    /**
	     * Slider pixels per unit of cameraY, e.g. dest height 480, slider height 40 and
	     * cameraYDownLimit 300 give 440/300, about 1.47.
	     */
	    float sliderRatio;
	    int sliderTopLimit, sliderBottomLimit;
	    
	    Bitmap Dust;
	    
		public CategoryView(Context context, AttributeSet attrs) 
		{
			super(context, attrs);
	
    		nest = new Bitmap[categoryCount];
    		gilFont = Typeface.createFromAsset(context.getAssets(),
    				"fonts/gapstown.ttf");
    		gilFont = Typeface.create(gilFont, Typeface.BOLD);
    		
    		screenheight = Settings.GetSrcHeight();
    		screenwidth = Settings.GetSrcWidth();
    		
    		
    		//Open DB for later query
    	     
    	   	dbHelper = new DatabaseHelper(context);
	  		// A failure to create or open the database is only logged, and construction continues
	  		// into LoadBitmap.
	  		try {
     
	  			dbHelper.CreateDatabase();
 
 	      	} catch (IOException ioe) {
 
         	Log.i("Error in creating","true");
 
      		}
     
      		try 
      		{
      			
      			dbHelper.OpenDatabase();
      			
      		}catch(SQLException sqle){
     
      			Log.i("Error in opening", "true");
      			
      		}
      		
      		
      		// Must run after the database is open, because InitMenu reads the category names, and
      		// before sliderRatio, which needs the slider bitmap.
      		LoadBitmap();

    		sliderY = 0;
    		menuTop = 10;
    		menuWidth = screenwidth;
    		menuHeight = screenheight - 20;
    		
    	
    		
    		time = System.currentTimeMillis();
    		
    		sliderPress = false;
    		
    		mBitmapPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    		mBitmapPaint.setFilterBitmap(true);
    		mBitmapPaint.setAntiAlias(true);
    		mFontBitmapPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    		mFontBitmapPaint.setTextSize(Settings.ConvertInt(19));
    		mFontBitmapPaint.setFilterBitmap(true);
    		
    		// Rounds the row count up, e.g. 20 categories in 3 columns give 6 rows plus one for
    		// the remaining 2, so 7 rows.
    		int rows = categoryCount / columns;
    		if (categoryCount - (columns*rows)>0)
    		{
    			rows++;
    		}
    		
    		if (!Settings.isScalingAllowed())
    		{
    			// Total grid height minus the visible height, e.g. 10 + 110 * 7 - 480 = 300 on a
    			// 480-high screen.
    			cameraYDownLimit = menuTop + (nestHeight+padding) * rows - Settings.GetSrcHeight(); 
    		}
    		else
    		{
    			cameraYDownLimit = menuTop + (nestHeight+padding) * rows - (int)(Settings.GetDestHeight()*Settings.invScaleFactor);
    		}
    		
    		if (!Settings.isScalingAllowed())
    		{
    			sliderRatio = (float)(Settings.GetDestHeight() - slider.getHeight())/
    					(float)(cameraYDownLimit - cameraYUpLimit);
    		}
    		else
    		{
    			sliderRatio = (float)(Settings.GetDestHeight() - slider.getHeight())/
    					(float)(cameraYDownLimit - cameraYUpLimit);
    		}
    		sliderTopLimit = 0;
    		// The slider may travel from the top down to the screen height minus its own height,
    		// so it never leaves the screen.
    		sliderBottomLimit = Settings.GetDestHeight() - slider.getHeight();
    		
    		
    		pausePress = false;
    		
    		rotateMat = new Matrix();
    		
    		
    		//Initialise Dust particle system
    		
    		Dust = loadBitmap(mContext, R.drawable.dustparticle);
    		dustManager = new DustManager(Dust);

			
		}
		
		// The update task runs this on a worker thread. It is synchronized with onDraw and
		// onTouchEvent, which read and change the same state on the UI thread.
		private synchronized void Update(long dt)
		{
			// While paused the state is frozen, so neither scrolling nor animations advance.
			if (pausePress)
				return;
			
			// Holding an arrow scrolls at cameraSpeed units per millisecond, e.g. a 16 ms step
			// moves 1.6 units.
			if (upArrowPress)
				cameraY -= cameraSpeed*dt;
			if (downArrowPress)
				cameraY += cameraSpeed*dt;
			
			CheckSliderLimit();
			
			for (int i=0;i<categoryCount;i++)
			{
				eyes[i].Update(dt);
				
			}
			
			dustManager.Update(dt);
			
		}
	
		//Draws each category tile separately.
		void DrawMenu(Canvas canvas,Paint paint)

		{
			int rows = categoryCount / columns;
			
	    	if (categoryCount - (columns*rows)>0)
	    		rows++;
			
			int cell = nestWidth + padding;
			int cellheight = nestHeight+padding;
			int textYPadding = 10;
			int counter = 0;
			
			for(int r = 0; r < rows; r++){
				
				for(int c = 0; c < columns; c++){
				
					if(counter<categoryCount)
					{
						canvas.drawBitmap(nestBack, Settings.ConvertInt(menuLeft + (c*cell)), 
								Settings.ConvertFloat((menuTop + (nestHeight+padding)*r -cameraY)), paint);
						// The name bitmap is drawn through a pure translation placed textYPadding
						// below the tile top, not through the scale conversion used for the
						// placard position.
						rotateMat.reset();
						rotateMat.setTranslate(Settings.ConvertFloat(menuLeft + c*cell), 
								Settings.ConvertFloat(menuTop+textYPadding+r*cellheight - cameraY));
						
						// Only tiles marked unavailable in InitMenu have a locked texture; the
						// others are null and skipped.
						if (locked[counter]!=null)
						{
							locked[counter].SetXY(menuLeft + c*cell + 67, (int)(menuTop +r*cellheight - cameraY +60));
							locked[counter].Draw(canvas, paint);
						}
						
						eyes[counter].SetXY(menuLeft + c*cell + 66, (int) (menuTop +r*cellheight - cameraY + 23));
						canvas.drawBitmap(nest[counter], rotateMat, mFontBitmapPaint);
						
						eyes[counter].Draw(canvas, paint);
						lock[counter].SetXY(menuLeft + c*cell + 10, (int) (menuTop + r*cellheight - cameraY + 85));
						lock[counter].Draw(canvas, paint);
						
						lockBarOutline[counter].SetXY(menuLeft + c*cell + 70, (int) (menuTop + r*cellheight - cameraY + 88));
						lockBarOutline[counter].Draw(canvas, paint);
						
						lockBar[counter].SetXY(menuLeft + c*cell + 70, (int) (menuTop + r*cellheight - cameraY + 88));
						lockBar[counter].Draw(canvas, paint);
						
						counter++;
					}
					
				}
				
			}
			
		}
		
		/**
		 * Loads the tile art, renders each category name from the database into its own bitmap,
		 * and builds the per-tile eye animations, lock icons and unlock bars.
		 */
		void InitMenu()
		{

			//Set the font attributes
			mFontPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
			mFontPaint.setTypeface(gilFont);
	        mFontPaint.setAntiAlias(true);        
	        mFontPaint.setTextSize(Settings.ConvertInt(19));
	        mFontPaint.setColor(0xFF000000);
	        mFontPaint.setTextAlign(Paint.Align.CENTER);
	        
	        //Load the category
	        fontCanvas = new Canvas();
	        
	        int count;
	        if (nest==null)
	        	nest = new Bitmap[categoryCount];
        	if (nestBack == null)
        	{
        		nestBack = loadBitmap(mContext,R.drawable.category_placard);
        	}
        	
        	eyeOpen = new Texture(loadBitmap(mContext,R.drawable.eye_c_1),0,0);
        	eyeHalfClose = new Texture(loadBitmap(mContext,R.drawable.eye_c_2),0,0);
        	eyeClose = new Texture(loadBitmap(mContext,R.drawable.eye_c_3),0,0);
        	
        	bmpLock = loadBitmap(mContext,R.drawable.catbox_lock);
        	bmpLockBar = loadBitmap(mContext,R.drawable.catbox_lockbar);
        	bmpLockBarOutline = loadBitmap(mContext,R.drawable.catbox_baroutline);
        	bmpUnavailable = loadBitmap(mContext,R.drawable.fullversion);
        	
        	String str;
        	count = 0;
        	// Reads names until the "#" marker; the count reached there becomes categoryCount,
        	// which sizes every per-tile array below.
        	if (dbHelper.GetCategoryCursor()){
	
	   			loop:
	   				while(true){

	   					str = dbHelper.GetNextCategory();
	   					
	   					//"#" marks the end of the category list
	   					if (str.equals("#")){
	   						categoryCount = count;
	   						Log.i("categoryCount", ""+categoryCount);
	   						break loop;
	   					}
	   					
	   					if (nest[count]!=null)
	   					{
	   						nest[count].recycle();
	   						nest[count] = null;
	   					}
	   					nest[count] = loadBitmap(mContext,R.drawable.category_placard);
	   					// Each label gets a blank ARGB_4444 bitmap the size of the placard, so the
	   					// text keeps transparency around it when drawn over nestBack.
	   					nest[count] = Bitmap.createBitmap(nestBack.getWidth(), nestBack.getHeight(), Bitmap.Config.ARGB_4444);
	   					fontCanvas.setBitmap(nest[count]);
	   					WriteCategory(fontCanvas, mFontPaint,nest[count].getWidth(), nest[count].getHeight(), str);
	   	
	   					count++;
	   					
	   				}
        	}
		
   			eyes = new TextureAnimation[categoryCount];
   			lock = new Texture[categoryCount];
   			lockBar = new PartTexture[categoryCount];
   			lockBarOutline = new Texture[categoryCount];
	   		
	   		int[] unavailable = DatabaseHelper.UNAVAILABLE_CATEGORY;
	   		int unAvailCounter = 0;
	   		locked = new Texture[categoryCount];
	   		
	   		for (int i=0;i<categoryCount;i++)
	        {
	    		eyes[i] = new TextureAnimation(3);
	    		eyes[i].AddFrame(eyeOpen, 0);
	    		eyes[i].AddFrame(eyeHalfClose, 1);
	    		eyes[i].AddFrame(eyeClose, 2);
	    		eyes[i].SetAnimationProperty(Settings.EYEANIM);
	    		eyes[i].SetCentered(true);
	    		// A random start offset, presumably up to 800, keeps the tiles from blinking in
	    		// step.
	    		eyes[i].Reset(Settings.GetRandomLong(800), true);
	    		
	    		//Add lock
	    		if (unAvailCounter<unavailable.length)
	    		if (i==unavailable[unAvailCounter]-1)
	    		{
	    			locked[i] = new Texture(bmpUnavailable,0,0);
	    			locked[i].isCentered = true;
	    			unAvailCounter++;
	    		}
	    			
	    		lock[i] = new Texture(bmpLock,0,0);
	    		lock[i].isCentered = true;
	    		
	    		lockBar[i] = new PartTexture(bmpLockBar,0,0);
	    		lockBar[i].isCentered = true;
	    		// The bar width comes from the unlock value the database helper holds for this
	    		// tile index.
	    		lockBar[i].SetWidth(dbHelper.categoryUnlockPercent[i]);
	    		
	    		lockBarOutline[i] = new Texture(bmpLockBarOutline,0,0);
	    		lockBarOutline[i].isCentered = true;
	    		
	        }
			
		}
		
		/**
		 * Calls GetUnlockCount first, then sets each existing bar from categoryUnlockPercent; the
		 * bounds and null checks cover bars not yet built.
		 */
		void ResetBars()
		{
			dbHelper.GetUnlockCount();
			for (int i=0;i<categoryCount;i++)
			{
				if (i<lockBar.length)
					if (lockBar[i]!=null)
						lockBar[i].SetWidth(dbHelper.categoryUnlockPercent[i]);
			}
		}

		/**
		 * Centres the text horizontally; a one-word name sits at 60% of the height, a two-word
		 * name is split onto lines at 50% and 70%.
		 */
		void WriteCategory(Canvas canvas, Paint paint, int width, int height, String text)
		{
			String[] words = text.split(" ");
			int startx, starty;
			
			if (words.length==1)
			{
				startx = width/2;
				
				starty = (int)(height*0.6f);
			
				canvas.drawText(text, startx, starty, paint);
			}
			else if (words.length==2)
			{
				startx = width/2;
				
				starty = (int)(height*0.5f);
			
				canvas.drawText(words[0], startx, starty, paint);
				
				startx = width/2;
				
				starty = (int)(height*0.7f);
			
				canvas.drawText(words[1], startx, starty, paint);
			}	
			
		}
		
		//Returns the touched category, 0 for an unavailable one, -1 for none.
		int GetCategory(int x, int y)
		{
			int category = -1;
			
			// Converts the touch into grid offsets by adding the scroll offset and removing the
			// menu margins.
			int yOffset = (int)cameraY + y - menuTop;
			int xOffset = x - menuLeft;
			
			if (yOffset>=0)
			{
				int width = nestWidth + padding;
				final int nests = screenwidth/width;
				
				if (xOffset > width*nests)
					return category;
				
				int height = nestHeight + padding;
				
				//Test Padding
				int checkPadding = 20; //pixel
				
				// Row times columns plus column, 1-based, e.g. xOffset 185 and yOffset 150 give
				// 150/110*3 + 185/145 + 1 = 5, with remainders wX 40 and hY 40.
				category = yOffset/height*columns + xOffset/width+1;
				int wX = xOffset%width;
				int hY = yOffset%height;
				Log.i("Category", "="+category+",width="+width+",height="+height+",y="
				+yOffset+",x="+xOffset+",wX="+wX+",hy="+hY+",nests="+nests);
				
				boolean unAvailable = false;
				int[] locked = DatabaseHelper.UNAVAILABLE_CATEGORY;
				for (int k=0; k<locked.length; k++)
				{
					if (category==locked[k])
					{
						unAvailable = true;
						break;
					}
				}
				
				if (unAvailable)
					category = 0;
				
				// Only the inner part of a tile counts, at least 20 pixels from its edges, so a
				// touch between or near tiles returns -1; in the example above 40 lies inside both
				// ranges.
				if (wX>=checkPadding&&wX<=nestWidth-checkPadding)
				{
					if (hY>=checkPadding&&hY<=nestHeight-checkPadding)
					{
						return category;
					}	
				}
				category = -1;
				
			}
			
			return category;		
		}
		
		
		 @Override
		 protected synchronized void onDraw (Canvas canvas)
		 {
			 if (pausePress)
				 return;
			 
			 // When scaling is not allowed, the background, tiles, icons and dust are drawn
			 // through Settings.scaleMatrix, then the identity matrix is restored so the slider is
			 // placed in device pixels at the right edge.
			 super.onDraw(canvas);
			 
			 if (!Settings.isScalingAllowed())
			 {
				 canvas.setMatrix(Settings.scaleMatrix);
			 }
			 canvas.drawBitmap(back, 0, 0, mBitmapPaint);
			 DrawMenu(canvas, mBitmapPaint);
			 iconManager.Draw(canvas, mBitmapPaint);
			 dustManager.Draw(canvas, mBitmapPaint);
			 if (!Settings.isScalingAllowed())
			 {
				 unitMatrix.reset();
				 canvas.setMatrix(unitMatrix);
			 }
			 canvas.drawBitmap(slider, Settings.GetDestWidth() - slider.getWidth()-1, sliderY, mBitmapPaint);
			 
			 // Starting the next update from each draw keeps the loop going: the task runs Update
			 // and posts an invalidate, which leads to the next onDraw; returning early while
			 // paused stops the loop.
			 new UpdateCategoryAsyncTask().execute((String[])null);
			 
		 }
		 
		 public class UpdateCategoryAsyncTask extends AsyncTask<String, Void, String> {


				@Override
				protected String doInBackground(String... params) {
					
					// dt is the time since the previous update; OnResume resets time so a long
					// pause does not produce one huge step.
					long dt=System.currentTimeMillis() - time; // Current time in milliseconds - init time.
			    	 time=System.currentTimeMillis();
			    	 Update(dt);

					CategoryView.this.postInvalidate();
					return null;
				}
				
		}
		 
		 
		 public void OnPause()
		 {
			 //Nothing to pause.
		 }
		 
		 /**
		  * Loads the background, slider and bar bitmaps only if not yet loaded, but InitMenu runs
		  * on every call.
		  */
		 public void LoadBitmap()
		 {
			 if (back==null)
				 back = loadBitmap(mContext,R.drawable.menubackground);
		    
			 InitMenu();
			 
			 if (slider==null)
				 slider = loadBitmap(mContext,R.drawable.menuball1, true);
			 if (barTop==null)
				 barTop = loadBitmap(mContext,R.drawable.bar_cap1);
			 if (barBottom==null)
				 barBottom = loadBitmap(mContext,R.drawable.bar_cap2);
			 
			 //Fix the image height to the space between the caps.
			 int slideHeight = Settings.GetDestHeight() - barTop.getHeight() - barBottom.getHeight();
			 if (slideArea==null)
				 slideArea = loadBitmap(mContext,R.drawable.bar_1, slideHeight);
			 
			 	 
			 Log.i("SlideArea ", "w="+slideArea.getWidth()+",h="+slideArea.getHeight());
			 Log.i("barTop ", "w="+barTop.getWidth()+",h="+barTop.getHeight());
			 Log.i("barBottom ", "w="+barBottom.getWidth()+",h="+barBottom.getHeight());
			
			 sliderScreenHeight = Settings.GetDestHeight() - barBottom.getHeight() - slider.getHeight();

		 }
		 
		 /**
		  * Returns the slider and menu to the top and refreshes the unlock bars, which may have
		  * changed during a quiz.
		  */
		 public void OnResume()
		 {
			 pausePress = false;
			 
			//Position the slider and the menu to the top of the bar.
			sliderY = 0;
			cameraY = 0;
			if (!Settings.isScalingAllowed())
			{
				sliderY *= Settings.scaleFactor;
			}
			if(iconManager!=null)
				iconManager.UpdateState();
		
			menuTop = 10;
			time=System.currentTimeMillis();
			ResetBars();

		 }
		 
		/**
		 * Releases every bitmap and texture the view owns and closes the database; after this the
		 * view must not be drawn again.
		 */
		public void OnDestroy()
		{
			if(back!=null){
				back.recycle();
				back=null;
			}
			
			if(nestBack!=null){
				nestBack.recycle();
				nestBack=null;
			}
			
			for(int i=0;i<nest.length;i++){
				if(nest[i]!=null)
				{
					nest[i].recycle();
					nest[i]=null;
				}
			}
			
			if(slider!=null)
			{
				slider.recycle();
				slider=null;
			}
			
			if(slideArea!=null)
			{
				slideArea.recycle();
				slideArea=null;
			}
			
			for (int i=0;i<categoryCount;i++)
			{
				eyes[i].Recycle();
				
				lock[i].Recycle();
				lockBar[i].Recycle();
				lockBarOutline[i].Recycle();
				
				if(locked[i]!=null)
				locked[i].Recycle();
			}
			
			if (iconManager!=null)
			iconManager.Recycle();
			
			dbHelper.FinalizeCategory();
			dbHelper.close();
		}

		@Override
		public synchronized boolean onTouchEvent(MotionEvent event) 
		{
			int action = event.getAction();
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			//Invert the touch coordinate for scaling
			Vector2 coord = Settings.InvertTouchCoord(x,y);
			x = (int)coord.x;
			y = (int)coord.y;
			int slideTouchY = y;
			
			if(action == MotionEvent.ACTION_DOWN)
			{
				downTouchCategory = GetCategory(x,y);
				dustManager.AddParticles(x, y);
				
				//Remember where the slide started to avoid jumping.
				startSlideY = y;
				// Keeps the slider position at touch-down so a drag moves it relative to where it
				// was instead of jumping to the finger.
				oldSlideY = (int)sliderY;
			}	
			
			
			if(action == MotionEvent.ACTION_MOVE)
			{
				// Moving the finger up moves the slider down, e.g. start 200, old slider 50,
				// finger now at 150 gives 100; the clamped value divided by sliderRatio becomes
				// cameraY.
				sliderY = oldSlideY+(startSlideY-slideTouchY);
				CheckSliderLimit();
				cameraY = sliderY/sliderRatio;
			}     
			
			if(action == MotionEvent.ACTION_UP)
			{   		  
				int cat = GetCategory(x,y);
				
				//If press down and up is in the same category, it is a go!
				if (cat == downTouchCategory)
				{
					// Category 0 marks an unavailable tile, and tapping it opens a store page
					// through an ACTION_VIEW intent.
					if (cat==0)
					{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.VelreLix.BirdBrainQuizPro"));
							startActivity(intent);
					}
						
					if (cat>0&&cat<=categoryCount)
					{
						//Go to quiz activity for the specific category
						Intent catQuiz = new Intent(mContext, Quiz.class);  
						catQuiz.putExtra("Category", true);
						catQuiz.putExtra("Type", cat);
						// The quiz receives the 1-based category number as "Type", and the loading
						// dialog is shown until onResume hides it.
						CategoryMenu.this.startActivityForResult(catQuiz, 1);
				       	showDialog(0);
				       	dialog.show();
					}
				}
				
				iconManager.CheckClick(x, y);
			}
			
			
			if(action == MotionEvent.ACTION_UP)
			{
				upArrowPress = false;
				downArrowPress = false;
				sliderPress = false;
			}
			
			try
			{
			// Each touch event sleeps for Utility.UPDATE_DELAY on the UI thread before returning
			// true, so every event is consumed.
			Thread.sleep(Utility.UPDATE_DELAY);
			}
			catch (InterruptedException ex)
			{
			
			}
			return true;
		}
		
		/**
		 * Clamps sliderY to [sliderTopLimit, sliderBottomLimit]; Update also calls it after arrow
		 * scrolling.
		 */
		void CheckSliderLimit()
		{
			if (sliderY>sliderBottomLimit)
			{
				sliderY = sliderBottomLimit;
			}
			
			if (sliderY<sliderTopLimit)
			{
				sliderY = sliderTopLimit;
			}
			
		}
		
		/**
		 * Clamps cameraY to the range from cameraYUpLimit to cameraYDownLimit.
		 */
		void CameraLimit()
		{
			if (cameraY<cameraYUpLimit){
				cameraY =cameraYUpLimit;
			}
			if (cameraY>cameraYDownLimit)
			{
				cameraY = cameraYDownLimit;
			}
		}
		
	}
	
	
	
	 @Override
	 protected void onDestroy()
	 {
		 super.onDestroy();
		 // Frees the view's bitmaps and closes the database once the activity is destroyed.
		 categoryView.OnDestroy();
		 Log.i("CategoryMenu","OnDestroy");
	 }

	 /**
	  * Classifies the current display by comparing its width and height, with equal sides giving
	  * square.
	  */
	 public int getScreenOrientation() {
			Display display = getWindowManager().getDefaultDisplay();
			int orientation;
			if(display.getWidth()==display.getHeight())
				orientation = Configuration.ORIENTATION_SQUARE;
			else if(display.getWidth() < display.getHeight())
				orientation = Configuration.ORIENTATION_PORTRAIT;
			else orientation = Configuration.ORIENTATION_LANDSCAPE;
			return orientation;
		}

}
