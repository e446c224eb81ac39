/*
 * Loads quiz questions from Global.database as string maps keyed by the Quiz column names. getAll
 * picks a random set of active questions joined with their topic, and getByID fetches a single
 * question. Both pass each cursor row through convertCursorInChild and close the cursor in
 * finally.
 */
package com.meldadex.salvaunavita.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldadex.salvaunavita.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizController {

    /**
     * Returns at most five active questions in random order, so repeated calls can return
     * different sets. Fewer come back when fewer exist. The inner join drops any question whose
     * argomento_id matches no topic. The active column is qualified with the table name because
     * both joined tables have a column of that name.
     */
    public List<HashMap<String,String>> getAll(){
        SQLiteDatabase database = Global.database;

        //CONDIZIONE IMPOSTATA SEMPRE SU ACTIVE = TRUE
        String condition = " WHERE "+ Quiz.TABLE_NAME+"."+Quiz.ACTIVE + " = 1";
        // Besides quiz.*, the select adds the topic's icona. The cursor then holds two columns
        // named icona, and convertCursorInChild looks that name up without a table prefix.
        String sql = "SELECT "+ Quiz.TABLE_NAME +".*, " +
                Argomenti.TABLE_NAME + "." + Argomenti.ICONA + " FROM " + Quiz.TABLE_NAME +
                " INNER JOIN " + Argomenti.TABLE_NAME + " ON " + Quiz.ARGOMENTO_ID + " = " + Argomenti.TABLE_NAME + "." + Argomenti.ID +
                condition + " ORDER BY RANDOM() LIMIT 5";

        Cursor cursor = database.rawQuery(sql,null);

        List<HashMap<String,String>> list = new ArrayList<>();

        try{
            while(cursor.moveToNext()){
                list.add(convertCursorInChild(cursor));
            }
        }finally {
            cursor.close();
        }
        return list;
    }

    public HashMap<String,String> getByID(int id){
        SQLiteDatabase database = Global.database;

        // No active check is made here. The method returns null when no row has this id; if
        // several match, the last one wins.
        Cursor cursor = database.query(
                Quiz.TABLE_NAME,
                Quiz.COLUMNS,
                Quiz.ID + " == " + id,
                null,
                null,
                null,
                null,
                null
        );

        HashMap<String,String> quiz = null;

        try{
            while(cursor.moveToNext()){
                quiz = convertCursorInChild(cursor);
            }
        }finally {
            cursor.close();
        }
        return quiz;
    }

    /**
     * Copies the eight quiz fields of the current row into a map as strings, leaving out active.
     * The correct answer is kept exactly as stored, next to the three option texts.
     */
    public HashMap<String,String> convertCursorInChild(Cursor cursor){
        HashMap<String,String> quiz = new HashMap<>();
        quiz.put(
                Quiz.ID,
                cursor.getString(cursor.getColumnIndex(Quiz.ID))
        );

        quiz.put(
                Quiz.DOMANDA,
                cursor.getString(cursor.getColumnIndex(Quiz.DOMANDA))
        );

        quiz.put(
                Quiz.ICONA,
                cursor.getString(cursor.getColumnIndex(Quiz.ICONA))
        );

        quiz.put(
                Quiz.ARGOMENTO_ID,
                cursor.getString(cursor.getColumnIndex(Quiz.ARGOMENTO_ID))
        );

        quiz.put(
                Quiz.OPZIONE1,
                cursor.getString(cursor.getColumnIndex(Quiz.OPZIONE1))
        );

        quiz.put(
                Quiz.OPZIONE2,
                cursor.getString(cursor.getColumnIndex(Quiz.OPZIONE2))
        );

        quiz.put(
                Quiz.OPZIONE3,
                cursor.getString(cursor.getColumnIndex(Quiz.OPZIONE3))
        );

        quiz.put(
                Quiz.RISPOSTA_CORRETTA,
                cursor.getString(cursor.getColumnIndex(Quiz.RISPOSTA_CORRETTA))
        );


        return quiz;
    }
}
