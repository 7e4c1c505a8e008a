// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Support channels and requests (api.client.SolicitationService.SolicitationApi, Retrofit; every
// body carries the session token):
//  POST /api/atendimento/canais/recuperar-canais/v1           ChannelIdRequest {idCanal?}
//       -> ChannelsResponse {canais:[DeliverChannel]}: the channels of the user's profile (only
//       idCanal when given). A channel about a client (ATENDIMENTO_SOBRE_ASSUNTO_PARA_CLIENTE)
//       lists the user's students under clientes (ReqClient {id, nome, sexo, openUrlFoto, turma}).
//  POST /api/atendimento/solicitacao/recuperar-respostas-padroes/v1  ChannelRequest {idCanal}
//       -> DefaultAnswersResponse {respostasPadroes:[{id, resposta}]}.
//  POST /api/atendimento/solicitacao/recuperar-solicitacao/v1  IdRequest {id}
//       -> RequestsListResponse {solicitacao}; the request counts as seen by the user.
//  POST /api/atendimento/solicitacao/recuperar-solicitacoes/v1  MessageIdsRequest {timestamp,
//       idMensagem, ids} -> RequestsListResponse {permitidas: the ids of every request the user
//       sees, solicitacoes: those in ids plus those changed since timestamp (all without either),
//       timestamp: now}.
//  POST /api/atendimento/solicitacao/recuperar-comentarios/v1  TimestampedRequestId {timestamp,
//       idSolicitacao} -> CommentsResponse {comentarios: all of the request's comments, timestamp}.
//  POST /api/atendimento/solicitacao/alterar-status/v1         StatusUpdateRequest {idSolicitacao,
//       status, texto, idMensagemPadrao, idAnexo} -> RequestsListResponse {solicitacao,
//       solicitacoes:[it]}. The requester may cancel (CANCELADA) an open request; the channel's
//       attendants may take it (EM_ATENDIMENTO), complete (CONCLUIDA) or cancel it. A text or an
//       attachment becomes a comment.
//  POST /api/atendimento/solicitacao/comentar/v1               ReplyTemplateRequest {idSolicitacao,
//       idAnexo, idMensagemPadrao, texto} -> CommentsResponse {comentarios, timestamp}. A waiting
//       request answered by an attendant goes EM_ATENDIMENTO with that attendant.
//  POST /api/atendimento/solicitacao/criar-solicitacao/v1      MessageRequest {descricao,
//       idArquivoAnexado, idMensagem, idAtendente, idCanal, idCliente, idEquipe}
//       -> RequestsListResponse {solicitacao, solicitacoes:[it]}: a new AGUARDANDO request.
// Requests carry the keys of the app's Realm model "Requisition" (app/realm/ChildRecord), comments
// those of model/comment/CommentEntity; the flags are worked out for the user asking. Attachments
// are files uploaded through FileHandler (their urlPublica). Seed: "atendimento" {canais:[{id,
// nome, descricao, instrucoes, tipo, categoria {id, nome}, ordem, permiteEnviarAnexo,
// openImagemRepresentativa, perfis (profiles that see it; "visitante" for anonymous access),
// atendentes (user ids), respostasPadroes [{id, resposta}], usarSomenteRespostasPadroes}],
// solicitacoes:[{id, idCanal, descricao, status, dataCriacao, idSolicitante, idAtendente,
// idCliente, idMensagem, urlAnexo, comentarios [{idUsuario, texto, data}]}]}; dates may be
// "hoje[+-N]THH:mm" as in the agenda. Requests and comments live in memory for the server's run.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static schoolserver.Http.ApiError;
import static schoolserver.Http.NO_PERMISSION;
import static schoolserver.Http.VALIDATION;
import static schoolserver.SchoolState.SchoolClass;
import static schoolserver.SchoolState.Session;
import static schoolserver.SchoolState.Student;
import static schoolserver.SchoolState.User;

final class SupportHandler {
    static final String WAITING = "AGUARDANDO";
    static final String IN_PROGRESS = "EM_ATENDIMENTO";
    static final String COMPLETED = "CONCLUIDA";
    static final String CANCELLED = "CANCELADA";
    /** Channel about one of the user's students: the request names the student (idCliente). */
    static final String ABOUT_CLIENT = "ATENDIMENTO_SOBRE_ASSUNTO_PARA_CLIENTE";
    private static final String ANONYMOUS_PROFILE = "visitante";

    static final class Channel {
        int id;
        String nome;
        String descricao;
        String instrucoes;
        String tipo;
        JsonObject categoria;
        int ordem;
        boolean permiteEnviarAnexo;
        String openImagemRepresentativa;
        List<String> perfis = new ArrayList<>();
        List<Integer> atendentes = new ArrayList<>();
        JsonArray respostasPadroes = new JsonArray();
        boolean usarSomenteRespostasPadroes;
    }

    static final class Comment {
        int id;
        int idUsuario;
        String texto;
        LocalDateTime data;
        String urlAnexo;
        Integer idMensagemPadrao;
    }

    static final class Request {
        int id;
        Channel canal;
        String descricao;
        String status;
        LocalDateTime criacao;
        LocalDateTime alteracao;
        int idSolicitante;
        Integer idAtendente;
        Integer idCliente;
        Integer idMensagem;
        String urlAnexo;
        final List<Comment> comentarios = new ArrayList<>();
        /** Users with news in the request they have not opened yet. */
        final Set<Integer> naoVisualizadoPor = new HashSet<>();

        boolean open() {
            return WAITING.equals(status) || IN_PROGRESS.equals(status);
        }
    }

    private final SchoolState state;
    private final FileHandler files;
    private final List<Channel> channels = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private int nextRequestId = 1;
    private int nextCommentId = 1;

    SupportHandler(SchoolState state, FileHandler files) {
        this.state = state;
        this.files = files;
        JsonElement seedChannels = Http.member(state.support, "canais");
        if (seedChannels != null && seedChannels.isJsonArray()) {
            for (JsonElement e : seedChannels.getAsJsonArray()) {
                channels.add(Http.GSON.fromJson(e, Channel.class));
            }
        }
        JsonElement seedRequests = Http.member(state.support, "solicitacoes");
        if (seedRequests != null && seedRequests.isJsonArray()) {
            for (JsonElement e : seedRequests.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Request r = new Request();
                r.id = Http.integer(o, "id");
                r.canal = channelById(Http.integer(o, "idCanal"));
                if (r.canal == null) {
                    throw new IllegalArgumentException("solicitação " + r.id + " com canal desconhecido");
                }
                r.descricao = Http.str(o, "descricao");
                r.status = Http.str(o, "status") != null ? Http.str(o, "status") : WAITING;
                r.criacao = AgendaHandler.parseDate(Http.str(o, "dataCriacao"));
                if (r.criacao == null) {
                    throw new IllegalArgumentException("solicitação " + r.id + " sem dataCriacao válida");
                }
                r.alteracao = r.criacao;
                r.idSolicitante = Http.integer(o, "idSolicitante");
                r.idAtendente = Http.integer(o, "idAtendente");
                r.idCliente = Http.integer(o, "idCliente");
                r.idMensagem = Http.integer(o, "idMensagem");
                r.urlAnexo = Http.str(o, "urlAnexo");
                JsonElement comments = Http.member(o, "comentarios");
                if (comments != null && comments.isJsonArray()) {
                    for (JsonElement c : comments.getAsJsonArray()) {
                        JsonObject co = c.getAsJsonObject();
                        Comment comment = new Comment();
                        comment.id = nextCommentId++;
                        comment.idUsuario = Http.integer(co, "idUsuario");
                        comment.texto = Http.str(co, "texto");
                        comment.data = AgendaHandler.parseDate(Http.str(co, "data"));
                        if (comment.data == null) {
                            comment.data = r.criacao;
                        }
                        r.comentarios.add(comment);
                        if (comment.data.isAfter(r.alteracao)) {
                            r.alteracao = comment.data;
                        }
                    }
                }
                requests.add(r);
                nextRequestId = Math.max(nextRequestId, r.id + 1);
            }
        }
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/atendimento/canais/recuperar-canais/v1", this::channels);
        server.route("POST", "/api/atendimento/solicitacao/recuperar-respostas-padroes/v1", this::defaultAnswers);
        server.route("POST", "/api/atendimento/solicitacao/recuperar-solicitacao/v1", this::request);
        server.route("POST", "/api/atendimento/solicitacao/recuperar-solicitacoes/v1", this::requests);
        server.route("POST", "/api/atendimento/solicitacao/recuperar-comentarios/v1", this::comments);
        server.route("POST", "/api/atendimento/solicitacao/alterar-status/v1", this::changeStatus);
        server.route("POST", "/api/atendimento/solicitacao/comentar/v1", this::comment);
        server.route("POST", "/api/atendimento/solicitacao/criar-solicitacao/v1", this::create);
    }

    // ---- endpoints ----

    private synchronized JsonObject channels(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Integer only = Http.integer(body, "idCanal");
        JsonArray out = new JsonArray();
        for (Channel c : channels) {
            if (sees(s.user, c) && (only == null || only == c.id)) {
                out.add(channelJson(c, s.user));
            }
        }
        JsonObject o = Http.ok("");
        o.add("canais", out);
        return o;
    }

    private synchronized JsonObject defaultAnswers(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        Channel c = channelById(Http.integer(body, "idCanal"));
        if (c == null || !sees(s.user, c) && !attends(s.user, c)) {
            throw ApiError.of(VALIDATION, "Canal de atendimento não encontrado.");
        }
        JsonObject o = Http.ok("");
        o.add("respostasPadroes", c.respostasPadroes.deepCopy());
        return o;
    }

    private synchronized JsonObject request(HttpExchange ex, JsonObject body) {
        User u = requireUser(ex, body);
        Request r = visibleRequest(u, Http.integer(body, "id"));
        r.naoVisualizadoPor.remove(u.id);
        JsonObject o = Http.ok("");
        o.add("solicitacao", requestJson(r, u));
        return o;
    }

    private synchronized JsonObject requests(HttpExchange ex, JsonObject body) {
        User u = requireUser(ex, body);
        LocalDateTime since = AgendaHandler.parseDate(Http.str(body, "timestamp"));
        Set<Integer> ids = new HashSet<>();
        JsonElement idList = Http.member(body, "ids");
        boolean idsGiven = idList != null && idList.isJsonArray();
        if (idsGiven) {
            for (JsonElement id : idList.getAsJsonArray()) {
                if (!id.isJsonNull()) {
                    ids.add(id.getAsInt());
                }
            }
        }

        JsonArray allowed = new JsonArray();
        JsonArray list = new JsonArray();
        for (Request r : requests) {
            if (!visible(u, r)) {
                continue;
            }
            allowed.add(r.id);
            boolean wanted = ids.contains(r.id)
                    || (since != null && !r.alteracao.isBefore(since))
                    || (since == null && !idsGiven);
            if (wanted) {
                list.add(requestJson(r, u));
            }
        }

        JsonObject o = Http.ok("");
        o.add("permitidas", allowed);
        o.add("solicitacoes", list);
        o.addProperty("timestamp", AgendaHandler.APP_DATE.format(LocalDateTime.now().withNano(0)));
        return o;
    }

    private synchronized JsonObject comments(HttpExchange ex, JsonObject body) {
        User u = requireUser(ex, body);
        Request r = visibleRequest(u, Http.integer(body, "idSolicitacao"));
        r.naoVisualizadoPor.remove(u.id);
        return commentsAnswer(r, u);
    }

    private synchronized JsonObject changeStatus(HttpExchange ex, JsonObject body) {
        User u = requireUser(ex, body);
        Request r = visibleRequest(u, Http.integer(body, "idSolicitacao"));
        String status = Http.str(body, "status");
        boolean attendant = attends(u, r.canal);
        boolean requester = r.idSolicitante == u.id;

        if (!r.open()) {
            throw ApiError.of(VALIDATION, "A solicitação já foi encerrada.");
        }
        if (CANCELLED.equals(status)) {
            if (!requester && !attendant) {
                throw ApiError.of(NO_PERMISSION, "Você não pode cancelar esta solicitação.");
            }
        } else if (IN_PROGRESS.equals(status) || COMPLETED.equals(status)) {
            if (!attendant) {
                throw ApiError.of(NO_PERMISSION, "Somente o atendente pode alterar esta solicitação.");
            }
            if (r.idAtendente == null) {
                r.idAtendente = u.id;
            }
        } else {
            throw ApiError.of(VALIDATION, "Status inválido.");
        }

        r.status = status;
        addComment(r, u, body);
        touch(r, u);

        JsonObject json = requestJson(r, u);
        JsonArray list = new JsonArray();
        list.add(json);
        JsonObject o = Http.ok("Solicitação atualizada.");
        o.add("solicitacao", json.deepCopy());
        o.add("solicitacoes", list);
        return o;
    }

    private synchronized JsonObject comment(HttpExchange ex, JsonObject body) {
        User u = requireUser(ex, body);
        Request r = visibleRequest(u, Http.integer(body, "idSolicitacao"));
        boolean attendant = attends(u, r.canal);
        if (!r.open()) {
            throw ApiError.of(VALIDATION, "A solicitação já foi encerrada.");
        }
        if (!attendant && r.idSolicitante != u.id) {
            throw ApiError.of(NO_PERMISSION, "Você não pode comentar esta solicitação.");
        }
        if (!addComment(r, u, body)) {
            throw ApiError.of(VALIDATION, "Escreva um comentário.");
        }
        if (attendant && r.idSolicitante != u.id && WAITING.equals(r.status)) {
            r.status = IN_PROGRESS;
            if (r.idAtendente == null) {
                r.idAtendente = u.id;
            }
        }
        touch(r, u);
        return commentsAnswer(r, u);
    }

    private synchronized JsonObject create(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        if (s.user == null) {
            throw ApiError.of(NO_PERMISSION, "Entre com seu usuário para abrir uma solicitação.");
        }
        User u = s.user;
        Channel c = channelById(Http.integer(body, "idCanal"));
        if (c == null || !sees(u, c)) {
            throw ApiError.of(VALIDATION, "Canal de atendimento não encontrado.");
        }
        String description = Http.str(body, "descricao");
        if (description == null || description.trim().isEmpty()) {
            throw ApiError.of(VALIDATION, "Descreva a sua solicitação.");
        }

        Integer client = null;
        String clientId = Http.str(body, "idCliente");
        if (ABOUT_CLIENT.equals(c.tipo)) {
            for (Student st : state.studentsOf(u)) {
                if (String.valueOf(st.id).equals(clientId)) {
                    client = st.id;
                }
            }
            if (client == null) {
                throw ApiError.of(VALIDATION, "Escolha o aluno da solicitação.");
            }
        }

        String attachmentUrl = null;
        Integer attachmentId = Http.integer(body, "idArquivoAnexado");
        if (attachmentId != null) {
            if (!c.permiteEnviarAnexo) {
                throw ApiError.of(VALIDATION, "Este canal não aceita anexos.");
            }
            attachmentUrl = uploadedUrl(attachmentId);
        }

        Request r = new Request();
        r.id = nextRequestId++;
        r.canal = c;
        r.descricao = description.trim();
        r.status = WAITING;
        r.criacao = LocalDateTime.now().withNano(0);
        r.alteracao = r.criacao;
        r.idSolicitante = u.id;
        r.idCliente = client;
        r.idMensagem = Http.integer(body, "idMensagem");
        Integer attendant = Http.integer(body, "idAtendente");
        r.idAtendente = attendant != null && c.atendentes.contains(attendant) ? attendant : null;
        r.urlAnexo = attachmentUrl;
        for (Integer a : c.atendentes) {
            r.naoVisualizadoPor.add(a);
        }
        requests.add(r);

        JsonObject json = requestJson(r, u);
        JsonArray list = new JsonArray();
        list.add(json);
        JsonObject o = Http.ok("Solicitação enviada.");
        o.add("solicitacao", json.deepCopy());
        o.add("solicitacoes", list);
        return o;
    }

    // ---- helpers ----

    private User requireUser(HttpExchange ex, JsonObject body) {
        Session s = state.requireSession(Http.token(ex, body));
        if (s.user == null) {
            throw ApiError.of(NO_PERMISSION, "Entre com seu usuário para ver as solicitações.");
        }
        return s.user;
    }

    private Request visibleRequest(User u, Integer id) {
        if (id != null) {
            for (Request r : requests) {
                if (r.id == id && visible(u, r)) {
                    return r;
                }
            }
        }
        throw ApiError.of(VALIDATION, "Solicitação não encontrada.");
    }

    /** The requester's own requests, and every request of the channels the user attends. */
    private static boolean visible(User u, Request r) {
        return r.idSolicitante == u.id || attends(u, r.canal);
    }

    private static boolean attends(User u, Channel c) {
        return u != null && c.atendentes.contains(u.id);
    }

    /** A channel with no profiles is open to every signed-in user. */
    private static boolean sees(User u, Channel c) {
        if (u == null) {
            return c.perfis.contains(ANONYMOUS_PROFILE);
        }
        return c.perfis.isEmpty() || (u.perfil != null && c.perfis.contains(u.perfil));
    }

    private Channel channelById(Integer id) {
        if (id != null) {
            for (Channel c : channels) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }

    private String uploadedUrl(Integer id) {
        FileHandler.StoredFile file = files.stored(id);
        if (file == null) {
            throw ApiError.of(VALIDATION, "Anexo não encontrado.");
        }
        return file.publicUrl;
    }

    /** A comment from the body's texto and idAnexo; false when it has neither. */
    private boolean addComment(Request r, User u, JsonObject body) {
        String text = Http.str(body, "texto");
        Integer attachmentId = Http.integer(body, "idAnexo");
        boolean hasText = text != null && !text.trim().isEmpty();
        if (!hasText && attachmentId == null) {
            return false;
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.idUsuario = u.id;
        c.texto = hasText ? text.trim() : "";
        c.data = LocalDateTime.now().withNano(0);
        c.urlAnexo = attachmentId != null ? uploadedUrl(attachmentId) : null;
        c.idMensagemPadrao = Http.integer(body, "idMensagemPadrao");
        r.comentarios.add(c);
        return true;
    }

    /** The change is news for everybody in the request but its author. */
    private static void touch(Request r, User author) {
        r.alteracao = LocalDateTime.now().withNano(0);
        r.naoVisualizadoPor.add(r.idSolicitante);
        if (r.idAtendente != null) {
            r.naoVisualizadoPor.add(r.idAtendente);
        } else {
            r.naoVisualizadoPor.addAll(r.canal.atendentes);
        }
        r.naoVisualizadoPor.remove(author.id);
    }

    private JsonObject commentsAnswer(Request r, User u) {
        JsonArray list = new JsonArray();
        for (Comment c : r.comentarios) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("texto", c.texto);
            o.addProperty("dataCriacao", AgendaHandler.APP_DATE.format(c.data));
            o.addProperty("usuarioCriouComentario", c.idUsuario == u.id);
            o.addProperty("tipo", c.urlAnexo != null ? "ANEXO" : "TEXTO");
            o.add("usuario", personJson(c.idUsuario));
            if (c.urlAnexo != null) {
                o.addProperty("urlAnexo", c.urlAnexo);
            }
            list.add(o);
        }
        JsonObject o = Http.ok("");
        o.add("comentarios", list);
        o.addProperty("timestamp", AgendaHandler.APP_DATE.format(LocalDateTime.now().withNano(0)));
        return o;
    }

    /** The keys of app/realm/ChildRecord, with the flags for the user u. */
    private JsonObject requestJson(Request r, User u) {
        boolean requester = r.idSolicitante == u.id;
        boolean attendant = attends(u, r.canal);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("descricao", r.descricao);
        o.addProperty("status", r.status);
        o.addProperty("dataCriacao", AgendaHandler.APP_DATE.format(r.criacao));
        o.addProperty("dataUltimaAlteracao", AgendaHandler.APP_DATE.format(r.alteracao));
        o.addProperty("usuarioSolicitante", requester);
        o.addProperty("usuarioPodeAtender", attendant && r.open());
        o.addProperty("podeSerCanceladaPeloSolicitante", requester && r.open());
        o.addProperty("permiteComentariosPeloSolicitante", requester && r.open());
        o.addProperty("existemRespostasPadroes", r.canal.respostasPadroes.size() > 0);
        o.addProperty("usarSomenteRespostasPadroes", r.canal.usarSomenteRespostasPadroes);
        o.addProperty("souAtendente", attendant);
        o.addProperty("naoVisualizado", r.naoVisualizadoPor.contains(u.id));
        o.addProperty("arquivado", false);
        if (r.urlAnexo != null) {
            o.addProperty("urlAnexo", r.urlAnexo);
        }
        if (r.idMensagem != null) {
            o.addProperty("idMensagem", r.idMensagem);
        }
        if (r.idAtendente != null) {
            o.addProperty("idAtendente", r.idAtendente);
            o.add("atendente", personJson(r.idAtendente));
        }
        o.add("solicitante", personJson(r.idSolicitante));
        if (r.idCliente != null) {
            Student st = state.studentById(r.idCliente);
            if (st != null) {
                JsonObject client = clientJson(st);
                o.add("cliente", client);
                if (client.has("turma")) {
                    o.add("turma", client.get("turma").deepCopy());
                }
            }
        }
        o.add("canal", channelJson(r.canal, null));
        return o;
    }

    /** The keys of DeliverChannel; the clients are the students of u (none without u). */
    private JsonObject channelJson(Channel c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("nome", c.nome);
        o.addProperty("tipo", c.tipo);
        o.addProperty("descricao", c.descricao);
        o.addProperty("instrucoes", c.instrucoes);
        o.addProperty("ordem", c.ordem);
        o.addProperty("permiteEnviarAnexo", c.permiteEnviarAnexo);
        o.addProperty("permitirSolicitacaoParaAcessoAluno", false);
        if (c.openImagemRepresentativa != null) {
            o.addProperty("openImagemRepresentativa", c.openImagemRepresentativa);
        }
        if (c.categoria != null) {
            o.add("categoria", c.categoria.deepCopy());
        }
        JsonArray clients = new JsonArray();
        if (u != null && ABOUT_CLIENT.equals(c.tipo)) {
            for (Student st : state.studentsOf(u)) {
                clients.add(clientJson(st));
            }
        }
        o.add("clientes", clients);
        return o;
    }

    /** The keys of ReqClient, with the student's class as Team. */
    private JsonObject clientJson(Student st) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(st.id));
        o.addProperty("nome", st.nome);
        o.addProperty("sexo", st.sexo);
        o.addProperty("openUrlFoto", st.urlFoto);
        SchoolClass c = state.classById(st.idTurma);
        if (c != null) {
            JsonObject team = new JsonObject();
            team.addProperty("id", String.valueOf(c.id));
            team.addProperty("nome", c.nome);
            team.addProperty("serie", c.serie);
            team.addProperty("turno", c.turno);
            o.add("turma", team);
        }
        return o;
    }

    /** The keys of Requester / Attendant / CommentAuthor. */
    private JsonObject personJson(int userId) {
        User p = state.userById(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("nome", p != null ? p.nome : "");
        o.addProperty("openFotoUsuario", p != null && p.urlFoto != null ? p.urlFoto : "");
        return o;
    }
}
