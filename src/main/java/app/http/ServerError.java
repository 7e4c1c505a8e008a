/*
 * Server failure carrying the response; it adds no behavior to ResponseError.
 */
package app.http;

public class ServerError extends ResponseError {
  public ServerError(NetworkResponse response) {
    super(response);
  }
}
