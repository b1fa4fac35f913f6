/*
 * Stands in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener of AndroidPdfViewer.
 * A small replacement written from the app's callers (PdfActivity).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
