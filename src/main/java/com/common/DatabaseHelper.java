/*
 * Manages a prebuilt SQLite quiz database and the state of one running quiz. On first run
 * CreateDatabase copies a bundled asset into the app's database path. Raising the schema version
 * makes onUpgrade copy a second asset and insert its newer question rows. OpenDatabase must run
 * before the query methods, since they all use the database field. A quiz goes
 * GetNewQuickQuizCursor, then the get accessors and AddAnswer on questionCounter,
 * SetCursorForNextQuestion to advance, and SaveBeforeExit once to write usage, stats, medals,
 * unlocks and score.
 */
package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.VelreLix.BirdBrainQuizDemo.QuizQuestion;
import com.VelreLix.BirdBrainQuizDemo.QuizView;
import com.VelreLix.BirdBrainQuizDemo.Score;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static String DB_PATH = "/data/com.VelreLix.BirdBrainQuizDemo/databases/";
	/**
	 * Passed to SQLiteOpenHelper; when it is above the version stored in an existing database
	 * file, onUpgrade runs on the next open.
	 */
	private static int SCHEMA_VERSION = 10;
    public StatsItem[] statsItems;
    public Cursor cursor;
    public Cursor medalsCursor;
    public Cursor categoryCursor;
    public Cursor scoreCursor;
    public Cursor tournamentCursor;
    public Cursor questionsUnlock;
    public Cursor unlockQuestionsCount;
    public Cursor minUsedNumber;
    /**
     * Write index into categoryUnlockPercent while GetUnlockCount fills it; afterwards it holds
     * the number of categories filled.
     */
    int unlockCounter;
    
    private final Context mContext;

    private SQLiteDatabase database;
    /**
     * Opened from the copied update asset in onUpgrade; UpdateQuestions reads from it, so it has
     * to be set before that call.
     */
    private SQLiteDatabase updateDb;
    public QuizQuestion[] questions; 
	/**
	 * Each array holds a single comma-separated string that is passed through as the select list,
	 * so the query still returns separate columns.
	 */
	private static String[] MIN_COLS = new String[]{"min(used)"};
	private static String[] CAT_COLS = new String[]{"_id,category_name"};
	private static String[] MEDAL_COLS = new String[]{"_id,medalCount,totalMedal,unlockUnit,totalLockedQuestions"};
	private static String[] TOUR_COLS = new String[]{"_id,locked"};

	public static int[] UNAVAILABLE_CATEGORY = new int[]{1,4,6};
	/**
	 * Asset copied byte for byte as the initial database; DB_OUTPUT_NAME is also the name
	 * SQLiteOpenHelper opens.
	 */
	private static String DB_INPUT_NAME = "demo.jpg";
	private static String DB_OUTPUT_NAME = "demo.db";
	/**
	 * Asset holding newer question rows; onUpgrade copies it into the databases directory under
	 * the same name.
	 */
	private static String DB_UPDATE = "update.db";
	private static String TOUR_TABLE = "tournament";
	
	
	/**
	 * Number of questions in the current quiz; it bounds questionCounter in every accessor and the
	 * loop in SaveBeforeExit.
	 */
	public int Limit = 10;
	/**
	 * Maps a question _id to 1 for right or 0 for wrong; GetNewQuickQuizCursor creates a fresh map
	 * for each quiz.
	 */
	public HashMap<Integer, Integer> correctAnswers;
	public int correctAnswerCount;
	public int questionCounter;
	public int resumeStartQuestion = 1;
	public boolean new_high_score;
	public boolean isSaved;
	/**
	 * GetMedalCount resets this to 0; UpdateMedals adds it to currentMedalCount when saving.
	 */
	public int medalsTaken;
	public int totalMedals;
	public int currentMedalCount;
    public int TotalMedalsNeededToUnlock = 5;
	/**
	 * Set by CalculateUnlockedMedalCount and read by SaveBeforeExit to decide whether
	 * UnlockQuestions runs.
	 */
	public int questionsUnlocked;
	public int medalsAfterUnlock;
    /**
     * medalUnlockUnit and qCount describe the category last passed to GetMedalCount and feed
     * CalculateUnlockedMedalCount.
     */
    int medalUnlockUnit;
    int qCount;
    /**
     * One entry per category in _id order: the percent of that category's questions that are
     * unlocked.
     */
    public int[] categoryUnlockPercent;

	
    public DatabaseHelper(Context context) 
    {
    	super(context,DB_OUTPUT_NAME,null, SCHEMA_VERSION);
        this.mContext = context;
        // Sized by the initial Limit of 10; GetNewQuickQuizCursor grows it when a tournament needs
        // 30.
        questions = new QuizQuestion[Limit];
    }	

    /**
     * Copies the asset only when no file exists at the database path, so an existing database with
     * progress is kept. getReadableDatabase runs first so the databases directory exists before
     * the copy writes the file. Copy errors are logged and not rethrown.
     */
    public void CreateDatabase() throws IOException
	{
        boolean dbExist = checkDatabase();
        if(!dbExist){
        	this.getReadableDatabase();

            try {
                        this.CopyDatabase();
                } catch (IOException e) {

                        Log.i("Error in Creating Database", e.getLocalizedMessage());
                }
        }
	}
	
	/**
	 * Uses the same path SQLiteOpenHelper resolves for DB_OUTPUT_NAME.
	 */
	private boolean checkDatabase()
	{ 
		final File currentDB = mContext.getDatabasePath(DB_OUTPUT_NAME);
		return currentDB.exists();
	}
	
	/**
	 * Streams the asset in 1024-byte chunks until read returns 0 or -1, replacing whatever file is
	 * at the output path.
	 */
	public void CopyDatabase() throws IOException
	{
		InputStream myInputStream = mContext.getAssets().open(DB_INPUT_NAME);
		
        String outFileName = mContext.getDatabasePath(DB_OUTPUT_NAME).getPath();
		OutputStream myOutputStream = new FileOutputStream(outFileName);
		
		byte[] buffer =  new byte[1024];
		int length;
        while((length = myInputStream.read(buffer))>0){
        	myOutputStream.write(buffer,0,length);
        }

        myOutputStream.flush();
        myOutputStream.close();
        myInputStream.close();
	}

	public void OpenDatabase() throws SQLException
	{
        // Opens lazily and reuses one writable handle for every later query.
        if(database == null)
        	database = getWritableDatabase();
    	Log.i("Database Helper", "Open Database");
	}
	
	public synchronized void close(){
		// The cached handle is closed before the helper's own close.
		if(database != null){
			database.close();
		}
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.i("DAtabase helper","onUpgrade");
    	
        try{
            if((newVersion > oldVersion) )
            {
            	InputStream myInputStream = mContext.getAssets().open(DB_UPDATE);
                String outFileName = mContext.getDatabasePath(DB_UPDATE).getPath();
            	OutputStream myOutputStream = new FileOutputStream(outFileName);
        		
        		byte[] buffer =  new byte[1024];
        		int length;
        		
                while((length = myInputStream.read(buffer))>0){
                	myOutputStream.write(buffer,0,length);
                }

                myOutputStream.flush();
                myOutputStream.close();
                myInputStream.close();
                updateDb = SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.OPEN_READWRITE);
                if(updateDb != null)
                {
                	Log.i("upgrading the db","onUpgrade");
                	UpdateAll(db);
                }
                
            }
        }catch(IOException e){Log.e("Could not load UpdateDB","IOError");}
	}
	
	/**
	 * Runs the merge in one transaction on db; on SQLException setTransactionSuccessful is
	 * skipped, so endTransaction rolls back every insert made so far.
	 */
	void UpdateAll(SQLiteDatabase db)
	{
		try{
			db.beginTransaction();
			UpdateQuestions(db);
			Log.i("UpdateAll","Successful Upgrade");
			db.setTransactionSuccessful();
		}
		catch(SQLException e)
		{
			Log.i("UpdateAll","Failed");
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	
	void UpdateQuestions(SQLiteDatabase db)
	{
		Cursor temp;
		// min(used)-1 gives new questions a used count one below the least-used existing question,
		// so GetNewQuickQuizCursor's order by used picks them first. Example: min(used)=3 gives 2;
		// min(used)=0 gives -1, clamped to 0 below. min(version) is the lowest version held
		// locally.
		temp = db.rawQuery("Select min(used)-1,min(version) from questions ",null);
		temp.moveToFirst();
		int usedValue = temp.getInt(0);
		int oldVersion = temp.getInt(1);
		if(usedValue < 0)
		{
			usedValue = 0;
		}
		temp.close();
		
		// Takes update rows whose version is above the local minimum; example: local minimum 2
		// adds rows of versions 3 and 4. Each is inserted as a new row.
		Cursor temp2 =  updateDb.rawQuery("Select * from questions where "+" version > "+oldVersion,null);
		if(temp2.getCount() > 0)
		{
			temp2.moveToFirst();
			while(!temp2.isAfterLast())
			{
				ContentValues c = GetQuestionRow(temp2,usedValue);
				db.insert(QuizView.TABLE_NAME,null,c);
				temp2.moveToNext();
			}
		}
		temp2.close();
	}
	/**
	 * Copies update columns by position, skipping index 0 so the local table assigns a new _id,
	 * and skipping 8 and 9 in favour of usedValue and a zero rightAnswer; the update table has to
	 * keep this column order.
	 */
	ContentValues GetQuestionRow(Cursor updateCusor,int usedValue) 
	{
		ContentValues cnt = new ContentValues();
		cnt.put("Question", updateCusor.getString(1));
		cnt.put("Answer1",updateCusor.getString(2));
		cnt.put("Answer2",updateCusor.getString(3));
		cnt.put("Answer3",updateCusor.getString(4));
		cnt.put("Answer4",updateCusor.getString(5));
		cnt.put("CorrectAnswer",updateCusor.getString(6));
		cnt.put("Trivia",updateCusor.getString(7));
		cnt.put("used",usedValue);
		cnt.put("rightAnswer",0);
		cnt.put("locked",updateCusor.getString(10));
		cnt.put("quiz_category",updateCusor.getString(11));
		cnt.put("quiz_tournament",updateCusor.getString(12));
		cnt.put("wrongAnswer",updateCusor.getString(13));
		cnt.put("version",updateCusor.getString(14));
		
		return cnt;
	}
	/**
	 * Returns false when the database is closed or has no categories; otherwise fills
	 * categoryUnlockPercent and leaves categoryCursor on its first row for GetNextCategory.
	 */
	public boolean GetCategoryCursor()
	{
		boolean val = true;
		if(!database.isOpen())
		{
			val = false;
			Log.i("Db","Not Open");
		}
		else
		{
			categoryCursor = database.query(QuizView.CATEGORY_TABLE,CAT_COLS, null,null, null, null, null);
			GetUnlockCount();
			val = categoryCursor.moveToFirst();
		}
		return val;
	}
	
	public void GetUnlockCount()
	{
		// Both queries below group and order by category._id through a left join, so each yields
		// one row per category in the same order and the two cursors can be stepped together.
		categoryUnlockPercent = new int[categoryCursor.getCount()];
		unlockCounter = 0;
		 // The lock filter sits in the ON clause rather than WHERE, so a category with no unlocked
		 // questions still appears with a count of 0.
		 String unlockquery = " select count(distinct questions._id) as c,category._id as quiz_Category  from "+	
         QuizView.CATEGORY_TABLE+" left join " +QuizView.TABLE_NAME+ 
         " on quiz_Category="+QuizView.CATEGORY_TABLE+"._id and locked=0 group by "+ 
         QuizView.CATEGORY_TABLE+"._id"+
         " order by "+QuizView.CATEGORY_TABLE+"._id";
		 String totalquery = " select count(distinct questions._id) as c,category._id as quiz_Category  from "+	
         QuizView.CATEGORY_TABLE+" left join " +QuizView.TABLE_NAME+ 
         " on quiz_Category="+QuizView.CATEGORY_TABLE+"._id group by "+ 
         QuizView.CATEGORY_TABLE+"._id"+
         " order by "+QuizView.CATEGORY_TABLE+"._id";
		Cursor unlockCursor;
		Cursor totalCursor;
		unlockCursor = database.rawQuery(unlockquery,null);
		unlockCursor.moveToFirst();
		
		totalCursor = database.rawQuery(totalquery,null);
		totalCursor.moveToFirst();
		int u,t;
        while(!unlockCursor.isAfterLast())
        {
        	u = unlockCursor.getInt(0);
        	t = totalCursor.getInt(0);
        	// Integer percent, rounded down: 3 of 12 unlocked gives 25, 5 of 12 gives 41. A
        	// category with no questions counts as 100.
        	if(t > 0)
        	{
        		categoryUnlockPercent[unlockCounter] = (u * 100) / t;
        	}
        	else
        	{
        		categoryUnlockPercent[unlockCounter] = 100;
        	}
        	unlockCounter++;
        	unlockCursor.moveToNext();
        	totalCursor.moveToNext();
        }
        unlockCursor.deactivate();
        unlockCursor.close();
        totalCursor.deactivate();
        totalCursor.close();
	}
	/**
	 * Loads one category's medal state into fields later used by CalculateUnlockedMedalCount and
	 * UpdateMedals, and returns the medals still to win, totalMedal minus medalCount. For quizCat
	 * 0 or below nothing is read and 0 is returned.
	 */
	public int GetMedalCount(int quizCat)
    {
		int medals = 0;
		medalsTaken = 0;
		if(quizCat > 0)
		{
			medalsCursor = database.query(QuizView.MEDALS_TABLE, MEDAL_COLS, " _id=" + quizCat, null, null, null, null);
			// Counts the category's still-locked questions into qCount; with group by, no locked
			// rows means no result row, hence 0.
			Cursor temp = database.rawQuery("select count(_id) from " + QuizView.TABLE_NAME
					+ " where quiz_category=" + quizCat
					+ " and locked=1"+" group by quiz_category ",null);
			if(temp.getCount() > 0)
			{
				temp.moveToFirst();
				qCount = temp.getInt(0);
			}
			else
				qCount = 0;
			temp.close();
			if(medalsCursor.getCount() > 0)
			{
				medalsCursor.moveToFirst();
				totalMedals = medalsCursor.getInt(2);
				// A totalMedal of 0 means it was never computed; UpdateMedalTotalCount fills it
				// for every category and requery rereads this row.
				if(totalMedals == 0)
				{
					//Update the medals count if it is not set
					UpdateMedalTotalCount();
					medalsCursor.requery();
					medalsCursor.moveToFirst();
					totalMedals = medalsCursor.getInt(2);
				}
				currentMedalCount = medalsCursor.getInt(1);
				medals = totalMedals - currentMedalCount;
				medalUnlockUnit = medalsCursor.getInt(3);
				Log.i("GetMedalCount","totalMEdals="+totalMedals+";medals="+currentMedalCount);
			}
			else
			{
				totalMedals = 0;
				medals = 0;
				currentMedalCount = 0;
			}
			// Cleared for each quiz; they are set again by CalculateUnlockedMedalCount.
			questionsUnlocked = 0;
			medalsAfterUnlock = 0;
			medalsCursor.close();
		}	
		return medals;
    }
	/**
	 * Example: medalUnlockUnit 4 and med 3 gives 12 questions, cut to 7 if qCount shows only 7
	 * locked questions remain.
	 */
	public void CalculateUnlockedMedalCount(int med)
	{
		questionsUnlocked = medalUnlockUnit * med;
		if(questionsUnlocked > qCount)
		{
			questionsUnlocked = qCount;
		}
	}
	/**
	 * Writes the stored count plus medalsTaken, so GetMedalCount must have loaded
	 * currentMedalCount for the same category first.
	 */
	public void UpdateMedals(int quizType)
    {
		ContentValues values = new ContentValues();
		values.put("medalCount",currentMedalCount + medalsTaken);
		database.update(QuizView.MEDALS_TABLE, values, "_id=" +quizType , null);
    }
    /**
     * For each medals row with locked questions, sets totalMedal to Settings.Ceiling of the locked
     * count and unlockUnit*5, times 5. Categories without locked questions drop out of the join
     * and keep their stored total.
     */
    void UpdateMedalTotalCount()
    {
    	Cursor updateTotalMedal = database.rawQuery(
			" select count(distinct "+QuizView.TABLE_NAME+
			"._id) as total,(medals.unlockUnit*5) as unit,medals._id "+
			" from "+QuizView.TABLE_NAME+
			" join medals on quiz_category=medals._id " +
			" where locked=1"+
			" group by medals._id "+
			"order by  medals._id ",null);
    	updateTotalMedal.moveToFirst();
    	int quizType,medals,unit,medCount;
    	while(!updateTotalMedal.isAfterLast())
    	{
    		quizType = updateTotalMedal.getInt(2);
    		medals = updateTotalMedal.getInt(0);
    		unit = updateTotalMedal.getInt(1);
			medCount = Settings.Ceiling(medals,unit) * 5;  
			ContentValues values = new ContentValues();
			values.put("totalMedal",medCount);
			database.update(QuizView.MEDALS_TABLE, values, "_id=" +quizType  , null);
    		
    		updateTotalMedal.moveToNext();
    	}
    	updateTotalMedal.deactivate();
    	updateTotalMedal.close();

    }
	/**
	 * Returns the current category name and advances; "#" signals the cursor is past its last row.
	 */
	public String GetNextCategory()
	{
		String text = "#";
		
		if(!categoryCursor.isAfterLast())
		{
			text = categoryCursor.getString(1);
			categoryCursor.moveToNext();
		}
		return text;
	}
	/**
	 * Starts a new quiz by resetting per-quiz state and loading rows into questions, then closes
	 * the query cursor; it always returns true. Type 0 draws from all unlocked questions, a
	 * category type from unlocked questions of that category, and a tournament from all questions
	 * tagged with it, lock and usage ignored.
	 */
	public boolean GetNewQuickQuizCursor(int type,boolean isCategory)
	{
		 
		 if(cursor != null)
		 {
		 	cursor.deactivate();
			cursor.close();
		 }
		String minWhere = " locked =0 ";
		if(type > 0)
			minWhere += " and quiz_category=" + type;
		
		// Stays -1 if the min query throws, and then no usage filter is added.
		int id = -1;
		try{
			minUsedNumber = database.query(QuizView.TABLE_NAME, MIN_COLS, minWhere, null, null, null, null);
			minUsedNumber.moveToFirst();
			id = minUsedNumber.getInt(0);
			minUsedNumber.deactivate();
			minUsedNumber.close();
		}
		catch(Exception e){
			Log.e("GetNewQuickQuizCursor","minUsedNumber");}

		// Example: least used count 2 keeps questions with used at most 3, so often-used questions
		// wait until the rest catch up.
		String where = " locked=0 ";
		if(id != -1)
		{
			where += " and used<=" + (id+1);
		}
		// A tournament below raises Limit to 30; every other quiz takes 10.
		Limit = 10;
		String orderStr = "used,RANDOM() LIMIT " + Limit ;
		if(type > 0)
		{
			if(isCategory)
			{
				where += " and quiz_category=" + type;
			}
			else
			{
				where = " quiz_tournament=" + type;
				Limit = 30;
				orderStr = "RANDOM() LIMIT " + Limit ;			
			}
		}
	  
	 	isSaved = false;
		correctAnswers = new HashMap<Integer, Integer>();
		correctAnswerCount = 0;
		new_high_score = false;
	 	cursor = database.query(QuizView.TABLE_NAME, QuizView.COL, where, null, null, null, orderStr );
	 	cursor.moveToFirst();
	 	// Tournaments can raise Limit beyond the initial array size
	 	if(questions.length < Limit)
	 		questions = new QuizQuestion[Limit];
	 	int i = 0;
	 	while(!cursor.isAfterLast())
	 	{
	 		questions[i] = new QuizQuestion();
	 		// Set takes the id and question, then column 6 ahead of columns 2 to 5, then trivia
	 		// and two int columns; the indexes depend on QuizView.COL.
	 		questions[i].Set(cursor.getInt(0),cursor.getString(1),
	 				cursor.getString(6),
	 				cursor.getString(2),
	 				cursor.getString(3),
	 				cursor.getString(4),
	 				cursor.getString(5),
	 				cursor.getString(7), 
	 				cursor.getInt(8),
	 				cursor.getInt(9));
	       	cursor.moveToNext();		
	       	i++;
	 	}
	 	 cursor.close();
	 	 questionCounter = 0;
	 	 return true;
	}
	
	/**
	 * Builds the update for one question: its new used count and running right-answer count.
	 */
	private ContentValues CreateUsedValues(int used,int right,int isRight)
	{
		ContentValues values = new ContentValues();
		values.put("used",used);
		values.put("rightAnswer",right);
		return values;
	}
	/**
	 * Persists a finished quiz; isSaved stops a second call from adding the used and right counts
	 * again. Each question in questions is expected to have an entry in correctAnswers from
	 * AddAnswer. After the per-question updates it writes a stats row, then medals and unlocks for
	 * a category or the next tournament, then the score.
	 */
	public void SaveBeforeExit(int quizType,boolean isCategory,long totalTime,long score,int stars)
	{
		int corCount = 0;
		if(!isSaved)
		{
			for(int i = 0; i < Limit;i++)
			{
				int row = questions[i]._id;
				// Update the questions table
				ContentValues values = CreateUsedValues(questions[i].Used + 1, questions[i].Correct + correctAnswers.get(row),
				correctAnswers.get(row));
				if(correctAnswers.get(row) > 0)
				corCount++;
				database.update(QuizView.TABLE_NAME, values, "_id=" + row, null);
			}
			// Wrong count is Limit minus right: 7 right of 10 records 3 wrong.
			ContentValues values = CreateStatValues(quizType, corCount, Limit-corCount, totalTime );
			database.insert(QuizView.QUIZ_STAT_TABLE, null, values);
			if(quizType > 0 && isCategory)
	        {
	        	UpdateMedals(quizType);
	        	// Unlocking runs only when CalculateUnlockedMedalCount granted at least one
	        	// question.
	        	if( questionsUnlocked > 0)
	        	UnlockQuestions(quizType);
	        }
	        if(quizType > 0 && !isCategory)
	        {
	        	UnlockTournament(quizType);
	        }
		    SaveScore(quizType,isCategory, score, stars);
			isSaved = true;
			FinalizeCursor();
		}
	}
	/**
	 * Keeps one score row per quiz_type and isCategory pair. A higher score replaces the row and
	 * sets the new high score flag; an equal or lower score changes nothing. A first score is
	 * inserted with the flag 0.
	 */
	public void SaveScore(int quizType,boolean isCategory,long score,int stars)
	{
		new_high_score = false;
		if(scoreCursor != null)
		{
			scoreCursor.deactivate();
			scoreCursor.close();
		}
		String where = "quiz_type="+quizType;
		if(isCategory)
			where += " and isCategory=1 ";
		else
			where += " and isCategory=0 ";
		
		scoreCursor = database.query(Score.SCORE_TABLE, Score.SCORE_COLS, where, null, null, null, null);
		if(scoreCursor.getCount() > 0)
		{
			Log.i("In DB HELPER", "= in update");	
			scoreCursor.moveToFirst();
			// Index 2 of Score.SCORE_COLS is read as the stored score.
			long oldScore = scoreCursor.getLong(2);
			if(oldScore < score)
			{

				new_high_score = true;
				ContentValues scoreValues = new ContentValues();
				scoreValues.put("score", score);
				scoreValues.put("stars", stars);
				scoreValues.put("new_high_score", 1);
				database.update(Score.SCORE_TABLE, scoreValues, where, null);
			}
		}
		else
		{
			new_high_score = false;
			Log.i("In DB HELPER", "= insert here");			
			ContentValues scoreValues = new ContentValues();
			scoreValues.put("quiz_type", quizType);
			scoreValues.put("isCategory", isCategory);
			scoreValues.put("score", score);
			scoreValues.put("stars", stars);
			scoreValues.put("new_high_score", 0);
			database.insert(Score.SCORE_TABLE, null, scoreValues);
		}
		scoreCursor.deactivate();
		scoreCursor.close();
	}
	
	/**
	 * Reads unlocked tournaments and checks only the first row: when its _id equals quizType, the
	 * tournament with the next _id is set to locked=0. Example: first unlocked _id 1 and quizType
	 * 1 unlocks _id 2. tournamentCursor is left open.
	 */
	void UnlockTournament( int quizType)
	{
		if(tournamentCursor != null)
		{
			tournamentCursor.deactivate();
			tournamentCursor.close();
		}
		tournamentCursor = database.query(TOUR_TABLE, TOUR_COLS, 
			" locked=0 " ,
			null, null, null, null);
		tournamentCursor.moveToFirst();
		if(quizType == tournamentCursor.getInt(0))
		{
			ContentValues tourValues = new ContentValues();
			tourValues.put("locked", 0);
			database.update(TOUR_TABLE, tourValues, " _id="+(tournamentCursor.getInt(0)+  1), null);
		}
	}

	/**
	 * Also leaves tournamentCursor before its first row, ready for MoveToNextTournament.
	 */
	public int GetUnlockedTournamentsCount()
	{
		if(tournamentCursor != null)
		{
			tournamentCursor.deactivate();
			tournamentCursor.close();
		}
		tournamentCursor = database.query(TOUR_TABLE, TOUR_COLS, 
				" locked=0 " ,
				null, null, null, null);
		return tournamentCursor.getCount();
	}
	/**
	 * Same as above but over every tournament, locked or not.
	 */
	public int GetTotalTournamentsCount()
	{
		if(tournamentCursor != null)
		{
			tournamentCursor.deactivate();
			tournamentCursor.close();
		}
		tournamentCursor = database.query(TOUR_TABLE, TOUR_COLS, 
				null,null, null, null, null);
		return tournamentCursor.getCount();
	}
	/**
	 * Counts still-locked questions in the category; the cursor is closed before returning.
	 */
	int GetLockedCount(int quizType)
	{
		unlockQuestionsCount = database.rawQuery(" select _id from questions where quiz_category=" +quizType +
				" and locked=1 ",null);
		int totalUnlock = unlockQuestionsCount.getCount();
		unlockQuestionsCount.deactivate();
		unlockQuestionsCount.close();
		return totalUnlock;
	}

	private void UnlockQuestions(int quizType)
	{
		// Unlock as many of the category's locked questions as were earned, lowest ids first
		int totalUnlock = GetLockedCount(quizType);
		int unlockCount = questionsUnlocked;
		if(unlockCount >totalUnlock)
			unlockCount = totalUnlock;
		// The update below can never unlock more than are still locked.
		int leftQuestions = unlockCount;

		if(questionsUnlock != null)
		{
			questionsUnlock.deactivate();
			questionsUnlock.close();
		}
		
		try{
			String where = " quiz_category=" +quizType + " and locked=1";
			// Takes up to leftQuestions locked rows by ascending _id; the last row's _id becomes
			// the cutoff, so the update unlocks exactly those rows. Example: locked ids 5, 8, 9,
			// 12 with 3 earned gives cutoff 9. With no locked rows, moveToLast finds nothing and
			// getInt throws, caught below, so nothing changes.
			questionsUnlock = database.query(QuizView.TABLE_NAME, TOUR_COLS, where, null, null, null, 
			" _id ASC LIMIT " + leftQuestions);
			questionsUnlock.moveToLast();
			// Get the ids and unlock
			where += " and _id<= "+questionsUnlock.getInt(0);
			
			ContentValues unlockValues = new ContentValues();
			unlockValues.put("locked", 0);
			database.update(QuizView.TABLE_NAME, unlockValues, where, null);
			questionsUnlock.deactivate();
			questionsUnlock.close();
		}
		catch (Exception e) {		
			Log.e("UnlockQuestions","Error caught while unlocking questions");

			
		}

	}
	
	/**
	 * Applies the tournament unlock on its own, without the rest of SaveBeforeExit.
	 */
	public void SaveTournament(int tournament)
	{
		UnlockTournament(tournament);
	}
	private ContentValues CreateStatValues(int quizType,int corCount,int wrongCount, long totalTime)
	{
		ContentValues values = new ContentValues();
		int quizId = 0;
		// quiz_id is 1 for a category or tournament quiz and 0 for the general quiz of type 0.
		if(quizType > 0) quizId = 1;
		
		values.put("quiz_type", quizType);
		values.put("quiz_id", quizId);
		values.put("correctCount",corCount);
		values.put("wrongCount",wrongCount);
		values.put("totalTime",totalTime);
		return values;
	}
	/**
	 * Has no body; GetNewQuickQuizCursor already closes the quiz cursor.
	 */
	public void FinalizeCursor()
	{
	}
	public void FinalizeCategory()
	{
		if(categoryCursor != null)
		{
			categoryCursor.deactivate();
			categoryCursor.close();
		}
	}
	/**
	 * Points cursor at the type-0 score row and categoryCursor at per-category scores joined with
	 * medals, skipping category ids 1, 4 and 6, the same ids as UNAVAILABLE_CATEGORY. It fills
	 * statsItems and returns the combined row count. Both cursors stay open until
	 * FinalizeStatCursor.
	 */
	public int InitCursorForStat()
	{
		cursor = database.rawQuery(
		" select score,stars,new_high_score from scorestats where quiz_type=0 and isCategory=0;",null);
		cursor.moveToFirst();
		Log.i("Cursor Row Count","="+cursor.getCount()); 
		
		categoryCursor = database.rawQuery(
		" select category_name,score,stars,new_high_score,medalCount,totalMedal from scorestats"+
		" join category on  scorestats.quiz_type=category._id and scorestats.isCategory=1 "+
		"join medals on medals._id=category._id "+
		" where category._id not in (1,4,6) ",null);
		
		categoryCursor.moveToFirst();
		if( categoryCursor.getCount() > 0 )
		{
			// Only the first row's totalMedal is checked; UpdateMedalTotalCount recomputes every
			// category and requery reloads the rows.
			if( categoryCursor.getInt(5) == 0)
			{
				//UPDATE IF NOT SET
				UpdateMedalTotalCount();
				categoryCursor.requery();
			}
		}
		categoryCursor.moveToFirst();
        if( categoryCursor.getCount() > 0 )
        {
        	statsItems = new StatsItem[categoryCursor.getCount()];
        	categoryCursor.moveToFirst();
        	int c = 0;
            while(!categoryCursor.isAfterLast())
            { 
                // Passes stars, score, label, medalCount and totalMedal by their position in the
                // select list above.
                statsItems[c] = new StatsItem(categoryCursor.getInt(2),categoryCursor.getLong(1),
                		"Category: "+ categoryCursor.getString(0),categoryCursor.getInt(4),categoryCursor.getInt(5));
                Log.i("Stats categoryCursor","="+statsItems[c].ToString());
                c++;
                categoryCursor.moveToNext();
            }
	    } 
		Log.i("categoryCursor Row Count","="+categoryCursor.getCount()); 
		
		return cursor.getCount()+categoryCursor.getCount();
	}
	/**
	 * False once the cursor has passed its last row.
	 */
	public boolean MoveToNextCategory()
	{
		categoryCursor.moveToNext();
		return ! categoryCursor.isAfterLast();
	}
	public boolean MoveToNextTournament()
	{
		tournamentCursor.moveToNext();
		return ! tournamentCursor.isAfterLast();
	}
	public void FinalizeStatCursor()
	{
		if(categoryCursor != null)
		{
			categoryCursor.deactivate();
			categoryCursor.close();
		}
		if(cursor != null)
		{
			cursor.deactivate();
			cursor.close();
		}
	}
	/**
	 * Example with Limit 10: after the tenth question the counter reaches 10 and this returns
	 * false.
	 */
	public boolean SetCursorForNextQuestion()
	{
		questionCounter ++;
		return (questionCounter < Limit);
	}
	
	public boolean MoveToCurrentResumeQuestion(int ques)
	{
		// The questions are held in questions, so the move is made on questionCounter.
		questionCounter += ques;
		return (questionCounter < Limit);
	}
	
	/**
	 * Records the answer for the current question; answering the same question twice overwrites
	 * its map entry but adds to correctAnswerCount again.
	 */
	public void AddAnswer(boolean answer)
	{
		int a = (answer)? 1 : 0;
		correctAnswerCount += a ;

		correctAnswers.put(questions[questionCounter]._id, a);
	}
	
	/**
	 * Every accessor returns an empty string once questionCounter reaches Limit.
	 */
	public String getQuestion()
	{
		return (questionCounter < Limit) ? questions[questionCounter].Question : "";
	}
	
	public String getTrivia()
	{
		return (questionCounter < Limit) ?questions[questionCounter].Trivia : "";
	}
	
	public String getAnswer1()
	{
		return (questionCounter < Limit) ? questions[questionCounter].Answer1 : "";
	}
	
	public String getAnswer2()
	{
		return (questionCounter < Limit) ? questions[questionCounter].Answer2 : "";
	}
	
	public String getAnswer3()
	{
		return (questionCounter < Limit) ? questions[questionCounter].Answer3 : "";
	}

	public String getAnswer4()
	{
		return (questionCounter < Limit) ? questions[questionCounter].Answer4 : "";
	}
	public String getCorrectAnswer()
	{
		return (questionCounter < Limit) ? questions[questionCounter].CorrectAnswer : "";
	}
}
