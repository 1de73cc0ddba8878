package com.VelreLix.BirdBrainQuizDemo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.common.DatabaseHelper;
import com.common.Settings;
import com.common.TexturePool;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback {
    public QuizThread quizThread;
    public SurfaceHolder mHolder;
    
    public Context mContext;

    // Tree related structs
    public int[] treeX;
    public int[] treeY;
    public int[] treeFrame;
    
    // Leaf related structs
    public int[] leafX;
    public int[] leafY;
    public int[] leafFrame;
    
    // rLeaf related structs
    public int[] rLeafX;
    public int[] rLeafY;
    public int[] rLeafFrame; 

    public int treeBMPCounter;
    SoundIconManager iconManager;
    DustManager dustManager;
    public int treeCounter;
    public int leafCounter;
    public int rleafCounter;
    
    public int nestX1;
    public int nestY1;
    public int nestX2;
    public int nestY2;
    public int nestX3;
    public int nestY3;
    public int nestX4;
    public int nestY4;
    
    public int keepnestX1;
    public int keepnestX2;
    public int keepnestX3;
    public int keepnestX4;
    
    public int keepnestY1;
    public int keepnestY2;
    public int keepnestY3;
    public int keepnestY4;
    
    public int nestX1DispLeft;
    public int nestX2DispLeft;
    public int nestX3DispLeft;
    public int nestX4DispLeft;
    
    public float nestX1DispRight;
    public float nestX2DispRight;
    public float nestX3DispRight;
    public float nestX4DispRight;
    
    public float nestY1DispLeft;
    public float nestY2DispLeft;
    public float nestY3DispLeft;
    public float nestY4DispLeft;
    
    
    public float nestY1DispRight;
    public float nestY2DispRight;
    public float nestY3DispRight;
    public float nestY4DispRight;
    
    long gamePlayedTime;
    public int questionsState;
    
    public float fCameraX;
    public float fCameraY;
    
    public float mCameraX;
    public float mCameraY;
    
    public float bCameraX;
    public float bCameraY;
    
    public long questionTimer;
    
    int quizType;
    boolean isCategoryQuiz;

    Bitmap Dust;
    public Paint mBitmapPaint;
    public Paint mFontPaint;
    Paint m_icScorePaint;
    Paint mQuestionPaint;
    public Paint mClockPaint;
    public Paint mScorePaint;
    public Paint birdPaint;
    public int currentQuestion;
    public DatabaseHelper dbHelper;
    String[] NumStrings;
    Typeface gilFont;
    int nestHeight;
    
    
    
    /**
     * Puts cameras, question and timers back to zero and the three scenery counters to 1.
     */
    public void InitPreference() {
    	fCameraX = 0.0f;
    	fCameraY = 0.0f;
    	currentQuestion = 0;
    	
    	mCameraX = 0.0f;
    	mCameraY = 0.0f;
    	
    	bCameraX = 0.0f;
    	bCameraY = 0.0f;
    	
    	// The scenery counters start at 1, not 0.
    	treeCounter=1;
        leafCounter=1;
        rleafCounter=1;
        
        questionTimer = 0;
        questionsState = 0;
        gamePlayedTime = 0;
       
        Log.i("QuestionTimer(InitPreference)","="+questionTimer);
    }
    
    // Question cleared next question issued
    // so start question has to advance
    public void InitDBAudio() {
    	// The question after the current one becomes the resume point. For example,
    	// currentQuestion 2 stores 3.
    	dbHelper.resumeStartQuestion = (currentQuestion + 1);
    }
    
    public void InitSoundIcons() {
    	// The four icons are passed in the order sound off, sound on, music off, music on.
    	iconManager = new SoundIconManager(loadBitmap(mContext,R.drawable.soundofficon),
    										loadBitmap(mContext,R.drawable.soundonicon),
    										loadBitmap(mContext,R.drawable.musicofficon),
    										loadBitmap(mContext,R.drawable.musiconicon));
    }
    
    /**
     * Each Paint field must already be non-null; this method only configures them.
     */
    public void InitPaints() {    	
    	// Holds ALL bitmaps (class)
    	mBitmapPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	mBitmapPaint.setFilterBitmap(true);
    	mBitmapPaint.setAntiAlias(true);
       	
    	// Holds ALL fonts (class)
    	mFontPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	mFontPaint.setTypeface(gilFont);
    	mFontPaint.setAntiAlias(true);
    	int mfpSize = Settings.ConvertInt(18);
    	mFontPaint.setTextSize(mfpSize);
    	// This replaces the white set by setARGB above, so the text draws opaque black.
    	mFontPaint.setColor(Color.BLACK);
    	mFontPaint.setTextAlign(Paint.Align.CENTER);
    	    	
    	// Holds ALL question fonts (class)
    	mQuestionPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	mQuestionPaint.setTypeface(gilFont);
    	mQuestionPaint.setAntiAlias(true);
    	int mqpSize = Settings.ConvertInt(24);
    	mQuestionPaint.setTextSize(mqpSize);
    	mQuestionPaint.setLinearText(true);
    	mQuestionPaint.setColor(Color.BLACK);
    	mQuestionPaint.setTextAlign(Paint.Align.CENTER);
    	
    	// Holds ALL scorebar fonts (class)
    	mScorePaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	mScorePaint.setTypeface(gilFont);
    	mScorePaint.setAntiAlias(true);
    	int mspSize = Settings.ConvertInt(18);
    	mScorePaint.setTextSize(mspSize);
    	mScorePaint.setColor(Color.BLACK);
    	mScorePaint.setTextAlign(Paint.Align.CENTER);
    	
    	// Holds ALL Indic score fonts (class)
    	m_icScorePaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	m_icScorePaint.setTypeface(gilFont);
    	m_icScorePaint.setAntiAlias(true);
    	int icsSize = Settings.ConvertInt(16);
    	m_icScorePaint.setTextSize(icsSize);
    	m_icScorePaint.setColor(Color.YELLOW);
    	m_icScorePaint.setTextAlign(Paint.Align.CENTER);
    	
    	// Holds the clock font
    	mClockPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	mClockPaint.setTypeface(gilFont);
    	mClockPaint.setAntiAlias(true);
    	// Reuses the size computed for the score paint above, so that line must stay first.
    	mClockPaint.setTextSize(icsSize);
    	mClockPaint.setColor(Color.MAGENTA);
    	mClockPaint.setTextAlign(Paint.Align.CENTER);
    	
    	birdPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
    	birdPaint.setAntiAlias(true);
    	birdPaint.setFilterBitmap(true);
    }
    
    public void LoadBirdBitmaps() {
    	// Bird frames use slots 0 to 2 and 23, and the eyes use 3 to 5. Other loaders must not
    	// reuse these slots.
    	TexturePool.textures[0] = loadBitmap(mContext, R.drawable.bird_d_1);
		TexturePool.textures[1] = loadBitmap(mContext, R.drawable.bird_d_2);
		TexturePool.textures[2] = loadBitmap(mContext, R.drawable.bird_d_3);
		TexturePool.textures[23] = loadBitmap(mContext, R.drawable.bird_d_11);
		TexturePool.textures[3] = loadBitmap(mContext, R.drawable.eye_c_1); // bird eye 1
		TexturePool.textures[4] = loadBitmap(mContext, R.drawable.eye_c_2); // bird eye 2
		TexturePool.textures[5] = loadBitmap(mContext, R.drawable.eye_c_3); // bird eye 3
    }
    
    public void LoadInitTreeBitmaps(){    	
    	// The tree arrays hold 6 slots, and slot i is filled from index i + 1.
    	treeX = new int[6];
    	treeY = new int[6];    	
    	treeFrame = new int[6];
    	
    	for(int i=0;i<6;i++){		
			DecodeTreeInit(i+1,i);
		} 
    	// The cast truncates, so this is the camera height in whole 400-unit steps plus one. For
    	// example, fCameraY 0 gives 1 and 850 gives 3; the next line adds 2, giving 3 and 5.
    	treeCounter = (int)(fCameraY/400.0f) + 1;
    	treeCounter += 2;
    	
    	TexturePool.textures[64] = loadBitmap(mContext, R.drawable.leaf1); 
		TexturePool.textures[65] = loadBitmap(mContext, R.drawable.leaf2); 
		TexturePool.textures[66] = loadBitmap(mContext, R.drawable.leaf3); 
		TexturePool.textures[67] = loadBitmap(mContext, R.drawable.leaf4); 
		
		// 11 leaf slots, filled from index 1 to 11.
		leafX = new int[11];
		leafY = new int[11];
		leafFrame = new int[11];
		
		// Set before the leaf loop runs and tied to the question rather than the camera. For
		// example, currentQuestion 0 gives 3 and 4 gives 7.
		leafCounter = (currentQuestion + 1) + 2;
		for(int i=0;i<11;i++){		
			DecodeLeafInit(i+1,i);
		} 
		
		TexturePool.textures[69] = loadBitmap(mContext, R.drawable.rleaf1); 
		TexturePool.textures[70] = loadBitmap(mContext, R.drawable.rleaf2); 
		TexturePool.textures[71] = loadBitmap(mContext, R.drawable.rleaf3); 
		
		// One ahead of the leaf counter for the same question. For example, currentQuestion 0
		// gives 4.
		rleafCounter = (currentQuestion + 1) + 3;
		// 10 slots, filled from index 1 to 10.
		rLeafX = new int[10];
		rLeafY = new int[10];
		rLeafFrame = new int[10];
		
		for(int i=0;i<10;i++){		
			DecodeRLeafInit(i+1,i);
		} 
		
		TexturePool.textures[19] = loadBitmap(mContext, R.drawable.backmob2_1);
		TexturePool.textures[20] = loadBitmap(mContext, R.drawable.backmob2_2);
		TexturePool.textures[43] = loadBitmap(mContext, R.drawable.midtree1);
    }
    
    /**
     * Loads the four animation sets in this fixed order.
     */
    void LoadAnimations() {
    	LoadNestAnimation();
        LoadExplosionAnimation();
        LoadHealAnimation();
        LoadNextExplosionAnimation();
    }
    
    void LoadQABitmaps() {
    	TexturePool.textures[6] = loadBitmap(mContext, R.drawable.parch3); 
    	TexturePool.textures[12] = loadBitmap(mContext, R.drawable.nest_front); 
    	
    	TexturePool.textures[21] = loadBitmap(mContext, R.drawable.nest_back); 
    	
    	// Both nest halves must be loaded first, because their heights are summed here. A nest 40
    	// front plus 30 back gives 70.
    	nestHeight = TexturePool.textures[12].getHeight() + TexturePool.textures[21].getHeight();
    	
        TexturePool.textures[7] = loadBitmap(mContext, R.drawable.nesttick);
        TexturePool.textures[8] = loadBitmap(mContext, R.drawable.nesttickshine); 
         
        TexturePool.textures[16] = loadBitmap(mContext, R.drawable.ropenail1); 
        TexturePool.textures[17] = loadBitmap(mContext, R.drawable.trivia2); 
        TexturePool.textures[18] = loadBitmap(mContext, R.drawable.trivia2_shine); 
        
        TexturePool.textures[109] = loadBitmap(mContext, R.drawable.nextarrow2); 
        TexturePool.textures[110] = loadBitmap(mContext, R.drawable.nextarrow2_shine); 
    }
    
    void LoadMedalTournament() {
    	// Medal art loads only for a category quiz with quizType above 0. quizType 0 or below
    	// loads neither this set nor the cage set.
    	if(isCategoryQuiz && (quizType>0) ){
         	// Medal
         	TexturePool.textures[75] = loadBitmap(mContext, R.drawable.medal1); 
         	TexturePool.textures[76] = loadBitmap(mContext, R.drawable.medalshine1); 
         	TexturePool.textures[81] = loadBitmap(mContext, R.drawable.medal_exp1);
         	TexturePool.textures[82] = loadBitmap(mContext, R.drawable.medal_exp2);
         	TexturePool.textures[83] = loadBitmap(mContext, R.drawable.medal_exp3);
         	TexturePool.textures[79] = loadBitmap(mContext, R.drawable.medal_blur1);
         	TexturePool.textures[84] = loadBitmap(mContext, R.drawable.medal_outline2);
         	TexturePool.textures[104] = loadBitmap(mContext, R.drawable.medal_blur2);
         }
       // Cage art is the non-category counterpart of the medal set, under the same quizType check.
       if(!isCategoryQuiz && (quizType>0)){
         	// Cage with bird
         	TexturePool.textures[86] = loadBitmap(mContext, R.drawable.cage1);
         	TexturePool.textures[91] = loadBitmap(mContext, R.drawable.birdincage1);
  
         	TexturePool.textures[92] = loadBitmap(mContext, R.drawable.cageeye1);
         	TexturePool.textures[93] = loadBitmap(mContext, R.drawable.cageeye2);
         	
         	TexturePool.textures[89] = loadBitmap(mContext, R.drawable.teleportcage1);
         	TexturePool.textures[90] = loadBitmap(mContext, R.drawable.teleportcage2);
         }
    }
    
    void LoadTreeBitmaps() {
    	TexturePool.textures[57] = loadBitmap(mContext, R.drawable.t_p1);
		TexturePool.textures[58] = loadBitmap(mContext, R.drawable.t_p2);
		TexturePool.textures[59] = loadBitmap(mContext, R.drawable.t_p3);
		TexturePool.textures[60] = loadBitmap(mContext, R.drawable.t_p4);
		TexturePool.textures[61] = loadBitmap(mContext, R.drawable.t_p5);
		TexturePool.textures[62] = loadBitmap(mContext, R.drawable.t_p6);
		
		TexturePool.textures[73] = loadBitmap(mContext, R.drawable.frontsnow);
    }
    
    public void LoadBitmap(){
    	TexturePool.textures[40] = loadBitmap(mContext, R.drawable.snow);
 
    	TexturePool.textures[41] = loadBitmap(mContext, R.drawable.ic_bird); 
    	// The array is indexed by digit value, so NumStrings[d] is the text for 0 to 9.
    	NumStrings = new String[] {"0","1","2","3","4","5","6","7","8","9" };
        TexturePool.textures[45] = loadBitmap(mContext, R.drawable.ic_hud);
        TexturePool.textures[47] = loadBitmap(mContext, R.drawable.ic_question);
         
        TexturePool.textures[99] = loadBitmap(mContext, R.drawable.quitbutton);
        TexturePool.textures[100] = loadBitmap(mContext, R.drawable.restartbutton);
        
        // Quiz buttons back
        TexturePool.textures[116] = loadBitmap(mContext, R.drawable.buttonback);
        
        // Sound ON - OFF
        TexturePool.textures[112] = loadBitmap(mContext, R.drawable.soundonicon);
        TexturePool.textures[113] = loadBitmap(mContext, R.drawable.soundofficon);
        
        TexturePool.textures[114] = loadBitmap(mContext, R.drawable.musiconicon);
        TexturePool.textures[115] = loadBitmap(mContext, R.drawable.musicofficon);
        
        TexturePool.textures[50] = loadBitmap(mContext, R.drawable.glow1);
        TexturePool.textures[51] = loadBitmap(mContext, R.drawable.glow2); 
        
        TexturePool.textures[87] = loadBitmap(mContext, R.drawable.teleport1); 
        TexturePool.textures[88] = loadBitmap(mContext, R.drawable.teleport2); 
        
        // Slot 77 always holds one scorecard back, chosen by the quiz kind.
        if(isCategoryQuiz)
        	TexturePool.textures[77] = loadBitmap(mContext, R.drawable.scorecardback1); 
        else 
        	TexturePool.textures[77] = loadBitmap(mContext, R.drawable.scorecardback_wm); 
        
        TexturePool.textures[95] = loadBitmap(mContext, R.drawable.star_half1); 
        TexturePool.textures[96] = loadBitmap(mContext, R.drawable.star_full1); 
        TexturePool.textures[97] = loadBitmap(mContext, R.drawable.star_outline1); 
        
        // Score shine & high shine
        TexturePool.textures[101] = loadBitmap(mContext, R.drawable.scoreshine1);
        TexturePool.textures[102] = loadBitmap(mContext, R.drawable.scoreshine2);
        TexturePool.textures[106] = loadBitmap(mContext, R.drawable.high1);
        TexturePool.textures[107] = loadBitmap(mContext, R.drawable.highshine1);
        
        TexturePool.textures[9] = loadBitmap(mContext, R.drawable.ic_hud_score); 
        TexturePool.textures[10] = loadBitmap(mContext, R.drawable.ic_score_shine);
        
        Dust = loadBitmap(mContext, R.drawable.dustparticle);
        // The dust manager is built from the particle bitmap loaded on the line above, so that
        // load must come first.
        dustManager = new DustManager(Dust);
    }

    /**
     * Asks the thread to exit first, then waits for it. If the thread is not alive, there is no
     * wait.
     */
    void DestroyThread() {
    	Log.i("Before","Thread Exit");
		quizThread.ThreadExit();
		
		boolean retry = true;
		if( quizThread.isAlive() ) {
			// An interrupt only logs and retries the join, so this returns only once the thread
			// has really finished.
			while(retry) {
				try {
					quizThread.join();				
					retry = false;
				} catch(InterruptedException e) {
					Log.i("Thread Exception",e.getMessage());	
				}
			}
		}
		Log.i("After","Thread Exit");
    }
    
    void StartThread() {
    	quizThread = new QuizThread(this,mHolder,mContext);
		
    	// The running flag is set before doStart, so the thread starts with it already true.
    	quizThread.running = true;
		quizThread.doStart();		
    }
    
    void TournamentReload() {
    	fCameraX = 0;
    	fCameraY = 0;
    	
    	bCameraX = 0;
    	bCameraY = 0;
    	
    	mCameraX = 0;
    	mCameraY = 0;
    	
    	treeBMPCounter=0;
    	// Same counters as the initial allocation
    	treeCounter = (int)(fCameraY/400.0f) + 1;
    	treeCounter += 2;
    	
    	// Leaf counters keep the current question rather than resetting to it. For example,
    	// question 5 gives 8 and 9.
    	leafCounter = (currentQuestion + 1) + 2;
    	rleafCounter = (currentQuestion + 1) + 3;
    }
    
    // Allowed displacement around each nest position, and the kept positions
    public void InitNestLimits() {
    	// Each window is the position plus or minus 1. For example, nestX1 100 gives 99 and
    	// 101.0f. Left X bounds are int while the others are float.
    	int dispLimit = 1;
    	nestX1DispLeft = nestX1 - dispLimit;
    	nestX1DispRight = nestX1 + dispLimit;
    	
    	nestX2DispLeft = nestX2 - dispLimit;
    	nestX2DispRight = nestX2 + dispLimit;
    	
    	nestX3DispLeft = nestX3 - dispLimit;
    	nestX3DispRight = nestX3 + dispLimit;
    	
    	nestX4DispLeft = nestX4 - dispLimit;
    	nestX4DispRight = nestX4 + dispLimit;
    	
    	nestY1DispLeft = nestY1 - dispLimit;
    	nestY1DispRight = nestY1 + dispLimit;
    	
    	nestY2DispLeft = nestY2 - dispLimit;
    	nestY2DispRight = nestY2 + dispLimit;
    	
    	nestY3DispLeft = nestY3 - dispLimit;
    	nestY3DispRight = nestY3 + dispLimit;
    	
    	nestY4DispLeft = nestY4 - dispLimit;
    	nestY4DispRight = nestY4 + dispLimit;
    	
    	keepnestX1 = nestX1;
    	keepnestX2 = nestX2;
    	keepnestX3 = nestX3;
    	keepnestX4 = nestX4;
    	
    	keepnestY1 = nestY1;
    	keepnestY2 = nestY2;
    	keepnestY3 = nestY3;
    	keepnestY4 = nestY4;
    }
}
