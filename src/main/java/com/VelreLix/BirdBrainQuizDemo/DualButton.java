/*
 * Adds a second texture at the same position, drawn instead of the normal one while IsClicked is
 * true. Padding, centering and recycling are applied to both textures so they stay aligned. Click
 * testing still uses only the base texture.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.Texture;

public class DualButton extends Button
{
	public Texture clickedTexture;
	public boolean IsClicked;
	
	public DualButton(Bitmap bmp,Bitmap clickedBitmap, int x, int y) 
	{
		super(bmp, x, y);
		clickedTexture=new Texture(clickedBitmap, x, y);
		IsClicked=false;
	}
	
	public void SetPadding(int pad)
	{
		clickedTexture.Padding=pad;
		this.texture.Padding=pad;
	}
	
	public void SetCentered(Boolean i)
	{
		clickedTexture.isCentered=i;
		this.texture.isCentered=i;
	}

	public void Draw(Canvas canvas,Paint paint)
	{
		if(IsClicked)
		{
			clickedTexture.Draw(canvas, paint);
		}
		else
		{
			this.texture.Draw(canvas, paint);
		}
	}
	
	public void Recycle()
	{
		super.Recycle();
		clickedTexture.Recycle();
	}
}
