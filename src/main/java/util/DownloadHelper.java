package util;

import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

/**
 * Queues files in the system's DownloadManager. They are saved in the public Downloads folder
 * (which needs the storage permission up to API 28) under the file's name.
 */
public final class DownloadHelper {

    /**
     * The package of the system's download provider, which the user can disable.
     */
    private static final String DOWNLOAD_PROVIDER_PACKAGE = "com.android.providers.downloads";

    private DownloadHelper() {
    }

    /**
     * Queues the download of file's address and returns its id, which the
     * ACTION_DOWNLOAD_COMPLETE broadcast carries; -1 when the download provider is disabled and
     * nothing was queued.
     *
     * @param wifiOnly        downloads only over unmetered networks
     * @param allowRoaming    lets the download run while roaming
     * @param notifyCompleted keeps the notification after the download ends (otherwise it shows
     *                        only while downloading)
     * @param title           the notification's title; null gives the file's name
     */
    public static long enqueue(FileDescriptor file, DownloadManager downloadManager, PackageManager packageManager,
                               boolean wifiOnly, boolean allowRoaming, boolean notifyCompleted, String title) {
        if (!isDownloadManagerEnabled(packageManager)) {
            return -1;
        }

        String fileName = getFileName(file);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getFileUrl()))
                .setTitle(title != null ? title : fileName)
                .setAllowedOverMetered(!wifiOnly)
                .setAllowedOverRoaming(allowRoaming)
                .setNotificationVisibility(notifyCompleted
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (file.getDescription() != null) {
            request.setDescription(file.getDescription());
        }
        return downloadManager.enqueue(request);
    }

    /**
     * The file's own name, or one made from its address.
     */
    private static String getFileName(FileDescriptor file) {
        if (!TextUtils.isEmpty(file.getFileName())) {
            return file.getFileName();
        }
        return URLUtil.guessFileName(file.getFileUrl(), null, null);
    }

    private static boolean isDownloadManagerEnabled(PackageManager packageManager) {
        try {
            int state = packageManager.getApplicationEnabledSetting(DOWNLOAD_PROVIDER_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // No such package here: the framework's DownloadManager is used as it is.
            return true;
        }
    }
}
