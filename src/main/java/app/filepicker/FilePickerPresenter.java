/*
 * Presenter contract: launch the file picker, gallery or camera, take their activity results, and
 * set whether selected files get uploaded.
 */
package app.filepicker;

import android.content.Context;
import android.content.Intent;

import app.mvp.BaseView;

public interface FilePickerPresenter extends BaseView<FilePickerView> {

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void launchFilePicker();

    void launchGallery();

    void launchCamera(Context context);

    void setAllowUpload(Boolean allowUpload);
}
