// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// App configuration: AppConfigService.AppConfigApi GET /api/comum/configuracaoApp?bundleId=...
// answered as presentation/models/permission/LoginPermissions (an ApiResponse).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import static schoolserver.Http.ApiError;

final class ConfigHandler {
    private final SchoolState state;

    ConfigHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("GET", "/api/comum/configuracaoApp", this::appConfig);
    }

    /** The bundleId query (or, when left out, the AppId header of HeaderInterceptor) must be the school's. */
    private JsonObject appConfig(HttpExchange ex, JsonObject body) {
        String bundle = Http.query(ex).get("bundleId");
        if (bundle == null || bundle.isBlank()) {
            bundle = Http.header(ex, "AppId");
        }
        if (bundle == null || bundle.isBlank()) {
            throw ApiError.of(Http.VALIDATION, "Informe o bundleId do aplicativo.");
        }
        if (!state.acceptsBundle(bundle)) {
            throw ApiError.of(Http.GENERIC, "Aplicativo não reconhecido: " + bundle + ".");
        }
        JsonObject out = Http.ok("");
        for (Map.Entry<String, JsonElement> e : state.school.permissoesLogin.entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }
}
