// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Home data and menus, the Volley calls of ResourceRepository:
//  POST /api/recurso/recuperar-todos-recursos {token}  -> home data, parsed by ResourceDao into
//       home/HomeData through JsonMapper (menu items through MenuItemDeserializer's keys);
//  POST /api/menu/recuperar-sub-menus {token, idPai}   -> {status, subMenus:[...]} for
//       MenuItemParser.parseMenuItemsResponse.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import static schoolserver.Http.ApiError;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class ResourceHandler {
    private final SchoolState state;

    ResourceHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/recurso/recuperar-todos-recursos", this::homeData);
        server.route("POST", "/api/menu/recuperar-sub-menus", this::subMenus);
    }

    /**
     * The keys are home/HomeData's (its fields, mapped under their own names) and those of the
     * models it holds: User, Client, IdCardInfo, Translations, ConversationPermissions,
     * LoginPermissions and the menu items of MenuItemDeserializer.
     */
    private JsonObject homeData(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        User u = s.user;
        SchoolState.School school = state.school;
        JsonObject look = school.aparencia;
        JsonObject version = school.versao;

        JsonObject o = Http.ok("");
        copy(look, "nomeAplicacao", o, "appName");
        copy(look, "corPrimaria", o, "primaryColor");
        copy(look, "corSecundaria", o, "secondaryColor");
        copy(look, "corBarraStatus", o, "statusBarColor");
        copy(look, "corSplash", o, "splashColor");
        copy(look, "urlLogoSplash", o, "splashLogo");
        copy(look, "urlLogo", o, "logoUrl");
        copy(look, "tipoExibicaoMenu", o, "exhibitionType");
        copy(look, "tipoExibicaoMenu", o, "tabType");
        copy(version, "versaoMinima", o, "minimumVersion");
        copy(version, "versaoAtual", o, "latestVersion");
        copy(version, "mensagem", o, "versionMessage");
        o.addProperty("clearCache", false);
        o.addProperty("photoChangeLocked", u == null);

        JsonObject conversation = conversationPermissions(u);
        JsonObject gps = new JsonObject();
        gps.addProperty("value", Http.bool(conversation, "isEstouChegandoAtivo"));
        o.add("gpsPermission", gps);

        JsonObject user = new JsonObject();
        user.addProperty("id", u == null ? 0 : u.id);
        user.addProperty("nome", u == null ? "Visitante" : u.nome);
        user.addProperty("login", u == null ? SchoolState.ANONYMOUS : u.login);
        user.addProperty("isLoginAnonimo", u == null);
        if (u != null) {
            user.addProperty("email", u.email);
            user.addProperty("telefoneCelular", u.telefone);
            user.addProperty("urlPublicaFoto", u.urlFoto);
        }
        o.add("user", user);

        o.add("menuItems", state.menuOf(u));

        JsonArray clients = new JsonArray();
        for (Student st : state.studentsOf(u)) {
            JsonObject cl = new JsonObject();
            cl.addProperty("id", String.valueOf(st.id));
            cl.addProperty("nome", st.nome);
            cl.addProperty("sexo", st.sexo);
            cl.addProperty("openUrlFoto", st.urlFoto);
            clients.add(cl);
        }
        o.add("clients", clients);

        o.add("idCardInfo", school.carteirinha.deepCopy());
        o.add("translations", school.traducoes.deepCopy());
        o.add("conversationPermissions", conversation);
        o.add("permissions", school.permissoesLogin.deepCopy());
        return o;
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        JsonElement v = from.get(fromKey);
        if (v != null) {
            to.add(toKey, v.deepCopy());
        }
    }

    /** Children of menu item idPai in the session user's menu; without idPai, the top level. */
    private JsonObject subMenus(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer parentId = Http.integer(body, "idPai");
        JsonArray tree = state.menuOf(s.user);
        JsonArray children;
        if (parentId == null) {
            children = tree;
        } else {
            JsonObject parent = find(tree, parentId);
            if (parent == null) {
                throw ApiError.of(Http.VALIDATION, "Menu não encontrado.");
            }
            JsonElement sub = parent.get("subMenus");
            children = sub != null && sub.isJsonArray() ? sub.getAsJsonArray() : new JsonArray();
        }
        JsonObject o = Http.ok("");
        o.add("subMenus", children);
        return o;
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Integer itemId = Http.integer(item, "id");
            if (itemId != null && itemId == id) {
                return item;
            }
            JsonElement sub = item.get("subMenus");
            if (sub != null && sub.isJsonArray()) {
                JsonObject found = find(sub.getAsJsonArray(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject conversationPermissions(User u) {
        String profile = u == null ? "visitante" : u.perfil;
        JsonElement p = profile == null ? null : state.school.permissoesConversa.get(profile);
        return p != null && p.isJsonObject() ? p.getAsJsonObject().deepCopy() : new JsonObject();
    }
}
