package app.http;

public interface HttpStack {
  /**
   * Runs one request built by the factory. Any failure surfaces as RequestError.
   */
  NetworkResponse performRequest(HttpClientFactory<?> factory) throws RequestError;
}
