/*
 * Gathers shared constants and static state: layout coordinates on a 480 by 320 virtual screen,
 * timings, preference keys, and the scale that maps the virtual screen onto the device. Init must
 * run with the device size before the rest is used, since it builds the scale matrix, the eye
 * animation table, the reused touch vector and the random generator the Get helpers read. The
 * Convert and Invert helpers change values only when useMatrix is false, and Init sets it true, so
 * drawing is meant to go through scaleMatrix.
 */
package com.common;

import android.graphics.Matrix;

import java.util.Random;

public class Settings 
{
	public static Boolean DEBUG=true;
	public static final long BIRD_MOVE_TIME=1200;
	public static final int IC_HUD_WIDTH=137;
	public static final int SNOW_COUNT = 10;
	
	//Settings:
	public static final String SOUND_PREF="Sound";
	public static final String MUSIC_PREF="Music";
	public static String QUIZ_PREF="QUIZ_PREF";
	public static final String Splitter="##";
	//dust display
	public static final float SNOW_MINSPEEDY=0.2f;
	public static final float SNOW_SPEEDY = 0.2f;
	public static final float SNOW_SPEEDX = 0.05f;
	
	public static final float DUST_MAX_V=0.16f;
	public static final float DUST_MIN_V=-0.16f;
	//Eye Timers
	public static final long EYE_OPEN_TIME=800;
	public static final long EYE_HALFOPEN_TIME=150;
	public static final long EYE_CLOSE_TIME=150;

	/**
	 * Indices into EYEANIM; EYE_HALFOPEN2 reuses the half-open frame, so the blink runs open,
	 * half, closed, half and loops.
	 */
	public static final int EYE_OPEN=0;
	public static final int EYE_HALFOPEN=1;
	public static final int EYE_CLOSE=2;
	public static final int EYE_HALFOPEN2=3;
	public static final int EYE_FRAMES=3;
	
	public static AnimationProperty EYEANIM[];
	//Icon positions in HUDS
	public static final int QUESTION_FONT_SIZE=18;
	public static final int CATEGORY_FONT_SIZE=19;
	public static final int IC_SCORE_Y=2;//TOP STATUS BAR
	public static final int IC_SCORE_X=70;
	public static final int SCORE_Y=80;
	public static final int SCORE_X=110;
	public static final int UPPER_CLEARANCE=5;
	public static final int IC_TIME_Y=22;
	public static final int IC_TIME_X=329;
	public static final int IC_CLOCK_Y=2;//Clock image
	public static final int IC_CLOCK_X=220;
	public static final int IC_SCORE_WIDTH=77;
	public static final int STATSBAR_WIDTH=456;
	public static final int STATSBAR_HEIGHT=110;
	public static final int STATSBAR_HEIGHT_BWBARS=75;
	
	public static final int STATSBAR_STAR_X=200;
	public static final int STATSBAR_STAR_Y=60;
	public static final int STATSBAR_MEDAL_X=350;
	public static final int STATSBAR_MEDAL_Y=58;
	public static final int STATSBAR_TITLE_X=150;
	public static final int STATSBAR_TITLE_Y=62;
	public static final int STATSBAR_SCORE_X=100;
	public static final int STATSBAR_SCORE_Y=85;
	public static final int STATSBAR_MEDALSTR_X=400;
	public static final int STATSBAR_MEDALSTR_Y=85;
	
	public static final int QUESTION_X=400;
	public static final int QUESTION_Y=160;

	public static final int QUESTION_FONT_SIZE_DISTANCE=26;
	
	//Category positions
	public static final int CATEGORY_BOX_BARX=70;
	
	public static final int CATEGORY_BOX_WIDTH=135;
	public static final int CATEGORY_BOX_HEIGHT=100;
	
	public static final int CATEGORY_X=380;
	public static final int CATEGORY_Y=95;
	
	public static final int CATEGORY_BOX_EYEX=66;
	public static final int CATEGORY_BOX_EYEY=23;
	public static final int CATEGORY_BOX_FULLX=67;
	public static final int CATEGORY_BOX_FULLY=60;
	public static final int CATEGORY_BOX_BARY=88;
	public static final int CATEGORY_BOX_LOCKX=10;
	public static final int CATEGORY_BOX_LOCKY=85;
	public static final int CATEGORY_BOX_PADDING=10;
	public static final int CATEGORY_MENU_PADDING=10;
	
	public static final float CATEGORY_DOUBLE_LINE1=0.5f;
	public static final float CATEGORY_DOUBLE_LINE2=0.7f;
	public static final float CATEGORY_SINGLE_LINE=0.6f;
	public static final int CATEGORY_COLUMNS=3;
	//Main Menu positions
	public static final int QUICK_QUIZ_X=250;
	public static final int QUICK_QUIZ_Y=170;
	//Buy menu
	public static final int BUY_X = 220;
	public static final int BUY_Y = 250;
	public static final int EXIT_X = 390;
	public static final int EXIT_Y = 270;
	
	
	public static final int PAUSE_MENU_X=414;
	public static final int PAUSE_MENU_Y=280;
	public static final int PAUSE_MENU_WIDTH=132;
	public static final int RESTART_ICON_X=444;
	public static final int QUIT_ICON_X=384;
	public static final float RESTART_HEIGHT=36;
	public static final float RESTART_WIDTH=35;
	public static final float QUIT_HEIGHT=36;
	public static final float QUIT_WIDTH=35;
	
	//Sound menu offset
	
	public static final int SOUND_ICON_X=450;
	public static final int SOUND_ICON_Y=20;
	public static final int MUSIC_ICON_X=400;
	public static final int MUSIC_ICON_Y=20;
	
	//Pause Menu offset
	public static final int ICON_PADDING = 30;
	public static final String BUY_LINK="https://play.google.com/store/apps/details?id=com.example.quizapp.pro";

			//Chapter page
	public static final int CONCEPT_H_X=100;
	public static final int CONCEPT_H_Y=40;
	public static final String CONCEPT_HEADING="Concept:";
	public static final String CONCEPT_TEXT="Jordan Ellis";
	
	public static final int CONCEPT_T_X=100;
	public static final int CONCEPT_T_Y=56;
	
	public static final int PROG_H_X=100;
	public static final int PROG_H_Y=80;
	public static final String PROG_HEADING="Programmer:";
	public static final String PROG_TEXT="Casey Brooks";
	
	public static final int PROG_T_X=100;
	public static final int PROG_T_Y=96;
	
	public static final int DESIGN_H_X=100;
	public static final int DESIGN_H_Y=120;
	public static final String DESIGN_HEADING="Design:";
	public static final String DESIGN_TEXT1="Jordan Ellis\nCasey Brooks";
	
	public static final int DESIGN_T_X=100;
	public static final int DESIGN_T_Y=136;
	
	public static final int SOUND_H_X=100;
	public static final int SOUND_H_Y=180;
	public static final String SOUND_HEADING="Sound & Music: ";
	public static final String SOUND_TEXT="Public domain Sounds in\n * www.Soundbible.com *\n * www.Soundjay.com *";
	
	public static final int SOUND_T_X=100;
	public static final int SOUND_T_Y=196;
	
	//credits page
	public static final int CREDIT_X=80;
	public static final int CREDIT_Y=220;
	public static final int CREDIT_HEADINGS_COUNT=4;
	public static final int CREDIT_FONTSIZE=16;
	public static final int CREDIT_PADDING=2;

			
			//other painting
	public static Vector2 InvertedCoord;

	public static int SCORE_STARY=0;
	public static int SCORE_UNLOCKY=0;
	
	public static int SCORE_UNLOCK_OFFSETY=30;
	public static int NEST_BACK_OFFSET=0;
	
	
	public static int ANSWER_NEXT_OFFSETX=15;
	public static int ANSWER_BITMAP_WIDTH=105;
	public static int ANSWER_NEXT_DRAW_OFFSETX=15;//for scrolling both
	
	
	/**
	 * Virtual screen size that the layout constants use; the VIRTUAL_CENTER values derive from it
	 * as 240 and 160.
	 */
	static int srcWidth=480;
 	static int srcHeight=320;
 	public static int VIRTUAL_CENTER_X=srcWidth/2;
 	public static int VIRTUAL_CENTER_Y=srcHeight/2;
 	
 	static int destWidth;
	static int destHeight;
	static float srcAspectRatio;
	static float destAspectRatio;
	public static float scaleFactor;
	public static float invScaleFactor;
	public static Matrix scaleMatrix;
	static boolean useMatrix;
	public static int scaledFontSize;
	static int fontSize=11;
	static float invertForTouch;//inverse of the scale computed in Init, used for touch input
	static Random random;
	/**
	 * Picks the scale that fits the virtual screen inside dw by dh without distortion, using
	 * whichever of the height or width ratio is the limit.
	 */
	public static void Init(int dw,int dh)
	{
		destWidth=dw;
		destHeight=dh;
		srcAspectRatio=(float)srcWidth/(float)srcHeight;
		destAspectRatio=(float)destWidth/(float)destHeight;
		// Example: 800x480 has ratio 1.67, above 1.5, so height limits and
		// scaleFactor=480/320=1.5; 800x600 has ratio 1.33, so scaleFactor=800/480=1.67; 960x640
		// matches and gives 2.
		if(destAspectRatio>srcAspectRatio)//black bars at sides
			scaleFactor=(float)destHeight/srcHeight;
		else if(destAspectRatio<srcAspectRatio)
			scaleFactor=(float)destWidth/srcWidth;
		else if(destWidth!=srcWidth)
			scaleFactor=(float)destWidth/srcWidth;
		else 
			scaleFactor=1;
		
		// The matrix keeps the computed scale, so drawing through it stays scaled after
		// scaleFactor is set back to 1 below.
		scaleMatrix=new Matrix();
		scaleMatrix.reset();
		scaleMatrix.postScale(scaleFactor, scaleFactor);
		invScaleFactor=1.0f/scaleFactor;
		// invertForTouch is taken before that reset, so InvertTouchCoord still divides by the real
		// scale: with 1.5, a touch at 300,150 maps to 200,100.
		invertForTouch= 1.0f/scaleFactor;
		InvertedCoord=new Vector2();
		
	
		
		// With useMatrix true the Convert and Invert helpers pass values through unchanged, and
		// scaleFactor and invScaleFactor become 1.
		useMatrix=true;
		scaledFontSize=(int)((float)fontSize);
		Utility.FRAME_DELAY= Utility.FAST_DELAY;
		scaleFactor=1;
		invScaleFactor=1;
 		// These come last; the GetRandom helpers throw until InitRandom has created the generator.
 		InitAnimations();
 		InitRandom();
	}
	private static void InitRandom()
	{
		random=new Random();
	}
	static void InitAnimations()
	{
		// Four steps over three frames, lasting 800, 150, 150 and 150, so one blink cycle takes
		// 1250.
		EYEANIM = new AnimationProperty[4];
	   	EYEANIM[Settings.EYE_OPEN] = new AnimationProperty(0,Settings.EYE_OPEN_TIME);
	   	EYEANIM[Settings.EYE_HALFOPEN]= new AnimationProperty(1,Settings.EYE_HALFOPEN_TIME);
	   	EYEANIM[Settings.EYE_CLOSE] = new AnimationProperty(2,Settings.EYE_CLOSE_TIME);
	   	EYEANIM[Settings.EYE_HALFOPEN2] = new AnimationProperty(1,Settings.EYE_HALFOPEN_TIME);
	}
	/**
	 * max must be positive; the result runs from 0 to max-1.
	 */
	public static int GetRandomInt(int max){return random.nextInt(max);}
	/**
	 * The remainder keeps the sign of nextLong, so the result ranges from -(max-1) to max-1.
	 */
	public static long GetRandomLong(long max){return(random.nextLong()%max);}
	public static int GetSrcWidth()
	{return srcWidth;
	}
	public static int GetSrcHeight()
	{return srcHeight;
	}
	public static int GetDestWidth()
	{
		return destWidth;}
	public static int GetDestHeight(){
		return destHeight;}
	
	/**
	 * Scales a virtual-screen value to device pixels only when useMatrix is false; after Init it
	 * returns the value as is.
	 */
	public static int ConvertInt(int value)
	{
		if(!useMatrix)
			return (int)((float)value*scaleFactor);
		return value;
	}
	public static float ConvertFloat(float value)
	{
		if(!useMatrix)
			return value*scaleFactor;
		return value;
	}
	public static int InvertInt(int value)
	{
		if(!useMatrix)
			return (int)((float)value*invScaleFactor);
		return value;
	}
	public static float InvertFloat(float value)
	{
		if(!useMatrix)
			return value*invScaleFactor;
		return value;
	}
	public static float GetDestAspectRatio()
	{return destAspectRatio;}
	public static float GetSrcAspectRatio(){return srcAspectRatio;}
	/**
	 * Returns the one shared InvertedCoord, so each call overwrites the vector an earlier caller
	 * holds; the third component is 0.
	 */
	public static Vector2 InvertTouchCoord(int x,int y)
	{
		 InvertedCoord.setVector(x*invertForTouch,y*invertForTouch,0);
		 return InvertedCoord;
	}
	/**
	 * Uses invScaleFactor, which Init leaves at 1, so unlike InvertTouchCoord it returns coord
	 * unchanged after Init.
	 */
	public static int InvertTouch(int coord)
	{
		float temp=coord*invScaleFactor;
		return (int)temp;
	}
	public static Boolean isScalingAllowed()
	{
		return !useMatrix;
	}
	/**
	 * min is applied last, so when min exceeds max the result is min.
	 */
	public static int Clamp(int val, int min, int max)// clamps value between two extremes
	{
		if(val>max)
			val=max;
		if(val<min)
			val=min;
		return val;
	}
	/**
	 * Division rounded up for positive values: 7 over 2 gives 3, then 4 since the remainder 1 is
	 * positive; -7 over 2 keeps the truncated -3.
	 */
	public static int Ceiling(int num, int denom) {
		int val=num/denom;
		if(num%denom>0)
			val++;
		return val;
	}
	/**
	 * Uniform in [f1, f2) when f1 is below f2; with f2 below f1 it falls in (f2, f1].
	 */
	public static float GetRandomFloat(float f1, float f2) {//to get one float between them
		return (((random.nextFloat() *(f2-f1))+f1));
	}

	}
