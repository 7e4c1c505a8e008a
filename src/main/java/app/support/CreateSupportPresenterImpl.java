/*
 * Backs the support form: it keeps at most one attachment, checks the message and hands it to the
 * view for sending, and reports the upload result. As a LoginView listening to a data presenter,
 * it keeps only the HomeData, so the student name can be shown when the channel is invalid. The
 * data presenter is asked to log in once in the constructor, and again on attach if no HomeData
 * has arrived; attachView and stop register and unregister this object as its listener.
 */
package app.support;

import app.di.LoginPresenter;
import app.di.LoginView;
import home.HomeData;
import util.StringUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public class CreateSupportPresenterImpl implements CreateSupportPresenter, LoginView {

    private final User user;
    private final DeliverChannel channel;
    private final FeedEntry entry;
    private boolean uploadPending;
    /**
     * Filled by showLoginResult or onLoginError, and null until one of them runs.
     */
    private HomeData studentSource;
    private CreateSupportView view;
    private LoginPresenter dataPresenter;
    private Attachment attachment;

    public CreateSupportPresenterImpl(DeliverChannel channel, User user, FeedEntry entry, LoginPresenter dataPresenter) {
        this.channel = channel;
        this.uploadPending = false;
        this.attachment = null;
        this.user = user;
        this.entry = entry;
        this.dataPresenter = dataPresenter;
        this.dataPresenter.loginWithUser(user, false);
    }

    private void showUploadResult(boolean success, Exception exception) {
        view.setLoading(false);
        if (success) {
            view.showSuccess();
        } else {
            view.showError2(exception);
        }
    }

    @Override
    public void showLoginResult(HomeData homeData) {
        this.studentSource = homeData;
    }

    @Override
    public void showVersionStatus(boolean result, String version) {

    }

    @Override
    public void removeAttachment(int position) {
        // Position is ignored: the single attachment is cleared whatever index is passed, and
        // getAttachment returns it for any index.
        this.attachment = null;
        if (this.view != null) {
            view.refreshAttachment();
        }
    }

    @Override
    public Attachment getAttachment(int position) {
        return attachment;
    }

    @Override
    public boolean hasFiles() {
        return attachment != null;
    }

    @Override
    public boolean canAddFile() {
        // Files can be added only with a channel that allows attachments; a null channel means
        // none can be added.
        return channel != null && channel.allowSendAttachment();
    }

    // A result of 0 means the upload succeeded
    @Override
    public void onUploadResult(Integer result, Exception exception) {
        if (view == null) return;
        // Example: a result of 0 shows success, while any other value, such as 2, passes the
        // exception to showError2; loading is switched off either way.
        if (result == 0) {
            showUploadResult(true, null);
        } else {
            showUploadResult(false, exception);
        }
    }

    @Override
    public void onLoginError(Exception e, HomeData homeData) {
        this.studentSource = homeData;
    }

    @Override
    public void sendMessage(String message) {
        // An empty message shows an error without switching loading on. Otherwise loading stays on
        // until onUploadResult reports back, and the current attachment, possibly null, is sent
        // with the text.
        if (StringUtils.isEmpty(message)) {
            view.showEmptyMessageError();
            return;
        }
        view.setLoading(true);
        view.sendSupport(channel, entry, message, attachment);
    }

    @Override
    public void attachView(CreateSupportView view) {
        this.view = view;
        this.dataPresenter.setLoginListener(this);
        if (studentSource == null) {
            this.dataPresenter.loginWithUser(user, false);
        }
        if (channel.isInvalidChannel()) {
            // If no HomeData has arrived yet, the view receives a null student name.
            String name = this.studentSource != null ? this.studentSource.getStudentInfo().getStudentFieldName() : null;
            this.view.showInvalidChannel(name);
        }
    }

    @Override
    public void stop() {
        this.view = null;
        this.dataPresenter.setLoginListener(null);
    }

    @Override
    public void addFile(FileData file) {
        // A new file replaces any existing attachment, so at most one is kept; its type label
        // depends only on file.isImage().
        String type = file.isImage() ? "IMAGEM" : "ARQUIVO";
        this.attachment = new Attachment(0, type, "", file.getUri(), file.getName(), file.getSize());
        if (this.view != null) {
            view.refreshAttachment();
        }
    }
}
