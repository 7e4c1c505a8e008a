/*
 * Credentials body that Gson writes with the keys "Login" and "Senha", holding the values given to
 * the constructor.
 */
package app.model2;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CredentialsRequest extends BaseModel {

  @Expose
  @SerializedName("Login")
  private String login;

  @Expose
  @SerializedName("Senha")
  private String password;

  public CredentialsRequest(String username, String password) {
    super(null);
    this.login = username;
    this.password = password;
  }
}
