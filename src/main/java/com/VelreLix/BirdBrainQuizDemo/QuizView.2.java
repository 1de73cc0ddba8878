package com.VelreLix.BirdBrainQuizDemo;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.common.AudioHelper;
import com.common.DatabaseHelper;

import java.io.IOException;
import java.util.Random;

/**
 * Quiz screen drawn on a SurfaceView. The host calls OnPause, OnResume, OnRestart and
 * DestroyResources, and the surface callbacks restart the drawing thread.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Static, so every QuizView shares this one options object and the constructor overwrites its
     * settings each time.
     */
    public static BitmapFactory.Options sOptions = new BitmapFactory.Options();
    
    //Game Constants
    public final int STATE_INACTIVE = 0;
    public final int STATE_START = 1;
    public final int STATE_ANIM = 2;
    public final int STATE_END = 3;
    
    // Bitmap slot indices
    public final char BMP_BIRD_A1 = 0;
    public final char BMP_BIRD_A2 = 1;
    public final char BMP_BIRD_A3 = 2;
    public final char BMP_BIRDEYE_A1 = 3;
    public final char BMP_BIRDEYE_A2 = 4;
    public final char BMP_BIRDEYE_A3 = 5;
    
    public final char BMP_PARCH = 6;
    public final char BMP_NEST_TICK = 7;
    public final char BMP_NEST_TICK_SHINE = 8;
    public final char BMP_IC_SCORE = 9;
    public final char BMP_IC_SCORE_FLASH = 10;
    
    public final char BMP_ANSWER_FRONT = 12;
    public final char BMP_ANSWER_2 = 13;
    public final char BMP_ANSWER_3 = 14;
    public final char BMP_ANSWER_4 = 15;
    public final char BMP_ROPE = 16;
    public final char BMP_TRIVIA = 17;
    public final char BMP_TRIVIA_SHINE = 18;
    /**
     * These two sit far outside the surrounding run. Check for clashes before reusing 109 or 110.
     */
    public final char BMP_NEXT = 109;
    public final char BMP_NEXT_SHINE = 110;
    public final char BMP_BACK_1 = 19;
    public final char BMP_BACK_2 = 20;
    public final char BMP_ANSWER_BACK = 21;
    
    
    public final char BMP_BIRD_A4 = 23;
    public final char BMP_BIRD_EXP_1 = 25;
    public final char BMP_BIRD_EXP_2 = 26;
    public final char BMP_BIRD_EXP_3 = 27;
    public final char BMP_BIRD_EXP_4 = 28;
    public final char BMP_BIRD_EXP_5 = 29;
    public final char BMP_BIRD_EXP_6 = 30;
    public final char BMP_BIRD_HEAL_BACK = 31;
    public final char BMP_BIRD_HEAL_1 = 32;
    public final char BMP_BIRD_HEAL_2 = 33;
    public final char BMP_BIRD_HEAL_3 = 34;
    public final char BMP_BIRD_HEAL_4 = 35;

    public final char BMP_NEST_EXP_1 = 37;
    public final char BMP_NEST_EXP_2 = 38;
    public final char BMP_NEST_EXP_3 = 39;
    
    public final char BMP_SNOW = 40;
    public final char BMP_IC_BIRD = 41;
    public final char BMP_MID_1 = 43;
    public final char BMP_IC_CLOCK = 45;
    public final char BMP_IC_QUESTION = 47;
    public final char BMP_GLOW_1 = 50;
    public final char BMP_GLOW_2 = 51;
    public final char BMP_FORE_1 = 57;
    public final char BMP_FORE_2 = 58;
    public final char BMP_FORE_3 = 59;
    public final char BMP_FORE_4 = 60;
    public final char BMP_FORE_5 = 61;
    public final char BMP_FORE_6 = 62;
    
    public final char BMP_LEAF_1 = 64;
    public final char BMP_LEAF_2 = 65;
    public final char BMP_LEAF_3 = 66;
    public final char BMP_LEAF_4 = 67;
    public final char BMP_R_LEAF_1 = 69;
    public final char BMP_R_LEAF_2 = 70;
    public final char BMP_R_LEAF_3 = 71;
    public final char BMP_FORE_GROUND = 73;
    public final char BMP_BIRD_MEDAL = 75;
    public final char BMP_MEDAL_SHINE = 76;
    public final char BMP_IC_QUIT = 99;
    public final char BMP_IC_RESTART = 100;
    public final char BMP_SCORECARD = 77;
    public final char BMP_STAR_HALF = 95;
    public final char BMP_STAR_FULL = 96;
    public final char BMP_STAR_OUTLINE = 97;
    public final char BMP_SCORE_SHINE1 = 101;
    public final char BMP_SCORE_SHINE2 = 102;
    public final char BMP_SCORE_MEDAL_OUTLINE = 103;
    public final char BMP_SCORE_MEDAL_BLUR = 104;
    public final char BMP_HIGH_1 = 106;
    public final char BMP_HIGH_2 = 107;
    public final char BMP_SOUND_ICON_ON = 112;
    public final char BMP_SOUND_ICON_OFF = 113;
    public final char BMP_MUSIC_ICON_ON = 114;
    public final char BMP_MUSIC_ICON_OFF = 115;
    public final char BMP_ICON_BACK = 116;
    public final char BMP_MEDAL_BLUR = 79;
    public final char BMP_MEDAL_EXP1 = 81;
    public final char BMP_MEDAL_EXP2 = 82;
    public final char BMP_MEDAL_EXP3 = 83;
    public final char BMP_MEDAL_OUTLINE = 84;

    public final char BMP_CAGE = 86;
    public final char BMP_TELEPORT1 = 87;
    public final char BMP_TELEPORT2 = 88;
    public final char BMP_TELEPORT_CAGE1 = 89;
    public final char BMP_TELEPORT_CAGE2 = 90;
    public final char BMP_BIRD_IN_CAGE = 91;
    public final char BMP_BIRD_CAGEEYE_1 = 92;
    public final char BMP_BIRD_CAGEEYE_2 = 93;
    
    public final long answerCheckTime = 100;
    public long answerTimer = 0;
    
    public int gameState = STATE_INACTIVE;
    
    //Questions
    public int questionsState=STATE_INACTIVE;
    /**
     * GAME_START and QUESTION_START share the value 1, and STATE_START is also 1, so these state
     * sets are told apart only by which field holds them.
     */
    public final int GAME_START = 1;
    public final int QUESTION_START = 1;
    public final int QUESTION_ANIM = 2;
    public final int QUESTION_END = 3;
    public final int QUESTION_BIRD_JUMP = 4;
    
    public final int QUESTION_ANSWER_CHECK = 5;
    public final int QUESTION_ANSWER_ANIM_START = 6;
    public final int QUESTION_ANSWER_ANIM_ANIM = 7;
    public final int QUESTION_ANSWER_ANIM_END = 8;
    
    /**
     * 30*1000 = 30000.
     */
    public long questionTime = 30*1000;
    
    public QuizView(Context context, AttributeSet attrs)
    {
        super(context, attrs); 
        
        // These continue the question state numbering after QUESTION_ANSWER_ANIM_END (8), from 9
        // up to 20. Any new question state must avoid 1 to 20.
        QUESTION_TRIVIA = 9;
        QUESTION_TRIVIA_START = 10;
        QUESTION_TRIVIA_ANIM = 11;
        QUESTION_TRIVIA_END = 12;
        
        QUESTION_HIDE_START = 13;
        QUESTION_HIDE_ANIM = 14;
        QUESTION_HIDE_END = 15;
        
        QUESTION_DESTROY_START = 16;
        QUESTION_DESTROY_ANIM = 17;
        QUESTION_DESTROY_END = 18;
        
        QUESTION_MOVE = 19;
        QUESTION_DONE = 20;
        
        questionTimer = 0;
        answerState = 0;
        ANSWER_START = 1;
        ANSWER_ANIM = 2;
        ANSWER_END = 3;
        
        highScoreAnimTimer = 200;
        questionAnimLifeTime = 600;
        parchmentState = 0;
        
        birdLogXLow = 10;
        birdLogXHigh = 400;
        birdLogYLow = 5;
        birdLogYHigh = 40;
        birdJumpY = 0;
        birdFinalLandY = 250;
        
        questionX = 27;
        // 160 - 30 = 130.
        questionY = 160-30;
        treeCounter = 0;
        treeBMPCounter = 0;
        leafCounter = 0;
        rleafCounter = 0;
        
        leafX1=0;
        leafY1=0;
        leafFrame1=0;
        
        leafX2=0;
        leafY2=0;
        leafFrame2=0;
        
        leafX3=0;
        leafY3=0;
        leafFrame3=0;
        
        rleafX1=0;
        rleafY1=0;
        rleafFrame1=0;
        
        rleafX2=0;
        rleafY2=0;
        rleafFrame2=0;
        
        rleafX3=0;
        rleafY3=0;
        rleafFrame3=0;
        
        rleafX4=0;
        rleafY4=0;
        rleafFrame4=0;
        
        nestWidth = 110;
        
        nestX1 = 0;
        nestY1 = 0;
        nestX2 = 0;
        nestY2 = 0;
        nestX3 = 0;
        nestY3 = 0;
        nestX4 = 0;
        nestY4 = 0;
        
        keepnestX1 =0;
        keepnestX2 =0;
        keepnestX3 =0;
        keepnestX4 =0;
        
        keepnestY1 =0;
        keepnestY2 =0;
        keepnestY3 =0;
        keepnestY4 =0;
        
        nestX1DispLeft = 0;
        nestX2DispLeft = 0;
        nestX3DispLeft = 0;
        nestX4DispLeft = 0;
        
        nestX1DispRight = 0;
        nestX2DispRight = 0;
        nestX3DispRight = 0;
        nestX4DispRight = 0;
        
        nestY1DispLeft = 0;
        nestY2DispLeft = 0;
        nestY3DispLeft = 0;
        nestY4DispLeft = 0;
        
        nestY1DispRight = 0;
        nestY2DispRight = 0;
        nestY3DispRight = 0;
        nestY4DispRight = 0;
        
        // 3*2 = 6.
        nestRandLimit = 3*2;
        nestRand = new Random();
        
        jumpedAnswer = 0;
        correctAnswer = 0;
        answersStr = new String[4];
        
        //Variables for background
        backX = -400+240;
        backY = 0;
        frontX = 0;
        frontY = 0;
        
        backLimitX = 0;
        backLimitY = 0;
        
        moveScreen = false;
        moveUp = false;
        
        fCameraX = 0;
        fCameraY = 0;
        
        mCameraX = 0;
        mCameraY = 0;
        
        bCameraX = 0;
        bCameraY = 0;
        
        moveScreenY = 0;
        moveScreenX = 0;
        leafStart = 60;
        
        fDx = 0;
        fDy = 0;
        birdDy = 0;
        origBirdDy = 0;
        
        mDx = 0;
        mDy = 0;
        
        bDx = 0;
        bDy = 0;
        
        //Icon
        ic_question_x = 395;
        ic_question_y = 100;
        ic_question_textW = 50;
        ic_question_textH = 25;
        ic_question_textX = 395;
        ic_question_textY = 102;
        
        triviaAnimTimer = 200;
        
        nextAnimTimer = 200;
        
        currentQuestion = 0;
        lastQuestion = 9;
        
        qTouchY = 0;
        sensitivity = 0.5f;
        questionScrollY = 0;
        
        birdNormalTime = 180;
        birdFastTime = 180;
        eyeNormalTime = 120;
        healTime = 120;
        nestExplosionTime = 60;
       
        answerAnimationTime = 60;
        explodeTime = 120;
        nestShineTime = 200;
        
        birdDim = 38;
        
        birdEyeTimer = 0;
        
        //Positions of Nests
        birdRestX1 = 0;
        birdRestY1 = 0;

        birdRestX2 = 0;
        birdRestY2 = 0;

        birdRestX3 = 0;
        birdRestY3 = 0;

        birdRestX4 = 0;
        birdRestY4 = 0;
        
        birdBeforeTiltX = 0;
        birdBeforeTiltY = 0;
        birdFullTiltX = 0;
        birdFullTiltY = 0;
        birdBeforeUntiltX = 0;
        birdBeforeUntiltY = 0;
        birdFullUntiltX = 0;
        birdFullUntiltY = 0;
        
        nestRestPosX=0;
        nestRestPosY=0;
        
        fontFrame = 0;
        
        BIRD_BRANCH = 1;
        BIRD_JUMP = 2;
        BIRD_NEST = 3;
        BIRD_TO_START = 4;
        BIRD_REACH_START = 5;
        
        // 1 equals BIRD_BRANCH, and birdBranchState = 1 equals BIRD_BRANCH_REST. The constants are
        // assigned below, so the starting values must be kept in step with them by hand.
        birdState = 1;
        birdCurrentNestPosition = 1;
        birdBranchState = 1;
        BIRD_BRANCH_START = 0;
        BIRD_BRANCH_REST = 1;
        BIRD_BRANCH_UP = 2;
        BIRD_BRANCH_TILT = 3;
        BIRD_BRANCH_TILT_STOP = 4;
        BIRD_BRANCH_UNTILT = 5;
        BIRD_BRANCH_UNTILT_STOP = 6;
        BIRD_BRANCH_DOWN = 7;
            
        BIRD_BRANCH_LEFT = 0;
        BIRD_BRANCH_RIGHT = 1;
        // 0 is BIRD_BRANCH_LEFT.
        birdDirection = 0;
        
        currentBirdTargetX = 0;
        currentBirdTargetY = 0;
        currentBirdTargetAngle = 0;
        
        setPositionState = false;
        
        sitLimit = 300;
        sitTimer = 0;
        
        //Icons
        ic_clock_x = 220;
        ic_clock_y = 2;
        ic_time_x = 329;
        ic_time_y = 22;
        
        quitX=0;
        quitY=0;
        
        playAgainX=0;
        playAgainY=0;
        
        mBitmapPaint = new Paint();
        birdPaint = new Paint();
        mFontPaint = new Paint();
        mQuestionPaint = new Paint();
        mClockPaint = new Paint();
        mScorePaint = new Paint();
        m_icScorePaint = new Paint();
        
        medalLimit=3;
        medalsShownCount=0;
        // -1 matches no question index, because currentQuestion counts up from 0.
        currentMedalQuestion=-1;
        
        medalState=0;
        
        scoreMedalState=0;
        teleportState=0;
        
        birdLiveState = 0;
        
        ic_score_x = 0;
        ic_score_y = 0;
        
        score_change_start_timer=100;
        score_change_timer=200;
        score_change_end_timer=0;
        
        scoreAnimLifeTime = 600;
        
        restartTimeLimit = 1000;
        RESTART_STARTED = 1;
        RESTART_DONE = 2;
        RESTART_STAGE1 = 1;
        RESTART_STAGE2 = 2;
        RESTART_STAGE3 = 3;
        RESTART_STAGE4 = 4;
        RESTART_STAGE5 = 5;
        
        // 1 is the value of both RESTART_STARTED and RESTART_STAGE1.
        restartProcessState = 1;
        
        setKeepScreenOn(true);
        mContext = context;
        isLoaded = false;
        quizResume=false;
        mHolder = getHolder();
        // Registering the callback makes surfaceCreated and surfaceDestroyed reach this view.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        quizHomeResume = false;
        
        Log.i("Quiz View", "OnCreate");
        setFocusable(true); // make sure we get key events            
        setFocusableInTouchMode(true);
        continuePlaying = true;
        
        // A new helper is made only when none is set.
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(mContext);
        }
        
        // Creation and open failures are only logged. Construction continues, so later database
        // calls may run against a database that was never opened.
        try {   
            dbHelper.CreateDatabase();
        } catch (IOException ioe) {
            Log.i("Error in creating", "true");
        }         

        try {
            dbHelper.OpenDatabase();
        } catch (SQLException sqle) {
            Log.i("Error in opening", "true");
        }

        // Must be set before loading starts below. RGB_565 has no alpha channel and uses 2 bytes
        // per pixel. inScaled = false keeps decoded sizes free of density scaling.
        sOptions.inPreferredConfig = Bitmap.Config.RGB_565; 
        sOptions.inScaled = false;
        
        gilFont = Typeface.createFromAsset(context.getAssets(), "fonts/gapstown.ttf");
        // Derives a bold style from the font loaded from assets.
        gilFont = Typeface.create(gilFont, Typeface.BOLD);
        
         
        dialog = new CancelableNormalDialog(context);
        dialog.setCancelable(true);
          
        // Loading runs through an AsyncTask. isLoaded was set false above, and OnResume starts the
        // thread only once it is true.
        _loadAsynctAsyncTask=(LoadAsyncTask)new LoadAsyncTask().execute((Void[])null);
        // 2 is the value of RESTART_DONE.
        restartState = 2;
    }
    
   
    
    public void SetQuizType(int type,boolean isQuizCategory)
    {
        quizType = type;
        isCategoryQuiz = isQuizCategory;
        Log.i("Thread","in Quiz Type");
    }
    
    
    /**
     * Only requests a collection and clears the home-resume flag. Resources are released in
     * DestroyResources.
     */
    public void OnDestroy()
    {
        Log.i("QuizView", "Destroy");
        Runtime r = Runtime.getRuntime();
        r.gc();
        quizHomeResume=false;
    }
    
    /**
     * Pauses the thread before tearing it down.
     */
    public void OnPause()
    {
        if(quizThread!=null)
        {
            quizThread.onPause();
        }
        
        this.DestroyThread();
    }
    
    public void OnResume()
    {
        if(quizThread!=null)
        {
            quizThread.onResume();
        }
        // Before loading has completed, resuming starts no thread.
        if(isLoaded)
            this.StartThread();
        
    }
      
    public void OnRestart()
    {
        // The home-resume flag is set only when a thread already exists.
        if(quizThread!=null)
        {
            quizHomeResume=true;
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Log.i("QuizView", "surface changed");
        
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
        // Both branches mark the thread running and call doStart, whether or not the old thread
        // has terminated. With no thread yet, surface creation does nothing.
        synchronized (holder) 
        {
            if(quizThread!=null)
            {
                if(quizThread.getState()==Thread.State.TERMINATED)
                {
                    Log.i("Thread","TErminated and creaetd");
                    quizThread.running=true;    
                    quizThread.doStart();
                }
                else
                {
                    Log.i("Thread","Existed");
                    quizThread.running=true;
                    quizThread.doStart();
                }
                Log.i("QuizView", "surfaceCreated");
            }
            
        }   
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
        synchronized (holder) 
        {
           Log.i("GameView", "surfaceDestroyed");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        if(quizThread!=null)
        {
            // A negative result from the thread means it consumed the key. Any other result falls
            // through to the default handling.
            if((quizThread.onKeyDown(keyCode, msg)<0))
                return true;
        }
        
        return super.onKeyDown(keyCode, msg);
    }
    
   /**
    * The thread is destroyed first, before Dust is recycled and the database is closed. Dust must
    * already be assigned, since isRecycled is called on it without a null check.
    */
   public void DestroyResources()
    {
        if(quizThread!=null)
        {
            quizThread.destroy();
        }
       // Skips a bitmap that has already been recycled, so this method can run more than once on
       // the same bitmap.
       if(!(Dust.isRecycled()))
       {
           Dust.recycle();
       }

       if(dbHelper!=null)
       {
           dbHelper.FinalizeCursor();
           dbHelper.close();
       }
       // Any failure to stop sound is logged and swallowed, so cleanup never throws from here.
       try{
           AudioHelper.StopSound();     
       }
       catch(Exception e)
       {
           Log.e("On DEstroy", "Cant stop sound");
       }
    }

}
