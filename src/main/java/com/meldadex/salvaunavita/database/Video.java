/*
 * String constants naming the video table and its columns, used by VideoController both in queries
 * and as row-map keys.
 */
package com.meldadex.salvaunavita.database;

import android.provider.BaseColumns;

public class Video implements BaseColumns {

    public static String TABLE_NAME = "video";
    public static String ID = "id";
    public static String TITOLO = "titolo";
    public static String PREVIEW = "preview";
    public static String VIDEO = "video";
    public static String ACTIVE = "active";

    public static String[] COLUMNS = new String[]{
            ID,
            TITOLO,
            PREVIEW,
            VIDEO,
            ACTIVE
    };

}
