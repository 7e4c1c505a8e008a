package app.model2;

import app.model.BaseModel;

import app.json.Expose;
import app.json.KeyName;

/**
 * Its keys are capitalized, "Login" and "Senha", unlike the lowercase keys in LoginRequest.
 */
public class CredentialsRequest extends BaseModel {

  @Expose
  @KeyName("Login")
  private String login;

  @Expose
  @KeyName("Senha")
  private String password;

  public CredentialsRequest(String username, String password) {
    super(null);
    this.login = username;
    this.password = password;
  }
}
