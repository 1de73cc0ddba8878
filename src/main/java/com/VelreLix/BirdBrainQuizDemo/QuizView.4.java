package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.DatabaseHelper;
import com.common.FSMObject;
import com.common.Settings;
import com.common.TextBitmap;
import com.common.Texture;
import com.common.TexturePool;
import java.util.Random;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback 
{
	
	
	//**********************************Trivia Stuff******************************
	public DatabaseHelper dbHelper;
	public Animation birdAnimation;
	public Animation EyeAnimation;
	Animation EyeAnim[];	
	long EyeTimer[];
	public Animation birdHealAnimation;
	public Animation explosionAnimation;
	public Animation nestExplosion;
	
	//PROGRESS BUTTONS
	Animation triviaAnimation;
	int triviaX;
	int triviaY;
	int nextX;
	int nextY;
	
	Button quitButton;
	Button restartButton;
	Texture buttonBack;
	boolean quitClick;
	boolean loadNextQuestion;
 
	int quizStartState;
	long initTimer;
	long initTimeLimit;
	
	/*************Restart Anim************/
	long restartTimer;
	long restartTime;
	Animation teleport1Anim;
	Animation teleport2Anim;
	long teleportTimeEnd;
	long teleport2TimeEnd;
	long tournamentInitTimeEnd;
	long tournamentTimer;
	int teleportState;
	int cycles;
	int oldCycle;
	long birdIdleTimer;
	long birdIdleTime;
	long birdIdleBetweenTime;
	int birdTourLandX[];
	int birdTourLandY[];
	int birdTourLandQ[];
	
	
	int lives;
	int consecutiveCorrectCount;
	int bonusLimit;
	long birdLiveTimer;
	int birdLiveState;
	TextBitmap ic_question;
	Paint mQuestionPaint;
	//Score_change
	FSMObject ic_scoreFSM;
	long score_change_timer;
	long score_change_start_timer;
	long score_change_end_timer;
	String ic_score_Text;
	int ic_score_x;
	int ic_score_y;
	
	//Score presenter
	boolean showScore;
	Score score;
	boolean checkBirdIdle;
	Animation nextAnimation;
	Animation scoreShineAnim;
	Animation highScoreAnimation;
	long highScoreAnimTimer;
	public int scoreAnimationState;
	
	int scoreX;
	int scoreY;
	int scoreTextX;
	int scoreTextY;
	int scoreStarX;
	int scoreStarY;
	int scoreUnlockX;
	int scoreUnlockY;
	int medalFractionX;
	int medalFractionY;
	int scoreTextShineX;
	int scoreTextShineY;
	int scoreStarShinePY;
	int scoreStarShinePX;
	int highScoreAnimationX;
	int highScoreAnimationY;
	
	int scoreStarDX;
	
	//Progress Bar
	public Animation answerAnimation;
	
	/***************Nest X and Y
	 * 
	 */
	public int screenW;
	public int screenH;
	public float midSpeed = 0.6f;
	public float backSpeed = 0.3f;
	public int questionX;
	public int questionY;
	public int nestWidth;
	public int nestX1;
	public int nestY1;
	public int nestX2;
	public int nestY2;
	public int nestX3;
	public int nestY3;
	public int nestX4;
	public int nestY4;
	public Random nestRand;
	public int correctAnswer;
	public String answersStr[];
	public float fCameraX;
	public float fCameraY;
	public float bCameraX;
	public float bCameraY;
	public float mCameraX;
	public float mCameraY;
	
	Animation nestShineAnimation;
	int nestShineX;
	int nestShineY;
	
	int ic_question_x;
	int ic_question_y;
	int ic_question_textW;
	int ic_question_textH;
	int ic_question_textX;
	int ic_question_textY;
	
	long triviaAnimTimer;
	long nextAnimTimer;
	
	public int randArray[];
	
	public int currentQuestion;
	public int lastQuestion;
	
	//TIMES
	long birdNormalTime;
	long eyeNormalTime;
	long healTime;
	long nestExplosionTime;
	long answerAnimationTime;
	long explodeTime;
	long nestShineTime;
	int medalLimit;
	int medalsShownCount;
	
	int quizType;
	int birdDim;
	
	public int birdRestX1;
	public int birdRestY1;
	public int quitX, quitY, playAgainX, playAgainY;
	
	//RANDOM SPAWN MEDALS
	int medalQuestion[];
	boolean showMedalTransition;
	boolean medalShow;
	int medalShineDX;
	int medalShineDY;
	int medalTransitionCounter;
	long medalTransitionTimeLimitStart;
	long medalTransitionTimeLimitEnd;
	long medalShineTimer;
	long medalShineTimeLimit;
	int currentMedalQuestion;
	int medalPosX, medalPosY;
	int medalState;
	boolean isCategoryQuiz;
	
	//MEDAL_OUTLINE STARS
	int scoreMedalOutlineX;
	int scoreMedalOutlineY;
	int scoreMedalBlurX;
	int scoreMedalBlurY;
	int scoreMedalX;
	int scoreMedalY;
	int scoreMedalShinePX;
	int scoreMedalShinePY;
	int scoreMedalDX;
	int scoreMedalOutlineDX;
	int scoreMedalBlurDX;
	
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
		quitButton = new Button(TexturePool.textures[99],quitX, quitY);
		quitButton.SetCentered(true);
		quitButton.SetPadding(30);
		restartButton = new Button(TexturePool.textures[100],playAgainX, playAgainY);
		restartButton.SetCentered(true);
		restartButton.SetPadding(30);
		buttonBack = new Texture(TexturePool.textures[116],quitX+30, quitY);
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
			ic_question = new TextBitmap(TexturePool.textures[47],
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
			medalShineDX = nestRand.nextInt((TexturePool.textures[75].getWidth()/4)+2)+2;
			medalShineDY = nestRand.nextInt((TexturePool.textures[75].getHeight()/2))+2;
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
				medalPosX = (nestX1+(nestWidth/2))-(TexturePool.textures[75].getWidth()/2);
				medalPosY = nestY1-(TexturePool.textures[75].getHeight())+10;
			}
			else if(correctAnswer==2)
			{
				medalPosX = (nestX2+(nestWidth/2))-(TexturePool.textures[75].getWidth()/2);
				medalPosY = nestY2-(TexturePool.textures[75].getHeight())+10;
			}
			else if(correctAnswer==3)
			{
				medalPosX = (nestX3+(nestWidth/2))-(TexturePool.textures[75].getWidth()/2);
				medalPosY = nestY3-(TexturePool.textures[75].getHeight())+10;
			}
			else if(correctAnswer==4)
			{
				medalPosX = (nestX4+(nestWidth/2))-(TexturePool.textures[75].getWidth()/2);
				medalPosY = nestY4-(TexturePool.textures[75].getHeight())+10;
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

}
