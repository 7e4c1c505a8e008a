package app.model2;

import android.os.Build;

import app.json.Expose;
import app.json.KeyName;

/**
 * appVersion is a fixed constant rather than read from the package, so it must be raised by hand
 * with each release.
 */
public class LoginRequest {

  @Expose
  @KeyName("login")
  private String login;

  @Expose
  @KeyName("customBaseURL")
  private String customBaseUrl;

  @Expose
  @KeyName("senha")
  private String password;

  @Expose
  @KeyName("novaSenha")
  private String newPassword;

  @Expose
  @KeyName("contexto")
  private String context;

  @Expose
  @KeyName("idDispositivo")
  private String deviceId;

  @Expose
  @KeyName("so")
  private String platform;

  @Expose
  @KeyName("versaoSO")
  private String osVersion;

  @Expose
  @KeyName("versaoApp")
  private final String appVersion = "10.0.11";

  @Expose
  @KeyName("nomeApp")
  private String appName = "ACADEMICO_RESPONSAVEL_ALUNO";

  /**
   * No constructor sets this, so every request is sent as non-anonymous.
   */
  @Expose
  @KeyName("isLoginAnonimo")
  private Boolean anonymousLogin = false;

  /**
   * deviceId comes first and username third. platform is always "ANDROID", and osVersion is the
   * device's release string.
   */
  public LoginRequest(String deviceId, String customBaseUrl, String username, String password, String newPassword, String context) {
    this.login = username;
    this.customBaseUrl = customBaseUrl;
    this.password = password;
    this.newPassword = newPassword;
    this.context = context;
    this.deviceId = deviceId;
    this.platform = "ANDROID";
    this.osVersion = Build.VERSION.RELEASE;
  }

  public String getCustomBaseUrl() {
    return customBaseUrl;
  }
}
