package app.http;

import com.android.volley.VolleyError;

public interface HttpStack {
  /**
   * Runs one request built by the factory. Any failure surfaces as VolleyError.
   */
  NetworkResponse performRequest(HttpClientFactory<?> factory) throws VolleyError;
}
