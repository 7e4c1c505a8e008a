/*
 * Static helpers writing dependencies into a ResourcesIntentService: the app components become its
 * sessionManager and an AppConfigService becomes its resourceService. Each assignment overwrites
 * the field with no checks.
 */
package app.services.injectors;

import app.request.AppComponents;

import api.client.AppConfigService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ResourcesIntentService;

public final class ResourcesIntentServiceInjector {
	public static void injectSessionManager(
			ResourcesIntentService target,
			AppComponents appComponents) {
		target.sessionManager = appComponents;
	}

	public static void injectResourceService(
			ResourcesIntentService target,
			AppConfigService appConfigService) {
		target.resourceService = appConfigService;
	}
}
