/*
 * Static setters that each write one dependency directly into a FeedIntentService field: the app
 * components as sessionManager, a Context as appContext and the feed service as feedService. Each
 * call replaces the previous value, null included.
 */
package app.services.injectors;

import android.content.Context;

import app.request.AppComponents;

import api.client.FeedService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;

public final class FeedIntentServiceInjector {
	public static void injectSessionManager(
			FeedIntentService target,
			AppComponents appComponents) {
		target.sessionManager = appComponents;
	}

	public static void injectFeedContext(FeedIntentService target,
										 Context context) {
		target.appContext = context;
	}

	public static void injectFeedService(
			FeedIntentService target,
			FeedService feedService) {
		target.feedService = feedService;
	}
}
