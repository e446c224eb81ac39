/*
 * Shows the credits screen by inflating fragment_credits, which holds all the text. The drawer's
 * Credits row creates it through newInstance.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldadex.salvaunavita.R;

/**
 * The app's credits, as plain text.
 */
public class CreditsFragment extends Fragment {

    public static CreditsFragment newInstance() {
        return new CreditsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_credits, container, false);
    }
}
