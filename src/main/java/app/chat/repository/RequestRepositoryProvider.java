/*
 * Singleton provider that returns a new RequestRealmRepository from every get(), so each caller
 * owns its held realm.
 */
package app.chat.repository;

import javax.inject.Provider;

final public class RequestRepositoryProvider implements Provider {

    private static final RequestRepositoryProvider INSTANCE = new RequestRepositoryProvider();

    public static RequestRepositoryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public RequestRealmRepository get() {
        return new RequestRealmRepository();
    }
}
