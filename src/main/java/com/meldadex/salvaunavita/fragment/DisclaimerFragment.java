/*
 * Shows a disclaimer overlay and records, in the "SUVPreferences" file, the "Disclaimer" flag that
 * ArgumentsFragment checks before adding it. Tapping the touch area removes the overlay.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldadex.salvaunavita.R;

public class DisclaimerFragment extends Fragment {
    private View rootView;

    public static DisclaimerFragment newInstance() {
        DisclaimerFragment fragment = new DisclaimerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DisclaimerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_disclaimer, container, false);

        rootView.findViewById(R.id.disclaimerTouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        // The flag is written as soon as the view is created, not on the tap, so the disclaimer
        // counts as seen even if it is never tapped. Editor.commit writes synchronously.
        SharedPreferences prefs = getActivity().getSharedPreferences("SUVPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Disclaimer", true);
        editor.commit();

        return rootView;
    }
    private void closeFragment() {
        // Removes only this fragment and adds no back stack entry, so nothing is left for Back to
        // restore.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
