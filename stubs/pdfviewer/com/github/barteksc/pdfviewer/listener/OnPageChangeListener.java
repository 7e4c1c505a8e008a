/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it reads the file, counts its pages, shows each page as a plain placeholder and
 * reports through these listeners as the real one does.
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
