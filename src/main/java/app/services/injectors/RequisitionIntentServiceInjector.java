/*
 * Assigns a SolicitationService to the requisitionRepository field of a RequisitionIntentService
 * by a direct write, so a null argument is stored unchanged.
 */
package app.services.injectors;

import api.client.SolicitationService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.RequisitionIntentService;

public final class RequisitionIntentServiceInjector {
	public static void injectRequisitionRepository(
			RequisitionIntentService target,
			SolicitationService requisitionRepository) {
		target.requisitionRepository = requisitionRepository;
	}
}
