/*
 * Reads step rows of the argomenti_todo table from Global.database and converts each one into a
 * string map keyed by the Cosafare column names. getAll returns active rows filtered by topic and
 * type, and getByID returns one row by id. Both hand each row to convertCursorInChild and close
 * their cursor in finally.
 */
package com.meldadex.salvaunavita.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldadex.salvaunavita.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CosafareController {

    /**
     * A value of 0 for argomentoID or tipo drops that filter, so getAll(0, 0) returns every active
     * row. Both parameters are ints, so they are joined straight into the SQL text and no bound
     * arguments are needed. No ORDER BY is added, so row order is whatever SQLite returns. The
     * ordine value is copied into each map for the caller.
     */
    public List<HashMap<String,String>> getAll(int argomentoID, int tipo){
        SQLiteDatabase database = Global.database;
        //CONDIZIONE IMPOSTATA SEMPRE SU ACTIVE = TRUE
        String condition = " WHERE "+Cosafare.ACTIVE + " = 1";

        //SE IL PARAMETRO DELLA argomenti ID è IMPOSTATO ALLORA DEVE ESSERE INCLUSO NELLA CONDIZIONE
        if(argomentoID != 0) condition = condition + " AND "+Cosafare.ARGOMENTO_ID + " = " + argomentoID;

        //SE IL PARAMETRO tipo è IMPOSTATO ALLORA DEVE ESSERE INCLUSO NELLA CONDIZIONE
        if(tipo != 0) condition = condition + " AND "+Cosafare.TIPO + " = " + tipo;

        String sql = "SELECT "+ Cosafare.TABLE_NAME +".* FROM " + Cosafare.TABLE_NAME + condition;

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

        // Looks up by id without checking active. It returns null when no row matches, otherwise
        // the map of the last matching row.
        Cursor cursor = database.query(
                Cosafare.TABLE_NAME,
                Cosafare.COLUMNS,
                Cosafare.ID + " == " + id,
                null,
                null,
                null,
                null,
                null
        );

        HashMap<String,String> argomento = null;

        try{
            while(cursor.moveToNext()){
                argomento = convertCursorInChild(cursor);
            }
        }finally {
            cursor.close();
        }
        return argomento;
    }

    /**
     * Copies eight columns, from id to ordine, of the current row into a new map as strings. Each
     * name must exist in the cursor, which holds for rows read through getAll or getByID.
     */
    public HashMap<String,String> convertCursorInChild(Cursor cursor){
        HashMap<String,String> child = new HashMap<>();

        child.put(
                Cosafare.ID,
                cursor.getString(cursor.getColumnIndex(Cosafare.ID))
        );

        child.put(
                Cosafare.TESTO,
                cursor.getString(cursor.getColumnIndex(Cosafare.TESTO))
        );

        child.put(
                Cosafare.IMG,
                cursor.getString(cursor.getColumnIndex(Cosafare.IMG))
        );

        child.put(
                Cosafare.VIDEO,
                cursor.getString(cursor.getColumnIndex(Cosafare.VIDEO))
        );

        child.put(
                Cosafare.VIDEO_PREVIEW,
                cursor.getString(cursor.getColumnIndex(Cosafare.VIDEO_PREVIEW))
        );

        child.put(
                Cosafare.ARGOMENTO_ID,
                cursor.getString(cursor.getColumnIndex(Cosafare.ARGOMENTO_ID))
        );

        child.put(
                Cosafare.TIPO,
                cursor.getString(cursor.getColumnIndex(Cosafare.TIPO))
        );

        child.put(
                Cosafare.ORDINE,
                cursor.getString(cursor.getColumnIndex(Cosafare.ORDINE))
        );

        return child;
    }
}
