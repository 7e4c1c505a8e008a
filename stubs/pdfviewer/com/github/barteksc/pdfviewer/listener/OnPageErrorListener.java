/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it reads the file, counts its pages, shows each page as a plain placeholder and
 * reports through these listeners as the real one does.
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
