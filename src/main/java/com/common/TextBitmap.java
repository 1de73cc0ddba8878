/*
 * Pairs a background bitmap with an ARGB_4444 bitmap that text is drawn into, and draws both.
 * SetPosition stores a base position that Update offsets by a scroll amount each frame, while the
 * background stays where SetBackPosition put it.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TextBitmap 
 { //for holding, positioning, drawing on text bitmaps
	public Bitmap bitmap;
	public Bitmap back;
	public Canvas canvas;
	public boolean isDrawn;
	float boundHeight;
	float boundWidth;
	float currentPosX;
	float currentPosY;
	
	float posX;
	float posY;
	float backX;
	float backY;
	
	int bmpHeight;
	int bmpWidth;
	public TextBitmap(Bitmap bmp,int width,int height)
	{
		back=bmp;
		bitmap=Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
		bmpHeight = bitmap.getHeight();
		bmpWidth = bitmap.getWidth();
		canvas=new Canvas(bitmap);
		isDrawn=true;
	}
	public void SetBounds(int boundW,int boundH)//to check if offscreen
	{
		boundWidth=boundW;
		boundHeight=boundH;
	}
	public void SetString(String str,Paint paint,int width,int height,Boolean addSelf)
	{
		// Without addSelf the new text is drawn over the old; with it a blank bitmap of the first
		// size replaces the old one.
		if(addSelf)//start from a fresh, empty bitmap
			bitmap= Bitmap.createBitmap(bmpWidth , bmpHeight, Bitmap.Config.ARGB_4444);
		canvas.setBitmap(bitmap);
		canvas.drawText(str, width,height, paint);
	}
	public void SetBackPosition(float x,float y)
	{
		backX=x;
		backY=y;
	}
	public void SetPosition(float x,float y,float cx,float cy)
	{
		posX=x+cx;//absolute position or position relative to screen
		posY=y+cy;
		
		currentPosX=x;
		currentPosY=y;
	}
	public void Draw(Canvas canvas,Paint paint)
	{
		if(isDrawn)
		{
			canvas.drawBitmap(back, Settings.ConvertFloat(backX), Settings.ConvertFloat(backY), paint);
			canvas.drawBitmap(bitmap,Settings.ConvertFloat(currentPosX) ,Settings.ConvertFloat(currentPosY) , paint);
		}
	}
	public int Update(long dt,float cx,float cy)
	{
		 currentPosY=posY-cy;
         currentPosX=posX-cx;
         // Returns -2 when below boundHeight, 2 when more than the bitmap's height above the top,
         // else 0; height 40 and y=-50 give 2.
         return currentPosY>boundHeight?-2:(currentPosY<-(bmpHeight)?2:0);
	}
  }
