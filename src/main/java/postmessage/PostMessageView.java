/*
 * Screen operations the message presenter drives: showing receiver names and errors, opening the
 * recipients, schedule, preview and confirm screens, toggling loading, and clearing the form
 * through showEmpty and showForm after a successful send.
 */
package postmessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

public interface PostMessageView
{
	void showReceiverNames(String names);

	void showTranslationsView(Translations translations);

	void notifyAttachmentsChanged();

	void showValidationError();

	void openRecipients(String receivers, Translations translations);

	void showError(Exception e);

	void openSchedule(NewsToPostRequest request);

	void setLoading(boolean loading);

	void showForm();

	void showEmpty();

	void showPreview(NewsToPostRequest request);

	void showConfirm(NewsToPostRequest request);
}
