/*
 * Keeps a running quiz score and turns it into a star rating. Each answer adds a time bonus that
 * grows the faster the answer came, plus a fixed amount if it was correct. UpdateScore is called
 * once per answer and CalculateStarRating once at the end. ResetScore clears the totals between
 * quizzes, and all three refresh scoreStr for display.
 */
package com.VelreLix.BirdBrainQuizDemo;

import android.util.Log;

public class Score {

    
    public static String SCORE_TABLE = "ScoreStats";
    public static String[] SCORE_COLS = {"quiz_type,isCategory,score,stars,new_high_score"};
    public final long REF_TIME = 300;
    
    public int score_wt = 10;
    public int correct_wt = 100;
    public long time = 0, score = 0, correctAnswerScore = 0;
    public String scoreStr = "" + score;
    public int rating;
    public int fullStars;
    public int halfStar; 
    

    public void CalculateStarRating(int questionCount) {

    	//maximum score
        long maxScore = (REF_TIME * questionCount * score_wt + correct_wt * questionCount) / 10;
        scoreStr = "" + score;
        // maxScore works out to 310 per question, so 10 questions give 3100. A score of 3100 then
        // gives rating 2, which is one full star and no half, and a score of 7000 gives rating 3,
        // which is one full star and a half.
        rating = (int) (score / maxScore)+1;
        //number of stars will be half the rating
        fullStars = rating/2;
        //any remainder will be a half star
        halfStar = rating%2;

        Log.i("Rating", "=" + rating + ",score=" + scoreStr + ",fStar=" + fullStars + ",halfstar=" + halfStar);

    }

    void ResetScore() {
        time = 0;
        score = 0;
        correctAnswerScore = 0;
        scoreStr = "" + score;
    }

    public void UpdateScore(long dt, int correct) {
        // A dt of 2500 gives dif 24, which adds (300-24)*10 = 2760 to time, and a correct answer
        // adds 100 more. Once dif passes 300 the time part added here is negative.
        long dif = ((dt) / 100) - 1; //the time difference in 10ths of a second
        time += (REF_TIME - dif) * score_wt;
        correctAnswerScore += correct_wt * correct;

        score = time + correctAnswerScore;

        scoreStr = "" + score;
        Log.i("Score Update", "=" + time + ",corr" + correctAnswerScore + ",Total=" + score);
    }
}
