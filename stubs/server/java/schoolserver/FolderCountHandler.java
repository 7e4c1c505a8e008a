// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The unread counts of the document folders, which the main screen shows as menu badges:
//  POST /api/conteudo/pasta/contadores/v1   FolderService.FolderApi.fetchFolderCounts (Retrofit,
//       sent by DocumentIntentService), body app/auth/SessionData {token, timestamp}
//       -> app/auth/AuthSession {status, mensagemRetorno, timestamp, documentos:[folders]}.
// Folders carry app/realm/Folder's keys (id, tipo, nome, descricao, novos, editados). Seed:
// "pastas" [{id, tipo, nome, descricao, novos, editados}]; a session gets the folders its menu
// opens (the identificadorDocumento of its PASTA_DOCUMENTO items).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import static schoolserver.SchoolState.Session;

final class FolderCountHandler {
    /** The format the app stores the answer's timestamp in and sends back (SyncRepository). */
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final SchoolState state;

    FolderCountHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/conteudo/pasta/contadores/v1", this::folderCounts);
    }

    /** The counts are the seed's; the timestamp sent (counts since then) does not narrow them. */
    private JsonObject folderCounts(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Set<Integer> menuFolders = new HashSet<>();
        collectFolders(state.menuOf(s.user), menuFolders);

        JsonArray folders = new JsonArray();
        synchronized (state) {
            for (JsonElement e : state.folders) {
                Integer id = Http.integer(e.getAsJsonObject(), "id");
                if (id != null && menuFolders.contains(id)) {
                    folders.add(e.deepCopy());
                }
            }
        }

        JsonObject o = Http.ok("");
        o.addProperty("timestamp", LocalDateTime.now().format(TIMESTAMP));
        o.add("documentos", folders);
        return o;
    }

    private static void collectFolders(JsonArray items, Set<Integer> out) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ("PASTA_DOCUMENTO".equals(Http.str(item, "tipoMenu"))) {
                Integer folder = Http.integer(item, "identificadorDocumento");
                if (folder != null) {
                    out.add(folder);
                }
            }
            JsonElement sub = item.get("subMenus");
            if (sub != null && sub.isJsonArray()) {
                collectFolders(sub.getAsJsonArray(), out);
            }
        }
    }
}
