/*
 * Runs the login, code verification and password recovery calls against a Retrofit AccessApi. Each
 * call is an RxJava Single subscribed on the io scheduler and observed on the main thread, and
 * results are passed on through dispatchResult. Several flows cache the returned context profiles
 * in the profiles field, which getContexts() returns and which their failures reset to null.
 * loadProfilesFromService is the shared path for phone login and code verification. It stamps each
 * profile with a scheme, a base API and an anonymous flag, and when the response carries a user
 * token it saves the users through the AppComponents store before delivering.
 */
package app.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import api.client.AccessService;
import callbacks.Callback;
import app.model2.ContextResponse;
import app.model2.CredentialsRequest;
import app.model2.LoginRequest;
import app.request.AppComponents;
import app.sync.SyncCallback;
import util.StringUtils;
import io.reactivex.Single;
import retrofit2.Retrofit;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

public class ProfileRepository extends BaseRepository
        implements AccessService {

    /**
     * Holds the last profiles received by loadProfilesFromService, sendProfileRequest or
     * loginWithCode. It is null before the first such answer and after any of their errors, and
     * login and loginWithPassword leave it untouched.
     */
    private List<ContextProfile> profiles;

    private final Retrofit apiProvider;
    /**
     * Used only to save the users of a token-bearing response before that response is delivered.
     */
    private AppComponents sessionStore;

    public ProfileRepository(Retrofit apiProvider, AppComponents sessionStore) {
        this.apiProvider = apiProvider;
        this.sessionStore = sessionStore;
    }

    private void loadProfilesFromService(final app.request2.LoginRequest loginRequest,
                                         Single<ContextResponse> single,
                                         final Callback<ContextResponse> callback,
                                         final boolean updateForce) {

        // Computed from the request before subscribing, so the observer can apply them to every
        // profile.
        final String baseScheme = schemeFromCredentials(loginRequest);
        final String baseApi = baseApiFromCredentials(loginRequest);

        single = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Disposable request = single.toObservable().subscribeWith(new DisposableObserver<ContextResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ContextResponse response) {
                profiles = response.getContextProfiles();

                for (ContextProfile contextProfile : profiles) {
                    // Profiles whose login equals "_$Anonimous$", ignoring case, are marked as
                    // anonymous logins.
                    contextProfile.setAnonymousLogin(contextProfile.getUserLogin().equalsIgnoreCase("_$Anonimous$"));
                    contextProfile.setBaseScheme(baseScheme);
                    contextProfile.setBaseApi(baseApi);

                    // Only verifyCode passes true, which clears the forced password change flag on
                    // each profile.
                    if (updateForce) {
                        contextProfile.setForceChangePassword(false);
                    }
                }

                // With a user token, delivery waits until saveUsers finishes, and a save failure
                // reaches the callback as an error instead of the response.
                if (response.hasUserToken()) {
                    persistProfilesThenDeliver(response, callback);
                } else {
                    dispatchResult(response, callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                profiles = null;
                callback.onError(new Exception(e));
            }
        });

        // Runs after this subscription has already started and before its disposable is added to
        // getSubscriptions().
        release();

        getSubscriptions().add(request);
    }

    /**
     * Same rule as baseApiFromCredentials, for the model2 request type: an empty custom base URL
     * becomes null.
     */
    private String baseApiFromRequest(final LoginRequest loginRequest) {
        final String url = loginRequest.getCustomBaseUrl();

        return StringUtils.isEmpty(url) ? null : url;
    }

    private String baseApiFromCredentials(app.request2.LoginRequest loginRequest) {
        final String url = loginRequest.getCustomBaseUrl();

        return StringUtils.isEmpty(url) ? null : url;
    }

    private String schemeFromRequest(final LoginRequest loginRequest) {
        final String url = loginRequest.getCustomBaseUrl();

        if (StringUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains("http://")) {
            return "http";
        }

        return "https";
    }

    /**
     * Same scheme rule as schemeFromRequest, for the request2 login type used by phone login and
     * code verification.
     */
    private String schemeFromCredentials(app.request2.LoginRequest loginRequest) {
        final String url = loginRequest.getCustomBaseUrl();

        if (StringUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains("http://")) {
            return "http";
        }

        return "https";
    }

    /**
     * true lists the contexts for the credentials and false sends a password recovery request.
     * Either way, a success replaces profiles before dispatch.
     */
    private void sendProfileRequest(final Boolean asNewLogin, final CredentialsRequest request, final Callback<ContextResponse> callback) {

        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        Disposable request2;

        Single<ContextResponse> observable = asNewLogin ? apiService.listContexts(request) : apiService.recoverPassword(request);

        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        request2 =
                observable.toObservable().subscribeWith(new DisposableObserver<ContextResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        profiles = null;
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ContextResponse response) {
                        profiles = response.getContextProfiles();
                        dispatchResult(response, callback);
                    }
                });

        getSubscriptions().add(request2);
    }

    private void persistProfilesThenDeliver(final ContextResponse response, final Callback<ContextResponse> callback) {

        sessionStore.saveUsers(response.getUsers(), new SyncCallback() {
            @Override
            public void onSuccess() {
                dispatchResult(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(new Exception(e));
            }
        });
    }

    @Override
    public void verifyCode(final app.request2.LoginRequest loginRequest,
                           final Callback<ContextResponse> callback) {

        // Sends the request through the API's loginWithPhone call, then takes the shared profile
        // path with updateForce set to true.
        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        Single<ContextResponse> observable = apiService.loginWithPhone(loginRequest);

        loadProfilesFromService(loginRequest, observable, callback, true);
    }

    @Override
    public void login(final app.request2.LoginRequest loginRequest,
                      final Callback<ContextResponse> callback) {

        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        // Asks the API for a phone code. The response is passed through as is, and profiles is not
        // changed.
        Single<ContextResponse> observable = apiService.requestPhoneCode(loginRequest);
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final Disposable request = observable.toObservable().subscribeWith(new DisposableObserver<ContextResponse>() {
            @Override
            public void onError(Throwable e) {
                callback.onError(new Exception(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ContextResponse response) {
                dispatchResult(response, callback);
            }
        });

        release();

        getSubscriptions().add(request);
    }

    @Override
    public List<ContextProfile> getContexts() {
        return profiles;
    }

    @Override
    public void loginWithPassword(final LoginRequest loginRequest, final Callback<ContextResponse> callback) {

        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        Single<ContextResponse> single = apiService.loginWithPassword(loginRequest);

        // Scheme and base API are worked out before the call and, on success, set only on the
        // first profile; an empty list leaves the response unchanged.
        final String baseScheme = schemeFromRequest(loginRequest);

        final String baseApi = baseApiFromRequest(loginRequest);

        single = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Disposable request = single.toObservable().subscribeWith(new DisposableObserver<ContextResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ContextResponse response) {
                if (response.getContextProfiles().size() > 0) {
                    response.getContextProfiles().get(0).setBaseScheme(baseScheme);
                    response.getContextProfiles().get(0).setBaseApi(baseApi);
                }

                dispatchResult(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(new Exception(e));
            }
        });
    }

    @Override
    public void loginWithPhone(app.request2.LoginRequest loginRequest, Callback<ContextResponse> callback) {

        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        // Uses the API's login call with updateForce false, so forced password change flags stay
        // as the server sent them.
        final Single<ContextResponse> observable = apiService.login(loginRequest);

        loadProfilesFromService(loginRequest, observable, callback, false);
    }

    @Override
    public void recoverPassword(CredentialsRequest request, Callback<ContextResponse> callback) {
        // Routes to the recovery endpoint of sendProfileRequest.
        sendProfileRequest(false, request, callback);
    }

    @Override
    public void loginWithCode(String code, String phone,
                              final Callback<ContextResponse> callback) {

        final AccessService.AccessApi apiService = apiProvider.create(AccessService.AccessApi.class);

        // Wraps the code and phone in a request2 LoginRequest for fetchUserInfo. The answer
        // replaces profiles without the scheme, base API or anonymous stamping done in
        // loadProfilesFromService.
        Single<ContextResponse> single = apiService.fetchUserInfo(new app.request2.LoginRequest(code, phone));

        single = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Disposable request = single.toObservable().subscribeWith(new DisposableObserver<ContextResponse>() {
            @Override
            public void onError(Throwable e) {
                profiles = null;
                callback.onError(new Exception(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ContextResponse response) {
                profiles = response.getContextProfiles();

                dispatchResult(response, callback);
            }
        });

        release();

        getSubscriptions().add(request);
    }
}
