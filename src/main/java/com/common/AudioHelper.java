/*
 * Wraps one looping MediaPlayer for background music and a SoundPool of short effects, all kept in
 * static state shared by every caller. Load must run first: it stores the AssetManager, makes the
 * player and fills soundPoolMap with pool ids keyed by the MENU_CLICK to GAMELOST constants.
 * PlaySong opens the asset and prepares it asynchronously, and the prepared listener sets prepared
 * and starts playback; until then playMusic goes back through PlaySong instead of resuming.
 * pauseMusic saves the position that playMusic seeks back to, and release frees both players and
 * resets the state so a later Load rebuilds them.
 */
package com.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.VelreLix.BirdBrainQuizDemo.R;

import java.io.IOException;
import java.util.HashMap;

public class AudioHelper {
	
	static AssetManager am;
	public static int backSong;
	public static int currentSong;
	public static MediaPlayer music; 
	public static String[] songs;
	public static SoundPool sounds;
	public static HashMap<Integer, Integer> soundPoolMap;
	public static int select;
	static int currentSoundId;
	public static int seekPosition;
	
	public static final Integer MENU_CLICK = 1;
	public static final Integer BIRD_IDLE = 2;
	public static final Integer BIRD_EXPLODE = 3;
	public static final Integer BIRD_CORRECT = 4;
	public static final Integer BIRD_APPEAR = 5;
	public static final Integer BIRD_WALK = 6;
	public static final Integer GAMEWON = 7;
	public static final Integer GAMELOST = 8;
	
	/**
	 * Both flags start false and are only set by CheckMusicStatus, so until it runs playSelect
	 * plays nothing and PlaySong loads nothing.
	 */
	public static boolean sound = false;
	public static boolean musicActive = false;
	
	public static void Load(Context c) {
		am = c.getAssets();
		if(music == null) {
			music = new MediaPlayer();
		}
		
		songs = new String[] { "music/quizmusic.mp3" };		
		backSong = 0;
		currentSong = -1;
		select = 1;
				
		music.setLooping(true);
		
		LoadSound(c);		
	}
	
	//Check the Flags in the Preferences and call the appropriate function
	public static void CheckMusicStatus() {
		// true is passed as the fallback value, so a missing preference leaves music and sound on.
		musicActive = PreferencesHandler.GetBoolean("Music", true);
		sound = PreferencesHandler.GetBoolean("Sound", true);

		if(musicActive) {
			// Before the first successful prepare nothing starts here; starting then needs
			// playMusic or FirstStart, which go through PlaySong.
			if(prepared){
				if(!music.isPlaying()){
					playMusic(0);
				}
			}
		} else {
			if(prepared && music.isPlaying()) {
				pauseMusic();
			}
		}
	}
		
	public static void ChangeSong() {
		// Resumes the loaded track when the selected song is already the current one, otherwise
		// loads it from scratch.
		if(backSong == currentSong) {	
			if(music != null) {
				music.start();
			}			
		}
		else
			PlaySong();
	}
	
	static void PlaySong() {
		try {
			
			
			if(musicActive) {
				if(music == null) {
					music = new MediaPlayer();
				}
				
				// reset puts the player back to idle, which setDataSource requires even when a
				// track was already loaded or playing.
				music.reset();
				
				
				AssetFileDescriptor fd = am.openFd(songs[backSong]);

				music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				
		        music.prepareAsync(); // prepare async to not block main thread
		        
		        // prepared only becomes true inside this listener, after the first successful
		        // asynchronous prepare.
		        music.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		            /** Called when MediaPlayer is ready */
		            public void onPrepared(MediaPlayer player) {
		                prepared = true;													
						music.start();
		            }
		        });	
		        
				// currentSong is recorded as soon as preparation is requested, before the track is
				// actually ready.
				currentSong = backSong;
			}
		} catch(IOException e) {
			// A failure to open or attach the asset is only logged; currentSong keeps its old
			// value.
			Log.i("Music Read ", "Error");
		}
	}
	
	static boolean prepared = false;
	
	
	public static final int TOTAL_SOUNDS = 7;
	public static int maxStreams = 5;

	static void LoadSound(Context c) {
		if(sounds == null) {
			// The first argument is the maximum number of streams that can play at once, not the
			// number of samples loaded.
			sounds = new SoundPool (TOTAL_SOUNDS, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<Integer, Integer>();
			// Each map value is the sample id that SoundPool.load returns for that raw resource.
			soundPoolMap.put(MENU_CLICK, sounds.load(c, R.raw.blip_select, 1));
			soundPoolMap.put(BIRD_IDLE, sounds.load(c, R.raw.idle_chirping_sound, 1));
			soundPoolMap.put(BIRD_EXPLODE, sounds.load(c, R.raw.bird_explode, 1));
			soundPoolMap.put(BIRD_CORRECT, sounds.load(c, R.raw.correct, 1));
			soundPoolMap.put(BIRD_APPEAR, sounds.load(c, R.raw.birdalive, 1));
			soundPoolMap.put(BIRD_WALK, sounds.load(c, R.raw.birdwalk, 1));
			soundPoolMap.put(GAMEWON, sounds.load(c, R.raw.gamewon, 1));
			soundPoolMap.put(GAMELOST, sounds.load(c, R.raw.gamelost, 1));
			Log.i("Seek Pos IN LOAD", "=" + seekPosition);
			seekPosition = 0;
		}
	}
	
	/**
	 * sound_id is handed straight to SoundPool.play as a sample id; soundPoolMap is not consulted.
	 */
	public static void playSound(int sound_id)
	{	
		select = sound_id;
		
		Log.i("PLAY SOUND", "=" + select);
		playSelect();
	}
	
	public static void playSelect() {
		// Plays at full left and right volume, priority 1, no repeat and normal rate; the stream
		// id is kept so StopSound can stop it.
		if(sound)
			currentSoundId = sounds.play(select, 1, 1, 1, 0, 1f);
	}
	
	public static void StopSound(){
		if(sound)
		{
			// Only the most recently started stream is stopped; earlier effects keep playing.
			sounds.stop(currentSoundId);
		}
	}
		
	public static void FirstStart(){
		backSong = 0;
		
		PlaySong();
	}
	
	/**
	 * Stores the resume position first, because the other playMusic seeks to seekPosition.
	 */
	public final static void playMusic(int backsong, int seekPos){
		seekPosition = seekPos;
		playMusic(backsong);
	}
	
	public final static void playMusic(int backsong)
	{
		// The backsong argument is not used: both indices become 0, so when the player is prepared
		// and paused it always takes the seek-and-resume branch.
		currentSong = backSong = 0;
		if(musicActive){
			if(!prepared)
				PlaySong();
			else if(prepared && !music.isPlaying()) {				
				Log.i("Seek Pos IN PLAY", "=" + seekPosition);
				if(backSong == currentSong) {
					music.seekTo(seekPosition);
					music.start();
				} else {
					seekPosition = 0;
					ChangeSong();
				}
				
				
			}			
		}
	}
	
	public final static void pauseMusic(){		
		// The saved position is what playMusic seeks back to on resume.
		if(prepared && music != null) {
			if(music.isPlaying()){
				seekPosition = music.getCurrentPosition();
				music.pause();
			}
		}
	}
		
	public final static void release() {
		if(sounds != null)
			sounds.release();
		if (prepared) {		
			// stop can throw IllegalStateException if the player is in the wrong state; that is
			// logged and release still follows.
			try {
				music.stop();	
			}catch (IllegalStateException e) {
				Log.w("Audio Helper", "media player not prepared");
			}
			music.release();
			if(Settings.DEBUG)
				Log.i("Audio Helper", "Release Media Player");
		} else if(music != null)
			music.release();
				
		if(soundPoolMap != null)
		{
			soundPoolMap.clear();
			soundPoolMap = null;
		}
		sounds = null;
		music = null;
		// The next Load makes a new player, which PlaySong has to prepare again.
		prepared = false;
		
		if(Settings.DEBUG)
			Log.i("Audio Helper", "Release Done");
	}
}
