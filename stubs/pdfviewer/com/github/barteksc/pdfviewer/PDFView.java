/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it reads the file, counts its pages, shows each page as a plain placeholder and
 * reports through the listeners as the real one does; a file that is not a PDF is reported as an
 * error. Only the members the app calls are here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view that shows the pages of a PDF document, each as a plain placeholder of the page's shape
 * in a vertical list. A loaded file is reported through loadComplete and then onPageChanged for
 * the first page shown; a file that is not a PDF, or has no page, through onPageError for page 0
 * (or logged when there is no listener), the way the real view reports a file it cannot open.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    /** A page object of the file: "/Type /Page", not "/Type /Pages". */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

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

    /** The number of pages in the file's text, or -1 when it is not a PDF. */
    static int countPages(byte[] file) {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return -1;
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        return pages;
    }

    /** Height over width of the file's first page box, or that of an A4 page. */
    private static float aspect(byte[] file) {
        Matcher m = MEDIA_BOX.matcher(new String(file, StandardCharsets.ISO_8859_1));
        if (m.find()) {
            float width = Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1));
            float height = Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2));
            if (width > 0 && height > 0) {
                return height / width;
            }
        }
        return 297f / 210f;
    }

    private void showPages(int pages, float aspect, int spacing) {
        removeAllViews();
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < pages; i++) {
            View page = new View(getContext());
            page.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.round(width * aspect));
            params.topMargin = i == 0 ? 0 : spacing;
            list.addView(page, params);
        }
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
         * attached), never inside this call. The stream is read whole and closed.
         */
        public void load() {
            byte[] file;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                stream.close();
                file = out.toByteArray();
            } catch (IOException e) {
                report(e);
                return;
            }
            final int pages = countPages(file);
            if (pages <= 0) {
                report(new IOException(pages < 0 ? "Not a PDF file" : "The PDF has no page"));
                return;
            }
            final float aspect = aspect(file);
            post(new Runnable() {
                @Override
                public void run() {
                    showPages(pages, aspect, spacing);
                    int page = Math.max(0, Math.min(defaultPage, pages - 1));
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pages);
                    }
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageChanged(page, pages);
                    }
                }
            });
        }

        private void report(final Throwable cause) {
            final OnPageErrorListener listener = onPageErrorListener;
            post(new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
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
