/*
 * Tests the video gallery and player. The gallery lists the active videos from the bundled
 * database; a tap opens VideoFragment on a raw resource URI with the toolbar hidden; closing it or
 * pressing Back restores the gallery, the toolbar and portrait orientation. One test leaves the
 * activity while the player's delayed start is still queued, and passes if no exception comes out
 * of the looper. A controller test checks that getByID ignores the active flag.
 */
package com.meldadex.salvaunavita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.meldadex.salvaunavita.components.CFontTextView;
import com.meldadex.salvaunavita.database.Video;
import com.meldadex.salvaunavita.database.VideoController;
import com.meldadex.salvaunavita.fragment.VideoFragment;
import com.meldadex.salvaunavita.fragment.VideoGalleryFragment;

import org.junit.Test;

import java.time.Duration;

public class VideoTest extends AppTest {

    @Test
    public void theGalleryListsTheActiveVideosAndATapPlaysTheRawVideo() {
        chooseDrawerRow(1);
        GridView grid = find(R.id.gridVideo);
        // Two active videos. getByID(3) below still returns a third one, so the gallery filters by
        // active.
        assertEquals(2, grid.getAdapter().getCount());
        CFontTextView title = grid.getChildAt(1).findViewById(R.id.video_title);
        assertEquals("Manovra di Heimlich", title.getText().toString());
        ImageView preview = grid.getChildAt(1).findViewById(R.id.video_preview);
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());

        // Position 1 is the Heimlich video, and the position is passed as the id too.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        assertTrue(shown() instanceof VideoFragment);
        assertEquals(View.GONE, Global.toolbar.getVisibility());
        VideoView player = find(R.id.vVideo);
        assertEquals("android.resource://com.meldadex.salvaunavita/raw/heimlich", shadowOf(player).getVideoPath());
        // Checks that the raw resource named in the path is really packaged, so the URI points at
        // a real video.
        assertNotEquals(0, activity.getResources().getIdentifier("heimlich", "raw", activity.getPackageName()));

        click(find(R.id.btnCloseVideo));
        assertTrue(shown() instanceof VideoGalleryFragment);
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
        // Closing the player locks the screen back to portrait. While the video plays, orientation
        // is left to the user, as the next test checks.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void theBackButtonRestoresTheGalleryAndLeavingTheAppBeforeThePlayerStartsIsSafe() {
        chooseDrawerRow(1);
        GridView grid = find(R.id.gridVideo);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        // Opening the player lets the user choose the orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
        // The back button pops the back stack, as Activity.onBackPressed does; Robolectric's own
        // onBackPressed only finishes the activity.
        activity.getFragmentManager().popBackStackImmediate();
        settle();
        assertTrue(shown() instanceof VideoGalleryFragment);
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The same grid view is still usable, because popping the back stack showed the gallery
        // fragment again.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The player is built, and the app is left before its 300 ms start.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.pause().stop().destroy();
        // One second is longer than the 300 ms delay, so the queued start runs after destroy, and
        // it must not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void videoGetByIdIgnoresActiveAndGivesNullForAnUnknownId() {
        VideoController videos = new VideoController();
        // Id 3 is not among the two gallery videos, so it is inactive, yet getByID still returns
        // it.
        assertEquals("Posizione laterale di sicurezza", videos.getByID(3).get(Video.TITOLO));
        assertNull(videos.getByID(99));
    }
}
