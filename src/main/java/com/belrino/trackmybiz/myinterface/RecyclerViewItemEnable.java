/*
 * Lets a list ask whether one position, or every item, is enabled.
 */
package com.belrino.trackmybiz.myinterface;

public interface RecyclerViewItemEnable {
    boolean getItemEnabled(int position);

    boolean isAllItemsEnabled();
}
