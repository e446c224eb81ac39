/*
 * A DrawerLayout subclass that builds a fixed five-entry side menu and swaps the content fragment
 * when an entry is tapped. setupDrawerConfiguration must be called once the layout exists: it
 * stores the container id and list, fills the list through CustomDrawerAdapter, attaches the click
 * listener and creates the ActionBarDrawerToggle. selectDrawerItem picks the fragment by list
 * position, so the adds in setDrawerInterface and the switch cases must stay in the same order.
 */
package com.meldadex.salvaunavita.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.fragment.ArgumentsFragment;
import com.meldadex.salvaunavita.fragment.CreditsFragment;
import com.meldadex.salvaunavita.fragment.QuizFragment;
import com.meldadex.salvaunavita.fragment.UsefulNumbersFragment;
import com.meldadex.salvaunavita.fragment.VideoGalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends DrawerLayout {
    private Toolbar toolbar;
    private ListView lvDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private CustomDrawerAdapter drawerAdapter;
    List<DrawerItem> drawerNavItems;
    private int drawerContainerRes;

    public NavigationDrawerFragment(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationDrawerFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationDrawerFragment(Context context) {
        super(context);
    }

    public void setupDrawerConfiguration(ListView drawerList, Toolbar toolbar, int fragment_drawer,
                                         int drawer_container) {
        // Id of the container whose fragment selectDrawerItem replaces.
        drawerContainerRes = drawer_container;
        this.lvDrawer = drawerList;
        // Must follow the lvDrawer assignment, because it sets the adapter on that list.
        setDrawerInterface();
        this.toolbar = toolbar;

        lvDrawer.setOnItemClickListener(new FragmentDrawerItemListener());
        // Has to run after toolbar is stored, since setupDrawerToggle hands this.toolbar to the
        // toggle.
        setUpHomeButton();
    }

    public void setUpHomeButton() {
        drawerToggle = setupDrawerToggle();
        // Registers the toggle as the drawer listener so its toolbar icon follows the drawer's
        // open and close state.
        setDrawerListener(drawerToggle);

        // Needs the activity to have a support action bar; getSupportActionBar returns null
        // otherwise and these calls throw NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private void setDrawerInterface() {
        // The order of these five adds fixes the positions 0 to 4 that selectDrawerItem switches
        // on; reordering them without the switch opens the wrong fragment.
        drawerNavItems = new ArrayList<DrawerItem>();
        drawerNavItems.add(new DrawerItem(getResources().getString(
                R.string.menu_pronto_soccorso), R.drawable.ic_menu_pronto_soccorso, null, null));
        drawerNavItems.add(new DrawerItem(getResources().getString(
                R.string.menu_video_gallery), R.drawable.ic_menu_video_gallery, null, null));
        drawerNavItems.add(new DrawerItem(getResources().getString(
                R.string.menu_quiz), R.drawable.ic_menu_quiz, null, null));
        drawerNavItems.add(new DrawerItem(getResources().getString(
                R.string.menu_numeri_utili), R.drawable.ic_menu_numeri_utili, null, null));
        drawerNavItems.add(new DrawerItem(getResources().getString(
                R.string.menu_credits), R.drawable.ic_menu_credits, null, null));

        drawerAdapter = new CustomDrawerAdapter(getActivity(),
                R.layout.menu_item, drawerNavItems);
        lvDrawer.setAdapter(drawerAdapter);
    }



    /**
     * Forwards each tap on the list to selectDrawerItem with the tapped row's position.
     */
    private class FragmentDrawerItemListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            selectDrawerItem(position);
        }
    }

    /**
     * Replaces the fragment in drawerContainerRes with a new instance chosen by position, checks
     * that row and closes the left drawer. drawerNavItems.get runs first, so a position outside 0
     * to 4 throws IndexOutOfBoundsException before the switch is reached.
     */
    public void selectDrawerItem(int position) {
        DrawerItem navDrawerItem = drawerNavItems.get(position);

        switch (position)
        {
            case 0:
                // commit() schedules the transaction rather than running it at once;
                // getFragmentManager is the framework manager, so each newInstance() here must
                // return an android.app.Fragment.
                getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .replace(drawerContainerRes, ArgumentsFragment.newInstance())
                        .commit();
                lvDrawer.setItemChecked(position, true);
                closeDrawer(Gravity.LEFT);
                break;
            case 1:
                getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .replace(drawerContainerRes, VideoGalleryFragment.newInstance())
                        .commit();
                lvDrawer.setItemChecked(position, true);
                closeDrawer(Gravity.LEFT);
                break;
            case 2:
                getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .replace(drawerContainerRes, QuizFragment.newInstance())
                        .commit();
                lvDrawer.setItemChecked(position, true);
                closeDrawer(Gravity.LEFT);
                break;
            case 3:
                getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .replace(drawerContainerRes, UsefulNumbersFragment.newInstance())
                        .commit();
                lvDrawer.setItemChecked(position, true);
                closeDrawer(Gravity.LEFT);
                break;
            case 4:
                getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .replace(drawerContainerRes, CreditsFragment.newInstance())
                        .commit();
                lvDrawer.setItemChecked(position, true);
                closeDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * Null until setUpHomeButton has run.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    // Otteniamo l'Activity a partire dal contesto
    private FragmentActivity getActivity() {
        // Casts the Context the view was created with, so building it from anything but a
        // FragmentActivity throws ClassCastException.
        return (FragmentActivity) getContext();
    }
    private ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
    private void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        // Passing toolbar puts the toggle's icon on that toolbar; R.string.app_name serves as both
        // the open and the close description.
        return new ActionBarDrawerToggle(getActivity(), this, toolbar, R.string.app_name, R.string.app_name);
    }

    public boolean isDrawerOpen() {
        // Asks DrawerLayout about the drawer holding lvDrawer, which must already be set by
        // setupDrawerConfiguration.
        return isDrawerOpen(lvDrawer);
    }
}
