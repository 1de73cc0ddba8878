/*
 * Holds up to 120 bitmaps in one static array shared program-wide; AddTexture loads a drawable
 * into a slot by index, replacing any bitmap already there.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class TexturePool 
{
	public static int TextureLimit=120;
	public static Bitmap textures[]=new Bitmap[TextureLimit];

	public void AddTexture(int index,Drawable sprite,int width,int height,Bitmap.Config config) {
		textures[index]=Utility.loadBitmap(sprite, width, height, config);
	}
	public void AddTexture(int index,Drawable sprite,int width,int height) {
		textures[index]=Utility.loadBitmap(sprite, width, height, Utility.DEFAULT_BITMAP_CONFIG);
	}
}
