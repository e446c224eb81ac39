/*
 * Builds the main screen: it inflates the layout, makes the toolbar the action bar and keeps it in
 * Global.toolbar, then has Global set up the database and take the drawer. The drawer's first row
 * is chosen only on a fresh start, and the search action in the toolbar pushes a SearchFragment
 * onto R.id.container.
 */
package com.meldadex.salvaunavita;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meldadex.salvaunavita.fragment.SearchFragment;
import com.meldadex.salvaunavita.menu.NavigationDrawerFragment;

/**
 * The start: opens the bundled database, wires the toolbar and the drawer into Global and shows the
 * first-aid topics on a fresh start.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Global.toolbar is static, so the fragments and the tests reach this same toolbar without
        // going through the activity.
        Global.toolbar = toolbar;

        Global global = Global.getInstance();
        global.setDatabase(this, true);

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) findViewById(R.id.drawer_layout);
        drawer.setupDrawerConfiguration((ListView) findViewById(R.id.lvDrawer), toolbar, R.id.lvDrawer, R.id.container);
        // Stored before syncMenuDrawer and selectDrawerItem run, so Global already holds the
        // drawer when they are called.
        global.setNavigationDrawerFragment(drawer);
        global.syncMenuDrawer(this, 0);

        // After a recreation the fragment manager brings back the screen that was shown, so row 0
        // is chosen only when there is no saved state.
        if (savedInstanceState == null) {
            drawer.selectDrawerItem(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // With the back-stack entry, Back removes the search again and shows the screen that
            // was under it.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, SearchFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
