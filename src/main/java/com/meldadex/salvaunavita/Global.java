/*
 * Keeps app-wide state in static fields behind a lazily created singleton: the toolbar, the open
 * SQLite database, asset folder names, quiz counters and the drawer fragment. setDatabase must run
 * before Global.database is read. The toolbar and the drawer fragment must both be set before
 * syncMenuDrawer runs.
 */
package com.meldadex.salvaunavita;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.meldadex.salvaunavita.database.ExternalDbOpenHelper;
import com.meldadex.salvaunavita.menu.NavigationDrawerFragment;

public class Global {

    private static Global instance = null;
    public static Toolbar toolbar;
    public static String assets_img_folder = "img",assets_video_folder = "video";
    public static SQLiteDatabase database;
    public static int quiz = 0,quiz_result = 0;

    private static final String DB_NAME = "salvaunavita.sqlite";
    ExternalDbOpenHelper dbOpenHelper;

    private static NavigationDrawerFragment navigationDrawerFragment;


    private Global() {

    }

    /**
     * When build is true, the helper's createDataBase(true) runs before opening. Either way, the
     * opened handle replaces Global.database.
     */
    public void setDatabase(Context context, boolean build) {
        dbOpenHelper = new ExternalDbOpenHelper(context, DB_NAME);
        if(build)
            dbOpenHelper.createDataBase(true);
        Global.database = dbOpenHelper.openDataBase();
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized Global getInstance() {
        if (instance == null) {
            instance = new Global();
        }

        return instance;
    }

    /**
     * With presse 0 the toolbar takes the primary colour and the drawer icon, and a tap opens the
     * drawer from the left. With presse 1 only the back icon is swapped in. Any other value
     * changes nothing.
     */
    public void syncMenuDrawer(Context context,int presse){
        if(presse==0){
            toolbar.setBackgroundColor(context.getResources().getColor(R.color.toolbar_primary_color));
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationDrawerFragment.openDrawer(Gravity.LEFT);
                }
            });
        }else if(presse == 1) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    public void setNavigationDrawerFragment(NavigationDrawerFragment fragment) {
        navigationDrawerFragment = fragment;
    }
    
}
