// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The conversations list (the menu's CHAT screen):
//  POST /api/conversa/recuperar-conversas/v1   ConversationRepository (Volley, sent by
//       ConversationIntentService), body {token, timestamp} (the last answer's timestamp, absent
//       the first time) or, when the app reloads, {token, permitidas:[ids]}
//       -> {status, mensagemRetorno, timestamp, permitidas:[the ids the user may see],
//       conversas:[conversation]}.
// Conversations carry ConversationDao's keys (id, nome, nome_complementar, criador, idCriador,
// ativo, usuarioPodeInativar, usuarioPodeAprovarMensagens, openFotoRepresentativa, identificador,
// tipoConversa, totalMensagensNaoLidas, totalMensagensAguardandoAprovacao, dataUltimaAtividade,
// dadosComplementares, turmas:[{text}]). There is one per class of the user's (SchoolState
// .classesOf), with its id; they were last active when the server started, so an incremental
// load after the first finds none.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Set;

import static schoolserver.SchoolState.SchoolClass;
import static schoolserver.SchoolState.Session;

final class ConversationHandler {
    /** The format of the timestamp answered, which the app stores and sends back. */
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final SchoolState state;
    private final LocalDateTime lastActivity = LocalDateTime.now().withNano(0);

    ConversationHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/conversa/recuperar-conversas/v1", this::conversations);
    }

    private JsonObject conversations(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));

        Set<Integer> asked = null;
        JsonElement reload = Http.member(body, "permitidas");
        if (reload != null && reload.isJsonArray()) {
            asked = new HashSet<>();
            for (JsonElement id : reload.getAsJsonArray()) {
                asked.add(id.getAsInt());
            }
        }
        LocalDateTime since = null;
        String timestamp = Http.str(body, "timestamp");
        if (asked == null && timestamp != null) {
            try {
                since = LocalDateTime.parse(timestamp, TIMESTAMP);
            } catch (DateTimeParseException e) {
                since = null; // an unknown format asks for everything
            }
        }

        JsonArray permitted = new JsonArray();
        JsonArray conversations = new JsonArray();
        for (SchoolClass c : state.classesOf(s.user)) {
            permitted.add(c.id);
            boolean wanted = asked != null ? asked.contains(c.id) : since == null || lastActivity.isAfter(since);
            if (wanted) {
                conversations.add(conversationJson(c));
            }
        }

        JsonObject o = Http.ok("");
        o.addProperty("timestamp", LocalDateTime.now().format(TIMESTAMP));
        o.add("permitidas", permitted);
        o.add("conversas", conversations);
        return o;
    }

    private JsonObject conversationJson(SchoolClass c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("nome", c.nome);
        o.addProperty("nome_complementar", c.serie + " - " + c.turno);
        o.addProperty("criador", state.school.nome);
        o.add("idCriador", null);
        o.addProperty("ativo", true);
        o.addProperty("usuarioPodeInativar", false);
        o.addProperty("usuarioPodeAprovarMensagens", false);
        o.add("openFotoRepresentativa", null);
        o.addProperty("identificador", c.id);
        o.addProperty("tipoConversa", 1);
        o.addProperty("totalMensagensNaoLidas", 0);
        o.addProperty("totalMensagensAguardandoAprovacao", 0);
        o.addProperty("dataUltimaAtividade", lastActivity.format(AgendaHandler.APP_DATE));
        o.add("dadosComplementares", null);
        JsonArray classes = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("text", c.nome);
        classes.add(text);
        o.add("turmas", classes);
        return o;
    }
}
