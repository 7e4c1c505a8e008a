package showpdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shows the PDF from this app's downloads, and asks the view to download it first when it is not
 * there yet.
 */
public class ShowPdfPresenter {

    private final ShowPdfInteractor interactor;

    private ShowPdfView view;

    private Context context;

    /**
     * Open while its file is shown; closed by stop or when another file is opened.
     */
    private ParcelFileDescriptor openFile;

    public ShowPdfPresenter(ShowPdfInteractor interactor) {
        this.interactor = interactor;
    }

    public void attachView(ShowPdfView view) {
        this.view = view;
    }

    /**
     * Drops the view and closes the open file; results that arrive later are ignored.
     */
    public void stop() {
        this.view = null;
        closeFile();
    }

    /**
     * Shows the downloaded file at once, or asks the view to download fileUrl; the loading shows
     * until the file is ready.
     */
    public void downloadFileUrl(String fileUrl, Context context) {
        if (view == null) {
            return;
        }
        this.context = context.getApplicationContext();
        view.showLoading(true);
        if (!showDownloadedFile()) {
            view.onDownloadRequest(fileUrl);
        }
    }

    /**
     * The download the view started has ended; a failed one leaves no file and shows the error.
     */
    public void onDownloadComplete() {
        if (view == null || context == null) {
            return;
        }
        if (!showDownloadedFile()) {
            view.showLoading(false);
            view.showError(new FileNotFoundException("PDF not downloaded"));
        }
    }

    private boolean showDownloadedFile() {
        ParcelFileDescriptor file = interactor.openDownloadedFile(context);
        if (file == null) {
            return false;
        }
        closeFile();
        openFile = file;
        view.showLoading(false);
        view.onFileReady(file.getFileDescriptor());
        return true;
    }

    private void closeFile() {
        if (openFile != null) {
            try {
                openFile.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            openFile = null;
        }
    }
}
