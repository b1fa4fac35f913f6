/*
 * An EditText that reads a custom tmybizFont attribute from its XML attributes and applies the
 * matching Typeface from Font, keeping the default typeface when the attribute is absent or maps
 * to no font.
 */
package com.belrino.trackmybiz.helper.basiledittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.belrino.trackmybiz.R;

/**
 * Class for creating EditText with custom fonts
 */

public class TMyBizEditText extends AppCompatEditText {

    /**
     * Built from code with no attributes, so no custom font is applied.
     */
    public TMyBizEditText(Context context) {
        super(context);
    }

    public TMyBizEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFont(context, attrs);
    }

    private void setFont(Context context, AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.tmybiz);

        // -1 matches no Font constant, so a missing attribute gives a null typeface and the
        // default stays.
        int fontType = attrsArray.getInt(R.styleable.tmybiz_tmybizFont, -1);

        Typeface typeface = Font.getFontType(context, fontType);

        if (typeface != null) {
            setTypeface(typeface);
        }

        // Released after reading because TypedArray instances are pooled; it must not be used
        // after this call.
        attrsArray.recycle();

    }

}
