package com.meldadex.salvaunavita.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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

public class ArgumentDetailFragment extends Fragment {

    private ArgomentiController argomentiController;

    private static final String ARG_ARGUMENT_ID = "argument_id";
    /**
     * Record ID from the bundle; it defaults to 0 when no bundle was set.
     */
    private int mArgumentID;
    /**
     * Record as column-name to string-value map; the ID column is parsed back to an int when
     * another screen is opened.
     */
    private HashMap<String, String> argument;
    private View rootView;

    /**
     * The ID goes into the arguments bundle so it survives recreation of the fragment by the
     * framework.
     */
    public static ArgumentDetailFragment newInstance(int argument_id) {
        ArgumentDetailFragment fragment = new ArgumentDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARGUMENT_ID, argument_id);
        fragment.setArguments(args);
        return fragment;
    }

    public ArgumentDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mArgumentID = getArguments().getInt(ARG_ARGUMENT_ID);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_argument_detail, container, false);

        argomentiController = new ArgomentiController();

        // Fetched before setBackButton, setInterface and setListener run, since the views and the
        // navigation methods all read this map.
        argument = argomentiController.getByID(mArgumentID);

        setBackButton();

        // Global.toolbar is static and shared by every screen, so this colour and visibility stay
        // until another screen changes them.
        Global.toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_secondary_color));
        Global.toolbar.setVisibility(View.VISIBLE);

        setInterface();

        setListener();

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

    /**
     * Calls syncMenuDrawer with 1 when this screen is built and with 0 when the toolbar navigation
     * icon is tapped, then pops the back stack to leave. Setting the listener replaces any earlier
     * one on the shared toolbar, so the most recent screen to call this owns the icon.
     */
    private void setBackButton(){
        final Global globalInstance = Global.getInstance();
        globalInstance.syncMenuDrawer(getActivity().getBaseContext(), 1);
        Global.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap can arrive after the fragment has been detached, when getActivity()
                // returns null; the click then does nothing.
                if(getActivity() != null) {
                    globalInstance.syncMenuDrawer(getActivity().getBaseContext(), 0);
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    private void setInterface() {

        // Icon
        ImageView icon = (ImageView) rootView.findViewById(R.id.arg_icon);
        // The icon file name comes from the record and is looked up under the assets image folder.
        icon.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder + "/" + argument.get(Argomenti.ICONA)));

        // category
        TextView category = (TextView) rootView.findViewById(R.id.arg_category);
        // The category text is parsed as an int: 1 shows "Adulti" and any other number shows
        // "Bambini".
        if( Integer.parseInt(argument.get(Argomenti.CATEGORIA_ID)) == 1)
            category.setText("Adulti");
        else
            category.setText("Bambini");

        // argument
        TextView name = (TextView) rootView.findViewById(R.id.arg_argument);
        // The name is lowered as a whole, then its first letter alone is raised, e.g. "PUNTURA
        // D'APE" becomes "Puntura d'ape".
        String text = argument.get(Argomenti.NOME).toLowerCase();
        name.setText(text.substring(0, 1).toUpperCase() + text.substring(1));

        // summary
        WebView summary = (WebView) rootView.findViewById(R.id.arg_summary);
        // Masking the ARGB colour with 0xFFFFFF leaves only RGB for the six-digit CSS value, e.g.
        // 0xFF00A651 gives "#00A651". Backslashes in the stored summary are removed before it is
        // wrapped in the page.
        String summary_Content = "<html><head><style> body{ background-color:" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.green_app))) + "; padding:0; margin:0; color:#ffffff; font-size:16px; line-height:22px; text-align: center; }</style></head><body>" + argument.get(Argomenti.SOMMARIO).replace("\\", "") + "</body></html>";
        summary.loadDataWithBaseURL(null, summary_Content, "text/html", "UTF-8", null);
        // Here the overlay is tied to the summary view, which is the only WebView this screen
        // fills.
        summary.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url ) {
                // Runs on the UI thread 300 ms after the summary page reports it has finished.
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

    private void setListener(){

        // Listener: Approfondisci
        RelativeLayout approfondisci = (RelativeLayout) rootView.findViewById(R.id.arg_approfondisci);
        approfondisci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showApprofondimento();
            }
        });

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
     * Opens the extended page for the same record, with the ID parsed from its string column; the
     * back stack entry returns here on Back.
     */
    private void showApprofondimento(){
        getActivity().getFragmentManager().beginTransaction()
                .replace(R.id.container, ArgumentDeepenFragment.newInstance(Integer.parseInt(argument.get(Argomenti.ID))))
                .addToBackStack(null)
                .commit();
    }
    private void showCosafare(int typology)
    {
        getActivity().getFragmentManager().beginTransaction()
                .replace(R.id.container, TodoFragment.newInstance(Integer.parseInt(argument.get(Argomenti.ID)), typology))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Reads an asset through the attached activity's AssetManager and decodes it into a Bitmap.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = getActivity().getBaseContext().getAssets();

        InputStream icon = null;
        try {
            // A failed open leaves the stream null and the icon empty; the stream is closed once decoded.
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
