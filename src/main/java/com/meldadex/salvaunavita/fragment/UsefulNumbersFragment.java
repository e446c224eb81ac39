/*
 * Shows the emergency numbers by inflating fragment_useful_numbers. The list entries come from
 * that layout, since the class adds no adapter.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldadex.salvaunavita.R;

/**
 * The emergency numbers, as a plain list.
 */
public class UsefulNumbersFragment extends Fragment {

    public static UsefulNumbersFragment newInstance() {
        return new UsefulNumbersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the ListView itself, as MainActivityTest reads it.
        return inflater.inflate(R.layout.fragment_useful_numbers, container, false);
    }
}
