/*
 * Assigns a SolicitationService to the requisitionUseCase field of a SendRequisitionIntentService
 * by a direct field write, overwriting any value already there.
 */
package app.services.injectors;

import api.client.SolicitationService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendRequisitionIntentService;

public final class SendRequisitionIntentServiceInjector {
	public static void injectRequisitionUseCase(
			SendRequisitionIntentService target,
			SolicitationService requisitionUseCase) {
		target.requisitionUseCase = requisitionUseCase;
	}
}
