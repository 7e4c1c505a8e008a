/*
 * Screen-side calls the file picker presenter drives: starting activities for a result, showing a
 * chosen Uri or file, and reporting errors.
 */
package app.filepicker;

import android.content.Intent;
import android.net.Uri;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface FilePickerView {

    void startActivityForResult2(Intent intent, int requestCode);

    void showSelectedUri(Uri uri, int requestCode);

    void showFile(FileData fileData);

    void showError(Exception e);
}
