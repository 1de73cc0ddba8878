/*
 * Checks rules that need no running activity. Score's points and star rating are checked with
 * worked numbers, then Settings' scaling of the screen and its mapping of touches back, with
 * Ceiling and Clamp. Last comes DustManager, which keeps its live particles packed below
 * freeIndex.
 */
package com.VelreLix.BirdBrainQuizDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.common.Settings;
import com.common.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void fasterRightAnswersScoreMoreAndStarsCountHalves() {
		Score score = new Score();
		// A right answer after 2500 ms brings the score from 0 to 2860, and a wrong one at 30000
		// ms adds 10, giving 2870.
		score.UpdateScore(2500, 1);
		assertEquals(2760 + 100, score.score);
		score.UpdateScore(30000, 0);
		assertEquals(2860 + 10, score.score);
		assertEquals("2870", score.scoreStr);
		// A slow wrong answer past REF_TIME takes points away.
		score.UpdateScore(40000, 0);
		// A wrong answer at 40000 ms takes 990 away, giving 1880.
		assertEquals(2870 - 990, score.score);

		score.score = 6200;
		// 6200 points over 10 questions rate 3: one full star and a half, which is 1*2+1. 3099
		// gives only the half star, and 83700 over 30 questions gives 5 full stars.
		score.CalculateStarRating(10);
		assertEquals(3, score.rating);
		assertEquals(1, score.fullStars);
		assertEquals(1, score.halfStar);
		score.score = 3099;
		score.CalculateStarRating(10);
		assertEquals(0, score.fullStars);
		assertEquals(1, score.halfStar);
		score.score = 9300 * 9;
		score.CalculateStarRating(30);
		assertEquals(5, score.fullStars);
		assertEquals(0, score.halfStar);
		score.ResetScore();
		assertEquals("0", score.scoreStr);
	}

	@Test
	public void theVirtualScreenScalesToFitAndTouchesMapBack() {
		// On 800x480, 480/320 gives a scale of 1.5, so the touch (120, 330) maps back to (80,
		// 220).
		Settings.Init(800, 480);
		float[] m = new float[9];
		Settings.scaleMatrix.getValues(m);
		assertEquals(1.5f, m[0], 0.001);
		assertEquals(1.5f, m[4], 0.001);
		Vector2 v = Settings.InvertTouchCoord(120, 330);
		assertEquals(80, v.x, 0.01);
		assertEquals(220, v.y, 0.01);
		assertFalse(Settings.isScalingAllowed());
		assertEquals(37, Settings.ConvertInt(37));

		// A screen narrower than 3:2 fits the width.
		Settings.Init(640, 480);
		Settings.scaleMatrix.getValues(m);
		// On 640x480 the width decides: 640/480 is about 1.333, so x 400 maps back to 300. At
		// 480x320 the scale is 1.
		assertEquals(640f / 480f, m[0], 0.001);
		assertEquals(300, Settings.InvertTouchCoord(400, 0).x, 0.01);
		Settings.Init(480, 320);
		Settings.scaleMatrix.getValues(m);
		assertEquals(1f, m[0], 0.001);

		// Ceiling rounds the quotient up: 7/2 gives 4 and 6/2 gives 3. Clamp holds 130 and -5
		// inside 0 to 100.
		assertEquals(4, Settings.Ceiling(7, 2));
		assertEquals(3, Settings.Ceiling(6, 2));
		assertEquals(100, Settings.Clamp(130, 0, 100));
		assertEquals(0, Settings.Clamp(-5, 0, 100));
	}

	@Test
	public void dustPoolTakesFiveAPuffUpToItsLimitAndKeepsLiveParticlesPacked() {
		Settings.Init(800, 480);
		DustManager dust = new DustManager(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Five puffs take 25 slots. The sixth fills the pool up to POOL_LIMIT, and a seventh,
		// arriving with the pool full, adds nothing.
		for (int i = 0; i < 5; i++) dust.AddParticles(10 * i, 0);
		assertEquals(25, dust.freeIndex);
		dust.AddParticles(100, 100);
		assertEquals(DustManager.POOL_LIMIT, dust.freeIndex);
		dust.AddParticles(200, 200);
		assertEquals(DustManager.POOL_LIMIT, dust.freeIndex);

		// Age the first five past their limit: the live ones move down into their slots.
		for (int i = 0; i < 5; i++) dust.DustParticles[i].Update(DustManager.TIME_LIMIT + 1);
		// One Update drops the five aged particles and moves the live ones down, so every slot
		// below freeIndex is live and every slot above it is free.
		dust.Update(1);
		assertEquals(DustManager.POOL_LIMIT - 5, dust.freeIndex);
		for (int i = 0; i < dust.freeIndex; i++) assertTrue(dust.DustParticles[i].IsActive);
		for (int i = dust.freeIndex; i < DustManager.POOL_LIMIT; i++) assertFalse(dust.DustParticles[i].IsActive);

		// Ageing every particle past TIME_LIMIT empties the pool.
		dust.Update(DustManager.TIME_LIMIT + 1);
		assertEquals(0, dust.freeIndex);
	}
}
