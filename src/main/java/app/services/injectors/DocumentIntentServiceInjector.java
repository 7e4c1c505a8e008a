/*
 * Static helpers that each write one dependency into a DocumentIntentService field: the app
 * components as sessionManager and a FolderService as documentService, overwriting any earlier
 * value.
 */
package app.services.injectors;

import app.request.AppComponents;

import api.client.FolderService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;

public final class DocumentIntentServiceInjector {
	public static void injectSessionManager(
			DocumentIntentService target,
			AppComponents appComponents) {
		target.sessionManager = appComponents;
	}

	public static void injectDocumentService(
			DocumentIntentService target,
			FolderService teacherDocumentService) {
		target.documentService = teacherDocumentService;
	}
}
