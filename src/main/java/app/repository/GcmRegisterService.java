package app.repository;

import api.client.PushTokenService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;

public final class GcmRegisterService {
    /**
     * Assigns the field directly, so registrationRepository must stay public.
     */
    public static void inject(PeriodicalGCMRegisterService instance, PushTokenService registrationRepository) {
        instance.registrationRepository = registrationRepository;
    }
}
