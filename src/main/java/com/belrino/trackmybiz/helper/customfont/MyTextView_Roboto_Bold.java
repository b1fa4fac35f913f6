/*
 * Each instance loads the font asset anew as it is built, and only the two-argument constructor
 * that layout inflation calls is provided.
 */
package com.belrino.trackmybiz.helper.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the Roboto Bold font from assets/font/Roboto-Bold.ttf.
 */
public class MyTextView_Roboto_Bold extends TextView {

    public MyTextView_Roboto_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf"));
    }
}
