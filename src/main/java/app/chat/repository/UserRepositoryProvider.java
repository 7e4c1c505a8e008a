/*
 * Singleton provider returning a new UserRealmRepository, with its own held realm field, from each
 * get() call.
 */
package app.chat.repository;

import javax.inject.Provider;

final public class UserRepositoryProvider implements Provider {

    private static final UserRepositoryProvider INSTANCE = new UserRepositoryProvider();

    public static UserRepositoryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public UserRealmRepository get() {
        return new UserRealmRepository();
    }
}
