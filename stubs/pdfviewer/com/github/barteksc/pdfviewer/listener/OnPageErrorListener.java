/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it shows no pages - page count 0 - and reports loading through the listeners as the
 * real one does for a file it can't render.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Implement this interface to receive the errors met while rendering a page.
 */
public interface OnPageErrorListener {

    /**
     * Called if an error occurred while rendering a page.
     *
     * @param page the page that failed, starting from 0
     * @param t    the cause
     */
    void onPageError(int page, Throwable t);
}
