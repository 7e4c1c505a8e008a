/*
 * Static helpers that place a PostService into a SendMessageIntentService's sendUseCase field and
 * a FileUploadApi into its attachmentUploader field, each by a direct assignment that replaces the
 * prior value.
 */
package app.services.injectors;

import api.client.FileUploadApi;
import api.client.PostService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendMessageIntentService;

public final class SendMessageIntentServiceInjector {
	public static void injectSendUseCase(
			SendMessageIntentService target,
			PostService sendMessageUseCase) {
		target.sendUseCase = sendMessageUseCase;
	}

	public static void injectAttachmentUploader(
			SendMessageIntentService target,
			FileUploadApi fileUploader) {
		target.attachmentUploader = fileUploader;
	}
}
