/*
 * Turns activity results from the camera, gallery and file picker into a selected Uri for the
 * view, an upload, or a size-checked local file. The launch methods start activities with codes
 * 700, 500 and 600. onActivityResult routes by those codes plus 400, and uses the Uri stored by
 * launchCamera when the result has no data. The allowUpload field decides whether a file from code
 * 400, or a non-image from code 600, is uploaded or shown locally; a null field reads as true.
 * Upload failures come back through this object's own onError, and stop detaches the view and
 * releases the uploader.
 */
package app.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.error.MaxFileSizeException;
import app.attachment.RemoteItem;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import api.client.FileUploadApi;

import java.io.IOException;

import utils.FileUtils;
import util.StringUtils;

import callbacks.Callback;

public class FilePickerPresenterImpl implements FilePickerPresenter, Callback<RemoteItem> {

    private FilePickerView view;

    /**
     * Limit for local files: a file is rejected only when its size in megabytes is strictly above
     * 50, so exactly 50 passes.
     */
    private static final Double MAX_SIZE_MB = 50D;

    private final FileUploadApi fileUploader;
    /**
     * Set by launchCamera before the camera starts and read by onActivityResult when the result
     * Intent has no data; nothing here clears it afterwards.
     */
    private Uri pendingUri;
    /**
     * Null until setAllowUpload is called; allowsUpload treats null as true.
     */
    private Boolean allowUpload;

    public FilePickerPresenterImpl(final FileUploadApi fileUploader) {
        this.fileUploader = fileUploader;
    }

    /**
     * The branch is chosen by the field, not by the parameter. The parameter is passed on as the
     * upload's selectable flag, or as the last argument of the FileData. The local branch needs an
     * attached view: it reads name and size, then either reports MaxFileSizeException or hands the
     * view a FileData carrying the original Uri.
     */
    private void handleSelectedFile(final Context context, final Uri uri, final Boolean allowUpload) {
        if(allowsUpload()) {
            upload(context, uri, allowUpload);
        }
        else if(this.view != null) {
            FileData fd = FileUtils.getFileData(context, uri);
            if(FileUtils.toMegabytes(fd.getSize()) > MAX_SIZE_MB) {
                view.showError(new MaxFileSizeException());
            }
            else {
                view.showFile(new FileData(fd.getName(), fd.getSize(), uri, allowUpload));
            }
        }
    }

    /**
     * Stores true on the first read of a null field, so later reads also see true until
     * setAllowUpload changes it.
     */
    private Boolean allowsUpload() {
        if(this.allowUpload == null) {
            allowUpload = true;
        }
        return allowUpload;
    }

    @Override
    public void onSuccess(final RemoteItem item) {
    }

    /**
     * Decides by case-sensitive substring on the resolved path, so photo.jpeg matches and
     * photo.PNG does not. A path that StringUtils treats as empty counts as not an image.
     */
    private boolean isImageFile(final Context context, final Uri uri) {
        final String path = FileUtils.getPath(context, uri);

        if(StringUtils.isEmpty(path)) {
            return false;
        }
        return path.contains(".png") || path.contains(".jpg") || path.contains(".jpeg");
    }

    // Request codes: 700 camera, 500 gallery, 400 selected file, 600 generic file
    @Override
    public void onActivityResult(final Context context, final int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            final Uri uri;
            if(data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                // The fallback applies to every request code, not only the camera's, and reuses
                // the last camera Uri for as long as it stays set.
                uri = pendingUri;
            }

            if(uri == null) {
                return;
            }
            // The codes are tested independently but are distinct, so at most one branch runs. The
            // captured photo is added to the gallery before the view is told about it.
            if (requestCode == 700){
                FileUtils.addToGallery(context, uri);
                notifySelected(uri);
            }
            if (requestCode == 500){
                notifySelected(uri);
            }
            if (requestCode == 400){
                handleSelectedFile(context, uri, true);
            }
            if (requestCode == 600){

                // Images from the generic picker go to the view like gallery picks. Other files go
                // through upload or the size check with selectable false.
                if(isImageFile(context, uri)) {
                    notifySelected(uri);
                }
                else {
                    handleSelectedFile(context, uri, false);
                }
            }
        }
    }

    @Override
    public void setAllowUpload(Boolean allowUpload) {
        this.allowUpload = allowUpload;
    }

    @Override
    public void launchFilePicker() {
        if (view != null) {
            view.startActivityForResult2(FileUtils.getFilePickerIntent(), 600);
        }
    }

    @Override
    public void attachView(final FilePickerView view) {
        this.view = view;
    }

    public void notifySelected(Uri uri) {
        if(view != null) {
            // The view is always given 400, whatever code produced the Uri.
            this.view.showSelectedUri(uri, 400);
        }
    }

    /**
     * This presenter is also passed as a Callback<RemoteItem>, so failures reported through it
     * reach onError below.
     */
    public void upload(final Context context, final Uri uri, final Boolean selectable) {
        this.fileUploader.uploadFile(context, uri, selectable, new Callback<String>() {
            @Override
            public void onSuccess(final String fileId) {

            }

            @Override
            public void onError(final Exception e) {

            }
        }, this);
    }

    @Override
    public void onError(Exception e) {
        if(view != null) {
            view.showError(e);
        }
    }

    @Override
    public void stop() {
        // After this call, every view call is skipped by the null checks. The uploader is final,
        // so the released instance is never replaced.
        this.view = null;
        this.fileUploader.release();
    }

    @Override
    public void launchGallery() {
        if (view != null) {
            view.startActivityForResult2(FileUtils.getGalleryIntent(), 500);
        }
    }

    @Override
    public void launchCamera(final Context context) {
        if (view != null) {
            try {
                // Stored before launching so onActivityResult can find the photo when the camera
                // returns no Intent data. A null Uri means nothing is launched, and an IOException
                // from createImageUri is shown to the view instead.
                pendingUri = FileUtils.createImageUri(context);
                if(pendingUri == null) {
                    return;
                }
                view.startActivityForResult2(FileUtils.getCameraIntent(pendingUri), 700);
            }
            catch(IOException e) {
                e.printStackTrace();;
                view.showError(e);
            }
        }
    }
}
