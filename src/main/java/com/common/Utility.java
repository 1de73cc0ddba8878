package com.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Utility 
{
	/**
	 * Sleep after each touch event, in milliseconds, which throttles event handling.
	 */
	public static final long UPDATE_DELAY=20;
	/**
	 * Frame time of the quiz thread. Settings.Init sets it from FAST_DELAY.
	 */
	public static long FRAME_DELAY=30;
	public static final long FAST_DELAY=30;
	public static final Bitmap.Config DEFAULT_BITMAP_CONFIG=Bitmap.Config.ARGB_8888;
	
	/**
	 * Draws the drawable into a new bitmap of the given size and config.
	 */
	public static Bitmap loadBitmap(Drawable sprite,int width,int height,Bitmap.Config config)
	{
		Bitmap bitmap=Bitmap.createBitmap(width, height, config);
		Canvas canvas=new Canvas(bitmap);
		sprite.setBounds(0, 0, width, height);
		sprite.draw(canvas);
		return bitmap;
	}
}
