/*
 * Drives the Quiz activity under Robolectric with its quiz thread stopped, so each test moves the
 * game itself by calling the thread's Update with 30 ms steps, then checks QuizView fields and the
 * demo.db database. start builds the activity from Type and Category extras, waits for the thread,
 * ends it and joins it. until, answer and next then step frames until the view reaches the states
 * a test needs, and tapAt feeds touches to the activity. The tests cover the quick quiz, running
 * out of time, lives, the Back key, cancelling the load, category medals, the tournament's rounds
 * and how long text is split.
 */
package com.VelreLix.BirdBrainQuizDemo;

import static com.VelreLix.BirdBrainQuizDemo.TestSupport.await;
import static com.VelreLix.BirdBrainQuizDemo.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The quiz as the menus start it. The test plays the quiz thread's part, one 30 ms frame at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuizTest {
	/**
	 * Set by start, or directly by the loading test, and read by every helper, so a helper works
	 * only after one of those has run.
	 */
	ActivityController<Quiz> controller;
	Quiz quiz;
	QuizView view;

	@Before
	public void fresh() {
		TestSupport.freshStart();
		// The menu loads the preferences and audio before any quiz starts.
		Robolectric.buildActivity(Menu.class).setup();
	}

	/**
	 * The tests pass 0 for the quick quiz, 1 for the tournament and 2 with true for a category
	 * quiz.
	 */
	void start(int type, boolean category) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Quiz.class);
		i.putExtra("Type", type).putExtra("Category", category);
		controller = Robolectric.buildActivity(Quiz.class, i).setup();
		quiz = controller.get();
		view = quiz.quizView;
		// await lets the view create its thread. ThreadExit and join then end that thread, so only
		// this test's Update calls change the game's fields. Without the join, the real thread
		// could still be running frames while the test reads or writes those fields.
		await(() -> view.quizThread != null);
		view.quizThread.ThreadExit();
		view.quizThread.join();
	}

	/**
	 * The condition is checked before each frame, so a condition that already holds costs no
	 * frame. The check throws once frame reaches 2001, after 2001 Updates, about 60 s of game
	 * time, so a state that never comes fails instead of looping forever.
	 */
	void until(BooleanSupplier condition) {
		for (int frame = 0; !condition.getAsBoolean(); frame++) {
			if (frame > 2000) throw new AssertionError("the quiz never got there");
			view.quizThread.Update(30);
		}
	}

	/**
	 * The events go straight to Quiz.onTouchEvent and skip dispatchTouchEvent, as the quiz would
	 * get them from the activity.
	 */
	void tapAt(float x, float y) {
		for (android.view.MotionEvent e : tap(x, y)) quiz.onTouchEvent(e);
	}

	/**
	 * Nests are numbered 1 to 4, so nest 3 reads nestX3. The point is 50 to the right of the
	 * nest's x and 30 below nestY1.
	 */
	void tapNest(int nest) {
		int[] x = {view.nestX1, view.nestX2, view.nestX3, view.nestX4};
		tapAt(x[nest - 1] + 50, view.nestY1 + 30);
	}

	/** Waits for the question, answers it, and waits for the trivia and next buttons. */
	void answer(boolean right) {
		// The test treats questionsState 3 together with birdState 1 as the moment when a tap on a
		// nest counts as an answer.
		until(() -> view.questionsState == 3 && view.birdState == 1);
		// A wrong nest is the next one round: correct 2 gives 3 and correct 4 gives 1, so it never
		// equals the correct nest.
		tapNest(right ? view.correctAnswer : view.correctAnswer % 4 + 1);
		until(() -> view.questionsState == 9);
	}

	/**
	 * Records the question index before tapping the next button at (440, 250).
	 */
	void next() {
		int question = view.currentQuestion;
		tapAt(440, 250);
		// && binds tighter than ||. The step is done when the question has changed and the screen
		// has stopped moving, or when the score card shows, or when a round's move up starts.
		until(() -> view.currentQuestion != question && !view.moveScreen || view.showScore || view.moveUp);
	}

	/**
	 * Opens its own read-write connection (flags 0) on the quiz's database and closes it again,
	 * and returns the first column of the first row as a long.
	 */
	long count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("demo.db").getPath(), null, 0);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void quickQuizPlaysTenQuestionsAndSavesItsResults() throws Exception {
		start(0, false);
		until(() -> view.questionsState == 3);
		String question = view.dbHelper.getQuestion();
		assertTrue(question.length() > 0);
		// Both arrays are sorted before comparing, so the view may shuffle the four answers but
		// must show the stored ones.
		String[] shown = view.answersStr.clone();
		String[] stored = {view.dbHelper.getAnswer1(), view.dbHelper.getAnswer2(), view.dbHelper.getAnswer3(),
				view.dbHelper.getAnswer4()};
		Arrays.sort(shown);
		Arrays.sort(stored);
		assertArrayEquals(stored, shown);
		// correctAnswer is 1-based: with correctAnswer 2, answersStr[1] must hold the correct
		// text.
		assertEquals(view.dbHelper.getCorrectAnswer(), view.answersStr[view.correctAnswer - 1]);

		answer(true);
		assertTrue(view.bCorrect);
		long first = view.score.score;
		assertTrue(first > 0);
		assertEquals(view.correctAnswer, view.jumpedAnswer);
		// The trivia button shows the question's trivia.
		tapAt(440, 60);
		// 12 is the state the test expects once the trivia shows.
		until(() -> view.questionsState == 12);
		next();
		// The bird flew to the next branch's rest point above the nest it jumped into.
		int[] rest = {view.birdRestX4, view.birdRestX3, view.birdRestX2, view.birdRestX1};
		// The rest points run in reverse order: jumpedAnswer 1 picks birdRestX4 and 4 picks
		// birdRestX1. The animation's x is allowed to be 1 off.
		assertEquals(rest[view.jumpedAnswer - 1], view.newBirdPos);
		assertEquals(rest[view.jumpedAnswer - 1], view.birdAnimation.x, 1);
		assertEquals(1, view.currentQuestion);
		assertTrue(!view.dbHelper.getQuestion().equals(question));

		// A wrong answer takes a life, 3 to 2, and adds nothing to the score.
		answer(false);
		assertEquals(2, view.lives);
		assertEquals(first, view.score.score);
		// Questions 3 to 10 are answered right, which gives 9 right out of 10.
		for (int q = 2; q < 10; q++) {
			next();
			answer(true);
		}
		next();
		until(() -> view.showScore && view.scoreAnimationState > 6);
		assertTrue(view.dbHelper.isSaved);
		// A first score is no new best: the high-score mark stays hidden.
		assertFalse(view.highScoreAnimation.isDrawn);
		// The saved quiz marks all 10 questions as used, stores 9 right answers, and writes a
		// QuizStats row with correctCount 9.
		assertEquals(10, count("select count(*) from questions where used=1"));
		assertEquals(9, count("select sum(rightAnswer) from questions"));
		assertEquals(1, count("select count(*) from QuizStats where quiz_type=0 and correctCount=9"));
		assertEquals(view.score.score, count("select score from ScoreStats where quiz_type=0 and isCategory=0"));
		// Stars are stored as halves: 2 full stars and a half star store 5.
		assertEquals(view.score.fullStars * 2 + view.score.halfStar, count("select stars from ScoreStats"));
		// The bird landed on the snow at the foot of the tree.
		assertEquals(1975 - 255, view.fCameraY, 0.01);
		assertEquals(250, view.birdAnimation.y, 1);

		// Play again starts from question 1 with three lives.
		tapAt(444, 280);
		until(() -> view.restartState == 2);
		assertEquals(0, view.currentQuestion);
		assertEquals(3, view.lives);
		assertFalse(view.showScore);

		// A quiz that beats the stored best shows the mark.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("demo.db").getPath(), null, 0);
		// Lowering every stored best to 1 lets any positive score beat it.
		db.execSQL("update ScoreStats set score=1");
		db.close();
		for (int q = 0; q < 10; q++) {
			// Play again already shows question 1, so only the later questions need next first.
			if (q > 0) next();
			answer(true);
		}
		next();
		until(() -> view.showScore && view.scoreAnimationState > 6);
		assertTrue(view.highScoreAnimation.isDrawn);
	}

	@Test
	public void runningOutOfTimeDropsTheBirdIntoTheNestUnderItAndNoLivesLeftEndsTheGame() throws Exception {
		start(0, false);
		until(() -> view.questionsState == 3);
		// With no tap, frames run until the bird leaves birdState 1 on its own, which the test
		// expects only once questionTimer has passed questionTime.
		until(() -> view.birdState > 1);
		assertTrue(view.questionTimer > view.questionTime);
		assertTrue(view.jumpedAnswer >= 1 && view.jumpedAnswer <= 4);
		until(() -> view.questionsState == 9);

		// A tap beside every nest does nothing.
		next();
		until(() -> view.questionsState == 3 && view.birdState == 1);
		// (240, 150) lies beside every nest. One frame later the bird must still be waiting.
		tapAt(240, 150);
		view.quizThread.Update(30);
		assertEquals(1, view.birdState);

		int lives = view.lives;
		// The first loop answers straight away, since the state is 3 here, and later loops first
		// move on from state 9.
		while (view.lives > 0) {
			if (view.questionsState == 9) next();
			answer(false);
		}
		assertTrue(lives > 0);
		// Only quit and play again remain: Quit leaves the quiz.
		tapAt(440, 250);
		// With no lives left, the next-button tap leaves questionsState below 16.
		assertTrue(view.questionsState < 16);
		// (384, 280) is where the test expects Quit once the game has ended.
		tapAt(384, 280);
		assertTrue(view.quitClick);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void fiveRightAnswersInARowGiveBackALifeUpToThree() throws Exception {
		start(0, false);
		// checkAnswer is called directly, with no frames. With one life, ten right answers in a
		// row must reach three lives, and one wrong answer then takes a life and clears the
		// streak.
		view.lives = 1;
		view.consecutiveCorrectCount = 0;
		for (int i = 0; i < 10; i++) {
			view.jumpedAnswer = view.correctAnswer = 2;
			view.checkAnswer();
		}
		assertEquals(3, view.lives);
		view.jumpedAnswer = 1;
		view.checkAnswer();
		assertEquals(2, view.lives);
		assertEquals(0, view.consecutiveCorrectCount);
	}

	@Test
	public void backLeavesTheQuizForTheMenu() throws Exception {
		start(0, false);
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(quiz.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void backWhileTheLoadingDialogShowsCancelsTheLoadingAndLeaves() throws Exception {
		// The paused executor holds the loading AsyncTask's background work until runAll.
		// Main-looper posts then queue up without running, so the test can stop between the first
		// progress report and the end of the load.
		PausedExecutorService loader = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loader);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Quiz.class);
		controller = Robolectric.buildActivity(Quiz.class, i).setup();
		quiz = controller.get();
		view = quiz.quizView;
		loader.runAll();
		// The first progress report shows the dialog; the load's end is still to come.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(view.dialog.isShowing());
		view.dialog.onBackPressed();
		assertTrue(quiz.isFinishing());
		controller.pause().stop().destroy();
		// Idling after destroy runs the queued rest of the load. The test expects it to neither
		// mark the view loaded nor start a quiz thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.isLoaded);
		assertEquals(null, view.quizThread);
	}

	@Test
	public void categoryQuizMedalsUnlockQuestionsEveryFiveMedals() throws Exception {
		// The category menu is built first, and then category _id 2 gets 3 of its medals.
		CategoryMenu categories = Robolectric.buildActivity(CategoryMenu.class).setup().get();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(categories.getDatabasePath("demo.db").getPath(), null, 0);
		db.execSQL("update Medals set medalCount=3 where _id=2");
		db.close();
		start(2, true);
		// 5 medals to earn with 3 held: two appear, at different questions.
		assertEquals(2, view.medalsShownCount);
		for (int q = 0; q < 10; q++) {
			if (q > 0) next();
			answer(true);
		}
		// Answering all ten questions right takes the two medals on show.
		assertEquals(2, view.dbHelper.medalsTaken);
		next();
		until(() -> view.showScore);
		assertEquals(5, view.dbHelper.questionsUnlocked);
		assertEquals("5 Questions Unlocked", view.questionUnlockedStr);
		assertEquals(5, count("select medalCount from Medals where _id=2"));
		assertEquals(0, count("select count(*) from questions where quiz_category=2 and locked=1"));
		assertEquals(1, count("select count(*) from ScoreStats where quiz_type=2 and isCategory=1"));
		// GetCategoryCursor recomputes the unlock percents, and index 1 holds category _id 2.
		view.dbHelper.GetCategoryCursor();
		assertEquals(100, view.dbHelper.categoryUnlockPercent[1]);

		// Play again with one medal left to earn, drawn for question 1: it shows over the right nest and counts.
		db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("demo.db").getPath(), null, 0);
		// With 4 medals held, one is left to earn.
		db.execSQL("update Medals set medalCount=4 where _id=2");
		db.close();
		// This Random returns 0 for every bound, so each draw takes its first option. The test
		// expects that to put the medal on question index 0.
		view.nestRand = new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		tapAt(444, 280);
		until(() -> view.restartState == 2);
		assertEquals(0, view.currentMedalQuestion);
		assertTrue(view.medalShow);
		int[] nests = {view.nestX1, view.nestX2, view.nestX3, view.nestX4};
		// The medal must sit less than one nest width from the correct nest.
		assertTrue(Math.abs(view.medalPosX - nests[view.correctAnswer - 1]) < view.nestWidth);
		answer(true);
		assertEquals(1, view.dbHelper.medalsTaken);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tournamentPlaysItsThirtyQuestionsInThreeRoundsThenTheScoreCard() throws Exception {
		start(1, false);
		// The tournament draws 30 questions, played as three rounds of 10.
		assertEquals(30, view.dbHelper.Limit);
		// The first question's icon is kept, so later rounds can be checked to start from the same
		// picture.
		Bitmap one = view.ic_question.bitmap;
		for (int round = 0; round < 3; round++) {
			for (int q = 0; q < 10; q++) {
				if (q > 0) next();
				answer(true);
			}
			next();
			if (round < 2) {
				// After a round's tenth question the screen moves up and stops. cycles then counts
				// the rounds done, the camera is back at 0, and that round's eye animation is
				// drawn.
				until(() -> view.moveUp);
				until(() -> !view.moveUp);
				assertEquals(round + 1, view.cycles);
				assertEquals(0, view.fCameraY, 0.01);
				assertTrue(view.EyeAnim[round].isDrawn);
				// Each round starts again at question 1.
				assertTrue(one.sameAs(view.ic_question.bitmap));
			}
		}
		until(() -> view.showScore);
		// Every question of the three rounds was answered right, so 30 right answers in all.
		assertEquals(30, view.dbHelper.correctAnswerCount);
	}

	@Test
	public void longTextIsSplitIntoLinesThatFitTheParchmentAndNests() throws Exception {
		start(0, false);
		// In the results, ## separates the lines the text is split into, as the expected strings
		// show.
		assertEquals("Which bird once warned miners of gas and##helped them to safety?",
				view.divideWord("Which bird once warned miners of gas and helped them to safety?", 40));
		assertEquals("hummin-##gbirds", view.divideAnswer("hummingbirds", 10));
		assertEquals("Arctic##tern", view.divideAnswer("Arctic tern", 10));
		assertEquals("Bald eagle##or##hawk", view.divideAnswer("Bald eagle or hawk", 10));
		assertEquals("Snowy owl##or barn##owl", view.divideAnswer("Snowy owl or barn owl", 6));
	}
}
