/*
 * Reads topics from the shared Global.database and turns each cursor row into a map keyed by the
 * Argomenti column names. getAll builds a filtered listing sorted by name, and getByID fetches one
 * row. Both pass every row to convertCursorInChild and close the cursor in a finally block, even
 * if conversion throws. Global.database must be set before any call.
 */
package com.meldadex.salvaunavita.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldadex.salvaunavita.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArgomentiController {

    /**
     * Returns active topics sorted by name. An idCat of 0 means any category, and an empty query
     * means no text filter. The query must not be null, because equals is called on it. Example:
     * idCat 3 with query "ust" gives WHERE active = 1 AND categoria_id = 3 AND (nome LIKE ? OR tag
     * LIKE ?), with both arguments bound to %ust%.
     */
    public List<HashMap<String,String>> getAll(int idCat, String query){
        SQLiteDatabase database = Global.database;

        //CONDIZIONE IMPOSTATA SEMPRE SU ACTIVE = TRUE
        String condition = " WHERE "+Argomenti.ACTIVE + " = 1";

        //SE IL PARAMETRO DELLA category ID è IMPOSTATO ALLORA DEVE ESSERE INCLUSO NELLA CONDIZIONE
        if(idCat != 0) condition = condition + " AND "+Argomenti.CATEGORIA_ID + " = " + idCat;

        //CONDIZIONE PER I CAMPI DA CERCARE
        String[] args = null;
        if(!query.equals("")) {
            condition = condition + " AND (" + Argomenti.NOME + " LIKE ?" + " OR "+Argomenti.TAG + " LIKE ?)";
            // The search text goes in as two bound arguments, one for each placeholder, wrapped in
            // % so it matches anywhere in the name or the tag. args stays null when no placeholder
            // was added.
            args = new String[]{"%"+query+"%", "%"+query+"%"};
        }

        //AGGIUNGO L'ORDINE
        condition = condition + " ORDER BY " + Argomenti.NOME + " ASC";


        String sql = "SELECT "+ Argomenti.TABLE_NAME +".* FROM " + Argomenti.TABLE_NAME + condition;

        Cursor cursor = database.rawQuery(sql,args);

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

        // Selects by exact id without checking active. If nothing matches, the method returns
        // null. If several rows match, the loop below keeps the last one.
        Cursor cursor = database.query(
                Argomenti.TABLE_NAME,
                Argomenti.COLUMNS,
                Argomenti.ID + " == " + id,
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
     * Copies seven columns of the cursor's current row into a new map as strings, so an id comes
     * back as text such as "3". The cursor must already sit on a row and contain every one of
     * these column names.
     */
    public HashMap<String,String> convertCursorInChild(Cursor cursor){
        HashMap<String,String> argomento = new HashMap<>();
        argomento.put(
                Argomenti.ID,
                cursor.getString(cursor.getColumnIndex(Argomenti.ID))
        );

        argomento.put(
                Argomenti.NOME,
                cursor.getString(cursor.getColumnIndex(Argomenti.NOME))
        );

        argomento.put(
                Argomenti.ICONA,
                cursor.getString(cursor.getColumnIndex(Argomenti.ICONA))
        );

        argomento.put(
                Argomenti.SOMMARIO,
                cursor.getString(cursor.getColumnIndex(Argomenti.SOMMARIO))
        );

        argomento.put(
                Argomenti.TESTO,
                cursor.getString(cursor.getColumnIndex(Argomenti.TESTO))
        );

        argomento.put(
                Argomenti.TAG,
                cursor.getString(cursor.getColumnIndex(Argomenti.TAG))
        );

        argomento.put(
                Argomenti.CATEGORIA_ID,
                cursor.getString(cursor.getColumnIndex(Argomenti.CATEGORIA_ID))
        );


        return argomento;
    }
}
