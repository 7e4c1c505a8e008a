// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Account jobs of the signed-in app, Volley calls of UserSessionManager:
//  POST /api/usuario/redefinir-senha/v1 {token, senhaAntiga, senhaNova} (UserJson.passwordChangeToJson,
//       the menu's ALTERAR_SENHA screen) -> a plain success, read by BaseDao.getSuccessStatus;
//  POST /api/usuario/CadastrarUsuarioExterno {nome, email, telefoneFixo, telefoneCelular, observacoes}
//       (UserJson.userToJson, the menu's CADASTRAR_USUARIO screen; sent without a session) -> the
//       message the app shows (BaseDao.getSuccessMessage).
package schoolserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.Http.str;
import static schoolserver.SchoolState.Session;

final class AccountHandler {
    /** The status BaseRepository.resolveErrorMessage knows for a registration that exists already. */
    static final String DUPLICATED_USER = "ERROR_DUPLICATED_USER";

    private final SchoolState state;

    AccountHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/usuario/redefinir-senha/v1", this::changePassword);
        server.route("POST", "/api/usuario/CadastrarUsuarioExterno", this::registerExternalUser);
    }

    /** The session user's password, checked against the current one (SchoolState.changePassword). */
    private JsonObject changePassword(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        if (s.anonymous()) {
            throw ApiError.of(NO_PERMISSION, "Visitantes não podem trocar a senha.");
        }
        state.changePassword(s.user, str(body, "senhaAntiga"), str(body, "senhaNova"));
        return Http.ok("Senha alterada com sucesso.");
    }

    /**
     * Keeps the request for the school's approval when the school's login permissions allow
     * registration (cadastroExternoHabilitado); an e-mail of a user or of an earlier request is
     * refused with DUPLICATED_USER.
     */
    private JsonObject registerExternalUser(HttpExchange ex, JsonObject body) {
        JsonObject perms = state.school.permissoesLogin;
        if (!Http.bool(perms, "cadastroExternoHabilitado")) {
            String message = str(perms, "mensagemCadastroDesabilitado");
            throw ApiError.of(NO_PERMISSION, message != null ? message : "O cadastro pelo aplicativo está fechado.");
        }
        String name = str(body, "nome");
        String email = str(body, "email");
        if (name == null || email == null) {
            throw ApiError.of(VALIDATION, "Informe o nome e o e-mail.");
        }
        if (!state.addRegistration(body)) {
            throw ApiError.of(DUPLICATED_USER, "Já existe um cadastro com o e-mail " + email + ".");
        }
        return Http.ok("Cadastro enviado. A escola vai analisar os seus dados e enviar o acesso para " + email + ".");
    }
}
