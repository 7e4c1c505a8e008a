/*
 * The project's stand-in for the PDF viewer (AndroidPdfViewer), whose renderer is a native library
 * for devices: it reads the file, counts its pages, shows each page as a plain placeholder and
 * reports through these listeners as the real one does.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Implement this interface to receive events from PDFView when loading is complete.
 */
public interface OnLoadCompleteListener {

    /**
     * Called when the PDF is loaded.
     *
     * @param nbPages the number of pages in this PDF file
     */
    void loadComplete(int nbPages);
}
