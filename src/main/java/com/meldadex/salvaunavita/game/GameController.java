/*
 * Holds the state of one quiz round: the question list loaded from QuizController when the object
 * is built, a 1-based current-question counter, and one answer slot per question, set to -1 until
 * answered.
 */
package com.meldadex.salvaunavita.game;

import com.meldadex.salvaunavita.database.QuizController;

import java.util.HashMap;
import java.util.List;

public class GameController
{
    private int n_questions = 5;
    private int n_actual_question = 1;
    private int[] answare = new int[n_questions];

    QuizController quizController = new QuizController();
    private List<HashMap<String,String>> questionList = quizController.getAll();

    public GameController() {
        // Inizializzo l'array delle risposte
        // -1 = non risposto
        for(int i = 0; i < n_questions; i++)
            answare[i] = -1;
    }
    public List<HashMap<String,String>> getQuestionList()
    {
        return questionList;
    }
    public void setNextQuestion()
    {
        n_actual_question ++;
    }

    public int getActualQuestion()
    {
        return n_actual_question;
    }

    public int getNQuestion()
    {
        return n_questions;
    }

    public void setAnsware(int question, int answer)
    {
        // Question numbers are 1-based, so question 1 maps to slot 0; values outside
        // 1..n_questions throw ArrayIndexOutOfBoundsException.
        answare[question-1] = answer;
    }

    public int getAnsware(int question)
    {
        return answare[question-1];
    }
}
