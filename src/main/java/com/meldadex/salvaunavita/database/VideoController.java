/*
 * Reads videos from Global.database into string maps keyed by the Video column names. getAll lists
 * active videos and getByID returns one, each passing rows to convertCursorInChild and closing the
 * cursor in finally.
 */
package com.meldadex.salvaunavita.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldadex.salvaunavita.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoController {

    /**
     * Returns every active video with no ORDER BY, so the order is whatever SQLite yields. When no
     * video is active, the result is an empty list, not null.
     */
    public List<HashMap<String,String>> getAll(){
        SQLiteDatabase database = Global.database;

        //CONDIZIONE IMPOSTATA SEMPRE SU ACTIVE = TRUE
        String condition = " WHERE "+ Video.TABLE_NAME+"."+Video.ACTIVE + " = 1";

        String sql = "SELECT "+ Video.TABLE_NAME +".* FROM " + Video.TABLE_NAME + condition;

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

        // Unlike getAll, this lookup does not check the active flag. It returns null if no row has
        // this id, and the last row if several do.
        Cursor cursor = database.query(
                Video.TABLE_NAME,
                Video.COLUMNS,
                Video.ID + " == " + id,
                null,
                null,
                null,
                null,
                null
        );

        HashMap<String,String> video = null;

        try{
            while(cursor.moveToNext()){
                video = convertCursorInChild(cursor);
            }
        }finally {
            cursor.close();
        }
        return video;
    }

    /**
     * Copies id, titolo, preview and video of the current row as strings. active is used only in
     * the queries and never reaches the map.
     */
    public HashMap<String,String> convertCursorInChild(Cursor cursor){
        HashMap<String,String> video = new HashMap<>();
        video.put(
                Video.ID,
                cursor.getString(cursor.getColumnIndex(Video.ID))
        );

        video.put(
                Video.TITOLO,
                cursor.getString(cursor.getColumnIndex(Video.TITOLO))
        );

        video.put(
                Video.PREVIEW,
                cursor.getString(cursor.getColumnIndex(Video.PREVIEW))
        );

        video.put(
                Video.VIDEO,
                cursor.getString(cursor.getColumnIndex(Video.VIDEO))
        );

        return video;
    }
}
