// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// In-memory state seeded from seed.json: the school, its contexts, users, classes, students and
// menus, plus what the server keeps at run time (sessions, SMS codes, recovery passwords, push
// registrations). Every public method is synchronized: handlers run on several threads.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.BAD_TOKEN;
import static schoolserver.Http.VALIDATION;

final class SchoolState {
    /** The marker the app sends as login and password for anonymous access (LoginRequest.anonymous). */
    static final String ANONYMOUS = "_$Anonimous$";

    // ---- seed model (field names are the seed's keys) ----

    static final class School {
        String nome;
        List<String> bundleIds = new ArrayList<>();
        String contextoPadrao;
        JsonObject permissoesLogin = new JsonObject();
        JsonObject aparencia = new JsonObject();
        JsonObject versao = new JsonObject();
        JsonObject traducoes = new JsonObject();
        JsonObject carteirinha = new JsonObject();
        JsonObject permissoesConversa = new JsonObject();
    }

    static final class Context {
        String id;
        String contexto;
        String nomeAplicacao;
        String urlLogoContexto;
        String urlIconeContexto;
        String urlRecuperacaoSenha;
    }

    static final class SchoolClass {
        int id;
        String nome;
        String serie;
        String turno;
        String idContexto;
    }

    static final class Student {
        int id;
        String nome;
        String nomeAbreviado;
        String sexo;
        int idTurma;
        String registroAcademico;
        String urlFoto;
    }

    static final class User {
        int id;
        String login;
        String senha;
        String nome;
        String email;
        String telefone;
        String urlFoto;
        String perfil;
        String menu;
        boolean exigirTrocaSenha;
        List<String> contextos = new ArrayList<>();
        List<Integer> alunos = new ArrayList<>();
        List<Integer> turmas = new ArrayList<>();
        // run-time state, not in the seed
        transient String tempPassword;
        transient Instant tempPasswordExpires;
    }

    static final class Seed {
        School escola;
        List<Context> contextos = new ArrayList<>();
        List<SchoolClass> turmas = new ArrayList<>();
        List<Student> alunos = new ArrayList<>();
        JsonObject menus = new JsonObject();
        List<User> usuarios = new ArrayList<>();
        /** The calendar's event types and events, read by AgendaHandler. */
        JsonObject agenda = new JsonObject();
        /** The document folders with their new/edited counts, read by FolderCountHandler. */
        JsonArray pastas = new JsonArray();
        /** The news feed's messages, read by FeedHandler. */
        JsonObject feed = new JsonObject();
        /** The conversations' messages, read by ConversationHandler. */
        JsonObject conversas = new JsonObject();
        /** The support channels and requests, read by SupportHandler. */
        JsonObject atendimento = new JsonObject();
        /** The entrances of the arrival notices, read by ArrivalHandler. */
        JsonObject estouChegando = new JsonObject();
    }

    /** One signed-in session: a user (or an anonymous visitor) in one context. */
    static final class Session {
        final String token;
        final User user; // null for anonymous access
        final Context context;
        final Instant created;
        boolean revoked;

        Session(String token, User user, Context context, Instant created) {
            this.token = token;
            this.user = user;
            this.context = context;
            this.created = created;
        }

        boolean anonymous() {
            return user == null;
        }
    }

    static final class SmsCode {
        final String code;
        final Instant expires;
        int attempts;

        SmsCode(String code, Instant expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** One entry of a push-token registration (TokenInfo of the app). */
    static final class PushRegistration {
        final String authToken;
        final String pushToken;
        final String context;
        final boolean receivePush;
        final Instant at;

        PushRegistration(String authToken, String pushToken, String context, boolean receivePush, Instant at) {
            this.authToken = authToken;
            this.pushToken = pushToken;
            this.context = context;
            this.receivePush = receivePush;
            this.at = at;
        }
    }

    static final Duration SMS_CODE_TTL = Duration.ofMinutes(10);
    static final int SMS_MAX_ATTEMPTS = 5;
    static final Duration TEMP_PASSWORD_TTL = Duration.ofHours(24);
    static final int MIN_PASSWORD_LENGTH = 6;

    private final SecureRandom random = new SecureRandom();
    final School school;
    final JsonObject agenda;
    final JsonArray folders;
    final JsonObject feed;
    final JsonObject conversations;
    final JsonObject support;
    final JsonObject arrivals;
    private final Map<String, Context> contexts = new LinkedHashMap<>();
    private final Map<Integer, SchoolClass> classes = new LinkedHashMap<>();
    private final Map<Integer, Student> students = new LinkedHashMap<>();
    private final JsonObject menus;
    private final List<User> users;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, SmsCode> smsCodes = new HashMap<>();
    private final Map<Integer, String> sentRecoveryPasswords = new HashMap<>();
    private final Map<Integer, List<PushRegistration>> pushRegistrations = new HashMap<>();
    /** External users' registration requests (AccountHandler), as sent. */
    private final List<JsonObject> registrations = new ArrayList<>();
    private Duration tokenTtl = Duration.ofHours(12);

    SchoolState(String seedJson) {
        Seed seed = Http.GSON.fromJson(seedJson, Seed.class);
        if (seed == null || seed.escola == null || seed.contextos.isEmpty()) {
            throw new IllegalArgumentException("seed sem escola ou sem contextos");
        }
        this.school = seed.escola;
        for (Context c : seed.contextos) {
            contexts.put(c.id, c);
        }
        for (SchoolClass t : seed.turmas) {
            classes.put(t.id, t);
        }
        for (Student a : seed.alunos) {
            students.put(a.id, a);
        }
        this.menus = seed.menus == null ? new JsonObject() : seed.menus;
        this.agenda = seed.agenda == null ? new JsonObject() : seed.agenda;
        this.folders = seed.pastas == null ? new JsonArray() : seed.pastas;
        this.feed = seed.feed == null ? new JsonObject() : seed.feed;
        this.conversations = seed.conversas == null ? new JsonObject() : seed.conversas;
        this.support = seed.atendimento == null ? new JsonObject() : seed.atendimento;
        this.arrivals = seed.estouChegando == null ? new JsonObject() : seed.estouChegando;
        this.users = seed.usuarios;
        for (User u : users) {
            for (String c : u.contextos) {
                if (!contexts.containsKey(c)) {
                    throw new IllegalArgumentException("usuário " + u.login + " com contexto desconhecido " + c);
                }
            }
        }
    }

    // ---- look-ups ----

    synchronized User userByLoginOrEmail(String id) {
        if (id == null) {
            return null;
        }
        for (User u : users) {
            if (id.equalsIgnoreCase(u.login) || id.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Matches on digits: the app strips "()" and "-" but keeps spaces, and sends the area code
     * separately, so the stored number only has to end with the digits given (8 or more).
     */
    synchronized User userByPhone(String phone, String areaCode) {
        String d = Http.digits(phone);
        if (d.length() < 8) {
            return null;
        }
        String withArea = Http.digits(areaCode) + d;
        User found = null;
        for (User u : users) {
            String stored = Http.digits(u.telefone);
            if (stored.equals(withArea) || stored.endsWith(d)) {
                if (found != null) {
                    return null; // ambiguous
                }
                found = u;
            }
        }
        return found;
    }

    synchronized User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    synchronized Student studentById(int id) {
        return students.get(id);
    }

    synchronized SchoolClass classById(int id) {
        return classes.get(id);
    }

    /** User by login, e-mail or phone (password recovery accepts any of them). */
    synchronized User userByAnyId(String id) {
        User u = userByLoginOrEmail(id);
        return u != null ? u : userByPhone(id, null);
    }

    synchronized List<Context> contextsOf(User u) {
        List<Context> out = new ArrayList<>();
        if (u == null) {
            out.add(defaultContext());
            return out;
        }
        for (String id : u.contextos) {
            out.add(contexts.get(id));
        }
        return out;
    }

    synchronized Context defaultContext() {
        Context c = school.contextoPadrao == null ? null : contexts.get(school.contextoPadrao);
        return c != null ? c : contexts.values().iterator().next();
    }

    /**
     * The context a request names: by id, or by its "contexto" value with or without scheme
     * (the app strips "http(s)://" before sending it). Null when the value names none.
     */
    synchronized Context findContext(String value) {
        if (value == null) {
            return null;
        }
        String v = withoutScheme(value);
        for (Context c : contexts.values()) {
            if (v.equalsIgnoreCase(c.id) || v.equalsIgnoreCase(withoutScheme(c.contexto))) {
                return c;
            }
        }
        return null;
    }

    private static String withoutScheme(String address) {
        String v = address.replace("https://", "").replace("http://", "");
        while (v.endsWith("/")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    synchronized boolean acceptsBundle(String bundleId) {
        for (String b : school.bundleIds) {
            if (b.equalsIgnoreCase(bundleId)) {
                return true;
            }
        }
        return false;
    }

    synchronized List<Student> studentsOf(User u) {
        List<Student> out = new ArrayList<>();
        if (u != null) {
            for (Integer id : u.alunos) {
                Student s = students.get(id);
                if (s != null) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** The classes a user teaches (turmas), then those of the user's students, each once. */
    synchronized List<SchoolClass> classesOf(User u) {
        Map<Integer, SchoolClass> out = new LinkedHashMap<>();
        if (u != null) {
            for (Integer id : u.turmas) {
                SchoolClass c = classes.get(id);
                if (c != null) {
                    out.put(c.id, c);
                }
            }
            for (Student st : studentsOf(u)) {
                SchoolClass c = classes.get(st.idTurma);
                if (c != null) {
                    out.putIfAbsent(c.id, c);
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    synchronized List<Student> studentsInClass(int classId) {
        List<Student> out = new ArrayList<>();
        for (Student st : students.values()) {
            if (st.idTurma == classId) {
                out.add(st);
            }
        }
        return out;
    }

    /** A deep copy of the menu tree of a user (or of the visitor menu for anonymous sessions). */
    synchronized JsonArray menuOf(User u) {
        String name = u == null ? "visitante" : (u.menu != null ? u.menu : u.perfil);
        JsonElement m = name == null ? null : menus.get(name);
        return m != null && m.isJsonArray() ? m.getAsJsonArray().deepCopy() : new JsonArray();
    }

    // ---- passwords ----

    /** Checks the password; true when it is the temporary one sent by a recovery. */
    synchronized boolean checkPassword(User u, String password) {
        if (u == null || password == null) {
            throw ApiError.of(VALIDATION, "Login ou senha inválidos.");
        }
        if (password.equals(u.senha)) {
            return false;
        }
        if (u.tempPassword != null && password.equals(u.tempPassword)
                && Instant.now().isBefore(u.tempPasswordExpires)) {
            u.exigirTrocaSenha = true;
            return true;
        }
        throw ApiError.of(VALIDATION, "Login ou senha inválidos.");
    }

    synchronized void changePassword(User u, String current, String newPassword) {
        if (current == null) {
            throw ApiError.of(VALIDATION, "Informe a senha atual.");
        }
        boolean currentOk = current.equals(u.senha) || (u.tempPassword != null && current.equals(u.tempPassword)
                && Instant.now().isBefore(u.tempPasswordExpires));
        if (!currentOk) {
            throw ApiError.of(VALIDATION, "A senha atual não confere.");
        }
        if (newPassword == null || newPassword.length() < MIN_PASSWORD_LENGTH) {
            throw ApiError.of(VALIDATION, "A nova senha deve ter ao menos " + MIN_PASSWORD_LENGTH + " caracteres.");
        }
        if (newPassword.equals(current) || newPassword.equals(u.senha)) {
            throw ApiError.of(VALIDATION, "A nova senha deve ser diferente da atual.");
        }
        u.senha = newPassword;
        u.tempPassword = null;
        u.tempPasswordExpires = null;
        u.exigirTrocaSenha = false;
    }

    /**
     * Password recovery: a temporary password (valid 24 h, beside the current one) that forces a
     * change at the next sign-in. It would go out by e-mail; tests read it with
     * lastRecoveryPassword.
     */
    synchronized String startRecovery(User u) {
        String temp = randomPassword();
        u.tempPassword = temp;
        u.tempPasswordExpires = Instant.now().plus(TEMP_PASSWORD_TTL);
        sentRecoveryPasswords.put(u.id, temp);
        return temp;
    }

    synchronized String lastRecoveryPassword(User u) {
        return u == null ? null : sentRecoveryPasswords.get(u.id);
    }

    // ---- sessions ----

    synchronized Session openSession(User u, Context c) {
        String token = randomToken();
        Session s = new Session(token, u, c, Instant.now());
        sessions.put(token, s);
        return s;
    }

    /** The live session of a token, or null. */
    synchronized Session findSession(String token) {
        if (token == null) {
            return null;
        }
        Session s = sessions.get(token);
        if (s == null || s.revoked || !Instant.now().isBefore(s.created.plus(tokenTtl))) {
            return null;
        }
        return s;
    }

    /** The user of a token's live session, or an ApiError (555, or "not allowed" for a visitor). */
    synchronized User requireUser(String token) {
        Session s = requireSession(token);
        if (s.anonymous()) {
            throw Http.ApiError.of(Http.NO_PERMISSION, "Acesso não permitido.");
        }
        return s.user;
    }

    /** The live session of a token, or an ApiError (status 555). */
    synchronized Session requireSession(String token) {
        if (token == null) {
            throw new ApiError(200, BAD_TOKEN, "Token de acesso não informado.");
        }
        Session s = findSession(token);
        if (s == null) {
            throw new ApiError(200, BAD_TOKEN, "Sessão expirada ou inválida. Entre novamente.");
        }
        return s;
    }

    synchronized boolean revoke(String token) {
        Session s = sessions.get(token);
        if (s == null || s.revoked) {
            return false;
        }
        s.revoked = true;
        return true;
    }

    synchronized void setTokenTtl(Duration ttl) {
        this.tokenTtl = ttl;
    }

    synchronized List<String> liveTokens(User u) {
        List<String> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.user == u && findSession(s.token) != null) {
                out.add(s.token);
            }
        }
        return out;
    }

    // ---- SMS codes ----

    synchronized String issueSmsCode(User u) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(u.id, new SmsCode(code, Instant.now().plus(SMS_CODE_TTL)));
        return code;
    }

    /** Verifies and consumes the code; 5 wrong tries void it. */
    synchronized void verifySmsCode(User u, String code) {
        SmsCode pending = smsCodes.get(u.id);
        if (pending == null || !Instant.now().isBefore(pending.expires)) {
            smsCodes.remove(u.id);
            throw ApiError.of(VALIDATION, "Código expirado ou não solicitado. Peça um novo código.");
        }
        if (code == null || !pending.code.equals(code.trim())) {
            pending.attempts++;
            if (pending.attempts >= SMS_MAX_ATTEMPTS) {
                smsCodes.remove(u.id);
                throw ApiError.of(VALIDATION, "Código inválido. Tentativas esgotadas; peça um novo código.");
            }
            throw ApiError.of(VALIDATION, "Código inválido.");
        }
        smsCodes.remove(u.id);
    }

    synchronized String pendingSmsCode(User u) {
        SmsCode c = u == null ? null : smsCodes.get(u.id);
        return c == null ? null : c.code;
    }

    // ---- push tokens ----

    /** Stores (or replaces, per push token) a registration under the session's user. */
    synchronized void registerPush(Session s, String pushToken, String context, boolean receivePush) {
        int key = s.user == null ? 0 : s.user.id;
        List<PushRegistration> list = pushRegistrations.computeIfAbsent(key, k -> new ArrayList<>());
        list.removeIf(r -> r.pushToken != null && r.pushToken.equals(pushToken));
        list.add(new PushRegistration(s.token, pushToken, context, receivePush, Instant.now()));
    }

    synchronized List<PushRegistration> pushRegistrationsOf(User u) {
        List<PushRegistration> list = pushRegistrations.get(u == null ? 0 : u.id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // ---- external registrations ----

    /** Keeps the request; false when its e-mail is a user's or an earlier request's. */
    synchronized boolean addRegistration(JsonObject request) {
        String email = Http.str(request, "email");
        if (userByEmail(email) != null) {
            return false;
        }
        for (JsonObject r : registrations) {
            if (email.equalsIgnoreCase(Http.str(r, "email"))) {
                return false;
            }
        }
        registrations.add(request.deepCopy());
        return true;
    }

    synchronized List<JsonObject> registrations() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : registrations) {
            out.add(r.deepCopy());
        }
        return out;
    }

    // ---- randomness ----

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String randomPassword() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
