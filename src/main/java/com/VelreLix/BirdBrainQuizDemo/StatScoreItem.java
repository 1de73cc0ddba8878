/*
 * One row in a scrolling statistics list: a background panel with a quiz title, a best score, five
 * star slots and an optional medal count. The caller first places the row with SetBackPosition,
 * which lays out every child position as an offset from the panel's top-left corner. It then fills
 * the row with SetProps and calls Draw each frame with the camera's vertical offset. Destroy drops
 * the bitmap references.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.Settings;
import com.common.Vector2;

public class StatScoreItem 
{
	
	public Bitmap back,star_outline,star_full,star_half,medal;
	public Vector2 backPosition, star_outlinePosition, medalPosition, titleStrPos, scoreStrPos, medalStrPos;
	
	public String titleStr, scoreStr, medalStr;
	public int starFullCount, starHalfCount,starDX,medalCount, fullMedalCount;
	
	/**
	 * Constructor
	 * @param backPos background bitmap
	 * @param star_0 star outline bitmap
	 * @param star_1 full star bitmap
	 * @param star_2 half star bitmap
	 * @param medalPos medal bitmap
	 */
	public StatScoreItem(Bitmap backPos,Bitmap star_0, Bitmap star_1, Bitmap star_2, Bitmap medalPos)
	{
		back = backPos;
		star_outline = star_0;
		star_full = star_1;
		star_half = star_2;
		medal = medalPos;
		starDX = 25;// difference between two stars
	
	}
	public void SetBackPosition(int count)
	{
		// Rows stack 75 units apart starting at y=5, which matches the panel height used in Draw,
		// so row 2 sits at y=155.
		SetBackPosition(0,(5 + count * 75));
	}
	/**
	 * Draw reads every position created here, so this must be called before the first Draw.
	 */
	public void SetBackPosition(int x, int y)
	{
		backPosition = new Vector2(x,y);
		star_outlinePosition = new Vector2();
		star_outlinePosition.setVector(backPosition.x  + 200, backPosition.y + 60,0);
		
		medalPosition= new Vector2();
		medalPosition.setVector(backPosition.x + 350, backPosition.y + 58,0);
		
		medalStrPos = new Vector2();
		medalStrPos.setVector(backPosition.x + 400, backPosition.y + 85,0);
		
		scoreStrPos = new Vector2();
		scoreStrPos.setVector(backPosition.x + 100, backPosition.y + 85,0);
		
		titleStrPos = new Vector2();
		titleStrPos.setVector(backPosition.x + 150, backPosition.y + 62,0);
	}
	public void SetProps(int score,long bestTime, String name,int medalPropScore,int noOfquizes)
	{
		// score counts half stars, so 7 gives 3 full stars and 1 half star.
		starFullCount = score / 2;
		starHalfCount = score % 2;
		medalCount =  medalPropScore;
		fullMedalCount = noOfquizes;
		// For example, 3 medals over 8 quizzes shows "3/8".
		medalStr = medalCount + "/" + noOfquizes; 
		titleStr = name;
		scoreStr = "Best Score: " + bestTime;
	}
	
	public void Draw(float cameraY,float yRange,Canvas canvas,Paint paint,Paint textPaint)
	{
		int myH = 75; // height of the panel
		// The cull test works in scaled pixels. With scaleFactor 2, a row at y=155 and cameraY 100
		// gives actualPosY 210. The row is skipped when that is past yRange, or when its bottom
		// edge (210+150) is above 0.
		float actualPosY = backPosition.y*Settings.scaleFactor - cameraY;//scaled actualY to check for render range bound
		if(actualPosY>yRange || actualPosY+(myH*Settings.scaleFactor)<0){
			return;//skip render
		}else{
			
		
		canvas.drawBitmap(back, backPosition.x, backPosition.y- cameraY, paint);
		canvas.drawText(titleStr, titleStrPos.x, titleStrPos.y- cameraY, textPaint);
		canvas.drawText(scoreStr, scoreStrPos.x, scoreStrPos.y- cameraY, textPaint);
		// All five slots are drawn every time: slots below starFullCount get a full star and the
		// rest an outline. An owed half star is drawn over the outline in the first empty slot, so
		// 3 full plus 1 half puts the half in slot 3. With five full stars no slot is left for the
		// half.
		for (int i = 0; i < 5; i++)
		{
			if (i >= starFullCount)
				canvas.drawBitmap(star_outline, star_outlinePosition.x + starDX * i,
						star_outlinePosition.y- cameraY, paint);
			else
				canvas.drawBitmap(star_full, star_outlinePosition.x + starDX * i,
						star_outlinePosition.y- cameraY, paint);
			if (starHalfCount > 0 && i == starFullCount)
				canvas.drawBitmap(star_half, star_outlinePosition.x + starDX * i,
						star_outlinePosition.y- cameraY, paint);
		}

		// The medal and its count appear only when SetProps was given a positive number of
		// quizzes.
		if (fullMedalCount > 0)
		{
			canvas.drawBitmap(medal, medalPosition.x,
					medalPosition.y- cameraY, paint);
			canvas.drawText(medalStr, medalStrPos.x,
					medalStrPos.y- cameraY, textPaint);
		}
		
		}//end-else
	}
	
	public void Destroy()
	{
		// Only the references are cleared here and the bitmaps are not recycled, so freeing them
		// is left to the code that supplied them.
		back = null;
		star_outline = null;
		star_full = null;
		star_half = null;
		medal = null;
	}
}
