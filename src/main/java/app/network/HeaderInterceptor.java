/*
 * Adds app identification, client-domain and token headers to every outgoing OkHttp request and
 * applies per-request timeouts. Callers can set HEADER_CONNECT_TIMEOUT, HEADER_READ_TIMEOUT or
 * HEADER_WRITE_TIMEOUT in seconds; any that are absent fall back to the Timeouts defaults. The
 * domain and token headers are skipped for the two paths that needsSessionHeaders excludes.
 */
package app.network;

import android.text.TextUtils;

import app.request.AppComponents;
import app.request.Timeouts;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.StringUtils;

public class HeaderInterceptor implements Interceptor {

    private AppComponents apiConfig;

    public HeaderInterceptor(AppComponents apiConfig) {
        this.apiConfig = apiConfig;
    }

    /**
     * Returns the header parsed as an integer, or fallback when the header is absent or empty. For
     * example, "30" yields 30, while a non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private Integer readIntHeader(Interceptor.Chain chain, String header, Integer fallback) {
        String val = chain.request().header(header);

        int result;

        if (StringUtils.isNotEmpty(val)) {
            result = Integer.parseInt(val);
        } else {
            result = fallback;
        }

        return result;
    }

    /**
     * Paths are matched whole and case-insensitively; encodedPath excludes the query string, so a
     * query does not affect the match.
     */
    private boolean needsSessionHeaders(String path) {
        return !path.equalsIgnoreCase("/api/comunicacao/interacao-mensagem/v1")
                && !path.equalsIgnoreCase("/api/comunicacao/token-push/v1");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        User user;
        if (apiConfig != null) {
            user = apiConfig.getUser();
        } else {
            user = null;
        }

        // With no user the token is empty, and the token headers below are skipped.
        String token = user != null ? user.getToken() : "";
        String path = chain.request().url().encodedPath();

        Integer connectTimeout = readIntHeader(chain, "HEADER_CONNECT_TIMEOUT", Timeouts.CONNECT_TIMEOUT);
        Integer readTimeout = readIntHeader(chain, "HEADER_READ_TIMEOUT", Timeouts.READ_TIMEOUT);
        Integer writeTimeout = readIntHeader(chain, "HEADER_WRITE_TIMEOUT", Timeouts.WRITE_TIMEOUT);

        // os headers de timeout são apenas internos e não seguem para o servidor.
        Request.Builder originalBuilder = chain.request()
                .newBuilder()
                .addHeader("Sender", "APP_ANDROID")
                .addHeader("SenderVersion", "10.0.11")
                .addHeader("AppId", "YOUR_APP_ID")
                .addHeader("Accept-Languages", Locale.getDefault().toString())
                .removeHeader("HEADER_CONNECT_TIMEOUT")
                .removeHeader("HEADER_READ_TIMEOUT")
                .removeHeader("HEADER_WRITE_TIMEOUT");

        String clientDomain = apiConfig.getClientDomain();

        if (!TextUtils.isEmpty(clientDomain) && needsSessionHeaders(path)) {
            String xDominioCliente = clientDomain
                    .toLowerCase()
                    .replaceAll("http://", "")
                    .replaceAll("https://", "");

            originalBuilder.addHeader("X-Dominio-Cliente", xDominioCliente);
        }

        if (!TextUtils.isEmpty(token) && needsSessionHeaders(path)) {
            // The same token goes out under both header names.
            originalBuilder.addHeader("X-Authorization", token);
            originalBuilder.addHeader("token", token);
        }

        // These timeouts apply to this call only and are given in seconds.
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
                .withReadTimeout(readTimeout, TimeUnit.SECONDS)
                .proceed(originalBuilder.build());
    }

}
