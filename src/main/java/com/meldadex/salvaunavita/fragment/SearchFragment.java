/*
 * Lists records from ArgomentiController and narrows them as the user types. The shared toolbar is
 * hidden while this screen is open and shown again both by the close button and in onDetach. Every
 * text change runs getAll(0, text) again and installs a new adapter. Tapping a row hides the
 * keyboard and replaces the container with ArgumentDetailFragment for that row's Argomenti.ID,
 * added to the back stack.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.adapter.ArgumentsAdapter;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.ArgomentiController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends Fragment {
    private View rootView;
    private ArgomentiController argomentiController;
    private EditText txtSearch;
    private ListView argumentListView;
    private ArgumentsAdapter argumentsAdapter;
    private List<HashMap<String, String>> argumentsList;

    public static SearchFragment newInstance(){
        SearchFragment fragment = new SearchFragment();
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
        rootView = _inflater.inflate(R.layout.fragment_search, _container, false);
        Global.toolbar.setVisibility(View.GONE);
        argomentiController = new ArgomentiController();
        // This empty list is a placeholder; setInterface replaces it with the first query result.
        argumentsList = new ArrayList();
        // txtSearch must be looked up before setListener attaches the watcher, and closeKeyboard
        // later needs its window token.
        txtSearch = (EditText) rootView.findViewById(R.id.txtSearch);

        setListener();
        setInterface();

        return rootView;
    }

    @Override
    public void onDetach() {
        // Restoring the toolbar here as well covers the case where the fragment is removed without
        // going through closeFragment.
        Global.toolbar.setVisibility(View.VISIBLE);
        super.onDetach();
    }

    private void setListener(){
        ImageView btnCloseSearch = (ImageView) rootView.findViewById(R.id.btnCloseSearch);
        btnCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        // Only afterTextChanged does any work, so one search runs per edit, using the full current
        // text.
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchArguments(String.valueOf(s));
            }
        });
    }

    private void closeFragment(){
        // The keyboard is hidden before the pop, while txtSearch is still attached and has a
        // window token.
        closeKeyboard();
        getFragmentManager().popBackStack();
        Global.toolbar.setVisibility(View.VISIBLE);
    }

    private void setInterface(){
        argumentListView = (ListView) rootView.findViewById(R.id.argumentListView);
        // This is the same call searchArguments makes when the text is empty, so clearing the
        // field brings back the first list.
        argumentsList=argomentiController.getAll(0, "");
        argumentsAdapter = new ArgumentsAdapter(getActivity(), R.layout.fragment_search_arguments_row, argumentsList);
        argumentListView.setAdapter(argumentsAdapter);
        argumentListView.setOnItemClickListener(new ListViewArgumentItemClickListener());
    }

    private class ListViewArgumentItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            closeKeyboard();
            // Gets the record at the tapped position. Integer.parseInt throws
            // NumberFormatException if its ID value is not numeric.
            HashMap<String, String> argument = argumentsAdapter.getItem(i);
            // replace together with addToBackStack means pressing back returns to this search
            // screen.
            getActivity().getFragmentManager().beginTransaction()
                    .replace(R.id.container, ArgumentDetailFragment.newInstance(Integer.parseInt(argument.get(Argomenti.ID))))
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void searchArguments(String text){
        // Each query builds a fresh adapter over the new list instead of updating the old one. The
        // ListView is then pointed at the new adapter so that later clicks read the matching
        // items.
        argumentsAdapter.clear();
        argumentsList.clear();
        argumentsList=argomentiController.getAll(0, text);
        argumentsAdapter = new ArgumentsAdapter(getActivity(), R.layout.fragment_search_arguments_row, argumentsList);
        argumentListView.setAdapter(argumentsAdapter);
    }

    private void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
    }
}
