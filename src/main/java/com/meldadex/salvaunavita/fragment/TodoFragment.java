/*
 * Shows the list of entries for one argument, read with CosafareController.getAll using the id and
 * tipo passed to newInstance. The title text and color depend on whether mTipo is 1. Each entry is
 * built by hand into a LinearLayout: an icon, HTML text in a WebView using a bundled font, images
 * from assets, and video previews that open VideoFragment on top of this screen. A progress
 * overlay covers the screen for 500 ms after setup.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.adapter.TodoAdapter;
import com.meldadex.salvaunavita.database.Cosafare;
import com.meldadex.salvaunavita.database.CosafareController;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class TodoFragment extends Fragment {
    /**
     * These bundle keys are shared by newInstance and onCreate, so the two must match.
     */
    private static final String ARG_ARGUMENT_ID = "argument_id";
    private static final String ARG_ARGUMENT_TIPO = "tipo";

    private int mArgumentID;
    private int mTipo;
    private View rootView;
    private CosafareController cosafareController;
    private List<HashMap<String, String>> todoList;
    private TodoAdapter todoAdapter;

    public static TodoFragment newInstance(int argument_id, int tipo) {
        TodoFragment fragment = new TodoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARGUMENT_ID, argument_id);
        args.putInt(ARG_ARGUMENT_TIPO, tipo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        // Without arguments both fields stay 0. getAll then receives (0, 0), and the title takes
        // the non-1 branch.
        if (getArguments() != null) {
            mArgumentID = getArguments().getInt(ARG_ARGUMENT_ID);
            mTipo = getArguments().getInt(ARG_ARGUMENT_TIPO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        rootView = _inflater.inflate(R.layout.fragment_todo, _container, false);
        Global.toolbar.setVisibility(View.GONE);

        cosafareController = new CosafareController();
        // The list is loaded before setInterface runs, because showTodoList iterates over it.
        todoList = cosafareController.getAll(mArgumentID, mTipo);

        setListener();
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

    private void setListener(){
        ImageView btnClose = (ImageView) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    private void closeFragment(){
        getFragmentManager().popBackStack();
        Global.toolbar.setVisibility(View.VISIBLE);
    }

    private void setInterface(){
        TextView todoTitle = (TextView) rootView.findViewById(R.id.todoTitle);
        // Only a value of 1 selects the first title and color; every other value, including 0,
        // selects the second.
        if(mTipo == 1){
            todoTitle.setText(getResources().getString(R.string.cosa_fare));
            todoTitle.setTextColor(getResources().getColor(R.color.cosa_fare));
        }else{
            todoTitle.setText(getResources().getString(R.string.cosa_non_fare));
            todoTitle.setTextColor(getResources().getColor(R.color.cosa_non_fare));
        }
        showTodoList();

        // The overlay is hidden after a fixed 500 ms, whether or not the WebViews have finished
        // loading. The Handler posts to the looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout progressBar = rootView.findViewById(R.id.progressBarLayout);
                progressBar.setVisibility(View.GONE);
            }
        }, 500L);
    }

    private void showTodoList(){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout todoListView = (LinearLayout) rootView.findViewById(R.id.todoListView);

        for (HashMap<String, String> todo : todoList) {
            View todoView = inflater.inflate(R.layout.fragment_todo_row, null);

            ImageView icTodo = todoView.findViewById(R.id.icTodo);
            // The icon follows each row's own TIPO field, not mTipo. parseInt throws if that field
            // is not numeric.
            if(Integer.parseInt(todo.get(Cosafare.TIPO))==1){
                icTodo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_cosa_fare));
            }else{
                icTodo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_cosa_non_fare));
            }


            WebView txtTodo = todoView.findViewById(R.id.txtTodo);
            String html = "" +
                    "<html>" +
                    "           <head>" +
                    "               <style>" +
                    "                    @font-face {" +
                    "font-family: Montserrat-Regular;" +
                    " src: url(\"file:///android_asset/font/Montserrat-Regular.ttf\")" +
                    "}" +
                    " body{" +
                    " font-family: Montserrat-Regular;" +
                    " background-color:#fff;" +
                    " padding:0;" +
                    " margin:0;" +
                    " font-size:16px;" +
                    " line-height:20px;" +
                    " }" +
                    "               </style>" +
                    "           </head>" +
                    "           <body>" +
                    todo.get(Cosafare.TESTO).replace("\\", "") +
                    "</body>" +
                    "       </html>";

            // UTF-8 is given so that non-ASCII text in the entry renders correctly. With a base URL
            // the '#' in the style does not end the page as a data URL's fragment would.
            txtTodo.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            //IMG
            LinearLayout todoMediaView = todoView.findViewById(R.id.todoMediaViewGroup);

            // An empty IMG field means no images. Otherwise it holds names separated by
            // semicolons, each loaded from Global.assets_img_folder. For example, "a.png;b.png"
            // adds two full-width ImageViews, each with a 10 px top margin.
            if(!todo.get(Cosafare.IMG).equals("")) {
                String[] img_array = todo.get(Cosafare.IMG).split(";");
                for (int i = 0; i < img_array.length; i++) {
                    ImageView imgView = new ImageView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 10, 0, 0);
                    imgView.setLayoutParams(lp);

                    // If the asset cannot be opened, the bitmap is null and the ImageView shows
                    // nothing.
                    Bitmap bitmap = getBitmapFromAsset(Global.assets_img_folder + "/" + img_array[i]);
                    imgView.setImageBitmap(bitmap);
                    todoMediaView.addView(imgView);
                }
            }

            //VIDEOS
            if(!todo.get(Cosafare.VIDEO_PREVIEW).equals("")) {
                // VIDEO_PREVIEW and VIDEO are read as parallel lists, so preview i opens video i.
                String[] videoPreview_array = todo.get(Cosafare.VIDEO_PREVIEW).split(";");
                final String[] video_array = todo.get(Cosafare.VIDEO).split(";");

                for (int i = 0; i < videoPreview_array.length; i++) {
                    RelativeLayout previewView = new RelativeLayout(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 10, 0, 0);
                    previewView.setLayoutParams(lp);

                    ImageView imgView = new ImageView(getActivity());
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins(0, 10, 0, 0);
                    imgView.setLayoutParams(lp1);

                    Bitmap bitmap = getBitmapFromAsset(Global.assets_img_folder + "/" + videoPreview_array[i]);
                    imgView.setImageBitmap(bitmap);

                    // The listener needs a final copy of i to know which video to open.
                    final int finalI = i;
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String path = "android.resource://" + getActivity().getPackageName() + "/raw/" + video_array[finalI].replace(".mp4", "");
                            // add keeps this list underneath the player. Passing false means
                            // closing the player leaves the toolbar hidden, which matches this
                            // screen.
                            getActivity().getFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
                                    .add(R.id.container, VideoFragment.newInstance(path, false))
                                    .addToBackStack(null)
                                    .commit();
                        }
                    });

                    previewView.addView(imgView);

                    ImageView imgPlayView = new ImageView(getActivity());
                    imgPlayView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_play));
                    previewView.addView(imgPlayView);
                    // addView has already given imgPlayView default RelativeLayout params, which
                    // is why this cast works. Moving the line before addView would return null.
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imgPlayView.getLayoutParams();
                    lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    imgPlayView.setLayoutParams(lp2);
                    todoMediaView.addView(previewView);
                }
            }
            todoListView.addView(todoView);

        }
    }

    //PRIVATE FUNCTION
    private Bitmap getBitmapFromAsset(String strName) {
        // On IOException the trace is printed and istr stays null. decodeStream then returns null,
        // so the caller gets a null bitmap.
        AssetManager assetManager = getActivity().getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
