/*
 * Shows all videos from VideoController.getAll in a grid and reports the screen to Firebase
 * Analytics as "VideoGallery". Tapping a cell opens VideoFragment on top of the grid with
 * showToolbar set to true. Unlike the other screens, this one does not hide the toolbar itself.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.adapter.VideoAdapter;
import com.meldadex.salvaunavita.database.Video;
import com.meldadex.salvaunavita.database.VideoController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

public class VideoGalleryFragment extends Fragment {
    private View rootView;
    private VideoController videoController;
    private List<HashMap<String, String>> videoList;
    private VideoAdapter videoAdapter;

    public static VideoGalleryFragment newInstance(){
        VideoGalleryFragment fragment = new VideoGalleryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        rootView = _inflater.inflate(R.layout.fragment_video_gallery, _container, false);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        // The screen is logged each time the view is built, for example when coming back from the
        // player.
        analytics.setCurrentScreen(getActivity(), "VideoGallery", null);

        videoController = new VideoController();
        // The list must be loaded before setInterface hands it to the adapter.
        videoList = videoController.getAll();

        setInterface();

        return rootView;
    }

    @Override
    public void onAttach(Activity _activity) {
        super.onAttach(_activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setInterface(){
        GridView gridVideo = rootView.findViewById(R.id.gridVideo);

        videoAdapter = new VideoAdapter(getActivity(), R.layout.fragment_video_row, videoList);
        gridVideo.setAdapter(videoAdapter);
        gridVideo.setOnItemClickListener(new GridViewVideoItemClickListener());
    }

    /**
     * Builds a raw resource URI from the item's Video.VIDEO name with ".mp4" removed and adds the
     * player with addToBackStack, so back returns to the grid. Passing true makes the player
     * restore the toolbar that it hid.
     */
    private class GridViewVideoItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            HashMap<String, String> video = videoAdapter.getItem(i);
            String path = "android.resource://" + getActivity().getPackageName() + "/raw/" + video.get(Video.VIDEO).replace(".mp4", "");
            getActivity().getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
                    .add(R.id.container, VideoFragment.newInstance(path, true))
                    .addToBackStack(null)
                    .commit();
        }
    }

}
