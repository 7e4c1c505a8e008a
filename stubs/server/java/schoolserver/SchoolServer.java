// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// A plain JDK HttpServer on 127.0.0.1 with in-memory state seeded from seed.json. Scope: the
// calls of the app's start and sign-in (app configuration, sign-in in all its forms, password
// change and recovery, contexts, home data and menus, push-token registry) and the calendar.
//
//   SchoolServer server = new SchoolServer().start(0);   // any free port
//   server.url();                                        // http://127.0.0.1:<port>
//   server.lastSmsCode("(31) 98765-4321");               // the code an SMS would carry
//   server.stop();
//
// Or alone: java -cp <gson>:<classes> schoolserver.SchoolServer [port] [seed.json]
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class SchoolServer {
    /** Seed read when none is given, relative to the working directory (the project root). */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final String seedText;
    private final Map<String, Map<String, Endpoint>> routes = new HashMap<>();
    /** Requests received per path (lower case), whatever the answer. */
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    /** Paths with a variable segment ("{id}"), tried in order when no fixed path matches. */
    private final Map<String, Map<String, Endpoint>> templateRoutes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private SchoolState state;
    private ConversationHandler conversations;
    private volatile boolean verbose;

    public SchoolServer() {
        this(Paths.get(DEFAULT_SEED));
    }

    public SchoolServer(Path seed) {
        try {
            this.seedText = Files.readString(seed, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seed.toAbsolutePath(), e);
        }
    }

    /** A server over a seed given as JSON text. */
    public static SchoolServer fromSeedText(String json) {
        return new SchoolServer(json, true);
    }

    private SchoolServer(String seedText, boolean unused) {
        this.seedText = seedText;
    }

    /**
     * Binds 127.0.0.1:port (0 = any free port) and builds a fresh state from the seed, with
     * "{server}" and "{port}" in it replaced by this server's address.
     */
    public synchronized SchoolServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started at " + url());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        SchoolState fresh = new SchoolState(seedText
                .replace("{server}", "127.0.0.1:" + bound)
                .replace("{port}", String.valueOf(bound)));
        routes.clear();
        templateRoutes.clear();
        new ConfigHandler(fresh).register(this);
        new AccessHandler(fresh).register(this);
        new ResourceHandler(fresh).register(this);
        new PushHandler(fresh).register(this);
        new AccountHandler(fresh).register(this);
        AgendaHandler agenda = new AgendaHandler(fresh);
        agenda.register(this);
        DocumentHandler documents = new DocumentHandler(fresh);
        documents.register(this);
        new FolderCountHandler(fresh, documents).register(this);
        FeedHandler feed = new FeedHandler(fresh, agenda);
        feed.register(this);
        FileHandler files = new FileHandler(fresh);
        files.register(this);
        new AuthorizationHandler(fresh, files).register(this);
        new SupportHandler(fresh, files).register(this);
        new MessageHandler(fresh, files, feed).register(this);
        conversations = new ConversationHandler(fresh);
        conversations.register(this);
        new ArrivalHandler(fresh).register(this);
        server.createContext("/", this::dispatch);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        this.state = fresh;
        this.http = server;
        return this;
    }

    public synchronized String url() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized int port() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    /** Logs each request to stderr. */
    public SchoolServer verbose(boolean on) {
        this.verbose = on;
        return this;
    }

    // ---- hooks for tests (no SMS or e-mail goes out) ----

    /** The pending SMS code for the user of this phone number, or null. */
    public String lastSmsCode(String phone) {
        SchoolState s = state();
        return s.pendingSmsCode(s.userByPhone(phone, null));
    }

    /** The last temporary password a recovery "e-mailed" to this login/e-mail, or null. */
    public String lastRecoveryPassword(String loginOrEmail) {
        SchoolState s = state();
        return s.lastRecoveryPassword(s.userByAnyId(loginOrEmail));
    }

    /** Whether the password signs this login/e-mail in now. */
    public boolean passwordMatches(String loginOrEmail, String password) {
        SchoolState s = state();
        SchoolState.User u = s.userByLoginOrEmail(loginOrEmail);
        return u != null && password != null && password.equals(u.senha);
    }

    /** The live session tokens of a login (anonymous sessions: "_$Anonimous$"). */
    public List<String> liveTokens(String login) {
        SchoolState s = state();
        return s.liveTokens(SchoolState.ANONYMOUS.equals(login) ? null : s.userByLoginOrEmail(login));
    }

    /** Ends a session, as an expiry would. */
    public boolean expireToken(String token) {
        return state().revoke(token);
    }

    /** Session lifetime, counted from sign-in (default 12 h); applies to live sessions too. */
    public void setTokenTtl(Duration ttl) {
        state().setTokenTtl(ttl);
    }

    /** The push tokens registered for a login, in registration order. */
    public List<String> pushTokens(String login) {
        SchoolState s = state();
        List<String> out = new ArrayList<>();
        for (SchoolState.PushRegistration r : s.pushRegistrationsOf(
                SchoolState.ANONYMOUS.equals(login) ? null : s.userByLoginOrEmail(login))) {
            out.add(r.pushToken);
        }
        return out;
    }

    /** How many requests reached this path, whatever the answer. */
    public int requests(String path) {
        return requestCounts.getOrDefault(path.toLowerCase(Locale.ROOT), 0);
    }

    /** The external users' registration requests received, as sent (nome, email, telefoneFixo...). */
    public List<JsonObject> registrations() {
        return state().registrations();
    }

    /** The messages of a conversation (a class's), oldest first: corpo and idRemetente. */
    public List<JsonObject> conversationMessages(int conversationId) {
        state();
        return conversations.messagesOf(conversationId);
    }

    private synchronized SchoolState state() {
        if (state == null) {
            throw new IllegalStateException("not started");
        }
        return state;
    }

    // ---- routing ----

    /** Paths match without case (the app writes /api/v1/Acesso and /api/v1/acesso). */
    void route(String method, String path, Endpoint endpoint) {
        if (path.contains("{")) {
            // Each "{name}" segment matches one path segment; the endpoint reads it from the path.
            String pattern = "(?i)" + ("\\Q" + path + "\\E").replaceAll("\\{[^/]*\\}", "\\\\E[^/]+\\\\Q");
            templateRoutes.computeIfAbsent(pattern, k -> new HashMap<>()).put(method, endpoint);
            return;
        }
        routes.computeIfAbsent(path.toLowerCase(Locale.ROOT), k -> new HashMap<>()).put(method, endpoint);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            requestCounts.merge(path.toLowerCase(Locale.ROOT), 1, Integer::sum);
            Map<String, Endpoint> byMethod = routes.get(path.toLowerCase(Locale.ROOT));
            if (byMethod == null) {
                for (Map.Entry<String, Map<String, Endpoint>> template : templateRoutes.entrySet()) {
                    if (Pattern.matches(template.getKey(), path)) {
                        byMethod = template.getValue();
                        break;
                    }
                }
            }
            if (byMethod == null) {
                code = 404;
                Http.send(ex, code, Http.envelope(Http.GENERIC, "Recurso não encontrado: " + path));
                return;
            }
            Endpoint endpoint = byMethod.get(ex.getRequestMethod().toUpperCase(Locale.ROOT));
            if (endpoint == null) {
                code = 405;
                ex.getResponseHeaders().set("Allow", String.join(", ", byMethod.keySet()));
                Http.send(ex, code, Http.envelope(Http.GENERIC, "Método não permitido: " + ex.getRequestMethod()));
                return;
            }
            // A multipart body (a file upload) is left unread for its endpoint.
            String contentType = Http.header(ex, "Content-Type");
            boolean multipart = contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/");
            JsonObject body = "GET".equalsIgnoreCase(ex.getRequestMethod()) || multipart ? new JsonObject() : Http.readJson(ex);
            JsonElement answer = endpoint.handle(ex, body);
            code = 200;
            // An endpoint that sent its own answer (a file's bytes) returns null.
            if (answer != null) {
                Http.send(ex, code, answer);
            }
        } catch (Http.ApiError e) {
            code = e.httpCode;
            Http.send(ex, code, Http.envelope(e.status, e.getMessage()));
        } catch (Exception e) {
            code = 500;
            e.printStackTrace();
            Http.send(ex, code, Http.envelope(Http.GENERIC, "Erro interno do servidor."));
        } finally {
            if (verbose) {
                System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
            }
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SchoolServer server = args.length > 1 ? new SchoolServer(Paths.get(args[1])) : new SchoolServer();
        server.verbose(true).start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
