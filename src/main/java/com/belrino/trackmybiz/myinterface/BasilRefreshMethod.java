/*
 * Callback for a reload request, with or without a text argument.
 */
package com.belrino.trackmybiz.myinterface;

public interface BasilRefreshMethod {
    void justReload(String str);

    void justReload();

}
