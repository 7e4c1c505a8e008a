/*
 * Gson model pairing a token string with an id under the keys token and id. It has setters but no
 * getters.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenHolder {

  @Expose	@SerializedName("token")		private String token;
  @Expose	@SerializedName("id")			private Integer id;

  public void setId(Integer id) {
    this.id = id;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
