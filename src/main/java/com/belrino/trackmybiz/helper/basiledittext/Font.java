/*
 * Maps an integer font code to a Typeface loaded from the app's asset folder.
 */
package com.belrino.trackmybiz.helper.basiledittext;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Class for defining the available fonts in {@link TMyBizEditText}
 */

public class Font {

    public static final int LATO_REGULAR = 0;
    public static final int LATO_LIGHT = 1;
    public static final int LATO_LIGHT_ITALIC = 2;
    public static final int LATO_HAIRLINE = 3;
    public static final int ROBOTO_REGULAR = 4;

    /**
     * Returns null for any code without a case, so callers must check the result; for example 4
     * (ROBOTO_REGULAR) or the -1 default passed by TMyBizEditText leaves path null.
     */
    public static Typeface getFontType(Context context, int fontType) {
        String path = null;

        switch (fontType) {
            case LATO_REGULAR:
                path = "font/Lato-Regular.ttf";
                break;

            case LATO_LIGHT:
                path = "font/Lato-Light.ttf";
                break;

            case LATO_LIGHT_ITALIC:
                path = "font/Lato-LightItalic.ttf";
                break;

            case LATO_HAIRLINE:
                path = "font/Lato-Hairline.ttf";
                break;

        }

        if (path == null) {
            return null;
        }

        // Each call loads the asset again, since nothing here caches the result.
        return Typeface.createFromAsset(context.getAssets(), path);

    }

}
