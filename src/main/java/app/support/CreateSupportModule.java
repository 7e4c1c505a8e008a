/*
 * Holds the user, channel and feed entry of one support request and builds the form's parts from
 * them. The adapter and the presenter receive the same channel and entry objects, while the file
 * picker depends only on the upload API. Each provide method returns a new instance on every call.
 */
package app.support;

import api.client.FileUploadApi;
import app.di.LoginPresenter;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerPresenterImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportAdapter;

public class CreateSupportModule {

    private User user;
    private DeliverChannel channel;
    private FeedEntry entry;

    public CreateSupportModule(User user, DeliverChannel channel, FeedEntry entry) {
        this.user = user;
        this.channel = channel;
        this.entry = entry;
    }

    public CreateSupportAdapter provideAdapter(CreateSupportPresenter presenter) {
        return new CreateSupportAdapter(channel, entry, presenter);
    }

    public CreateSupportPresenter providePresenter(LoginPresenter presenter) {
        // The presenter also receives the user and a data presenter, which its constructor
        // immediately asks to log in with that user.
        return new CreateSupportPresenterImpl(channel, user, entry, presenter);
    }

    public FilePickerPresenter provideFileSelector(FileUploadApi fileUpload) {
        return new FilePickerPresenterImpl(fileUpload);
    }
}
