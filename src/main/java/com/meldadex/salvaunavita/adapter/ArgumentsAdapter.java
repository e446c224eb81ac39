/*
 * List adapter that turns each row map into a view showing the item's name, recapitalised, beside
 * an icon bitmap read from the assets image folder. getView inflates a row when none is recycled,
 * looks up both child views and fills them. getBitmapFromAsset opens, decodes and closes the asset
 * stream.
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
import com.meldadex.salvaunavita.database.Argomenti;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class ArgumentsAdapter extends ArrayAdapter<HashMap<String,String>> {

    private static class DrawerItemHolder {
        ImageView icon;
        TextView title;
    }

    Context context;
    int layoutResID;
    List<HashMap<String, String>> dataList;

    public ArgumentsAdapter(Context context, int resource, List<HashMap<String, String>> data) {
        super(context, resource, data);
        this.context = context;
        this.dataList = data;
        this.layoutResID = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DrawerItemHolder drawerHolder = new DrawerItemHolder();
        View view = convertView;

        if (view == null)
        {
            // The cast requires the context passed to the constructor to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(layoutResID, parent, false);

        }

        // A null item leaves the row, fresh or recycled, unchanged.
        HashMap<String, String> dItem = super.getItem(position);
        if(dItem!=null){
            drawerHolder.title = (TextView) view.findViewById(R.id.arguments_title);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.arguments_icon);

            view.setTag(drawerHolder);

            // Lowercases the whole name, then uppercases its first character, so "FIRST AID"
            // becomes "First aid". An empty name would make substring(0, 1) throw.
            drawerHolder.title.setText(dItem.get(Argomenti.NOME).toLowerCase().substring(0, 1).toUpperCase() + dItem.get(Argomenti.NOME).toLowerCase().substring(1));
            drawerHolder.icon.setImageBitmap(getBitmapFromAsset(Global.assets_img_folder+"/"+dItem.get(Argomenti.ICONA)));
        }

        return view;
    }

    /**
     * If the asset cannot be opened, the stream stays null, decodeStream then returns null, and
     * the image view is cleared. A failure while closing is only logged.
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
