package com.common;

public class Particle 
{
	public float x,y;//position
	public float vx,vy;//velocity
	public Boolean alive=true;//is alive
	public int currentFrame;//which animation frame
	
	public long lifeTime;//how long it lasts
	public long timer;//how long it lasted
	public Boolean active=false;//is active
	
	/**
	 * Only sets position and velocity; timer, lifeTime and the flags keep their values.
	 */
	public void Set(float X,float Y,float Vx,float Vy)
	{
		x=X;
		y=Y;
		vx=Vx;
		vy=Vy;
	}
	
	/**
	 * Position always moves. Only active particles age, and alive turns false once timer strictly
	 * exceeds lifeTime.
	 */
	public void Update(long dt)//if it's a dynamic particle
	{
		x += vx*dt;
		y += vy*dt;
		if(active)//only active particles age
		{
			timer+=dt;
			if(timer>lifeTime)
				alive=false;
		}
		
	}
}
