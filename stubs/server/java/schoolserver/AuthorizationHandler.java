// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// The people a guardian authorizes to pick the students up ("Estou chegando" authorizations):
//  GET    /api/estou-chegando/autorizacao/minhas-autorizacoes   EntranceApi.fetchAuthorizations
//         -> app/gps/model/PermissionsResponse {conteudo:[GpsUserPermission]}: one entry per
//         authorization and student, keys id, tipo, referencia, cliente {id, nome, nomeAbreviado,
//         urlFotoPublica}, usuario {id, nomeCompleto, nomeAbreviado, numeroDocumento, urlFotoPublica}.
//  GET    /api/v1/Usuarios?numeroDocumento=                      EntranceApi.fetchUsers
//         -> app/gps/model/SingleContentResponse {conteudo: UserProfile {id, idUsuario,
//         nomeCompleto, login, telefoneCelular, email, numeroDocumento, urlFoto}}, no conteudo
//         when nobody has the document.
//  POST   /api/v1/estou-chegando/autorizacao-completa            EntranceApi.completeAuthorization,
//         body app/tracking/Authorization {referencia, tipo (TEMPORARIO|PERMANENTE),
//         dataInicioAutorizacao, dataFimAutorizacao, usuario: Contact {id, nomeCompleto,
//         numeroDocumento, email, telefoneCelular}}: the person (found by id or document, or new)
//         is authorized for every student of the session's user.
//  DELETE /api/v1/estou-chegando/autorizacao/{id}/revogar        EntranceApi.revokeAuthorization
//  POST   /api/v1/Usuarios/Foto                                  ProfilePhotoService.ProfilePhotoApi,
//         body app/request2/AttachmentRequest {idUsuario, idArquivo}: the uploaded file (FileHandler)
//         becomes the photo of the session's user or of a person that user authorized.
// The people and authorizations live in memory for the server's run.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class AuthorizationHandler {
    private static final String TEMPORARY = "TEMPORARIO";
    private static final String PERMANENT = "PERMANENTE";

    /** An authorized person (an app user of the school's system, without a login here). */
    private static final class Person {
        int id;
        String nomeCompleto;
        String numeroDocumento;
        String email;
        String telefoneCelular;
        String urlFoto;
    }

    /** One guardian's authorization of one person for one student. */
    private static final class Authorization {
        int id;
        int ownerId;
        Person person;
        Student student;
        String tipo;
        String referencia;
        JsonElement inicio;
        JsonElement fim;
    }

    private final SchoolState state;
    private final FileHandler files;
    private final List<Person> people = new ArrayList<>();
    private final List<Authorization> authorizations = new ArrayList<>();
    private int nextPersonId = 90001;
    private int nextAuthorizationId = 1;

    AuthorizationHandler(SchoolState state, FileHandler files) {
        this.state = state;
        this.files = files;
    }

    void register(SchoolServer server) {
        server.route("GET", "/api/estou-chegando/autorizacao/minhas-autorizacoes", this::myAuthorizations);
        server.route("GET", "/api/v1/Usuarios", this::findPerson);
        server.route("POST", "/api/v1/estou-chegando/autorizacao-completa", this::authorize);
        server.route("DELETE", "/api/v1/estou-chegando/autorizacao/{id}/revogar", this::revoke);
        server.route("POST", "/api/v1/Usuarios/Foto", this::photo);
    }

    private synchronized JsonObject myAuthorizations(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        JsonArray list = new JsonArray();
        for (Authorization a : authorizations) {
            if (a.ownerId == u.id) {
                list.add(toJson(a));
            }
        }
        JsonObject o = Http.ok("");
        o.add("conteudo", list);
        return o;
    }

    private synchronized JsonObject findPerson(HttpExchange ex, JsonObject body) {
        state.requireUser(Http.token(ex, body));
        String document = Http.query(ex).get("numeroDocumento");
        if (document == null || document.isBlank()) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe o número do documento.");
        }
        JsonObject o = Http.ok("");
        Person p = personByDocument(document);
        if (p != null) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", p.id);
            profile.addProperty("idUsuario", p.id);
            profile.addProperty("nomeCompleto", p.nomeCompleto);
            profile.addProperty("telefoneCelular", p.telefoneCelular);
            profile.addProperty("email", p.email);
            profile.addProperty("numeroDocumento", p.numeroDocumento);
            profile.addProperty("urlFoto", p.urlFoto);
            o.add("conteudo", profile);
        }
        return o;
    }

    private synchronized JsonObject authorize(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        String tipo = Http.str(body, "tipo");
        if (!TEMPORARY.equals(tipo) && !PERMANENT.equals(tipo)) {
            throw Http.ApiError.of(Http.VALIDATION, "Tipo de autorização inválido.");
        }
        JsonElement inicio = Http.member(body, "dataInicioAutorizacao");
        JsonElement fim = Http.member(body, "dataFimAutorizacao");
        if (TEMPORARY.equals(tipo) && (isMissing(inicio) || isMissing(fim))) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe o início e o fim da autorização temporária.");
        }

        JsonElement contactElement = Http.member(body, "usuario");
        JsonObject contact = contactElement != null && contactElement.isJsonObject() ? contactElement.getAsJsonObject() : null;
        String name = Http.str(contact, "nomeCompleto");
        String document = Http.str(contact, "numeroDocumento");
        if (name == null || document == null) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe o nome e o documento da pessoa autorizada.");
        }

        List<Student> students = state.studentsOf(u);
        if (students.isEmpty()) {
            throw Http.ApiError.of(Http.NO_PERMISSION, "Você não tem alunos para autorizar.");
        }

        Integer personId = Http.integer(contact, "id");
        Person p = personId != null ? personById(personId) : null;
        if (p == null) {
            p = personByDocument(document);
        }
        if (p == null) {
            p = new Person();
            p.id = nextPersonId++;
            p.numeroDocumento = document;
            people.add(p);
        }
        p.nomeCompleto = name;
        String email = Http.str(contact, "email");
        if (email != null) {
            p.email = email;
        }
        String phone = Http.str(contact, "telefoneCelular");
        if (phone != null) {
            p.telefoneCelular = phone;
        }

        for (Student student : students) {
            Authorization a = findAuthorization(u.id, p, student);
            if (a == null) {
                a = new Authorization();
                a.id = nextAuthorizationId++;
                a.ownerId = u.id;
                a.person = p;
                a.student = student;
                authorizations.add(a);
            }
            a.tipo = tipo;
            a.referencia = Http.str(body, "referencia");
            a.inicio = TEMPORARY.equals(tipo) ? inicio : null;
            a.fim = TEMPORARY.equals(tipo) ? fim : null;
        }
        return Http.ok("Autorização cadastrada.");
    }

    private synchronized JsonObject revoke(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        String[] segments = ex.getRequestURI().getPath().split("/");
        Integer id;
        try {
            id = Integer.valueOf(segments[segments.length - 2]);
        } catch (NumberFormatException e) {
            throw Http.ApiError.of(Http.VALIDATION, "Autorização inválida.");
        }
        for (Authorization a : authorizations) {
            if (a.id == id) {
                if (a.ownerId != u.id) {
                    throw Http.ApiError.of(Http.NO_PERMISSION, "Esta autorização não é sua.");
                }
                authorizations.remove(a);
                return Http.ok("Autorização revogada.");
            }
        }
        throw Http.ApiError.of(Http.VALIDATION, "Autorização não encontrada.");
    }

    private synchronized JsonObject photo(HttpExchange ex, JsonObject body) {
        User u = state.requireUser(Http.token(ex, body));
        Integer userId = Http.integer(body, "idUsuario");
        FileHandler.StoredFile file = files.stored(Http.integer(body, "idArquivo"));
        if (userId == null || file == null) {
            throw Http.ApiError.of(Http.VALIDATION, "Informe o usuário e o arquivo da foto.");
        }

        if (userId == u.id) {
            synchronized (state) {
                u.urlFoto = file.publicUrl;
            }
            return Http.ok("Foto atualizada.");
        }

        Person p = personById(userId);
        if (p == null || !authorizedBy(u, p)) {
            throw Http.ApiError.of(Http.NO_PERMISSION, "Você não pode alterar a foto deste usuário.");
        }
        p.urlFoto = file.publicUrl;
        return Http.ok("Foto atualizada.");
    }

    private JsonObject toJson(Authorization a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("tipo", a.tipo);
        o.addProperty("referencia", a.referencia);
        o.add("dataInicioAutorizacao", a.inicio);
        o.add("dataFimAutorizacao", a.fim);

        JsonObject student = new JsonObject();
        student.addProperty("id", a.student.id);
        student.addProperty("nome", a.student.nome);
        student.addProperty("nomeAbreviado", a.student.nomeAbreviado);
        student.addProperty("urlFotoPublica", a.student.urlFoto);
        o.add("cliente", student);

        JsonObject person = new JsonObject();
        person.addProperty("id", a.person.id);
        person.addProperty("nomeCompleto", a.person.nomeCompleto);
        person.addProperty("nomeAbreviado", firstName(a.person.nomeCompleto));
        person.addProperty("numeroDocumento", a.person.numeroDocumento);
        person.addProperty("urlFotoPublica", a.person.urlFoto);
        o.add("usuario", person);
        return o;
    }

    private Person personById(int id) {
        for (Person p : people) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** Documents match by their digits and letters, without punctuation or case. */
    private Person personByDocument(String document) {
        String key = normalized(document);
        for (Person p : people) {
            if (normalized(p.numeroDocumento).equals(key)) {
                return p;
            }
        }
        return null;
    }

    private Authorization findAuthorization(int ownerId, Person p, Student student) {
        for (Authorization a : authorizations) {
            if (a.ownerId == ownerId && a.person == p && a.student.id == student.id) {
                return a;
            }
        }
        return null;
    }

    private boolean authorizedBy(User u, Person p) {
        for (Authorization a : authorizations) {
            if (a.ownerId == u.id && a.person == p) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMissing(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    private static String normalized(String document) {
        return document == null ? "" : document.replaceAll("[^0-9A-Za-z]", "").toUpperCase(java.util.Locale.ROOT);
    }

    private static String firstName(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }
}
