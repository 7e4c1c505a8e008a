package base;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import util.Logger;
import util.StringUtils;

/**
 * Opens and downloads a fragment's files. Everything is skipped while the fragment is not attached
 * to a running activity; when no app can open a file the fragment shows error_intent.
 */
public class UiHelper {

    private final BaseFragment fragment;

    public UiHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands the file to the app that opens its type (known from its extension), or to any app
     * that opens its address.
     */
    public void openFile(FileDescriptor file) {
        if (fragment.isInvalidState() || TextUtils.isEmpty(file.getFileUrl())) {
            return;
        }
        Uri uri = Uri.parse(file.getFileUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = getMimeType(file);
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }
        start(intent);
    }

    /**
     * Queues the file in the system's DownloadManager, which shows its progress and completion as
     * a notification. It is saved in the app's own Downloads folder, which needs no storage
     * permission.
     */
    public void downloadFile(FileDescriptor file) {
        if (fragment.isInvalidState() || TextUtils.isEmpty(file.getFileUrl())) {
            return;
        }
        Activity activity = fragment.getActivity();
        Uri uri = Uri.parse(file.getFileUrl());
        String fileName = TextUtils.isEmpty(file.getFileName()) ? uri.getLastPathSegment() : file.getFileName();

        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setDescription(file.getDescription())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
        String mimeType = getMimeType(file);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Shows the image at the position in the app that views images. The other addresses and the
     * shared view (the clicked thumbnail) are not used.
     */
    public void openImageGallery(String[] imageUrls, int position, View sharedView) {
        if (fragment.isInvalidState() || imageUrls == null || position < 0 || position >= imageUrls.length) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(imageUrls[position]), "image/*");
        start(intent);
    }

    /**
     * True while the fragment's progress dialog (tagged DIALOG_MESSAGE) is shown.
     */
    public boolean isProcessing() {
        return fragment.isAdded()
                && fragment.getChildFragmentManager().findFragmentByTag("DIALOG_MESSAGE") != null;
    }

    /**
     * Writes the error to the log only; nothing is shown.
     */
    public void log(Exception exception) {
        Logger.error(exception);
    }

    /**
     * The title of the fragment's dialogs: the app's name. Empty while detached.
     */
    public String getDialogTitle() {
        return fragment.getActivity() != null ? fragment.getActivity().getString(R.string.app_name) : "";
    }

    /**
     * The fragment's dialogs carry no text of their own (null), so DialogUtils shows the message
     * resource it is given.
     */
    public String getDialogMessage() {
        return null;
    }

    private void start(Intent intent) {
        Activity activity = fragment.getActivity();
        if (StringUtils.isIntentAvailable(intent, activity)) {
            activity.startActivity(intent);
        } else {
            fragment.showMessage(R.string.error_intent);
        }
    }

    /**
     * From the file's extension, or the end of its address; null when unknown.
     */
    private static String getMimeType(FileDescriptor file) {
        String extension = file.getFileExtension();
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(file.getFileUrl());
        }
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.replace(".", "").toLowerCase());
    }
}
