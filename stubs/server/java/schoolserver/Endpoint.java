// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// One endpoint: gets the exchange and its parsed JSON body, returns the JSON answered with 200,
// or throws Http.ApiError for an answer in the app's error shape.
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

@FunctionalInterface
interface Endpoint {
    JsonElement handle(HttpExchange exchange, JsonObject body) throws Exception;
}
