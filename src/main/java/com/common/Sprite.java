/*
 * A positioned image that draws texture pool entry texIndex at x,y; the default texIndex of -1, or
 * draw set false, skips drawing.
 */
package com.common;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Sprite
{
		public float x,y;
		public int texIndex;
		public boolean draw;
		public Sprite()
		{
			draw=true;
			x=0;
			y=0;
			texIndex=-1;
		}
		public Sprite(float xx,float yy,int tex)
		{
			draw=true;
			x=xx;
			y=yy;
			texIndex=tex;
		}
		public void Draw(Canvas canvas,Paint paint)
		{
			if(texIndex!=-1 && draw)
			{
				canvas.drawBitmap(TexturePool.textures[texIndex],x,y,paint);
			}
		}
}
