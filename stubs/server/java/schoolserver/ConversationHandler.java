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
// .classesOf), with its id; it was last active at its newest message (or when the server
// started), its unread count is of the others' messages after the user last read it, and an
// incremental load finds those changed (a message, or read by the user) since the timestamp.
// The messages of one conversation (ChatMessageRepository, Volley, app/json/ChatJson):
//  POST /api/conversa/recuperar-mensagens/v1   {token, idConversa, incluirAguardandoAprovacao,
//       quantidade, tipoPaginacao, timestamp} -> {status, mensagemRetorno, mensagens:[message]}:
//       the newest quantidade (all when absent) after timestamp (when given), oldest first; the
//       user has then read the conversation.
//  POST /api/conversa/enviar-mensagem/v1       {token, mensagem, idConversa} -> the same, with the
//       message sent.
// Messages carry MessageDao's keys (idMensagem, idConversa, corpo, data, dataEnvio,
// enviadaPeloUsuarioAutenticado, idUsuarioRemetente, nomeRemetente, openUrlFoto, status,
// statusMensagemString, mensagemSistema). Seed: "conversas" {mensagens:[{idConversa, idRemetente,
// corpo, data}]}, dates as in the agenda.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static schoolserver.SchoolState.SchoolClass;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.User;

final class ConversationHandler {
    static final class ChatMessage {
        int id;
        int conversationId;
        User sender;
        String body;
        LocalDateTime date;
    }

    private final SchoolState state;
    private final LocalDateTime lastActivity = LocalDateTime.now().withNano(0);
    /** Every conversation's messages, oldest first. */
    private final List<ChatMessage> messages = new ArrayList<>();
    /** By "user id/conversation id": the newest message id the user has read, and when. */
    private final Map<String, Integer> lastRead = new HashMap<>();
    private final Map<String, LocalDateTime> readAt = new HashMap<>();
    private int nextId = 1;

    ConversationHandler(SchoolState state) {
        this.state = state;
        JsonElement seeded = Http.member(state.conversations, "mensagens");
        if (seeded != null && seeded.isJsonArray()) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                add(Http.integer(o, "idConversa"), state.userById(Http.integer(o, "idRemetente")),
                        Http.str(o, "corpo"), AgendaHandler.parseDate(Http.str(o, "data")));
            }
        }
        messages.sort((a, b) -> a.date.compareTo(b.date));
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/conversa/recuperar-conversas/v1", this::conversations);
        server.route("POST", "/api/conversa/recuperar-mensagens/v1", this::conversationMessages);
        server.route("POST", "/api/conversa/enviar-mensagem/v1", this::send);
    }

    private synchronized JsonObject conversationMessages(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        SchoolClass c = conversationOf(s, body);
        LocalDateTime after = DocumentHandler.parseTimestamp(Http.str(body, "timestamp"));
        List<ChatMessage> found = new ArrayList<>();
        for (ChatMessage m : messages) {
            if (m.conversationId == c.id && (after == null || m.date.isAfter(after))) {
                found.add(m);
            }
        }
        Integer quantity = Http.integer(body, "quantidade");
        if (quantity != null && quantity > 0 && found.size() > quantity) {
            found = found.subList(found.size() - quantity, found.size());
        }
        read(s.user, c.id);
        return messagesJson(found, s.user);
    }

    private synchronized JsonObject send(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        SchoolClass c = conversationOf(s, body);
        String text = Http.str(body, "mensagem");
        if (text == null || text.trim().isEmpty()) {
            throw Http.ApiError.of(Http.VALIDATION, "Escreva a mensagem.");
        }
        ChatMessage m = add(c.id, s.user, text, LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS));
        read(s.user, c.id);
        List<ChatMessage> sent = new ArrayList<>();
        sent.add(m);
        return messagesJson(sent, s.user);
    }

    private synchronized JsonObject conversations(HttpExchange ex, JsonObject body) {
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
            since = DocumentHandler.parseTimestamp(timestamp);
        }

        JsonArray permitted = new JsonArray();
        JsonArray conversations = new JsonArray();
        for (SchoolClass c : state.classesOf(s.user)) {
            permitted.add(c.id);
            boolean wanted = asked != null ? asked.contains(c.id) : since == null || !changedAt(s.user, c.id).isBefore(since);
            if (wanted) {
                conversations.add(conversationJson(c, s.user));
            }
        }

        JsonObject o = Http.ok("");
        o.addProperty("timestamp", LocalDateTime.now().format(DocumentHandler.TIMESTAMP));
        o.add("permitidas", permitted);
        o.add("conversas", conversations);
        return o;
    }

    private JsonObject conversationJson(SchoolClass c, User u) {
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
        o.addProperty("totalMensagensNaoLidas", unread(u, c.id));
        o.addProperty("totalMensagensAguardandoAprovacao", 0);
        o.addProperty("dataUltimaAtividade", activityOf(c.id).format(AgendaHandler.APP_DATE));
        o.add("dadosComplementares", null);
        JsonArray classes = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("text", c.nome);
        classes.add(text);
        o.add("turmas", classes);
        return o;
    }

    // ---- messages ----

    /** The conversation named by idConversa, one of the session user's. */
    private SchoolClass conversationOf(Session s, JsonObject body) {
        Integer id = Http.integer(body, "idConversa");
        for (SchoolClass c : state.classesOf(s.user)) {
            if (id != null && c.id == id) {
                return c;
            }
        }
        throw Http.ApiError.of(Http.NO_PERMISSION, "Conversa não encontrada entre as suas.");
    }

    private ChatMessage add(int conversationId, User sender, String body, LocalDateTime date) {
        ChatMessage m = new ChatMessage();
        m.id = nextId++;
        m.conversationId = conversationId;
        m.sender = sender;
        m.body = body;
        m.date = date;
        messages.add(m);
        return m;
    }

    private void read(User u, int conversationId) {
        if (u == null) {
            return;
        }
        int newest = 0;
        for (ChatMessage m : messages) {
            if (m.conversationId == conversationId) {
                newest = Math.max(newest, m.id);
            }
        }
        lastRead.put(u.id + "/" + conversationId, newest);
        readAt.put(u.id + "/" + conversationId, LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS));
    }

    /** The others' messages after the newest one the user has read. */
    private int unread(User u, int conversationId) {
        int read = u == null ? 0 : lastRead.getOrDefault(u.id + "/" + conversationId, 0);
        int count = 0;
        for (ChatMessage m : messages) {
            if (m.conversationId == conversationId && m.id > read && (u == null || m.sender == null || m.sender.id != u.id)) {
                count++;
            }
        }
        return count;
    }

    private LocalDateTime activityOf(int conversationId) {
        LocalDateTime last = lastActivity;
        for (ChatMessage m : messages) {
            if (m.conversationId == conversationId && m.date.isAfter(last)) {
                last = m.date;
            }
        }
        return last;
    }

    /** When the conversation last changed for the user: a message, or the user reading it. */
    private LocalDateTime changedAt(User u, int conversationId) {
        LocalDateTime read = u == null ? null : readAt.get(u.id + "/" + conversationId);
        LocalDateTime activity = activityOf(conversationId);
        return read != null && read.isAfter(activity) ? read : activity;
    }

    private JsonObject messagesJson(List<ChatMessage> list, User u) {
        JsonArray out = new JsonArray();
        for (ChatMessage m : list) {
            boolean own = u != null && m.sender != null && m.sender.id == u.id;
            JsonObject o = new JsonObject();
            o.addProperty("idMensagem", m.id);
            o.addProperty("idConversa", m.conversationId);
            o.addProperty("corpo", m.body);
            o.addProperty("data", m.date.format(AgendaHandler.APP_DATE));
            o.addProperty("dataEnvio", m.date.format(DocumentHandler.TIMESTAMP));
            o.addProperty("enviadaPeloUsuarioAutenticado", own);
            o.addProperty("idUsuarioRemetente", m.sender != null ? m.sender.id : 0);
            o.addProperty("nomeRemetente", m.sender != null ? m.sender.nome : state.school.nome);
            o.addProperty("openUrlFoto", m.sender != null ? m.sender.urlFoto : null);
            o.addProperty("status", 1);
            o.addProperty("statusMensagemString", "APROVADA");
            o.addProperty("mensagemSistema", false);
            out.add(o);
        }
        JsonObject o = Http.ok("");
        o.add("mensagens", out);
        return o;
    }

    /** The conversation's messages as the app gets them, for a user of none of them (tests). */
    synchronized List<JsonObject> messagesOf(int conversationId) {
        List<JsonObject> out = new ArrayList<>();
        for (ChatMessage m : messages) {
            if (m.conversationId == conversationId) {
                JsonObject o = new JsonObject();
                o.addProperty("corpo", m.body);
                o.addProperty("idRemetente", m.sender != null ? m.sender.id : 0);
                out.add(o);
            }
        }
        return out;
    }
}
