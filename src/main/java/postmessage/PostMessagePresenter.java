/*
 * Presenter contract for composing a message. It manages receivers and attachments, collects
 * scheduling and answer settings into a pending request, validates and sends, and takes the server
 * result through onRequestResult. It is tied to a PostMessageView through BaseView.
 */
package postmessage;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import receivers.ReceiverList;

public interface PostMessagePresenter extends BaseView<PostMessageView>
{
	void addReceivers(ReceiverList receiverList, Boolean overwrite);

	int getReceiverCount();

	void applyScheduling(NewsToPostRequest request);

	void send(String title, String body);

	void submitRequest();

	void releaseResources();

	void onRequestResult(Integer code, Exception error);

	void removeAttachment(int position);

	void previewRequest();

	void applyAnswerSettings(NewsToPostRequest request);

	int getAttachmentCount();

	Attachment getAttachment(int position);

	void openRecipientsPicker();

	void showTranslations();

	void addFileAttachment(FileData attachment);
}
