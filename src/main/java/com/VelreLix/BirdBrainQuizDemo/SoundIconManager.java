/*
 * Holds the on-screen toggles for sound effects and music and keeps their state in step with the
 * static flags in AudioHelper. The owner passes touches to CheckClick, which flips the matching
 * flag, pauses or starts the music or stops sounds, and saves the new value to preferences.
 * UpdateState re-reads the flags. Draw and Recycle pass straight through to both buttons.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.AudioHelper;
import com.common.PreferencesHandler;

public class SoundIconManager {
	// sound and music toggle buttons
	public DualButton soundIcon, musicIcon;
	
	public SoundIconManager(Bitmap soundOffIcon, Bitmap soundOnIcon, Bitmap musicOffIcon, Bitmap musicOnIcon)
	{
		soundIcon = new DualButton(soundOffIcon, soundOnIcon, 450, 20);
		soundIcon.SetCentered(true);
		soundIcon.SetPadding(30);
		
		musicIcon = new DualButton(musicOffIcon, musicOnIcon, 400,20);
		musicIcon.SetCentered(true);
		musicIcon.SetPadding(30);
		soundIcon.IsClicked = AudioHelper.sound;
		musicIcon.IsClicked = AudioHelper.musicActive;
	}
	
	public void UpdateState()
	{
		// The music status is refreshed first, so the icon copies whether music is actually
		// playing and not a stale flag.
		AudioHelper.CheckMusicStatus();
		musicIcon.IsClicked = AudioHelper.musicActive;
		soundIcon.IsClicked = AudioHelper.sound;
	}
	public void CheckClick(int touchX, int touchY) 
	{
		// Each button is tested on its own rather than with else-if, so one touch could toggle
		// both if their touch areas overlapped.
		if (soundIcon.CheckClick(touchX, touchY)) 
		{
			ToggleSound();
		}
		if (musicIcon.CheckClick(touchX, touchY)) 
		{
			ToggleMusic();
		}
	}

	void ToggleMusic() {
		// Toggle music
		if (AudioHelper.musicActive) {
			AudioHelper.pauseMusic();
			AudioHelper.musicActive = false;
			musicIcon.IsClicked = false;
		} else {
			AudioHelper.musicActive = true;
			AudioHelper.playMusic(0, 0);
			musicIcon.IsClicked = true;
		}

		// The new state is stored under the "Music" key and flushed at once, and the sound toggle
		// below does the same under "Sound".
		PreferencesHandler.PutBoolean("Music", AudioHelper.musicActive);
		PreferencesHandler.Flush();
	}

	void ToggleSound() {
		// Toggle sound
		if (AudioHelper.sound) {
			// Turning sound off also stops whatever is playing now. Turning it back on plays
			// nothing until the next effect is requested.
			AudioHelper.StopSound();
			AudioHelper.sound = false;
			soundIcon.IsClicked = false;
		} else {
			AudioHelper.sound = true;
			soundIcon.IsClicked = true;
		}

		PreferencesHandler.PutBoolean("Sound", AudioHelper.sound);
		PreferencesHandler.Flush();
	}
	
	public void Draw(Canvas canvas, Paint paint)
	{
		soundIcon.Draw(canvas, paint);
		musicIcon.Draw(canvas, paint);
	}
	
	public void Recycle()
	{
		soundIcon.Recycle();
		musicIcon.Recycle();
	}
}
