/*
 * Shows the extended page of one argument record: its icon, a category label, the capitalised
 * name, a summary and the full text, plus two panels that open the to-do screen for it.
 * newInstance puts the record ID in the arguments bundle, onCreate reads it back, and onCreateView
 * fetches the record before setInterface fills the views and setListener wires the panels. Both of
 * those read rootView and argument, so they must run after the inflate and the fetch. A progress
 * overlay stays visible until 300 ms after the full-text WebView finishes loading.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.ArgomentiController;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ArgumentDeepenFragment extends Fragment {

    private ArgomentiController argomentiController;

    /**
     * Key that newInstance writes the ID under and onCreate reads it from; both sides must use
     * this one constant.
     */
    private static final String ARG_ARGUMENT_ID = "argument_id";
    /**
     * ID of the record to show; it stays 0 when the fragment has no arguments bundle.
     */
    private int mArgumentID;
    /**
     * Fetched record as a map keyed by the Argomenti column constants; every value is a string, so
     * numeric columns are parsed where they are used.
     */
    private HashMap<String, String> argument;
    private View rootView;

    /**
     * Passes the ID through the arguments bundle rather than a constructor, so the framework can
     * restore it when it recreates the fragment through the empty constructor.
     */
    public static ArgumentDeepenFragment newInstance(int argument_id) {
        ArgumentDeepenFragment fragment = new ArgumentDeepenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARGUMENT_ID, argument_id);
        fragment.setArguments(args);
        return fragment;
    }

    public ArgumentDeepenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mArgumentID = getArguments().getInt(ARG_ARGUMENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_argument_deepen, container, false);

        argomentiController = new ArgomentiController();

        // Must be fetched before setInterface and setListener, which both read it; showCosafare
        // later reads the ID from it as well.
        argument = argomentiController.getByID(mArgumentID);

        setInterface();

        setListener();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void setInterface() {

        // Icon
        ImageView icon = (ImageView) rootView.findViewById(R.id.arg_icon);
        // Path is the assets image folder, a slash, then the file name stored in the record, e.g.
        // folder "img" and icon "a.png" give "img/a.png".
        icon.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder + "/" + argument.get(Argomenti.ICONA)));

        // category
        TextView category = (TextView) rootView.findViewById(R.id.arg_category);
        // The category ID is stored as text; "1" picks "Adulti" and any other number, 2 included,
        // picks "Bambini", while a non-numeric value makes parseInt throw.
        if( Integer.parseInt(argument.get(Argomenti.CATEGORIA_ID)) == 1)
            category.setText("Adulti");
        else
            category.setText("Bambini");

        // argument
        TextView name = (TextView) rootView.findViewById(R.id.arg_argument);
        // The whole name is lowered and then only its first character is raised, e.g. "USTIONI
        // GRAVI" becomes "Ustioni gravi"; an empty name makes substring(0, 1) throw.
        String text = argument.get(Argomenti.NOME).toLowerCase();
        name.setText(text.substring(0, 1).toUpperCase() + text.substring(1));

        // summary
        WebView summary = (WebView) rootView.findViewById(R.id.arg_summary);
        // getColor returns an ARGB int, and masking with 0xFFFFFF drops the alpha byte so %06X
        // prints exactly six hex digits, e.g. 0xFF4CAF50 becomes "#4CAF50". Every backslash is
        // stripped from the stored HTML, so \" becomes ".
        String summary_Content = "<html><head><style> body{ background-color:" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.green_app))) + "; padding:0; margin:0; color:#ffffff; font-size:16px; line-height:22px; text-align: center; }</style></head><body>" + argument.get(Argomenti.SOMMARIO).replace("\\", "") + "</body></html>";
        summary.loadDataWithBaseURL(null, summary_Content, "text/html", "UTF-8", null);

        // description
        WebView description = (WebView) rootView.findViewById(R.id.arg_description);
        String description_Content = "<html><head><style> body{ background-color:" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.white))) + "; padding:0; margin:0; color:#000000; font-size:16px; line-height:20px; }</style></head><body>" + argument.get(Argomenti.TESTO).replace("\\", "") + "</body></html>";
        description.loadDataWithBaseURL(null, description_Content, "text/html", "UTF-8", null);
        // Only the description view gets this client, so the overlay waits for the full text and
        // not the summary.
        description.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url ) {
                // The Handler binds to the UI thread that runs onPageFinished, so the overlay is
                // hidden there 300 ms after loading ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // final webview created, so hide the ProgressBarLayout
                        RelativeLayout progress = (RelativeLayout) rootView.findViewById(R.id.progressBarLayout);
                        progress.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });

    }

    /**
     * Both panels call showCosafare, the first with typology 1 and the second with 2.
     */
    private void setListener(){

        // Listener: Cosa fare
        RelativeLayout cosa_fare = (RelativeLayout) rootView.findViewById(R.id.arg_cosa_fare);
        cosa_fare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCosafare(1);
            }
        });

        // Listener: Cosa NON fare
        RelativeLayout cosa_non_fare = (RelativeLayout) rootView.findViewById(R.id.arg_cosa_non_fare);
        cosa_non_fare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCosafare(2);
            }
        });

    }
    /**
     * Replaces the content of R.id.container with the to-do screen for this record's ID and the
     * given typology. The back stack entry lets Back return here, and this view is then rebuilt
     * through onCreateView.
     */
    private void showCosafare(int typology)
    {
        getActivity().getFragmentManager().beginTransaction()
                .replace(R.id.container, TodoFragment.newInstance(Integer.parseInt(argument.get(Argomenti.ID)), typology))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Decodes an asset file into a Bitmap; it calls getActivity() directly, so it needs the
     * fragment to be attached.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = getActivity().getBaseContext().getAssets();

        InputStream icon = null;
        try {
            // On IOException the stream stays null and is still passed to decodeStream, which then
            // returns null. The stream is closed once decoded.
            icon = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(icon);
        try {
            if (icon != null) icon.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
