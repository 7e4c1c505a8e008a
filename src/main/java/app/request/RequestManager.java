/*
 * Rewrites each outgoing ApiRequest into a new ApiRequest with an absolute URL, token, tag and
 * retry policy, then places it on a Volley RequestQueue. enqueue pulls the token from the request
 * and the user from AppComponents. It builds the URL from the original URL's path plus a chosen
 * base and scheme. Requests of any other type are ignored. A shared instance comes from
 * getInstance, and cancel removes queued requests by the tag enqueue assigned.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.dao.BaseDao;
import app.http.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import network.ApiRequest;
import util.StringUtils;

public class RequestManager {

    /**
     * Created lazily by getInstance; each instance owns its own queue, so cancel only reaches
     * requests added through the same instance.
     */
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private int timeoutMs;
    private final String baseUrl;
    private AppComponents userStore;
    private final String DEFAULT_TAG_KEY = "REQUEST_DEFAULT_TAG";


    public RequestManager(Context context) {
        this.userStore = AppComponents.getInstance(context);
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // 30 s, which add() uses as the timeout: 30000 ms.
        timeoutMs = (int)TimeUnit.SECONDS.toMillis(30);
        // Pre-login API base from resources, the fallback whenever the chosen base is empty.
        baseUrl = context.getResources().getString(R.string.base_api_pre_login);
    }

    /**
     * Gives the base URL stored on the rewritten request: the given base without its scheme, or
     * the pre-login base, scheme included, when the base is empty.
     */
    private String defaultUrlFor(String baseUrlLocal) {
        if (StringUtils.isEmpty(baseUrlLocal)) {
            return  this.baseUrl;
        } else {
            return stripScheme(baseUrlLocal);
        }
    }

    private String stripScheme(String baseUrl) {
        String clean = baseUrl;
        clean = clean.replace("http://", "");
        clean = clean.replace("https://", "");
        return clean;
    }

    /**
     * synchronized so concurrent first calls build one instance; only the application context
     * reaches the constructor, so no screen context is held.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    private String buildUrl(String urlFragment, String baseUrl, String baseUrlPreLogin, String baseScheme) {
        String path = extractPath(urlFragment);
        String scheme;
        if(isLoginPath(path) || isArrivalPath(path)){
            baseUrl = baseUrlPreLogin;
        }else{
            if(StringUtils.isEmpty(baseUrl)) {
                baseUrl = this.baseUrl;
            }
        }
        scheme = resolveScheme(baseUrl, baseScheme);
        return String.format(Locale.getDefault(),"%s://%s%s", scheme, stripScheme(baseUrl), path);
    }

    /**
     * The user's scheme when valid, else http for a base written with "http://", else https.
     */
    private String resolveScheme(String baseUrl, String baseScheme){
        String scheme;
        if(StringUtils.isValidScheme(baseScheme)){
            scheme = baseScheme;
        } else if (baseUrl != null && baseUrl.startsWith("http://")) {
            scheme = "http";
        } else {
            scheme = "https";
        }
        return scheme;
    }

    /**
     * Prefers the request's access token, then the "token" field of its JSON body; an exception
     * during that lookup yields null, as does a request that is not an ApiRequest.
     */
    private <T> String extractToken(Request<T> request) {
        String token = null;
        if(request instanceof ApiRequest) {
            ApiRequest apiRequest = (ApiRequest) request;
            token = apiRequest.getAccessToken();
            JSONObject json = apiRequest.getJsonBody();
            try {
                if (StringUtils.isEmpty(token)) {
                    token = BaseDao.getJsonString(json, "token");
                }
            }  catch (Exception e) {
                token = null;
            }
        }
        return token;
    }

    private String extractPath(String url) {
        if(StringUtils.isEmpty(url)) {
            return "";
        } else {
            String cleanUrl = url;
            // Removing "//" takes out the scheme separator, so the first "/" left starts the path.
            // A fragment starting with "/" has that slash at index 0 and, like one with no slash,
            // yields an empty path.
            cleanUrl = cleanUrl.replace("//", "");
            int firstSlashIndex = cleanUrl.indexOf("/");
            if (firstSlashIndex > 0) {
                return cleanUrl.substring(firstSlashIndex, cleanUrl.length());
            } else {
                return "";
            }
        }
    }

    /**
     * Matches whole paths ignoring case, so a trailing slash or query string makes the path not
     * match.
     */
    private boolean isArrivalPath(String path) {
        return path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-portarias")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/iniciar")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-filas")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/enviar-notificacao")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/atualizar-posicao");
    }

    private boolean isLoginPath(String path) {
        return path.equalsIgnoreCase("/api/acesso/listarContextos/v1")
                || path.equalsIgnoreCase("/api/acesso/login/v1")
                || path.equalsIgnoreCase("/api/acesso/recuperacaoSenha/v1")
                || path.equalsIgnoreCase("/api/acesso/loginTelefone/v1")
                || path.equalsIgnoreCase("/api/acesso/enviarCodigoTelefone/v1");
    }

    private String schemeOf(User user) {
        return user != null ? user.getBaseScheme() : null;
    }

    /**
     * The three endpoints below are matched by substring on the full URL and use the request's own
     * default base; every other request uses the user's base, or null with no user.
     */
    private String baseUrlFor(ApiRequest apiRequest, User user) {
        boolean isShorterBaseUrl = apiRequest.getUrl().contains("/api/comunicacao/token-push/v1")
                || apiRequest.getUrl().contains("/api/AcessoMovel/SolicitarNovaSenha")
                || apiRequest.getUrl().contains("/api/recurso/recuperar-todos-recursos");
        return isShorterBaseUrl
                ? apiRequest.getDefaultBaseUrl()
                : (user != null ? user.getBaseUrl() : null);
    }

    public <T> void add(Request<T> request, String tag) {
        enqueue(request, tag, timeoutMs);
    }

    public <T> void enqueue(Request<T> request, String tag, int timeout) {
        if(!(request instanceof ApiRequest)) {
            return;
        }
        final String token = extractToken(request);
        final User user = userStore.getUser();
        // The user's base API is used as the pre-login base only when it passes isValidScheme;
        // otherwise the resource base.
        String baseUrlPreLogin = user != null && StringUtils.isValidScheme(user.getBaseApi())
                                    ? user.getBaseApi()
                                    : this.baseUrl;
        final String baseUrlLocal = baseUrlFor((ApiRequest)request, user);
        String finalUrl = buildUrl(request.getUrl(), baseUrlLocal, baseUrlPreLogin, schemeOf(user));
        String finalBaseUrl = defaultUrlFor(baseUrlLocal);
        ApiRequest apiRequest = ((ApiRequest) request);
        // A new request is queued, never the caller's object, so cancelling must go through the
        // tag. It carries the caller's listeners, so the answer still reaches the caller.
        final Request<JSONObject> secureRequest= new ApiRequest(request.getMethod()
                , finalUrl
                , finalBaseUrl
                , token
                , apiRequest.getJsonBody()
                , apiRequest.getHeaders()
                , request.getPriority()
                , apiRequest.getListener()
                , apiRequest.getErrorListener());
        // Untagged requests share the default tag, so they can only be cancelled together, through
        // that key.
        if (TextUtils.isEmpty(tag))
            secureRequest.setTag((Object)DEFAULT_TAG_KEY);
        else
            secureRequest.setTag((Object)tag);
        Log.d("VOLLEY",secureRequest.getUrl());
        // The caller's timeout goes into the retry policy; via add() it is 30000 ms.
        secureRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));

        // Public endpoints and GET requests go out without a token; anything else needs one
        if (secureRequest.getUrl().contains("/api/acesso/login/v1") ||
                secureRequest.getUrl().contains("/api/AcessoMovel/SolicitarNovaSenha") ||
                secureRequest.getUrl().contains("/api/usuario/BuscarParametroCadastroExterno") ||
                secureRequest.getUrl().contains("/api/usuario/CadastrarUsuarioExterno") ||
                secureRequest.getMethod() == Request.Method.GET) {
            requestQueue.add(secureRequest);
        } else if (!TextUtils.isEmpty(token)) {
            requestQueue.add(secureRequest);
        }
    }

    /**
     * For an ApiRequest the given value goes to setListener before add() copies the request, so
     * the default 30 s timeout applies.
     */
    public <T> void addWithListener(Request<T> request, String tag, Request.Priority listener) {
        if(request instanceof ApiRequest) {
            ((ApiRequest) request).setListener(listener);
        }
        add(request, tag);
    }

    /**
     * Volley matches the tag by reference, so pass the same tag object used at enqueue.
     */
    public void cancel(Object tag){
        requestQueue.cancelAll(tag);
    }
}
