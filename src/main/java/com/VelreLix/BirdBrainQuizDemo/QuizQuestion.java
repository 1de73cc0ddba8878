/*
 * Data holder for one quiz question: text, correct answer, four answer choices, trivia and two
 * ints, Used and Correct.
 */
package com.VelreLix.BirdBrainQuizDemo;

public class QuizQuestion {	
	
	/**
	 * Every field is overwritten, so one instance can be reused for another question.
	 */
	public void Set(int id, String strQuestion, String strCorrectAnswer, String strAnswer1, String strAnswer2, String strAnswer3, String strAnswer4, String strTrivia, int used, int correct) {
		_id = id;
		Question = strQuestion;
		CorrectAnswer = strCorrectAnswer;
		Answer1 = strAnswer1;
		Answer2 = strAnswer2;
		Answer3 = strAnswer3;
		Answer4 = strAnswer4;
		Trivia = strTrivia;
		Used = used;
		Correct = correct;
	}

	
	public String Question;
	public String CorrectAnswer, Answer1, Answer2, Answer3, Answer4;
	public String Trivia;
	public int Used, Correct;
	public int _id;
}
