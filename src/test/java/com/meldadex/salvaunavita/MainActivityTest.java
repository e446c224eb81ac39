package com.meldadex.salvaunavita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldadex.salvaunavita.fragment.ArgumentsFragment;
import com.meldadex.salvaunavita.fragment.CreditsFragment;
import com.meldadex.salvaunavita.fragment.QuizFragment;
import com.meldadex.salvaunavita.fragment.UsefulNumbersFragment;
import com.meldadex.salvaunavita.fragment.VideoGalleryFragment;

import org.junit.Test;

/**
 * Checks what MainActivity shows once started: the adult topics grid with titles and icons from
 * the bundled database, the drawer icon that opens the drawer, each of the five drawer rows with
 * its name, icon and screen, and the content of the numbers and credits screens. Every test starts
 * from AppTest.startApp, so the topics screen is already on top.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheActiveAdultTopicsAndTheDrawerIconOpensTheDrawer() {
        assertTrue(shown() instanceof ArgumentsFragment);
        GridView grid = find(R.id.gridArguments);
        // Four active adult topics, the same four that TopicsTest lists by name.
        assertEquals(4, grid.getAdapter().getCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.arguments_title);
        assertEquals("Arresto cardiaco", first.getText().toString());
        ImageView icon = grid.getChildAt(0).findViewById(R.id.arguments_icon);
        // The icon has to be a real decoded bitmap, not a placeholder drawable.
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        assertNotNull(activity.findViewById(R.id.main_fragment));

        // getCreatedFromResId tells which resource the navigation button shows. ic_drawer means
        // the drawer toggle, not the back arrow that detail screens use.
        assertEquals(R.drawable.ic_drawer, shadowOf(toolbarNavigation().getDrawable()).getCreatedFromResId());
        click(toolbarNavigation());
        assertTrue(drawer().isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void eachDrawerRowOpensItsScreenAndClosesTheDrawer() {
        ListView rows = activity.findViewById(R.id.lvDrawer);
        String[] names = {"Pronto soccorso", "Video gallery", "Quiz", "Numeri utili", "Credits"};
        Class<?>[] screens = {ArgumentsFragment.class, VideoGalleryFragment.class, QuizFragment.class,
                UsefulNumbersFragment.class, CreditsFragment.class};
        // names and screens are indexed by row position.
        assertEquals(5, rows.getCount());
        // The topics are shown first, so they are chosen last.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            TextView name = rows.getChildAt(i).findViewById(R.id.drawer_itemName);
            assertEquals(names[i], name.getText().toString());
            ImageView icon = rows.getChildAt(i).findViewById(R.id.drawer_icon);
            assertNotNull(icon.getDrawable());

            // chooseDrawerRow opens the drawer first, so the next assertion shows that choosing a
            // row closes it again.
            chooseDrawerRow(i);
            assertEquals(screens[i], shown().getClass());
            assertFalse(drawer().isDrawerOpen(Gravity.LEFT));
        }
    }

    @Test
    public void usefulNumbersAndCreditsShowTheirText() {
        chooseDrawerRow(3);
        // The fragment's root view is the ListView.
        ListView numbers = (ListView) shown().getView();
        assertEquals("112 – Numero unico di emergenza europeo", numbers.getItemAtPosition(0));
        assertEquals(6, numbers.getCount());

        chooseDrawerRow(4);
        // The credits root is a ScrollView, and its first child is the TextView with the text.
        TextView credits = (TextView) ((ScrollView) shown().getView()).getChildAt(0);
        assertTrue(credits.getText().toString().contains("Sviluppo: Meldadex."));
    }
}
