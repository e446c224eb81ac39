/*
 * The base class for the Robolectric UI tests. Each test starts MainActivity through setup
 * (create, start, resume and visible) and settles it. Tests then act the way a user would through
 * click and chooseDrawerRow, and both of these call settle, so fragment transactions and queued
 * work finish before any assertion. Helpers read the fragment on top of R.id.container, the page a
 * WebView loaded and the navigation button of the toolbar kept in Global.toolbar.
 */
package com.meldadex.salvaunavita;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.meldadex.salvaunavita.menu.NavigationDrawerFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Starts MainActivity on the bundled database, as the launcher does, and drives it as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The controller is kept so that tests can also pause, stop and destroy the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the pending work, then draws the window once so that drawer and pager scrolls end. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the size of the decor view. A width or height of 0 would make
        // createBitmap throw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen on top of R.id.container. */
    protected Fragment shown() {
        // findFragmentById returns the fragment added last to the container, so after a push this
        // is the new screen.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends View> T find(int id) {
        // Throws NullPointerException when no fragment is shown or its view is not created yet.
        return shown().getView().findViewById(id);
    }

    /** The page that a WebView shows: a data URL that is not base64 ends at its first '#'. */
    protected static String page(WebView view) {
        ShadowWebView web = shadowOf(view);
        // loadDataWithBaseURL is checked first. Plain loadData is read only if that call was never
        // made.
        if (web.getLastLoadDataWithBaseURL() != null) {
            return web.getLastLoadDataWithBaseURL().data;
        }
        // For example, "<b>112</b>#x" gives "<b>112</b>". A string with no '#' is returned whole.
        return web.getLastLoadData().data.split("#")[0];
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected NavigationDrawerFragment drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    protected void chooseDrawerRow(int position) {
        // The drawer opens without animation, so it is already open when the row is clicked.
        drawer().openDrawer(Gravity.LEFT, false);
        ListView rows = activity.findViewById(R.id.lvDrawer);
        // The position is passed as the id too. getChildAt needs the row to be laid out.
        rows.performItemClick(rows.getChildAt(position), position, position);
        settle();
    }

    protected ImageButton toolbarNavigation() {
        // Returns the first ImageButton among the toolbar's children, which is taken to be the
        // navigation button.
        for (int i = 0; i < Global.toolbar.getChildCount(); i++) {
            if (Global.toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) Global.toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button in the toolbar");
    }
}
