/*
 * Callback to load more data, passed a single sync flag.
 */
package com.belrino.trackmybiz.myinterface;

public interface OnLoadMoreListener
{

    void onLoadMore(boolean sync);
}
