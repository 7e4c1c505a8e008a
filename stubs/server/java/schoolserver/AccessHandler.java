// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Sign-in family: AccessService.AccessApi (Retrofit; bodies app/request2/LoginRequest,
// app/model2/LoginRequest and CredentialsRequest; answers app/model2/ContextResponse, i.e.
// {status, mensagemRetorno, conteudo:[ContextProfile]}) and the Volley call
// UserSessionManager.changeUserPassword (POST /api/AcessoMovel/SolicitarNovaSenha {loginOuEmail}).
// Log out: UserSessionManager.updateUserSettings (POST /api/Logoff {token}).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.Http.bool;
import static schoolserver.Http.str;
import static schoolserver.SchoolState.ANONYMOUS;
import static schoolserver.SchoolState.Context;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.User;

final class AccessHandler {
    private final SchoolState state;

    AccessHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/acesso/login/v1", this::login);
        server.route("POST", "/api/v1/Acesso/ObterInfoUsuarioSimples", this::emailSignIn);
        server.route("POST", "/api/acesso/enviarCodigoTelefone/v1", this::sendSmsCode);
        server.route("POST", "/api/acesso/loginTelefone/v1", this::smsSignIn);
        server.route("POST", "/api/acesso/recuperacaoSenha/v1", this::recoverPassword);
        server.route("POST", "/api/AcessoMovel/SolicitarNovaSenha", this::requestNewPassword);
        server.route("PUT", "/api/v1/acesso/login/senha", this::changePassword);
        server.route("POST", "/api/acesso/listarContextos/v1", this::listContexts);
        server.route("POST", "/api/Logoff", this::logoff);
    }

    // ---- endpoints ----

    /**
     * Log out (UserSessionManager.updateUserSettings, Volley, body {token}): ends the session. The
     * app does not read the answer; an unknown or ended token is answered the same way.
     */
    private JsonObject logoff(HttpExchange ex, JsonObject body) {
        String token = Http.token(ex, body);
        if (token != null) {
            state.revoke(token);
        }
        return Http.ok("");
    }

    /**
     * Login/password or anonymous sign-in (app/request2/LoginRequest: login, senha, contexto,
     * isLoginAnonimo...). One context (or one named by "contexto") gives a profile with a fresh
     * token; several give the profiles without token, to pick one and sign in again with its
     * "contexto".
     */
    private JsonObject login(HttpExchange ex, JsonObject body) {
        JsonObject perms = state.school.permissoesLogin;
        String login = str(body, "login");
        boolean anonymous = bool(body, "isLoginAnonimo") || ANONYMOUS.equals(login);
        if (anonymous) {
            if (!bool(perms, "acessoAnonimoHabilitado") && !bool(perms, "somenteLoginAnonimo")) {
                throw ApiError.of(NO_PERMISSION, "O acesso anônimo não está habilitado para esta escola.");
            }
            Context c = state.findContext(str(body, "contexto"));
            Session s = state.openSession(null, c != null ? c : state.defaultContext());
            return contextResponse("", profile(null, s.context, s.token));
        }
        if (bool(perms, "somenteLoginAnonimo")) {
            throw ApiError.of(NO_PERMISSION, "Esta escola permite apenas o acesso anônimo.");
        }
        String password = str(body, "senha");
        if (login == null || password == null) {
            throw ApiError.of(VALIDATION, "Informe login e senha.");
        }
        User u = state.userByLoginOrEmail(login);
        state.checkPassword(u, password);
        List<Context> mine = state.contextsOf(u);
        Context chosen = state.findContext(str(body, "contexto"));
        if (chosen != null && !mine.contains(chosen)) {
            chosen = null;
        }
        if (chosen == null && mine.size() == 1) {
            chosen = mine.get(0);
        }
        if (chosen == null) {
            JsonObject[] list = new JsonObject[mine.size()];
            for (int i = 0; i < list.length; i++) {
                list[i] = profile(u, mine.get(i), null);
            }
            return contextResponse("Escolha o perfil de acesso.", list);
        }
        Session s = state.openSession(u, chosen);
        return contextResponse("", profile(u, chosen, s.token));
    }

    /**
     * E-mail sign-in (login2.LoginPresenter → ProfileRepository.loginWithCode): the body is
     * LoginRequest(token=e-mail, contexto=password). A live session token in "token" answers
     * that session's profile instead. Answers one profile with its own token per context.
     */
    private JsonObject emailSignIn(HttpExchange ex, JsonObject body) {
        String tokenOrEmail = str(body, "token");
        Session live = state.findSession(tokenOrEmail);
        if (live != null) {
            return contextResponse("", profile(live.user, live.context, live.token));
        }
        if (tokenOrEmail == null || str(body, "contexto") == null) {
            throw ApiError.of(VALIDATION, "Informe e-mail e senha.");
        }
        User u = state.userByEmail(tokenOrEmail);
        try {
            state.checkPassword(u, str(body, "contexto"));
        } catch (ApiError e) {
            throw ApiError.of(VALIDATION, "E-mail ou senha inválidos.");
        }
        return signedInEverywhere(u, "");
    }

    /**
     * SMS code request (SMSLoginPresenterImpl.requestCode → AccessService.login): "telefone" is
     * the number, "contexto" the area code. The code is kept in state (no SMS goes out).
     */
    private JsonObject sendSmsCode(HttpExchange ex, JsonObject body) {
        if (!bool(state.school.permissoesLogin, "loginPorTelefone")) {
            throw ApiError.of(NO_PERMISSION, "O acesso por telefone não está habilitado para esta escola.");
        }
        String phone = str(body, "telefone");
        if (phone == null) {
            throw ApiError.of(VALIDATION, "Informe o número do telefone.");
        }
        User u = state.userByPhone(phone, str(body, "contexto"));
        if (u == null) {
            throw ApiError.of(VALIDATION, "Telefone não cadastrado na escola.");
        }
        state.issueSmsCode(u);
        String d = Http.digits(u.telefone);
        return contextResponse("Enviamos um código por SMS para o telefone terminado em "
                + d.substring(Math.max(0, d.length() - 4)) + ".");
    }

    /** SMS code check ("telefone" + "codigo"): one profile with its own token per context. */
    private JsonObject smsSignIn(HttpExchange ex, JsonObject body) {
        User u = state.userByPhone(str(body, "telefone"), str(body, "contexto"));
        if (u == null) {
            throw ApiError.of(VALIDATION, "Telefone não cadastrado na escola.");
        }
        state.verifySmsCode(u, str(body, "codigo"));
        return signedInEverywhere(u, "");
    }

    /**
     * Password recovery (CredentialsRequest {Login, Senha}; Login may be a login, an e-mail or a
     * phone): a temporary password is "sent"; the answer lists the user's contexts, no tokens.
     */
    private JsonObject recoverPassword(HttpExchange ex, JsonObject body) {
        User u = recoveryUser(str(body, "Login") != null ? str(body, "Login") : str(body, "loginOuEmail"));
        state.startRecovery(u);
        List<Context> mine = state.contextsOf(u);
        JsonObject[] list = new JsonObject[mine.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = profile(u, mine.get(i), null);
        }
        return contextResponse(recoveryMessage(u), list);
    }

    /** The Volley form (UserJson.loginRequestToJson: {loginOuEmail}); the app shows mensagemRetorno. */
    private JsonObject requestNewPassword(HttpExchange ex, JsonObject body) {
        User u = recoveryUser(str(body, "loginOuEmail") != null ? str(body, "loginOuEmail") : str(body, "login"));
        state.startRecovery(u);
        return Http.ok(recoveryMessage(u));
    }

    /**
     * First-login password change (PUT, app/model2/LoginRequest: login, senha, novaSenha,
     * contexto...). The user is the session of a token sent in the X-Authorization/token
     * headers, in "token" or in "contexto"; otherwise "login" (checked with "senha").
     */
    private JsonObject changePassword(HttpExchange ex, JsonObject body) {
        Session s = null;
        for (String t : new String[]{Http.header(ex, "X-Authorization"), Http.header(ex, "token"),
                str(body, "token"), str(body, "contexto")}) {
            s = state.findSession(t);
            if (s != null) {
                break;
            }
        }
        User u;
        if (s != null) {
            if (s.anonymous()) {
                throw ApiError.of(NO_PERMISSION, "Visitantes não podem trocar a senha.");
            }
            u = s.user;
        } else {
            u = state.userByLoginOrEmail(str(body, "login"));
            if (u == null) {
                throw new ApiError(200, Http.BAD_TOKEN, "Sessão expirada ou usuário não informado. Entre novamente.");
            }
        }
        state.changePassword(u, str(body, "senha"), str(body, "novaSenha"));
        if (s == null) {
            Context c = state.findContext(str(body, "contexto"));
            List<Context> mine = state.contextsOf(u);
            s = state.openSession(u, c != null && mine.contains(c) ? c : mine.get(0));
        }
        return contextResponse("Senha alterada com sucesso.", profile(u, s.context, s.token));
    }

    /** The contexts of a user: by a live session token, or by CredentialsRequest {Login, Senha}. */
    private JsonObject listContexts(HttpExchange ex, JsonObject body) {
        Session s = state.findSession(Http.token(ex, body));
        User u;
        if (s != null && !s.anonymous()) {
            u = s.user;
        } else {
            u = state.userByLoginOrEmail(str(body, "Login"));
            state.checkPassword(u, str(body, "Senha"));
        }
        List<Context> mine = state.contextsOf(u);
        JsonObject[] list = new JsonObject[mine.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = profile(u, mine.get(i), null);
        }
        return contextResponse("", list);
    }

    // ---- helpers ----

    private JsonObject signedInEverywhere(User u, String message) {
        List<Context> mine = state.contextsOf(u);
        JsonObject[] list = new JsonObject[mine.size()];
        for (int i = 0; i < list.length; i++) {
            Session s = state.openSession(u, mine.get(i));
            list[i] = profile(u, s.context, s.token);
        }
        return contextResponse(message, list);
    }

    private User recoveryUser(String id) {
        if (id == null) {
            throw ApiError.of(VALIDATION, "Informe o login, e-mail ou telefone.");
        }
        User u = state.userByAnyId(id);
        if (u == null) {
            throw ApiError.of(VALIDATION, "Não encontramos um cadastro com esses dados.");
        }
        return u;
    }

    private static String recoveryMessage(User u) {
        return "Enviamos uma senha provisória para " + maskEmail(u.email)
                + ". Ao entrar com ela, será pedida uma nova senha.";
    }

    static String maskEmail(String email) {
        if (email == null || email.indexOf('@') < 1) {
            return "o e-mail cadastrado";
        }
        int at = email.indexOf('@');
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    /** A ContextProfile (keys of presentation/models/contextProfile/ContextProfile). */
    static JsonObject profile(User u, Context c, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u == null ? 0 : u.id);
        o.addProperty("login", u == null ? ANONYMOUS : u.login);
        o.addProperty("nomeCompleto", u == null ? "Visitante" : u.nome);
        if (u != null) {
            o.addProperty("email", u.email);
            o.addProperty("telefoneCelular", u.telefone);
            o.addProperty("urlPublicaFoto", u.urlFoto);
        }
        o.addProperty("contexto", c.contexto);
        o.addProperty("nomeAplicacao", c.nomeAplicacao);
        o.addProperty("urlLogoContexto", c.urlLogoContexto);
        o.addProperty("urlIconeContexto", c.urlIconeContexto);
        o.addProperty("urlRecuperacaoSenha", c.urlRecuperacaoSenha);
        if (token != null) {
            o.addProperty("token", token);
        }
        o.addProperty("senhaValidada", u != null);
        o.addProperty("exigirTrocaSenha", u != null && u.exigirTrocaSenha);
        return o;
    }

    static JsonObject contextResponse(String message, JsonObject... profiles) {
        JsonObject o = Http.ok(message);
        JsonArray list = new JsonArray();
        for (JsonObject p : profiles) {
            list.add(p);
        }
        o.add("conteudo", list);
        return o;
    }
}
