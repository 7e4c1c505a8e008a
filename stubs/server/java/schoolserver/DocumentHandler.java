// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The document folders and their documents:
//  POST /api/conteudo/pasta/recuperar/v1      FolderService.FolderApi.fetchFolder (Retrofit, sent by
//       app/docs2/DocsPresenterImpl), body models/ActionRequest {token, id, acao, timestamp}
//       -> models/DetailsResponse {status, mensagemRetorno, timestamp, detalhes:folder,
//       documentos:[sub-folders and documents]}. acao GET_FOLDER gives the first page (newest
//       change first), SHOW_MORE the page changed before timestamp, REFRESH_FOLDER what changed
//       after it.
//  POST /api/conteudo/documento/recuperar/v1  FolderService.FolderApi.fetchDocument (sent by
//       app/docs/DocsPresenterImpl), body models/TokenHolder {token, id}
//       -> models/DocumentResponse {status, mensagemRetorno, documento:{..., itens:[{id, ordem,
//       tipo, conteudo, url}]}}.
// Entries carry app/realm/Folder's keys. Seed: "pastas" [{id, idPastaPai?, tipo (PASTA or
// DOCUMENTO), nome, descricao, dataCriacao, dataUltimaAlteracao, proprietario?, itens?}], the
// dates as in the agenda ("hoje[+-N]THH:mm"). A session reaches the folders and documents its
// menu names (PASTA_DOCUMENTO and DOCUMENTO items' identificadorDocumento) and what lies under them.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.SchoolState.Session;

final class DocumentHandler {
    /** The format of the app's document timestamps (SyncRepository, docs2.DocsAdapter). */
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final int PAGE = 20;

    /** A folder or document of the seed, with its dates resolved. */
    static final class Entry {
        final JsonObject json;
        final int id;
        final Integer parent;
        final LocalDateTime created;
        final LocalDateTime changed;

        Entry(JsonObject json) {
            this.json = json;
            this.id = Http.integer(json, "id");
            this.parent = Http.integer(json, "idPastaPai");
            LocalDateTime now = LocalDateTime.now().withNano(0);
            LocalDateTime c = AgendaHandler.parseDate(Http.str(json, "dataCriacao"));
            this.created = c == null ? now : c;
            LocalDateTime ch = AgendaHandler.parseDate(Http.str(json, "dataUltimaAlteracao"));
            this.changed = ch == null ? created : ch;
        }

        boolean isDocument() {
            return "DOCUMENTO".equalsIgnoreCase(Http.str(json, "tipo"));
        }
    }

    private final SchoolState state;
    private final Map<Integer, Entry> entries = new LinkedHashMap<>();

    DocumentHandler(SchoolState state) {
        this.state = state;
        for (JsonElement e : state.folders) {
            Entry entry = new Entry(e.getAsJsonObject());
            entries.put(entry.id, entry);
        }
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/conteudo/pasta/recuperar/v1", this::folder);
        server.route("POST", "/api/conteudo/documento/recuperar/v1", this::document);
    }

    // ---- endpoints ----

    private JsonObject folder(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Entry folder = reachable(s, Http.integer(body, "id"));
        if (folder.isDocument()) {
            throw ApiError.of(VALIDATION, "Não é uma pasta.");
        }
        String action = Http.str(body, "acao");
        LocalDateTime since = parseTimestamp(Http.str(body, "timestamp"));

        List<Entry> children = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (e.parent != null && e.parent == folder.id) {
                children.add(e);
            }
        }
        children.sort(Comparator.comparing((Entry e) -> e.changed).reversed().thenComparing(e -> e.id));

        JsonArray documents = new JsonArray();
        for (Entry e : children) {
            boolean wanted;
            if ("REFRESH_FOLDER".equals(action)) {
                wanted = since == null || e.changed.isAfter(since);
            } else if ("SHOW_MORE".equals(action)) {
                wanted = since != null && e.changed.isBefore(since) && documents.size() < PAGE;
            } else {
                wanted = documents.size() < PAGE;
            }
            if (wanted) {
                documents.add(toJson(e, false));
            }
        }

        JsonObject o = Http.ok("");
        o.addProperty("timestamp", LocalDateTime.now().format(TIMESTAMP));
        o.add("detalhes", toJson(folder, false));
        o.add("documentos", documents);
        return o;
    }

    private JsonObject document(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Entry document = reachable(s, Http.integer(body, "id"));
        if (!document.isDocument()) {
            throw ApiError.of(VALIDATION, "Não é um documento.");
        }
        JsonObject o = Http.ok("");
        o.add("documento", toJson(document, true));
        return o;
    }

    // ---- the counts (FolderCountHandler) ----

    /**
     * The folder's entries, at any depth, created after since (novos) and changed after since
     * without being new (editados); every entry is new when since is null.
     */
    int[] countsSince(int folderId, LocalDateTime since) {
        int created = 0;
        int edited = 0;
        for (Entry e : entries.values()) {
            if (e.id == folderId || !isUnder(e, folderId)) {
                continue;
            }
            if (since == null || e.created.isAfter(since)) {
                created++;
            } else if (e.changed.isAfter(since)) {
                edited++;
            }
        }
        return new int[] {created, edited};
    }

    /** A timestamp as the app sends it back (with or without milliseconds); null when unreadable. */
    static LocalDateTime parseTimestamp(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        try {
            return LocalDateTime.parse(t.contains(".") ? t : t + ".000", TIMESTAMP);
        } catch (RuntimeException ignored) {
            return AgendaHandler.parseDate(t);
        }
    }

    /** The identificadorDocumento of the menu's items of this type, at any depth. */
    static void menuDocuments(JsonArray items, String type, Set<Integer> out) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (type.equals(Http.str(item, "tipoMenu"))) {
                Integer id = Http.integer(item, "identificadorDocumento");
                if (id != null) {
                    out.add(id);
                }
            }
            JsonElement sub = item.get("subMenus");
            if (sub != null && sub.isJsonArray()) {
                menuDocuments(sub.getAsJsonArray(), type, out);
            }
        }
    }

    // ---- helpers ----

    /** The entry, when it or a folder above it is one the session's menu opens. */
    private Entry reachable(Session s, Integer id) {
        Entry entry = id == null ? null : entries.get(id);
        Set<Integer> roots = new HashSet<>();
        menuDocuments(state.menuOf(s.user), "PASTA_DOCUMENTO", roots);
        menuDocuments(state.menuOf(s.user), "DOCUMENTO", roots);
        for (Entry e = entry; e != null; e = e.parent == null ? null : entries.get(e.parent)) {
            if (roots.contains(e.id)) {
                return entry;
            }
        }
        throw ApiError.of(NO_PERMISSION, "Conteúdo não encontrado.");
    }

    private boolean isUnder(Entry e, int folderId) {
        Set<Integer> seen = new HashSet<>();
        for (Entry p = e; p != null && p.parent != null && seen.add(p.id); p = entries.get(p.parent)) {
            if (p.parent == folderId) {
                return true;
            }
        }
        return false;
    }

    /** Folder's keys, the seed's dates in the app's format; items only for a whole document. */
    private static JsonObject toJson(Entry e, boolean withItems) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> field : e.json.entrySet()) {
            if (!field.getKey().equals("itens") || withItems) {
                o.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        o.remove("dataCriacao");
        o.addProperty("dataUltimaAlteracao", e.changed.format(TIMESTAMP));
        if (!o.has("tipoConteudoRaiz")) {
            o.addProperty("tipoConteudoRaiz", "ARQUIVOS");
        }
        return o;
    }
}
