/*
 * Wraps one Texture as an always-drawn button, forwarding padding, centering, drawing, hit testing
 * and recycling to it, so the constructor's bitmap is its only image.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.Texture;

public class Button 
{
	Texture texture;
	
	public Button(Bitmap bmp,int x,int y)
	{
		texture=new Texture(bmp, x, y);
		texture.IsDrawn=true;
	}
	
	public void SetPadding(int pad)
	{
		texture.Padding=pad;
	}
	
	public void Draw(Canvas canvas, Paint paint)
	{
		texture.Draw(canvas, paint);
	}
	
	public Boolean CheckClick(int x, int y)
	{
		return texture.CheckClick(x, y);
	}
	
	public void SetCentered(Boolean i)
	{
		texture.isCentered=i;
	}
	
	public void Recycle()
	{
		texture.Recycle();
	}
}
