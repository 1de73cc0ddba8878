/*
 * Plays a looped frame sequence: textures holds images by frame number, and prop, which must be
 * set before Update or Draw, lists steps as a frame and a time limit. Update adds dt to ticker and
 * moves to the next step once the limit is passed; Draw shows the texture for the current step's
 * frame.
 */
package com.common;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextureAnimation 
{
	public AnimationProperty prop[]; 
	public boolean IsActive;
	public Texture[] textures;
	long ticker;
	float animationsCount;
	int currentIndex;
	public TextureAnimation(int count)
	{
	   	textures =new Texture[count];
	   	ticker=0;
	   	animationsCount=0;//how many times the loop run
	   	IsActive=true;
	   	currentIndex=0;
	}
	public void SetCentered(boolean val)
	{
	  	for(int i=0;i<textures.length;i++)
	   		   if(textures[i]!=null)
	   			   textures[i].isCentered=val;
	 	}
	
	public void SetXY(int X,int Y)
	{
		for(int i=0;i<textures.length;i++)
	   		   if(textures[i]!=null)
	   		   {
	   			  textures[i].X=X;
	   			 textures[i].Y=Y;
	   		   }
	}
	public void AddFrame(Texture tex,int frame)
	{
		textures[frame]=tex;
	}
	public void Reset(long time,boolean status)
	{
		ticker=time;
		IsActive=status;
		currentIndex=0;
		animationsCount=0;
	   	}
	
	public void SetAnimationProperty(AnimationProperty p[])
	{
		prop=p;
	}
	
	public void Update(long dt)
	{
		if(IsActive)
		{
			ticker +=dt;
			if(ticker > prop[currentIndex].timeLimit)
			{
				// The overflow is kept and only one step moves per call; animationsCount counts
				// each wrap back to step 0.
				ticker=ticker-prop[currentIndex].timeLimit;
				currentIndex=(currentIndex+1)%prop.length;
				if(currentIndex==0)
					animationsCount++;
			}
	
		}
			
		
	}
	public void Draw(Canvas canvas,Paint paint)
	{
		   if(IsActive)
		   if(textures[prop[currentIndex].frame]!=null)
			textures[prop[currentIndex].frame].Draw(canvas,paint);
		   
	}
	public void Recycle()
	{
	   for(int i=0;i<textures.length;i++)
		   if(textures[i]!=null)
			   textures[i].Recycle();
		
	}
}
