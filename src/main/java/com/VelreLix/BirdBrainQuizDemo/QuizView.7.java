package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.AudioHelper;
import com.common.DatabaseHelper;
import com.common.FSMObject;
import com.common.Particle;
import com.common.ParticleEmitter;
import com.common.Settings;
import com.common.TextBitmap;
import com.common.Texture;
import com.common.TexturePool;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
	public	QuizThread		quizThread;

	
	long					restartTicker;
	int						lives;

	
	
	long					tournamentTimer;
	long					medalTransitionTimer;			//timer for the medal transition
	

	long					birdIdleTimer;
	boolean					checkBirdIdle;
	long					birdNormalTime;					// frame time of the bird's normal animation
	/**
	 * UpdateRestart resets this to the same 1200.
	 */
	public	long			birdMoveTime = 1200L;
	long					initTimer;
	

	public	Animation		birdAnimation;
	public	Animation		EyeAnimation;

	
	boolean					quitClick;

	String					NumStrings[];
	
	String					questionUnlockedStr;
	
	/* Stages */
	int						quizStartState;
	public	int				questionsState;
	public	int				answerState;
	
	public	int				currentQuestion;
	int						quizType;
	boolean					isCategoryQuiz;					//check if its a category quiz or not
	boolean					showScore;
	
	boolean					showMedalTransition;			//if true, the medal transition is shown
	
	
	
	
	public	long			questionTime;
	public	long			questionTimer;

	/* Nests */
	public	int				nestX1;
	public	int				nestY1;
	public	int				nestX2;
	public	int				nestY2;
	public	int				nestX3;
	public	int				nestY3;
	public	int				nestX4;
	public	int				nestY4;
	public	int				nestRestPosX;
	public	int				nestRestPosY;
	Animation				nestShineAnimation;

	/* Bird / answers */
	public	int				birdState;
	public	boolean			setPositionState;
	public	int				jumpedAnswer;
	public	int				correctAnswer;
	public	boolean			moveScreen;
	
	
	public 	float 			fCameraY;						//for camera 


	
	/* text display */
	Animation				highScoreAnimation;				//high score string animation
	
	/* Scoring */
	FSMObject				ic_scoreFSM;
	String					ic_score_Text;
	int						ic_score_x;
	int						ic_score_y;
	Score					score;
	Texture					buttonBack;

	int						restartState;
	int						restartProcessState;

	Button					quitButton;
	Button					restartButton;

	int						nextX;
	int						nextY;
	
	public int 				ic_clock_x;
	public int 				ic_clock_y;
	public int 				ic_time_x;
	public int 				ic_time_y;
	
	
	
	public Paint 			mClockPaint;
	public Paint			mScorePaint;
	public Paint			birdPaint;

	Paint					mQuestionPaint;
	Paint					m_icScorePaint;
	
	/* Particles */
	public	ParticleEmitter snowEmitter;
	public	Particle[]		scoreParticle;
	
	public	int				scoreAnimationState;
	Animation				scoreShineAnim;
	int						scoreX;
	int						scoreY;
	int						scoreTextX;
	int						scoreTextY;
	int						scoreUnlockX;
	int						scoreUnlockY;
	int						scoreStarX;
	int						scoreStarY;
	int						scoreStarDX;
	int						scoreMedalX;
	int						scoreMedalY;
	int						scoreMedalDX;
	
	
	//Trivia
	int						triviaX;
	int						triviaY;
	Animation				triviaAnimation;
	
	TextBitmap				ic_question;
	/*-----------------------------------------------------------*/

	
	
	long					teleportTimeEnd;
	Animation				teleport1Anim;
	Animation				teleport2Anim;
	int						cycles;
	/*--------------------------------------------------*/

	
	boolean					medalShow;
	int						medalPosX;
	int						medalPosY;
	int						medalShineDX;
	int						medalShineDY;
	int						medalTransitionCounter;
	int						scoreMedalShinePX;
	int						scoreMedalShinePY;
	int						scoreStarShinePX;
	int						scoreStarShinePY;
	
	int						scoreMedalBlurX;
	int						scoreMedalBlurY;
	int						scoreMedalBlurDX;
	int						scoreMedalOutlineX;
	int						scoreMedalOutlineY;
	int						currentMedalQuestion;
	int						medalState;						//state of the medal transition, 2: blurry shown
	int						scoreMedalState;
	int						medalsShownCount;
	int						teleportState;
	int						consecutiveCorrectCount;		//tells how many questions right since incorrect answer
	
	SoundIconManager 		iconManager;
	/*-----------------------------------------------------------*/
	
	public	DatabaseHelper	dbHelper;
	
	
	public void DrawBird(Canvas canvas, Paint paint)
	{
		birdAnimation.Draw(canvas, paint);
		EyeAnimation.Draw(canvas, paint);
	}
	
	public void DrawTopHUD(Canvas canvas, Paint paint)
	{
		{
			canvas.drawBitmap(TexturePool.textures[45], Settings.ConvertFloat(ic_clock_x), Settings.ConvertFloat(ic_clock_y), paint);
			
			// Life icons sit side by side, spaced by the icon width.
			for (int i = 0; i < lives; i++)
			{
				canvas.drawBitmap( TexturePool.textures[41], Settings.ConvertFloat(ic_clock_x + 7) + (TexturePool.textures[41].getWidth() * i), Settings.ConvertFloat(ic_clock_y + 2) , paint);
			}
			
			DrawTime(canvas, mClockPaint);
			
			//score icon
			canvas.drawBitmap(TexturePool.textures[9], Settings.ConvertFloat(ic_score_x), Settings.ConvertFloat(ic_score_y), paint);
			
			// While the score FSM is active the score text is hidden, and state 1 overlays the
			// highlight icon instead.
			if (ic_scoreFSM.active == true)
			{
				if (ic_scoreFSM.currentState == 1)
				{
					canvas.drawBitmap(TexturePool.textures[10], Settings.ConvertFloat(ic_score_x), Settings.ConvertFloat(ic_score_y), paint);
				}	
			}
			else
			{		
				canvas.drawText(ic_score_Text, Settings.ConvertFloat(ic_score_x) + TexturePool.textures[9].getWidth()/2, Settings.ConvertFloat(ic_score_y) + (TexturePool.textures[9].getHeight() * 0.60f), m_icScorePaint);		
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
					canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					
					canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f) + TexturePool.textures[86].getWidth(), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f)+ TexturePool.textures[86].getWidth(), Settings.ConvertFloat(33 - fCameraY), paint);
					
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f) + (TexturePool.textures[86].getWidth() * 2), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f) + (TexturePool.textures[86].getWidth() * 2), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;
					
			case 1: //draw 2
					canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
					canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f) + TexturePool.textures[86].getWidth(), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f) + TexturePool.textures[86].getWidth(), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;		
					
			case 2: //draw 1
					if (tournamentTimer < teleportTimeEnd)
					{
						canvas.drawBitmap(TexturePool.textures[91], Settings.ConvertFloat(5.0f), Settings.ConvertFloat(23 - fCameraY), paint);
						canvas.drawBitmap(TexturePool.textures[92], Settings.ConvertFloat(12.0f), Settings.ConvertFloat(33 - fCameraY), paint);
					}
					break;
			}
			
			//draw teleport here
			DrawTeleport(canvas, paint);
			
			//draw cage
			canvas.drawBitmap(TexturePool.textures[86], 0, Settings.ConvertFloat(0 - fCameraY), paint);
				
			// With each cycle one more cage from the right is left undrawn, so 3, 2, then 1 cage
			// remain.
			if (cycles < 2)
				canvas.drawBitmap(TexturePool.textures[86], TexturePool.textures[86].getWidth(), Settings.ConvertFloat(0 - fCameraY), paint);
				
			if (cycles < 1)
				canvas.drawBitmap(TexturePool.textures[86],  TexturePool.textures[86].getWidth() * 2, Settings.ConvertFloat(0 - fCameraY), paint);
		}
	}

	
	public void DrawMedal(Canvas canvas, Paint paint)
	{
		int medaly = medalPosY;
		
		//this explains when to show medal
		if (medalShow == true && birdState >= 2 && birdState <= 3 && currentQuestion == currentMedalQuestion)
		{
			// On a correct jump the medal disappears once the bird's y reaches the medal's y, so
			// it looks collected. After a wrong answer it stays drawn.
			if ((jumpedAnswer != correctAnswer) || (birdAnimation.y < medaly))
			{
				if (showMedalTransition == false)
					canvas.drawBitmap(TexturePool.textures[75], Settings.ConvertFloat(medalPosX), Settings.ConvertFloat(medalPosY), paint);
				
				canvas.drawBitmap(TexturePool.textures[76], Settings.ConvertFloat(medalPosX + medalShineDX), Settings.ConvertFloat(medalPosY + medalShineDY), paint);
			}
		}
		
		if (showMedalTransition == true)
		{
			if (medalState == 1) //transition frames, centred on the medal
			{
				{
					// The transition frame is centred on the medal: medal centre minus half the
					// frame size, so frames of different sizes stay aligned.
					int x = Settings.ConvertInt(medalPosX) + TexturePool.textures[75].getWidth()/2 - TexturePool.textures[81 + medalTransitionCounter].getWidth()/ 2; 
					int y = Settings.ConvertInt(medalPosY) + TexturePool.textures[75].getHeight()/2 - TexturePool.textures[81 + medalTransitionCounter].getHeight()/ 2; 
					
					canvas.drawBitmap(TexturePool.textures[81 + medalTransitionCounter], x, y, paint);
				}
			}
			
			if (medalState == 2)  // blurry medal, centred on the medal
			{ 
				int x = Settings.ConvertInt(medalPosX) + TexturePool.textures[75].getWidth()/2 - TexturePool.textures[79].getWidth()/ 2; 
				int y = Settings.ConvertInt(medalPosY) + TexturePool.textures[75].getHeight()/2 - TexturePool.textures[79].getHeight()/ 2; 
				
				canvas.drawBitmap(TexturePool.textures[79], x, y, paint);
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
				canvas.drawBitmap(TexturePool.textures[77], Settings.ConvertFloat(scoreX), Settings.ConvertFloat(scoreY), paint);
				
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
							canvas.drawBitmap(TexturePool.textures[84], Settings.ConvertFloat(scoreMedalOutlineX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalOutlineY), paint);
							
							if (scoreMedalState == 1)
							{
								canvas.drawBitmap(TexturePool.textures[75], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
							}
							else
							if (scoreMedalState == 2)
							{
								canvas.drawBitmap(TexturePool.textures[79], Settings.ConvertFloat(scoreMedalBlurX + (scoreMedalBlurDX * i)), Settings.ConvertFloat(scoreMedalBlurY), paint);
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
									canvas.drawBitmap(TexturePool.textures[75], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
								}
							}
							else
							if (scoreMedalState == 4)  //draw new medals and blurry
							{
								mtaken = dbHelper.currentMedalCount % dbHelper.TotalMedalsNeededToUnlock;	
								
								if (i < mtaken)
								{
									canvas.drawBitmap(TexturePool.textures[75], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
								}
								
								// Blurry medals fill the slots just after the held ones. With
								// mtaken 2 and medalsTaken 2, slots 0 and 1 are solid and slots 2
								// and 3 are blurry.
								if (i > (mtaken - 1) && i < (dbHelper.medalsTaken + mtaken)) //draw new ones
								{
									canvas.drawBitmap(TexturePool.textures[79], Settings.ConvertFloat(scoreMedalBlurX + (scoreMedalBlurDX * i)), Settings.ConvertFloat(scoreMedalBlurY), paint);
								}
							}
							else
							if (scoreMedalState == 6) //draw medals left after unlock
							{
								if (i < dbHelper.medalsAfterUnlock)
								{
									canvas.drawBitmap(TexturePool.textures[75], Settings.ConvertFloat(scoreMedalX + (scoreMedalDX * i)), Settings.ConvertFloat(scoreMedalY), paint);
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
						canvas.drawBitmap(TexturePool.textures[97], Settings.ConvertFloat(scoreStarX + (scoreStarDX * i)),Settings.ConvertFloat(scoreStarY), paint);
						
						if (i < score.fullStars)
						{
							canvas.drawBitmap(TexturePool.textures[96], Settings.ConvertFloat(scoreStarX + (scoreStarDX * i)),Settings.ConvertFloat(scoreStarY), paint);
						}
						
						// The half star goes in the slot right after the full ones. With fullStars
						// 3 it lands in the fourth slot, and with fullStars 5 it is never drawn.
						if (i == score.fullStars && score.halfStar > 0)
						{
							canvas.drawBitmap(TexturePool.textures[95], Settings.ConvertFloat(scoreStarX + (scoreStarDX * score.fullStars)),Settings.ConvertFloat(scoreStarY), paint);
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
		if (lives >0 &&	showScore == false && 	moveScreen == false && 	x > nextX && y > nextY && 	questionsState >= 8)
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
			questionsState = 16;
			
			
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
		// by one each time. restartState 2 marks it finished.
		if (restartState == 1)
		{
			if (restartProcessState == 1) 
			{
				restartProcessState = 2;
				
				currentQuestion = 0;			
				ic_question.isDrawn = false;
				questionsState		= 0;
				answerState			= 0;
			
				birdMoveTime = 1200;
			}
			else
			if (restartProcessState == 2)
			{
				restartProcessState = 3;
				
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
			if (restartProcessState == 3)
			{
				restartProcessState = 4;
				
				//Reset
				GetBirdPositionXML(currentQuestion + 1);
				
				initTimer = 0;
				quizStartState = 0;
				
				consecutiveCorrectCount = 0;
			}
			else
			if (restartProcessState == 4)
			{
				restartProcessState = 5;
				
				ic_question.SetString("" + (currentQuestion + 1), mQuestionPaint, Settings.ConvertInt(25),  Settings.ConvertInt(25), true);
				//Reset score
				ic_scoreFSM.active = false;
				ic_scoreFSM.Reset();
				
				//rest of animations
				nestShineAnimation.isDrawn = false;
			}
			else
			if (restartProcessState == 5)
			{
				restartState = 2;
				
				//Reset score
				score.ResetScore();
				// The HUD text is copied after ResetScore so it shows the reset score and not the
				// final one.
				ic_score_Text = score.scoreStr;
				showScore = false;
				
				InitMedalCount();
				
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
			restartState = 1;
			restartTicker = 0;
			restartProcessState = 1;
			
			Log.i("PlayAgainClick is ","Clicked");
		}
	}	
	
	public void NestClick(int x, int y)
	{
		// Jumps are accepted only while birdState is 0 or 1, before the bird has picked an answer.
		if (birdState <= 1)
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
		birdState = 4;//bird state to next cycle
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
		if (	showScore == false && 	moveScreen == false && 	x > triviaX && y > triviaY && y < triviaY + TexturePool.textures[17].getHeight() && questionsState == 9)
		{
			questionsState = 10;
			triviaAnimation.animate = false;
			// The animation is stopped and set back to frame 0 so it starts clean next time.
			triviaAnimation.SetFrame(0);
		}		
	}
}
