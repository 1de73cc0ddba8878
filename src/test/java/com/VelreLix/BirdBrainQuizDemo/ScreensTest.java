/*
 * Checks the screens around the quiz by building each activity under Robolectric, sending it
 * touches and reading the fields, intents, dialogs, preferences and audio state that follow. The
 * tests check which activity or store page each tap starts, with its extras and request code. They
 * check how toggles persist through QUIZ_PREF across a fresh start, and how category and score
 * rows come from demo.db. Drags check the slider, and the Menu's exit checks that the audio is
 * released and can play again.
 */
package com.VelreLix.BirdBrainQuizDemo;

import static com.VelreLix.BirdBrainQuizDemo.TestSupport.await;
import static com.VelreLix.BirdBrainQuizDemo.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.common.AudioHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The screens around the quiz: start, menu, help, toggles, categories, scores, credits, buy, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScreensTest {
	@Before
	public void fresh() {
		TestSupport.freshStart();
	}

	/**
	 * Unlike QuizTest, the events go through dispatchTouchEvent, as the system delivers them.
	 */
	static void send(Activity a, MotionEvent... events) {
		for (MotionEvent e : events) a.dispatchTouchEvent(e);
	}

	Menu menu() {
		return Robolectric.buildActivity(Menu.class).setup().get();
	}

	@Test
	public void splashStartsTheMusicOpensTheMenuAfterItsWaitAndClosesWithIt() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		long start = System.currentTimeMillis();
		// Waits in real time until Splash starts the menu for a result, which the test expects
		// after at least 1900 ms with the music already playing.
		await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
		assertTrue(System.currentTimeMillis() - start >= 1900);
		assertTrue(AudioHelper.music.isPlaying());
		IntentForResult menu = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(Menu.class.getName(), menu.intent.getComponent().getClassName());
		assertFalse(splash.isFinishing());
		// Splash stays open until the menu returns, and a cancelled result finishes it.
		shadowOf(splash).receiveResult(menu.intent, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuOptionsOpenTheirScreensBehindTheLoadingDialogHiddenOnReturn() {
		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
		Menu menu = controller.get();
		String[] screens = {Quiz.class.getName(), CategoryMenu.class.getName(), StatsMenu.class.getName(),
				CreditsMenu.class.getName()};
		// Tap points for quiz, categories, scores and credits. Each must start its screen with
		// request code 1 and show the loading dialog, which a pause and resume hides again.
		int[][] at = {{250, 170}, {380, 95}, {110, 80}, {80, 220}};
		for (int i = 0; i < screens.length; i++) {
			send(menu, tap(at[i][0], at[i][1]));
			IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals(screens[i], started.intent.getComponent().getClassName());
			assertEquals(1, started.requestCode);
			assertTrue(menu.dialog.isShowing());
			controller.pause().resume();
			assertFalse(menu.dialog.isShowing());
		}
		// A touch puffs dust where it lands.
		int free = menu.dustManager.freeIndex;
		// The touch at screen x 300 puffs dust at 200, which is 300/1.5 on this 800x480 screen.
		send(menu, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		assertEquals(free + DustManager.PARTICLE_COUNT, menu.dustManager.freeIndex);
		assertEquals(200, menu.dustManager.DustParticles[free].Position.x, 0.01);
	}

	@Test
	public void helpButtonOpensTheHelpDialogAndOkClosesIt() {
		Menu menu = menu();
		send(menu, tap(410, 170));
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.buttonHelpOk).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void soundAndMusicTogglesFlipStoreAndShowTheSameOnOtherScreensAndTheNextStart() {
		Menu menu = menu();
		assertTrue(AudioHelper.sound && AudioHelper.musicActive);
		// (450, 20) toggles sound and (400, 20) toggles music. Turning both off stops the music
		// and stores Sound false.
		send(menu, tap(450, 20));
		send(menu, tap(400, 20));
		assertFalse(menu.iconManager.soundIcon.IsClicked);
		assertFalse(menu.iconManager.musicIcon.IsClicked);
		assertFalse(AudioHelper.sound || AudioHelper.musicActive);
		assertFalse(AudioHelper.music.isPlaying());
		assertFalse(menu.getSharedPreferences("QUIZ_PREF", 0).getBoolean("Sound", true));

		CreditsMenu credits = Robolectric.buildActivity(CreditsMenu.class).setup().get();
		// The credits screen shows the same sound state without a tap of its own.
		assertFalse(((SoundIconManager) ReflectionHelpers.getField(credits, "iconManager")).soundIcon.IsClicked);

		// The next start reads the stored choice.
		TestSupport.freshStart();
		Menu next = menu();
		assertFalse(next.iconManager.soundIcon.IsClicked || AudioHelper.sound);
		send(next, tap(450, 20));
		assertTrue(next.iconManager.soundIcon.IsClicked && AudioHelper.sound);
	}

	@Test
	public void categoriesShowEveryCategoryWithItsBarAndMarkAndTheirTapsStartQuizOrStore() {
		CategoryMenu categories = Robolectric.buildActivity(CategoryMenu.class).setup().get();
		CategoryMenu.CategoryView view = categories.categoryView;
		assertEquals(6, view.categoryCount);
		for (int i = 0; i < 6; i++) {
			// Categories 0, 3 and 5 are expected at 100 percent with a locked picture, and the
			// rest at 66 percent without one. A bar's source width equals its percent.
			boolean full = i == 0 || i == 3 || i == 5;
			assertEquals(full, view.locked[i] != null);
			assertEquals(full ? 100 : 66, view.dbHelper.categoryUnlockPercent[i]);
		}
		assertEquals(66, view.lockBar[1].srcRect.width());

		// (60, 50) opens a store page, (150, 50) starts nothing, and (210, 60) starts a category
		// quiz with Type 2 and Category true.
		send(categories, tap(60, 50));
		Intent store = shadowOf(categories).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Beside a tile's inner area nothing starts.
		send(categories, tap(150, 50));
		assertNull(shadowOf(categories).getNextStartedActivity());

		send(categories, tap(210, 60));
		IntentForResult quiz = shadowOf(categories).getNextStartedActivityForResult();
		assertEquals(Quiz.class.getName(), quiz.intent.getComponent().getClassName());
		assertEquals(2, quiz.intent.getIntExtra("Type", 0));
		assertTrue(quiz.intent.getBooleanExtra("Category", false));
		assertTrue(categories.dialog.isShowing());

		float slider = view.sliderY;
		long t = 0;
		// A 60 px drag moves the slider by 40, 60/1.5, in the sign the test asserts, and the
		// camera follows as sliderY divided by sliderRatio.
		send(categories, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 300, 0),
				MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700, 240, 0));
		assertEquals(slider + 40, view.sliderY, 0.01);
		assertEquals(view.sliderY / view.sliderRatio, view.cameraY, 0.01);
	}

	@Test
	public void scoresShowNoScoresPictureFirstThenEachBestScoreWithStarsAndMedals() {
		// The menu is built first, as QuizTest does before any other screen.
		menu();
		StatsMenu empty = Robolectric.buildActivity(StatsMenu.class).setup().get();
		assertNotNull(empty.statView.noscore);
		empty.finish();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(empty.getDatabasePath("demo.db").getPath(), null, 0);
		// Each best-score row gets its own item. Stored stars count halves, so 7 gives 3 full and
		// 1 half, and 3 of 5 medals shows as "3/5".
		db.execSQL("insert into ScoreStats values (0,0,9000,5,0)");
		db.execSQL("insert into ScoreStats values (2,1,7000,7,0)");
		db.execSQL("update Medals set medalCount=3 where _id=2");
		db.close();
		StatsMenu scores = Robolectric.buildActivity(StatsMenu.class).setup().get();
		StatScoreItem[] items = scores.statView.items;
		assertNull(scores.statView.noscore);
		assertEquals("Quick Quiz", items[0].titleStr);
		assertEquals("Best Score: 9000", items[0].scoreStr);
		assertEquals(2, items[0].starFullCount);
		assertEquals("Category: Songbirds", items[1].titleStr);
		assertEquals(3, items[1].starFullCount);
		assertEquals(1, items[1].starHalfCount);
		assertEquals("3/5", items[1].medalStr);

		// A drag moves the slider by its length and scrolls the rows with it.
		send(scores, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 700, 150, 0),
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 700, 225, 0));
		assertEquals(50, scores.statView.sliderY, 0.01);
		assertEquals(50 / scores.statView.sliderRatio, scores.statView.cameraY, 0.01);
	}

	@Test
	public void creditsShowTheirTextOverTheBackground() {
		menu();
		CreditsMenu credits = Robolectric.buildActivity(CreditsMenu.class).setup().get();
		// The credit view must be the content's only top view, with a background and four
		// headings.
		assertEquals(credits.creditView, ((ViewGroup) credits.findViewById(android.R.id.content)).getChildAt(0));
		assertNotNull(credits.creditView.back);
		assertEquals(4, credits.creditView.headings.length);
	}

	@Test
	public void buyOpensTheFullEditionsStorePage() {
		Menu menu = menu();
		// Buy opens a store page for the full edition and leaves the menu open.
		send(menu, tap(220, 250));
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().contains("details?id=com.VelreLix.BirdBrainQuizPro"));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void exitClosesTheMenuAndReleasesTheAudio() {
		Robolectric.buildActivity(Splash.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioHelper.music.isPlaying());
		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
		// (390, 270) is exit. Destroying the finished menu must leave AudioHelper's music and
		// sounds null.
		send(controller.get(), tap(390, 270));
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertNull(AudioHelper.music);
		assertNull(AudioHelper.sounds);

		// The next start in the same process plays on a new player, which a device lets play only
		// once prepared.
		ShadowMediaPlayer.setCreateListener(
				(player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		Robolectric.buildActivity(Splash.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioHelper.music.isPlaying());
	}
}
