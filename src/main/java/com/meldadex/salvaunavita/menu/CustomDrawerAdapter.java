/*
 * Fills the navigation drawer's ListView from DrawerItem objects. Each row is inflated from the
 * given layout, or a recycled row is reused, and its icon and text are set from the item at that
 * position.
 */
package com.meldadex.salvaunavita.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldadex.salvaunavita.R;

import java.util.List;

/**
 * List adapter for the drawer rows: each row shows its item's icon and name.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * Kept because inflating needs the Activity's LayoutInflater, so the context passed in must be
     * an Activity.
     */
    Context context;
    int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row gets its icon and name set again below, so it never keeps the values of
        // its earlier item.
        if (view == null) {
            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // context.
            view = ((Activity) context).getLayoutInflater().inflate(layoutResID, parent, false);
        }

        DrawerItem dItem = getItem(position);
        ((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(dItem.getImgResID());
        ((TextView) view.findViewById(R.id.drawer_itemName)).setText(dItem.getItemName());

        return view;
    }
}
