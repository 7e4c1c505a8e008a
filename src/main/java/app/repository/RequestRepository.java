package app.repository;

import api.client.UserClassesApi;
import callbacks.Callback;
import requests.MessageTypeRequest;
import requests.TeamsResponse;

public class RequestRepository extends BaseRepository implements UserClassesApi {
    private zf.n_2 serviceFactory;

    public RequestRepository(zf.n_2 serviceFactory2) {
        this.serviceFactory = serviceFactory2;
    }

    /**
     * Exposes the chain before the final subscription so callers can compose it; fetchUserClasses
     * builds on it.
     */
    public kd.h_2<TeamsResponse> buildRequest(MessageTypeRequest request) {
        return this.serviceFactory.d(UserClassesApi.UserClassesService.class).requestUserClasses(request).E(ce.a_2.c()).w(md.a_2.c());
    }

    /**
     * The returned handle is not added to getSubscriptions; the caller keeps it.
     */
    @Override
    public nd.b_2 fetchUserClasses(MessageTypeRequest request, final Callback<TeamsResponse> callback) {
        return buildRequest(request).y().c(new ae.a_2<TeamsResponse>() {
            @Override
            public void a(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void d() {
            }

            @Override
            public void c(TeamsResponse response) {
                dispatchResult(response, callback);
            }
        });
    }
}
