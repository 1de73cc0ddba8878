/*
 * Holds an integer rectangle and tests whether a touch falls inside it with edges included, so
 * x=10 and w=20 accept touchX from 10 to 30.
 */
package com.common;

public class RectInfo //only for rectangle
{
		public int x,y;
		public int w,h;
		public Boolean RectContains(int touchX,int touchY)
		{
	        int endX=x+w;
	        int endY=y+h;
			if(touchX >= x && touchX <= endX && touchY >=y && touchY <= endY)//inclusive
				return true;
			else
				return false;
		}
		@Override
		public String toString() {
			String result = "x="+x+";y="+y+";w="+w+";h="+h;
			return result;
		}
		   
}
