/*
 * A TextView that loads its typeface from the bundled Montserrat font file each time it is built
 * from a layout with attributes.
 */
package com.meldadex.salvaunavita.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the font bundled under assets/font.
 */
public class CFontTextView extends TextView {

    public CFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Montserrat-Regular.ttf"));
    }
}
