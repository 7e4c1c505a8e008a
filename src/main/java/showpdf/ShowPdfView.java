package showpdf;

/**
 * The PDF screen as its presenter sees it.
 */
public interface ShowPdfView {

    void showLoading(boolean show);

    void showError(Exception exception);

    /**
     * The downloaded PDF, open for reading, to be handed to the PDF view.
     */
    void onFileReady(java.io.FileDescriptor fileDescriptor);

    /**
     * The PDF is not on the device yet: the view downloads it (DownloadManager) and calls
     * ShowPdfPresenter.onDownloadComplete when the download ends.
     */
    void onDownloadRequest(String fileUrl);
}
