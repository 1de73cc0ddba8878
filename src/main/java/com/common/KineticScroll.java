/*
 * Tracks a scroll offset kept within 0..boundX and 0..boundY, driven by touch events. OnTouch
 * moves the offset by each drag delta and, on release, takes the last delta as a velocity. Update
 * then shrinks that velocity each tick, clamps it between the min and max speeds and moves the
 * offset. deAcclerationLimit and the speed limits start at zero and must be set by the caller.
 */
package com.common;

import android.util.Log;
import android.view.MotionEvent;

public class KineticScroll {
	public int actionState;
	public float posX, posY;
	public int boundX, boundY;
	public float deAcclerationLimit;
	public long pressStartTimer, pressEndTimer;
	
	public float deAcclerationX, deAcclerationY;
	public float minVX, maxVX;
	public float minVY, maxVY;
			
	float oldX;
	float oldY;
	float currentX;
	float currentY;
	
	float vx;
	float vy;
	
	long timer;
	
	public KineticScroll(int boundX, int boundY) {
		this.boundX = boundX;
		this.boundY = boundY;
		posX = 0;
		posY = 0;
	}

	public void Update(long dt) {
		if(actionState == MotionEvent.ACTION_UP) {
			float fdt = dt;
			
			// The deceleration sign matches the release velocity, so speed falls toward zero, e.g.
			// vx 10, deceleration 0.5 and dt 16 give 2, which becomes 0 if minVX is 3.
			vx -= deAcclerationX*fdt;
			vy -= deAcclerationY*fdt;
			
			if(Math.abs(vx) < minVX)
				vx = 0;
			if(Math.abs(vy) < minVY)
				vy = 0;
			

			if(Math.abs(vx) > maxVX) {
				if(vx < 0)					
					vx = -maxVX;
				else
					vx = maxVX;
			}
			
			if(Math.abs(vy) > maxVY) {
				if(vy < 0)					
					vy = -maxVY;
				else
					vy = maxVY;
			}
	
			posX += vx*fdt;			
			posY += vy*fdt;
		}
		CheckPositionBounds();
	}

	//Keeps the scroll position inside the bounds
	void CheckPositionBounds() {
		if(posX < 0)
			posX = 0;
		if(posX > boundX)
			posX = boundX;
		if(posY < 0)
			posY = 0;
		if(posY > boundY)
			posY = boundY;
	}
	
	public void OnTouch(MotionEvent event) {
		actionState = event.getAction();
		
		//Update the positions
		oldX = currentX;
		oldY = currentY;
		
		//Convert the touch position to unscaled coordinates
		currentX = Settings.InvertTouch((int)event.getX());
		currentY = Settings.InvertTouch((int)event.getY());
		
		//Update positions of Press BEGIN
		if(actionState == MotionEvent.ACTION_DOWN) {
			// On press, old and current are equal, so the first move is measured from the press
			// point.
			oldX = currentX;
			oldY = currentY;
			Log.i("KScrll ACTION_DOWN", "oldX="+oldX+",oldY="+oldY);
		}			
		
		//If press is moving
		if(actionState == MotionEvent.ACTION_MOVE) {
			posX += (currentX-oldX);
			posY += (currentY-oldY);
			
			CheckPositionBounds();
		}
		
		//Update positions of Press END
		if(actionState == MotionEvent.ACTION_UP) {
			// The release velocity is the delta between the last two touch events.
			vx = currentX-oldX;
			vy = currentY-oldY;
			
			if(vx > 0)
				deAcclerationX = deAcclerationLimit;
			else
				deAcclerationX = -deAcclerationLimit;
			
			if(vy > 0)
				deAcclerationY = deAcclerationLimit;
			else
				deAcclerationY = -deAcclerationLimit;
			
			Log.i("KScrll ACTION_UP", "vx="+vx+",vy="+vy);
		}

	}
}
