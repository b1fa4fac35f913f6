/*
 * Callback to edit or delete the item at a given position.
 */
package com.belrino.trackmybiz.myinterface;

public interface DataManipulation {
    void editItem(int position);

    void deleteItem(int position);
}
