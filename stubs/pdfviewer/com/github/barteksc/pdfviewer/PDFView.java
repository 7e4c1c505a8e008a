/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it shows no pages - page count 0 - and reports loading through the listeners as the
 * real one does for a file it can't render. Only the members the app calls are here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * A view that would draw the pages of a PDF document. Here no page is ever drawn: every load ends
 * with page 0 reported through the OnPageErrorListener (or logged when there is none), the way the
 * real view reports a page its renderer cannot open; loadComplete and onPageChanged are never
 * called.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    /**
     * True if bitmaps should use ARGB_8888 and take more memory; kept only as a setting here.
     */
    private boolean bestQuality = false;

    /** Construct the initial view */
    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    /**
     * Use stream as the pdf source. The stream is not read or closed here.
     */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream stream;

        private boolean enableSwipe = true;

        private boolean annotationRendering = false;

        private int defaultPage = 0;

        private int spacing = 0;

        private OnLoadCompleteListener onLoadCompleteListener;

        private OnPageChangeListener onPageChangeListener;

        private OnPageErrorListener onPageErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Like the real view, the outcome arrives later on the main thread (once the view is
         * attached), never inside this call.
         */
        public void load() {
            final OnPageErrorListener listener = onPageErrorListener;
            final Throwable cause = new IOException("No PDF renderer on this build: the page cannot be drawn");
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPageError(0, cause);
                    } else {
                        Log.e(TAG, "Cannot open page 0", cause);
                    }
                }
            });
        }
    }
}
