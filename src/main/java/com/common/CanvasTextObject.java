/*
 * Draws a string that may span several lines on a Canvas, splitting it at newlines and placing
 * each line Padding pixels below the previous one, either from (X, Y) or centred on it.
 */
package com.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CanvasTextObject
{
	public Boolean IsCentered;
	public Boolean IsDrawn;
	
	public int X, Y, Padding;

	String[] text;		
	Paint fontPaint;	
	Rect bound;
	
	public CanvasTextObject(String txt, int x, int y, Paint p)
	{
		text = txt.split("\n");
		
		fontPaint = p;
		
		bound = new Rect();
		// Only the first line is measured; SetText does not re-measure, so centring and Padding
		// keep using the first text's size.
		fontPaint.getTextBounds(text[0], 0, text[0].length(), bound);
		
		X = x;
		Y = y;
		
		IsCentered = false;
		IsDrawn = true;
		
		// Line spacing is the first line's height plus 2, e.g. text 20 px high gives 22 px between
		// baselines.
		Padding = bound.height()+2;
	}
	
	public void SetColor(int c){
		fontPaint.setColor(c);
	}
	
	
	public void SetText(String txt){
		text = txt.split("\n");		
	}
	public void Draw(Canvas c)
	{
		if(IsDrawn){
			if(IsCentered){
				
				for(int i = 0; i < text.length; i++){
					c.drawText(text[i], X-bound.width()/2, Y-bound.height()/2 +Padding*i, fontPaint);	
				}				
			}
			else{
				for(int i = 0; i < text.length; i++){
					c.drawText(text[i], X, Y+Padding*i, fontPaint);	
				}
			}			
		}
	}	
}
