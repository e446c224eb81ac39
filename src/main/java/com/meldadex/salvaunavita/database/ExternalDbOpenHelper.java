package com.meldadex.salvaunavita.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the database bundled in the assets to the app's database path and opens it read-only.
 */
public class ExternalDbOpenHelper {

    private final Context context;
    private final String dbName;

    public ExternalDbOpenHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Copies the bundled file when overwrite is true or when no copy is there yet.
     */
    public void createDataBase(boolean overwrite) {
        File file = context.getDatabasePath(dbName);
        if (!overwrite && file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot copy the database " + dbName, e);
        }
    }

    public SQLiteDatabase openDataBase() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }
}
