/*
 * String constants naming the argomenti_todo table and its columns, shared by CosafareController
 * to build its queries and to key the maps it returns.
 */
package com.meldadex.salvaunavita.database;

import android.provider.BaseColumns;

public class Cosafare implements BaseColumns {

    public static String TABLE_NAME = "argomenti_todo";
    public static String ID = "id";
    public static String TESTO = "testo";
    public static String IMG = "img";
    public static String VIDEO = "video";
    public static String VIDEO_PREVIEW = "video_preview";
    public static String ARGOMENTO_ID = "argomento_id";
    public static String TIPO = "tipo";
    public static String ORDINE = "ordine";
    public static String CREATED_AT = "created_at";
    public static String UPDATE_AT = "updated_at";
    public static String USER_CREATED = "user_created";
    public static String USER_UPDATED = "user_updated";
    public static String ACTIVE = "active";

    /**
     * This projection is used by getByID. Only id through ordine are later copied into the maps,
     * so created/updated timestamps, the user columns and active are fetched but dropped.
     */
    public static String[] COLUMNS = new String[]{
            ID,
            TESTO,
            IMG,
            VIDEO,
            VIDEO_PREVIEW,
            ARGOMENTO_ID,
            TIPO,
            ORDINE,
            CREATED_AT,
            UPDATE_AT,
            USER_CREATED,
            USER_UPDATED,
            ACTIVE
    };

}
