/*
 * Supplies the file-picker presenter for the permission details graph. Each `providePresenter`
 * call builds a new `FilePickerPresenterImpl` around the upload API it is given.
 */
package app.permissiondetails.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.filepicker.FilePickerPresenterImpl;

import app.filepicker.FilePickerPresenter;

import api.client.FileUploadApi;

import dagger.Module;
import dagger.Provides;

@Module
public final class PermissionDetailsModule {

    private final User myUser;

    public PermissionDetailsModule(User user) {
        this.myUser = user;
    }

    @Provides
    public final FilePickerPresenter providePresenter(FileUploadApi uploadFilesService) {
        return new FilePickerPresenterImpl(uploadFilesService);
    }

}
