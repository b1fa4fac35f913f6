/*
 * Subclasses LinearLayoutManager and passes orientation and reverseLayout straight to it, so items
 * are laid out exactly as LinearLayoutManager lays them out.
 */
package com.belrino.trackmybiz.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the lists inside scrolling screens; it adds nothing to its parent.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
