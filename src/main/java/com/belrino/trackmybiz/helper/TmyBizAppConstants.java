/*
 * Holds app-wide role codes, a log tag, a debug flag and one mutable connectivity flag.
 */
package com.belrino.trackmybiz.helper;

public class TmyBizAppConstants {

    public static final String IsAdmin = "A";
    public static final String IsSalesBoys = "E";
    public static final String TAG = "TMYBIZ";
    public static final boolean DEBUGGING_MODE = false;
    /**
     * Not final, so other code can change it at any time; isNetConnected only reads it.
     */
    public static boolean netConnected = false;

    public static boolean isNetConnected() {
        return netConnected;
    }
}
