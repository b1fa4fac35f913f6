/*
 * Stands in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer. A small replacement
 * written from the app's callers (PdfActivity): it renders nothing. load() opens the file, counts
 * its pages and reports the count to the OnLoadCompleteListener on the main thread; a file that
 * cannot be read reports nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws nothing, unlike the library's PDFView, which renders the pages of the loaded document.
 */
public class PDFView extends View {

    /** "/Type /Page" objects, but not "/Type /Pages". */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File mFile;
        private OnLoadCompleteListener mOnLoad;

        private Configurator(File file) {
            mFile = file;
        }

        /**
         * The flag is ignored here, while in the library it turns page swiping on or off.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        /**
         * Ignored here, while the library uses it to choose whether annotations are drawn.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            mOnLoad = onLoad;
            return this;
        }

        public void load() {
            final int pages;
            try {
                pages = countPages(mFile);
            } catch (IOException e) {
                // A file that cannot be read ends the load silently here, while the library passes
                // load errors to an OnErrorListener.
                return;
            }
            if (mOnLoad != null) {
                final OnLoadCompleteListener listener = mOnLoad;
                new Handler(Looper.getMainLooper()).post(() -> listener.loadComplete(pages));
            }
        }
    }

    private static int countPages(File file) throws IOException {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            if (renderer.getPageCount() > 0) {
                return renderer.getPageCount();
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // no renderer here (or it refused the file): count the page objects below
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        Matcher matcher = PAGE.matcher(new String(bytes, "ISO-8859-1"));
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }
}
