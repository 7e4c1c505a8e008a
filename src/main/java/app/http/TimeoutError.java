/*
 * Volley error for timeouts, built with or without an underlying cause.
 */
package app.http;

import com.android.volley.VolleyError;

public class TimeoutError extends VolleyError {
  public TimeoutError() {}

  public TimeoutError(Throwable cause) {
    super(cause);
  }
}
