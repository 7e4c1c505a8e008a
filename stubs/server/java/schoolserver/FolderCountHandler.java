// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The unread counts of the document folders, which the main screen shows as menu badges:
//  POST /api/conteudo/pasta/contadores/v1   FolderService.FolderApi.fetchFolderCounts (Retrofit,
//       sent by DocumentIntentService), body app/auth/SessionData {token, timestamp}
//       -> app/auth/AuthSession {status, mensagemRetorno, timestamp, documentos:[folders]}.
// Folders carry app/realm/Folder's keys (id, tipo, nome, descricao, novos, editados). Seed:
// "pastas" (see DocumentHandler); a session gets the folders its menu opens (the
// identificadorDocumento of its PASTA_DOCUMENTO items), counted from what lies under them:
// novos = created after the timestamp sent, editados = changed after it without being new.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import static schoolserver.SchoolState.Session;

final class FolderCountHandler {
    private final SchoolState state;
    private final DocumentHandler documents;

    FolderCountHandler(SchoolState state, DocumentHandler documents) {
        this.state = state;
        this.documents = documents;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/conteudo/pasta/contadores/v1", this::folderCounts);
    }

    /** The counts of what changed after the timestamp sent (everything without one). */
    private JsonObject folderCounts(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Set<Integer> menuFolders = new HashSet<>();
        DocumentHandler.menuDocuments(state.menuOf(s.user), "PASTA_DOCUMENTO", menuFolders);
        LocalDateTime since = DocumentHandler.parseTimestamp(Http.str(body, "timestamp"));

        JsonArray folders = new JsonArray();
        synchronized (state) {
            for (JsonElement e : state.folders) {
                Integer id = Http.integer(e.getAsJsonObject(), "id");
                if (id != null && menuFolders.contains(id)) {
                    JsonObject folder = e.getAsJsonObject().deepCopy();
                    int[] counts = documents.countsSince(id, since);
                    folder.addProperty("novos", counts[0]);
                    folder.addProperty("editados", counts[1]);
                    folders.add(folder);
                }
            }
        }

        JsonObject o = Http.ok("");
        o.addProperty("timestamp", LocalDateTime.now().format(DocumentHandler.TIMESTAMP));
        o.add("documentos", folders);
        return o;
    }
}
