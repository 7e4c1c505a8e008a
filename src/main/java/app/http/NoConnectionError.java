/*
 * Connection failure typed as a TimeoutError, so handlers that catch TimeoutError also catch it.
 */
package app.http;

public class NoConnectionError extends TimeoutError {
  public NoConnectionError(Throwable reason) {
    super(reason);
  }
}
