/*
 * List adapter that shows each video row map as a title over a preview bitmap loaded from the
 * assets image folder. The first time, getView inflates a row and stores its two child views in a
 * holder tag. For recycled rows it reuses that holder, then fills the title and image from the
 * item. getBitmapFromAsset opens, decodes and closes the asset stream.
 */
package com.meldadex.salvaunavita.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.components.CFontTextView;
import com.meldadex.salvaunavita.database.Video;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends ArrayAdapter<HashMap<String,String>> {

    private static class DrawerItemHolder {
        TextView video_title;
        ImageView video_preview;
    }

    Context context;
    int layoutResID;
    List<HashMap<String, String>> dataList;

    public VideoAdapter(Context context, int resource, List<HashMap<String, String>> data) {
        super(context, resource, data);
        this.context = context;
        this.dataList = data;
        this.layoutResID = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null)
        {
            // The cast requires the context given to the constructor to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(layoutResID, parent, false);

            // The title view is cast to CFontTextView, so the layout must declare video_title with
            // that class.
            drawerHolder.video_title = (CFontTextView) view.findViewById(R.id.video_title);
            drawerHolder.video_preview = (ImageView) view.findViewById(R.id.video_preview);

            view.setTag(drawerHolder);

        } else{
            drawerHolder = (DrawerItemHolder) view.getTag();

        }

        // Items come from dataList, the same list given to the ArrayAdapter superclass.
        HashMap<String, String> dItem = dataList.get(position);
        drawerHolder.video_title.setText(dItem.get(Video.TITOLO));
        drawerHolder.video_preview.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder+"/"+dItem.get(Video.PREVIEW)));

        return view;
    }

    /**
     * If the asset cannot be opened, decodeStream receives null and returns null, so the preview
     * is cleared. Errors closing the stream are only logged.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = this.context.getAssets();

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
