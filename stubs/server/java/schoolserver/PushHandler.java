// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Push-token registry: PushTokenService.PushTokenApi POST /api/comunicacao/token-push/v1 with
// app/push/TokenRegistry {tokens:[{tokenAutenticacao, tokenPush, contexto, receberPush}]},
// answered as app/push/PushTokenBase (a bare ApiResponse).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import static schoolserver.Http.ApiError;

final class PushHandler {
    private final SchoolState state;

    PushHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/comunicacao/token-push/v1", this::registerTokens);
    }

    /** Each entry is kept under the user of its tokenAutenticacao; entries with dead tokens are skipped. */
    private JsonObject registerTokens(HttpExchange ex, JsonObject body) {
        JsonElement tokens = Http.member(body, "tokens");
        if (tokens == null || !tokens.isJsonArray() || tokens.getAsJsonArray().size() == 0) {
            throw ApiError.of(Http.VALIDATION, "Nenhum token informado.");
        }
        int stored = 0;
        for (JsonElement e : tokens.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject entry = e.getAsJsonObject();
            SchoolState.Session s = state.findSession(Http.str(entry, "tokenAutenticacao"));
            String push = Http.str(entry, "tokenPush");
            if (s == null || push == null) {
                continue;
            }
            state.registerPush(s, push, Http.str(entry, "contexto"), Http.bool(entry, "receberPush"));
            stored++;
        }
        if (stored == 0) {
            throw new ApiError(200, Http.BAD_TOKEN, "Nenhum token de acesso válido na lista.");
        }
        return Http.ok("Tokens de push registrados: " + stored + ".");
    }
}
