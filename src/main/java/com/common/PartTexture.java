/*
 * Draws a cropped part of a Texture's bitmap: srcRect picks the visible fraction from the top-left
 * corner, and dstRect places it on screen at the same pixel size.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PartTexture extends Texture {

	public Rect srcRect = new Rect();
	public Rect dstRect;

	public PartTexture(Bitmap b, int x, int y) {
		super(b, x, y);
		srcRect = new Rect(0, 0, width, height);
		dstRect = new Rect(x, y, x+srcRect.width(), y+srcRect.height());
	}

	public void SetXY(int x, int y)	{
		if(isCentered) {
			dstRect.left = x-width/2;
			dstRect.top = y-height/2;
		}
		else {
			dstRect.left = x;
			dstRect.top = y;			
		}
		// Right and bottom come from srcRect's size, so a crop set by SetWidth or SetHeight
		// survives a move.
		dstRect.right = dstRect.left+srcRect.width();
		dstRect.bottom = dstRect.top+srcRect.height();
	}

	public void SetHeight(int percent) {
		// The crop is cut from the top edge, not scaled, e.g. height 80 at 25 percent makes both
		// rects 20 tall.
		percent = Settings.Clamp(percent, 0, 100);
		srcRect.bottom = srcRect.top+height*percent/100;		
		dstRect.bottom = dstRect.top+height*percent/100;
	}

	public void SetWidth(int percent) {
		percent = Settings.Clamp(percent, 0, 100);
		srcRect.right = srcRect.left+width*percent/100;		
		dstRect.right = dstRect.left+width*percent/100;
	}
	
	public void Draw(Canvas canvas, Paint p) {
		if(IsDrawn)
			canvas.drawBitmap(bitmap, srcRect, dstRect, p);
	}
}
