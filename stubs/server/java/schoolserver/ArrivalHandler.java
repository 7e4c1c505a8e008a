// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// "Estou chegando": a guardian's notices that she is on the way to an entrance for her students,
// and the staff's queue of those notices.
//  GET  /api/v1/estou-chegando/recuperar-portarias   EntranceApi.fetchGates -> app/gps/model/
//       GpsSyncResponse {portarias: [Entrance], avisos: the user's notices on the way (in
//       progress, not arrived), avisosPendentes: notices in progress for the user's students
//       sent by someone else}.
//  POST /api/v1/estou-chegando/iniciar               EntranceApi.startTracking, body
//       LocationCheckRequest {latitude, longitude, confianca, clientes: [{idCliente, idPortaria,
//       distancia}], modal, proprioUsuario} -> NotificationListResponse {avisos}: one new notice
//       per student (or one for the user herself), replacing her notices on the way.
//  PUT  /api/v1/estou-chegando/situacao              EntranceApi.updateSituation, body
//       NoticeActionRequest {idsAvisos, acao}: CANCELAR (the notice's sender), LIBERAR,
//       DESFAZER_LIBERACAO, ENCERRAR, DESFAZER_ENCERRAMENTO (staff who manage its entrance; not on
//       a cancelled notice)
//       -> NotificationContentResponse {conteudo: the notices changed}.
//  POST /api/v1/estou-chegando/alterarModal/{modal}  EntranceApi.changeModal: CARRO or A_PE for
//       all the user's notices in progress.
//  POST /api/v1/estou-chegando/atualizar-posicao     Volley, GpsStatusRequest {token, avisos,
//       latitude, longitude, confianca} -> ClosedNoticesResponse {avisosEncerrados}: the distances
//       of the user's notices are computed from the position; a notice inside its entrance's
//       virtual fence (arrived: still in progress in the queue), or no longer in progress, is
//       closed for the tracking.
//  POST /api/v1/estou-chegando/recuperar-filas       Volley, ProximityRequest {token,
//       idsPortarias, ordenacao, timestamp} -> SyncResponse {timestamp, avisos, notificacoes}: the
//       notices of the asked entrances that the user manages or sees, changed after timestamp
//       (all without one), nearest first.
// The entrances come from the seed's "estouChegando.portarias": id, nome, tipo, endereco,
// raioCercaVirtual (m), latitude, longitude, inicio/fim/abertura ("HH:mm", today), unidade {id,
// nome}, turmas (whose students are picked up there), gerentes and observadores (user ids),
// multiplosModaisSaida, usaJaAviseiInternamente. Notices live in memory for the server's run.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class ArrivalHandler {
    static final String IN_PROGRESS = "EM_ANDAMENTO";
    static final String FINISHED = "FINALIZADO";
    static final String CANCELLED = "CANCELADO";
    private static final String BY_CAR = "CARRO";
    private static final String WALKING = "A_PE";

    /** One arrival notice: a user on the way to an entrance, for a student or for herself. */
    private static final class Notice {
        int id;
        User sender;
        Student student; // null when the notice is the sender's own
        JsonObject entrance;
        int distance;
        String status = IN_PROGRESS;
        String modal;
        boolean released;
        /** Reached its entrance's fence: the sender's tracking is over, the staff's queue keeps it. */
        boolean arrived;
        LocalDateTime created;
        /** Server time of the last change, compared with the queue's timestamp. */
        LocalDateTime changed;
    }

    private final SchoolState state;
    private final List<JsonObject> entrances = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private int nextNoticeId = 1;

    ArrivalHandler(SchoolState state) {
        this.state = state;
        JsonElement list = Http.member(state.arrivals, "portarias");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                entrances.add(e.getAsJsonObject());
            }
        }
    }

    void register(SchoolServer server) {
        server.route("GET", "/api/v1/estou-chegando/recuperar-portarias", this::entrancesOfUser);
        server.route("POST", "/api/v1/estou-chegando/iniciar", this::start);
        server.route("PUT", "/api/v1/estou-chegando/situacao", this::situation);
        server.route("POST", "/api/v1/estou-chegando/alterarModal/{modal}", this::changeModal);
        server.route("POST", "/api/v1/estou-chegando/atualizar-posicao", this::position);
        server.route("POST", "/api/v1/estou-chegando/recuperar-filas", this::queue);
    }

    // ---- endpoints ----

    private synchronized JsonObject entrancesOfUser(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        JsonArray gates = new JsonArray();
        for (JsonObject e : entrances) {
            List<Student> students = studentsAt(e, u);
            boolean manages = listed(e, "gerentes", u);
            boolean sees = listed(e, "observadores", u);
            if (students.isEmpty() && !manages && !sees) {
                continue;
            }
            JsonObject gate = entranceJson(e);
            gate.addProperty("usuarioPodeGerenciar", manages);
            gate.addProperty("usuarioPodeVer", sees);
            gate.addProperty("usuarioPodeAvisar", !students.isEmpty());
            JsonArray clients = new JsonArray();
            for (Student st : students) {
                clients.add(clientJson(st));
            }
            gate.add("clientes", clients);
            gates.add(gate);
        }
        JsonArray own = new JsonArray();
        JsonArray pending = new JsonArray();
        Set<Integer> mine = studentIds(u);
        for (Notice n : notices) {
            if (!IN_PROGRESS.equals(n.status)) {
                continue;
            }
            if (n.sender.id == u.id) {
                if (!n.arrived) {
                    own.add(noticeJson(n));
                }
            } else if (n.student != null && mine.contains(n.student.id)) {
                pending.add(noticeJson(n));
            }
        }
        JsonObject o = Http.ok("");
        o.add("portarias", gates);
        o.add("avisos", own);
        o.add("avisosPendentes", pending);
        return o;
    }

    private synchronized JsonObject start(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        Double lat = number(body, "latitude");
        Double lng = number(body, "longitude");
        JsonElement clients = Http.member(body, "clientes");
        if (lat == null || lng == null || clients == null || !clients.isJsonArray() || clients.getAsJsonArray().size() == 0) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe sua localização e para quem é o aviso.");
        }
        String modal = Http.str(body, "modal");
        if (modal != null && !BY_CAR.equals(modal) && !WALKING.equals(modal)) {
            throw Http.ApiError.of(Http.VALIDATION, "Meio de chegada inválido.");
        }

        List<Notice> made = new ArrayList<>();
        Set<String> units = new HashSet<>();
        for (JsonElement item : clients.getAsJsonArray()) {
            JsonObject p = item.getAsJsonObject();
            JsonObject e = entrance(Http.integer(p, "idPortaria"));
            if (e == null) {
                throw Http.ApiError.of(Http.VALIDATION, "Portaria não encontrada.");
            }
            if (!isOpen(e)) {
                throw Http.ApiError.of(Http.VALIDATION, "A portaria " + Http.str(e, "nome") + " não está em atendimento agora.");
            }
            units.add(String.valueOf(Http.member(e, "unidade")));
            Integer studentId = Http.integer(p, "idCliente");
            Notice n = new Notice();
            if (studentId != null) {
                n.student = studentAt(e, u, studentId);
                if (n.student == null) {
                    throw Http.ApiError.of(Http.NO_PERMISSION, "Você não pode avisar a chegada deste aluno nesta portaria.");
                }
            } else if (studentsAt(e, u).isEmpty()) {
                throw Http.ApiError.of(Http.NO_PERMISSION, "Você não pode avisar esta portaria.");
            }
            n.sender = u;
            n.entrance = e;
            Double sent = number(p, "distancia");
            // "Já estou aqui" sends 0: the sender is at the entrance already.
            n.distance = sent != null && sent == 0 ? 0 : distanceTo(e, lat, lng);
            n.modal = modal != null ? modal : BY_CAR;
            made.add(n);
        }
        if (units.size() > 1) {
            throw Http.ApiError.of(Http.VALIDATION, "Escolha portarias de uma só unidade.");
        }

        // A new notice replaces the sender's notices on the way.
        for (Notice old : notices) {
            if (old.sender.id == u.id && IN_PROGRESS.equals(old.status) && !old.arrived) {
                old.status = CANCELLED;
                old.changed = LocalDateTime.now();
            }
        }
        for (Notice n : made) {
            n.id = nextNoticeId++;
            n.created = LocalDateTime.now();
            n.changed = n.created;
            notices.add(n);
        }
        return answer("Aviso enviado.", "avisos", made);
    }

    private synchronized JsonObject situation(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        String action = Http.str(body, "acao");
        JsonElement ids = Http.member(body, "idsAvisos");
        if (action == null || ids == null || !ids.isJsonArray()) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe os avisos e a ação.");
        }
        List<Notice> targets = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            Notice n = notice(id.isJsonNull() ? -1 : id.getAsInt());
            if (n == null) {
                throw Http.ApiError.of(Http.VALIDATION, "Aviso não encontrado.");
            }
            boolean allowed = "CANCELAR".equals(action) ? n.sender.id == u.id : listed(n.entrance, "gerentes", u);
            if (!allowed) {
                throw Http.ApiError.of(Http.NO_PERMISSION, "Você não pode alterar este aviso.");
            }
            // The staff's row may be older than the sender's cancel.
            if (CANCELLED.equals(n.status) && !"CANCELAR".equals(action)) {
                throw Http.ApiError.of(Http.VALIDATION, "Este aviso foi cancelado.");
            }
            targets.add(n);
        }
        for (Notice n : targets) {
            switch (action) {
                case "CANCELAR":
                    if (IN_PROGRESS.equals(n.status)) {
                        n.status = CANCELLED;
                    }
                    break;
                case "LIBERAR":
                    n.released = true;
                    break;
                case "DESFAZER_LIBERACAO":
                    n.released = false;
                    break;
                case "ENCERRAR":
                    n.status = FINISHED;
                    break;
                case "DESFAZER_ENCERRAMENTO":
                    n.status = IN_PROGRESS;
                    break;
                default:
                    throw Http.ApiError.of(Http.VALIDATION, "Ação inválida: " + action);
            }
            n.changed = LocalDateTime.now();
        }
        return answer("", "conteudo", targets);
    }

    private synchronized JsonObject changeModal(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        String path = ex.getRequestURI().getPath();
        String modal = path.substring(path.lastIndexOf('/') + 1);
        if (!BY_CAR.equals(modal) && !WALKING.equals(modal)) {
            throw Http.ApiError.of(Http.VALIDATION, "Meio de chegada inválido.");
        }
        int changed = 0;
        for (Notice n : notices) {
            if (n.sender.id == u.id && IN_PROGRESS.equals(n.status)) {
                n.modal = modal;
                n.changed = LocalDateTime.now();
                changed++;
            }
        }
        if (changed == 0) {
            throw Http.ApiError.of(Http.VALIDATION, "Você não tem avisos em andamento.");
        }
        return Http.ok("Meio de chegada alterado.");
    }

    private synchronized JsonObject position(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        Double lat = number(body, "latitude");
        Double lng = number(body, "longitude");
        if (lat == null || lng == null) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe sua localização.");
        }
        JsonArray closed = new JsonArray();
        JsonElement sent = Http.member(body, "avisos");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement item : sent.getAsJsonArray()) {
                Notice n = notice(item.isJsonObject() ? Http.integer(item.getAsJsonObject(), "id") : null);
                if (n == null || n.sender.id != u.id) {
                    continue;
                }
                if (IN_PROGRESS.equals(n.status)) {
                    int distance = distanceTo(n.entrance, lat, lng);
                    if (distance != n.distance) {
                        n.distance = distance;
                        n.changed = LocalDateTime.now();
                    }
                }
                Integer fence = Http.integer(n.entrance, "raioCercaVirtual");
                if (!IN_PROGRESS.equals(n.status) || (fence != null && n.distance <= fence)) {
                    n.arrived = true;
                    closed.add(n.id);
                }
            }
        }
        JsonObject o = Http.ok("");
        o.add("avisosEncerrados", closed);
        return o;
    }

    private synchronized JsonObject queue(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        LocalDateTime since = DocumentHandler.parseTimestamp(Http.str(body, "timestamp"));
        Set<Integer> asked = new HashSet<>();
        JsonElement ids = Http.member(body, "idsPortarias");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                asked.add(id.getAsInt());
            }
        }
        LocalDateTime now = LocalDateTime.now();
        List<Notice> queue = new ArrayList<>();
        for (Notice n : notices) {
            int entranceId = Http.integer(n.entrance, "id");
            boolean staff = listed(n.entrance, "gerentes", u) || listed(n.entrance, "observadores", u);
            if (staff && asked.contains(entranceId) && (since == null || n.changed.isAfter(since))) {
                queue.add(n);
            }
        }
        queue.sort(Comparator.comparingInt(n -> n.distance));
        JsonObject o = answer("", "avisos", queue);
        o.addProperty("timestamp", now.format(DocumentHandler.TIMESTAMP));
        o.add("notificacoes", new JsonArray());
        return o;
    }

    // ---- entrances ----

    private JsonObject entrance(Integer id) {
        for (JsonObject e : entrances) {
            if (id != null && id.equals(Http.integer(e, "id"))) {
                return e;
            }
        }
        return null;
    }

    private static boolean listed(JsonObject e, String key, User u) {
        JsonElement ids = Http.member(e, key);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (id.getAsInt() == u.id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's students whose class is picked up at this entrance. */
    private List<Student> studentsAt(JsonObject e, User u) {
        Set<Integer> classes = new HashSet<>();
        JsonElement list = Http.member(e, "turmas");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                classes.add(id.getAsInt());
            }
        }
        List<Student> out = new ArrayList<>();
        for (Student st : state.studentsOf(u)) {
            if (classes.contains(st.idTurma)) {
                out.add(st);
            }
        }
        return out;
    }

    private Student studentAt(JsonObject e, User u, int studentId) {
        for (Student st : studentsAt(e, u)) {
            if (st.id == studentId) {
                return st;
            }
        }
        return null;
    }

    private Set<Integer> studentIds(User u) {
        Set<Integer> out = new HashSet<>();
        for (Student st : state.studentsOf(u)) {
            out.add(st.id);
        }
        return out;
    }

    private static LocalDateTime today(JsonObject e, String key) {
        return LocalDate.now().atTime(LocalTime.parse(Http.str(e, key)));
    }

    private static boolean isOpen(JsonObject e) {
        LocalDateTime now = LocalDateTime.now();
        return now.isAfter(today(e, "inicio")) && now.isBefore(today(e, "fim"));
    }

    /** The entrance as the app's Entrance, its times today in ISO 8601 with the zone's offset. */
    private static JsonObject entranceJson(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "nome", "tipo", "endereco", "raioCercaVirtual", "latitude", "longitude",
                "unidade", "multiplosModaisSaida", "usaJaAviseiInternamente"}) {
            JsonElement v = Http.member(e, key);
            if (v != null) {
                o.add(key, v.deepCopy());
            }
        }
        o.addProperty("horarioInicioAtendimento", iso(today(e, "inicio")));
        o.addProperty("horarioFimAtendimento", iso(today(e, "fim")));
        o.addProperty("horarioAbertura", iso(today(e, "abertura")));
        o.add("notificacoes", new JsonArray());
        return o;
    }

    private static String iso(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toOffsetDateTime().toString();
    }

    private JsonObject clientJson(Student st) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(st.id));
        c.addProperty("nome", st.nome);
        c.addProperty("sexo", st.sexo);
        c.addProperty("openUrlFoto", st.urlFoto);
        SchoolState.SchoolClass team = state.classById(st.idTurma);
        if (team != null) {
            c.addProperty("turma", team.nome);
            c.addProperty("serie", team.serie);
        }
        return c;
    }

    // ---- notices ----

    private Notice notice(Integer id) {
        for (Notice n : notices) {
            if (id != null && n.id == id) {
                return n;
            }
        }
        return null;
    }

    private JsonObject answer(String message, String key, List<Notice> list) {
        JsonArray out = new JsonArray();
        for (Notice n : list) {
            out.add(noticeJson(n));
        }
        JsonObject o = Http.ok(message);
        o.add(key, out);
        return o;
    }

    private JsonObject noticeJson(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("idPortaria", Http.integer(n.entrance, "id"));
        if (n.student != null) {
            o.addProperty("idCliente", n.student.id);
            o.add("cliente", clientJson(n.student));
        }
        o.addProperty("distancia", n.distance);
        o.addProperty("status", n.status);
        o.addProperty("dataCriacao", n.created.format(DocumentHandler.TIMESTAMP));
        o.addProperty("proprioUsuario", n.student == null);
        o.addProperty("modal", n.modal);
        o.addProperty("liberado", n.released);
        JsonObject sender = new JsonObject();
        sender.addProperty("id", String.valueOf(n.sender.id));
        sender.addProperty("nome", n.sender.nome);
        sender.addProperty("openUrlFoto", n.sender.urlFoto);
        o.add("usuario", sender);
        o.add("usuariosAutorizados", new JsonArray());
        return o;
    }

    /** Straight-line meters between the entrance and a position (haversine). */
    private static int distanceTo(JsonObject e, double lat, double lng) {
        double lat0 = Math.toRadians(number(e, "latitude"));
        double lat1 = Math.toRadians(lat);
        double dLat = lat1 - lat0;
        double dLng = Math.toRadians(lng - number(e, "longitude"));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat0) * Math.cos(lat1) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static Double number(JsonObject o, String key) {
        JsonElement v = Http.member(o, key);
        return v != null && v.isJsonPrimitive() ? v.getAsDouble() : null;
    }
}
