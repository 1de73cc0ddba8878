/*
 * Tests DatabaseHelper under Robolectric against the shipped quiz database. Before each test the
 * helper copies and opens demo.db. Each test then drives it through its public methods and checks
 * the stored rows with raw SQL through count. playQuiz plays a whole quiz: it loads questions,
 * records one answer per question index, then saves the way the quiz end does.
 */
package com.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	Context context;
	DatabaseHelper db;

	@Before
	public void open() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Settings.Init is called before the helper is built, just as TestSupport.freshStart does.
		Settings.Init(800, 480);
		db = new DatabaseHelper(context);
		db.CreateDatabase();
		db.OpenDatabase();
	}

	/**
	 * Reads the first column of the first row as a long, so one helper serves count(*), sum, min,
	 * max and single-value lookups.
	 */
	long count(String sql) {
		Cursor c = db.getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		return n;
	}

	@Test
	public void firstStartCopiesTheShippedDatabaseOnceAndLaterStartsKeepTheCopy() throws Exception {
		assertTrue(context.getDatabasePath("demo.db").exists());
		assertEquals(45, count("select count(*) from questions"));
		// The marker used=7 can survive only if the second CreateDatabase keeps the existing file
		// rather than copying it again.
		db.getWritableDatabase().execSQL("update questions set used=7 where _id=1");
		db.close();

		DatabaseHelper again = new DatabaseHelper(context);
		again.CreateDatabase();
		again.OpenDatabase();
		db = again;
		assertEquals(7, count("select used from questions where _id=1"));
	}

	@Test
	public void anOlderInstallGetsTheNewerQuestionsOfUpdateDbMerged() throws Exception {
		// The helper is closed so the installed file can be changed directly with SQLiteDatabase.
		db.close();
		// An install of user_version 9 that lacks the version 2 questions, and has used every
		// question twice.
		File installed = context.getDatabasePath("demo.db");
		SQLiteDatabase old = SQLiteDatabase.openDatabase(installed.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("delete from questions where version=2");
		old.execSQL("update questions set used=2");
		// Version 9 is below the 10 asserted afterwards, so reopening should take the merge path.
		old.setVersion(9);
		old.close();

		db = new DatabaseHelper(context);
		db.CreateDatabase();
		db.OpenDatabase();
		assertEquals(45, count("select count(*) from questions"));
		// The three merged version 2 questions are expected back with used=1 and rightAnswer=0.
		assertEquals(3, count("select count(*) from questions where version=2 and used=1 and rightAnswer=0"));
		assertEquals(10, db.getReadableDatabase().getVersion());
	}

	@Test
	public void unlockShareIsThePercentOfUnlockedQuestionsAndFullForACategoryWithout() {
		// GetCategoryCursor fills categoryUnlockPercent as a side effect, one value per category.
		db.GetCategoryCursor();
		assertArrayEquals(new int[] {100, 66, 66, 100, 66, 100}, db.categoryUnlockPercent);
	}

	@Test
	public void medalsToEarnComeFromTheLockedQuestionsAndFiveMedalsUnlockTheLowestLockedIds() {
		// 5 locked questions, 1 unlock unit: one set of five medals to earn, computed on first use.
		assertEquals(5, db.GetMedalCount(2));
		assertEquals(5, count("select totalMedal from Medals where _id=2"));

		db.getWritableDatabase().execSQL("update Medals set medalCount=3 where _id=2");
		// With 3 of the 5 medals stored, GetMedalCount returns the 2 still to earn.
		assertEquals(2, db.GetMedalCount(2));
		// Unlocking is capped at the category's locked questions.
		db.CalculateUnlockedMedalCount(2);
		assertEquals(2, db.questionsUnlocked);
		// Asking for more unlocks than exist still gives 5, the category's locked count.
		db.CalculateUnlockedMedalCount(db.TotalMedalsNeededToUnlock);
		assertEquals(5, db.questionsUnlocked);

		// The 2 medals taken plus the 3 already stored make 5, one full set. So saving unlocks one
		// question: 5 locked become 4, and it is the lowest locked id.
		db.medalsTaken = 2;
		db.CalculateUnlockedMedalCount(1);
		playQuiz(2, true, 10, 700, 3);
		assertEquals(5, count("select medalCount from Medals where _id=2"));
		assertEquals(4, count("select count(*) from questions where quiz_category=2 and locked=1"));
		long firstLocked = count("select min(_id) from questions where quiz_category=2 and locked=1");
		assertEquals(count("select max(_id) from questions where quiz_category=2 and locked=0") + 1, firstLocked);
	}

	/** Answers the loaded questions (the first `right` of them right) and saves as the quiz end does. */
	void playQuiz(int type, boolean category, int limit, long score, int right) {
		db.GetNewQuickQuizCursor(type, category);
		for (int i = 0; i < limit; i++) {
			// AddAnswer records against questionCounter, so the index is set before each answer.
			db.questionCounter = i;
			db.AddAnswer(i < right);
		}
		// The total time of 12000 is what QuizStats is later checked to hold as totalTime.
		db.SaveBeforeExit(type, category, 12000, score, 3);
	}

	@Test
	public void savingAQuizCountsUseAndRightAnswersAndKeepsTheBestScore() {
		playQuiz(0, false, 10, 500, 4);
		assertEquals(10, count("select count(*) from questions where used=1"));
		assertEquals(4, count("select sum(rightAnswer) from questions"));
		assertEquals(1, count("select count(*) from QuizStats where correctCount=4 and wrongCount=6 and totalTime=12000"));
		assertEquals(500, count("select score from ScoreStats where quiz_type=0 and isCategory=0"));
		assertTrue(!db.new_high_score);

		// A score of 300 below the best of 500 leaves new_high_score false. Then 900 sets it and
		// replaces the same single ScoreStats row.
		playQuiz(0, false, 10, 300, 0);
		assertTrue(!db.new_high_score);
		playQuiz(0, false, 10, 900, 0);
		assertTrue(db.new_high_score);
		assertEquals(900, count("select score from ScoreStats where quiz_type=0 and isCategory=0"));
		assertEquals(1, count("select count(*) from ScoreStats"));
	}

	@Test
	public void aQuizTakesTheLeastUsedUnlockedQuestionsOfItsKind() {
		// Giving category 3 a use count of 5 keeps it out of a pick of the ten least used
		// questions.
		db.getWritableDatabase().execSQL("update questions set used=5 where quiz_category=3");
		db.GetNewQuickQuizCursor(0, false);
		for (int i = 0; i < 10; i++) {
			Cursor c = db.getReadableDatabase().rawQuery("select quiz_category, locked from questions where _id=?",
					new String[] {"" + db.questions[i]._id});
			c.moveToFirst();
			assertTrue(c.getInt(0) != 3 && c.getInt(1) == 0);
			c.close();
		}
		db.GetNewQuickQuizCursor(1, false);
		assertEquals(30, db.Limit);
		db.SetCursorForNextQuestion();
		assertTrue(db.getQuestion().length() > 0);
	}
}
