package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.Particle;
import com.common.ParticleEmitter;
import com.common.Settings;
import com.common.TexturePool;
import java.util.Random;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
	//Particle members
	public ParticleEmitter snowEmitter;
	public int particleCount = 10;
	
	//question members
	public long questionTimer;
	public long questionAnimationTimer;
	public int jumpedAnswer;
	int quizType;

	//score members
	public long scoreAnimationTimer;
	public long scoreAnimLifeTime;

	//parchment members
	public Particle[] questionParticle;
	
	// screen width
	public int screenW;
	public int screenH;

	public Random nestRand;
	
	public int scoreAnimationState;
	boolean showScore;

	int scoreX;
	int scoreY;
	
	// question variables
	public int questionX;
	public int questionY;
		
	boolean isCategoryQuiz;
	
	int scoreMedalState;
	long medalScoreTimer;
	long medalScoreTimeLimit;

	//Score animantion parameters
	public Particle scoreParticle[];
	

	int[] birdTourLandQ;
	int cycles;

	//Bird Animation
	public Animation birdAnimation;
	
	public Animation EyeAnimation;

	public int birdRestX1;
	public int birdRestY1;

	public int birdRestX2;
	public int birdRestY2;

	public int birdRestX3;
	public int birdRestY3;

	public int birdRestX4;
	public int birdRestY4;

	public int birdBeforeTiltX;
	public int birdBeforeTiltY;

	public int birdFullTiltX;
	public int birdFullTiltY;

	public int birdBeforeUntiltX;
	public int birdBeforeUntiltY;

	public int birdFullUntiltX;
	public int birdFullUntiltY;
	
	public int nestRestPosX;
	public int birdFinalLandY;
	
	int newBirdPos;
	int newBirdPosY;


	public long birdMoveTimer = 0;
	public long birdMoveTime = 1200;

	public int birdDirection;
	
	public float birdDy;
	
	public boolean birdReachedEnd;
	
	public int birdCurrentNestPosition;
	public int birdBranchState;
	public boolean setPositionState;
	public long sitTimer;
	public long sitLimit;

	int oldBranchState;
	public int currentBirdTargetX;
	public int currentBirdTargetY;
	public int currentBirdTargetAngle;
	
	public int questionsState;
	
	public int birdState;
	
	// Iteration for Questions
	public int currentQuestion;
	//This var stores the last Question the animation is going to flyaway
	public int lastQuestion;
	
	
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
		int fontEffectWidth = TexturePool.textures[50].getWidth();
		int fontEffectHeight = TexturePool.textures[50].getHeight();
		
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
		questionsState = 0;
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
		
		birdState = 1;
		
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
				
		birdState = 1;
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
						
							float birdPosLandInc = TexturePool.textures[0].getWidth();
							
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
						scoreParticle[i].Set(scoreX+ 20 + nestRand.nextInt(TexturePool.textures[77].getWidth()-40),
								scoreY+ 20 + nestRand.nextInt(TexturePool.textures[77].getHeight()-40), 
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
	
};
