// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The news feed and what the user does with its messages:
//  POST /api/mensagem/ultimas-noticias/v5   FeedService.FeedApi.fetchLatestNews (Retrofit), body
//       message/model/StudentMessageRequest {token, idAluno, dataHora, tipo, versaoApp, idMensagem}
//       -> message/model/FeedResponse {status, mensagemRetorno, feed:[FeedEntry]}. tipo 1: the
//       messages after dataHora, 2: the page before it, 0: the newest page; idMensagem: that one.
//  POST /api/v1/feed/pesquisa               FeedApi.searchFeed, body message/model/MessageSearch
//       {texto, tipos (util.FeedType names), periodoDe, periodoAte} -> MessageListResponse
//       {conteudo:[Message]}.
//  POST /api/comunicacao/interacao-mensagem/v1  FeedApi.sendInteraction, body app/models/
//       InteractionsResponse {interacoes:[{idMensagem, tipo, ativo, token, data, contexto}]} ->
//       ApiResponse. tipo CURTIDA_APP (like), MARCADA, ARQUIVADA (task/async/ItemStatus) set the
//       user's flag to ativo; other types are accepted and kept no further.
//  POST api/comunicacao/recuperar-anexos-mensagem/v4  AttachmentService (Retrofit), body
//       app/models/requests/MessageRequest {token, idMensagem} -> AttachmentsRequest {conteudo}.
//  POST /api/mensagem/recuperar-enviadas    PostService.PostApi.fetchSentNews, body
//       app/chat/model/ConversationSummary -> FeedResponse: the messages the user sent.
//  POST /api/Pendencia/RecuperarPendencias  app/repository/PreferencesStore (Volley), body
//       {token, timestamp?} -> {status, mensagemRetorno, pendencias:[{idPendencia,
//       dataExpiracaoPendencia, timestamp, statusPendencia, mensagem | convite}]} (app/dao/
//       PendencyParser): the user's messages that ask for an answer not given yet and not expired,
//       and the agenda's events the user is invited to, not answered and not over. The timestamp
//       does not narrow them.
//  POST /api/mensagem/recuperar-resposta, /api/mensagem/responder {token, idMensagem, resposta?}
//  POST /api/Agenda/RecuperarRespostaConvite, /api/Agenda/ResponderConvite {token, idEvento,
//       resposta?}   app/repository/DocumentRepository (Volley) -> {status, mensagemRetorno,
//       resposta} (app/dao/AnswerDao). An answer must be one the message offers (SN: S, N;
//       EC: EC; ANSWER_TYPE_SURVEY: S, N, T).
// Messages carry FeedEntry's keys. Seed: "feed" {mensagens:[{idMensagem, tipo, sumario,
// corpoMensagem, remetente, data, openImagemUrl, possiveisRespostas, status, interacoes
// {qtdeCurtidas, permiteCurtir, permiteResponder, permiteMarcar, idCanal}, arquivos [{id, nome,
// descricao, url, tipoDescritivo (ARQUIVO, LINK...), extensaoArquivo}], idEvento (an agenda event,
// sent whole as evento), plus the server's own turmas (empty = whole school), idRemetente (the
// user who sent it) and dataExpiracao (of the answer, sent in ISO 8601 with the zone, which the
// app's Gson reads into a Date)}]}; dates may be "hoje[+-N]THH:mm" as in the agenda. The app also
// gets todosUsuarios and idAluno (the user's student in the message's classes or among its students).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.VALIDATION;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class FeedHandler {
    /** Messages per page of a full or older-page request. */
    static final int PAGE_SIZE = 20;

    /** util.FeedType in the app's order; a type's code is its position counted from 1. */
    private static final List<String> FEED_TYPES = Arrays.asList(
            "COMUNICADO", "ENQUETE", "FOTO", "NOTICIA", "OCORRENCIA", "PORTIFOLIO", "VIDEO",
            "ALIMENTACAO", "BANHEIRO", "SONO", "CHAT", "MEDICACAO", "EVENTO", "BRINCADEIRAS",
            "PRESENCA", "AUSENCIA", "LEMBRETE", "EVENTO_ALTERADO", "EVENTO_EXCLUIDO", "REL_DIARIO",
            "REL_DIARIO_MASC", "BANHO", "BANHO_SOL", "ENTRADA", "SAIDA", "MATERIA_LECIONADA",
            "DEVER_CASA");

    /** The keys of a seed message that are the server's own, not sent to the app as they stand. */
    private static final Set<String> SERVER_KEYS = new HashSet<>(Arrays.asList("turmas", "idRemetente", "dataExpiracao"));

    /** A posted message's answer type (MessageHandler) as the feed's possiveisRespostas. */
    private static final Map<String, String> ANSWER_CODES = Map.of("PERGUNTAS_SIM_NAO", "SN", "ESTOU_CIENTE", "EC");

    static final class Message {
        int id;
        int type;
        LocalDateTime date;
        LocalDateTime expires;
        Integer senderId;
        List<Integer> classes = new ArrayList<>();
        /** The students (registroAcademico) a posted message names. */
        Set<String> students = new HashSet<>();
        int likes;
        JsonObject json;
    }

    /** What one user did with the messages and invitations. */
    static final class UserFlags {
        final Set<Integer> liked = new HashSet<>();
        final Set<Integer> marked = new HashSet<>();
        final Set<Integer> filed = new HashSet<>();
        final Map<Integer, String> answers = new HashMap<>();
        final Map<Integer, String> invitationAnswers = new HashMap<>();
    }

    private final SchoolState state;
    private final AgendaHandler agenda;
    private final List<Message> messages = new ArrayList<>();
    /** By user id; anonymous visitors keep nothing. */
    private final Map<Integer, UserFlags> flags = new HashMap<>();

    FeedHandler(SchoolState state, AgendaHandler agenda) {
        this.state = state;
        this.agenda = agenda;
        JsonElement seedMessages = Http.member(state.feed, "mensagens");
        if (seedMessages != null && seedMessages.isJsonArray()) {
            for (JsonElement e : seedMessages.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Message m = new Message();
                m.id = Http.integer(o, "idMensagem");
                m.type = Http.integer(o, "tipo");
                m.date = AgendaHandler.parseDate(Http.str(o, "data"));
                if (m.date == null) {
                    throw new IllegalArgumentException("mensagem " + m.id + " do feed sem data válida");
                }
                m.expires = AgendaHandler.parseDate(Http.str(o, "dataExpiracao"));
                m.senderId = Http.integer(o, "idRemetente");
                JsonElement classes = Http.member(o, "turmas");
                if (classes != null && classes.isJsonArray()) {
                    for (JsonElement t : classes.getAsJsonArray()) {
                        m.classes.add(t.getAsInt());
                    }
                }
                JsonElement interactions = Http.member(o, "interacoes");
                if (interactions != null && interactions.isJsonObject()) {
                    Integer likes = Http.integer(interactions.getAsJsonObject(), "qtdeCurtidas");
                    m.likes = likes == null ? 0 : likes;
                }
                m.json = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                    if (!SERVER_KEYS.contains(entry.getKey())) {
                        m.json.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                }
                m.json.addProperty("data", AgendaHandler.APP_DATE.format(m.date));
                messages.add(m);
            }
        }
        // Newest first, as the app lists them.
        messages.sort((a, b) -> b.date.compareTo(a.date));
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/mensagem/ultimas-noticias/v5", this::latestNews);
        server.route("POST", "/api/v1/feed/pesquisa", this::search);
        server.route("POST", "/api/comunicacao/interacao-mensagem/v1", this::interactions);
        server.route("POST", "/api/comunicacao/recuperar-anexos-mensagem/v4", this::attachments);
        server.route("POST", "/api/mensagem/recuperar-enviadas", this::sentNews);
        server.route("POST", "/api/Pendencia/RecuperarPendencias", this::pendencies);
        server.route("POST", "/api/mensagem/recuperar-resposta", this::messageAnswer);
        server.route("POST", "/api/mensagem/responder", this::answerMessage);
        server.route("POST", "/api/Agenda/RecuperarRespostaConvite", this::invitationAnswer);
        server.route("POST", "/api/Agenda/ResponderConvite", this::answerInvitation);
    }

    /**
     * A message posted through MessageHandler (as kept there, with its uploaded files): it reaches
     * its classes and students on its date, and lists among its sender's sent messages.
     */
    synchronized void addPosted(JsonObject posted, User sender, LocalDateTime date, JsonArray files) {
        Message m = new Message();
        m.id = Http.integer(posted, "id");
        m.type = FEED_TYPES.indexOf(Http.str(posted, "tipoMensagem")) + 1;
        m.date = date;
        m.senderId = sender.id;
        for (JsonElement e : posted.getAsJsonArray("destinatarios")) {
            JsonObject r = e.getAsJsonObject();
            if ("TURMA".equals(Http.str(r, "tipoDestinatario"))) {
                m.classes.add(Http.integer(r, "identificador"));
            } else {
                m.students.add(Http.str(r, "identificador"));
            }
        }
        String answers = ANSWER_CODES.get(String.valueOf(Http.str(posted, "tipoResposta")));
        Integer days = Http.integer(posted, "diasEsperandoResposta");
        m.expires = answers != null && days != null && days > 0 ? date.plusDays(days) : null;
        m.json = new JsonObject();
        m.json.addProperty("idMensagem", m.id);
        m.json.addProperty("tipo", m.type);
        m.json.addProperty("sumario", Http.str(posted, "sumario"));
        m.json.addProperty("corpoMensagem", Http.str(posted, "corpo"));
        m.json.addProperty("remetente", sender.nome);
        m.json.addProperty("data", AgendaHandler.APP_DATE.format(date));
        m.json.addProperty("possiveisRespostas", answers);
        m.json.add("arquivos", files);
        messages.add(m);
        messages.sort((a, b) -> b.date.compareTo(a.date));
    }

    // ---- endpoints ----

    private synchronized JsonObject latestNews(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer messageId = Http.integer(body, "idMensagem");
        Integer type = Http.integer(body, "tipo");
        LocalDateTime after = parseAppDate(Http.str(body, "dataHora"));
        Integer studentId = Http.integer(body, "idAluno");
        Set<Integer> classes = classesOf(s.user, studentId);

        JsonArray feed = new JsonArray();
        for (Message m : messages) {
            if (!visible(m, s.user, classes, studentId)) {
                continue;
            }
            if (messageId != null && messageId > 0) {
                if (m.id == messageId) {
                    feed.add(toJson(m, s.user));
                }
                continue;
            }
            if (type != null && type == 1 && after != null && !m.date.isAfter(after)
                    || type != null && type == 2 && after != null && !m.date.isBefore(after)) {
                continue;
            }
            if ((type == null || type != 1) && feed.size() >= PAGE_SIZE) {
                break;
            }
            feed.add(toJson(m, s.user));
        }

        JsonObject o = Http.ok("");
        o.add("feed", feed);
        return o;
    }

    /** Text in the title or body (ignoring case), of the named types, in the period. */
    private synchronized JsonObject search(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        String text = Http.str(body, "texto");
        Set<Integer> typeCodes = new HashSet<>();
        JsonElement types = Http.member(body, "tipos");
        if (types != null && types.isJsonArray()) {
            for (JsonElement t : types.getAsJsonArray()) {
                int i = FEED_TYPES.indexOf(t.getAsString().toUpperCase(Locale.ROOT));
                if (i >= 0) {
                    typeCodes.add(i + 1);
                }
            }
        }
        LocalDateTime from = parseAppDate(Http.str(body, "periodoDe"));
        LocalDateTime to = parseAppDate(Http.str(body, "periodoAte"));
        Set<Integer> classes = classesOf(s.user, null);
        UserFlags f = flagsOf(s.user);

        JsonArray found = new JsonArray();
        for (Message m : messages) {
            if (!visible(m, s.user, classes, null)
                    || !typeCodes.isEmpty() && !typeCodes.contains(m.type)
                    || from != null && m.date.isBefore(from)
                    || to != null && m.date.isAfter(to)
                    || text != null && !contains(m, text)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("idMensagem", m.id);
            o.addProperty("tipo", m.type);
            o.addProperty("sumario", Http.str(m.json, "sumario"));
            o.addProperty("corpoMensagem", Http.str(m.json, "corpoMensagem"));
            o.addProperty("remetente", Http.str(m.json, "remetente"));
            o.addProperty("data", AgendaHandler.APP_DATE.format(m.date));
            o.addProperty("possuiAnexo", hasFiles(m));
            o.addProperty("urlImagem", Http.str(m.json, "openImagemUrl"));
            o.addProperty("maracada", f != null && f.marked.contains(m.id));
            o.addProperty("arquivada", f != null && f.filed.contains(m.id));
            found.add(o);
        }

        JsonObject o = Http.ok("");
        o.add("conteudo", found);
        return o;
    }

    /**
     * Each interaction carries the token of the session it was made in; those of sessions no
     * longer known are dropped (the app would otherwise send them forever).
     */
    private synchronized JsonObject interactions(HttpExchange ex, JsonObject body) {
        String headerToken = Http.token(ex, new JsonObject());
        JsonElement list = Http.member(body, "interacoes");
        int applied = 0;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                String token = Http.str(i, "token");
                Session s = state.findSession(token != null ? token : headerToken);
                Integer id = Http.integer(i, "idMensagem");
                if (s == null || s.user == null || id == null) {
                    continue;
                }
                boolean active = Http.bool(i, "ativo");
                UserFlags f = flags.computeIfAbsent(s.user.id, k -> new UserFlags());
                String type = Http.str(i, "tipo");
                Set<Integer> target = "CURTIDA_APP".equalsIgnoreCase(type) ? f.liked
                        : "MARCADA".equalsIgnoreCase(type) ? f.marked
                        : "ARQUIVADA".equalsIgnoreCase(type) ? f.filed
                        : null;
                if (target != null) {
                    if (active) {
                        target.add(id);
                    } else {
                        target.remove(id);
                    }
                }
                applied++;
            }
        }
        return Http.ok(applied + " interação(ões) recebida(s).");
    }

    private synchronized JsonObject attachments(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Message m = visibleMessage(s, Http.integer(body, "idMensagem"));
        JsonElement files = Http.member(m.json, "arquivos");
        JsonObject o = Http.ok("");
        o.add("conteudo", files != null && files.isJsonArray() ? files.deepCopy() : new JsonArray());
        return o;
    }

    private synchronized JsonObject sentNews(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        JsonArray feed = new JsonArray();
        for (Message m : messages) {
            if (s.user != null && m.senderId != null && m.senderId == s.user.id) {
                feed.add(toJson(m, s.user));
            }
        }
        JsonObject o = Http.ok("");
        o.add("feed", feed);
        return o;
    }

    private synchronized JsonObject pendencies(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Set<Integer> classes = classesOf(s.user, null);
        UserFlags f = flagsOf(s.user);
        LocalDateTime now = LocalDateTime.now();

        JsonArray pending = new JsonArray();
        for (Message m : messages) {
            if (!visible(m, s.user, classes, null) || Http.str(m.json, "possiveisRespostas") == null
                    || f != null && f.answers.containsKey(m.id)
                    || m.expires != null && m.expires.isBefore(now)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("idPendencia", "M" + m.id);
            if (m.expires != null) {
                o.addProperty("dataExpiracaoPendencia", AgendaHandler.APP_DATE.format(m.expires));
            }
            o.addProperty("timestamp", AgendaHandler.APP_DATE.format(m.date));
            o.addProperty("statusPendencia", "PENDENTE");
            o.add("mensagem", toJson(m, s.user));
            pending.add(o);
        }
        for (AgendaHandler.Event ev : agenda.invitationsOf(s.user)) {
            if (f != null && f.invitationAnswers.containsKey(ev.id) || ev.fim.isBefore(now)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("idPendencia", "C" + ev.id);
            o.addProperty("dataExpiracaoPendencia", AgendaHandler.APP_DATE.format(ev.fim));
            o.addProperty("timestamp", AgendaHandler.APP_DATE.format(ev.timestamp));
            o.addProperty("statusPendencia", "PENDENTE");
            o.add("convite", agenda.toJson(ev, s.user));
            pending.add(o);
        }

        JsonObject o = Http.ok("");
        o.add("pendencias", pending);
        return o;
    }

    private synchronized JsonObject messageAnswer(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Message m = visibleMessage(s, Http.integer(body, "idMensagem"));
        UserFlags f = flagsOf(s.user);
        return answer("", f == null ? null : f.answers.get(m.id));
    }

    private synchronized JsonObject answerMessage(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Message m = visibleMessage(s, Http.integer(body, "idMensagem"));
        String given = Http.str(body, "resposta");
        if (!offered(Http.str(m.json, "possiveisRespostas"), given)) {
            throw ApiError.of(VALIDATION, "Resposta inválida para esta mensagem.");
        }
        if (m.expires != null && m.expires.isBefore(LocalDateTime.now())) {
            throw ApiError.of(VALIDATION, "O prazo para responder já terminou.");
        }
        String value = given.toUpperCase(Locale.ROOT);
        requireUser(s).answers.put(m.id, value);
        return answer("Resposta enviada.", value);
    }

    private synchronized JsonObject invitationAnswer(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer id = requireId(body, "idEvento");
        UserFlags f = flagsOf(s.user);
        return answer("", f == null ? null : f.invitationAnswers.get(id));
    }

    private synchronized JsonObject answerInvitation(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer id = requireId(body, "idEvento");
        String given = Http.str(body, "resposta");
        if (!offered("ANSWER_TYPE_SURVEY", given) && !offered("EC", given)) {
            throw ApiError.of(VALIDATION, "Resposta inválida para este convite.");
        }
        String value = given.toUpperCase(Locale.ROOT);
        requireUser(s).invitationAnswers.put(id, value);
        return answer("Resposta enviada.", value);
    }

    // ---- helpers ----

    /** FeedEntry's keys, with the user's own flags; booleans as true/false (BooleanDeserializer). */
    private JsonObject toJson(Message m, User u) {
        UserFlags f = flagsOf(u);
        JsonObject o = m.json.deepCopy();
        // The files come from recuperar-anexos-mensagem; the list says whether there are any.
        o.remove("arquivos");
        o.addProperty("temAnexo", hasFiles(m));
        if (!o.has("status")) {
            o.addProperty("status", "APROVADA");
        }
        o.addProperty("isMarked", f != null && f.marked.contains(m.id));
        o.addProperty("isFiled", f != null && f.filed.contains(m.id));
        JsonElement seedInteractions = o.get("interacoes");
        JsonObject interactions = seedInteractions != null && seedInteractions.isJsonObject()
                ? seedInteractions.getAsJsonObject() : new JsonObject();
        boolean liked = f != null && f.liked.contains(m.id);
        interactions.addProperty("curtiu", liked);
        interactions.addProperty("qtdeCurtidas", m.likes + (liked ? 1 : 0));
        o.add("interacoes", interactions);
        // Messages to classes or students name the user's student they are for (the app filters on it).
        o.addProperty("todosUsuarios", m.classes.isEmpty() && m.students.isEmpty());
        for (Student st : u == null ? new ArrayList<Student>() : state.studentsOf(u)) {
            if (m.classes.contains(st.idTurma) || m.students.contains(st.registroAcademico)) {
                o.addProperty("idAluno", String.valueOf(st.id));
                break;
            }
        }
        if (m.expires != null) {
            o.addProperty("dataExpiracao", m.expires.atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }
        Integer eventId = Http.integer(m.json, "idEvento");
        AgendaHandler.Event event = eventId == null ? null : agenda.event(eventId);
        if (event != null) {
            o.add("evento", agenda.toJson(event, u));
        }
        return o;
    }

    private static boolean hasFiles(Message m) {
        JsonElement files = Http.member(m.json, "arquivos");
        return files != null && files.isJsonArray() && files.getAsJsonArray().size() > 0;
    }

    private static boolean contains(Message m, String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        String title = Http.str(m.json, "sumario");
        String bodyText = Http.str(m.json, "corpoMensagem");
        return title != null && title.toLowerCase(Locale.ROOT).contains(needle)
                || bodyText != null && bodyText.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static boolean offered(String answerType, String given) {
        if (answerType == null || given == null) {
            return false;
        }
        String g = given.toUpperCase(Locale.ROOT);
        switch (answerType.toUpperCase(Locale.ROOT)) {
            case "SN":
                return g.equals("S") || g.equals("N");
            case "EC":
                return g.equals("EC");
            case "ANSWER_TYPE_SURVEY":
                return g.equals("S") || g.equals("N") || g.equals("T");
            default:
                return false;
        }
    }

    private static JsonObject answer(String message, String value) {
        JsonObject o = Http.ok(message);
        o.addProperty("resposta", value == null ? "" : value);
        return o;
    }

    private Message visibleMessage(Session s, Integer id) {
        if (id == null) {
            throw ApiError.of(VALIDATION, "Informe a mensagem.");
        }
        Set<Integer> classes = classesOf(s.user, null);
        for (Message m : messages) {
            if (m.id == id && visible(m, s.user, classes, null)) {
                return m;
            }
        }
        throw ApiError.of(VALIDATION, "Mensagem não encontrada.");
    }

    private static Integer requireId(JsonObject body, String key) {
        Integer id = Http.integer(body, key);
        if (id == null) {
            throw ApiError.of(VALIDATION, "Informe o convite.");
        }
        return id;
    }

    private UserFlags requireUser(Session s) {
        if (s.user == null) {
            throw ApiError.of(Http.NO_PERMISSION, "Entre com seu usuário para responder.");
        }
        return flags.computeIfAbsent(s.user.id, k -> new UserFlags());
    }

    private UserFlags flagsOf(User u) {
        return u == null ? null : flags.get(u.id);
    }

    /**
     * Messages to the whole school reach everyone; the others, the users of their classes or
     * students (with idAluno, that student); none before its date.
     */
    private boolean visible(Message m, User u, Set<Integer> classes, Integer studentId) {
        if (m.date.isAfter(LocalDateTime.now())) {
            return false;
        }
        if (m.classes.isEmpty() && m.students.isEmpty()) {
            return true;
        }
        if (u != null && m.senderId != null && m.senderId == u.id) {
            return true;
        }
        for (Integer c : m.classes) {
            if (classes.contains(c)) {
                return true;
            }
        }
        for (Student st : state.studentsOf(u)) {
            if (m.students.contains(st.registroAcademico) && (studentId == null || studentId == 0 || st.id == studentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A teacher's own classes and the classes of a user's students; with idAluno, only that
     * student's class.
     */
    private Set<Integer> classesOf(User u, Integer studentId) {
        Set<Integer> out = new HashSet<>();
        if (u == null) {
            return out;
        }
        for (Student st : state.studentsOf(u)) {
            if (studentId == null || studentId == 0 || st.id == studentId) {
                out.add(st.idTurma);
            }
        }
        if (studentId == null || studentId == 0) {
            out.addAll(u.turmas);
        }
        return out;
    }

    /** The app's dates, with a space or a "T" between day and time (FilterFeedActivity). */
    private static LocalDateTime parseAppDate(String text) {
        if (text != null && text.length() >= 19 && text.charAt(10) == ' ') {
            text = text.substring(0, 10) + "T" + text.substring(11);
        }
        return AgendaHandler.parseDate(text);
    }
}
