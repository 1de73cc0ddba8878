package com.VelreLix.BirdBrainQuizDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.DatabaseHelper;
import com.common.Particle;
import com.common.Settings;
import com.common.TextBitmap;
import com.common.TexturePool;
import java.util.Random;

/**
 * Draws the quiz screen: background sprites, a camera-scrolled tree, the question parchment, four
 * answer nests and the bird, driven by questionsState and answerState.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback  {
	
	// Members

	// Flow states
	int quizType;
	int lives;
	public int questionsState;
	public int answerState;
	public boolean moveScreen;
	public boolean moveUp;
	public int currentQuestion;
	public int lastQuestion;
	boolean loadNextQuestion;
	public boolean bCorrect;
	boolean quizResume;
	boolean isCategoryQuiz;


	// Timers
	public long questionAnimationTimer;
	long restartTimer;
	long restartTime;
	long teleport2TimeEnd;
	long tournamentTimer;

	// Animations
	Animation triviaAnimation;
	Animation nextAnimation;
	public Animation birdHealAnimation;
	public Animation explosionAnimation;
	Animation nestShineAnimation;
	public Animation nestExplosion;
	Animation teleport2Anim;

	public Animation answerAnimation;
	public Animation birdAnimation;

	public Particle questionParticle[];
	public int screenH;

	// Tree State
	public int treeCounter;
	public int leafCounter;
	public int rleafCounter;

	public int treeY[];
	public int treeX[];
	public int treeFrame[];
	public int leafY[];
	public int leafX[];
	public int leafFrame[];
	public int rLeafX[];
	public int rLeafY[];
	public int rLeafFrame[];

	// Question State
	public Bitmap questionBitmap;
	public Bitmap answerBitmap1;
	public Bitmap answerBitmap2;
	public Bitmap answerBitmap3;
	public Bitmap answerBitmap4;
	public Bitmap triviaBitmap;
	public Canvas fontCanvas;
	public Canvas answerCanvas;

	public int questionY;
	public int questionX;

	public int nestX1;
	public int nestY1;
	public int nestX2;
	public int nestY2;
	public int nestX3;
	public int nestY3;
	public int nestX4;
	public int nestY4;
	public Random nestRand;
	public String answersStr[];


	// Camera
	public float fCameraX;
	public float fCameraY;
	public float mCameraX;
	public float mCameraY;


	public Paint mBitmapPaint;
	public Paint mScorePaint;
	public Paint mFontPaint;
	public Paint birdPaint;

	public Context mContext;

	int birdLiveState;

	TextBitmap ic_question;


	public DatabaseHelper dbHelper;


	int cycles = 0;



	int[] birdTourLandX;
	int[] birdTourLandY;
	Animation[] EyeAnim;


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
		int particleWidth = TexturePool.textures[50].getWidth();
		int particleHeight = TexturePool.textures[50].getHeight();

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
		answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);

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
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[1]);


			answerCanvas.setBitmap(answerBitmap3);
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[2]);

			answerCanvas.setBitmap(answerBitmap4);
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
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
		answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);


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
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[1]);

			answerCanvas.setBitmap(answerBitmap3);
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
			WriteAnswer(answerCanvas,mFontPaint,ax,ay,answersStr[2]);


			answerCanvas.setBitmap(answerBitmap4);
			answerCanvas.drawBitmap(TexturePool.textures[12], 0, 0, mBitmapPaint);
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
		canvas.drawBitmap(TexturePool.textures[43], fX, fY, mBitmapPaint);


		fY = Settings.ConvertFloat(150.0f - mCameraY);
		fX = Settings.ConvertFloat(20.0f - mCameraX);
		canvas.drawBitmap(TexturePool.textures[43], fX, fY, mBitmapPaint);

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
		if( this.questionsState >= 3 &&  this.questionsState < 10)
		{
			canvas.drawBitmap(TexturePool.textures[6],Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
			if(!questionBitmap.isRecycled())
				canvas.drawBitmap(this.questionBitmap,Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
		}
		else if(this.questionsState == 2)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == 14)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == 11)
		{
			this.DrawParchmentAnimation(canvas,paint,false);
		}
		else if(this.questionsState == 12)
		{
			canvas.drawBitmap(TexturePool.textures[6],Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
			if(!triviaBitmap.isRecycled())
				canvas.drawBitmap(triviaBitmap,Settings.ConvertFloat(this.questionX),Settings.ConvertFloat(this.questionY),mBitmapPaint);
		}

		// From the last question on, texture 73 is drawn at y 1975 in camera space.
		if(currentQuestion >= lastQuestion)
			canvas.drawBitmap(TexturePool.textures[73],0,Settings.ConvertFloat(1975-fCameraY),mBitmapPaint);                    

		this.ic_question.Draw(canvas, this.mScorePaint);	


		if(this.questionsState >= 3 && this.questionsState < 16)
		{
			canvas.drawBitmap(TexturePool.textures[16],Settings.ConvertFloat(this.questionX+390),Settings.ConvertFloat(this.questionY+5),paint);

			if(this.questionsState >= 8)
			{
				this.triviaAnimation.Draw(canvas,paint);
				// The next control appears only while lives remain.
				if(this.lives > 0)	
					this.nextAnimation.Draw(canvas, paint);
			}

		}


		// Nest backs are drawn here, before the bird. The answer bitmaps are drawn later so they
		// sit in front of it.
		if(!this.moveScreen && this.questionsState < 16 && this.answerState == 3)
		{	

			canvas.drawBitmap(TexturePool.textures[21],Settings.ConvertFloat(this.nestX1),Settings.ConvertFloat(this.nestY1 + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[21],Settings.ConvertFloat(this.nestX2),Settings.ConvertFloat(this.nestY2  + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[21],Settings.ConvertFloat(this.nestX3),Settings.ConvertFloat(this.nestY3 + Settings.NEST_BACK_OFFSET),mBitmapPaint);
			canvas.drawBitmap(TexturePool.textures[21],Settings.ConvertFloat(this.nestX4),Settings.ConvertFloat(this.nestY4 + Settings.NEST_BACK_OFFSET),mBitmapPaint);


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

					canvas.drawBitmap(TexturePool.textures[0], Settings.ConvertInt(this.birdTourLandX[i] - TexturePool.textures[0].getWidth()/2)  , Settings.ConvertFloat(this.birdTourLandY[i] - fCameraY - TexturePool.textures[0].getHeight()/2), paint);
					EyeAnim[i].SetPosition(this.birdTourLandX[i] + 2 , this.birdTourLandY[i] - fCameraY - 4);
					EyeAnim[i].Draw(canvas,paint);

				}

			}
		}

		if(this.questionsState < 7)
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

			if(this.questionsState == 7)
			{
				// Texture 31 goes behind the bird, 15 left of it and 10 above its centre.
				canvas.drawBitmap(TexturePool.textures[31],Settings.ConvertFloat(birdAnimation.x - 15) - birdAnimation.GetCurrentFrameHalfWidth(),Settings.ConvertFloat(birdAnimation.y) - birdAnimation.GetCurrentFrameHalfHeight()-10,paint);
			}

			this.DrawBird(canvas,birdPaint);

		}
		else if(this.currentQuestion > this.lastQuestion && this.birdLiveState == 2 && ! this.moveScreen)
		{

			this.DrawBird(canvas,birdPaint);
		}

		if(this.questionsState == 17)	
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

		if(this.questionsState == 7)
		{
			if(!this.bCorrect)
				explosionAnimation.Draw(canvas,paint);
			else
				birdHealAnimation.Draw(canvas,paint);

		}

		if(!this.moveScreen && this.questionsState < 16)
		{

			if(this.answerState == 3)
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

			else if(this.answerState == 2)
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

}
