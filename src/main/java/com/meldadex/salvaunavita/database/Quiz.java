/*
 * String constants naming the quiz table and its columns, used by QuizController in SQL and as map
 * keys.
 */
package com.meldadex.salvaunavita.database;

import android.provider.BaseColumns;

public class Quiz implements BaseColumns {

    public static String TABLE_NAME = "quiz";
    public static String ID = "id";
    public static String DOMANDA = "domanda";
    public static String ICONA = "icona";
    public static String ARGOMENTO_ID = "argomento_id";
    public static String OPZIONE1 = "opzione1";
    public static String OPZIONE2 = "opzione2";
    public static String OPZIONE3 = "opzione3";
    public static String RISPOSTA_CORRETTA = "risposta_corretta";
    public static String ACTIVE = "active";

    /**
     * This is getByID's projection, so that lookup reads icona from the quiz row itself. No topic
     * is joined there.
     */
    public static String[] COLUMNS = new String[]{
            ID,
            DOMANDA,
            ICONA,
            ARGOMENTO_ID,
            OPZIONE1,
            OPZIONE2,
            OPZIONE3,
            RISPOSTA_CORRETTA,
            ACTIVE
    };

}
