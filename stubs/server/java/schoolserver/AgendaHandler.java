// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The school calendar:
//  POST /api/Agenda/RecuperarAgenda   AgendaService.AgendaApi (Retrofit), body news/filter/EventFilter
//       {token, dataInicio, dataFim, idsTipoEvento, timestamp} -> app/model/AgendaResponse
//       {status, mensagemRetorno, meusEventos, eventosAgendasCompartilhadasComigo, eventos, tiposEvento};
//  POST /api/Agenda/AdicionarEvento   EventRepository.fetchEvent (Volley, sent by AddEventService),
//       body of EventJson.eventSaveJson {token, dataInicial, dataFinal, diaTodo, descricao,
//       idTipoEvento, titulo, local, convidados, idEvento?} -> {status, mensagemRetorno,
//       eventos:[the new event]} for EventListDao.parseMyEvents.
//  POST /api/Agenda/EditarEvento      EventRepository.loadEvent (sent by AddEventService), the same
//       body with idEvento, for an event of the user's own -> {eventos:[the event as changed]};
//  POST /api/Agenda/ExcluirEvento     EventRepository.saveEvent, the same body -> {eventos:[the
//       event deleted]}.
// Events carry EventDao's keys. Seed: "agenda" {tiposEvento:[{id, nome, cor, perfisCriacao}],
// eventos:[{id, titulo, descricao, local, idTipoEvento, dataInicial, dataFinal, diaTodo, turmas,
// idCriador? (a user's own event), arquivos? (FileDescriptorDao keys)}]};
// a date may be "hoje[+-N]THH:mm" (N days from the day the server starts), so the seed always
// has events around the current month.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class AgendaHandler {
    /** The app's date format (EventDao, EventJson, DateUtils). */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Gson's default Date format, which EventFilter's dates are sent in: "Mar 1, 2024 12:00:00 AM"
     * (Android) or "Mar 1, 2024, 12:00:00 AM" (newer JDKs, commas dropped before parsing).
     */
    private static final DateTimeFormatter GSON_DATE = new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .appendPattern("MMM d yyyy h:mm:ss a")
            .toFormatter(Locale.US);

    private static final Pattern RELATIVE = Pattern.compile("hoje([+-]\\d+)?T(\\d{1,2}:\\d{2})");

    static final class EventType {
        String id;
        String nome;
        String cor;
        List<String> perfisCriacao = new ArrayList<>();
    }

    static final class Event {
        int id;
        String titulo;
        String descricao;
        String local;
        String idTipoEvento;
        LocalDateTime inicio;
        LocalDateTime fim;
        boolean diaTodo;
        List<Integer> turmas = new ArrayList<>();
        LocalDateTime timestamp;
        /** The user who created it in the app (null for the school's events). */
        Integer idCriador;
        /** The users invited to it (seed "convidados"), who answer in the app's detail. */
        List<Integer> convidados = new ArrayList<>();
        /** The seed's files of the event, as they are (FileDescriptorDao keys). */
        JsonElement arquivos;
    }

    private final SchoolState state;
    private final List<EventType> types = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private int nextId = 1;

    AgendaHandler(SchoolState state) {
        this.state = state;
        JsonObject agenda = state.agenda;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonElement seedTypes = Http.member(agenda, "tiposEvento");
        if (seedTypes != null && seedTypes.isJsonArray()) {
            for (JsonElement e : seedTypes.getAsJsonArray()) {
                types.add(Http.GSON.fromJson(e, EventType.class));
            }
        }
        JsonElement seedEvents = Http.member(agenda, "eventos");
        if (seedEvents != null && seedEvents.isJsonArray()) {
            for (JsonElement e : seedEvents.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Event ev = new Event();
                ev.id = Http.integer(o, "id");
                ev.titulo = Http.str(o, "titulo");
                ev.descricao = Http.str(o, "descricao");
                ev.local = Http.str(o, "local");
                ev.idTipoEvento = Http.str(o, "idTipoEvento");
                ev.diaTodo = Http.bool(o, "diaTodo");
                ev.inicio = parseDate(Http.str(o, "dataInicial"));
                ev.fim = parseDate(Http.str(o, "dataFinal"));
                if (ev.inicio == null || ev.fim == null) {
                    throw new IllegalArgumentException("evento " + ev.id + " da agenda sem datas válidas");
                }
                JsonElement classes = Http.member(o, "turmas");
                if (classes != null && classes.isJsonArray()) {
                    for (JsonElement t : classes.getAsJsonArray()) {
                        ev.turmas.add(t.getAsInt());
                    }
                }
                JsonElement guests = Http.member(o, "convidados");
                if (guests != null && guests.isJsonArray()) {
                    for (JsonElement g : guests.getAsJsonArray()) {
                        ev.convidados.add(g.getAsInt());
                    }
                }
                ev.timestamp = now;
                ev.idCriador = Http.integer(o, "idCriador");
                ev.arquivos = Http.member(o, "arquivos");
                events.add(ev);
                nextId = Math.max(nextId, ev.id + 1);
            }
        }
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/Agenda/RecuperarAgenda", this::agenda);
        server.route("POST", "/api/Agenda/AdicionarEvento", this::addEvent);
        server.route("POST", "/api/Agenda/EditarEvento", this::editEvent);
        server.route("POST", "/api/Agenda/ExcluirEvento", this::deleteEvent);
    }

    // ---- endpoints ----

    /**
     * The events between dataInicio and dataFim (either may be missing) of the types in
     * idsTipoEvento (all when empty): the school's events the user sees under "eventos", the ones
     * the user created under "meusEventos". The types always come whole, with usuarioPodeCriar
     * for the user's profile.
     */
    private synchronized JsonObject agenda(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        LocalDateTime from = parseDate(Http.str(body, "dataInicio"));
        LocalDateTime to = parseDate(Http.str(body, "dataFim"));
        if (Http.str(body, "dataInicio") != null && from == null || Http.str(body, "dataFim") != null && to == null) {
            throw ApiError.of(VALIDATION, "Período inválido.");
        }
        Set<String> typeIds = new HashSet<>();
        JsonElement ids = Http.member(body, "idsTipoEvento");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!id.isJsonNull()) {
                    typeIds.add(id.getAsString());
                }
            }
        }
        Set<Integer> classes = classesOf(s.user);

        JsonArray mine = new JsonArray();
        JsonArray school = new JsonArray();
        for (Event ev : events) {
            if ((from != null && ev.fim.isBefore(from)) || (to != null && ev.inicio.isAfter(to))
                    || (!typeIds.isEmpty() && !typeIds.contains(ev.idTipoEvento))) {
                continue;
            }
            if (ev.idCriador != null) {
                if (s.user != null && ev.idCriador == s.user.id) {
                    mine.add(toJson(ev, s.user));
                }
            } else if (ev.turmas.isEmpty() || ev.turmas.stream().anyMatch(classes::contains)) {
                school.add(toJson(ev, s.user));
            }
        }

        JsonArray typesJson = new JsonArray();
        for (EventType t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("nome", t.nome);
            o.addProperty("cor", t.cor);
            o.addProperty("usuarioPodeCriar", canCreate(s.user, t));
            typesJson.add(o);
        }

        JsonObject o = Http.ok("");
        o.add("meusEventos", mine);
        o.add("eventosAgendasCompartilhadasComigo", new JsonArray());
        o.add("eventos", school);
        o.add("tiposEvento", typesJson);
        return o;
    }

    /** A new event of the user's, of a type the user's profile may create. */
    private synchronized JsonObject addEvent(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Event ev = new Event();
        fill(ev, s, body);
        ev.id = nextId++;
        ev.idCriador = s.user.id;
        events.add(ev);
        return answer(ev, s.user, "Evento adicionado.");
    }

    /** One of the user's events changed, by the rules of a new one. */
    private synchronized JsonObject editEvent(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Event ev = ownEvent(s, body);
        Event changed = new Event();
        fill(changed, s, body);
        ev.titulo = changed.titulo;
        ev.descricao = changed.descricao;
        ev.local = changed.local;
        ev.idTipoEvento = changed.idTipoEvento;
        ev.diaTodo = changed.diaTodo;
        ev.inicio = changed.inicio;
        ev.fim = changed.fim;
        ev.timestamp = changed.timestamp;
        return answer(ev, s.user, "Evento alterado.");
    }

    /** One of the user's events removed. */
    private synchronized JsonObject deleteEvent(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Event ev = ownEvent(s, body);
        events.remove(ev);
        return answer(ev, s.user, "Evento excluído.");
    }

    /** The event idEvento names, when the session's user created it. */
    private Event ownEvent(Session s, JsonObject body) {
        if (s.user == null) {
            throw ApiError.of(NO_PERMISSION, "Entre com seu usuário para alterar eventos.");
        }
        Integer id = Http.integer(body, "idEvento");
        for (Event ev : events) {
            if (id != null && ev.id == id) {
                if (ev.idCriador == null || ev.idCriador != s.user.id) {
                    throw ApiError.of(NO_PERMISSION, "Só quem criou o evento pode alterá-lo.");
                }
                return ev;
            }
        }
        throw ApiError.of(VALIDATION, "Evento não encontrado.");
    }

    private JsonObject answer(Event ev, User u, String message) {
        JsonArray list = new JsonArray();
        list.add(toJson(ev, u));
        JsonObject o = Http.ok(message);
        o.add("eventos", list);
        return o;
    }

    /** The event's fields from the body, by the rules of a new event of the user's. */
    private void fill(Event ev, Session s, JsonObject body) {
        if (s.user == null) {
            throw ApiError.of(NO_PERMISSION, "Entre com seu usuário para criar eventos.");
        }
        String title = Http.str(body, "titulo");
        if (title == null) {
            throw ApiError.of(VALIDATION, "Informe o título do evento.");
        }
        EventType type = typeById(Http.str(body, "idTipoEvento"));
        if (type == null) {
            throw ApiError.of(VALIDATION, "Tipo de evento desconhecido.");
        }
        if (!canCreate(s.user, type)) {
            throw ApiError.of(NO_PERMISSION, "Seu perfil não pode criar eventos do tipo " + type.nome + ".");
        }
        LocalDateTime start = parseDate(Http.str(body, "dataInicial"));
        LocalDateTime end = parseDate(Http.str(body, "dataFinal"));
        if (start == null || end == null) {
            throw ApiError.of(VALIDATION, "Informe o início e o término do evento.");
        }
        if (end.isBefore(start)) {
            throw ApiError.of(VALIDATION, "O término deve ser depois do início.");
        }

        ev.titulo = title;
        ev.descricao = Http.str(body, "descricao");
        ev.local = Http.str(body, "local");
        ev.idTipoEvento = type.id;
        ev.diaTodo = Http.bool(body, "diaTodo");
        ev.inicio = start;
        ev.fim = end;
        ev.timestamp = LocalDateTime.now().withNano(0);
    }

    // ---- helpers ----

    /** The events the user is invited to (FeedHandler lists them as pendencies). */
    synchronized List<Event> invitationsOf(User u) {
        List<Event> out = new ArrayList<>();
        for (Event ev : events) {
            if (u != null && ev.convidados.contains(u.id)) {
                out.add(ev);
            }
        }
        return out;
    }

    synchronized Event event(int id) {
        for (Event ev : events) {
            if (ev.id == id) {
                return ev;
            }
        }
        return null;
    }

    /** EventDao's keys; flags as "S"/"N" (BaseDao.toBoolean). */
    JsonObject toJson(Event ev, User u) {
        boolean creator = u != null && ev.idCriador != null && ev.idCriador == u.id;
        EventType type = typeById(ev.idTipoEvento);
        JsonObject o = new JsonObject();
        o.addProperty("idEvento", ev.id);
        o.addProperty("statusEvento", "0");
        o.addProperty("timestamp", APP_DATE.format(ev.timestamp));
        o.addProperty("dataInicial", APP_DATE.format(ev.inicio));
        o.addProperty("dataFinal", APP_DATE.format(ev.fim));
        o.addProperty("diaTodo", ev.diaTodo ? "S" : "N");
        o.addProperty("titulo", ev.titulo);
        o.addProperty("descricao", ev.descricao == null ? "" : ev.descricao);
        o.addProperty("local", ev.local == null ? "" : ev.local);
        o.addProperty("corEvento", type == null ? "" : type.cor);
        o.addProperty("idTipoEvento", ev.idTipoEvento);
        o.addProperty("isConvidado", u != null && ev.convidados.contains(u.id) ? "S" : "N");
        o.addProperty("isInformado", "N");
        o.addProperty("isEditavel", creator ? "S" : "N");
        o.addProperty("isCriador", creator ? "S" : "N");
        if (ev.arquivos != null) {
            o.add("arquivos", ev.arquivos.deepCopy());
        }
        return o;
    }

    private EventType typeById(String id) {
        for (EventType t : types) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static boolean canCreate(User u, EventType type) {
        return u != null && u.perfil != null && type.perfisCriacao.contains(u.perfil);
    }

    /** The classes of a user's students, and a teacher's own classes. */
    private Set<Integer> classesOf(User u) {
        Set<Integer> out = new HashSet<>();
        if (u != null) {
            out.addAll(u.turmas);
            for (Student st : state.studentsOf(u)) {
                out.add(st.idTurma);
            }
        }
        return out;
    }

    /**
     * The app's format, Gson's default one, a bare day, or the seed's "hoje[+-N]THH:mm". Null for
     * null or text in none of them.
     */
    static LocalDateTime parseDate(String text) {
        if (text == null) {
            return null;
        }
        Matcher relative = RELATIVE.matcher(text);
        if (relative.matches()) {
            int days = relative.group(1) == null ? 0 : Integer.parseInt(relative.group(1));
            return LocalDate.now().plusDays(days).atTime(LocalTime.parse(
                    relative.group(2).length() == 4 ? "0" + relative.group(2) : relative.group(2)));
        }
        String clean = text.replace('\u202f', ' ').replace('\u00a0', ' ').replace(",", "").trim();
        try {
            return LocalDateTime.parse(clean.length() > 19 && clean.charAt(10) == 'T' ? clean.substring(0, 19) : clean, APP_DATE);
        } catch (DateTimeParseException ignored) {
            // not the app's format
        }
        try {
            return LocalDateTime.parse(clean, GSON_DATE);
        } catch (DateTimeParseException ignored) {
            // not Gson's format
        }
        try {
            return LocalDate.parse(clean).atStartOfDay();
        } catch (DateTimeParseException ignored) {
            return null;
        }
    }
}
