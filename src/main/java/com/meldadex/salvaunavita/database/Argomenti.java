/*
 * String constants naming the topics table and its columns, so the controllers build SQL and key
 * their row maps with the same names.
 */
package com.meldadex.salvaunavita.database;

import android.provider.BaseColumns;

public class Argomenti implements BaseColumns {

    public static String TABLE_NAME = "argomenti";
    public static String ID = "id";
    public static String NOME = "nome";
    public static String ICONA = "icona";
    public static String SOMMARIO = "sommario";
    public static String TESTO = "testo";
    public static String TAG = "tag";
    public static String CATEGORIA_ID = "categoria_id";
    public static String CREATED_AT = "created_at";
    public static String UPDATE_AT = "updated_at";
    public static String USER_CREATED = "user_created";
    public static String USER_UPDATED = "user_updated";
    public static String ACTIVE = "active";

    /**
     * This is the projection that getByID uses. convertCursorInChild copies only the first seven
     * names, from id to categoria_id, so the audit and active columns never reach the maps.
     */
    public static String[] COLUMNS = new String[]{
            ID,
            NOME,
            ICONA,
            SOMMARIO,
            TESTO,
            TAG,
            CATEGORIA_ID,
            CREATED_AT,
            UPDATE_AT,
            USER_CREATED,
            USER_UPDATED,
            ACTIVE
    };

}
