/*
 * A bitmap with a position that draws itself and tests touches against its rectangle, with X,Y as
 * the top-left corner or, when isCentered, as the centre.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Texture 
{
	public Bitmap bitmap;
	public float X;
	public float Y;
	public Boolean IsDrawn;
	public int Padding;
	public Boolean isCentered;
	int width,height;
	
	public Texture(Bitmap bmp,int x,int y)
	{
		bitmap=bmp;
		X=x;
		Y=y;
		width=bmp.getWidth();
		height=bmp.getHeight();
		IsDrawn=true;
		Padding=0;
		isCentered=false;
	}
	public void Draw(Canvas canvas,Paint paint)
	{
		if(IsDrawn)
			if(isCentered)
				canvas.drawBitmap(bitmap,Settings.ConvertFloat(X)-width/2,Settings.ConvertFloat(Y)-height/2,paint);
			else
				canvas.drawBitmap(bitmap,Settings.ConvertFloat(X),Settings.ConvertFloat(Y),paint);
	}
	public Boolean CheckClick(int touchX,int touchY) {
		boolean value=false;
		if(!IsDrawn)
			return value;
		if(isCentered)
		{
			// Bounds are exclusive and Padding is split around the centre: width 40 and Padding 10
			// at X=100 accept touchX from 76 to 124.
			if(touchX > (X-width/2-Padding/2) && touchX < (X+width/2+Padding/2) && touchY > (Y-height/2-Padding/2) && touchY < (Y+height/2+Padding/2))//exclusive
				value=true;
		}
		else if(touchX > X && touchX < X+width+Padding && touchY > Y && touchY < Y+height+Padding)//exclusive
			value=true;
		return value;
	}
	public void SetXY(float x,float y)
	{
		X=(int)x;
		Y=(int)y;
	}
	public void Recycle()
	{
		if(!bitmap.isRecycled())
			bitmap.recycle();
	}
	
}
