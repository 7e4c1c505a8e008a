/*
 * Login request body for Gson. The constructor takes the caller's device, server, credential and
 * context values and adds the platform name and the running OS release. The app version, app name
 * and anonymous flag come from fixed initial values.
 */
package app.model2;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

  @Expose
  @SerializedName("login")
  private String login;

  @Expose
  @SerializedName("customBaseURL")
  private String customBaseUrl;

  @Expose
  @SerializedName("senha")
  private String password;

  @Expose
  @SerializedName("novaSenha")
  private String newPassword;

  @Expose
  @SerializedName("contexto")
  private String context;

  @Expose
  @SerializedName("idDispositivo")
  private String deviceId;

  @Expose
  @SerializedName("so")
  private String platform;

  @Expose
  @SerializedName("versaoSO")
  private String osVersion;

  @Expose
  @SerializedName("versaoApp")
  private final String appVersion = "10.0.11";

  @Expose
  @SerializedName("nomeApp")
  private String appName = "ACADEMICO_RESPONSAVEL_ALUNO";

  @Expose
  @SerializedName("isLoginAnonimo")
  private Boolean anonymousLogin = false;

  /**
   * The argument order is deviceId, customBaseUrl, username, password, newPassword, context. All
   * six are Strings, so swapping two of them still compiles.
   */
  public LoginRequest(String deviceId, String customBaseUrl, String username, String password, String newPassword, String context) {
    this.login = username;
    this.customBaseUrl = customBaseUrl;
    this.password = password;
    this.newPassword = newPassword;
    this.context = context;
    this.deviceId = deviceId;
    this.platform = "ANDROID";
    // Read from the device when the request is constructed, for example "14".
    this.osVersion = Build.VERSION.RELEASE;
  }

  public String getCustomBaseUrl() {
    return customBaseUrl;
  }
}
