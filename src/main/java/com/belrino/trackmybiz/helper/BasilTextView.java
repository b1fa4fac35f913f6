/*
 * Reads the tmybizFont enum attribute from the XML attributes at construction. When Font maps it
 * to a typeface, that typeface replaces the default one. Only the inflation constructor exists, so
 * the view is meant to be created from layouts.
 */
package com.belrino.trackmybiz.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.basiledittext.Font;

/**
 * TextView with the custom fonts of {@link com.belrino.trackmybiz.helper.basiledittext.TMyBizEditText}.
 */
public class BasilTextView extends AppCompatTextView {

    public BasilTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFont(context, attrs);
    }

    private void setFont(Context context, AttributeSet attrs) {

        // With no XML attributes there is nothing to read, and the theme typeface stays.
        if (attrs == null) {
            return;
        }

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.tmybiz);

        // Index 0 of the tmybiz styleable; -1 when absent, which keeps the default typeface.
        int fontType = attrsArray.getInt(R.styleable.tmybiz_tmybizFont, -1);

        Typeface typeface = Font.getFontType(context, fontType);

        // A null result from Font leaves the default typeface in place.
        if (typeface != null) {
            setTypeface(typeface);
        }

        // recycle returns the TypedArray to a shared pool, so it must come after the last read.
        attrsArray.recycle();
    }
}
