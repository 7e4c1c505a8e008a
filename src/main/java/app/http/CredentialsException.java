/*
 * Volley error for a response that needs credentials. getMessage returns a fixed re-login prompt
 * only when loginIntent is set; otherwise it returns Volley's own message.
 */
package app.http;

import android.content.Intent;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class CredentialsException extends VolleyError {
  private Intent loginIntent;

  public CredentialsException(NetworkResponse response) {
    super(response);
  }

  @Override
  public String getMessage() {
    if (loginIntent != null) {
      return "User needs to (re)enter credentials.";
    }
    return super.getMessage();
  }
}
