package app.modules;

import android.content.Context;
import android.content.res.Resources;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import api.client.EntranceService;
import app.chat.repository.UserRealmRepository;
import app.network.BaseUrlInterceptor;
import app.network.HeaderInterceptor;
import app.network.ProceedInterceptor;
import app.repository.ArrivalGpsRepository;
import app.request.AppComponents;
import app.request.JsonMapper;
import app.request.RequestManager;
import app.sync.UserStore;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The session store and the network stack: the Volley queue, the OkHttp client with the app's
 * interceptors and the Retrofit client the api.client services are made from. The server's
 * address is the base_api_pre_login resource.
 */
public class NetworkModule {

    /**
     * Only completes Retrofit's URLs: BaseUrlInterceptor sets the scheme, host and port of every
     * call from the session or from base_api_pre_login, so this address is never called.
     */
    static final String RETROFIT_BASE_URL = "http://localhost/";

    public RequestManager provideRequestManager(Context context) {
        return RequestManager.getInstance(context);
    }

    /**
     * The app's shared Gson (only @Expose fields, the server's S/N booleans).
     */
    public Gson provideGson() {
        return JsonMapper.getSerializer();
    }

    public UserStore provideUserStore() {
        return new UserRealmRepository();
    }

    public AppComponents provideSession(Context context, UserStore userStore) {
        return new AppComponents(context, userStore);
    }

    public HeaderInterceptor provideHeaderInterceptor(AppComponents session) {
        return new HeaderInterceptor(session);
    }

    public BaseUrlInterceptor provideBaseUrlInterceptor(AppComponents session, Context context) {
        return new BaseUrlInterceptor(session, context.getString(R.string.base_api_pre_login));
    }

    public ProceedInterceptor provideProceedInterceptor(Context context) {
        return new ProceedInterceptor();
    }

    /**
     * Headers first, then the URL rewrite, which reads and removes the internal flag headers.
     */
    public OkHttpClient provideOkHttpClient(HeaderInterceptor headerInterceptor,
                                            BaseUrlInterceptor baseUrlInterceptor,
                                            ProceedInterceptor proceedInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(baseUrlInterceptor)
                .addInterceptor(proceedInterceptor)
                .build();
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(RETROFIT_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public EntranceService provideEntranceService(RequestManager requestManager, Retrofit retrofit,
                                                  AppComponents session, Resources resources) {
        return new ArrivalGpsRepository(requestManager, session, retrofit, resources.getString(R.string.base_api_pre_login));
    }
}
