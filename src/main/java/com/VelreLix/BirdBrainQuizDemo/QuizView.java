package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.common.Animation;
import com.common.CustomAnimation;
import com.common.DatabaseHelper;
import com.common.FSMObject;
import com.common.Particle;
import com.common.ParticleEmitter;
import com.common.Sprite;
import com.common.TextBitmap;
import com.common.Texture;
import com.common.TexturePool;
import java.util.Random;

/**
 * The surface's creation, size changes and destruction are reported through
 * SurfaceHolder.Callback. The view also holds the quiz's bitmaps, animations, timers and state
 * values.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
	
	SoundIconManager iconManager;
	Score score;
	
	//------------- Cancelable Dialog
	
	// The user can press the hardware Back key while this dialog is shown. If that happens,
	// the background loading task is cancelled and the press is passed on to the parent activity.
	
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
	public static final int[] charOffset = new int[128];

	/**
	 * One static Options object is shared by every decode that passes it. Any field set on it
	 * carries over to later decodes, across all QuizView instances.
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
	Animation teleport1Anim;
	Animation teleport2Anim;
	Animation nestShineAnimation;
	Animation highScoreAnimation;
	Animation scoreShineAnim;
	long teleportTimer;
	long teleportTimeEnd;
	long teleport2TimeEnd;
	long teleportTimer2;
	int teleportCounter1;
	int teleportCounter2;	
	//-----
	
	public Particle[] questionParticle;
	public Particle[] scoreParticle;
	
	public ParticleEmitter snowEmitter;
	
	//----- Screen size and dimensions
	public int screenW;
	public int screenH;
	//----
	
	public final int STATE_INACTIVE;
	/**
	 * This and every later final field without an initializer is a blank final. Each constructor
	 * must assign it exactly once before it returns, or the class does not compile, and the value
	 * cannot change afterwards.
	 */
	public final int STATE_START;
	public final int STATE_ANIM;
	public final int STATE_END;
	
	//----- Sprite sheet identifiers
	// bird
	public final char BMP_BIRD_A1;
	/**
	 * Sprite sheet ids are held as char, so each one is an unsigned 16-bit value from 0 to 65535.
	 */
	public final char BMP_BIRD_A2;
	public final char BMP_BIRD_A3;
	public final char BMP_BIRDEYE_A1;
	public final char BMP_BIRDEYE_A2;
	public final char BMP_BIRDEYE_A3;
	
	// parchment
	public final char BMP_PARCH;
	
	//----- nest
	public final char BMP_NEST_TICK;
	public final char BMP_NEST_TICK_SHINE;
	
	public final char BMP_IC_SCORE;
	public final char BMP_IC_SCORE_FLASH;
	public final char BMP_ANSWER_FRONT;
	public final char BMP_ANSWER_2;
	public final char BMP_ANSWER_3;
	public final char BMP_ANSWER_4;
	
	public final char BMP_ROPE;
	public final char BMP_TRIVIA;
	public final char BMP_TRIVIA_SHINE;
	public final char BMP_NEXT;
	public final char BMP_NEXT_SHINE;
	
	public final char BMP_BACK_1;
	public final char BMP_BACK_2;
	public final char BMP_ANSWER_BACK;
	public final char BMP_BIRD_A4;
	public final char BMP_BIRD_EXP_1;
	public final char BMP_BIRD_EXP_2;
	public final char BMP_BIRD_EXP_3;
	public final char BMP_BIRD_EXP_4;
	public final char BMP_BIRD_EXP_5;
	public final char BMP_BIRD_EXP_6;
	public final char BMP_BIRD_HEAL_BACK;
	public final char BMP_BIRD_HEAL_1;
	public final char BMP_BIRD_HEAL_2;
	public final char BMP_BIRD_HEAL_3;
	public final char BMP_BIRD_HEAL_4;
	public final char BMP_NEST_EXP_1;
	public final char BMP_NEST_EXP_2;
	public final char BMP_NEST_EXP_3;
	
	public final char BMP_SNOW;
	public final char BMP_IC_BIRD;
	public final char BMP_MID_1;
	public final char BMP_IC_CLOCK;
	public final char BMP_IC_QUESTION;
	public final char BMP_GLOW_1;
	public final char BMP_GLOW_2;
	public final char BMP_FORE_1;
	public final char BMP_FORE_2;
	public final char BMP_FORE_3;
	public final char BMP_FORE_4;
	public final char BMP_FORE_5;
	public final char BMP_FORE_6;
	public final char BMP_LEAF_1;
	public final char BMP_LEAF_2;
	public final char BMP_LEAF_3;
	public final char BMP_LEAF_4;
	public final char BMP_R_LEAF_1;
	public final char BMP_R_LEAF_2;
	public final char BMP_R_LEAF_3;
	public final char BMP_FORE_GROUND;
	
	public final char BMP_BIRD_MEDAL;
	public final char BMP_MEDAL_SHINE;
	public final char BMP_IC_QUIT;
	public final char BMP_IC_RESTART;
	
	public final char BMP_SCORECARD;
	public final char BMP_STAR_HALF;
	public final char BMP_STAR_FULL;
	public final char BMP_STAR_OUTLINE;
	public final char BMP_SCORE_SHINE1;
	public final char BMP_SCORE_SHINE2;
	public final char BMP_SCORE_MEDAL_OUTLINE;
	public final char BMP_SCORE_MEDAL_BLUR;
	public final char BMP_HIGH_1;
	public final char BMP_HIGH_2;
	
	public final char BMP_SOUND_ICON_ON;
	public final char BMP_SOUND_ICON_OFF;
	public final char BMP_MUSIC_ICON_ON;
	public final char BMP_MUSIC_ICON_OFF;
	public final char BMP_ICON_BACK;
	public final char BMP_MEDAL_BLUR;
	public final char BMP_MEDAL_EXP1;
	public final char BMP_MEDAL_EXP2;
	public final char BMP_MEDAL_EXP3;
	public final char BMP_MEDAL_OUTLINE;
	
	public final char BMP_CAGE;
	public final char BMP_TELEPORT1;
	public final char BMP_TELEPORT2;
	public final char BMP_TELEPORT_CAGE1;
	public final char BMP_TELEPORT_CAGE2;
	public final char BMP_BIRD_IN_CAGE;
	public final char BMP_BIRD_CAGEEYE_1;
	public final char BMP_BIRD_CAGEEYE_2;
	
	public final long answerCheckTime;
	public long answerTimer;
	
	//----- Game State (Meta state)
	
	public int gameState;
	
	//----- Game constants and values
	
	public final int GAME_START;
	
	//----- Questions state, time values etc....

	public int questionsState; 
	
	public final int QUESTION_START;
	public final int QUESTION_ANIM;
	public final int QUESTION_END;
	public final int QUESTION_BIRD_JUMP;
	public final int QUESTION_ANSWER_CHECK;
	
	public final int QUESTION_ANSWER_ANIM_START;
	public final int QUESTION_ANSWER_ANIM_ANIM;
	public final int QUESTION_ANSWER_ANIM_END;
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
	public long questionTime;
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
	int consecutiveCorrectCount;
	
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
	
	long birdNormalTime;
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
	
	int cycles;
	
	int newBirdPos;
	
	int newBirdPosY;
	
	int medalTransitionCounter;
	
	long medalTransitionTimer;
	
	long medalTransitionTimeLimitStart;
	
	long medalTransitionTimeLimitEnd;
	
	boolean showMedalTransition;
	
	boolean showScore;
	
	public int currentQuestion;
	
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
		scoreY, nestHeight, ic_score_x, ic_score_y;
	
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
	int medalState;
	int scoreMedalState;
	int teleportState;
	int birdLiveState;
		
	long score_change_start_timer;		// SC = score_change
	long score_change_timer; 
	long score_change_end_timer;
	public long scoreAnimLifeTime;
	
	// restart process
	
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
	
	int quizType;
	
	int resumeUniqueId;		// unique id of the question to resume with
	Button quitButton;
	Button restartButton;
	
	boolean loadNextQuestion;
	
	boolean isCategoryQuiz;
	
	float[] textOffsets;
	
	public int quitX, quitY;
	
	public int playAgainX, playAgainY;
	
	boolean continuePlaying;
	
	boolean quitClick;
	
	boolean quizResume;
	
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
	
}
