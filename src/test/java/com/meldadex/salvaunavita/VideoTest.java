package com.meldadex.salvaunavita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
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

public class VideoTest extends AppTest {

    @Test
    public void theGalleryListsTheActiveVideosAndATapPlaysTheRawVideo() {
        chooseDrawerRow(1);
        GridView grid = find(R.id.gridVideo);
        assertEquals(2, grid.getAdapter().getCount());
        CFontTextView title = grid.getChildAt(1).findViewById(R.id.video_title);
        assertEquals("Manovra di Heimlich", title.getText().toString());
        ImageView preview = grid.getChildAt(1).findViewById(R.id.video_preview);
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        assertTrue(shown() instanceof VideoFragment);
        assertEquals(View.GONE, Global.toolbar.getVisibility());
        VideoView player = find(R.id.vVideo);
        assertEquals("android.resource://com.meldadex.salvaunavita/raw/heimlich", shadowOf(player).getVideoPath());
        assertNotEquals(0, activity.getResources().getIdentifier("heimlich", "raw", activity.getPackageName()));

        click(find(R.id.btnCloseVideo));
        assertTrue(shown() instanceof VideoGalleryFragment);
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
    }

    @Test
    public void videoGetByIdIgnoresActiveAndGivesNullForAnUnknownId() {
        VideoController videos = new VideoController();
        assertEquals("Posizione laterale di sicurezza", videos.getByID(3).get(Video.TITOLO));
        assertNull(videos.getByID(99));
    }
}
