package app.network;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.dao.BaseDao;
import app.request.AppComponents;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Buffer;

import util.StringUtils;

/**
 * Rewrites each request's scheme and host from the logged-in user, internal flag headers, the
 * request body or a stored preference.
 */
public class BaseUrlInterceptor implements Interceptor {

    private static String customUrlHeader = "HEADER_USE_CUSTOM_URL";
    private static String baseApiHeader = "HEADER_USE_BASE_API";
    private static String canChangeUrlHeader = "HEADER_CAN_CHANGE_URL";
    private final String defaultBaseUrl;

    private AppComponents apiConfig;

    public BaseUrlInterceptor(AppComponents apiConfig, String defaultBaseUrl) {
        this.apiConfig = apiConfig;
        this.defaultBaseUrl = defaultBaseUrl;
    }

    /**
     * "1" or "true" (any case) counts as set.
     */
    private boolean readFlagHeader(Interceptor.Chain chain, String header) {
        String val = chain.request().header(header);

        if (StringUtils.isEmpty(val)) {
            return false;
        } else {
            return val.equalsIgnoreCase("1") || val.equalsIgnoreCase("true");
        }
    }

    /**
     * Accepts "true" in any case or "1". Anything else, or an empty value, is false.
     */
    private Boolean parseBooleanHeader(Interceptor.Chain chain, String header) {
        String val = chain.request().header(header);

        if (StringUtils.isNotEmpty(val)) {
            return Boolean.parseBoolean(val) || val.equalsIgnoreCase("1");
        } else {
            return false;
        }
    }

    /**
     * The user's scheme if set, else http for a host written with "http://", else https.
     */
    private String resolveScheme(String host, String scheme) {
        if (StringUtils.isNotEmpty(scheme)) {
            return scheme;
        } else if (host.startsWith("http://")) {
            return "http";
        } else {
            return "https";
        }
    }

    // lê a url base customizada do corpo json da requisição.
    private String fetchCustomBaseUrl(RequestBody body) {
        try {
            Buffer buffer = new Buffer();

            if (body != null) {
                body.writeTo(buffer);

                JSONObject data = new JSONObject(buffer.readUtf8());

                String nextUrl = BaseDao.getJsonString(data, "customBaseURL");

                return nextUrl;
            }

        } catch (IOException io) {
            return null;
        } catch (JSONException je) {
            return null;
        }

        return null;
    }

    private boolean isPublicPath(String path) {
        return path.equalsIgnoreCase("/api/acesso/listarContextos/v1")
                || path.equalsIgnoreCase("/api/acesso/login/v1")
                || path.equalsIgnoreCase("/api/acesso/recuperacaoSenha/v1")
                || path.equalsIgnoreCase("/api/acesso/loginTelefone/v1")
                || path.equalsIgnoreCase("/api/acesso/recuperarAcesso/v1")
                || path.equalsIgnoreCase("/api/acesso/enviarCodigoTelefone/v1")

                || path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-portarias")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/iniciar")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-filas")
                || path.equalsIgnoreCase("/api/v1/estou-chegando/enviar-notificacao")

                || path.equalsIgnoreCase("/api/comunicacao/interacao-mensagem/v1")
                || path.equalsIgnoreCase("/api/comunicacao/token-push/v1")

                || path.equalsIgnoreCase("/api/v1/feed/pesquisa")
                || path.contains("/api/v1/Acesso/ObterInfoUsuarioSimples")
                || path.equalsIgnoreCase("/api/v1/acesso/login/senha");
    }

    /**
     * Precedence: the fixed-route flag (the default URL), then the user's base URL. An empty user
     * URL, a public path or the base-API flag fall back to the body's URL or the user's API path or
     * the default URL. The stored preference below overrides all of these for its paths.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // obtem a url original. ajuda a fazer alguns replaces.
        HttpUrl originalUrl = chain.request().url();

        // pega o path. ajuda a ignorar as base urls customizadas pontuais.
        String path = originalUrl.encodedPath();

        // obtém o usuário logado.
        User user = apiConfig.getUser();

        // obtem a url base customizada do usuário logado.
        String baseUrl = user != null ? user.getBaseUrl() : null;

        // obtem o scheme customizado do usuario logado.
        String baseScheme = user != null ? user.getBaseScheme() : null;

        // obtem o path customizado do usuario logado.
        String basePath = user != null ? user.getBaseApi() : null;

        // NOTE forçar uma rota fixa para qualquer requisicao.
        if (readFlagHeader(chain, customUrlHeader)) {
            baseUrl = defaultBaseUrl;
        } else if (StringUtils.isEmpty(baseUrl) || isPublicPath(path) || parseBooleanHeader(chain, baseApiHeader)) {
            String customToUse = null;

            // The body is read only when HEADER_CAN_CHANGE_URL allows it.
            if (parseBooleanHeader(chain, canChangeUrlHeader)) {
                customToUse = fetchCustomBaseUrl(chain.request().body());
            }

            if (StringUtils.isNotEmpty(customToUse)) {
                baseScheme = StringUtils.isNotEmpty(customToUse) && customToUse.contains("http://")
                        ? "http"
                        : "https";

                basePath = customToUse;
            }

            // volta para url de login default.
            baseUrl = StringUtils.isEmpty(basePath) ? defaultBaseUrl : basePath;
        }

        if (path.contains("/api/comum/configuracaoApp")
                || path.contains("/api/v1/Acesso/ObterInfoUsuarioSimples")
                || path.contains("/api/acesso/enviarCodigoTelefone/v1")
                || path.contains("/api/acesso/loginTelefone/v1")) {
            // Overrides whatever was resolved above, but only when a value is stored.
            String storedBaseUrl = apiConfig.getString("br.com.zalbenia.escolaemmovimento.pentagono", "baseUrl");

            if (storedBaseUrl != null) {
                baseUrl = storedBaseUrl;
            }
        }

        // A user with no scheme of their own gets the base URL's, or "https".
        String baseScheme2 = resolveScheme(baseUrl, baseScheme);

        baseUrl = baseUrl
                .replace("http://", "")
                .replace("https://", "");

        // The base may carry a port (host:port); only its host and port are used.
        HttpUrl base = HttpUrl.get(baseScheme2 + "://" + baseUrl);

        HttpUrl newUrl = originalUrl
                .newBuilder()
                .scheme(baseScheme2)
                .host(base.host())
                .port(base.port())
                .encodedPath(path)
                .build();

        // The flag headers are read above and removed here, so the server never receives them.
        return chain.proceed(chain
                .request()
                .newBuilder()
                .removeHeader(canChangeUrlHeader)
                .removeHeader(customUrlHeader)
                .removeHeader(baseApiHeader)
                .url(newUrl)
                .build());
    }

}
