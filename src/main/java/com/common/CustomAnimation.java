/*
 * Plays a sprite-sheet animation as an Entity: the sheet is cut into frameWidth by frameHeight
 * cells numbered left to right then top to bottom, and the current cell is drawn into a
 * display-sized rectangle centred on (x, y). Update moves the entity from its velocity and
 * acceleration, recentres destRect, and once every framePeriod advances either through all cells
 * or through the order set by setAnimationFrames. calcFrame turns the chosen index into srcRect.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CustomAnimation extends Entity {
	public int totalFrames, currentFrame, spriteHeight, spriteWidth, 
				frameHeight, frameWidth, animFrameCounter, animationCounter;
	public long framePeriod, frameTicker;
	public int[] animFrames; 
	public boolean animate, alive, orderFrames;
	public int animCounterLimit = 0;
	
	public Rect srcRect, destRect;
	public Bitmap bitmap;
	
	/**
	 * This constructor leaves bitmap, srcRect and destRect null, so Update and Draw need them set
	 * first.
	 */
	public CustomAnimation() {
		totalFrames = currentFrame = frameHeight = frameWidth = 0;
		framePeriod = 0;
		x = y = 0;
		spriteHeight = spriteWidth = 0;
		frameTicker = 0;
		animate = false; 
		alive = true;
		orderFrames = false;
		animFrameCounter = animationCounter = 0;
		w = h = 0;
	}
	
	public CustomAnimation(Bitmap bitmap, float x, float y, int frameWidth, int frameHeight, int displayWidth, int displayHeight, long framePeriod) {
		this.bitmap = bitmap;
		this.x =x;
		this.y = y;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.currentFrame = 0;
		
		srcRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
		
		w = displayWidth;
		h = displayHeight;
		destRect = new Rect((int)x-w/2, (int)y-h/2, (int)x+w/2, (int)y+h/2);
		
		// Counts whole cells only, e.g. a 256x128 sheet with 64x64 frames gives 4 x 2 = 8 frames.
		totalFrames = (bitmap.getWidth()/frameWidth) * (bitmap.getHeight()/frameHeight);
		this.framePeriod = framePeriod;
		frameTicker = 0;
		animate = false;
		alive = true;
		orderFrames = false;
		animFrameCounter = 0;
		animationCounter = 0;
	}
	
	public void setAnimationFrames(int[] frames) {
		animFrames = frames;
		orderFrames = true;
	}
	
	public void Update(long dt) {
		vx += ax*dt;
		vy += ay*dt;
		x += vx*dt;
		y += vy*dt;
		MoveTo((int)x, (int)y);
		
		if(animate) {
			frameTicker += dt;
			if(frameTicker > framePeriod) {
				// The ticker is zeroed rather than reduced by framePeriod, so leftover time is
				// dropped and at most one frame advances per Update.
				frameTicker = 0;
				if(!orderFrames) {
					currentFrame++;
					if(currentFrame == totalFrames) {
						animationCounter++;
						currentFrame = 0;
						// With animCounterLimit 2 the animation stops once the counter reaches 3,
						// resting on frame 0; a limit of 0 loops forever.
						if(animCounterLimit > 0 && animationCounter > animCounterLimit)
							animate = false;
					}
				} else {
					animFrameCounter++;
					if(animFrameCounter == animFrames.length) {
						animFrameCounter = 0;
						animationCounter++;
						if(animCounterLimit > 0 && animationCounter > animCounterLimit)
							animate = false;
					} 
					// In ordered mode the entries of animFrames are cell indices; after a wrap
					// this is animFrames[0].
					currentFrame = animFrames[animFrameCounter];
				}
				calcFrame(currentFrame);
			}
		}
	}
	
	public void calcFrame(int frame) {
		currentFrame = frame;
		// frameCycle is the number of cells per row, e.g. frame 5 with 4 cells per row is column
		// 1, row 1, so left = frameWidth and top = frameHeight.
		int frameCycle = (int)Math.floor(bitmap.getWidth()/frameWidth);
		srcRect.left = ((currentFrame%frameCycle)*frameWidth);
		srcRect.top = (currentFrame/frameCycle)*frameHeight;
		srcRect.right = srcRect.left+frameWidth;
		srcRect.bottom = srcRect.top+frameHeight;
	}

	public void Move(int dx, int dy) {
		destRect.left += dx;
		destRect.top += dy;
		destRect.right = destRect.left+w;
		destRect.bottom = destRect.top+h;
	}
	
	public void MoveTo(int x, int y) {
		destRect.left = x-w/2;
		destRect.top = y-h/2;
		destRect.right = destRect.left+w;
		destRect.bottom = destRect.top+h;
	}
	
	public void Draw(Canvas canvas, Paint p) {
		if(alive) {
			canvas.drawBitmap(bitmap, srcRect, destRect, p);
		}
	}
	
	/**
	 * The given frame also becomes currentFrame, so a later Update continues from it.
	 */
	public void Draw(Canvas canvas, Paint p, int frame) {
		calcFrame(frame);
		Draw(canvas, p);
	}
}
