/*
 * Keeps a fixed pool of particles that drift across a width by height area and wrap around its
 * edges. The constructor fills the pool, Reset scatters every particle with random speeds, and
 * each Update moves and then wraps each particle. Display draws them with a texture pool image
 * when imageId is non-zero, else with bmp. Update and Display do nothing while display is false,
 * and width, height and the speeds must be set before Reset.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ParticleEmitter 
{
	public boolean display;
	public Particle particleArray[]; 
	public float speedX;//velocity
	public int width;
	public int height;
	public int imageId;
	public Bitmap bmp;
	public float speedY;
	public float minSpeedY;
	public int texWidth;
	public int texHeight;
	public boolean autoReset=true;
	public Random random;
	
	public ParticleEmitter(int cnt)
	{
		particleArray = new Particle[cnt];
		for(int i=0;i<particleArray.length;i++)
			particleArray[i]=new Particle();
		
		imageId=0;
		autoReset=true;
		random =new Random();
	}
	
	public void Reset(boolean moveDown)//when falling or rising
	{
			for(int i=0;i<particleArray.length;i++)
			{
				// With height 300 a particle starts between y=-100 and 0, or between 300 and 400
				// when moveDown is true; vx spans plus or minus half of speedX.
				float y=-random.nextFloat()*height/3;
				if(moveDown)
					y=height+random.nextFloat()*height/3;
				particleArray[i].Set(random.nextFloat()*width, y, random.nextFloat()*speedX-speedX/2, minSpeedY+random.nextFloat()*speedY);
			}
	
	}
	
	public void Update(long dt)
	{
		if(display)
			for(int i=0;i<particleArray.length;i++)
			{
				particleArray[i].Update(dt);
				Wrap(i);
			}
	
	}
	private void Wrap(int i)
	{
		if(particleArray[i].x > (width+texWidth))
			particleArray[i].x=0-texWidth+1;
		else if(particleArray[i].x < (0-texWidth))
			particleArray[i].x=width+texWidth-1;
		else if(particleArray[i].vy>0)//moving down
		{
			if(particleArray[i].y>(height+texHeight))
			{
				particleArray[i].x=random.nextFloat()*width;
				particleArray[i].y=0-texHeight+1;
			}
		}
		else
			if(particleArray[i].y<(0-texHeight))
			{
				particleArray[i].x=random.nextFloat()*width;
				particleArray[i].y=height+texHeight-1;
			}
		
	}
	public void Display(Canvas canvas,Paint paint)
	{
		if(display)
		{
			if(imageId!=0)//from pool 
				for(int i=0;i<particleArray.length;i++)
					canvas.drawBitmap(TexturePool.textures[imageId],particleArray[i].x, particleArray[i].y, paint);
			else if(bmp!=null)//specific object
			{
				for(int i=0;i<particleArray.length;i++)
					canvas.drawBitmap(bmp,particleArray[i].x, particleArray[i].y, paint);	
			}
		}
	}
}
