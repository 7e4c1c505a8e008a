/*
 * A single static method that assigns the given InteractionsPresenter to the presenter field of an
 * InteractionsIntentService, replacing any earlier value.
 */
package app.services.injectors;

import interactions.InteractionsPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.InteractionsIntentService;

public final class InteractionsIntentServiceInjector {
	public static void injectPresenter(
			InteractionsIntentService target,
			InteractionsPresenter interactionsPresenter) {
		target.presenter = interactionsPresenter;
	}
}
