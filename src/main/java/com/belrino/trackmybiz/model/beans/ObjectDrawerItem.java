/*
 * A plain holder whose public fields are read and written directly, with no getters or setters.
 */
package com.belrino.trackmybiz.model.beans;

/**
 * One entry of the side drawer: an icon resource and its label.
 */
public class ObjectDrawerItem {

    public int icon;
    public String name;

    public ObjectDrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
