/*
 * A pooled particle that, once activated, drifts with a speed that fades to zero over TimeLimit
 * milliseconds and then deactivates itself. Clone lets a pool copy one particle's state into
 * another.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.Vector2;

public class Dust
{
	public Vector2 Position;
	
	public Vector2 Velocity;
	
	public long TimeLimit;
	
	public Boolean IsActive;
	
	int height;
	int width;
	Bitmap bitmap;
	
	long ticker;
	
	public Dust(Bitmap bmp,Vector2 pos,Vector2 Vel,long limit)
	{
		ticker=0;
		
		Position=pos;
		Velocity=Vel;
		TimeLimit=limit;
		IsActive=false;
		SetBitmap(bmp);
	}
	
	public void SetBitmap(Bitmap bmp)
	{
		bitmap = bmp;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	public void Update(long dt)
    {
		if(!IsActive)
			return;
		
		ticker += dt;
		// ratio falls linearly from 1 to 0 as ticker nears TimeLimit. For example, with TimeLimit
		// 600 and ticker 300 the ratio is 0.5, so velocity 0.16 over dt 16 moves 0.16*16*0.5 =
		// 1.28 units.
		float ratio=1.0f-(float)ticker/(float)TimeLimit;
		Position.x += Velocity.x * dt *ratio;
		Position.y += Velocity.y * dt *ratio;
		
		if(ticker > TimeLimit)
		{
			ticker = 0;
			IsActive=false;
		}
    }
	
	public long GetTicker()
	{
		return this.ticker;
	}
	
	public void Clone(Dust p)
	{
		Clone(p.Position.x,p.Position.y,p.Velocity.x,p.Velocity.y,p.GetTicker(),p.TimeLimit);
	}
	
	public void Clone(float px,float py,float vx,float vy,long tk,long timeLimit)
	{
		// Copies the numbers into this particle's own vectors, so the source can be reused without
		// affecting this one.
		Position.setVector(px, py, 0);
		Velocity.setVector(vx, vy, 0);
		this.ticker=tk;
		this.TimeLimit=timeLimit;
	}
	
	public void Activate(float px,float py,float vx,float vy)
	{
		IsActive=true;
		Clone(px,py,vx,vy,0,TimeLimit);
	}
	
	public void Draw(Canvas canvas,Paint paint)
	{
		// Offsets by half the bitmap size so that Position is the bitmap's center.
		if(IsActive)
			canvas.drawBitmap(bitmap, Position.x - width / 2, Position.y - height / 2, paint);
	}
}
