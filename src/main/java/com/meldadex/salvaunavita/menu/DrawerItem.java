/*
 * Holds one navigation-drawer entry: its label, an icon resource id, and an optional fragment
 * class with arguments for it.
 */
package com.meldadex.salvaunavita.menu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DrawerItem
{
    String ItemName;
    int imgResID;
    private Class<? extends Fragment> fragmentClass;
    private Bundle fragmentArgs;

    /**
     * fragmentClass and fragmentArgs have getters but no setters, so they are fixed here;
     * NavigationDrawerFragment passes null for both.
     */
    public DrawerItem(String itemName, int imgResID, Class<? extends Fragment> fragmentClass,
                      Bundle fragmentArgs) {
        super();
        ItemName = itemName;
        this.imgResID = imgResID;
        this.fragmentClass = fragmentClass;
        this.fragmentArgs = fragmentArgs;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getFragmentArgs() {
        return fragmentArgs;
    }
}
