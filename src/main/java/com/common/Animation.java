package com.common;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Sprite whose frames are indexes into TexturePool.textures. Each Update moves x,y by velocity and
 * acceleration. While mat is non-null, Draw uses the matrix, which rotates the image by
 * rotateDegree about (x,y).
 */
public class Animation {
	public float x, y, px, py;
	public float vx = 0, vy = 0;
	public float ax = 0, ay = 0;
	public char[] frames;
	public char[] animFrames;
	public int[] offsetX;
	public int currentFrame = 0;
	public long frameTime, frameTicker;
	public boolean animate = false;
	public int animationCount = 0;
	public int rotateDegree = 0;
	public int fixOffsetX = 0;
	public boolean isDrawn;
	
	//Rotate a sprite using Matrix
	public Matrix mat;
	
	
	public Animation(float x, float y, long frameTime) {
		this.x = x;
		this.y = y;
		this.frameTime = frameTime;
		animationCount = 0;
		mat = null;
		isDrawn = true;
	}
	
	/**
	 * Creating the matrix switches Draw to the rotated path. The top-left corner is (x,y) minus
	 * half the current frame's size. For example, a 64x32 frame at (100,50) gives px=68 and py=34.
	 */
	public void SetWillRotate(){
		mat = new Matrix();
		//Find top,left coordinates of bitmap
		//Then translate bitmap
		//Then rotate at point (x,y) with rotate degree
		//Top-left coordinate x=> px 		
		px = x - TexturePool.textures[frames[currentFrame]].getWidth()/2;
		//Top-left coordinate y=> py 		
		py = y - TexturePool.textures[frames[currentFrame]].getHeight()/2;
		//Translate Bitmap			
		mat.setTranslate(px, py);
		//Rotate at point (x,y)
		mat.postRotate(rotateDegree,x,y);
	}
	
	public void Draw(Canvas c, Paint p) {
		if(isDrawn)
		{
			if (mat != null) {
				c.drawBitmap(TexturePool.textures[frames[currentFrame]], mat, p);	
			}
			else
			{					
				c.drawBitmap(TexturePool.textures[frames[currentFrame]],Settings.ConvertFloat(x),
						Settings.ConvertFloat(y), p);
			}
		}
		
	}
	
	public void SetPosition(float x, float y)	{
		this.x = x;
		this.y = y;

		// The matrix is rebuilt with reset() first, because postTranslate and postRotate compose
		// onto whatever the matrix already holds. Without the reset, every call would stack on the
		// previous transform.
		if (mat != null) {				
			//Find top,left coordinates of bitmap
			//Then translate bitmap
			//Then rotate at point (x,y) with rotate degree
			
			//Top-left coordinate x=> px, we use CURRENT FRAME
			int currentWidth = 0;
			px = this.x - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getWidth()/2);
			//Top-left coordinate y=> py, we use CURRENT FRAME 		
			py = this.y - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getHeight()/2);
			//Reset Matrix
			mat.reset();
			//Translate Bitmap			
			mat.postTranslate(Settings.scaleFactor*(px+currentWidth), Settings.scaleFactor*py);
			//Rotate at point (x,y)
			mat.postRotate(rotateDegree,Settings.scaleFactor*(currentWidth+x),Settings.scaleFactor*y);
		}
	}
	
	
	public void SetCenterPosition(float x, float y)	{
		this.x = x;
		this.y = y;

		if (mat != null) {				
			//Find top,left coordinates of bitmap
			//Then translate bitmap
			//Then rotate at point (x,y) with rotate degree
			
			//Top-left coordinate x=> px, we use CURRENT FRAME
			int currentWidth = 0;
			// setTranslate replaces the whole matrix, so no reset() is needed before it here.
			px = this.x - Settings.InvertFloat(TexturePool.textures[frames[currentFrame]].getWidth()/2);
			//Top-left coordinate y=> py, we use CURRENT FRAME 		
			py = this.y - Settings.InvertFloat(TexturePool.textures[frames[currentFrame]].getHeight()/2);
			//Translate Bitmap			
			mat.setTranslate(Settings.ConvertFloat(px+currentWidth), Settings.ConvertFloat(py));
			//Rotate at point (x,y)
			mat.postRotate(rotateDegree,Settings.ConvertFloat(currentWidth+x),Settings.ConvertFloat(y));
		}
	}
	
	/**
	 * This uses integer division, so an odd width rounds down: 65 gives 32.
	 */
	public float GetCurrentFrameHalfWidth()	{
		return TexturePool.textures[frames[currentFrame]].getWidth()/2;
	}
	
	public float GetCurrentFrameHalfHeight()	{
		return TexturePool.textures[frames[currentFrame]].getHeight()/2;
	}
	
	/**
	 * Velocity is updated before position, so this step's acceleration already moves the sprite.
	 * frameTicker accumulates even while animate is false.
	 */
	public void Update(long dt) {
		vx += ax*dt;
		vy += ay*dt;
		x += vx*dt;
		y += vy*dt;
		frameTicker += dt;
		if(animate) {
			// At most one frame advances per call. Subtracting frameTime keeps the overshoot: a
			// frameTime of 100 and a ticker of 130 leaves 30 toward the next frame.
			if(frameTicker > frameTime) {
				currentFrame++;	
				frameTicker -= frameTime;
			}
			// Without animFrames, the loop wraps after the last entry of frames. With animFrames,
			// a (char)-1 at the current index ends the loop. animationCount counts completed loops.
			if(animFrames == null) {
				if(currentFrame > frames.length-1) {
					currentFrame = 0;
					animationCount++;
				}
			} else {
				if(animFrames[currentFrame] == (char)-1) {
					currentFrame = 0;
					animationCount++;
				}
			}
		}
		

		

		// The matrix is rebuilt every update so that rotation follows both movement and frame
		// changes.
		if (mat != null) {				
			//Find top,left coordinates of bitmap
			//Then translate bitmap
			//Then rotate at point (x,y) with rotate degree
			
			//Top-left coordinate x=> px, we use CURRENT FRAME
			float currentWidth = 0;
			px = x - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getWidth()/2);
			//Top-left coordinate y=> py, we use CURRENT FRAME 		
			py = y - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getHeight()/2);
			//Reset Matrix
			mat.reset();
			//Translate Bitmap	
			mat.postTranslate(Settings.scaleFactor*(px+currentWidth), Settings.scaleFactor*py);
			
			//Rotate at point (x,y)
			mat.postRotate(rotateDegree,Settings.scaleFactor*(x+currentWidth/2),Settings.scaleFactor*y);
		}
	}
	
		
	/**
	 * A frame that is not below frames.length is ignored. The matrix is still rebuilt either
	 * way.
	 */
	public void SetFrame(int frame)	{
		if(frame < frames.length) {
			currentFrame = frame;
		}				
		
		if (mat != null) {
			//Find top,left coordinates of bitmap
			//Then translate bitmap
			//Then rotate at point (x,y) with rotate degree
			
			//Top-left coordinate x=> px, we use CURRENT FRAME
			int currentWidth = 0;
			px = x - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getWidth()/2);
			//Top-left coordinate y=> py, we use CURRENT FRAME 		
			py = y - Settings.invScaleFactor*(TexturePool.textures[frames[currentFrame]].getHeight()/2);
			//Reset Matrix
			mat.reset();
			//Translate Bitmap
			mat.postTranslate(Settings.scaleFactor*(px+currentWidth), Settings.scaleFactor*py);
			//Rotate at point (x,y)
			mat.postRotate(rotateDegree,Settings.scaleFactor*(x+currentWidth),Settings.scaleFactor*y);
		}
	}

}
