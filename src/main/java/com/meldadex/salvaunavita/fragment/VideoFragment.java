/*
 * Plays a video from the path string passed to newInstance. While open, it allows user-driven
 * rotation, hides the toolbar, and starts playback with a MediaController 300 ms after the view is
 * built. The close label pops the back stack. Leaving the player, by that label or by the back
 * button, locks the screen to portrait and shows the toolbar only when showToolbar was true.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;

public class VideoFragment extends Fragment {
    private static final String ARG_FILENAME = "filename";
    private static final String ARG_SHOW_TOOLBAR = "showtoolbar";

    private String mFilename;
    private Boolean mShowToolbar;
    private View rootView;

    public static VideoFragment newInstance(String filename, Boolean showToolbar){
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILENAME, filename);
        args.putBoolean(ARG_SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(args);
        // Because the instance is retained, a rotation rebuilds the view but keeps mFilename and
        // mShowToolbar.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        if (getArguments() != null) {
            mFilename = getArguments().getString(ARG_FILENAME);
            mShowToolbar = getArguments().getBoolean(ARG_SHOW_TOOLBAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        rootView = _inflater.inflate(R.layout.fragment_video, _container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        Global.toolbar.setVisibility(View.GONE);

        // The VideoView is looked up inside the delayed runnable, so rootView must still be valid
        // when it runs 300 ms later. By then the player may have been left, and then nothing starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                VideoView videoView = (VideoView) rootView.findViewById(R.id.vVideo);
                videoView.setVideoPath(mFilename);
                videoView.start();

                MediaController controller = new MediaController(getActivity());
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
            }
        }, 300 );

        TextView btnCloseVideo = (TextView) rootView.findViewById(R.id.btnCloseVideo);
        btnCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    // A retained instance is destroyed only when the player is left, not when the screen rotates.
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(mShowToolbar == true){
            Global.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
