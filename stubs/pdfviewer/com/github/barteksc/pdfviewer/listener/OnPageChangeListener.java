/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it shows no pages - page count 0 - and reports loading through the listeners as the
 * real one does for a file it can't render.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Implement this interface to receive events from PDFView when a page has changed through swipe.
 */
public interface OnPageChangeListener {

    /**
     * Called when the user uses swipe to change page.
     *
     * @param page      the new page displayed, starting from 0
     * @param pageCount the total page count
     */
    void onPageChanged(int page, int pageCount);
}
