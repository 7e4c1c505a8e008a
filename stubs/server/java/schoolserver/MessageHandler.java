// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Posting a message (the menu's ENVIAR_MENSAGEM screen):
//  POST /api/Turma/RecuperarTurmasPorUsuario   UserClassesApi.UserClassesService (Retrofit), body
//       requests/MessageTypeRequest {token, idTipoMensagem} -> requests/TeamsResponse {status,
//       mensagemRetorno, turmas:[Team {id, nome, unidade, turno, serie, imagemUrl}]}: the classes
//       the user may write to;
//  POST /api/Turma/BuscaAlunosMinhasTurmas      StudentClassesApi.StudentClassesService (Retrofit),
//       body app/classes/model/ClassroomInfo {token, idTurma} -> app/classes/model/StudentListData
//       {status, mensagemRetorno, alunos:[Student {id, nome, idTurma, sexo, urlPublica,
//       registroAcademico}]}: the students of one of those classes;
//  POST /api/mensagem/enviar/v1                 PostService.PostApi.publishNews (Retrofit, sent by
//       SendMessageIntentService), body NewsToPostRequest {token, sumario, corpo, destinatarios:
//       [{identificador, nome, tipoDestinatario (TURMA|ALUNO)}], tipoMensagem, tipoResposta,
//       diasEsperandoResposta, segmentoTipoDestinatario, Anexos:[{id, tipo}], agendamento, link,
//       diasEsperandoEnvio} -> ApiResponse.
// A user may post when the menu has ENVIAR_MENSAGEM; the receivers are the user's classes (the
// seed's turmas of the user, then those of the user's students) and their students, a student
// named by registroAcademico (the app's Receiver id). Attachments must be files uploaded before
// (FileHandler). Posted messages are kept for the server's run and handed to FeedHandler, which
// lists them as sent and shows them to their receivers from their date (agendamento, or now).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.SchoolState.Context;
import static schoolserver.SchoolState.SchoolClass;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class MessageHandler {
    private static final Set<String> ANSWER_TYPES = Set.of("PERGUNTAS_SIM_NAO", "ESTOU_CIENTE", "SEM_RESPOSTA");

    private final SchoolState state;
    private final FileHandler files;
    private final FeedHandler feed;
    /** The messages posted, as sent, with "id", "idCriador" and "dataEnvio" added. */
    private final List<JsonObject> posted = new ArrayList<>();
    private int nextId = 9001;

    MessageHandler(SchoolState state, FileHandler files, FeedHandler feed) {
        this.state = state;
        this.files = files;
        this.feed = feed;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/Turma/RecuperarTurmasPorUsuario", this::userClasses);
        server.route("POST", "/api/Turma/BuscaAlunosMinhasTurmas", this::classStudents);
        server.route("POST", "/api/mensagem/enviar/v1", this::post);
    }

    // ---- endpoints ----

    private JsonObject userClasses(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        JsonArray teams = new JsonArray();
        for (SchoolClass c : state.classesOf(s.user)) {
            teams.add(teamJson(c));
        }
        JsonObject o = Http.ok("");
        o.add("turmas", teams);
        return o;
    }

    private JsonObject classStudents(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer classId = Http.integer(body, "idTurma");
        if (classId == null) {
            throw ApiError.of(VALIDATION, "Informe a turma.");
        }
        if (!classIds(s.user).contains(classId)) {
            throw ApiError.of(NO_PERMISSION, "Turma não encontrada entre as suas.");
        }
        JsonArray students = new JsonArray();
        for (Student st : state.studentsInClass(classId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", st.id);
            o.addProperty("nome", st.nome);
            o.addProperty("idTurma", st.idTurma);
            o.addProperty("sexo", st.sexo);
            o.addProperty("urlPublica", st.urlFoto);
            o.addProperty("registroAcademico", st.registroAcademico);
            students.add(o);
        }
        JsonObject o = Http.ok("");
        o.add("alunos", students);
        return o;
    }

    private synchronized JsonObject post(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        if (s.user == null || !hasMenuItem(state.menuOf(s.user), "ENVIAR_MENSAGEM")) {
            throw ApiError.of(NO_PERMISSION, "Seu perfil não envia mensagens.");
        }
        if (Http.str(body, "sumario") == null || Http.str(body, "corpo") == null) {
            throw ApiError.of(VALIDATION, "Informe o título e o texto da mensagem.");
        }
        checkReceivers(s.user, Http.member(body, "destinatarios"));
        checkAttachments(Http.member(body, "Anexos"));

        String answerType = Http.str(body, "tipoResposta");
        if (answerType != null && !ANSWER_TYPES.contains(answerType)) {
            throw ApiError.of(VALIDATION, "Tipo de resposta desconhecido.");
        }
        String schedule = Http.str(body, "agendamento");
        LocalDateTime at = LocalDateTime.now().withNano(0);
        if (schedule != null) {
            try {
                at = LocalDateTime.parse(schedule, AgendaHandler.APP_DATE);
            } catch (DateTimeParseException e) {
                throw ApiError.of(VALIDATION, "Data de agendamento inválida.");
            }
            if (at.isBefore(LocalDateTime.now())) {
                throw ApiError.of(VALIDATION, "A data de agendamento já passou.");
            }
        }

        JsonObject message = body.deepCopy();
        message.remove("token");
        message.addProperty("id", nextId++);
        message.addProperty("idCriador", s.user.id);
        message.addProperty("dataEnvio", LocalDateTime.now().withNano(0).format(AgendaHandler.APP_DATE));
        posted.add(message);
        feed.addPosted(message, s.user, at, postedFiles(Http.member(body, "Anexos")));
        return Http.ok(schedule != null ? "Mensagem agendada." : "Mensagem enviada.");
    }

    // ---- checks ----

    /** At least one receiver, each a class of the user's or a student of one of them. */
    private void checkReceivers(User u, JsonElement receivers) {
        if (receivers == null || !receivers.isJsonArray() || receivers.getAsJsonArray().size() == 0) {
            throw ApiError.of(VALIDATION, "Escolha ao menos um destinatário.");
        }
        Set<Integer> classes = classIds(u);
        Set<String> students = new HashSet<>();
        for (Integer classId : classes) {
            for (Student st : state.studentsInClass(classId)) {
                students.add(st.registroAcademico);
            }
        }
        for (JsonElement e : receivers.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            String id = Http.str(r, "identificador");
            String type = Http.str(r, "tipoDestinatario");
            boolean allowed;
            if ("TURMA".equals(type)) {
                Integer classId = Http.integer(r, "identificador");
                allowed = classId != null && classes.contains(classId);
            } else if ("ALUNO".equals(type)) {
                allowed = id != null && students.contains(id);
            } else {
                throw ApiError.of(VALIDATION, "Tipo de destinatário desconhecido.");
            }
            if (!allowed) {
                throw ApiError.of(NO_PERMISSION, "Destinatário fora das suas turmas: " + Http.str(r, "nome") + ".");
            }
        }
    }

    private void checkAttachments(JsonElement attachments) {
        if (attachments == null || !attachments.isJsonArray()) {
            return;
        }
        for (JsonElement e : attachments.getAsJsonArray()) {
            if (files.stored(Http.integer(e.getAsJsonObject(), "id")) == null) {
                throw ApiError.of(VALIDATION, "Anexo não encontrado. Envie o arquivo de novo.");
            }
        }
    }

    /** The attachments as the feed lists a message's files (recuperar-anexos-mensagem). */
    private JsonArray postedFiles(JsonElement attachments) {
        JsonArray out = new JsonArray();
        if (attachments != null && attachments.isJsonArray()) {
            for (JsonElement e : attachments.getAsJsonArray()) {
                FileHandler.StoredFile f = files.stored(Http.integer(e.getAsJsonObject(), "id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("nome", f.name);
                o.addProperty("url", f.publicUrl);
                o.addProperty("tipoDescritivo", f.type);
                o.addProperty("extensaoArquivo", f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')) : null);
                out.add(o);
            }
        }
        return out;
    }

    private Set<Integer> classIds(User u) {
        Set<Integer> ids = new HashSet<>();
        for (SchoolClass c : state.classesOf(u)) {
            ids.add(c.id);
        }
        return ids;
    }

    private static boolean hasMenuItem(JsonArray items, String type) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (type.equals(Http.str(item, "tipoMenu"))) {
                return true;
            }
            JsonElement sub = item.get("subMenus");
            if (sub != null && sub.isJsonArray() && hasMenuItem(sub.getAsJsonArray(), type)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject teamJson(SchoolClass c) {
        Context unit = state.findContext(c.idContexto);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("nome", c.nome);
        o.addProperty("unidade", unit != null ? unit.nomeAplicacao : null);
        o.addProperty("turno", c.turno);
        o.addProperty("serie", c.serie);
        o.add("imagemUrl", null);
        return o;
    }

    /** The messages posted so far, oldest first (for tests). */
    synchronized List<JsonObject> posted() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : posted) {
            out.add(m.deepCopy());
        }
        return out;
    }
}
