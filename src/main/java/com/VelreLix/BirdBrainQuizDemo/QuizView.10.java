package com.VelreLix.BirdBrainQuizDemo;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.Settings;
import com.common.TexturePool;

/**
 * Drawing surface for the quiz. Nest, rest and camera positions come from XML resources keyed by
 * question number; text is laid out with per-character widths from charOffset.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback
{
	public	int		birdLandingX;
	public	int birdJumpY;
	
	int 	newBirdPos;
	int 	newBirdPosY;
	
	long	medalTransitionTimer;
	boolean	showMedalTransition;

	/**
	 * Width reduction per character code, for codes 0 to 127 only. Wider codes are measured at the
	 * full font size with no reduction. Shared by every instance.
	 */
	public static final	int	charOffset[]		= new int[128];

	public	int	nestX1, nestX2, nestX3, nestX4;
	public	int	nestY1, nestY2, nestY3, nestY4;
	public	int	nestWidth;
	
	int		nestShineX, nestShineY;
	public	int		currentBirdTargetAngle;
	public	Animation	birdAnimation;
	public	Animation	EyeAnimation;
	public	Context	mContext;

	/**
	 * Acts only while birdState is 1 and moves it to 2, so repeated taps during a jump are
	 * ignored. Targets 1 to 4 pick that nest; 0 picks the nest whose span holds the bird's x. The
	 * spans expect nestX1 < nestX2 < nestX3 < nestX4.
	 */
	public void BirdJump(int jumpTarget)	// jumpTarget 0 lands in the nest under the bird's current x
	{
		if ( birdState == 1 )
		{
			birdState				= 2;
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
			float noOfSteps = (float)(jumpY-birdAnimation.y) / (float)birdAnimation.vy;
			birdAnimation.vx = (float)((float)(birdLandingX-birdAnimation.x) / noOfSteps);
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
		int xCorrection = -(int)Settings.InvertFloat((TexturePool.textures[12].getWidth()/2)+(TexturePool.textures[7].getWidth()/2));
		int yCorrection = (int)Settings.InvertFloat((TexturePool.textures[7].getHeight()/2));
		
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
	
	public	int		screenW;
	
	public	int	birdRestX1, birdRestX2, birdRestX3, birdRestX4;
	public	int	birdRestY1, birdRestY2, birdRestY3, birdRestY4;
	
	public	int	birdBeforeTiltX;
	public	int	birdBeforeTiltY;
	public	int	birdFullTiltX;
	public	int birdFullTiltY;
	public	int	birdBeforeUntiltX;
	public	int	birdBeforeUntiltY;
	public	int	birdFullUntiltX;
	public	int birdFullUntiltY;
	
	public	int	rleafCounter;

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
			xPos = startx + (int)(answerWidth/3);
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
	
	public	int	birdState;
	int		medalState;
	boolean	medalShow;

	public	int leafCounter;

	public	int jumpedAnswer;
	public	int correctAnswer;
	
	public	int currentQuestion;
	
	public	float	fCameraX, fCameraY;
	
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
				
				if(ques>currentQuestion)
				{
					break;
				}
				
				// Skips ahead to the field currentQuestion. The reads below match the parameter,
				// so values are picked only when both name the same question.
				while(xpp.getEventType()!=xpp.END_DOCUMENT && ques != currentQuestion)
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
	 * Loads the rest point of nest pos (1 to 4) for the current question into newBirdPos and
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
					
					while(xpp.getEventType()!=xpp.END_DOCUMENT && ques != currentQuestion)
					{
						if(xpp.getName().equals("question"))
						{
							ques = (xpp.getAttributeIntValue(0, 0));
						}
						
						xpp.next();
					}
					
					// read the position of question required
					if ( ques == currentQuestion )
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
}
