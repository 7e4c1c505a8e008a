/*
 * Declares the login contract. It has callback-based methods for login by request, phone,
 * password, verification code or a version plus code, and for password recovery. getContexts
 * returns a list synchronously. The nested Retrofit interface AccessApi returns RxJava Singles of
 * ContextResponse and sends each request object as the body. Every callback method here reports a
 * ContextResponse, and every AccessApi call emits one.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import java.util.List;

import app.request2.LoginRequest;
import app.model2.CredentialsRequest;
import app.model2.ContextResponse;
import callbacks.Callback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AccessService extends BaseApi {
    void login(LoginRequest request, Callback<ContextResponse> callback);

    void loginWithPhone(LoginRequest request, Callback<ContextResponse> callback);

    List<ContextProfile> getContexts();

    /**
     * Takes app.model2.LoginRequest, which is a different type from the app.request2.LoginRequest
     * imported for the other login methods. AccessApi.loginWithPassword posts the same model2
     * type.
     */
    void loginWithPassword(app.model2.LoginRequest request, Callback<ContextResponse> callback);

    void verifyCode(LoginRequest request, Callback<ContextResponse> responseCallback);

    void recoverPassword(CredentialsRequest request, Callback<ContextResponse> callback);

    void loginWithCode(String version, String code, Callback<ContextResponse> callback);

    interface AccessApi {
        /**
         * The first four endpoints send HEADER_CAN_CHANGE_URL. loginWithPassword sends
         * HEADER_USE_CUSTOM_URL instead, and recoverPassword and listContexts send no custom
         * header. Moving an endpoint between these groups changes which header goes out with the
         * request.
         */
        @Headers("HEADER_CAN_CHANGE_URL:true")
        @POST("/api/v1/Acesso/ObterInfoUsuarioSimples")
        Single<ContextResponse> fetchUserInfo(@Body LoginRequest request);

        @Headers("HEADER_CAN_CHANGE_URL:true")
        @POST("/api/acesso/login/v1")
        Single<ContextResponse> login(@Body LoginRequest request);

        @Headers("HEADER_CAN_CHANGE_URL:true")
        @POST("/api/acesso/enviarCodigoTelefone/v1")
        Single<ContextResponse> requestPhoneCode(@Body LoginRequest request);

        @Headers("HEADER_CAN_CHANGE_URL:true")
        @POST("/api/acesso/loginTelefone/v1")
        Single<ContextResponse> loginWithPhone(@Body LoginRequest request);

        @POST("/api/acesso/recuperacaoSenha/v1")
        Single<ContextResponse> recoverPassword(@Body CredentialsRequest request);

        /**
         * This is the only PUT in AccessApi; every other call is a POST.
         */
        @Headers("HEADER_USE_CUSTOM_URL:true")
        @PUT("/api/v1/acesso/login/senha")
        Single<ContextResponse> loginWithPassword(@Body app.model2.LoginRequest request);

        /**
         * Posts the same CredentialsRequest body as recoverPassword. It yields a ContextResponse,
         * not the ContextProfile list that getContexts returns.
         */
        @POST("/api/acesso/listarContextos/v1")
        Single<ContextResponse> listContexts(@Body CredentialsRequest request);
    }
}
