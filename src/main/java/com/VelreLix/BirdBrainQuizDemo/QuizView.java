package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.Animation;
import com.common.AudioHelper;
import com.common.CustomAnimation;
import com.common.DatabaseHelper;
import com.common.FSMObject;
import com.common.Particle;
import com.common.ParticleEmitter;
import com.common.Settings;
import com.common.Sprite;
import com.common.TextBitmap;
import com.common.Texture;
import com.common.TexturePool;
import com.common.Utility;
import com.common.Vector2;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The surface's creation, size changes and destruction are reported through
 * SurfaceHolder.Callback. The view also holds the quiz's bitmaps, animations, timers and state
 * values.
 *
 * Quiz screen drawn on a SurfaceView. The host calls OnPause, OnResume, OnRestart and
 * DestroyResources, and the surface callbacks restart the drawing thread.
 *
 * Draws the quiz screen: background sprites, a camera-scrolled tree, the question parchment, four
 * answer nests and the bird, driven by questionsState and answerState.
 *
 * Surface view that runs the quiz: bird movement, the answer-check pipeline driven by
 * questionsState, and the end-of-quiz score and medal screens.
 *
 * Drawing surface for the quiz. Nest, rest and camera positions come from XML resources keyed by
 * question number; text is laid out with per-character widths from charOffset.
 *
 * Quiz scene surface. It holds the layout values read from the tree, leaves and limits XML
 * resources, and loads or frees animation frames in fixed TexturePool slots shared with other
 * code, so slot numbers must not overlap.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
	
	SoundIconManager iconManager;
	Score score;
	
	//------------- Cancelable Dialog
	
	// The user can press the hardware Back key while this dialog is shown. If that happens,
	// the background loading task is cancelled and the press is passed on to the parent activity.
	


 	/**
 	 * Plain dialog shown during loading. Back cancels the load and leaves the parent activity.
 	 */
	public class CancelableNormalDialog extends Dialog
	{
	    /**
	     * This is an inner, non-static class because it reads the enclosing view's loading task
	     * and parent activity. An instance can therefore only be created through an existing
	     * QuizView.
	     */
	    public CancelableNormalDialog(Context context)
		{
	        super(context);
	    }
	    
	    // pressing Back key cancels the loading task and forwards the press to the parent activity
	    
	    @Override
	    public void onBackPressed ()
		{
	    	// Only a held loading task triggers the cancel and the forwarding. With no task, the
	    	// press goes straight to the dialog's own handling below, and the parent activity
	    	// never sees it.
	    	if(_loadAsynctAsyncTask != null)
			{
	    		// With false, a doInBackground that is already running is not interrupted.
	    		// AsyncTask only marks the task cancelled, so onCancelled runs instead of
	    		// onPostExecute once the background work returns.
	    		_loadAsynctAsyncTask.cancel(false);
    			Runtime r = Runtime.getRuntime();
    			// This is only a request to the runtime. It does not guarantee that memory held by
    			// the cancelled load is reclaimed at this point.
    			r.gc();
    			
		    	if(parentActivity != null)
				{
		    		// The activity gets the press while this dialog is still showing, because the
		    		// dialog's own Back handling only runs after this branch.
		    		parentActivity.onBackPressed();
		    		Log.i("QuizView", "Parentactivity NOT NULL");
				}
		            
				else
				{
		    		Log.i("QuizView", "Parentactivity null");
				}
			}
	        // Reached in every case, so the dialog always gets its default Back handling too,
	        // which cancels it when it is cancelable.
	        super.onBackPressed();
	    }
	}
	
	//------------- Variables
	
	// Table names in SQL database as well as column names
	
	public static String TABLE_NAME = "questions";
	/**
	 * These table names are static but not final, so any code can reassign them. A change is seen
	 * by every instance that reads them afterwards.
	 */
	public static String CATEGORY_TABLE = "category";
	public static String MEDALS_TABLE = "Medals";
	public static String QUIZ_STAT_TABLE = "QuizStats";
	
	// column string list
	
	public static String[] COL =			{"_id",
												"Question",
												"answer1",
												"answer2",
												"answer3",
												"answer4",
												"correctAnswer",
												"trivia",
												"used",
												"rightAnswer"};
	
	/**
	 * There is one slot for each value from 0 to 127. The reference is final, but the contents can
	 * still be written, and because the array is static every QuizView shares them.
	 */


	/**
	 * Width reduction per character code, for codes 0 to 127 only. Wider codes are measured at the
	 * full font size with no reduction. Shared by every instance.
	 */

	
	/**
	 * Per-character horizontal offset for text drawn from a character map, indexed by character
	 * code. Only codes 0 to 127 fit.
	 */
	public static final int[] charOffset = new int[128];

	/**
	 * One static Options object is shared by every decode that passes it. Any field set on it
	 * carries over to later decodes, across all QuizView instances.
	 */

    /**
     * Static, so every QuizView shares this one options object and the constructor overwrites its
     * settings each time.
     */
	public static BitmapFactory.Options sOptions = new BitmapFactory.Options();
	
	Texture buttonBack;
	
	/**
	 * Each view owns its own pool. Unlike the static fields above, it is not shared between
	 * instances.
	 */
	public TexturePool tPool = new TexturePool();
	
	public int particleCount = 10;
	
	//----- Birds
	public Sprite[] logSprites;
	public Sprite[] nestSprites;
	public Animation birdAnimation;
	public Animation birdHealAnimation;
	public Animation EyeAnimation;
	Animation[] EyeAnim;
	long[] EyeTimer;
	public Animation explosionAnimation;
	public Animation nestExplosion;
	public Animation answerAnimation;
	public Animation questionAnimation;
	Animation triviaAnimation;
	Animation nextAnimation;
	

	/**
	 * UpdateRestart resets this to the same 1200.
	 */
	public long birdMoveTime = 1200;
	public long birdMoveTimer = 0;
	public float frontSpeed = 1.0f;
	public float midSpeed = 0.6f;
	public float backSpeed = 0.3f;
	
	public int birdLandingX;
	public int birdLandingY;
	public boolean birdReachedEnd;
	public float birdStayY;
	public float eyeStayY;
	
	//----- Leaves and Tree
	public int[] treeX;
	public int[] treeY;
	public int[] treeFrame;
	
	public int[] leafX;
	public int[] leafY;
	public int[] leafFrame;
	
	public int[] rLeafX;
	public int[] rLeafY;
	public int[] rLeafFrame;
	
	//----- Nests and Nest Destruction
	// Teleport
	boolean showTeleport1;
	boolean showTeleport2;


    // tournament teleport animation
	Animation teleport1Anim;
	Animation teleport2Anim;
	Animation nestShineAnimation;
	Animation highScoreAnimation;				//high score string animation
	Animation scoreShineAnim;
	long teleportTimer;
	long teleportTimeEnd;
	long teleport2TimeEnd;
	long teleportTimer2;
	int teleportCounter1;
	int teleportCounter2;	
	//-----
	
	public Particle[] questionParticle;


	//Score animantion parameters
	public Particle[] scoreParticle;
	
	public ParticleEmitter snowEmitter;
	
	//----- Screen size and dimensions

	
	/***************Nest X and Y
	 * 
	 */
	public int screenW;
	public int screenH;
	//----
	
	public final int STATE_INACTIVE = 0;
	public final int STATE_START = 1;
	public final int STATE_ANIM = 2;
	public final int STATE_END = 3;
	
	//----- Sprite sheet identifiers
	// bird
	public final char BMP_BIRD_A1 = 0;
	public final char BMP_BIRD_A2 = 1;
	public final char BMP_BIRD_A3 = 2;
	public final char BMP_BIRDEYE_A1 = 3;
	public final char BMP_BIRDEYE_A2 = 4;
	public final char BMP_BIRDEYE_A3 = 5;
	
	// parchment
	public final char BMP_PARCH = 6;
	
	//----- nest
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
	
	//----- Game State (Meta state)
	
	public int gameState = STATE_INACTIVE;
	
	//----- Game constants and values
	

    /**
     * GAME_START and QUESTION_START share the value 1, and STATE_START is also 1, so these state
     * sets are told apart only by which field holds them.
     */
	public final int GAME_START = 1;
	
	//----- Questions state, time values etc....

	public int questionsState=STATE_INACTIVE; 
	
	public final int QUESTION_START = 1;
	public final int QUESTION_ANIM = 2;
	public final int QUESTION_END = 3;
	public final int QUESTION_BIRD_JUMP = 4;
	public final int QUESTION_ANSWER_CHECK = 5;
	
	public final int QUESTION_ANSWER_ANIM_START = 6;
	public final int QUESTION_ANSWER_ANIM_ANIM = 7;
	public final int QUESTION_ANSWER_ANIM_END = 8;
	public final int QUESTION_TRIVIA;
	public final int QUESTION_TRIVIA_START;
	public final int QUESTION_TRIVIA_ANIM;
	public final int QUESTION_TRIVIA_END;
	public final int QUESTION_HIDE_START;
	public final int QUESTION_HIDE_ANIM;
	public final int QUESTION_HIDE_END;
	public final int QUESTION_DESTROY_START;
	public final int QUESTION_DESTROY_ANIM;
	public final int QUESTION_DESTROY_END;
	public final int QUESTION_MOVE;
	public final int QUESTION_DONE;

    
	public long questionTime = 30*1000;
	public long questionTimer;
	//-----
	
	
	//----- Answer variables and values
	
	public int answerState;
	
	public final int ANSWER_START;
	public final int ANSWER_ANIM;
	public final int ANSWER_END;
	
	
	//-----
	
	long initTimer;
	
	long initTimeLimit;
	
	long gamePlayedTime;
	
	long highScoreAnimTimer;
	
	public long questionAnimLifeTime;
	
	public long questionAnimationTimer;
	
	public long scoreAnimationTimer;
	
	public int scoreAnimationState;
	
	long tournamentTimer;
	
	long tournamentInitTimeEnd;
	
	//------
	
	public int parchmentState;
	
	public int birdLogXLow, birdLogXHigh, birdLogYLow, birdLogYHigh;
	
	public int birdJumpY;
	
	public int birdFinalLandY;
	
	public int questionX, questionY;
	
	public Paint birdPaint;
	
	public int treeCounter;
	
	public int treeBMPCounter;
	
	//-----
	
	public int leafCounter;
	
	public int rleafCounter;
	
	public int leafX1, leafY1, leafFrame1;
	public int leafX2, leafY2, leafFrame2;
	public int leafX3, leafY3, leafFrame3;
	
	public int rleafX1, rleafY1, rleafFrame1;
	public int rleafX2, rleafY2, rleafFrame2;
	public int rleafX3, rleafY3, rleafFrame3;
	public int rleafX4, rleafY4, rleafFrame4;
	
	//-----
	
	public int nestWidth;
	
	public int nestX1, nestY1;
	public int nestX2, nestY2;
	public int nestX3, nestY3;
	public int nestX4, nestY4;
	
	public int keepnestX1, keepnestX2, keepnestX3, keepnestX4;
	public int keepnestY1, keepnestY2, keepnestY3, keepnestY4;
	
	public int nestX1DispLeft, nestX2DispLeft, nestX3DispLeft, nestX4DispLeft;
	public float nestX1DispRight, nestX2DispRight, nestX3DispRight, nestX4DispRight;
	
	public float nestY1DispLeft, nestY2DispLeft, nestY3DispLeft, nestY4DispLeft;
	public float nestY1DispRight, nestY2DispRight, nestY3DispRight, nestY4DispRight;
	
	public float nestRandLimit;
	
	//---- 
	
	public Random nestRand;
	
	// bird rest positions..
	
	public int birdRestX1, birdRestY1, birdRestX2, birdRestY2, birdRestX3, birdRestY3, birdRestX4, birdRestY4;
	public int birdBeforeTiltX, birdBeforeTiltY, birdFullTiltX, birdFullTiltY, birdBeforeUntiltX, birdBeforeUntiltY, birdFullUntiltX, birdFullUntiltY;
	public int nestRestPosX, nestRestPosY;
	
	public int jumpedAnswer;
	
	public int correctAnswer;
	
	public String[] answersStr;
	
	public CustomAnimation fontAnim;
	
	public int fontFrame;
	
	public Canvas fontCanvas;
	public Bitmap fontBitmap;
	
	public Canvas answerCanvas;
	public Bitmap answerBitmap;
	
	public Bitmap answerBitmap1;
	
	public Bitmap answerBitmap2;
	
	public Bitmap answerBitmap3;
	
	public Bitmap answerBitmap4;
	
	int bonusLimit;
	int consecutiveCorrectCount;		//tells how many questions right since incorrect answer
	
	public boolean bCorrect;		// true if answer is correct, else false
	
	float lastQuizBirdX;			// Last quiz/game bird position
	float lastQuizBirdY;
	
	public boolean isLoaded;
	
	public Bitmap questionBitmap;
	public Bitmap triviaBitmap;
	
	public int[] randArray;
	
	String[] NumStrings;
	
	// bird related variable and values
	
	public final int BIRD_BRANCH;
	public final int BIRD_JUMP;
	public final int BIRD_NEST;
	public final int BIRD_TO_START;			// bird reaches start after all questions done
	public final int BIRD_REACH_START;		// bird reached the start
	public int birdState;
	
	public int birdCurrentNestPosition;
	
	public int birdBranchState;
	
	public final int BIRD_BRANCH_START;
	public final int BIRD_BRANCH_REST;
	public final int BIRD_BRANCH_UP;
	public final int BIRD_BRANCH_TILT;
	public final int BIRD_BRANCH_TILT_STOP;
	public final int BIRD_BRANCH_UNTILT;
	public final int BIRD_BRANCH_UNTILT_STOP;
	public final int BIRD_BRANCH_DOWN;
	public final int BIRD_BRANCH_LEFT;
	public final int BIRD_BRANCH_RIGHT;
	
	public int birdDirection;
	
	public int currentBirdTargetX, currentBirdTargetY, currentBirdTargetAngle;
	
	public boolean setPositionState;
	
	public long sitLimit;
	
	public long sitTimer;
	
	// bird animation timings
	
	long birdNormalTime;					// frame time of the bird's normal animation
	long birdFastTime;
	long eyeNormalTime;
	long healTime;
	long nestExplosionTime;
	long answerAnimationTime;
	long explodeTime;
	long nestShineTime;
	
	int birdDim;
	
	public long birdEyeTimer;
	
	// clock icon
	
	public int ic_clock_x;
	public int ic_clock_y;
	
	public int ic_time_x, ic_time_y;
	
	// movement of camera
	
	public int backLimitX, backLimitY;
	
	public float fCameraX, fCameraY, mCameraX, mCameraY, bCameraX, bCameraY;		// three different x and y for each camera
	
	public float backX, backY, frontX, frontY;
	
	public boolean moveScreen;
	
	public boolean moveUp;

	public int leafStart;
	
	public float fDx, fDy, birdDy, mDx, mDy, bDx, bDy;
	
	float origBirdDy;
	
	public Paint mClockPaint;
	
	public Paint mFontPaint;
	
	int cageX, cageY;
	
	public int moveScreenY, moveScreenX;
	
	boolean showCage;
	
	Paint mQuestionPaint;
	
	public Paint mScorePaint;
	
	Paint m_icScorePaint;
	
	// question icon values
	
	int ic_question_x, ic_question_y;
	
	int ic_question_textW, ic_question_textH, ic_question_textX, ic_question_textY;
	
	long triviaAnimTimer;
	
	long nextAnimTimer;

	public int questionScrollY;
	
	public int qTouchY;
	
	FSMObject ic_scoreFSM;
	
	String ic_score_Text;
	
	TextBitmap ic_question;
	
	public float sensitivity;
	
	public Rect qdRect;
	
	public Rect qsRect;
	
	DustManager dustManager;
	
	int quizStartState;
	
	long birdLiveTimer;
	
	public QuizThread quizThread;
	
	/**
	 * This may be null. The dialog checks it before forwarding Back and only logs when it is
	 * missing.
	 */
	public Activity parentActivity;
	
	Bitmap Dust;
	
	int oldCycle;
	
	int cycles = 0;
	
	int newBirdPos;
	
	int newBirdPosY;
	
	int medalTransitionCounter;
	
	long medalTransitionTimer;			//timer for the medal transition
	
	long medalTransitionTimeLimitStart;  // for 1st animation
	
	long medalTransitionTimeLimitEnd;  // for 2nd animation
	
	boolean showMedalTransition;			//if true, the medal transition is shown
	
	boolean showScore;
	
	public int currentQuestion;
	

	//This var stores the last Question the animation is going to flyaway
	public int lastQuestion;
	
	int lives;		// lives for the bird
	
	boolean checkBirdIdle;		// bird is idle
	
	long birdIdleTimer;
	
	long birdIdleTime;
	
	long birdIdleBetweenTime;
	
	TextView pDialogText;
	
	public Context mContext;
	
	public Paint mBitmapPaint;
	
	public SurfaceHolder mHolder;
	
	//----- 
		
	public long moveUpTime;
	
	public long moveUpTimer;
	
	// position for medal and answers on the home screen
	
	int medalPosX, medalPosY, medalFractionX, medalFractionY, medalShinePX, medalShinePY, medalShineDX, medalShineDY, scoreMedalX, scoreMedalY, scoreMedalDX, scoreMedalBlurX, scoreMedalBlurY,
		scoreMedalBlurDX, scoreMedalOutlineX, scoreMedalOutlineY, scoreMedalOutlineDX, scoreMedalShinePX, scoreMedalShinePY, scoreStarX, scoreStarY, scoreStarDX, scoreStarShinePX, scoreStarShinePY,
		triviaX, triviaY, nextX, nextY, scoreTextX, scoreTextY, scoreUnlockX, scoreUnlockY, scoreTextShineX, scoreTextShineY, highScoreAnimationX, highScoreAnimationY, nestShineX, nestShineY, scoreX,
		scoreY, nestHeight, ic_score_x, ic_score_y;  // beyond which medals are enabled
	
	String medalFractionStr;
	
	String questionUnlockedStr;
	
	int[] medalQuestion;
	
	int medalShinePosCounter;
	
	long medalShineTimer;
	long medalShineTimeLimit;
	
	long medalScoreTimer;
	long medalScoreTimeLimit;
	
	boolean medalShow;
	
	int medalLimit;
	int medalsShownCount;
	int currentMedalQuestion;
	int medalState;						//state of the medal transition, 2: blurry shown
	int scoreMedalState; // 0->scoreAnimate ,1->medal shown,3->score alone
	int teleportState;
	int birdLiveState;
		
	long score_change_start_timer;		// SC = score_change
	long score_change_timer; 
	long score_change_end_timer;
	public long scoreAnimLifeTime;
	
	// restart process
	

	
	/*************Restart Anim************/
	long restartTimer;
	long restartTime;
	long restartTicker;
	long restartTimeLimit;
	
	final int RESTART_STARTED;
	final int RESTART_DONE;
	final int RESTART_STAGE1;
	final int RESTART_STAGE2;
	final int RESTART_STAGE3;
	final int RESTART_STAGE4;
	final int RESTART_STAGE5;
	
	int restartProcessState;
	int restartState;
	

	
	// Members

	// Flow states
	int quizType;
	
	int resumeUniqueId;		// unique id of the question to resume with
	Button quitButton;
	Button restartButton;
	
	boolean loadNextQuestion;
	
	boolean isCategoryQuiz;					//check if its a category quiz or not
	
	float[] textOffsets;
	
	public int quitX, quitY;
	
	public int playAgainX, playAgainY;
	
	boolean continuePlaying;
	
	boolean quitClick;
	
	boolean quizResume; // quiz
	
	boolean quizHomeResume;
	
	int[] birdTourLandX;
	int[] birdTourLandY;
	int[] birdTourLandQ;
	
	int oldBranchState;
	
	public DatabaseHelper dbHelper;
	
	Typeface gilFont;
	
	CancelableNormalDialog dialog;
	
	/**
	 * The dialog's Back handler reads this field. While it is null, Back neither cancels anything
	 * nor reaches parentActivity.
	 */
	LoadAsyncTask _loadAsynctAsyncTask;
	

    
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
        
        // birdBranchState 1 is BIRD_BRANCH_REST, which is assigned below.
        birdState = BIRD_BRANCH;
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
        
        restartProcessState = RESTART_STAGE1;
        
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
        restartState = RESTART_DONE;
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
            // No thread exists while the loading dialog shows, and then there is none to stop.
            this.DestroyThread();
        }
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
        questionsState = STATE_INACTIVE;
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
    	TexturePool.textures[BMP_BIRD_A1] = loadBitmap(mContext, R.drawable.bird_d_1);
		TexturePool.textures[BMP_BIRD_A2] = loadBitmap(mContext, R.drawable.bird_d_2);
		TexturePool.textures[BMP_BIRD_A3] = loadBitmap(mContext, R.drawable.bird_d_3);
		TexturePool.textures[BMP_BIRD_A4] = loadBitmap(mContext, R.drawable.bird_d_11);
		TexturePool.textures[BMP_BIRDEYE_A1] = loadBitmap(mContext, R.drawable.eye_c_1); // bird eye 1
		TexturePool.textures[BMP_BIRDEYE_A2] = loadBitmap(mContext, R.drawable.eye_c_2); // bird eye 2
		TexturePool.textures[BMP_BIRDEYE_A3] = loadBitmap(mContext, R.drawable.eye_c_3); // bird eye 3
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
    	
    	TexturePool.textures[BMP_LEAF_1] = loadBitmap(mContext, R.drawable.leaf1); 
		TexturePool.textures[BMP_LEAF_2] = loadBitmap(mContext, R.drawable.leaf2); 
		TexturePool.textures[BMP_LEAF_3] = loadBitmap(mContext, R.drawable.leaf3); 
		TexturePool.textures[BMP_LEAF_4] = loadBitmap(mContext, R.drawable.leaf4); 
		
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
		
		TexturePool.textures[BMP_R_LEAF_1] = loadBitmap(mContext, R.drawable.rleaf1); 
		TexturePool.textures[BMP_R_LEAF_2] = loadBitmap(mContext, R.drawable.rleaf2); 
		TexturePool.textures[BMP_R_LEAF_3] = loadBitmap(mContext, R.drawable.rleaf3); 
		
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
		
		TexturePool.textures[BMP_BACK_1] = loadBitmap(mContext, R.drawable.backmob2_1);
		TexturePool.textures[BMP_BACK_2] = loadBitmap(mContext, R.drawable.backmob2_2);
		TexturePool.textures[BMP_MID_1] = loadBitmap(mContext, R.drawable.midtree1);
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
    	TexturePool.textures[BMP_PARCH] = loadBitmap(mContext, R.drawable.parch3); 
    	TexturePool.textures[BMP_ANSWER_FRONT] = loadBitmap(mContext, R.drawable.nest_front); 
    	
    	TexturePool.textures[BMP_ANSWER_BACK] = loadBitmap(mContext, R.drawable.nest_back); 
    	
    	// Both nest halves must be loaded first, because their heights are summed here. A nest 40
    	// front plus 30 back gives 70.
    	nestHeight = TexturePool.textures[BMP_ANSWER_FRONT].getHeight() + TexturePool.textures[BMP_ANSWER_BACK].getHeight();
    	
        TexturePool.textures[BMP_NEST_TICK] = loadBitmap(mContext, R.drawable.nesttick);
        TexturePool.textures[BMP_NEST_TICK_SHINE] = loadBitmap(mContext, R.drawable.nesttickshine); 
         
        TexturePool.textures[BMP_ROPE] = loadBitmap(mContext, R.drawable.ropenail1); 
        TexturePool.textures[BMP_TRIVIA] = loadBitmap(mContext, R.drawable.trivia2); 
        TexturePool.textures[BMP_TRIVIA_SHINE] = loadBitmap(mContext, R.drawable.trivia2_shine); 
        
        TexturePool.textures[BMP_NEXT] = loadBitmap(mContext, R.drawable.nextarrow2); 
        TexturePool.textures[BMP_NEXT_SHINE] = loadBitmap(mContext, R.drawable.nextarrow2_shine); 
    }
    
    void LoadMedalTournament() {
    	// Medal art loads only for a category quiz with quizType above 0. quizType 0 or below
    	// loads neither this set nor the cage set.
    	if(isCategoryQuiz && (quizType>0) ){
         	// Medal
         	TexturePool.textures[BMP_BIRD_MEDAL] = loadBitmap(mContext, R.drawable.medal1); 
         	TexturePool.textures[BMP_MEDAL_SHINE] = loadBitmap(mContext, R.drawable.medalshine1); 
         	TexturePool.textures[BMP_MEDAL_EXP1] = loadBitmap(mContext, R.drawable.medal_exp1);
         	TexturePool.textures[BMP_MEDAL_EXP2] = loadBitmap(mContext, R.drawable.medal_exp2);
         	TexturePool.textures[BMP_MEDAL_EXP3] = loadBitmap(mContext, R.drawable.medal_exp3);
         	TexturePool.textures[BMP_MEDAL_BLUR] = loadBitmap(mContext, R.drawable.medal_blur1);
         	TexturePool.textures[BMP_MEDAL_OUTLINE] = loadBitmap(mContext, R.drawable.medal_outline2);
         	TexturePool.textures[BMP_SCORE_MEDAL_BLUR] = loadBitmap(mContext, R.drawable.medal_blur2);
         }
       // Cage art is the non-category counterpart of the medal set, under the same quizType check.
       if(!isCategoryQuiz && (quizType>0)){
         	// Cage with bird
         	TexturePool.textures[BMP_CAGE] = loadBitmap(mContext, R.drawable.cage1);
         	TexturePool.textures[BMP_BIRD_IN_CAGE] = loadBitmap(mContext, R.drawable.birdincage1);
  
         	TexturePool.textures[BMP_BIRD_CAGEEYE_1] = loadBitmap(mContext, R.drawable.cageeye1);
         	TexturePool.textures[BMP_BIRD_CAGEEYE_2] = loadBitmap(mContext, R.drawable.cageeye2);
         	
         	TexturePool.textures[BMP_TELEPORT_CAGE1] = loadBitmap(mContext, R.drawable.teleportcage1);
         	TexturePool.textures[BMP_TELEPORT_CAGE2] = loadBitmap(mContext, R.drawable.teleportcage2);
         }
    }
    
    void LoadTreeBitmaps() {
    	TexturePool.textures[BMP_FORE_1] = loadBitmap(mContext, R.drawable.t_p1);
		TexturePool.textures[BMP_FORE_2] = loadBitmap(mContext, R.drawable.t_p2);
		TexturePool.textures[BMP_FORE_3] = loadBitmap(mContext, R.drawable.t_p3);
		TexturePool.textures[BMP_FORE_4] = loadBitmap(mContext, R.drawable.t_p4);
		TexturePool.textures[BMP_FORE_5] = loadBitmap(mContext, R.drawable.t_p5);
		TexturePool.textures[BMP_FORE_6] = loadBitmap(mContext, R.drawable.t_p6);
		
		TexturePool.textures[BMP_FORE_GROUND] = loadBitmap(mContext, R.drawable.frontsnow);
    }
    
    public void LoadBitmap(){
    	TexturePool.textures[BMP_SNOW] = loadBitmap(mContext, R.drawable.snow);
 
    	TexturePool.textures[BMP_IC_BIRD] = loadBitmap(mContext, R.drawable.ic_bird); 
    	// The array is indexed by digit value, so NumStrings[d] is the text for 0 to 9.
    	NumStrings = new String[] {"0","1","2","3","4","5","6","7","8","9" };
        TexturePool.textures[BMP_IC_CLOCK] = loadBitmap(mContext, R.drawable.ic_hud);
        TexturePool.textures[BMP_IC_QUESTION] = loadBitmap(mContext, R.drawable.ic_question);
         
        TexturePool.textures[BMP_IC_QUIT] = loadBitmap(mContext, R.drawable.quitbutton);
        TexturePool.textures[BMP_IC_RESTART] = loadBitmap(mContext, R.drawable.restartbutton);
        
        // Quiz buttons back
        TexturePool.textures[BMP_ICON_BACK] = loadBitmap(mContext, R.drawable.buttonback);
        
        // Sound ON - OFF
        TexturePool.textures[BMP_SOUND_ICON_ON] = loadBitmap(mContext, R.drawable.soundonicon);
        TexturePool.textures[BMP_SOUND_ICON_OFF] = loadBitmap(mContext, R.drawable.soundofficon);
        
        TexturePool.textures[BMP_MUSIC_ICON_ON] = loadBitmap(mContext, R.drawable.musiconicon);
        TexturePool.textures[BMP_MUSIC_ICON_OFF] = loadBitmap(mContext, R.drawable.musicofficon);
        
        TexturePool.textures[BMP_GLOW_1] = loadBitmap(mContext, R.drawable.glow1);
        TexturePool.textures[BMP_GLOW_2] = loadBitmap(mContext, R.drawable.glow2); 
        
        TexturePool.textures[BMP_TELEPORT1] = loadBitmap(mContext, R.drawable.teleport1); 
        TexturePool.textures[BMP_TELEPORT2] = loadBitmap(mContext, R.drawable.teleport2); 
        
        // Slot 77 always holds one scorecard back, chosen by the quiz kind.
        if(isCategoryQuiz)
        	TexturePool.textures[BMP_SCORECARD] = loadBitmap(mContext, R.drawable.scorecardback1); 
        else 
        	TexturePool.textures[BMP_SCORECARD] = loadBitmap(mContext, R.drawable.scorecardback_wm); 
        
        TexturePool.textures[BMP_STAR_HALF] = loadBitmap(mContext, R.drawable.star_half1); 
        TexturePool.textures[BMP_STAR_FULL] = loadBitmap(mContext, R.drawable.star_full1); 
        TexturePool.textures[BMP_STAR_OUTLINE] = loadBitmap(mContext, R.drawable.star_outline1); 
        
        // Score shine & high shine
        TexturePool.textures[BMP_SCORE_SHINE1] = loadBitmap(mContext, R.drawable.scoreshine1);
        TexturePool.textures[BMP_SCORE_SHINE2] = loadBitmap(mContext, R.drawable.scoreshine2);
        TexturePool.textures[BMP_HIGH_1] = loadBitmap(mContext, R.drawable.high1);
        TexturePool.textures[BMP_HIGH_2] = loadBitmap(mContext, R.drawable.highshine1);
        
        TexturePool.textures[BMP_IC_SCORE] = loadBitmap(mContext, R.drawable.ic_hud_score); 
        TexturePool.textures[BMP_IC_SCORE_FLASH] = loadBitmap(mContext, R.drawable.ic_score_shine);
        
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
					Log.i("Thread Exception","="+e.getMessage());	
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
	
	/*************************
	 * InitSprites
	 * Initializes the sprites and animations and sets up the first question
	 */
	public void InitSprites() 
	{
		/*********
		 * Setup drawing objects
		 * To draw you need to define a corresponding object in this area
		 */
		
		//INIT NEST X and Y as per question
		GetBirdAnimationXML();
		DecodeValues(currentQuestion+1);
		
		InitNestLimits();
		GetBirdPositionXML(currentQuestion+1);
		InitParticleSystem();
		randArray=new int[4];
		
		/************************************************
		 * Camera for first set of questions
		 * 
		 */
		if(loadNextQuestion)
		{
			SetMoveScreenY(currentQuestion);
			bCameraX = fCameraX * backSpeed;
			bCameraY = fCameraY * backSpeed;
			mCameraX = fCameraX * midSpeed;
			mCameraY = fCameraY * midSpeed;
		}
		
		FirstQuestion(false);
		//Initialize number of medals to show
		InitMedalCount();
		//Initialize positions and displays for medals
		InitMedals(currentQuestion);
		
		//Initialize tournament specific timers, and fsm state
		if(!isCategoryQuiz && quizType>0)
		{
			tournamentTimer = 0;
			teleportState = 1;
			cycles = 0;
			oldCycle = 0;
			teleportTimeEnd = 600;
			teleport2TimeEnd = 700;
			tournamentInitTimeEnd = 1500;
			
			teleport1Anim = new Animation(5f, 15f, 40);
			teleport1Anim.frames = new char[3];
			teleport1Anim.frames[0] = 'Y';
			teleport1Anim.frames[1] = 'Z';
			teleport1Anim.frames[2] = 'Y';
			teleport1Anim.isDrawn = false;
			teleport1Anim.animate = false;
			teleport1Anim.SetFrame(0);
			teleport1Anim.SetPosition(34f, 12f);
			teleport1Anim.animationCount = 0;
			
			birdTourLandX = new int[2];
			birdTourLandY = new int[2];
			birdTourLandQ = new int[2];
		}
		else //No tournament initialize category specific
		{
			initTimer=0;
			quizStartState=0;
		}
		
		/*************
		 * Initialize Score
		 */
		ic_scoreFSM = new FSMObject(3);
		ic_scoreFSM.active=false;
		ic_scoreFSM.timeLimits[0] = score_change_start_timer;
		ic_scoreFSM.timeLimits[1] = score_change_timer;
		ic_scoreFSM.timeLimits[2] = score_change_end_timer;
		ic_score_x = 70;
		ic_score_y = 2;
		ic_score_Text = "0";
		
		scoreShineAnim = new Animation(0f, 0f, 40);
		scoreShineAnim.frames = new char[3];
		scoreShineAnim.frames[0] = 'e';
		scoreShineAnim.frames[1] = 'f';
		scoreShineAnim.frames[2] = 'e';
		scoreShineAnim.isDrawn = false;
		scoreShineAnim.animate = false;
		scoreShineAnim.SetFrame(0);
		scoreShineAnim.animationCount = 0;
		
		highScoreAnimation = new Animation(0f, 0f, highScoreAnimTimer);
		highScoreAnimation.frames = new char[2];
		highScoreAnimation.frames[0] = 'j';
		highScoreAnimation.frames[1] = 'k';
		highScoreAnimation.isDrawn = false;
		highScoreAnimation.animate = false;
		highScoreAnimation.SetFrame(0);
		highScoreAnimation.animationCount = 0;
		
		
		//Teleport Named 2
		restartTime = 500;
		restartTimer = restartTime+10;
		teleport2Anim = new Animation(birdRestX1, birdRestY1, 40);
		teleport2Anim.frames = new char[3];
		teleport2Anim.frames[0] = 'W';
		teleport2Anim.frames[1] = 'X';
		teleport2Anim.frames[2] = 'W';
		teleport2Anim.isDrawn = false;
		teleport2Anim.animate = false;
		teleport2Anim.SetFrame(0);
		teleport2Anim.SetPosition(birdRestX1-birdDim, birdRestY1-birdDim);
		teleport2Anim.animationCount = 0;
 
		
		lives = 3;
		consecutiveCorrectCount = 0;
		bonusLimit = 5;
		birdLiveTimer = 0;
		birdLiveState = 2;
		
		//Buttons
		quitClick = false;
		initTimeLimit = 500;
		quitX = 384;
		quitY = 280;
		playAgainX = quitX+60;
		playAgainY = 280;
		quitButton = new Button(TexturePool.textures[BMP_IC_QUIT],quitX, quitY);
		quitButton.SetCentered(true);
		quitButton.SetPadding(30);
		restartButton = new Button(TexturePool.textures[BMP_IC_RESTART],playAgainX, playAgainY);
		restartButton.SetCentered(true);
		restartButton.SetPadding(30);
		buttonBack = new Texture(TexturePool.textures[BMP_ICON_BACK],quitX+30, quitY);
		buttonBack.isCentered = true;
		
		//Creates the bird animation
		{
			birdAnimation = new Animation(380f, 10f, birdNormalTime);
			birdAnimation.frames = new char[2];
			birdAnimation.frames[0] = '\0';
			birdAnimation.frames[1] = '\u0002';
			birdAnimation.vx = birdAnimation.vy = birdAnimation.ay = 0f;
			birdAnimation.animate = true;
			birdAnimation.SetWillRotate();
			birdAnimation.SetPosition(birdRestX1, birdRestY1);
			birdDim=38;
			
			EyeAnimation = new Animation(birdAnimation.x, birdAnimation.y-7, eyeNormalTime);
			EyeAnimation.animate = false;
			EyeAnimation.frames = new char[3];
			EyeAnimation.frames[0] = '\u0003';
			EyeAnimation.frames[1] = '\u0004';
			EyeAnimation.frames[2] = '\u0005';
			EyeAnimation.SetWillRotate();
			
			//Tournament Eye Flashes
			if(!isCategoryQuiz && quizType>0)
			{
				EyeAnim = new Animation[2];
				EyeTimer = new long[2];
				
				for(int i=0;i<EyeAnim.length;i++)
				{
					EyeAnim[i] = new Animation(birdAnimation.x, birdAnimation.y-7, 20);
					EyeAnim[i].SetPosition(birdTourLandX[i], birdTourLandY[i]-fCameraY);
					EyeAnim[i].animate = true;
					EyeAnim[i].frames = new char[3];
					EyeAnim[i].frames[0] = '\u0003';
					EyeAnim[i].frames[1] = '\u0004';
					EyeAnim[i].frames[2] = '\u0005';
					EyeAnim[i].isDrawn = false;
					EyeAnim[i].SetWillRotate();
				}
				EyeTimer[0] = 0;  //state
				EyeTimer[1] = 100; //timer
			}
			
			
			
			InitBird();
			birdAnimation.frames[0] = '\0'; 
			
			//Explosion Animation
			explosionAnimation = new Animation(birdAnimation.x,
					birdAnimation.y	,explodeTime);
			explosionAnimation.frames = new char[6];
			explosionAnimation.frames[0] = '\u0019';
			explosionAnimation.frames[1] = '\u001a';
			explosionAnimation.frames[2] = '\u001b';
			explosionAnimation.frames[3] = '\u001c';
			explosionAnimation.frames[4] = '\u001d';
			explosionAnimation.frames[5] = '\u001e';
		
			explosionAnimation.animate = false;
			explosionAnimation.SetFrame(0);
			explosionAnimation.animationCount = 0;
		}
		
		nestExplosion = new Animation(birdAnimation.x,birdAnimation.y,nestExplosionTime);
		nestExplosion.frames = new char[4];
		nestExplosion.frames[0] = '\f';
		nestExplosion.frames[1] = '%';
		nestExplosion.frames[2] = '&';
		nestExplosion.frames[3] = '\'';
		nestExplosion.animate = false;
		nestExplosion.SetFrame(0);
		nestExplosion.animationCount = 0;
		
		birdHealAnimation = new Animation(birdAnimation.x,birdAnimation.y,healTime);
		birdHealAnimation.frames = new char[4];
		birdHealAnimation.frames[0] = ' ';
		birdHealAnimation.frames[1] = '!';
		birdHealAnimation.frames[2] = '"';
		birdHealAnimation.frames[3] = '#';
		birdHealAnimation.animate = false;
		birdHealAnimation.SetFrame(0);
		birdHealAnimation.animationCount = 0;
		
		InitParchmentAnimation();
		//Creates the answer animation
		{
			answerAnimation = new Animation(10f,70f, answerAnimationTime);
			answerAnimation.frames = new char[3];
			answerAnimation.frames[0] = '\r';
			answerAnimation.frames[1] = '\u000e';
			answerAnimation.frames[2] = '\u000f';
			answerAnimation.animate = false;
		}
		
		/******************
		 * Scores
		 */
		showScore = false;
		scoreAnimationState = 1;
		
		int sizeX=240;
		scoreX = (screenW - sizeX)/2;
		scoreY = (screenH-sizeX)/2;
		scoreTextX = scoreX+120;
		scoreTextY = scoreY+60;
		
		if(!isCategoryQuiz)
		{
			scoreStarX = scoreX+56;
			scoreStarDX = 27;
			Settings.SCORE_STARY = scoreY+60;
			scoreTextY = scoreY+60-10;
			scoreStarY = Settings.SCORE_STARY;
		}
		else
		{
			scoreMedalOutlineX = scoreX+60;
			scoreMedalOutlineY = scoreY+70;
			scoreMedalOutlineDX = 27;
			scoreMedalBlurX = scoreMedalOutlineX-16;
			scoreMedalBlurY = scoreMedalOutlineY-18;
			scoreMedalBlurDX = 27;
			scoreMedalX = scoreMedalOutlineX - 7;
			scoreMedalY = scoreMedalOutlineY - 10;
			scoreMedalDX = 27;
			scoreMedalShinePX = scoreX+8;
			scoreMedalShinePY = scoreMedalY-15;
			
			scoreStarX = scoreX+50;
			scoreStarDX = 27;
			Settings.SCORE_STARY = scoreY+100;
			Settings.SCORE_UNLOCKY = scoreY+90;
			scoreStarY = Settings.SCORE_STARY;
			scoreUnlockX = scoreTextX;
			scoreUnlockY = Settings.SCORE_UNLOCKY;
			medalFractionX = scoreTextX+65;
			medalFractionY = scoreY+90;
		}
		
		
		//Shine locations
		scoreTextShineX = scoreX + 8;
		scoreTextShineY = scoreTextY -40;
		scoreStarShinePX = scoreX+8;
		scoreStarShinePY = scoreStarY-15;
		
		score = new Score();
		highScoreAnimationX = scoreX+sizeX-43;
		highScoreAnimationY = scoreY-10;
		highScoreAnimation.SetPosition(highScoreAnimationX, highScoreAnimationY);
		birdIdleTimer = 0;
		birdIdleTime = 3000;
		birdIdleBetweenTime= 3000+7000;
		checkBirdIdle = false;
		
		
		score.CalculateStarRating(10);

		
		{
			ic_question = new TextBitmap(TexturePool.textures[BMP_IC_QUESTION],
					   Settings.ConvertInt(ic_question_textW),
					   Settings.ConvertInt(ic_question_textH));
			ic_question.SetBackPosition(ic_question_x,ic_question_y);
			ic_question.SetPosition(ic_question_textX,ic_question_textY, 0.0f, 0.0f);
			ic_question.SetString(""+(currentQuestion+1),mQuestionPaint, 
					Settings.ConvertInt(25),
					Settings.ConvertInt(25),
					false);
			ic_question.isDrawn = false;
		}
		
		triviaX = questionX+403;
		triviaY = questionY-70;
		triviaAnimation = new Animation(triviaX, triviaY, triviaAnimTimer);
		triviaAnimation.frames = new char[2];
		triviaAnimation.frames[0] = '\u0011';
		triviaAnimation.frames[1] = '\u0012';
		triviaAnimation.animate = false;
		triviaAnimation.isDrawn = true;
		triviaAnimation.SetFrame(0);
		
		
		nextX = 402;
		nextY = screenH - 90;
		nextAnimation = new Animation(nextX, nextY, nextAnimTimer);
		nextAnimation.frames = new char[2];
		nextAnimation.frames[0] = 'm';
		nextAnimation.frames[1] = 'n';
		nextAnimation.animate = false;
		nextAnimation.isDrawn = true;
		nextAnimation.SetFrame(0);
		
		nestShineX = 0;
		nestShineY = 0;
		nestShineAnimation = new Animation(nestShineX,nestShineY,nestShineTime);
		
		nestShineAnimation.frames = new char[2];
		nestShineAnimation.frames[0] = '\u0007';
		nestShineAnimation.frames[1] = '\b';
		nestShineAnimation.animate = false;
		nestShineAnimation.isDrawn = false;
		nestShineAnimation.SetWillRotate();
		nestShineAnimation.SetFrame(0);
		
		if(quizType>0)
		{
		}
	}
	/*********************************************
	 *Initializes the number of medals to show and 
	 *picks the questions the medals appear at
	 */
	void InitMedalCount()
	{
		dbHelper.medalsTaken=0;
		int medalsTaken=0;
		if(isCategoryQuiz && quizType>0)
		{
			medalsTaken = dbHelper.GetMedalCount(quizType); 
		}
		if(medalsTaken>medalLimit) medalsShownCount = medalLimit;
		else medalsShownCount = medalsTaken;
		
		Log.i("Medals to be shown", "="+medalsShownCount);
		
		if(medalsShownCount>0){
			medalPosX = 0;
			medalPosY = 0;
			currentMedalQuestion = -1;
			medalShow = false;
			medalQuestion = new int[medalsShownCount];
			int dr = lastQuestion/medalsShownCount;
			for(int i=0;i<medalsShownCount;i++)
			{
				medalQuestion[i] = (dr*i)+nestRand.nextInt(dr);
				Log.i("MEDALS INIT", "Q="+medalQuestion[i]);
				
			}
			medalShineDX = nestRand.nextInt((TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/4)+2)+2;
			medalShineDY = nestRand.nextInt((TexturePool.textures[BMP_BIRD_MEDAL].getHeight()/2))+2;
			medalShineTimeLimit = 300;
			medalTransitionCounter = 0;
			medalTransitionTimeLimitStart = 30;
			medalTransitionTimeLimitEnd = 100;
			medalShineTimer = 0;
		}
	}
	void InitMedals(int currentQuestion)
	{
		if(medalsShownCount==0) return;
		medalShow = false;
		currentMedalQuestion = -1;
		medalTransitionCounter = 0;
		medalState = 0;
		showMedalTransition = false;
		
		for(int i=0;i<medalQuestion.length;i++)
		{
			if(currentQuestion == medalQuestion[i])
			{
				medalShow = true;
				currentMedalQuestion = currentQuestion;
				break;
			}
		}
		if(medalShow)
		{
			if(correctAnswer==1)
			{
				medalPosX = (nestX1+(nestWidth/2))-(TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2);
				medalPosY = nestY1-(TexturePool.textures[BMP_BIRD_MEDAL].getHeight())+10;
			}
			else if(correctAnswer==2)
			{
				medalPosX = (nestX2+(nestWidth/2))-(TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2);
				medalPosY = nestY2-(TexturePool.textures[BMP_BIRD_MEDAL].getHeight())+10;
			}
			else if(correctAnswer==3)
			{
				medalPosX = (nestX3+(nestWidth/2))-(TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2);
				medalPosY = nestY3-(TexturePool.textures[BMP_BIRD_MEDAL].getHeight())+10;
			}
			else if(correctAnswer==4)
			{
				medalPosX = (nestX4+(nestWidth/2))-(TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2);
				medalPosY = nestY4-(TexturePool.textures[BMP_BIRD_MEDAL].getHeight())+10;
			}
		}
	}
	
	
	
	
	private void FillAnswers()
	{
		//0=Answer 1
		//1=Answer 2
		//2=Answer 3
		//3=Answer 4
		
	
		for(int i=0;i<randArray.length;i++)
		{
			randArray[i] = i;
		}
		for(int i=0;i<randArray.length;i++)
		{
			int r = nestRand.nextInt(randArray.length);
			int temp = randArray[i];
			randArray[i] = randArray[r];
			randArray[r] = temp;
		}
		
		
		answersStr[randArray[0]] = dbHelper.getAnswer1();
		answersStr[randArray[1]] = dbHelper.getAnswer2();
		answersStr[randArray[2]] = dbHelper.getAnswer3();
		answersStr[randArray[3]] = dbHelper.getAnswer4();
	}
	private void GetCorrectAnswer()
	{
		String answer = dbHelper.getCorrectAnswer();
		correctAnswer = 0;
		for(int i=0;i<answersStr.length;i++)
		{
			
			if(answer.equals(answersStr[i]))
			{
				correctAnswer = i+1;
				break;
			}
		}
	}
	
	
	public void InitParchmentAnimation()
	{
		//parchment particle effect initialization
		questionParticle = new Particle[12];
		
		for( int i = 0; i < questionParticle.length; i++ )
		{
			questionParticle[i] = new Particle();
		}
	}
	
	public void StartParchmentAnimation( char boundingImage, boolean correctAnswer )
	{
		// Texture 50 is also the first frame given to each particle below, so its size centres the
		// seed on questionX and questionY.
		int fontEffectWidth = TexturePool.textures[BMP_GLOW_1].getWidth();
		int fontEffectHeight = TexturePool.textures[BMP_GLOW_1].getHeight();
		
		int effectAreaWidth = TexturePool.textures[boundingImage].getWidth();
		int effectAreaHeight = TexturePool.textures[boundingImage].getHeight();
		
		if( Settings.isScalingAllowed() )
		{
			fontEffectWidth = Settings.InvertInt(fontEffectWidth);
			fontEffectHeight = Settings.InvertInt(fontEffectHeight);
			effectAreaWidth = Settings.InvertInt(effectAreaWidth);
			effectAreaHeight = Settings.InvertInt(effectAreaHeight);
		}
		
		// nextInt throws when the bounding texture has zero width or height.
		int seedX = questionX - fontEffectWidth/2 + nestRand.nextInt(effectAreaWidth);
		int seedY = questionY - fontEffectHeight/2  + nestRand.nextInt(effectAreaHeight);
		
		questionAnimationTimer = 0;
		
		int count = questionParticle.length;
		
		// A wrong answer uses only the first 8 of the 12 particles.
		if( correctAnswer == false )
		{
			count -= 4;
		}
		
		for( int i = 0; i < count; i++ )
		{
			questionParticle[i].Set(seedX, seedY, 0, 0);
			questionParticle[i].lifeTime = 200;
			questionParticle[i].currentFrame = 50;
			// Particles after index 4 start with a negative timer, so they appear later than the
			// first five.
			if( i > 4 )
			{
				questionParticle[i].timer = -100;
			}
			questionParticle[i].active = true;
			questionParticle[i].alive = true;
			seedX = questionX - fontEffectWidth/2 + nestRand.nextInt(effectAreaWidth);
			seedY = questionY - fontEffectHeight/2  + nestRand.nextInt(effectAreaHeight);
		}
	}

	public void InitBird()
	{
		//reset the bird
		GetBirdPositionXML(currentQuestion+1);
		
		//Reset the bird and its Positioning
		birdMoveTimer = 0;
		
		birdCurrentNestPosition = 1;
		questionsState = STATE_INACTIVE;
		oldBranchState = 1;
		birdDirection = 0;
			
		birdBranchState = 0;
		
		
		birdAnimation.rotateDegree = 0;
		
		// Reads birdRestX1 and birdRestY1 only after GetBirdPositionXML has run above.
		newBirdPos = birdRestX1;
		newBirdPosY = birdRestY1;
		// move the bird to starting position
		birdAnimation.SetPosition(newBirdPos,newBirdPosY);
		// The eye is drawn at a fixed offset of +2 and -4 from the bird. It must be repositioned
		// every time the bird moves.
		EyeAnimation.SetPosition(birdAnimation.x+2, birdAnimation.y-4);
		
		birdAnimation.animate = true;
		birdAnimation.frameTicker = 0;
		
		setPositionState = false;
		
		
		//Default frames for the bird animation
		birdAnimation.frames[0] = 0;
		birdAnimation.frames[1] = 2;
		
		birdAnimation.SetFrame(0);
		birdMoveTimer = 0;
		birdAnimation.vx = 0;
		birdAnimation.vy = 0;
		
		birdState = BIRD_BRANCH;
		
		birdReachedEnd = false;
		
		// Runs after setPositionState is cleared, so the first branch target is chosen right away
		// with no sitting time added.
		ResetBirdBranchState(0);
		
		//q animation properties
		questionTimer = 0;
	}

	public void ResetBird()
	{
		//Reset the bird and its Positioning
		
		GetBirdPositionXML(currentQuestion+1);
		// newBirdPos and newBirdPosY are not recomputed here. They keep the values set by InitBird
		// or SetBirdNestState.
		birdAnimation.rotateDegree = 0;
		birdAnimation.SetPosition(newBirdPos,newBirdPosY);
		
				// The bird resumes on the nest picked from the last answer. At an end nest it can
				// only head back inward.
				birdCurrentNestPosition = oldBranchState;
					birdBranchState = 0;
				 
				//At the outer nests the bird can only turn back
				if( birdCurrentNestPosition == 4 )
				{
					birdDirection = 1;
				}
				if( birdCurrentNestPosition == 1 )
				{
					birdDirection = 0;
				}
		
		EyeAnimation.SetPosition(birdAnimation.x+2, birdAnimation.y-4);
		
		birdAnimation.animate = true;
				
		setPositionState = false;
		
		//Default frames for the bird animation
		birdAnimation.frames[0] = 1;
		birdAnimation.frames[1] = 2;
		
		birdMoveTimer = 0;
		birdAnimation.vx = 0;
		birdAnimation.vy = 0;
				
		birdState = BIRD_BRANCH;
		ResetBirdBranchState(0);
		questionTimer = 0;

	}
	
	//Advances the bird's branch state and picks its next target for the nest it is currently on
	public void ResetBirdBranchState(long dt)
	{
		// Advances at most one branch step per call. setPositionState becomes true at the end, so
		// later calls do nothing until InitBird or ResetBird clears it.
		if( !setPositionState )
		{
			// Nest 1 has only the forward path and nest 4 only the backward one, so these blocks
			// ignore birdDirection.
			if( birdCurrentNestPosition == 1 )
			{
				 if( birdBranchState == 0 )
				 {
					 	
					 currentBirdTargetX = birdRestX1-birdBeforeTiltX; 
					 		currentBirdTargetY = birdRestY1-birdBeforeTiltY;
					 // The steps run 0, 1, 3, 4, 5, 6, 7. State 2 is never entered.
					 // SetBirdVelocity gives any unlisted state the default rates.
					 birdBranchState = 1;	
				
				 }
				 else if( birdBranchState == 1 )
				 {
					 currentBirdTargetX = birdRestX1-birdFullTiltX;
					 		currentBirdTargetY = birdRestY1-  birdFullTiltY; 
						
					 birdBranchState = 3;
					
				 }
				 else if( birdBranchState == 3 ) 
				 {
					 		currentBirdTargetX = birdRestX1-birdBeforeUntiltX; 
					 		currentBirdTargetY = birdRestY2-birdBeforeUntiltY; 
					 birdBranchState = 4;
					 
				 }
				 else if( birdBranchState == 4 )
				 {
					 currentBirdTargetX = birdRestX1-birdFullUntiltX; 
					 		currentBirdTargetY = birdRestY2-birdFullTiltY;
						 	
						 	birdBranchState = 5;
					 
				 }
				 //Landing on the next nest
				 else if( birdBranchState == 5 )
				 {
					 	 
							 		currentBirdTargetX = birdRestX2;
							 		currentBirdTargetY = birdRestY2;
						 	
						    birdBranchState = 6;
				 }
				 //Sitting on the nest
				 else if( birdBranchState == 6 )
				 {
					 birdBranchState = 7;	
				 }
			   
			   
		 }
			// The nest checks run in sequence, but a nest change only happens in the sit step
			// below, after all of them. A single call therefore never handles two nests.
			if( birdCurrentNestPosition == 2 )
			{
				 if( birdBranchState == 0 )
				 {
					 	
					 if(birdDirection == 0)
					 {
					 		currentBirdTargetX = birdRestX2-birdBeforeTiltX; 
					 		currentBirdTargetY = birdRestY2-birdBeforeTiltY;
					 }
					 else
					 {
						 	currentBirdTargetX = birdRestX2+birdBeforeTiltX; 
						 		currentBirdTargetY = birdRestY2-birdBeforeTiltY;
						 		
					 }
					 birdBranchState = 1;	
				
				 }
				 else if( birdBranchState == 1 )
				 {
					 if( birdDirection == 0 )
					 {
					 		currentBirdTargetX = birdRestX2-birdFullTiltX; 
					 		currentBirdTargetY = birdRestY2-birdFullTiltY;
					 }
					 else
					 {
							 	currentBirdTargetX = birdRestX2+birdFullTiltX; 
						 		currentBirdTargetY = birdRestY2-birdFullTiltY;
					 }
					 birdBranchState = 3;
					
				 }
				 else if( birdBranchState == 3 ) 
				 {
					 if( birdDirection == 0 )
					 {
					 		currentBirdTargetX = birdRestX2-birdBeforeUntiltX;
					 		currentBirdTargetY = birdRestY3-birdBeforeUntiltY;
					 }
					 else
					 {
							currentBirdTargetX = birdRestX2+birdBeforeUntiltX; 
						 		currentBirdTargetY = birdRestY1-birdBeforeUntiltY;
							 	
					 }
					 birdBranchState = 4;
					 
				 }
				 else if( birdBranchState == 4 )
				 {
					 if( birdDirection == 0 )
					 {

					 		currentBirdTargetX = birdRestX2-birdFullUntiltX; 
					 		currentBirdTargetY = birdRestY3-birdFullUntiltY;
					 }
					 else
					 {
						 	currentBirdTargetX = birdRestX2+birdFullUntiltX; 
						 		currentBirdTargetY = birdRestY1-birdFullUntiltY;
						
					 }
					 birdBranchState = 5;
					 
				 }
				 //Landing on the next nest
				 else if( birdBranchState == 5 )
				 {
					 
					 if( birdDirection == 0 )
					 {
							 		currentBirdTargetX = birdRestX3;
								 		currentBirdTargetY = birdRestY3;
					 }
					 else
					 {
							 		currentBirdTargetX = birdRestX1;
							 		currentBirdTargetY = birdRestY1;

					 }
					
						    birdBranchState = 6;
				 }
				 //Sitting on the nest
				 else if( birdBranchState == 6 )
				 {
					 birdBranchState = 7;	
				 }
					  
			}
			if( birdCurrentNestPosition == 3 )
			{
				 if( birdBranchState == 0 )
				 {
					 
					 if( birdDirection == 0)
					 {
								 		currentBirdTargetX = birdRestX3-birdBeforeTiltX; 
								 		currentBirdTargetY = birdRestY3-birdBeforeTiltY;
						 
					 }
					 else
					 {
							 	currentBirdTargetX = birdRestX3+birdBeforeTiltX; 
						 		currentBirdTargetY = birdRestY3-birdBeforeTiltY;
					 }
					 birdBranchState = 1;	
				
				 }
				 else if( birdBranchState == 1 )
				 {
					 if( birdDirection == 0 )
					 {
								 		currentBirdTargetX = birdRestX3-birdFullTiltX; 
								 		currentBirdTargetY = birdRestY3-birdFullTiltY;
					 }
					 else
					 {
							 	currentBirdTargetX = birdRestX3+birdFullTiltX; 
						 		currentBirdTargetY = birdRestY3-birdFullTiltY;
					 }
					 birdBranchState = 3;
					
				 }
				 else if( birdBranchState == 3 ) 
				 {
					 
					 if( birdDirection == 0 )
					 {
							 		currentBirdTargetX = birdRestX3-birdBeforeUntiltX; 
							 		currentBirdTargetY = birdRestY4-birdBeforeUntiltY;
					 }
					 else
					 {
							 	currentBirdTargetX = birdRestX3+birdBeforeUntiltX; 
						 		currentBirdTargetY = birdRestY2-birdBeforeUntiltY;
						 
					 }
					 birdBranchState = 4;
					 
				 }
				 else if( birdBranchState == 4 )
				 {
					 if( birdDirection == 0 )
					 {

							 		currentBirdTargetX = birdRestX3-birdFullUntiltX; 
							 		currentBirdTargetY = birdRestY4-birdFullUntiltY;
					 }
					 else
					 {
								currentBirdTargetX = birdRestX3+birdFullUntiltX; 
						 		currentBirdTargetY = birdRestY2-birdFullUntiltY;
						
					 }
					 birdBranchState = 5;
					 
				 }
				 //Landing on the next nest
				 else if( birdBranchState == 5 )
				 {
					 
					 if( birdDirection == 0 )
					 {
							 		currentBirdTargetX = birdRestX4;
								 		currentBirdTargetY = birdRestY4;
					 }
					 else
					 {
							 		currentBirdTargetX = birdRestX2;
							 		currentBirdTargetY = birdRestY2;

					 }
					
						    birdBranchState = 6;
				 }
				 //Sitting on the nest
				 else if( birdBranchState == 6 )
				 {
					 birdBranchState = 7;	
				 }
				 
			}
			
			if( birdCurrentNestPosition == 4 )
			{
				 if( birdBranchState == 0 )
				 {
					 	
					 currentBirdTargetX = birdRestX4+birdBeforeTiltX; 
					 		// Every target Y from nest 4 uses birdRestY3, the nest it always flies
					 		// to.
					 		currentBirdTargetY = birdRestY3;
					 	
								 		
					 birdBranchState = 1;	
				
				 }
				 else if( birdBranchState == 1 )
				 {
					 	currentBirdTargetX = birdRestX4+birdFullTiltX;  
					 		currentBirdTargetY = birdRestY3;
					     
	
					 birdBranchState = 3;
					
				 }
				 else if( birdBranchState == 3 ) 
				 {
							 		currentBirdTargetX = birdRestX4+birdBeforeUntiltX;
							 		currentBirdTargetY = birdRestY3;
					 birdBranchState = 4;
					 
				 }
				 else if( birdBranchState == 4 )
				 {
					 
							 		currentBirdTargetX = birdRestX4+birdFullUntiltX; 
							 		currentBirdTargetY = birdRestY3;
						
					 birdBranchState = 5;
					 
				 }
				 //Landing on the next nest
				 else if( birdBranchState == 5 )
				 {
					 
							 		currentBirdTargetX = birdRestX3;
								 		currentBirdTargetY = birdRestY3;
					 	
					
						    birdBranchState = 6;
				 }
				 //Sitting on the nest
				 else if( birdBranchState == 6 )
				 {
					 
					 birdBranchState = 7;	
				 }
				 
			}
		
			SetBirdVelocity( birdBranchState, birdDirection );
			
			//Check to see if bird should be waiting for a while
			
		if( birdBranchState == 7 )
		{
			sitTimer += dt;
			if( sitTimer >= sitLimit )
			{
					sitTimer = 0;
					if( birdDirection == 0 )
					{
						birdCurrentNestPosition++;
						birdBranchState=0;
						
						if( birdCurrentNestPosition == 4 )
						{
							birdDirection = 1;
						}						

					}
					else if( birdDirection == 1 )
					{
						birdCurrentNestPosition--;
						birdBranchState=0;
						
						if( birdCurrentNestPosition == 1)
						{
							birdDirection = 0;
						}
						
					}
					
			 }	 
			
		
		}
		
		}
		setPositionState = true;
		
					

	}
	
	//UpdateBird
	public void UpdateRotateBird()
	{
		int fixedRotRate = 3;
		
		int newAngle = birdAnimation.rotateDegree;
		
		if( birdAnimation.rotateDegree < currentBirdTargetAngle )
		{
			newAngle+= fixedRotRate;
			
			// Clamps so the angle never overshoots the target. When the angle already equals the
			// target, the else branch steps down and is clamped straight back.
			if( newAngle > currentBirdTargetAngle )
			{
				newAngle = currentBirdTargetAngle;
			}
		}
		else
		{
			newAngle-= fixedRotRate;
			
			if( newAngle < currentBirdTargetAngle )
			{
				newAngle = currentBirdTargetAngle;
			}
			
		}
		
		birdAnimation.rotateDegree = newAngle;
	}
	
	public void SetBirdVelocity( int state, int direction )
	{
		// These defaults apply to states that have no case below, such as 0.
		float birdAnimationPixelRate_X = -0.05f;
		float birdAnimationPixelRate_Y = -0.05f; 
		int targetAngle = 0;
		switch( state )
		{
			//Tilt state
			case 1:
				
				birdAnimationPixelRate_X = 0.04f;
				if(direction == 0)
				{
					birdAnimationPixelRate_Y = -0.030f; 
				}
				else
				{
					birdAnimationPixelRate_Y = -0.030f;
				}
				targetAngle = 0;
			break;
			//Pre Untilt State
			case 3:
				
				birdAnimationPixelRate_X = 0.14f;
				targetAngle = 10;
				if(direction == 0)
				{
					birdAnimationPixelRate_Y = -0.100f; 
				}
				else
				{
					birdAnimationPixelRate_Y = -0.100f; 
				}
			break;
			//In the air state
			case 4:
				birdAnimationPixelRate_X = 0.2f;
				birdAnimationPixelRate_Y = 0.06f; 
				targetAngle = 25;
			break;
			//Untilt state
			case 5:
				 birdAnimationPixelRate_X = 0.12f;
				 birdAnimationPixelRate_Y = 0.03f; 
				targetAngle = 10;
			break;
			//Landing state
			case 6:
				 birdAnimationPixelRate_X = 0.06f;
				 birdAnimationPixelRate_Y = 0.02f; 
				targetAngle = 0;
			break;
			
			//Sitting still
			case 7:
				 birdAnimationPixelRate_X = 0.0f;
				 birdAnimationPixelRate_Y = 0.0f; 
				targetAngle = 0;
			break;
			
		}
		
		// Direction 0 mirrors the horizontal rate and the tilt angle only. The vertical rate is
		// the same for both directions.
		if( direction == 0)
		{
			birdAnimationPixelRate_X = -birdAnimationPixelRate_X;
			targetAngle = -targetAngle;
		}
						
		birdAnimation.vx = birdAnimationPixelRate_X;

		birdAnimation.vy = birdAnimationPixelRate_Y;

		currentBirdTargetAngle = targetAngle;

	}
	
	public void SetBirdNestState()
	{
		if( !setPositionState )
		{
			 // Once the last question is reached, the bird heads for the final nest position
			 // instead of the next question's nest.
			 if( currentQuestion >= lastQuestion)
			 {
					newBirdPos = nestRestPosX;
					newBirdPosY = birdFinalLandY;
			
			//setting based on the sequence of questions 
					if( !isCategoryQuiz )
					{
						if( quizType > 0 ) 
						{
							
							int lastAnswer = -1;
						
							float birdPosLandInc = TexturePool.textures[BMP_BIRD_A1].getWidth();
							
							// birdTourLandQ must hold at least cycles entries, or this loop
							// throws.
							for( int i = 0; i < cycles ; i++ )
							{
								
								// Only tour entries equal to the chosen answer move the landing X.
								// A repeat of the previous entry pulls it back: answers 2 and 3 by
								// one width, answer 4 by two, and answer 1 pushes it two widths
								// right. Any other match adds one width. With width 40 and entries
								// {2,2}, the first match gives +40 and the repeat gives -40, so
								// the net shift is 0.
								if( birdTourLandQ[i] == jumpedAnswer )
								{
									
										if( lastAnswer == birdTourLandQ[i] )
										{
											if( birdTourLandQ[i] > 1 && birdTourLandQ[i] < 4 )
											{
												// A compound assignment of a float into an int
												// truncates each step separately, so non-integer
												// texture widths lose their fraction every time.
												newBirdPos -= birdPosLandInc;

											}
											else if( birdTourLandQ[i] == 4 )
											{
												newBirdPos -= birdPosLandInc*2;
											}
											else if( birdTourLandQ[i] == 1 )
											{
												newBirdPos += birdPosLandInc*2;
											}
										}
										else
										{
											newBirdPos += birdPosLandInc;
										}
									
								}
								
								lastAnswer = birdTourLandQ[i];
								
							}
						}
						
					}
				 
			 }
			 else
			 {
				 SetNextQuestionBirdPositionXML(currentQuestion+2,5-jumpedAnswer);
			 }
			 
			 
			 	
			 	// The answer number maps to a nest in reverse: answer 1 gives nest 4 and answer 4
			 	// gives nest 1. ResetBird later copies this value into birdCurrentNestPosition.
			 	oldBranchState = (5 - jumpedAnswer);

				if( birdCurrentNestPosition == 4 )
				{
					birdDirection = 0;
				}
				if( birdCurrentNestPosition == 1 )
				{
					birdDirection = 1;
				}
		
			 // Vertical distance still to cover before the landing height is reached.
			 birdDy = birdAnimation.y- newBirdPosY; 
			 
			 // Spreads the horizontal offset from nestRestPosX over birdMoveTime. An offset of 120
			 // over 1200 gives 0.1 per time unit. Negative offsets give a negative vx.
			 birdAnimation.vx = (newBirdPos - nestRestPosX)/ (float)birdMoveTime;
			 currentBirdTargetAngle = 0;
			 		
		}
	}
	
	public void InitParticleSystem()
	{
		snowEmitter = new ParticleEmitter(particleCount);
		
		snowEmitter.display = true;
		snowEmitter.width = screenW;
		snowEmitter.height = screenH;
		snowEmitter.imageId = 40;
		// With autoReset on, the emitter keeps recycling its particleCount flakes across the whole
		// screen.
		snowEmitter.autoReset = true;
		snowEmitter.speedX = 0.05f;
		snowEmitter.speedY = 0.2f;
		snowEmitter.minSpeedY = 0.2f;
		
		snowEmitter.Reset( false );
	}
	
	void InitScoreAnimation()
	{
		//main init part
		scoreParticle = new Particle[8];
		
		for( int i = 0; i < scoreParticle.length; i++ )
		{
			scoreParticle[i] = new Particle();	
		}//end init of score particles
		
		//start values init
		scoreAnimationState = 2;
		scoreAnimationTimer = 0;
		//particles life time init value
		scoreAnimLifeTime = 600;
	}
	
	void StartScoreAnimation( int templateX, int templateWidth, int templateY, int templateHeight, int count )
	{
		scoreAnimationTimer = 0;
		int px;
		int py;
		
		for( int i = 0; i < count; i++ )
		{
			// Every particle starts at the same point, the bottom-right corner of the template.
			// count must not exceed 8.
			px = templateX + templateWidth;
			py = templateY + templateHeight;
			scoreParticle[i].Set(px, py, 0, 0);
			scoreParticle[i].lifeTime = 200;			
			
			scoreParticle[i].currentFrame = 50;
			
			if( i > 4 )
			{
				scoreParticle[i].timer = -100;
			}
			scoreParticle[i].active = true;
			scoreParticle[i].alive = true;
		}
		
	}

	void UpdateScoreAnimation( long dt, int count )
	{		
		if( showScore )
		{
			scoreAnimationTimer += dt;
			
			// Each odd state is reached once the timer passes scoreAnimLifeTime. The timer is not
			// reset on these changes, so the later even states already count as expired.
			if( scoreAnimationState == 2 && scoreAnimationTimer > scoreAnimLifeTime )
			{
				scoreAnimationState = 3;
			}
			else if( scoreAnimationState == 4 && scoreAnimationTimer > scoreAnimLifeTime )
			{
				scoreAnimationState = 5;
			}
			else if( scoreAnimationState == 6 && scoreAnimationTimer > scoreAnimLifeTime )
			{
				scoreAnimationState = 7;
			}
			
			// Particles only move and respawn in state 2.
			if( scoreAnimationState == 2 )
			{			
				for( int i = 0; i < count; i++ )
				{
					scoreParticle[i].Update(dt);
					if( scoreParticle[i].timer > 100 && scoreParticle[i].alive )
					{
						scoreParticle[i].currentFrame = 51;
					}
					else if(!scoreParticle[i].alive )
					{
						//restart
						scoreParticle[i].timer = 0;
						scoreParticle[i].alive = true;
						scoreParticle[i].currentFrame = 50;						
						// Respawns inside texture 77 with a 20-pixel inset on every side. The
						// texture must be wider and taller than 40, or nextInt throws.
						scoreParticle[i].Set(scoreX+ 20 + nestRand.nextInt(TexturePool.textures[BMP_SCORECARD].getWidth()-40),
								scoreY+ 20 + nestRand.nextInt(TexturePool.textures[BMP_SCORECARD].getHeight()-40), 
								0, 0);						
					}
				}
			}
		}
	}
	
	public void DrawScoreAnimation( Canvas canvas, Paint paint, int count )
	{
		for( int i = 0; i < count; i++ )
		{
			// Skips particles whose start is still delayed by a negative timer.
			if( scoreParticle[i].timer >= 0 )
			{
				canvas.drawBitmap( TexturePool.textures[scoreParticle[i].currentFrame], scoreParticle[i].x, scoreParticle[i].y, paint );
			}
		}		
	}
		
	//Medal Score Animation
	public void UpdateMedalScoreAnimation( long dt )
	{
		// Medal steps only run after the score animation has passed state 6.
		if( scoreAnimationState > 6 )
		{
			if( scoreMedalState == 1 )
			{
				medalScoreTimer += dt;
				// States 1 and 3 wait for the initial limit, then switch to a 400 wait. States 2
				// and 4 then finish in state 6 without resetting the timer.
				if( medalScoreTimer > medalScoreTimeLimit )
				{
					medalScoreTimer = 0;
					medalScoreTimeLimit = 400;
					scoreMedalState = 2;
				}
			}
			else if( scoreMedalState == 2 )
			{
				medalScoreTimer += dt;
				if( medalScoreTimer > medalScoreTimeLimit )
				{
					scoreMedalState = 6;
				}
			}
			else if( scoreMedalState == 3 )
			{
				medalScoreTimer += dt;
				if( medalScoreTimer > medalScoreTimeLimit )
				{
					medalScoreTimer = 0;
					medalScoreTimeLimit = 400;
					scoreMedalState = 4;
				}
			}
			else if( scoreMedalState == 4 )
			{
				medalScoreTimer += dt;
				if( medalScoreTimer > medalScoreTimeLimit )
				{
					scoreMedalState = 6;
				}
			}
		}
	}


	/*
	 * Name        :	UpdateParchmentAnimation
	 * Parameters  :	dt, condition, animation Image, boolean all
	 * Return      :	void
	 * Description :    Updates the sparkle particles around the question parchment
	 */

	public void UpdateParchmentAnimation(long dt,Boolean condition, char animationImage,boolean all)
	{

		// These sizes come from textures that may be scaled. InvertInt maps them back to the
		// unscaled units that questionX and questionY use.
		int particleWidth = TexturePool.textures[BMP_GLOW_1].getWidth();
		int particleHeight = TexturePool.textures[BMP_GLOW_1].getHeight();

		int width = TexturePool.textures[animationImage].getWidth();
		int height = TexturePool.textures[animationImage].getHeight();

		if(Settings.isScalingAllowed())
		{
			particleWidth = Settings.InvertInt(particleWidth);
			particleHeight = Settings.InvertInt(particleHeight);

			width = Settings.InvertInt(width);
			height = Settings.InvertInt(height);
		}

		questionAnimationTimer += dt;

		int i;
		int len;

		len = questionParticle.length;
		// When all is false the last 4 particles are neither updated nor respawned. Keep this flag
		// in step with the one given to DrawParchmentAnimation.
		if(all  == false)
			len -= 4;

		for(i = 0; i < len; i++)
		{
			questionParticle[i].Update(dt);
			
			// An alive particle switches from frame 50 to 51 once its timer passes 100. A dead one
			// is reset and respawned at frame 50.
			if(questionParticle[i].timer > 100 && questionParticle[i].alive == true)
				questionParticle[i].currentFrame = 51;
			else if(!questionParticle[i].alive)
			{
				questionParticle[i].timer = 0;
				questionParticle[i].alive = true;
				questionParticle[i].currentFrame = 50;
				// The spawn point is a random spot within the animationImage texture's area at the
				// question position, shifted back by half a particle. nextInt throws
				// IllegalArgumentException if width or height is not positive.
				questionParticle[i].Set(this.questionX + (-particleWidth/2 + 0) + nestRand.nextInt(width) , this.questionY + (-particleHeight/2 + 0) + nestRand.nextInt(height), 0, 0);
			}
		}      
	}

	public void DrawParchmentAnimation(Canvas canvas, Paint mBitmapPaint, Boolean all)
	{
		int len = questionParticle.length;
		
		if(all == false)
			len -= 4;

		for(int i = 0; i < len; i++)
		{
			// Only particles with a non-negative timer are drawn, at their stored positions
			// without ConvertFloat.
			if(questionParticle[i].timer >= 0)
				canvas.drawBitmap(TexturePool.textures[questionParticle[i].currentFrame], questionParticle[i].x  , questionParticle[i].y, mBitmapPaint);      

		}


	}

	
	/**
	 * Replaces texture slot frame with a tree section bitmap for sections 3 to 5. Any other
	 * section leaves the slot unchanged.
	 */
	public void LoadTree(int frame, int treeSection)
	{
		switch(treeSection){
		case 3:{
			TexturePool.textures[frame] = loadBitmap(mContext, R.drawable.t_p4);
			break;
		}
		case 4:{
			TexturePool.textures[frame] = loadBitmap(mContext, R.drawable.t_p5);
			break;
		}
		case 5:{
			TexturePool.textures[frame] = loadBitmap(mContext, R.drawable.t_p6);
			break;
		}
		default:
			break;
		}

	}



	/*
	 * Name        :	DestroyBitmaps
	 * Parameters  :	none
	 * Return      :	void
	 * Description :    Recycles the question, answer and trivia bitmaps
	 */

	void DestroyBitmaps()
	{
		// Each bitmap is recycled at most once. All six must already exist, so call this only
		// after FirstQuestion or SetQuestion.
		if(!questionBitmap.isRecycled())
			questionBitmap.recycle();
		if(!answerBitmap1.isRecycled())
			answerBitmap1.recycle();
		if(!answerBitmap2.isRecycled())
			answerBitmap2.recycle();
		if(!answerBitmap3.isRecycled())
			answerBitmap3.recycle();
		if(!answerBitmap4.isRecycled())
			answerBitmap4.recycle();
		if(!triviaBitmap.isRecycled())
			triviaBitmap.recycle();



		// Asks the VM to collect now. It is only a hint and may return before memory is freed.
		Runtime r = Runtime.getRuntime();
		r.gc();

	}



	/**
	 * Builds the question, trivia and four answer bitmaps from the first question for quizType and
	 * isCategoryQuiz. If none is found, every bitmap stays blank except the first answer's
	 * background.
	 */
	public void FirstQuestion(boolean bResume)
	{




		// Create bitmaps
		questionBitmap = Bitmap.createBitmap(Settings.ConvertInt(460), Settings.ConvertInt(83), Bitmap.Config.ARGB_4444 );
		triviaBitmap = Bitmap.createBitmap(Settings.ConvertInt(460), Settings.ConvertInt(83), Bitmap.Config.ARGB_4444);

		int abx = Settings.ConvertInt(120);
		int aby = Settings.ConvertInt(80);

		answerBitmap1 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);

		answerBitmap2 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);
		answerBitmap3 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);
		answerBitmap4 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);

		// Each canvas is reused for several bitmaps. Text must be written before setBitmap
		// retargets it, and SetQuestion relies on these two canvases existing.
		fontCanvas = new Canvas(questionBitmap);		
		answerCanvas = new Canvas(answerBitmap1);
		answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);

		boolean bFirstQuestion = dbHelper.GetNewQuickQuizCursor(this.quizType, this.isCategoryQuiz);
		if(bFirstQuestion)
		{
			WriteText(fontCanvas,mFontPaint,Settings.ConvertInt(35) ,
					Settings.ConvertInt(20),
					Settings.ConvertInt(400),dbHelper.getQuestion(),fontCanvas.getHeight());
			fontCanvas.setBitmap(triviaBitmap);
			WriteText(fontCanvas,mFontPaint,Settings.ConvertInt(35),Settings.ConvertInt(20),
					Settings.ConvertInt(400),dbHelper.getTrivia(),fontCanvas.getHeight());


			// Fill answers

			if(!quizResume || loadNextQuestion)
				this.FillAnswers();

			int ax = Settings.ConvertInt(Settings.ANSWER_NEXT_OFFSETX);
			int ay = Settings.ConvertInt(10);

			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[0]);

			// Each answer bitmap gets the texture 12 background first, then its text on top.
			answerCanvas.setBitmap(answerBitmap2);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[1]);


			answerCanvas.setBitmap(answerBitmap3);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[2]);

			answerCanvas.setBitmap(answerBitmap4);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[3]);

			this.GetCorrectAnswer();


		}


	}


	public void SetQuestion(int qNo)
	{

		// Old bitmaps are recycled before the fields are overwritten by new allocations.
		if(questionBitmap != null)
			questionBitmap.recycle();

		if(answerBitmap1 != null)
			answerBitmap1.recycle();
		if(answerBitmap2 != null)
			answerBitmap2.recycle();

		if(answerBitmap3 != null)
			answerBitmap3.recycle();

		if(answerBitmap4 != null)
			answerBitmap4.recycle();

		if(triviaBitmap != null)
			triviaBitmap.recycle();

		int abx = Settings.ConvertInt(Settings.ANSWER_BITMAP_WIDTH);
		int aby = Settings.ConvertInt(80);


		questionBitmap = Bitmap.createBitmap(Settings.ConvertInt(460), Settings.ConvertInt(83), Bitmap.Config.ARGB_4444 );
		triviaBitmap = Bitmap.createBitmap(Settings.ConvertInt(460), Settings.ConvertInt(83), Bitmap.Config.ARGB_4444);

		answerBitmap1 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);

		answerBitmap2 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);
		answerBitmap3 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);
		answerBitmap4 = Bitmap.createBitmap(abx, aby, Bitmap.Config.ARGB_4444);



		// This only points the canvases from FirstQuestion at the new bitmaps, so FirstQuestion
		// must have run first.
		fontCanvas.setBitmap(questionBitmap);		

		answerCanvas.setBitmap(answerBitmap1);
		answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);


		// When the cursor cannot move on, the new bitmaps stay empty and answersStr keeps the
		// previous answers. The first answer still shows its background.
		boolean bSetQuestion = dbHelper.SetCursorForNextQuestion();
		if(bSetQuestion)
		{
			WriteText(fontCanvas,mFontPaint,Settings.ConvertInt(35) ,
					Settings.ConvertInt(20) ,
					Settings.ConvertInt(400),dbHelper.getQuestion(),fontCanvas.getHeight());
			fontCanvas.setBitmap(triviaBitmap);
			WriteText(fontCanvas,mFontPaint,Settings.ConvertInt(35) ,
					Settings.ConvertInt(20),
					Settings.ConvertInt(400),dbHelper.getTrivia(),fontCanvas.getHeight());



			this.FillAnswers();
			int ax = Settings.ConvertInt(Settings.ANSWER_NEXT_OFFSETX);
			int ay = Settings.ConvertInt(10);

			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[0]);

			answerCanvas.setBitmap(answerBitmap2);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[1]);

			answerCanvas.setBitmap(answerBitmap3);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[2]);


			answerCanvas.setBitmap(answerBitmap4);
			answerCanvas.drawBitmap(TexturePool.textures[BMP_ANSWER_FRONT], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[3]);

			this.GetCorrectAnswer();


		}

	}



	/**
	 * Draws back to front, so each later call paints over the earlier ones. Moving a block changes
	 * what overlaps what.
	 */
	public void DrawSprites(Canvas canvas,Paint paint) 
	{

		float fY = 0.0f;
		float fX = 0.0f;

		fY = Settings.ConvertFloat(100.0f - mCameraY);
		fX = Settings.ConvertFloat(-20.0f - mCameraX);
		canvas.drawBitmap(TexturePool.textures[BMP_MID_1], fX, fY, mBitmapPaint);


		fY = Settings.ConvertFloat(150.0f - mCameraY);
		fX = Settings.ConvertFloat(20.0f - mCameraX);
		canvas.drawBitmap(TexturePool.textures[BMP_MID_1], fX, fY, mBitmapPaint);

		// During the restart delay only the two background sprites are shown.
		if ( this.restartTimer < this.restartTime)
			return;

		int i;

		// The last three placed tree sections are drawn, from treeCounter-1 down to treeCounter-3,
		// so treeCounter must be at least 3. The leaf loop likewise needs leafCounter at least 3,
		// and the rLeaf loop needs rleafCounter at least 4. A section is drawn while its top lies
		// between fCameraY - 400 and fCameraY + screenH. With fCameraY 1000 and screenH 800 that
		// is treeY 601 to 1799.
		for(i = 1; i < 4; i++)
		{
			if(this.treeY[(treeCounter-i)]-fCameraY + 400 > 0  && this.treeY[treeCounter-i] <  fCameraY + screenH)
				canvas.drawBitmap(TexturePool.textures[this.treeFrame[treeCounter-i]],Settings.ConvertFloat(this.treeX[treeCounter-i] - this.fCameraX),Settings.ConvertFloat(this.treeY[treeCounter-i]-this.fCameraY),mBitmapPaint); // offset from camera
		}


		for(i = 1; i < 4; i++)
		{
			// Leaves use their own texture height as the margin instead of the fixed 400.
			if(leafY[(leafCounter-i)]- fCameraY + TexturePool.textures[this.leafFrame[(leafCounter-i)]].getHeight() > 0 && leafY[(leafCounter-i)]< fCameraY + screenH)
				canvas.drawBitmap(TexturePool.textures[this.leafFrame[(leafCounter-i)]],Settings.ConvertFloat(this.leafX[(leafCounter-i)] - this.fCameraX),Settings.ConvertFloat(this.leafY[(leafCounter-i)]-this.fCameraY),mBitmapPaint); // offset from camera

		}


		for(i = 1; i < 5; i++)
		{
			if(this.rLeafY[(rleafCounter-i)]- this.fCameraY + TexturePool.textures[this.rLeafFrame[(rleafCounter-i)]].getHeight() > 0  && this.rLeafY[(rleafCounter-i)] < fCameraY + screenH)
				canvas.drawBitmap(TexturePool.textures[this.rLeafFrame[(rleafCounter-i)]],Settings.ConvertFloat(this.rLeafX[(rleafCounter-i)] - this.fCameraX),Settings.ConvertFloat(this.rLeafY[(rleafCounter-i)]-this.fCameraY),mBitmapPaint); // offset from camera
		}


		// State 3 to 9 shows the question text; 2, 11 and 14 show sparkles only; 12 shows the
		// trivia text on the same parchment. The isRecycled checks skip a recycled bitmap, since
		// drawing one throws.
		if( this.questionsState >= QUESTION_END &&  this.questionsState < QUESTION_TRIVIA_START)
		{
			canvas.drawBitmap(TexturePool.textures[BMP_PARCH],Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
			if(!questionBitmap.isRecycled())
				canvas.drawBitmap(this.questionBitmap,Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
		}
		else if(this.questionsState == QUESTION_ANIM)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == QUESTION_HIDE_ANIM)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == QUESTION_TRIVIA_ANIM)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == QUESTION_TRIVIA_END)
		{
			canvas.drawBitmap(TexturePool.textures[BMP_PARCH],Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
			if(!triviaBitmap.isRecycled())
				canvas.drawBitmap(triviaBitmap,Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
		}

		// From the last question on, texture 73 is drawn at y 1975 in camera space.
		if(currentQuestion >= lastQuestion)
			canvas.drawBitmap(TexturePool.textures[BMP_FORE_GROUND],0,Settings.ConvertFloat(1975-fCameraY),mBitmapPaint);                    

		this.ic_question.Draw(canvas, this.mScorePaint);	


		if(this.questionsState >= QUESTION_END && this.questionsState < QUESTION_DESTROY_START)
		{
			canvas.drawBitmap(TexturePool.textures[BMP_ROPE],Settings.ConvertFloat(this.questionX+390),Settings.ConvertFloat(this.questionY+5),paint);

			if(this.questionsState >= QUESTION_ANSWER_ANIM_END)
			{
				this.triviaAnimation.Draw(canvas,paint);
				// The next control appears only while lives remain.
				if(this.lives > 0)	
					this.nextAnimation.Draw(canvas, paint);
			}

		}


		// Nest backs are drawn here, before the bird. The answer bitmaps are drawn later so they
		// sit in front of it.
		if(!this.moveScreen && this.questionsState < QUESTION_DESTROY_START && this.answerState == ANSWER_END)
		{	

			canvas.drawBitmap(TexturePool.textures[BMP_ANSWER_BACK],Settings.ConvertFloat(this.nestX1),Settings.ConvertFloat(this.nestY1 + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[BMP_ANSWER_BACK],Settings.ConvertFloat(this.nestX2),Settings.ConvertFloat(this.nestY2  + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[BMP_ANSWER_BACK],Settings.ConvertFloat(this.nestX3),Settings.ConvertFloat(this.nestY3 + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[BMP_ANSWER_BACK],Settings.ConvertFloat(this.nestX4),Settings.ConvertFloat(this.nestY4 + Settings.NEST_BACK_OFFSET),mBitmapPaint);


		}

		this.DrawTopHUD(canvas,paint);


		if(this.birdLiveState == 1)	
			this.teleport2Anim.Draw(canvas, paint);




		if(!this.isCategoryQuiz && this.quizType > 0)
		{

			// Tournament birds appear from question lastQuestion - 2 on, only in a non-category
			// quiz with quizType above 0. cycles must not exceed the lengths of birdTourLandX,
			// birdTourLandY and EyeAnim.
			if(this.cycles > 0 && this.currentQuestion >= this.lastQuestion - 2)
			{

				for(i = 0; i < this.cycles; i++){

					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_A1], Settings.ConvertInt(this.birdTourLandX[i] - TexturePool.textures[BMP_BIRD_A1].getWidth()/2)  , Settings.ConvertFloat(this.birdTourLandY[i] - fCameraY - TexturePool.textures[BMP_BIRD_A1].getHeight()/2), paint);
					EyeAnim[i].SetPosition(this.birdTourLandX[i] + 2 , this.birdTourLandY[i] - fCameraY - 4);
					EyeAnim[i].Draw(canvas,paint);

				}

			}
		}

		if(this.questionsState < QUESTION_ANSWER_ANIM_ANIM)
		{

			if(this.birdLiveState == 2)	
			{
				if(!this.isCategoryQuiz && this.quizType>0)
				{
					// In a tournament the bird stays hidden until tournamentTimer passes
					// teleport2TimeEnd.
					if(tournamentTimer > this.teleport2TimeEnd)
						this.DrawBird(canvas,birdPaint);
				}
				else
					this.DrawBird(canvas,birdPaint);


			}

		}	
		else if(this.bCorrect)
		{

			if(this.questionsState == QUESTION_ANSWER_ANIM_ANIM)
			{
				// Texture 31 goes behind the bird, 15 left of it and 10 above its centre.
				canvas.drawBitmap(TexturePool.textures[BMP_BIRD_HEAL_BACK],Settings.ConvertFloat(birdAnimation.x - 15) - birdAnimation.GetCurrentFrameHalfWidth(),Settings.ConvertFloat(birdAnimation.y) - birdAnimation.GetCurrentFrameHalfHeight()-10,paint);
			}

			this.DrawBird(canvas,birdPaint);

		}
		else if(this.currentQuestion > this.lastQuestion && this.birdLiveState == 2 && ! this.moveScreen)
		{

			this.DrawBird(canvas,birdPaint);
		}

		if(this.questionsState == QUESTION_DESTROY_ANIM)	
		{

			// One Animation instance is drawn at all four nests by moving it before each Draw, so
			// the four copies share its state.
			if(nestExplosion.animate){
				nestExplosion.x = this.nestX1;
				nestExplosion.y = this.nestY1;
				nestExplosion.Draw(canvas,paint);

				nestExplosion.x = this.nestX2;
				nestExplosion.y = this.nestY2;
				nestExplosion.Draw(canvas,paint);

				nestExplosion.x = this.nestX3;
				nestExplosion.y = this.nestY3;
				nestExplosion.Draw(canvas,paint);

				nestExplosion.x = this.nestX4;
				nestExplosion.y = this.nestY4;
				nestExplosion.Draw(canvas,paint);
			}
		}


		if(this.isCategoryQuiz && this.quizType > 0)
		{
			this.DrawMedal(canvas,paint);
		}

		if(this.questionsState == QUESTION_ANSWER_ANIM_ANIM)
		{
			if(!this.bCorrect)
				explosionAnimation.Draw(canvas,paint);
			else
				birdHealAnimation.Draw(canvas,paint);

		}

		if(!this.moveScreen && this.questionsState < QUESTION_DESTROY_START)
		{

			if(this.answerState == ANSWER_END)
			{

				if(!answerBitmap1.isRecycled())
					canvas.drawBitmap(this.answerBitmap1,Settings.ConvertFloat(this.nestX1 + Settings.ANSWER_NEXT_DRAW_OFFSETX),Settings.ConvertFloat(this.nestY1 + 15),mBitmapPaint);
				if(!answerBitmap2.isRecycled())
					canvas.drawBitmap(this.answerBitmap2,Settings.ConvertFloat(this.nestX2+ Settings.ANSWER_NEXT_DRAW_OFFSETX),Settings.ConvertFloat(this.nestY2 + 15),mBitmapPaint);
				if(!answerBitmap3.isRecycled())
					canvas.drawBitmap(this.answerBitmap3,Settings.ConvertFloat(this.nestX3+ Settings.ANSWER_NEXT_DRAW_OFFSETX),Settings.ConvertFloat(this.nestY3 + 15),mBitmapPaint);
				if(!answerBitmap4.isRecycled())
					canvas.drawBitmap(this.answerBitmap4,Settings.ConvertFloat(this.nestX4+ Settings.ANSWER_NEXT_DRAW_OFFSETX),Settings.ConvertFloat(this.nestY4 + 15),mBitmapPaint);

				nestShineAnimation.Draw(canvas,paint);

			}

			else if(this.answerState == ANSWER_ANIM)
			{
				// Same shared-instance pattern as nestExplosion, lifted 30 above each nest.
				answerAnimation.x = this.nestX1;
				answerAnimation.y = this.nestY1-30;
				answerAnimation.Draw(canvas,paint);

				answerAnimation.x = this.nestX2;
				answerAnimation.y = this.nestY2-30;
				answerAnimation.Draw(canvas,paint);

				answerAnimation.x = this.nestX3;
				answerAnimation.y = this.nestY3-30;
				answerAnimation.Draw(canvas,paint);

				answerAnimation.x = this.nestX4;
				answerAnimation.y = this.nestY4-30;
				answerAnimation.Draw(canvas,paint);

			}
		}

		this.DrawScore(canvas,paint);

		this.DrawCage(canvas,paint);

		this.DrawHUD(canvas,paint);

		this.DrawParticles(canvas, paint);


		// While moving up, all particles including the last four are drawn on top of everything
		// else.
		if(moveUp)
			DrawParchmentAnimation(canvas,paint,true);


	}
	
	
	public void DrawBird(Canvas canvas, Paint paint)
	{
		birdAnimation.Draw(canvas, paint);
		EyeAnimation.Draw(canvas, paint);
	}
	
	public void DrawTopHUD(Canvas canvas, Paint paint)
	{
		{
			canvas.drawBitmap(TexturePool.textures[BMP_IC_CLOCK], Settings.ConvertFloat(ic_clock_x), Settings.ConvertFloat(ic_clock_y), paint);
			
			// Life icons sit side by side, spaced by the icon width.
			for (int i = 0; i < lives; i++)
			{
				canvas.drawBitmap( TexturePool.textures[BMP_IC_BIRD], Settings.ConvertFloat(ic_clock_x + 7) + (TexturePool.textures[BMP_IC_BIRD].getWidth() * i), Settings.ConvertFloat(ic_clock_y + 2) , paint);
			}
			
			DrawTime(canvas, mClockPaint);
			
			//score icon
			canvas.drawBitmap(TexturePool.textures[BMP_IC_SCORE], Settings.ConvertFloat(ic_score_x), Settings.ConvertFloat(ic_score_y), paint);
			
			// While the score FSM is active the score text is hidden, and state 1 overlays the
			// highlight icon instead.
			if (ic_scoreFSM.active == true)
			{
				if (ic_scoreFSM.currentState == 1)
				{
					canvas.drawBitmap(TexturePool.textures[BMP_IC_SCORE_FLASH], Settings.ConvertFloat(ic_score_x), Settings.ConvertFloat(ic_score_y), paint);
				}	
			}
			else
			{		
				canvas.drawText(ic_score_Text, Settings.ConvertFloat(ic_score_x) + TexturePool.textures[BMP_IC_SCORE].getWidth()/2, Settings.ConvertFloat(ic_score_y) + (TexturePool.textures[BMP_IC_SCORE].getHeight() * 0.60f), m_icScorePaint);		
			}
			iconManager.Draw(canvas, paint);
		}
	}
	
	public void DrawHUD(Canvas canvas, Paint paint)
	{
		// The end buttons show only after game over or on the score screen. QuitClick and
		// PlayAgainClick use the same condition, so taps count only while the buttons are visible.
		if (lives < 1 || showScore == true)
		{
			buttonBack.Draw(canvas, paint);
			
			quitButton.Draw(canvas, paint);
			restartButton.Draw(canvas, paint);
		}
	}

	public void DrawTime(Canvas canvas, Paint paint) 
	{
		// remaining time in tenths of a second
		final int seconds = (int) ((questionTime - questionTimer) / 100);

		// The clock is clamped at zero so it reads "00.0" after time runs out, never a negative
		// index into NumStrings.
		int time = seconds < 0 ? 0 : seconds;
		
		int milseconds = time % 10;
		time /= 10;
		int tenth = time % 10;
		int single= time / 10;
		
		// Digits come from remaining tenths: 153 gives milseconds 3, tenth 5 and single 1, shown
		// as "15.3". Each digit indexes NumStrings, so NumStrings needs an entry for every value
		// single can reach.
		String mTime = NumStrings[single] + NumStrings[tenth] + "." + NumStrings[milseconds] ;
		canvas.drawText(mTime, Settings.ConvertFloat(ic_time_x), Settings.ConvertFloat(ic_time_y), paint);
	}
	
	public void DrawParticles(Canvas canvas , Paint paint)
	{
		snowEmitter.Display(canvas, paint);
	}


	/* Draws the cages and teleport effect of tournament quizzes. */
	public void DrawCage(Canvas canvas, Paint paint)
	{
		if (isCategoryQuiz == false && quizType > 0)
		{
			// cycles counts cages already emptied, 0 to 2. The bird in the last occupied cage is
			// drawn only until teleportTimeEnd, so it looks teleported away.
			switch(cycles)
			{
			case 0: //draw 3
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f) + TexturePool.textures[BMP_CAGE].getWidth(), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f)+ TexturePool.textures[BMP_CAGE].getWidth(), Settings.ConvertFloat(33 - fCameraY), paint);
					
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f) + (TexturePool.textures[BMP_CAGE].getWidth() * 2), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f) + (TexturePool.textures[BMP_CAGE].getWidth() * 2), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;
					
			case 1: //draw 2
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f) + TexturePool.textures[BMP_CAGE].getWidth(), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f) + TexturePool.textures[BMP_CAGE].getWidth(), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;		
					
			case 2: //draw 1
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_IN_CAGE], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[BMP_BIRD_CAGEEYE_1], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;
			}
			
			//draw teleport here
			DrawTeleport(canvas, paint);
			
			//draw cage
			canvas.drawBitmap(TexturePool.textures[BMP_CAGE], 0, Settings.ConvertFloat(0 - fCameraY), paint);
				
			// With each cycle one more cage from the right is left undrawn, so 3, 2, then 1 cage
			// remain.
			if (cycles < 2)
				canvas.drawBitmap(TexturePool.textures[BMP_CAGE], TexturePool.textures[BMP_CAGE].getWidth(), Settings.ConvertFloat(0 - fCameraY), paint);
				
			if (cycles < 1)
				canvas.drawBitmap(TexturePool.textures[BMP_CAGE],  TexturePool.textures[BMP_CAGE].getWidth() * 2, Settings.ConvertFloat(0 - fCameraY), paint);
		}
	}

	
	public void DrawMedal(Canvas canvas, Paint paint)
	{
		int medaly = medalPosY;
		
		//this explains when to show medal
		if (medalShow == true && birdState >= BIRD_JUMP && birdState <= BIRD_NEST && currentQuestion == currentMedalQuestion)
		{
			// On a correct jump the medal disappears once the bird's y reaches the medal's y, so
			// it looks collected. After a wrong answer it stays drawn.
			if ((jumpedAnswer != correctAnswer) || (birdAnimation.y < medaly))
			{
				if (showMedalTransition == false)
					canvas.drawBitmap(TexturePool.textures[BMP_BIRD_MEDAL], Settings.ConvertFloat(medalPosX), Settings.ConvertFloat(medalPosY), paint);
				
				canvas.drawBitmap(TexturePool.textures[BMP_MEDAL_SHINE], Settings.ConvertFloat(medalPosX + medalShineDX), Settings.ConvertFloat(medalPosY + medalShineDY), paint);
			}
		}
		
		if (showMedalTransition == true)
		{
			if (medalState == 1) //transition frames, centred on the medal
			{
				{
					// The transition frame is centred on the medal: medal centre minus half the
					// frame size, so frames of different sizes stay aligned.
					int x = Settings.ConvertInt(medalPosX) + TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2 - TexturePool.textures[81 + medalTransitionCounter].getWidth()/ 2; 
					int y = Settings.ConvertInt(medalPosY) + TexturePool.textures[BMP_BIRD_MEDAL].getHeight()/2 - TexturePool.textures[81 + medalTransitionCounter].getHeight()/ 2; 
					
					canvas.drawBitmap(TexturePool.textures[81 + medalTransitionCounter], x, y, paint);
				}
			}
			
			if (medalState == 2)  // blurry medal, centred on the medal
			{ 
				int x = Settings.ConvertInt(medalPosX) + TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/2 - TexturePool.textures[BMP_MEDAL_BLUR].getWidth()/ 2; 
				int y = Settings.ConvertInt(medalPosY) + TexturePool.textures[BMP_BIRD_MEDAL].getHeight()/2 - TexturePool.textures[BMP_MEDAL_BLUR].getHeight()/ 2; 
				
				canvas.drawBitmap(TexturePool.textures[BMP_MEDAL_BLUR], x, y, paint);
			}
		}
	}
	
	public void DrawTeleport(Canvas canvas, Paint paint)
	{
		// The first teleport effect shows in states 2 and 3, and the second only in state 3.
		if (teleportState >= 2 && teleportState < 4)
		{
			teleport1Anim.Draw(canvas, paint);
		}	
		
		if (teleportState == 3)
		{
			teleport2Anim.Draw(canvas, paint);
		}
	}
	
	public void DrawScore(Canvas canvas, Paint paint)
	{
		if (showScore == true)
		{
			if (scoreAnimationState == 2)
			{
				DrawScoreAnimation(canvas, paint, scoreParticle.length);
			}
			
			if (scoreAnimationState > 2)
			{
				//draw sprite
				canvas.drawBitmap(TexturePool.textures[BMP_SCORECARD], Settings.ConvertFloat(scoreX), Settings.ConvertFloat(scoreY), paint);
				
				//draw sprite shine/star on it
				if (scoreAnimationState == 4)
				{
					scoreShineAnim.Draw(canvas, paint);
				}
				
				if (scoreAnimationState > 4)
				{
					canvas.drawText("SCORE : " + score.scoreStr,	Settings.ConvertInt(scoreTextX),Settings.ConvertInt(scoreTextY),mScorePaint);
				}
				
				if (scoreAnimationState == 6)
				{
					//draw medal shine and stars on it
					if (isCategoryQuiz == true)
					{
						// In a category quiz the shine draws once on the medal and then moves to
						// the star, so the draw below lands on the star.
						scoreShineAnim.SetPosition(scoreMedalShinePX, scoreMedalShinePY);
						scoreShineAnim.Draw(canvas, paint);
						scoreShineAnim.SetPosition(scoreStarShinePX, scoreStarShinePY);
					}
					
					scoreShineAnim.Draw(canvas, paint);
				}
				
				if (scoreAnimationState > 6)
				{
					//draw more medal details here
					int mtaken;
					
					if (isCategoryQuiz == true && medalsShownCount > 0)
					{
						for (int i = 0; i < dbHelper.TotalMedalsNeededToUnlock; i++)
						{
							canvas.drawBitmap(TexturePool.textures[BMP_MEDAL_OUTLINE], Settings.ConvertFloat(scoreMedalOutlineX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalOutlineY), paint);
							
							if (scoreMedalState == 1)
							{
								canvas.drawBitmap(TexturePool.textures[BMP_BIRD_MEDAL], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
							}
							else
							if (scoreMedalState == 2)
							{
								canvas.drawBitmap(TexturePool.textures[BMP_MEDAL_BLUR], Settings.ConvertFloat(scoreMedalBlurX + (scoreMedalBlurDX * i)), Settings.ConvertFloat(scoreMedalBlurY), paint);
							}
							else
							if (scoreMedalState == 3)  //draw only new medals
							{
								// mtaken is the count of medals toward the next unlock, the
								// remainder after full sets; with 5 needed and 7 held it is 2. The
								// modulo sits inside the loop, so a total of zero never divides,
								// because the loop does not run.
								mtaken = dbHelper.currentMedalCount % dbHelper.TotalMedalsNeededToUnlock;	
								
								if (i < mtaken)
								{
									canvas.drawBitmap(TexturePool.textures[BMP_BIRD_MEDAL], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
								}
							}
							else
							if (scoreMedalState == 4)  //draw new medals and blurry
							{
								mtaken = dbHelper.currentMedalCount % dbHelper.TotalMedalsNeededToUnlock;	
								
								if (i < mtaken)
								{
									canvas.drawBitmap(TexturePool.textures[BMP_BIRD_MEDAL], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
								}
								
								// Blurry medals fill the slots just after the held ones. With
								// mtaken 2 and medalsTaken 2, slots 0 and 1 are solid and slots 2
								// and 3 are blurry.
								if (i > (mtaken - 1) && i < (dbHelper.medalsTaken + mtaken)) //draw new ones
								{
									canvas.drawBitmap(TexturePool.textures[BMP_MEDAL_BLUR], Settings.ConvertFloat(scoreMedalBlurX + (scoreMedalBlurDX * i)), Settings.ConvertFloat(scoreMedalBlurY), paint);
								}
							}
							else
							if (scoreMedalState == 6) //draw medals left after unlock
							{
								if (i < dbHelper.medalsAfterUnlock)
								{
									canvas.drawBitmap(TexturePool.textures[BMP_BIRD_MEDAL], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
								}
							}
						}
					}
					
					if (scoreMedalState == 6 && dbHelper.questionsUnlocked > 0)
					{
						//draw the question unlocked string
						canvas.drawText(questionUnlockedStr,	Settings.ConvertFloat(scoreUnlockX),Settings.ConvertFloat(scoreUnlockY),mScorePaint);
					}
					
					if (isCategoryQuiz == false)
					{
						highScoreAnimation.Draw(canvas, birdPaint);
					}
				
					//draw 5 stars here
					for (int i = 0; i < 5; i++)
					{
						//draw em all, then draw full ones
						canvas.drawBitmap(TexturePool.textures[BMP_STAR_OUTLINE], Settings.ConvertFloat(scoreStarX + (scoreStarDX * i)),Settings.ConvertFloat(scoreStarY), paint);
						
						if (i < score.fullStars)
						{
							canvas.drawBitmap(TexturePool.textures[BMP_STAR_FULL], Settings.ConvertFloat(scoreStarX + (scoreStarDX * i)),Settings.ConvertFloat(scoreStarY), paint);
						}
						
						// The half star goes in the slot right after the full ones. With fullStars
						// 3 it lands in the fourth slot, and with fullStars 5 it is never drawn.
						if (i == score.fullStars && score.halfStar > 0)
						{
							canvas.drawBitmap(TexturePool.textures[BMP_STAR_HALF], Settings.ConvertFloat(scoreStarX + (scoreStarDX * score.fullStars)),Settings.ConvertFloat(scoreStarY), paint);
						}
					}
				}
			}
		}
	}
	
	
	public void NextClick(int x, int y)
	{
		// Next reacts only from question state 8 on, with no move or score screen running, and
		// only to a tap below and right of nextX, nextY.
		if (lives >0 &&	showScore == false && 	moveScreen == false && 	x > nextX && y > nextY && 	questionsState >= QUESTION_ANSWER_ANIM_END)
		{
			UpdateTree();
			UpdateLeaf();
			UpdateRLeaf();
			
			// A medal that was not collected starts the transition directly at the blurry stage.
			if (medalShow == true)
			{
				medalShow = false;
				medalTransitionTimer = 0;
				medalState = 2;   //blurry shown
				showMedalTransition = true;
			}
			
			nestShineAnimation.isDrawn = false;
			questionsState = QUESTION_DESTROY_START;
			
			
			AudioHelper.StopSound();
			DestroyBitmaps();
		}			
	}
	

	public void QuitClick(int x, int y)
	{
		//check if they pressed quit
		if ((lives < 1 || showScore == true) && quitButton.CheckClick(x, y))
		{					
			Exit();
		}
	}
	
	public void Exit()
	{
		quitClick = true;
		quizThread.ThreadExit();
		AudioHelper.StopSound();
		// Resources are released after the thread is told to exit and sound has stopped.
		DestroyResources();
	}
	
	
	void UpdateRestart()
	{
		// Restart is spread over five calls, one step per call, and restartProcessState advances
		// by one each time. RESTART_DONE marks it finished.
		if (restartState == RESTART_STARTED)
		{
			if (restartProcessState == RESTART_STAGE1) 
			{
				restartProcessState = RESTART_STAGE2;
				
				currentQuestion = 0;			
				ic_question.isDrawn = false;
				questionsState		= STATE_INACTIVE;
				answerState			= 0;
			
				birdMoveTime = 1200;
			}
			else
			if (restartProcessState == RESTART_STAGE2)
			{
				restartProcessState = RESTART_STAGE3;
				
				InitBird();
				// A restart always begins with 3 lives.
				lives = 3;
				TournamentReload();
				
				//set 1st question 
				FirstQuestion(true);
				// Question numbers passed here are 1-based, so question index 0 loads entry 1.
				DecodeValues(currentQuestion + 1);
			}
			else
			if (restartProcessState == RESTART_STAGE3)
			{
				restartProcessState = RESTART_STAGE4;
				
				//Reset
				GetBirdPositionXML(currentQuestion + 1);
				
				initTimer = 0;
				quizStartState = 0;
				
				consecutiveCorrectCount = 0;
			}
			else
			if (restartProcessState == RESTART_STAGE4)
			{
				restartProcessState = RESTART_STAGE5;
				
				ic_question.SetString("" + (currentQuestion + 1), mQuestionPaint, Settings.ConvertInt(25),  Settings.ConvertInt(25), true);
				//Reset score
				ic_scoreFSM.active = false;
				ic_scoreFSM.Reset();
				
				//rest of animations
				nestShineAnimation.isDrawn = false;
			}
			else
			if (restartProcessState == RESTART_STAGE5)
			{
				restartState = RESTART_DONE;
				
				//Reset score
				score.ResetScore();
				// The HUD text is copied after ResetScore so it shows the reset score and not the
				// final one.
				ic_score_Text = score.scoreStr;
				showScore = false;
				
				InitMedalCount();
				InitMedals(currentQuestion);
				
				// Tournament quizzes restart through the teleport sequence. Other quizzes restart
				// through the intro timer.
				if (isCategoryQuiz == false && quizType > 0)
				{
					tournamentTimer = 0;
					teleportState = 1;
					cycles = 0;
				}
				else
				{
					initTimer = 0;
					quizStartState = 0;
				}
			}
		}
	}
	
	
	public void PlayAgainClick(int x , int y)
	{
		// Only flags are set here. UpdateRestart does the reset work on later calls.
		if ((lives < 1 || showScore == true) && restartButton.CheckClick(x, y))
		{					
			restartState = RESTART_STARTED;
			restartTicker = 0;
			restartProcessState = RESTART_STAGE1;
			
			Log.i("PlayAgainClick is ","Clicked");
		}
	}	
	
	public void NestClick(int x, int y)
	{
		// Jumps are accepted only while birdState is 0 or 1, before the bird has picked an answer.
		if (birdState <= BIRD_BRANCH)
		{
			// Each nest's hit band runs from its x to the next nest's x, which needs nestX1 <
			// nestX2 < nestX3 < nestX4. The last band is 110 wide. Vertically a tap counts from 10
			// above to 75 below the nest y.
			if (x > nestX1 && x < nestX2)
			{
				if (y > nestY1 - 10 && y < nestY1 + 75)
				{
					BirdJump(1);
				}
			}
			else
			if (x > nestX2 && x < nestX3)
			{
				if (y > nestY2 - 10 && y < nestY2 + 75)
				{
					BirdJump(2);
				}
			}
			else
			if (x > nestX3 && x < nestX4)
			{
				if (y > nestY3 - 10 && y < nestY3 + 75)
				{
					BirdJump(3);
				}
			}
			else
			if (x > nestX4 && x < nestX4 + 110)
			{
				if (y > nestY4 - 10 && y < nestY4 + 75)
				{
					BirdJump(4);
				}
			}
		}
	}
	
	public void nextQuestion()
	{
		birdState = BIRD_TO_START;//bird state to next cycle
		checkBirdIdle = false;
		
		birdIdleTimer = 0;
		
		// The rest position is taken from where the bird is now, before SetBirdNestState changes
		// its state.
		nestRestPosX = (int)birdAnimation.x;
		nestRestPosY = (int)birdAnimation.y;
			
		setPositionState = false;
		
		// The frame time goes back to the normal animation speed and the ticker restarts at 0.
		birdAnimation.frameTime = birdNormalTime;
		birdAnimation.frameTicker = 0;
		
		SetBirdNestState();
		UpdateQuestion();
		SetQuestion(currentQuestion + 1);
	}
	
	public void TriviaClick(int x, int y)
	{
		// Trivia reacts only in question state 9, to taps right of triviaX and within the height
		// of the trivia texture.
		if (	showScore == false && 	moveScreen == false && 	x > triviaX && y > triviaY && y < triviaY + TexturePool.textures[BMP_TRIVIA].getHeight() && questionsState == QUESTION_TRIVIA)
		{
			questionsState = QUESTION_TRIVIA_START;
			triviaAnimation.animate = false;
			// The animation is stopped and set back to frame 0 so it starts clean next time.
			triviaAnimation.SetFrame(0);
		}		
	}

    public void UpdateTeleport(long dt) {

        if (isCategoryQuiz || quizType <= 0) return;

        if (teleportState < 4) {
            tournamentTimer += dt;

            if (tournamentTimer > tournamentInitTimeEnd) {
                if (teleportState == 3) {
                    questionsState = QUESTION_START;
                    answerState = ANSWER_START;
                    teleportState = 4;
                }
            }
        }     //  tournament mode timer
        
        if (teleportState == 1 && tournamentTimer > initTimeLimit) {
            teleportState = 2;

            teleport1Anim.animationCount = 0;
            teleport1Anim.isDrawn = true;
            teleport1Anim.animate = true;
        }

        if (teleportState == 2 && tournamentTimer > teleportTimeEnd) {
            teleportState = 3;

            teleport2Anim.SetPosition(birdAnimation.x - birdAnimation.GetCurrentFrameHalfWidth(),
                    birdAnimation.y - birdAnimation.GetCurrentFrameHalfHeight());
            teleport2Anim.animationCount = 0;
            teleport2Anim.isDrawn = true;
            teleport2Anim.animate = true;
        }

        if (teleportState > 1 && teleportState < 4){

            teleport1Anim.Update(dt);

            if (teleport1Anim.animationCount > 0){
                teleport1Anim.animate = false;
                teleport1Anim.isDrawn = false;
            }

            teleport2Anim.Update(dt);

            if (teleport2Anim.animationCount > 0){
                teleport2Anim.animate = false;
                teleport2Anim.isDrawn = false;
            }
        }
    }


    public void UpdateScore(long dt) {
        // Medal related update
        if (showScore && isCategoryQuiz){
            UpdateMedalScoreAnimation(dt);
        }
        
        // score sprinkle
        if (scoreAnimationState == 2) {
            UpdateScoreAnimation(dt, scoreParticle.length);
        }

        // Score pop
        if (scoreAnimationState == 3) {
            scoreShineAnim.SetFrame(0);
            scoreShineAnim.isDrawn = true;
            scoreShineAnim.animate = true;
            scoreShineAnim.animationCount = 0;
            scoreShineAnim.SetPosition(scoreTextShineX, scoreTextShineY);
            scoreAnimationState = 4;
        }

        if (scoreAnimationState == 4) {
            scoreShineAnim.Update(dt);
            if (scoreShineAnim.animationCount > 0) {
                scoreAnimationState = 5;
            }
        }

        // Score Star pop
        if (scoreAnimationState == 5) {
            scoreShineAnim.SetFrame(0);
            scoreShineAnim.isDrawn = true;
            scoreShineAnim.animate = true;
            scoreShineAnim.animationCount = 0;
            scoreShineAnim.SetPosition(scoreStarShinePX, scoreStarShinePY);
            scoreAnimationState = 6;
        }

        if (scoreAnimationState == 6) {
            scoreShineAnim.Update(dt);

            if (scoreShineAnim.animationCount > 0) {
                scoreAnimationState = 7;
                scoreShineAnim.animate = false;
                scoreShineAnim.isDrawn = false;
                scoreShineAnim.animationCount = 0;

                highScoreAnimation.animate = true;
                highScoreAnimation.animationCount = 0;
            }
        }

        if (scoreAnimationState > 6 && highScoreAnimation.isDrawn) {
            highScoreAnimation.Update(dt);
        }
    }

    public void UpdateIdleBirds(long dt){
        if (isCategoryQuiz || quizType <= 0) return;

        for (int i = 0; i < EyeAnim.length; ++i) {
            EyeTimer[i] += dt;

            if (EyeAnim[i].isDrawn) {
                if (EyeTimer[i] > Utility.FRAME_DELAY * 5) {
                    EyeAnim[i].animate = true;
                    EyeAnim[i].Update(dt);
                    if (EyeAnim[i].currentFrame == 0) {
                        EyeTimer[i] = 0;
                        EyeAnim[i].animate = false;
                    }
                }
            }
        }
    }

    public void UpdateMoveUpdards(long dt)
    {
        moveUpTimer += dt;

        if (moveUp) {
            UpdateParchmentAnimation(dt, false, '\u0006', true);
            if (moveUpTimer > moveUpTime) {
                moveUp = false;
                JumpInTournamentMode();
            }
        }
    }

    void JumpInTournamentMode() {

        cycles = oldCycle + 1;

        fCameraY = 0;
        bCameraY = 0;
        mCameraY = 0;

        fCameraX = 0;
        bCameraX = 0;
        mCameraX = 0;

        birdMoveTime = 1200;

        ResetTournamentPosition();

        moveUp = false;

        // Activate little bird
        EyeAnim[cycles-1].isDrawn = true;
        EyeAnim[cycles-1].SetPosition(birdTourLandX[cycles-1] + birdDim, (birdTourLandY[cycles-1]) - fCameraY + birdDim - 7);

        oldCycle = cycles;
    }

    public void UpdateMedal(){
        if (medalShineTimer > medalShineTimeLimit){
            medalShineTimer = 0;
            medalShinePosCounter++;
            medalShineDX = nestRand.nextInt(TexturePool.textures[BMP_BIRD_MEDAL].getWidth()/4 + 2 ) + 2 ;
            medalShineDY = nestRand.nextInt(TexturePool.textures[BMP_BIRD_MEDAL].getHeight()/2) + 2;
        }

        if (showMedalTransition){
            if (medalState == 1 && medalTransitionTimer > medalTransitionTimeLimitStart){
                medalTransitionTimer = 0;
                medalTransitionCounter++;

                if (medalTransitionCounter > 2) {
                    showMedalTransition = false;
                }
            }

            if (medalState == 2 && medalTransitionTimer > medalTransitionTimeLimitEnd) {
                showMedalTransition = false;
                medalState = 3;
            }
        }

        int medaly = (medalPosY);
        if (medalState == 1  && !showMedalTransition && medalShow &&
               (birdState >= BIRD_JUMP && birdState <= BIRD_NEST)
                    && (currentQuestion == currentMedalQuestion) && jumpedAnswer == correctAnswer
                    && (birdAnimation.y > (medaly))) {  // Correct answer
            showMedalTransition = true;
            medalState = 2;
        }
    }

    public void UpdateTreeUpwards() {
        if (treeCounter >= 4) {
            float pos = treeY[treeCounter - 1] - fCameraY;
            if (pos > screenH)
                treeCounter--;
        }
    }

    public void UpdateTree() {
        if (treeCounter <= 5) {

            float pos = TexturePool.textures[treeFrame[treeCounter - 3]].getHeight() + Settings.ConvertFloat(treeY[treeCounter - 3]);
            if (pos < Settings.ConvertFloat(fCameraY))
                treeCounter++;

        }
    }

    public void UpdateRLeafUpwards() {
        if (rleafCounter >= 5) {
            float pos = rLeafY[rleafCounter - 1] - fCameraY;
            if (pos > screenH)
                rleafCounter--;
        }
    }

    public void UpdateRLeaf() {
        if (rleafCounter <= 9) {
            float pos = TexturePool.textures[rLeafFrame[rleafCounter - 4]].getHeight() + Settings.ConvertFloat(rLeafY[rleafCounter - 4]);
            if (pos < Settings.ConvertFloat(fCameraY))
                rleafCounter++;
        }
    }

    public void UpdateLeafUpwards() {
        if (leafCounter >= 4) {
            float pos = leafY[leafCounter - 1] - fCameraY;
            if (pos > screenH)
                leafCounter--;
        }
    }

    public void UpdateLeaf() {
        if (leafCounter <= 10) {
            float pos = TexturePool.textures[leafFrame[leafCounter - 3]].getHeight() + Settings.ConvertFloat(leafY[leafCounter - 3]);
            if (pos < Settings.ConvertFloat(fCameraY))
                leafCounter++;
        }
    }

    public void UpdateQuestion() {
        if (lives > 0) {
            currentQuestion++;
            moveScreen = true;

            // Normalise camera movement
            float fst = 1 / (frontSpeed * (birdMoveTime - 600));
            fDx *= fst;
            fDy *= fst;

            mDx = fDx * midSpeed;
            mDy = fDy * midSpeed;
            bDx = fDx * backSpeed;
            bDy = fDy * backSpeed;

            origBirdDy = birdAnimation.y - birdDy;
            birdDy *= fst;
        }
    }

    public void UpdateQuestionAnimation(long dt) {
        // Parchment Animations
        if (questionsState == QUESTION_START) {
            questionsState = QUESTION_ANIM;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == QUESTION_ANIM) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, true, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = QUESTION_END;
                parchmentState = 3;
                ResetBird();
                ic_question.isDrawn = true;
            }
        }

        if (questionsState == QUESTION_HIDE_START) {
            questionsState = QUESTION_HIDE_ANIM;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == QUESTION_HIDE_ANIM) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = QUESTION_HIDE_END;
                moveScreen = true;
                birdAnimation.frames[0] = (char) 1;
                birdAnimation.animate = true;
            }
        }

        if (questionsState == QUESTION_TRIVIA_START) {
            questionsState = QUESTION_TRIVIA_ANIM;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == QUESTION_TRIVIA_ANIM) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = QUESTION_TRIVIA_END;
            }
        }

        // Image destroyer animation
        if (questionsState == QUESTION_DESTROY_START) {
            questionsState = QUESTION_DESTROY_ANIM;
            nestExplosion.animate = true;
            nestExplosion.animationCount = 0;
            parchmentState = 1;

            birdAnimation.animate = true;
            birdAnimation.frames[0] = (char) 1;
            // Remove old question
            ic_question.isDrawn = false;

            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == QUESTION_DESTROY_ANIM) {
            nestExplosion.Update(dt);

            if (nestExplosion.animationCount > 0) {
                nestExplosion.animate = false;
                nestExplosion.animationCount = 0;
            }

            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = QUESTION_DESTROY_END;
            }
        }
    }

    public void UpdateAnswerAnimation(long dt) {
        if (answerState == ANSWER_START) {
            answerState = ANSWER_ANIM;
            answerAnimation.animate = true;
            answerAnimation.animationCount = 0;
        }

        if (answerState == ANSWER_ANIM) {
            answerAnimation.Update(dt);
            if (answerAnimation.animationCount > 0) {
                answerState = ANSWER_END;
                answerAnimation.animate = false;
            }
        }

    }

    public void UpdateBackground(long dt) {
        if (moveScreen == true) {

            // Update camera position
            fCameraX += (fDx * dt);
            fCameraY += (fDy * dt);

            mCameraX += (mDx * dt);
            mCameraY += (mDy * dt);

            bCameraX += (bDx * dt);
            bCameraY += (bDy * dt);

            UpdateTree();         // update background tree layers on scroll
            UpdateLeaf();
            UpdateRLeaf();

            // Stop background scrolling when required Y value is reached; this prevents screen from scrolling off
            if (fCameraY >= moveScreenY) {

                fCameraY = moveScreenY;
                bCameraX = fCameraX * backSpeed;
                bCameraY = fCameraY * backSpeed;

                mCameraX = fCameraX * midSpeed;
                mCameraY = fCameraY * midSpeed;

                birdAnimation.SetPosition(birdAnimation.x, origBirdDy);

                moveScreen = false;

                if (currentQuestion < lastQuestion + 1) {
                    DecodeValues(currentQuestion + 1);

                    InitNestLimits();
                    GetBirdPositionXML(currentQuestion + 1);
                    switch (jumpedAnswer) {
                        case 1:
                            birdAnimation.SetPosition(birdRestX4, birdRestY4);
                            break;
                        case 2:
                            birdAnimation.SetPosition(birdRestX3, birdRestY3);
                            break;
                        case 3:
                            birdAnimation.SetPosition(birdRestX2, birdRestY2);
                            break;
                        case 4:
                            birdAnimation.SetPosition(birdRestX1, birdRestY1);
                            break;
                    }

                    if (birdMoveTimer < birdMoveTime)
                        birdAnimation.vy = (birdRestY1 - birdAnimation.y) / (birdMoveTime - birdMoveTimer);
                }
                else {
                    birdMoveTime = birdMoveTime + 700;
                    newBirdPosY = birdFinalLandY;
                    if (birdMoveTimer < birdMoveTime)
                        birdAnimation.vy = (newBirdPosY - birdAnimation.y) / (birdMoveTime - birdMoveTimer);
                }

                triviaX = questionX + 403;
                triviaY = questionY - 70;
                triviaAnimation.SetPosition(triviaX, triviaY);

                // Replace old question number with the new one in TextBitmap
                ic_question.SetString((currentQuestion + 1) + "", mQuestionPaint, Settings.ConvertInt(25), Settings.ConvertInt(25), true);

                //For adding medals
                if (isCategoryQuiz && quizType > 0) InitMedals(currentQuestion);
            }
        }
    }

    public void UpdateBirdIdleTimer(long dt) {
        if (checkBirdIdle) {
            birdIdleTimer = birdIdleTimer + dt;

            if (birdIdleTimer > birdIdleTime) {
                birdIdleTimer = birdIdleTimer - birdIdleBetweenTime;
                AudioHelper.playSound(AudioHelper.BIRD_IDLE);
            }
        }

    }

    public void UpdateBirdEye(long dt) {
        birdEyeTimer = birdEyeTimer + dt;
        if (birdEyeTimer > (Utility.FRAME_DELAY * 5)) {
            EyeAnimation.animate = true;
            EyeAnimation.Update(dt);

            if (EyeAnimation.currentFrame == 0) {
                birdEyeTimer = 0;
                EyeAnimation.animate = false;
            }
        }
    }

    public void UpdateHUD(long dt) {
        // Update Score FSM
        boolean b = ic_scoreFSM.Update(dt);

        if (b) {
            if (ic_scoreFSM.currentState == 0) {
                ic_scoreFSM.active = false;
            }
            if (ic_scoreFSM.currentState == 1) {

                ic_score_Text = score.scoreStr;
                triviaAnimation.animate = true;
                nextAnimation.animate = true;
                triviaAnimation.SetFrame(0);
                nextAnimation.SetFrame(0);

                if (!bCorrect) {
                    nestShineAnimation.animate = true;
                    nestShineAnimation.isDrawn = true;
                    nestShineAnimation.SetPosition(nestShineX, nestShineY);
                    nestShineAnimation.SetFrame(0);
                }
            }
        }

        // update texture pool animations
        if (triviaAnimation.animate) triviaAnimation.Update(dt);
        if (nextAnimation.animate) nextAnimation.Update(dt);
        if (nestShineAnimation.animate) nestShineAnimation.Update(dt);
    }


    public void UpdateTime(long dt) {

        initTimer += dt;

        if (quizStartState == 0  && initTimer > initTimeLimit) {
            quizStartState = 1;
             // quiz type 0 and category quizzes start automatically
             if (quizType == 0 || isCategoryQuiz) {
                 questionsState = QUESTION_START;
                 answerState = ANSWER_START;
             }
        }

        // Update question timer; when it runs out the bird jumps without an answer
        if (birdState == BIRD_BRANCH) {
            if (questionsState == QUESTION_END) {
                questionTimer += dt;

                if (questionTimer > questionTime) BirdJump(0);
                gamePlayedTime += dt;
            }
        }

        if (medalShow){
            medalShineTimer += dt;
        }
        
        if (showMedalTransition){
            medalTransitionTimer += dt;
        }   

    }

    public void UpdateNest(long dt)    //Nest Left-Right Movement
    {
        if ((questionTimer > 5000) && (questionTimer < 10000)) {
            nestRandLimit = 0.002f;
        } else if ((questionTimer > 10000) && (questionTimer < 14000)) {
            nestRandLimit = 0.004f;
        } else if ((questionTimer > 14000) && (questionTimer < 18000)) {
            nestRandLimit = 0.006f;
        } else if ((questionTimer > 18000) && (questionTimer < 22000)) {
            nestRandLimit = 0.008f;
        } else if ((questionTimer > 22000) && (questionTimer < 26000)) {
            nestRandLimit = 0.01f;
        } else if (questionTimer > 26000) {
            nestRandLimit = 0.012f;
        }

        if (questionTimer > 5000) {
            if (nestX1 < keepnestX1)
                nestX1 = (int) (nestX1DispRight + (nestRandLimit * dt));
            else
                nestX1 = (int) (nestX1DispLeft - (nestRandLimit * dt));
            if (nestX2 > keepnestX2)
                nestX2 = (int) (nestX2DispLeft - (nestRandLimit * dt));
            else
                nestX2 = (int) (nestX2DispRight + (nestRandLimit * dt));

            if (nestX3 < keepnestX3)
                nestX3 = (int) (nestX3DispRight + (nestRandLimit * dt));
            else
                nestX3 = (int) (nestX3DispLeft - (nestRandLimit * dt));
            if (nestX4 > keepnestX4)
                nestX4 = (int) (nestX4DispLeft - (nestRandLimit * dt));
            else
                nestX4 = (int) (nestX4DispRight + (nestRandLimit * dt));
        }

    }

    void SetBirdLimitX(int x, boolean lessThan){
        if (lessThan) { // Within the screen
            if (birdAnimation.x < x)
                birdAnimation.SetPosition(x, birdAnimation.y);
        }
        else {
            if (birdAnimation.x > x)
                birdAnimation.SetPosition(x, birdAnimation.y);
        }
    }

	/**
	 * Clamps the bird's y to the limit. With lessThan true, y is raised to at least the limit.
	 * Otherwise y is capped at it. x is left as is.
	 */
	void SetBirdLimitY(int y, boolean lessThan) {
		if (lessThan) {
			if (birdAnimation.y < y)
				birdAnimation.SetPosition(birdAnimation.x, y);
		} else if (birdAnimation.y > y)
			birdAnimation.SetPosition(birdAnimation.x, y);
	}

	/**
	 * Runs only after currentQuestion has passed lastQuestion. UpdateBird clears birdReachedEnd
	 * before calling it, so it runs once per arrival.
	 */
	private void LastQuestionBirdUpdate() {
		if (currentQuestion > lastQuestion) {
			if (quizType != 0 && !isCategoryQuiz) {
				// While fewer than two cycles are done, a tournament quiz pans the camera back up
				// instead of ending. Setting moveUp first stops this branch from starting again.
				if (cycles < 2 && !moveUp) {
					moveUp = true;

					StartParchmentAnimation((char) 6, true);

					birdStayY = birdAnimation.y + fCameraY;
					eyeStayY = EyeAnimation.y + fCameraY;
					// Records where the bird landed in this cycle. Slots are indexed by cycles, so
					// each tour array needs at least two entries.
					birdTourLandX[cycles] = (int) birdAnimation.x;
					birdTourLandY[cycles] = (int) (birdAnimation.y + fCameraY);
					birdTourLandQ[cycles] = jumpedAnswer;
					moveUpTimer = 0;
					moveUpTime = 800;

					// Per-millisecond camera steps that reach the origin in moveUpTime. For
					// example, fCameraY = 400 over 800 ms gives fDy = -0.5 per ms.
					fDx = (0 - fCameraX) / moveUpTime;
					fDy = (0 - fCameraY) / moveUpTime;
					bDx = (0 - bCameraX) / moveUpTime;
					bDy = (0 - bCameraY) / moveUpTime;
					mDx = (0 - mCameraX) / moveUpTime;
					mDy = (0 - mCameraY) / moveUpTime;

				} else {
					InitScoreAnimation();
					// nextInt throws unless the texture 77 size is larger than a quarter of the
					// texture 50 size.
					StartScoreAnimation(
							scoreX - TexturePool.textures[BMP_GLOW_1].getWidth() / 2,
							nestRand.nextInt(TexturePool.textures[BMP_SCORECARD].getWidth()
									- TexturePool.textures[BMP_GLOW_1].getWidth() / 4),
							scoreY - TexturePool.textures[BMP_GLOW_1].getHeight() / 2,
							nestRand.nextInt(TexturePool.textures[BMP_SCORECARD]
									.getHeight()
									- TexturePool.textures[BMP_GLOW_1].getHeight() / 4),
							scoreParticle.length);
					showScore = true;
					score.CalculateStarRating(30);
				}
			} else {
				InitScoreAnimation();
				StartScoreAnimation(
						scoreX - TexturePool.textures[BMP_GLOW_1].getWidth() / 2,
						nestRand.nextInt(TexturePool.textures[BMP_SCORECARD].getWidth()
								- TexturePool.textures[BMP_GLOW_1].getWidth() / 4),
						scoreY - TexturePool.textures[BMP_GLOW_1].getHeight() / 2,
						nestRand.nextInt(TexturePool.textures[BMP_SCORECARD].getHeight()
								- TexturePool.textures[BMP_GLOW_1].getHeight() / 4),
						scoreParticle.length);
				showScore = true;
				AudioHelper.playSound(AudioHelper.GAMEWON);
				if (isCategoryQuiz) {
					scoreMedalState = 0;
					medalScoreTimeLimit = 400;
					medalScoreTimer = 0;
					// Medals already counted toward the next unlock. For example, 7 medals with 5
					// needed gives totMed = 2. A divisor of zero would throw ArithmeticException.
					int totMed = dbHelper.currentMedalCount
							% dbHelper.TotalMedalsNeededToUnlock;
					Log.i("Current MEdals count=", ""
							+ dbHelper.currentMedalCount);
					Log.i("MEdals taken=", "" + dbHelper.medalsTaken);

					// With totMed = 2 and medalsTaken = 3, the sum reaches 5, so an unlock is
					// recorded and the unlock text is shifted by SCORE_UNLOCK_OFFSETY.
					if (dbHelper.medalsTaken + totMed >= dbHelper.TotalMedalsNeededToUnlock) {
						scoreMedalState = 1;
						dbHelper.CalculateUnlockedMedalCount(dbHelper.TotalMedalsNeededToUnlock);
						Log.i("Questions Unlocked", ""
								+ dbHelper.questionsUnlocked);
						Log.i("totMed", "" + totMed);

						scoreStarY = Settings.SCORE_STARY
								+ Settings.SCORE_UNLOCK_OFFSETY;
						scoreUnlockY = Settings.SCORE_UNLOCKY
								+ Settings.SCORE_UNLOCK_OFFSETY;
					} else {
						// State 3 shows the score with no unlock.
						scoreMedalState = 3;
					}
					questionUnlockedStr = dbHelper.questionsUnlocked
							+ " Questions Unlocked";
					// Carry-over toward the next unlock. In the example above, (3 + 2) % 5 = 0.
					dbHelper.medalsAfterUnlock = (dbHelper.medalsTaken + totMed)
							% dbHelper.TotalMedalsNeededToUnlock;
					Log.i("Medals After unlock", "" + dbHelper.medalsAfterUnlock);
				}
				score.CalculateStarRating(10);
				// The star value is stored in half-star units. For example, 3 full stars plus a
				// half gives 7.
				dbHelper.SaveBeforeExit(quizType, isCategoryQuiz, gamePlayedTime,
						score.score, score.fullStars * 2 + score.halfStar);

				if (dbHelper.new_high_score) {
					highScoreAnimation.isDrawn = true;
				} else {
					highScoreAnimation.isDrawn = false;
				}
			}
			Log.i("Bird Animation", "=" + (int) birdAnimation.frames[0]);
			Log.i("Saved", "Should show SCore");
		}
	}

	public void UpdateBird(long dt) {
		// Until the teleport animation finishes one full run (animationCount > 0), the bird
		// neither moves nor advances the question states.
		if (birdLiveState < 2) {
			// wait for the teleport animation to finish before the bird is live again
			teleport2Anim.Update(dt);
			if (teleport2Anim.animationCount > 0) {
				teleport2Anim.animate = false;
				teleport2Anim.isDrawn = false;
				birdLiveState = 2;
			}
		} else {
			// State 20 is set when the bird finishes moving. It returns to 1 only while questions
			// remain.
			if (questionsState == QUESTION_DONE && currentQuestion < lastQuestion + 1) {
				questionsState = QUESTION_START;
			}

			if (birdState == BIRD_REACH_START && birdReachedEnd) {
				birdReachedEnd = false;
				LastQuestionBirdUpdate();
			}

			// Climbing toward the branch target. When an axis passes its target, its speed is
			// zeroed. When both have passed, the bird is snapped onto the target and the branch
			// state moves on.
			if (birdState == BIRD_BRANCH) {
				if (birdDirection == 0) {
					if (birdBranchState < 6) {
						if (birdAnimation.x < currentBirdTargetX) {
							birdAnimation.vx = 0;

							// Branch states 1–3 finish when y drops below the target. The other
							// states below 6 finish when y rises above it.
							if (birdBranchState > 0 && birdBranchState < 4) {
								if (birdAnimation.y < currentBirdTargetY) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitY(currentBirdTargetY, true);
								}
							} else if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						} else if (birdBranchState > 0 && birdBranchState < 4) {
							if (birdAnimation.y < currentBirdTargetY) {
								birdAnimation.vy = 0;
								if (birdAnimation.x < currentBirdTargetX) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitX(currentBirdTargetX, true);
								}
							}

						} else if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x < currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, true);
							}
						}
					}

					if (birdBranchState == 6) {
						if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x < currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, true);
							}
						} else if (birdAnimation.x < currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						}
					}
					// State 7 sets the x target one pixel past the bird in its current direction.
					if (birdBranchState == 7) {
						setPositionState = false;
						ResetBirdBranchState(dt);
						currentBirdTargetX = (int) (birdAnimation.x + 1.f);
						if (birdDirection == 1) {
							currentBirdTargetX = (int) (birdAnimation.x - 1f);
						}
					}
					UpdateRotateBird();

				} else if (birdDirection == 1) {
					if (birdBranchState < 6) {
						if (birdAnimation.x > currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdBranchState > 0 && birdBranchState < 4) {
								if (birdAnimation.y < currentBirdTargetY) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitY(currentBirdTargetY, true);
								}
							} else if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						} else if (birdBranchState > 0 && birdBranchState < 4) {
							if (birdAnimation.y < currentBirdTargetY) {
								birdAnimation.vy = 0;
								if (birdAnimation.x > currentBirdTargetX) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitX(currentBirdTargetX, false);
								}
							}

						} else if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x > currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, false);
							}
						}
					}
					if (birdBranchState == 6) {
						if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x > currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, false);
							}
						} else if (birdAnimation.x > currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						}
					}
					if (birdBranchState == 7) {
						setPositionState = false;
						ResetBirdBranchState(dt);
						currentBirdTargetX = (int) (birdAnimation.x - 1f);
						if (birdDirection == 0) {
							currentBirdTargetX = (int) (birdAnimation.x + 1f);
						}
					}

					UpdateRotateBird();
				}
			} else if (birdState == BIRD_JUMP) {
				// Stops horizontal drift so the jump never overshoots birdLandingX.
				if (birdAnimation.vx > 0 && birdAnimation.x > birdLandingX) {
					birdAnimation.SetPosition(birdLandingX, birdAnimation.y);
					birdAnimation.vx = 0;
				} else if (birdAnimation.vx < 0 && birdAnimation.x < birdLandingX) {
					birdAnimation.SetPosition(birdLandingX, birdAnimation.y);
					birdAnimation.vx = 0;
				}

				// Landing starts questionsState 4, which waits 100 ms before checkAnswer runs.
				if (birdAnimation.y > birdJumpY) {
					// Land on platform
					birdAnimation.ay = 0;
					birdAnimation.vy = 0;
					birdAnimation.vx = 0;
					birdAnimation.frames[0] = 0;
					birdAnimation.animate = false;
					birdAnimation.SetFrame(0);
					birdState = BIRD_NEST;

					birdAnimation.SetPosition(birdLandingX, birdJumpY);
					answerTimer = 0;
					questionsState = QUESTION_BIRD_JUMP;

					// Set again directly, in addition to SetPosition above, so y matches birdJumpY
					// exactly.
					birdAnimation.y = birdJumpY;

				}
			}

			if (birdState == BIRD_TO_START) {
				if (moveScreen)
					birdAnimation.y -= birdDy * dt;

				birdMoveTimer += dt;
				if (currentQuestion < lastQuestion + 1) {
					if (birdAnimation.y < newBirdPosY) {
						birdAnimation.vy = 0;
						birdAnimation.y = newBirdPosY;
					}
				} else if (!moveScreen && birdAnimation.y > newBirdPosY) {
					birdAnimation.vy = 0;
					birdAnimation.y = newBirdPosY;
				}

				if (birdAnimation.vx > 0 && birdAnimation.x > newBirdPos) {
					birdAnimation.vx = 0;
				} else if (birdAnimation.vx < 0 && birdAnimation.x < newBirdPos) {
					birdAnimation.vx = 0;
				}

				// The move ends when the screen stops scrolling. After a wrong answer the bird
				// teleports out, unless a tournament still has cycles left on its final question.
				if (!moveScreen) {
					birdAnimation.vy = 0;
					birdState = BIRD_REACH_START;
					birdReachedEnd = true;
					birdAnimation.animate = false;
					birdAnimation.frames[0] = 0;
					birdAnimation.SetFrame(0);
					birdMoveTimer = 0;
					questionsState = QUESTION_DONE;

					if (!bCorrect) {
						if (quizType == 0 || isCategoryQuiz) {
							birdLiveState = 1;
							teleport2Anim.animate = true;
							teleport2Anim.animationCount = 0;
							teleport2Anim.isDrawn = true;
							teleport2Anim.SetFrame(0);
							teleport2Anim.SetPosition(birdAnimation.x
									- birdDim, birdAnimation.y - birdDim);
						} else {
							if (cycles == 2) {
								birdLiveState = 1;
								teleport2Anim.animate = true;
								teleport2Anim.animationCount = 0;
								teleport2Anim.isDrawn = true;
								teleport2Anim.SetFrame(0);
								teleport2Anim.SetPosition(birdAnimation.x
										- birdDim, birdAnimation.y - birdDim);

							} else if (cycles < 2 && currentQuestion < lastQuestion) {
								birdLiveState = 1;
								teleport2Anim.animate = true;
								teleport2Anim.animationCount = 0;
								teleport2Anim.isDrawn = true;
								teleport2Anim.SetFrame(0);
								teleport2Anim.SetPosition(birdAnimation.x
										- birdDim, birdAnimation.y - birdDim);
							}
						}
					}
				}
				UpdateRotateBird();
			}

			// Zeroing speeds before this step keeps the bird from moving past a target in this
			// frame.
			birdAnimation.Update(dt);

			if (birdState == BIRD_BRANCH) {
				if (birdBranchState > 0 && birdBranchState != 7) {
					birdAnimation.animate = true;
					birdAnimation.frames[0] = 1;
				} else {
					birdAnimation.animate = false;
					birdAnimation.frames[0] = 0;
					birdAnimation.SetFrame(0);
				}
			}

			if (birdState == BIRD_JUMP) {
				UpdateRotateBird();
				// Within 60 px of the landing the bird slows to 0.12. Within 30 px it slows to
				// 0.10 and uses the faster frame time. frameTicker is reset so the new time
				// applies at once.
				if (birdAnimation.y > birdJumpY - 60) {
					birdAnimation.frames[0] = 23;
					birdAnimation.vy = 0.12f;
					currentBirdTargetAngle = 0;
					if (birdAnimation.y > birdJumpY - 30) {
						birdAnimation.vy = 0.10f;
						birdAnimation.frameTime = birdFastTime;
						birdAnimation.frameTicker = 0;
					}
				}
			}
			if (birdState < BIRD_NEST) {
				EyeAnimation.rotateDegree = birdAnimation.rotateDegree;
				// The eye is offset by 1–3 px on x, depending on tilt, so it stays on the rotated
				// head sprite.
				if (EyeAnimation.rotateDegree == 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 2,
							birdAnimation.y - 4);
				} else if (EyeAnimation.rotateDegree < 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 1,
							birdAnimation.y - 4);
				} else if (EyeAnimation.rotateDegree > 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 3,
							birdAnimation.y - 4);
				}
			} else {
				EyeAnimation.fixOffsetX = 0;
				EyeAnimation.SetPosition(birdAnimation.x + 2,
						birdAnimation.y - 4);
			}
			if (questionsState == QUESTION_DESTROY_END) {
				questionsState = QUESTION_MOVE;
				nextQuestion();
			}

			if (questionsState == QUESTION_BIRD_JUMP) {
				answerTimer += dt;
				// Subtracting 100 instead of zeroing keeps the surplus time.
				if (answerTimer > 100) {
					questionsState = QUESTION_ANSWER_CHECK;
					answerTimer -= 100;
				}
			}

			// State 6 is set before checkAnswer, so the check runs once per landing.
			if (questionsState == QUESTION_ANSWER_CHECK) {
				questionsState = QUESTION_ANSWER_ANIM_START;

				checkAnswer();
			}

			// Starts the explosion or heal effect. State 7 then waits for one full run of the
			// effect before moving on.
			if (questionsState == QUESTION_ANSWER_ANIM_START) {
				if (!bCorrect) {
					explosionAnimation.animate = true;
					explosionAnimation.animationCount = 0;
					explosionAnimation.SetPosition(birdAnimation.x - birdDim
							- 5, birdAnimation.y - birdDim - 8);
				} else {
					birdHealAnimation.animate = true;
					birdHealAnimation.animationCount = 0;

					birdHealAnimation.SetPosition(birdAnimation.x - 48,
							birdAnimation.y - 48);
				}
				questionsState = QUESTION_ANSWER_ANIM_ANIM;
			}

			if (questionsState == QUESTION_ANSWER_ANIM_ANIM) {
				if (!bCorrect) {
					explosionAnimation.Update(dt);
					if (explosionAnimation.animationCount > 0) {
						questionsState = QUESTION_ANSWER_ANIM_END;
						explosionAnimation.animate = false;
					}
				} else {
					birdHealAnimation.Update(dt);
					if (birdHealAnimation.animationCount > 0) {
						questionsState = QUESTION_ANSWER_ANIM_END;
						birdHealAnimation.animate = false;
					}
				}
			}

			if (questionsState == QUESTION_ANSWER_ANIM_END) {
				questionsState = QUESTION_TRIVIA;
			}
		}

	}

	void ResetTournamentPosition() {
		tournamentTimer = 0;
		teleportState = 1;
		teleport1Anim.isDrawn = false;
		teleport1Anim.animate = false;
		teleport1Anim.SetFrame(0);
		// The teleport x steps back 18 px per completed cycle. Cycles 0, 1 and 2 give 34, 16 and
		// -2.
		teleport1Anim.SetPosition(((2 - cycles) * 18) + 0 - 2, 0 + 12);
		teleport1Anim.animationCount = 0;

		// Questions are loaded by 1-based number, so resetting to 0 loads question 1.
		currentQuestion = 0;
		TournamentReload();
		DecodeValues(currentQuestion + 1);
		ic_question.SetString("" + (currentQuestion + 1), mQuestionPaint, Settings.ConvertInt(25), Settings.ConvertInt(25), true);

		questionsState = STATE_INACTIVE;
		answerState = 0;

		GetBirdPositionXML(currentQuestion + 1);
		InitBird();
		birdAnimation.animate = false;
		birdBranchState = 0;
		quizStartState = 0;
	}

	public void UpdateParticles(long dt) {
		snowEmitter.Update(dt);
	}

	public void checkAnswer() {
		if (jumpedAnswer == correctAnswer) {
			bCorrect = true;
			score.UpdateScore(questionTimer, 1);
			consecutiveCorrectCount += 1;
			// Every bonusLimit consecutive correct answers gives one life, up to 3. The streak
			// resets even when lives are already at 3.
			if (consecutiveCorrectCount == bonusLimit) {
				consecutiveCorrectCount = 0;
				if (lives < 3)
					lives++;
			}
			if (isCategoryQuiz && quizType > 0) {
				// medalShow is cleared here, so a shown medal counts toward medalsTaken only once.
				if (medalShow) {
					dbHelper.medalsTaken++;
					medalShow = false;
					medalTransitionTimer = 0;
				}
			}

			checkBirdIdle = true;
		} else {
			bCorrect = false;
			lives--;
			// The lose sound plays only when lives reach exactly 0.
			if (lives == 0)
				AudioHelper.playSound(AudioHelper.GAMELOST);
			consecutiveCorrectCount = 0;
			Log.i("Lives", "=" + lives);

		}
		ic_scoreFSM.active = true;
		ic_scoreFSM.Reset();

		// Every answer is recorded, whether correct or not.
		dbHelper.AddAnswer(this.bCorrect);
		Log.i("Jumped Answer", "=" + jumpedAnswer + "," + correctAnswer);
		Log.i("checkAnswer", "=" + bCorrect);
		Log.i("Bid Pos", "=" + birdAnimation.x + "," + birdAnimation.y);

		if (bCorrect)
			AudioHelper.playSound(AudioHelper.BIRD_CORRECT);
		else
			AudioHelper.playSound(AudioHelper.BIRD_EXPLODE);

	}

	/**
	 * Acts only while birdState is 1 and moves it to 2, so repeated taps during a jump are
	 * ignored. Targets 1 to 4 pick that nest; 0 picks the nest whose span holds the bird's x. The
	 * spans expect nestX1 < nestX2 < nestX3 < nestX4.
	 */
	public void BirdJump(int jumpTarget)	// jumpTarget 0 lands in the nest under the bird's current x
	{
		if ( birdState == BIRD_BRANCH )
		{
			birdState				= BIRD_JUMP;
			birdAnimation.ay		= 0.0f;
			birdAnimation.vy		= 0.14f;
			birdAnimation.animate	= true;
			int jumpY				= 0;
			int xPos				= (int)birdAnimation.x;
			birdAnimation.frames[0]	= 1;
			
			if ( jumpTarget == 1 )
			{
				birdLandingX		= nestX1 + (nestWidth / 2);
				jumpY				= nestY1;
			}
			else if ( jumpTarget == 2 )
			{
				birdLandingX	= nestX2 + (nestWidth / 2);
				jumpY			= nestY2;
			}
			else if ( jumpTarget == 3 )
			{
				birdLandingX	= nestX3 + (nestWidth / 2);
				jumpY			= nestY3;
			}
			else if ( jumpTarget == 4 )
			{
				birdLandingX	= nestX4 + (nestWidth / 2);
				jumpY			= nestY4;
			}
			else if ( jumpTarget == 0 )
			{
				if ( xPos > nestX1 && xPos < nestX2 )
				{
					birdLandingX	= nestX1 + (nestWidth / 2);
					jumpY			= nestY1;
					jumpedAnswer	= 1;
				}
				else if ( xPos >= nestX2 && xPos < nestX3 )
				{
					birdLandingX	= nestX2 + (nestWidth / 2);
					jumpY			= nestY2;
					jumpedAnswer	= 2;
				}
				else if ( xPos >= nestX3 && xPos < nestX4 )
				{
					birdLandingX	= nestX3 + (nestWidth / 2);
					jumpY			= nestY3;
					jumpedAnswer	= 3;
				}
				else if ( xPos >= nestX4 && xPos < screenW )
				{
					birdLandingX	= nestX4 + (nestWidth / 2);
					jumpY			= nestY4;
					jumpedAnswer	= 4;
				}
			}
			// An explicit target always wins over the span lookup above.
			if ( jumpTarget > 0 )
				jumpedAnswer = jumpTarget;
			
			// Long jumps (more than two nest widths sideways) rise at 0.10 instead of 0.14 per
			// step, giving more steps to cover the distance.
			if ( Math.abs(birdAnimation.x - birdLandingX) > nestWidth*2 )
			{
				birdAnimation.vy -= 0.04f;
				Log.i("BIRD JUMP","SLOW DOWN");
			}
				
			// vx is chosen so that x and y reach the landing point on the same step. Example: a
			// rise of 70 at vy 0.14 takes 500 steps, so a 50-unit gap gives vx = 0.1.
			float noOfSteps = (jumpY-birdAnimation.y) / birdAnimation.vy;
			birdAnimation.vx = (birdLandingX-birdAnimation.x) / noOfSteps;
			birdJumpY = jumpY;
			
			// The target angle follows the direction of travel. A tilt of the opposite sign is
			// cleared first, so the bird turns from level rather than swinging through.
			if ( jumpTarget > 0 )
			{
				if ( birdAnimation.vx > 0)
				{
					currentBirdTargetAngle =  8;
					if (birdAnimation.rotateDegree < 0)
						birdAnimation.rotateDegree = 0;
				}
				else
				{
					currentBirdTargetAngle = -8;
					if (birdAnimation.rotateDegree >0)
						birdAnimation.rotateDegree = 0;
				}
			}
			else
			{
				birdAnimation.rotateDegree = 0;
			}
				
			if( birdAnimation.frames[0] == 0 && birdAnimation.currentFrame==0 )
			{
				EyeAnimation.fixOffsetX = -6;
			}
			else
			{
				EyeAnimation.fixOffsetX = 0;
			}
			
			// The eye copies the body's rotation and sits 2 right of and 4 above the body.
			EyeAnimation.rotateDegree	= birdAnimation.rotateDegree;
			EyeAnimation.SetPosition(birdAnimation.x+2.0f, birdAnimation.y-4.0f);

			// If a medal is on screen, its transition restarts with this jump.
			if ( medalShow )
			{
				medalTransitionTimer	= 0;
				medalState				= 1;
				showMedalTransition		= true;
			}
			
			SetCorrectHighlightPosition();
		}
	}
	
	/**
	 * Places the shine beside the correct nest, offset by half the widths of textures 12 and 7 and
	 * half the height of texture 7 after Settings.InvertFloat. If correctAnswer is outside 1 to 4,
	 * the previous position is kept.
	 */
	void SetCorrectHighlightPosition()
	{
		int xCorrection = -(int)Settings.InvertFloat((TexturePool.textures[BMP_ANSWER_FRONT].getWidth()/2)+(TexturePool.textures[BMP_NEST_TICK].getWidth()/2));
		int yCorrection = (int)Settings.InvertFloat((TexturePool.textures[BMP_NEST_TICK].getHeight()/2));
		
		if ( correctAnswer == 1 )
		{
			nestShineX		= nestX1 - xCorrection;
			nestShineY		= nestY1 - yCorrection;
		}
		else if ( correctAnswer == 2 )
		{
			nestShineX		= nestX2 - xCorrection;
			nestShineY		= nestY2 - yCorrection;
		}
		else if ( correctAnswer == 3 )
		{
			nestShineX		= nestX3 - xCorrection;
			nestShineY		= nestY3 - yCorrection;
		}
		else if ( correctAnswer == 4 )
		{
			nestShineX		= nestX4 - xCorrection;
			nestShineY		= nestY4 - yCorrection;
		}
	}

	/**
	 * Draws a question as up to four centred lines. Lines are split on "##". A question longer
	 * than 50 characters with no marker is split by divideWord.
	 */
	public	void WriteText(Canvas canvas, Paint paint, int startx, int starty, int questionLength, String question, int buttonHeight)
	{
		int fontSize	= Settings.scaledFontSize;
		int fontGap		= Settings.ConvertInt(17);

 		int breakCharCount	= 50;
		int xIncrease 		= 0;
		
		int xPos = 0;
		
		int iteration 		= question.length()/breakCharCount;
		int trailLength		= iteration*breakCharCount;
		
		if(trailLength == question.length())
		{
			xIncrease = iteration-1;
		}
		
		String []words = question.split("##");
		
		if ( words.length < 2 && question.length() > breakCharCount )
		{
			question= divideWord(question, breakCharCount);
			words	= question.split("##");
		}
		
		int []xCoord = new int[words.length];
		
		for (int i = 0; i < words.length; i++)
		{
			xPos 		= (questionLength - nextWordLength(words[i], 0, words[i].length(), fontSize))/2;
			xCoord[i]	= xPos;
		}

		// Moves the block up by half a gap per line. Example: buttonHeight 100 and fontGap 17 give
		// 58; two lines then start at 41 and 58. Five or more lines get no shift.
		int tempY	= ((buttonHeight + fontGap)/2);
		if ( words.length == 1 )			// center the block of lines vertically
			tempY	-= fontGap/2;
		else if ( words.length == 2 )
			tempY	-= fontGap;
		else if ( words.length == 3 )
			tempY	= (int)(tempY - fontGap*1.5f);
		else if ( words.length == 4 )
			tempY	-= fontGap*2;

		int yPos	= tempY;
		for (int i = 0; i < words.length; i++)
		{
			xPos = startx + (int)(questionLength*0.45f);
			canvas.drawText(words[i], xPos, yPos, paint);
			yPos += fontGap;
		}
	}
	
	/**
	 * Draws an answer split on "##". Text over 10 characters with no marker goes through
	 * divideAnswer. For one to three lines starty is replaced by a fixed baseline; for more lines
	 * the caller's starty stands.
	 */
	public	void	WriteAnswer(Canvas canvas, Paint paint, int startx, int starty, String answer)
	{
		int fontGap	= Settings.ConvertInt(14);
		int fontSize = Settings.scaledFontSize;
		int answerWidth	= Settings.ConvertInt(85);
		
		int breakCharCount = 11;
		int xIncrease = 0;
 		int iteration = answer.length()/breakCharCount;
 		int divisorLength = iteration*breakCharCount;
 		
		if(divisorLength == answer.length())
		{
			xIncrease =iteration-1;
		}
		
		int xPos = 0;
		String []words = answer.split("##");
		
		if ( words.length < 2 && answer.length() > 10 )
		{
			answer	= divideAnswer(answer, 10);
			words	= answer.split("##");
		}
		
		int []xCoord = new int[words.length];
		
		for (int i = 0; i < words.length; i++)
		{
			xPos = (answerWidth - nextWordLength(words[i], 0, words[i].length(), fontSize) )/2;
 			xCoord[i] = xPos;
		}
 		
		if ( words.length == 1 )
			starty	= Settings.ConvertInt(33);
		else if ( words.length == 2 )
			starty	= Settings.ConvertInt(25);
		else if ( words.length == 3 )
		{
			starty	= Settings.ConvertInt(18);
		}

		int	yPos = starty;
		
		for (int i = 0; i < words.length; i++)
		{
			xPos = startx + answerWidth/3;
			canvas.drawText(words[i], xPos, yPos, paint);
			yPos += fontGap;
		}
	}
	
 	/**
 	 * Width of the word starting at counter, up to the first space (code 32). Each character adds
 	 * length minus its offset: a character with offset 8 at size 20 adds 12.
 	 */
 	public	int		nextWordLength(String question, int counter, int length)
	{
		int widthCount = 0;
		for (int i = counter;i < question.length();i++)
		{
			if(question.charAt(i)==32)
			{
				break;
			}
			else
			{
				int charPos = question.charAt(i);
				int offset	= 0;
				if ( charPos < charOffset.length )
					offset	= charOffset[charPos];
				int size	= length - offset;
				widthCount+=size;
			}
		}
		return widthCount;
	}
 	
 	/**
 	 * Width of the range [strCounter, arrCounter), spaces included, measured the same way.
 	 */
 	public	int		nextWordLength(String words, int strCounter, int arrCounter, int length)
	{
		int widthCount = 0;
		for (int i = strCounter;i < arrCounter;i++)
		{
			int charPos = words.charAt(i);
			int size	= 0;
			if ( charPos < charOffset.length )
				size		= charOffset[charPos];

			widthCount		+= length - size;
		}
		
		return widthCount;
	}
 	
	/**
	 * Replaces a space with "##" every `counter` characters, measured from the previous break.
	 * Each replacement adds one character. The loop compares against the starting length, not the
	 * growing string. Expects a space at or before each limit.
	 */
	public	String divideWord(String question, int counter)
	{
		int divisor = 1;
		int divisorLength = question.length();
		boolean end = false;
		
		int x = 0, aux = counter;
		
		while(!end)
		{
			if(divisorLength>counter)
			{
				divisor+=1;
				x = counter;
				
				// break at the last space at or before the limit
				if((question.charAt(counter)!=' '))
				{
					while((question.charAt(x)!=' '))
					{
						x--;
					}
				}
				question = question.substring(0,x) + "##"+ question.substring(x+1);
				// Example with a limit of 50: a break at 47 sets the next limit to 97.
				counter = x + aux;
				Log.i("Counter","="+counter);
			}
			else
			{
				
				end = true;
			}
		}
		return question;
	}
	
	/**
	 * Splits by word count. One long word is hyphenated at its middle, e.g. "hummingbirds" becomes
	 * "hummin-##gbirds". With six or more words the text is returned unchanged and is drawn on one
	 * line.
	 */
	public	String divideAnswer(String question, int maxTextLength)
	{
		String []words = question.split(" ");
		
		if ( words.length == 1 && words[0].length() > maxTextLength )
		{
			int midWord	= words[0].length() / 2;
			question	= question.substring(0, midWord) + '-' + "##" + question.substring(midWord);
		}
			
		if ( words.length == 2 )
		{
			question = words[0] + "##" + words[1];
			if ( words[0].length() > maxTextLength )
			{
				int midWord	= words[0].length() / 2;
				question	= words[0].substring(0, midWord) + '-' + "##" + words[0].substring(midWord) + "##" + words[1];
			}
			if ( words[1].length() > maxTextLength )
			{
				int midWord	= words[1].length() / 2;
				question	= words[0] + "##" + words[1].substring(0, midWord) + '-' + "##" + words[1].substring(midWord);
			}
		}
		
		if ( words.length == 3 )
			question = words[0] + "##" + words[1] + "##" + words[2];

		if ( words.length == 4 )
		{
			// Keeps the first adjacent pair on one line if their letters fit, ignoring the joining
			// space. Otherwise the last two words share a line.
			if ( (words[0].length()+words[1].length()) <= maxTextLength )
				question = words[0] + " " + words[1] + "##" + words[2] + "##" + words[3];
			else if ( (words[1].length()+words[2].length()) <= maxTextLength )
				question = words[0] + "##" + words[1] + " " + words[2] + "##" + words[3];
			else if ( (words[2].length()+words[3].length()) <= maxTextLength )
				question = words[0] + "##" + words[1] + "##" + words[2] + " " + words[3];
			else
				question = words[0] + "##" + words[1] + "##" + words[2] + " " + words[3];
		}
				
		if( words.length == 5 )
			question = words[0] + " " + words[1] + "##" + words[2] + " " + words[3] + "##" + words[4];
		
		return question;
	}
	
	public	void	getLimitsXML()
	{
	}
	
	/**
	 * Snaps currentScrollY down to a multiple of 10, then maps fromScrollY to toY and toScrollY to
	 * fromY. Example: a 0 to 100 scroll over Y 0 to 50 at scroll 37 gives 50 - 0.3*50 = 35.
	 */
	public	float	getY(float currentScrollY, float fromScrollY, float toScrollY, float fromY, float toY)
	{
		float destY	= 10 * (int)(currentScrollY / 10.0f);
		return toY - ((destY - fromScrollY) / (toScrollY - fromScrollY) * (toY - fromY));
	}
		
	/**
	 * Reads moveScreen and moveScreenX for a question from limits.xml. Questions must be in
	 * ascending order, because reading stops past curQuestion. On a parse error the fields keep
	 * their values.
	 */
	public	void SetMoveScreenY(int curQuestion)
	{
		int 	ques		= 0;
		
		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.limits);

		try
		{
			while(xpp.getEventType() != xpp.END_DOCUMENT)
			{
				if(xpp.getEventType() != xpp.START_TAG)
				{
					xpp.next();
					continue;
				}
				
				if(ques>curQuestion)
				{
					break;
				}
				
				// Skips ahead to the question curQuestion.
				while(xpp.getEventType()!=xpp.END_DOCUMENT && ques != curQuestion)
				{
					if(xpp.getName().equals("question"))
					{
						ques = xpp.getAttributeIntValue(0, 0);
	
					}
					
					xpp.next();
				}
				
				if(xpp.getName().equals("question"))
				{
					ques = xpp.getAttributeIntValue(0, 0);
				}

				// read the position of question required
				if ( ques == curQuestion )
				{
					// Get position from XML
					if(xpp.getName().equals("moveScreen"))
					{
						fCameraY = xpp.getAttributeIntValue(0, 0);
					}
					
					if(xpp.getName().equals("moveScreenX"))
					{
						fCameraX = xpp.getAttributeIntValue(0, 0);
					}
				}
	
				if (ques>curQuestion)
					break;
				else
					xpp.next();
			}

			Log.i("After REsume fcameraY", "="+fCameraY);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads eight tilt coordinates from attribute 0 of their tags. Tags that are absent leave the
	 * fields unchanged.
	 */
	public	void	GetBirdAnimationXML()
	{
		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.birdanim);
		
		try
		{
			while ( xpp.getEventType() != xpp.END_DOCUMENT )
			{
				if(xpp.getEventType() == xpp.START_TAG)
				{
					if(xpp.getName().equals("birdbeforetiltX"))
					{
						birdBeforeTiltX	= xpp.getAttributeIntValue(0, 0);
					}
					else if(xpp.getName().equals("birdbeforetiltY"))
					{
						birdBeforeTiltY	= xpp.getAttributeIntValue(0, 0);
					}		
					else if(xpp.getName().equals("birdbeforeuntiltX"))
					{
						birdBeforeUntiltX	= xpp.getAttributeIntValue(0, 0);
					}
					else if(xpp.getName().equals("birdbeforeuntiltY"))
					{
						birdBeforeUntiltY	= xpp.getAttributeIntValue(0, 0);
					}								
					if(xpp.getName().equals("birdfulltiltX"))
					{
						birdFullTiltX	= xpp.getAttributeIntValue(0, 0);
					}				
					else if(xpp.getName().equals("birdfulltiltY"))
					{
						birdFullTiltY	= xpp.getAttributeIntValue(0, 0);
					}			
					else if(xpp.getName().equals("birdfulluntiltX"))
					{
						birdFullUntiltX	= xpp.getAttributeIntValue(0, 0);
					}				
					else if(xpp.getName().equals("birdfulluntiltY"))
					{
						birdFullUntiltY	= xpp.getAttributeIntValue(0, 0);
					}
				}
				xpp.next();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets leafCounter to the first leaf whose Y lies below fCameraY, so call it after the camera
	 * is set. A leaf tag must come before its Y tag. If none qualifies, leafCounter is unchanged.
	 */
	public	void	GetLeafStart()
	{
		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves);
		int leaf = 0;
		int leafY = 0;
		
		try
		{
			while ( xpp.getEventType() != xpp.END_DOCUMENT )
			{
				if(xpp.getEventType() == xpp.START_TAG)
				{
					if(xpp.getName().equals("leaf"))
					{
						leaf	= xpp.getAttributeIntValue(0, 0);
					}
					
					if(xpp.getName().equals("Y"))
					{
						leafY = (xpp.getAttributeIntValue(0, 0));
					}
				
					// Checked on every start tag against the last Y read.
					if (leafY > fCameraY)
					{
						leafCounter	= leaf;
						return;
					}
				}
				xpp.next();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same as GetLeafStart for rleaf entries. Any Y tag updates leafY, whichever entry it belongs
	 * to.
	 */
	public	void	GetRLeafStart()
	{
		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves);
		int leaf = 0;
		int leafY = 0;
		
		try
		{
			while ( xpp.getEventType() != xpp.END_DOCUMENT )
			{
				if(xpp.getEventType() == xpp.START_TAG)
				{
					if(xpp.getName().equals("rleaf"))
					{
						leaf	= xpp.getAttributeIntValue(0, 0);
					}
					
					if(xpp.getName().equals("Y"))
					{
						leafY = (xpp.getAttributeIntValue(0, 0));
					}
				
					if (leafY > fCameraY)
					{
						rleafCounter = leaf;
						return;
					}
				}
				xpp.next();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the rest point of nest pos (1 to 4) for question curQuestion into newBirdPos and
	 * newBirdPosY. Any other pos changes nothing.
	 */
	public	void SetNextQuestionBirdPositionXML(int curQuestion, int pos)
	{
		int 			ques		= 0;
		
		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.birdpos);
		
		try
		{
			while ( xpp.getEventType() != xpp.END_DOCUMENT )
			{
				if(xpp.getEventType() == xpp.START_TAG)
				{
					if(xpp.getName().equals("question"))
					{
						ques = xpp.getAttributeIntValue(0, 0);
					}
					
					if (ques > curQuestion)
					{
						return;
					}
					
					while(xpp.getEventType()!=xpp.END_DOCUMENT && ques != curQuestion)
					{
						if(xpp.getName().equals("question"))
						{
							ques = (xpp.getAttributeIntValue(0, 0));
						}
						
						xpp.next();
					}
					
					// read the position of question required
					if ( ques == curQuestion )
					{
						// Get position from XML
						if (pos==1)
						{
							if(xpp.getName().equals("birdRestX1"))
							{
								newBirdPos = (xpp.getAttributeIntValue(0, 0));
							}
							
							if(xpp.getName().equals("birdRestY1"))
							{
								newBirdPosY = (xpp.getAttributeIntValue(0, 0));
							}
						}
						
						if (pos==2)
						{
							if(xpp.getName().equals("birdRestX2"))
							{
								newBirdPos = (xpp.getAttributeIntValue(0, 0));
							}
							
							if(xpp.getName().equals("birdRestY2"))
							{
								newBirdPosY = (xpp.getAttributeIntValue(0, 0));
							}
						}
						
						if (pos==3)
						{
							if(xpp.getName().equals("birdRestX3"))
							{
								newBirdPos = (xpp.getAttributeIntValue(0, 0));
							}

							if(xpp.getName().equals("birdRestY3"))
							{
								newBirdPosY = (xpp.getAttributeIntValue(0, 0));
							}
						}
						
						if (pos==4)
						{
							if(xpp.getName().equals("birdRestX4"))
							{
								newBirdPos = (xpp.getAttributeIntValue(0, 0));
							}
							
							if(xpp.getName().equals("birdRestY4"))
							{
								newBirdPosY = (xpp.getAttributeIntValue(0, 0));
							}
						}
					}
				}
				
				xpp.next();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads all four rest points for curQuestion. Points missing from the file keep their previous
	 * values.
	 */
	public	void	GetBirdPositionXML(int curQuestion)
	{
		int 			ques		= 0;

		XmlResourceParser xpp = mContext.getResources().getXml(R.xml.birdpos);
		
		try
		{
			while(xpp.getEventType()!=xpp.END_DOCUMENT)
			{
				if(xpp.getEventType()==xpp.START_TAG)
				{
					if(xpp.getName().equals("question"))
					{
						ques = xpp.getAttributeIntValue(0, 0);
					}

					if(ques>curQuestion)
					{
						break;
					}
					
					while(xpp.getEventType()!=xpp.END_DOCUMENT && ques!=curQuestion)
					{
						if(xpp.getName().equals("question"))
						{
							ques = xpp.getAttributeIntValue(0, 0);						
						}
						
						xpp.next();
					}
					
					//read the position of question required
					if(ques==curQuestion)
					{
						//get position from xml
						if(xpp.getName().equals("birdRestX1"))
						{
							birdRestX1 = (xpp.getAttributeIntValue(0, 0));
						}
						
						if(xpp.getName().equals("birdRestY1"))
						{
							birdRestY1 = (xpp.getAttributeIntValue(0, 0));
						}
						
						if(xpp.getName().equals("birdRestX2"))
						{
							birdRestX2 = (xpp.getAttributeIntValue(0, 0));
						}		
						
						if(xpp.getName().equals("birdRestY2"))
						{
							birdRestY2 = (xpp.getAttributeIntValue(0, 0));
						}

						if(xpp.getName().equals("birdRestX3"))
						{
							birdRestX3 = (xpp.getAttributeIntValue(0, 0));
						}		
						
						if(xpp.getName().equals("birdRestY3"))
						{
							birdRestY3 = (xpp.getAttributeIntValue(0, 0));
						}
						
						if(xpp.getName().equals("birdRestX4"))
						{
							birdRestX4 = (xpp.getAttributeIntValue(0, 0));
						}		
						
						if(xpp.getName().equals("birdRestY4"))
						{
							birdRestY4 = (xpp.getAttributeIntValue(0, 0));
						}		
					}
				}
				
				xpp.next();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
 	/**
 	 * Clears the whole table before filling it, so repeated calls start from zero. Any character
 	 * not listed below keeps offset 0.
 	 */
 	public void  InitCharOffset(int fontSize) {
		
		 for (int counter = 0; counter < charOffset.length; counter++) {
			 charOffset[counter] = 0;
		 }
		
		//fonts to render by the charactermap
		
		charOffset['0'] = 0;
		charOffset['1'] = 6;
		charOffset['2'] = 0;
		charOffset['3'] = 1;
		charOffset['4'] = 1;
		charOffset['5'] = 1;	
		charOffset['6'] = 2;
		charOffset['7'] = 2;
		charOffset['8'] = 1;
		charOffset['9'] = 1;
		charOffset['A'] = 0;
		charOffset['B'] = 1;
		charOffset['C'] = 0;
		charOffset['D'] = 0;
		charOffset['E'] = 2;
		charOffset['F'] = 2;
		charOffset['G'] = 0;
		charOffset['H'] = 0;
		charOffset['I'] = 6;
		charOffset['J'] = 6;
		charOffset['K'] = 2;
		charOffset['L'] = 2;
		charOffset['M'] = 0;
		charOffset['N'] = 2;			
		charOffset['O'] = 0;
		charOffset['P'] = 2;
		charOffset['Q'] = 0;
		charOffset['R'] = 2;
		charOffset['S'] = 2;
		charOffset['T'] = 2;
		charOffset['U'] = 0;
		charOffset['V'] = 0;
		charOffset['W'] = 0;
		charOffset['X'] = 0;
		charOffset['Y'] = 2;
		charOffset['Z'] = 0;
		charOffset['a'] = 2;
		charOffset['b'] = 2;
		charOffset['c'] = 2;
		charOffset['d'] = 2;
		charOffset['e'] = 2;
		charOffset['f'] = 3;
		charOffset['g'] = 2;
		charOffset['h'] = 2;
		charOffset['i'] = 7;
		charOffset['j'] = 7;
		charOffset['k'] = 2;
		charOffset['l'] = 7;
		charOffset['m'] = 0;
		charOffset['n'] = 2;
		charOffset['o'] = 1;
		charOffset['p'] = 2;
		charOffset['q'] = 2;
		charOffset['r'] = 4;
		charOffset['s'] = 3;
		charOffset['t'] = 3;
		charOffset['u'] = 2;
		charOffset['v'] = 2;
		charOffset['w'] = 0;
		charOffset['x'] = 2;
		charOffset['y'] = 2;
		charOffset['z'] = 2;
	
		charOffset['!'] = 4;
		charOffset['\"'] = 4;
		charOffset['$'] = 1;
		charOffset['%'] = 1;
		charOffset['&'] = 1;
		charOffset['\''] = 6;
		charOffset['*'] = 3;
		charOffset[','] = 6;
		charOffset['.'] = 6;
		charOffset['?'] = 5;
	}

	/**
	 * Progress-dialog form of CancelableNormalDialog, with the same back handling.
	 */
	public class CancelableDialog extends ProgressDialog {

		public CancelableDialog(Context context) {
			super(context);
		}

		// while load screen is loading back button will be enabled in the dialog
		@Override
		public void onBackPressed() {
			if (_loadAsynctAsyncTask != null) {
				_loadAsynctAsyncTask.cancel(false);
				Runtime r = Runtime.getRuntime();
				r.gc();
				if (parentActivity != null) {
					parentActivity.onBackPressed();
					Log.i("QuizView", "Parentactivity NOT NULL");
				} else {
					Log.i("QuizView", "Parentactivity null");
				}
			}
			super.onBackPressed();
		}

	}
	
		
	/**
	 * Returns null when context is null or the resource cannot be decoded. The stream is closed
	 * even if decoding throws, and a failure to close is ignored.
	 */
	public Bitmap loadBitmap(Context context, int resourceId) {
		Bitmap bitmap = null;
		if (context != null) {
			final InputStream is =
					context.getResources().openRawResource(resourceId);
			try {
				// sOptions is static and shared by every decode, so changing it affects all
				// bitmaps loaded here.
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
	 * Scales both axes by Settings.scaleFactor with filtering. For example, 100x50 at 1.5 gives
	 * 150x75.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale){
		  
	    Matrix matrix = new Matrix(); 
	    int width =  bitmapToScale.getWidth();
		int height =  bitmapToScale.getHeight();
		
		matrix.postScale(Settings.scaleFactor, Settings.scaleFactor);
		Bitmap scaledBitmap= Bitmap.createBitmap(bitmapToScale, 0,0, width, height,matrix, true);
      
		  return scaledBitmap;
		}
	
	public void LoadNestAnimation(){
		TexturePool.textures[BMP_ANSWER_2] = loadBitmap(mContext,R.drawable.n_entry_1);
		TexturePool.textures[BMP_ANSWER_3] = loadBitmap(mContext,R.drawable.n_entry_2);
		TexturePool.textures[BMP_ANSWER_4] = loadBitmap(mContext,R.drawable.n_entry_3);
	}

	/**
	 * Recycled bitmaps stay in the pool and must not be drawn until the matching Load method
	 * refills the slots. The null checks allow calling this before any load.
	 */
	public void RecycleNestAnimation(){
		
		if(TexturePool.textures[BMP_ANSWER_2]!=null){
			TexturePool.textures[BMP_ANSWER_2].recycle();
		}
		if(TexturePool.textures[BMP_ANSWER_3]!=null){
			TexturePool.textures[BMP_ANSWER_3].recycle();
		}
		if(TexturePool.textures[BMP_ANSWER_4]!=null){
			TexturePool.textures[BMP_ANSWER_4].recycle();
		}
	}
	
	public void LoadHealAnimation(){
		TexturePool.textures[BMP_BIRD_HEAL_BACK] = loadBitmap(mContext,R.drawable.birdhealback);
		TexturePool.textures[BMP_BIRD_HEAL_1] = loadBitmap(mContext,R.drawable.bird_heal_1);
		TexturePool.textures[BMP_BIRD_HEAL_2] = loadBitmap(mContext,R.drawable.bird_heal_2);
		TexturePool.textures[BMP_BIRD_HEAL_3] = loadBitmap(mContext,R.drawable.bird_heal_3);
		TexturePool.textures[BMP_BIRD_HEAL_4] = loadBitmap(mContext,R.drawable.bird_heal_4);
		
	}

	public void RecycleHealAnimation(){
		
		if(TexturePool.textures[BMP_BIRD_HEAL_BACK]!=null){
			TexturePool.textures[BMP_BIRD_HEAL_BACK].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_HEAL_1]!=null){
			TexturePool.textures[BMP_BIRD_HEAL_1].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_HEAL_2]!=null){
			TexturePool.textures[BMP_BIRD_HEAL_2].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_HEAL_3]!=null){
			TexturePool.textures[BMP_BIRD_HEAL_3].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_HEAL_4]!=null){
			TexturePool.textures[BMP_BIRD_HEAL_4].recycle();
		}
	}
	
	public void LoadNextExplosionAnimation(){
		TexturePool.textures[BMP_NEST_EXP_1] = loadBitmap(mContext,R.drawable.nest_exp_1);
		TexturePool.textures[BMP_NEST_EXP_2] = loadBitmap(mContext,R.drawable.nest_exp_2);
		TexturePool.textures[BMP_NEST_EXP_3] = loadBitmap(mContext,R.drawable.nest_exp_3);
		
	}
	
	public void RecycleNextExplosionAnimation(){
		
		if(TexturePool.textures[BMP_NEST_EXP_1]!=null){
			TexturePool.textures[BMP_NEST_EXP_1].recycle();
		}
		if(TexturePool.textures[BMP_NEST_EXP_2]!=null){
			TexturePool.textures[BMP_NEST_EXP_2].recycle();
		}
		if(TexturePool.textures[BMP_NEST_EXP_3]!=null){
			TexturePool.textures[BMP_NEST_EXP_3].recycle();
		}
	}
	
	public void LoadExplosionAnimation(){
		TexturePool.textures[BMP_BIRD_EXP_1] = loadBitmap(mContext,R.drawable.bird_exp_1);
		TexturePool.textures[BMP_BIRD_EXP_2] = loadBitmap(mContext,R.drawable.bird_exp_2);
		TexturePool.textures[BMP_BIRD_EXP_3] = loadBitmap(mContext,R.drawable.bird_exp_3);
		TexturePool.textures[BMP_BIRD_EXP_4] = loadBitmap(mContext,R.drawable.bird_exp_4);
		TexturePool.textures[BMP_BIRD_EXP_5] = loadBitmap(mContext,R.drawable.bird_exp_5);
		TexturePool.textures[BMP_BIRD_EXP_6] = loadBitmap(mContext,R.drawable.bird_exp_6);
	}

	public void RecycleExplosionAnimation(){
		
		if(TexturePool.textures[BMP_BIRD_EXP_1]!=null){
			TexturePool.textures[BMP_BIRD_EXP_1].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_EXP_2]!=null){
			TexturePool.textures[BMP_BIRD_EXP_2].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_EXP_3]!=null){
			TexturePool.textures[BMP_BIRD_EXP_3].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_EXP_4]!=null){
			TexturePool.textures[BMP_BIRD_EXP_4].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_EXP_5]!=null){
			TexturePool.textures[BMP_BIRD_EXP_5].recycle();
		}
		if(TexturePool.textures[BMP_BIRD_EXP_6]!=null){
			TexturePool.textures[BMP_BIRD_EXP_6].recycle();
		}
	}
	
	/**
	 * Scans tree.xml for the tree whose number equals tc and stores its X and Y at index trees. A
	 * missing tree leaves both at 0.
	 */
	public void DecodeTreeInit(int tc,int trees){
		int t=0;
		
		int treeXPos=0;
		int treeYPos=0;
	

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.tree); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			// getAttributeIntValue(0, 0) reads the first attribute by position, not by name, and
			// gives 0 when it is absent.
			if(xpp.getName().equals("tree")){ 
				  // get the 'tree' property, if not found returns 0 will never happen
				t = xpp.getAttributeIntValue(0, 0);
				  }
			
		    // t starts at 0, so with tc 0 any X or Y before the first tree tag is taken too.
		    if(t == tc ){
		    	
			///look for each of the values in the tree and save it

			if(xpp.getName().equals("X")) 
				treeXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				treeYPos=xpp.getAttributeIntValue(0, 0); 
			
			}	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }	
	
		treeX[trees] = treeXPos;
		treeY[trees] = treeYPos;
		
		// Frame index is offset from the slot. For example, trees 2 gives frame 59.
		treeFrame[trees] = trees + 57;
	}
	
	
	/**
	 * Looks up the leaf numbered leafCounter, not the leaf argument. The argument only picks which
	 * of the three field sets receives the result. Values outside 1 to 3 store nothing.
	 */
	public void DecodeLeaf(int leaf){
		int l=0;
		
		int leafXPos=0;
		int leafYPos=0;
		int leafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("leaf")){ 
				  // get the 'leaf' property, if not found returns 0 will never happen
				l = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(l == leafCounter){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				leafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				leafYPos=xpp.getAttributeIntValue(0, 0); 
			
			// Stops at the first Frame of the matching leaf, so X and Y must come before Frame in
			// the XML.
			if(xpp.getName().equals("Frame")){ 
				leafFrameNum=xpp.getAttributeIntValue(0, 0);
				break;
			}
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	switch(leaf){
		case 1: {
			leafX1 = leafXPos;
			leafY1 = leafYPos;
			// Leaf frames start at 64. For example, Frame 3 gives frame 67.
			leafFrame1 = leafFrameNum + 64; 
		}
		break;
		
		case 2: {
			leafX2 = leafXPos;
			leafY2 = leafYPos;
			leafFrame2 = leafFrameNum + 64;
		}
		break;
		
		case 3: {
			leafX3 = leafXPos;
			leafY3 = leafYPos;
			leafFrame3 = leafFrameNum + 64; 
		}
		break;

		}
	}
	
	/**
	 * Same lookup as DecodeLeaf, but it matches l and stores into the arrays at index leafs.
	 */
	public void DecodeLeafInit(int l,int leafs){
		int la=0;
		
		int leafXPos=0;
		int leafYPos=0;
		int leafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("leaf")){ 
				  // get the 'leaf' property, if not found returns 0 will never happen
				la = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(la ==l ){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				leafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				leafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")){ 
				leafFrameNum=xpp.getAttributeIntValue(0, 0);
				break;
			}
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	
	leafX[leafs] = leafXPos;
	leafY[leafs] = leafYPos;
	leafFrame[leafs] = leafFrameNum + 64; 
		
	}

	
	/**
	 * Looks up the rleaf numbered rleafCounter. There is no early stop, so the scan runs to the
	 * end of the file and the last X, Y or Frame seen while the numbers match wins.
	 */
	public void DecodeRLeaf(int rleaf){
		int rl=0;
		
		int rleafXPos=0;
		int rleafYPos=0;
		int rleafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("rleaf")){ 
				  // get the 'rleaf' property, if not found returns 0 will never happen
				rl = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(rl == rleafCounter){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				rleafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				rleafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")) 
				rleafFrameNum=xpp.getAttributeIntValue(0, 0); 
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	switch(rleaf){
		case 1: {
			rleafX1 = rleafXPos;
			rleafY1 = rleafYPos;
			// Right-leaf frames start at 69. For example, Frame 2 gives frame 71.
			rleafFrame1 = rleafFrameNum + 69; 
		}
		break;
		
		case 2: {
			rleafX2 = rleafXPos;
			rleafY2 = rleafYPos;
			rleafFrame2 = rleafFrameNum + 69;
		}
		break;
		
		case 3: {
			rleafX3 = rleafXPos;
			rleafY3 = rleafYPos;
			rleafFrame3 = rleafFrameNum + 69; 
		}
		break;
		
		case 4: {
			rleafX4 = rleafXPos;
			rleafY4 = rleafYPos;
			rleafFrame4 = rleafFrameNum + 69; 
		}
		break;

		}
	}
	
	/**
	 * Array form of DecodeRLeaf: matches rl and stores at index rleafs.
	 */
	public void DecodeRLeafInit(int rl,int rleafs){
		int rla=0;
		
		int rleafXPos=0;
		int rleafYPos=0;
		int rleafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("rleaf")){ 
				  // get the 'rleaf' property, if not found returns 0 will never happen
				rla = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(rla ==rl ){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				rleafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				rleafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")) 
				rleafFrameNum=xpp.getAttributeIntValue(0, 0); 
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	
	rLeafX[rleafs] = rleafXPos;
	rLeafY[rleafs] = rleafYPos;
	rLeafFrame[rleafs] = rleafFrameNum + 69; 
		
	}
	
	/**
	 * Fills the nest, branch, question and scroll values for one question from limits.xml. Fields
	 * not present for that question keep their earlier values.
	 */
	public void DecodeValues(int currentQuestion)
	{
		int ques=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.limits); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 
			// Returns once a later question tag has moved ques past currentQuestion, ending the
			// read after the wanted block.
			if(ques > currentQuestion)
				return;
			// Skips events until a question tag carrying currentQuestion is reached. With
			// currentQuestion 0 this breaks at once, and tags before the first question tag are
			// read.
			while(xpp.getEventType()!= XmlPullParser.END_DOCUMENT){
			if(ques==currentQuestion)
				break; 
			if(xpp.getName().equals("question")){ 
				  ques = xpp.getAttributeIntValue(0, 0);
	              }
			xpp.next(); 
			}
			if(xpp.getName().equals("question")){ 
				  ques = xpp.getAttributeIntValue(0, 0);
	              }
		    if(ques == currentQuestion ){
		    	
			///look for each of the values in the question and save it

			if(xpp.getName().equals("nestX1")) 
				nestX1 =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("nestX2")) 
				nestX2 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestX3")) 
				nestX3 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestX4")) 
				nestX4 =xpp.getAttributeIntValue(0, 0); 
			

			if(xpp.getName().equals("nestY1")) 
				nestY1 =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("nestY2")) 
				nestY2 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestY3")) 
				nestY3 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestY4")) 
				nestY4 =xpp.getAttributeIntValue(0, 0); 
			
			
			if(xpp.getName().equals("birdBranchXLow")) 
				birdLogXLow =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdBranchXHigh")) 
				birdLogXHigh =xpp.getAttributeIntValue(0, 0); 	
			
			if(xpp.getName().equals("birdBranchYLow")) 
				birdLogYLow =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdBranchYHigh")) 
				birdLogYHigh =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("questionX")) 
				questionX =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("questionY")) 
				questionY =xpp.getAttributeIntValue(0, 0);
			
			
			// fDx, fDy and birdDy are floats but read as ints here, so only whole numbers come
			// through.
			if(xpp.getName().equals("fDXNum")) 
				fDx =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("fDYNum")) 
				fDy =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdDy")) 
				birdDy =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("moveScreen")) 
				moveScreenY =xpp.getAttributeIntValue(0,0);
			
			if(xpp.getName().equals("moveScreenX")) 
				moveScreenX =xpp.getAttributeIntValue(0, 0);
			
		
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }
	}

@Override
protected void onRestoreInstanceState(Parcelable state) {
	super.onRestoreInstanceState(state);
	Log.i("Load View Restore", "Restore");
}

@Override
protected Parcelable onSaveInstanceState() {
	Log.i("SAVe View Restore", "Restore");
	return super.onSaveInstanceState();
}

	public class QuizThread extends Thread {
		public static final int STATE_READY = 3;
		public static final int STATE_RUNNING = 4;
		public static final int STATE_PAUSE = 2;
		public static final int STATE_START = 1;
		public static final int STATE_GAMEOVER = 5;

		public int mMode;
		// 循环标志位
		public volatile boolean running;

		public SurfaceHolder holder;
		public QuizView quizView;

		public long sleepTime = 0l;

		public QuizThread(QuizView quizView, SurfaceHolder surfaceHolder,
				Context context) {
			this.quizView = quizView;
			this.holder = surfaceHolder;

			// Must be set before start(). As a daemon thread, the loop does not keep the process
			// alive.
			this.setDaemon(true);

		}

		@Override
		public void run() {
			long beginTime = 0;
			long t = 0, dt = 0;
			while (running) {
				Canvas c = null;
				try {
					// lockCanvas returns null while the surface is not ready. Update still runs,
					// but Draw and unlockCanvasAndPost are skipped.
					c = holder.lockCanvas();
					beginTime = System.currentTimeMillis();
					// dt is never below FRAME_DELAY. If the previous frame took longer, dt is that
					// frame's duration instead. For example, a 40 ms frame with a smaller
					// FRAME_DELAY gives the next Update a dt of 40.
					dt = Utility.FRAME_DELAY;
					if (dt < t)
						dt = t;
					// Update and Draw run under the holder lock, which doStart, onPause and
					// onResume also take, so mMode cannot change partway through a frame.
					synchronized (holder) {
						if (mMode == STATE_RUNNING) {
							Update(dt);
						}
						if (c != null) {
							synchronized (c) {
								Draw(c);
							}
						}

					}
					t = System.currentTimeMillis() - beginTime;
					// Sleeps only for whatever is left of FRAME_DELAY. A frame that overruns
					// starts the next one at once.
					sleepTime = Utility.FRAME_DELAY - t;
					if (sleepTime > 0) {
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
						}
					}

				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
			}

		}

		public void LoadBirdLanding() {
			birdAnimation.x = lastQuizBirdX;
			birdAnimation.y = lastQuizBirdY;

			int answer = 0;
			int x = (int) birdAnimation.x;
			int y = 0;

			if (answer == 1) {
				birdLandingX = nestX1 + nestWidth / 2;
				y = nestY1;
			} else if (answer == 2) {
				birdLandingX = nestX2 + nestWidth / 2;
				y = nestY2;
			} else if (answer == 3) {
				birdLandingX = nestX3 + nestWidth / 2;
				y = nestY3;
			} else if (answer == 4) {
				birdLandingX = nestX4 + nestWidth / 2;
				y = nestY4;
			} else if (answer == 0) { // safety
				if (x > nestX1 && x < nestX2) {
					birdLandingX = nestX1 + nestWidth / 2;
					y = nestY1;
					jumpedAnswer = 1;
				} else if (x >= nestX2 && x < nestX3) {
					birdLandingX = nestX2 + nestWidth / 2;
					y = nestY2;
					jumpedAnswer = 2;
				} else if (x >= nestX3 && x < nestX4) {
					birdLandingX = nestX3 + nestWidth / 2;
					y = nestY3;
					jumpedAnswer = 3;
				} else if (x >= nestX4 && x < screenW) {
					birdLandingX = nestX4 + nestWidth / 2;
					y = nestY4;
					jumpedAnswer = 4;
				}
			}
			if (answer > 0)
				jumpedAnswer = answer;
			// Takes the fall time from the vertical gap at the current vy, then picks vx so the
			// bird reaches the nest centre at the same moment. For example, a gap of 200 at vy 10
			// gives a time of 20, and a horizontal gap of 100 then gives vx 5.
			float time = (y - birdAnimation.y) / birdAnimation.vy;
			birdAnimation.vx = (birdLandingX - birdAnimation.x) / time;
			birdJumpY = y;

		}

		public void Draw(Canvas canvas) {

			if (!Settings.isScalingAllowed())
				canvas.setMatrix(Settings.scaleMatrix);

			if (restartState == RESTART_DONE) {
				canvas.drawBitmap(TexturePool.textures[BMP_BACK_1],
						Settings.ConvertFloat(backX - bCameraX),
						Settings.ConvertFloat(backY - bCameraY), mBitmapPaint);
				// The second background is placed directly under the first by adding the first
				// bitmap's height.
				canvas.drawBitmap(TexturePool.textures[BMP_BACK_2],
						Settings.ConvertFloat(backX - bCameraX),
						TexturePool.textures[BMP_BACK_1].getHeight()
								+ Settings.ConvertFloat(-bCameraY),
						mBitmapPaint);

				DrawSprites(canvas, mBitmapPaint);
				dustManager.Draw(canvas, mBitmapPaint);
			}
		}

		public void Update(long dt) {
			// Upward movement replaces all other updates. The bird itself updates only once
			// questionsState reaches 3.
			if (moveUp) {
				UpdateMoveUpdards(dt);
			} else {
				if (restartState != RESTART_DONE) {
					UpdateRestart();
				} else {
					if (questionsState >= QUESTION_END) {
						UpdateBird(dt);

					}
					UpdateBirdEye(dt);

					UpdateBackground(dt);

					UpdateQuestionAnimation(dt);
					UpdateAnswerAnimation(dt);
					UpdateParticles(dt);
					UpdateTime(dt);
					UpdateHUD(dt);
					if (quizType > 0 && isCategoryQuiz) {
						UpdateMedal();
					}
					UpdateTeleport(dt);
					UpdateScore(dt);
					UpdateIdleBirds(dt);
					UpdateBirdIdleTimer(dt);
					dustManager.Update(dt);
				}
			}
		}

		public void doStart() {
			synchronized (holder) {
				mMode = STATE_RUNNING;

				// A Thread can be started only once, so a later doStart only switches the mode
				// back to running.
				if (this.getState() == Thread.State.NEW) {
					this.start();
				}
			}
		}

		public void onPause() {
			synchronized (holder) {
				mMode = STATE_PAUSE;
			}
			Log.i("QuizView", "surface pause");
		}

		public void onResume() {
			synchronized (holder) {
				mMode = STATE_RUNNING;
			}
			Log.i("QuizView", "surface resume");
			Log.i("on Resume Timer=", "=" + questionTimer);

		}

		// 线程安全退出
		public void destroy() {
			// Every pooled bitmap is recycled and its slot cleared. Draw reads slots 19 and 20, so
			// it must not run after this.
			DestroyThread();
			for (int i = 0; i < TexturePool.textures.length; i++) {
				if (TexturePool.textures[i] != null) {
					TexturePool.textures[i].recycle();
					TexturePool.textures[i] = null;
				}
			}
		}

		/**
		 * Handles a touch on the quiz screen.
		 * 
		 * @param event
		 */
		public boolean onTouchEvent(MotionEvent event) {

			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touch coordinates are mapped into the scaled game space before any hit test.
			Vector2 v = Settings.InvertTouchCoord(x, y);

			x = (int) v.x;
			y = (int) v.y;
			if (action == MotionEvent.ACTION_DOWN) {
				// The render loop updates the dust under the holder lock.
				synchronized (holder) {
					dustManager.AddParticles(x, y);
				}
			}

			// *****************************************************************************//

			if ((action == MotionEvent.ACTION_UP)
					&& (mMode == STATE_PAUSE || mMode == STATE_START)) {

				synchronized (holder) {
					mMode = STATE_RUNNING;
				}
				gameState = GAME_START;
				if (quizResume) {

				}
				try {
					Thread.sleep(Utility.UPDATE_DELAY);
				} catch (InterruptedException e) {
				}

				return true;
			}
			// *****************************************************************************//
			boolean questionTouch = false;

			if (questionTouch) {
				if (action == MotionEvent.ACTION_DOWN)
					qTouchY = y;
				else if (action == MotionEvent.ACTION_UP) {
					qTouchY = y - qTouchY;
					questionScrollY += (int) (qTouchY * sensitivity);
					// The scroll offset is clamped at zero. The visible window is always 270 high,
					// so an offset of 30 shows rows 30 to 300.
					if (questionScrollY < 0) {
						questionScrollY = 0;
					}
					qsRect.top = questionScrollY;
					qsRect.bottom = questionScrollY + 270;
				}
			} else if (action == MotionEvent.ACTION_UP
					&& birdState == BIRD_BRANCH)
				NestClick(x, y);

			if (action == MotionEvent.ACTION_UP) {
				NextClick(x, y);
				QuitClick(x, y);
				PlayAgainClick(x, y);
				TriviaClick(x, y);
				iconManager.CheckClick(x, y);

			}

			// Each handled touch is held for UPDATE_DELAY before returning.
			try {
				Thread.sleep(Utility.UPDATE_DELAY);
			} catch (InterruptedException e) {

			}
			return true;
		}

		/*
		 * * * Handle a key-down
		 */
		public int onKeyDown(int keyCode, KeyEvent msg) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.i("BackPres", "true");

				if (currentQuestion > lastQuestion) {
					Log.i("Save", "Quiz Done");
				}

				Exit();

			}

			// Returns the key code itself rather than a handled flag.
			return keyCode;
		}

		void ThreadExit() {
			// running is volatile, so the loop sees the change and ends after its current frame.
			running = false;
		}

	}

	public class LoadAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			screenW = Quiz.screenwidth;
			screenH = Quiz.screenheight;

			InitPreference();
			InitDBAudio();
			InitSoundIcons();

			//**********************************************************************************//
			Runtime r = Runtime.getRuntime();

			InitCharOffset(12);
			InitPaints();

			// Each stage reports a fixed percentage, then checks for cancellation before the next
			// stage starts. A cancel stops loading at the next check.
			publishProgress(10);
			if (this.isCancelled()) {
				dialog.dismiss();
				Log.i("do in background", "cancelled");
			} else
			{
				LoadBirdBitmaps();
				r.gc();
				publishProgress(20);
				if (this.isCancelled()) {
					dialog.dismiss();
					Log.i("do in background", "cancelled");
				} else
				{

					LoadAnimations();
					r.gc();
					publishProgress(40);
					if (this.isCancelled()) {
						dialog.dismiss();
						Log.i("do in background", "cancelled");
					} else
					{
						LoadQABitmaps();
						AudioHelper.Load(mContext);
						r.gc();
						publishProgress(50);
						if (this.isCancelled()) {
							dialog.dismiss();
							Log.i("do in background", "cancelled");
						} else
						{

							LoadBitmap();
							r.gc();
							publishProgress(60);
							if (this.isCancelled()) {
								dialog.dismiss();
								Log.i("do in background", "cancelled");
							} else {
								LoadTreeBitmaps();
								r.gc();
								publishProgress(70);
								if (this.isCancelled()) {
									dialog.dismiss();
									Log.i("do in background", "cancelled");
								} else
								{
									LoadInitTreeBitmaps();
									r.gc();
									publishProgress(80);
									if (this.isCancelled()) {
										dialog.dismiss();
										Log.i("do in background", "cancelled");
									} else
									{
										LoadMedalTournament();
										r.gc();
										publishProgress(100);
										if (this.isCancelled()) {
											dialog.dismiss();
											Log.i("do in background", "cancelled");
										}
									}
								}

							}

						}

					}

				}
			}
			return null;
		}


						@Override
						protected void onProgressUpdate(Integer... values) {

							super.onProgressUpdate(values);

							if(!this.isCancelled()) {
								if (!dialog.isShowing()) {
									// A window feature has to be requested before the dialog shows
									// and gets its content view.
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

									dialog.show();
									dialog.setContentView(R.layout.loaddialog);
								}
							}

							// The progress text and bar are updated only while the dialog is
							// visible.
							if(dialog.isShowing()){
								ProgressBar pb = (ProgressBar)dialog.findViewById(R.id.dialogProgress);
								TextView tv = (TextView)dialog.findViewById(R.id.dialogMessage);
								tv.setText("Loading... " + values[0] + "% Done");
								pb.setProgress(values[0]);
							}

						}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Runs only after loading finishes without cancellation. isLoaded is set before
			// sprites are built and the render thread starts.
			isLoaded = true;
			InitSprites();
			StartThread();
		}

	}
}
