/*
 * List adapter for instruction rows. Each row shows a do or don't icon chosen by the item type,
 * the item text rendered as HTML in a WebView with an asset font, and a media strip of asset
 * images and tappable video previews. getView reuses recycled rows through the tag holder, clears
 * the media strip and rebuilds it from semicolon-separated file lists in the row map. Tapping a
 * preview opens a VideoFragment for the matching raw video over the activity's container, on the
 * back stack.
 */
package com.meldadex.salvaunavita.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.database.Cosafare;
import com.meldadex.salvaunavita.fragment.VideoFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class TodoAdapter extends ArrayAdapter<HashMap<String,String>> {

    private static class DrawerItemHolder {
        ImageView icTodo;
        WebView txtTodo;
        LinearLayout todoMediaViewGroup;
    }

    Context context;
    int layoutResID;
    List<HashMap<String, String>> dataList;
    /**
     * Holds the row built by the latest getView call; it is shared across calls and overwritten
     * each time.
     */
    View view;

    public TodoAdapter(Context context, int resource, List<HashMap<String, String>> data) {
        super(context, resource, data);
        this.context = context;
        this.dataList = data;
        this.layoutResID = resource;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DrawerItemHolder drawerHolder;
        view = convertView;

        if (view == null)
        {
            // The cast requires the context to be an Activity, and the same holds for the fragment
            // transaction in the preview listener.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(layoutResID, null);
            drawerHolder.icTodo = (ImageView) view.findViewById(R.id.icTodo);
            drawerHolder.txtTodo = (WebView) view.findViewById(R.id.txtTodo);
            drawerHolder.todoMediaViewGroup = (LinearLayout) view.findViewById(R.id.todoMediaViewGroup);

            view.setTag(drawerHolder);

        } else{
            // A recycled row already carries its holder in its tag, so its child views are not
            // looked up again.
            drawerHolder = (DrawerItemHolder) view.getTag();

        }

        final HashMap<String, String> dItem = dataList.get(position);
        // TIPO 1 selects the do icon and any other number selects the don't icon. A non-numeric
        // value makes parseInt throw.
        if(Integer.parseInt(dItem.get(Cosafare.TIPO)) == 1) {
            drawerHolder.icTodo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cosa_fare));
        } else {
            drawerHolder.icTodo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cosa_non_fare));
        }

        // Backslashes are stripped from the stored text before it goes into the body. The style
        // embeds the Montserrat font from the assets and sets a white, margin-free page.
        String content = "<html>" +
                "           <head>" +
                "               <style>" +
                "                    @font-face {font-family: Montserrat-Regular; src: url(\"file:///android_asset/font/Montserrat-Regular.ttf\")} body{ font-family: Montserrat-Regular; background-color:#fff; padding:0; margin:0; font-size:14px; line-height:20px; }" +
                "               </style>" +
                "           </head>" +
                "           <body>" +
                dItem.get(Cosafare.TESTO).replace("\\","") +
                "</body>" +
                "       </html>";

        // Loaded with a base URL, so the '#' in the style does not end the page as a data URL's
        // fragment would.
        drawerHolder.txtTodo.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        LinearLayout.LayoutParams lParams;

        // A recycled row still holds the previous item's media, so the strip is emptied before
        // refilling.
        drawerHolder.todoMediaViewGroup.removeAllViews();

        // IMG is a semicolon-separated list, so "a.png;b.png" adds two full-width images, each
        // with a 10-pixel top margin. An empty string adds none.
        if(!dItem.get(Cosafare.IMG).equals("")) {
            String[] images = dItem.get(Cosafare.IMG).split(";");
            for(int i = 0; i<images.length;i++) {
                ImageView image = new ImageView(context);
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0,10,0,0);
                image.setLayoutParams(lParams);
                image.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder+"/"+images[i]));
                drawerHolder.todoMediaViewGroup.addView(image);
            }
        }

        if(!dItem.get(Cosafare.VIDEO_PREVIEW).equals("")) {
            final String[] images = dItem.get(Cosafare.VIDEO_PREVIEW).split(";");
            // Previews and videos are paired by position, so VIDEO needs at least as many entries
            // as VIDEO_PREVIEW.
            final String[] videos = dItem.get(Cosafare.VIDEO).split(";");
            for(int ii = 0; ii<images.length;ii++) {
                RelativeLayout previewGroup = new RelativeLayout(context);
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0,10,0,0);
                previewGroup.setLayoutParams(lParams);

                ImageView imageView = new ImageView(context);
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0,10,0,0);
                imageView.setLayoutParams(lParams);
                imageView.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder+"/"+images[ii]));

                // The loop counter is copied to a final local so each listener keeps its own
                // index.
                final int index = ii;
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String video_path = "android.resource://" + context.getPackageName() + "/raw/" + videos[index].replace(".mp4", "");
                        ((Activity) context).getFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        R.anim.slide_in_left, R.anim.slide_out_right)
                                .add(R.id.container, VideoFragment.newInstance(video_path,false))
                                .addToBackStack(null)
                                .commit();
                    }
                });
                previewGroup.addView(imageView);

                ImageView icPlay = new ImageView(context);
                icPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                previewGroup.addView(icPlay);

                // The icon only has layout params after addView, generated by the RelativeLayout.
                // This is why the cast works here, and why centring the play icon over the preview
                // must follow the add.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)icPlay.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                icPlay.setLayoutParams(param);

                drawerHolder.todoMediaViewGroup.addView(previewGroup);
            }
        }

        return view;
    }

    /**
     * A missing asset leaves the stream null, so decodeStream returns null and the view shows
     * nothing. Close errors are only logged.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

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
