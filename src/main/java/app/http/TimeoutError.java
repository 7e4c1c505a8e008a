package app.http;

/**
 * Also the base of NoConnectionError, so catching this catches both.
 */
public class TimeoutError extends RequestError {
  public TimeoutError() {}

  public TimeoutError(Throwable cause) {
    super(cause);
  }
}
