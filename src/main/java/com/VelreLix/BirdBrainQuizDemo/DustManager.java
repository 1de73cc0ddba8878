/*
 * Keeps a fixed pool of 30 particles packed so that slots below freeIndex hold the live ones.
 * AddParticles activates a burst at freeIndex, and Update advances the live slots. If any particle
 * died, HandleDead fills the gaps with live particles moved from the end.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.Settings;
import com.common.Vector2;

public class DustManager
{
	public static final long TIME_LIMIT=600;
	public static final int PARTICLE_COUNT=5;
	public static final int POOL_LIMIT=30;
	public Dust[] DustParticles;
	
	int freeIndex;
	
	public DustManager(Bitmap bmp)
	{
		DustParticles=new Dust[POOL_LIMIT];
		for(int i=0;i<DustParticles.length;i++)
		{
			DustParticles[i]=new Dust(bmp,new Vector2(),new Vector2(),TIME_LIMIT);
			freeIndex=0;
		}
	}
	
	public void AddParticles(float x,float y)
	{
		// A burst is clipped at the pool's end. For example, freeIndex 28 activates only slots 28
		// and 29, and a full pool adds nothing.
		int loop=freeIndex+PARTICLE_COUNT;
		//handle exceed case for the pool
		if(loop>POOL_LIMIT)
		{
			loop=POOL_LIMIT;
		}
		
		for(int i=freeIndex;i<loop;i++)
		{
			DustParticles[i].Activate(x,y,
					Settings.GetRandomFloat(-0.16f, 0.16f),
					Settings.GetRandomFloat(-0.16f, 0.16f));
		}
		
		//keep the index updated
		freeIndex=loop;
	}
	
	public void Draw(Canvas canvas,Paint paint)
	{
		int limit=freeIndex;
		for(int i=0;i<limit;i++)
		{
			DustParticles[i].Draw(canvas,paint);
		}
	}
	
	public void Update(long dt)
	{
		int limit=freeIndex;
		Boolean bHandleDead=false;
		for(int i=0;i<limit;i++)
		{
			DustParticles[i].Update(dt);
			if(!DustParticles[i].IsActive)
			{
				bHandleDead=true;
			}
		}
		
		if(bHandleDead)
		{
			HandleDead();
		}
		
	}
	
	void HandleDead()
	{
		// For each dead slot i, freeIndex steps back past dead tail slots until an active one
		// above i is copied into i. For example, with 5 live and slot 1 dead, slot 4 moves to 1
		// and freeIndex becomes 4. If none is found, freeIndex stops at i.
		for(int i=0;i< freeIndex;i++)
		{
		  if(!DustParticles[i].IsActive)
		  {
			while(freeIndex>i)
			{
		     freeIndex--;
		     if(freeIndex>i && DustParticles[freeIndex].IsActive)
	    	 {
	    		 ShiftDust(freeIndex,i);
	    		 break;
	    	 }
			}
		  }
		}
	}
	
	void ShiftDust(int src,int dest)
	{
		DustParticles[dest].Clone(DustParticles[src]);
		DustParticles[dest].IsActive=true;
		DustParticles[src].IsActive=false;
	}
}
