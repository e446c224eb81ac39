/*
 * Lists argument records in a grid filtered by a category that two tabs switch between 1 and 2,
 * and opens the detail screen of a tapped record. onCreateView defaults the category, then
 * setInterface loads the list, binds the adapter and the item click, and calls showArguments.
 * showArguments styles the tabs and reloads the grid through updateArgumentsList, which each tab
 * click also runs. A database failure while loading shows a blocking dialog that closes the app.
 * On a first run, a disclaimer overlay is added once the grid is set up.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.adapter.ArgumentsAdapter;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.ArgomentiController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArgumentsFragment extends Fragment {
    private ArgomentiController argomentiController;
    private ArgumentsAdapter argumentsAdapter;
    private GridView gridArguments;
    private List<HashMap<String, String>> argumentsList;
    private View rootView;
    /**
     * Category is 0 before the first view and 1 or 2 after it; it lives on the instance, so a view
     * rebuilt after Back keeps the last selected tab.
     */
    int category;

    public static ArgumentsFragment newInstance() {
        ArgumentsFragment fragment = new ArgumentsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ArgumentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_arguments, container, false);
        // Reports the screen name "FirstAid" to Firebase Analytics each time the view is created.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "FirstAid", null);

        // Only the initial 0 becomes 1, so the adult tab is the default while a previously chosen
        // 2 is kept.
        if(category == 0) category = 1;

        argumentsList = new ArrayList<>();

        argomentiController = new ArgomentiController();

        setInterface();
        setListener();

        showDisclaimer();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void getArgumentsList(int category ){
        // Replaces the field with a new list from the controller for the given category.
        argumentsList = argomentiController.getAll(category, "");
    }

    /**
     * The list is queried here and again by showArguments through updateArgumentsList. An
     * SQLiteException from either query shows a non-cancelable dialog whose only button finishes
     * this activity and those below it with the same affinity, then ends the process.
     */
    public void setInterface()
    {
        gridArguments = (GridView) rootView.findViewById(R.id.gridArguments);
        try {

            getArgumentsList(category);
            argumentsAdapter = new ArgumentsAdapter(getActivity(), R.layout.fragment_arguments_row, argumentsList);
            gridArguments.setAdapter(argumentsAdapter);
            // The click listener reads argumentsAdapter each time, so it always uses the adapter
            // that updateArgumentsList set most recently.
            gridArguments.setOnItemClickListener(new GridViewArgumentItemClickListener());

            showArguments();

        } catch(SQLiteException sqEx) {

            new AlertDialog.Builder(getActivity())
                    .setTitle("Disponibile un nuovo aggiornamento dell'app")
                    .setMessage("Disinstalla questa versione e scarica la nuova dallo store!")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getActivity().finishAffinity();
                            System.exit(0);
                        }
                    }).show();

        }
    }

    /**
     * Each tab sets the category and reloads; tapping the tab already selected queries the same
     * list again.
     */
    public void setListener(){

        //Listener: button Adult
        RelativeLayout btn_adult = (RelativeLayout) rootView.findViewById(R.id.btnAdult);
        btn_adult.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = 1;
                showArguments();
            }
        });


        //Listener: button Children
        RelativeLayout btn_children = (RelativeLayout) rootView.findViewById(R.id.btnChildren);
        btn_children.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = 2;
                showArguments();
            }
        });

    }

    /**
     * The chosen tab gets white text and the tab_bg_selected background, and the other gets black
     * text and no background. A category other than 1 or 2 leaves the tab styles unchanged, but
     * the grid is still reloaded.
     */
    private void showArguments() {
        TextView btn_label_adult = (TextView) rootView.findViewById(R.id.btnLabelAdult);
        TextView btn_label_children = (TextView) rootView.findViewById(R.id.btnLabelChildren);
        ViewGroup btn_adult = (ViewGroup) rootView.findViewById(R.id.btnAdult);
        ViewGroup btn_children = (ViewGroup) rootView.findViewById(R.id.btnChildren);

        if( category == 1 ) {
            btn_label_adult.setTextColor(getResources().getColor(R.color.white));
            btn_adult.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.tab_bg_selected));

            btn_label_children.setTextColor(getResources().getColor(R.color.black));
            btn_children.setBackground(null);
        }
        else if( category == 2) {
            btn_label_adult.setTextColor(getResources().getColor(R.color.black));
            btn_adult.setBackground(null);

            btn_label_children.setTextColor(getResources().getColor(R.color.white));
            btn_children.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.tab_bg_selected));
        }
        updateArgumentsList();

    }

    /**
     * Each call queries the list anew and binds a new adapter to the grid.
     */
    private void updateArgumentsList(){

        argumentsList.clear();
        argumentsList = argomentiController.getAll(category, "");

        argumentsAdapter = new ArgumentsAdapter(getActivity(), R.layout.fragment_arguments_row, argumentsList);
        gridArguments.setAdapter(argumentsAdapter);

    }

    /**
     * The position maps to the current adapter's record, and its ID string is parsed and handed to
     * the detail screen, with a back stack entry so Back returns to the grid.
     */
    private class GridViewArgumentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,  int pos, long id) {

            HashMap<String, String> item = argumentsAdapter.getItem(pos);

            // open the detail of the selected argument
            getActivity().getFragmentManager().beginTransaction()
                    .replace(R.id.container, ArgumentDetailFragment.newInstance(Integer.parseInt(item.get(Argomenti.ID))))
                    .addToBackStack(null)
                    .commit();

        }
    }

    private void showDisclaimer(){

        SharedPreferences prefs = getActivity().getSharedPreferences("SUVPreferences", Context.MODE_PRIVATE);

        // The flag defaults to false, so the overlay appears until DisclaimerFragment has stored
        // true. It is added to R.id.tContainer without a back stack entry, so Back does not remove
        // it.
        if (!prefs.getBoolean("Disclaimer", false)) {
            getActivity().getFragmentManager().beginTransaction().add(R.id.tContainer, DisclaimerFragment.newInstance()).commit();
        }

    }

}
