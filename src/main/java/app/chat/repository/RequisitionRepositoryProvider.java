/*
 * Singleton provider whose get() builds a fresh RequisitionRealmRepository on each call, so
 * repositories are not shared between calls.
 */
package app.chat.repository;

import javax.inject.Provider;

final public class RequisitionRepositoryProvider implements Provider {

    private static final RequisitionRepositoryProvider INSTANCE = new RequisitionRepositoryProvider();

    public static RequisitionRepositoryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public RequisitionRealmRepository get() {
        return new RequisitionRealmRepository();
    }
}
