package showpdf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * Finds the PDF at fileUrl among this app's finished DownloadManager downloads.
 */
public class ShowPdfInteractor {

    private final String fileUrl;

    public ShowPdfInteractor(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * The most recent successful download of fileUrl, opened for reading; null when there is none
     * or its file is gone. The caller closes it.
     */
    public ParcelFileDescriptor openDownloadedFile(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null || fileUrl == null) {
            return null;
        }

        long downloadId = -1;
        Cursor cursor = downloadManager.query(
                new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
        if (cursor == null) {
            return null;
        }
        try {
            int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            int idColumn = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
            while (cursor.moveToNext()) {
                // Ids grow with each request, so the highest one is the latest download.
                if (fileUrl.equals(cursor.getString(uriColumn))) {
                    downloadId = Math.max(downloadId, cursor.getLong(idColumn));
                }
            }
        } finally {
            cursor.close();
        }

        if (downloadId == -1) {
            return null;
        }
        try {
            return downloadManager.openDownloadedFile(downloadId);
        } catch (FileNotFoundException e) {
            // Deleted from the device after the download: it has to be downloaded again.
            return null;
        }
    }
}
