/*
 * Holds the URI, table join, projection, selections and sort order used to query requisitions
 * through a content provider. Each row of solicitacoes is joined to its rows in canais,
 * solicitante, atendente, clientes and turma.
 */
package app.provider.contracts;

import android.net.Uri;

import app.messaging.BaseContract;

public class RequisitionsContract extends BaseContract {


    /**
     * A content:// style uri to the authority of the requisitions provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.pentagono.requisitionprovider");
    /**
     * Uri da table de solicitações
     */
    public static final Uri REQUESTS_URI = Uri.withAppendedPath(CONTENT_URI, "solicitacoes");
    /**
     * Single-column projection that sums naoVisualizado over the matched rows.
     */
    public static String[] UNREAD_COUNT_PROJECTION = new String[]{" SUM (naoVisualizado)  "};
    /**
     * Most recently changed first.
     */
    public static String SORT_ORDER = "DATETIME(dataUltimaAlteracao) DESC";
    /**
     * Needs three selection arguments, one per placeholder, in the order requesterName, descricao,
     * channelName; requesterName and channelName match aliases defined in PROJECTION.
     */
    public static String SEARCH_SELECTION =
            "( requesterName LIKE ?  OR solicitacoes.descricao LIKE ? OR channelName LIKE ? )";
    /**
     * Qualified with solicitacoes because each joined table is matched on its own _id column, so a
     * bare _id would be ambiguous.
     */
    public static String ID_SELECTION = "solicitacoes._id =  ?";
    public static String ARCHIVED_SELECTION = "arquivado = ? ";
    /**
     * LIKE lets the status argument carry % or _ wildcards; without them it matches the whole
     * text.
     */
    public static String STATUS_SELECTION = "status LIKE ?";
    /**
     * Columns of solicitacoes are table-qualified and joined columns get aliases, since names such
     * as nome and descricao appear in more than one joined table.
     */
    public static String[] PROJECTION = new String[]{
            "solicitacoes._id",
            "solicitacoes.idChannel",
            "solicitacoes.descricao",
            "solicitacoes.dataCriacao",
            "solicitacoes.dataUltimaAlteracao",
            "solicitacoes.status",
            "solicitacoes.usuarioSolicitante",
            "solicitacoes.usuarioPodeAtender",
            "solicitacoes.podeSerCanceladaPeloSolicitante",
            "solicitacoes.permiteComentariosPeloSolicitante",
            "solicitacoes.existemRespostasPadroes",
            "solicitacoes.usarSomenteRespostasPadroes",
            "solicitacoes.requesterId",
            "solicitacoes.attendantId",
            "solicitacoes.clientId",
            "solicitacoes.arquivado",
            "solicitacoes.naoVisualizado",
            "solicitacoes.souAtendente",
            "solicitacoes.urlAnexo",
            "solicitante.nome AS requesterName",
            "solicitante.openFotoUsuario AS requesterAvatar",
            "atendente.nome AS attendantName",
            "atendente.openFotoUsuario AS attendantAvatar",
            "clientes.nome AS clientName",
            "clientes.openUrlFoto AS clientAvatar",
            "canais.nome AS channelName",
            "canais.descricao AS channelDescription",
            "canais.openImagemRepresentativa AS channelUrl",
            "canais.tipo AS channelType",
            "turma.nome AS teamName",
            "turma.unidade AS teamUnit",
            "turma.turno AS teamShift"

    };
    /**
     * LEFT JOINs keep every requisition even when the referenced row in canais, solicitante,
     * atendente, clientes or turma is missing; the aliased columns from that table are then null.
     */
    public static String TABLE_JOIN = "solicitacoes"
            + " LEFT JOIN canais"
            + " ON solicitacoes.idChannel =  canais._id "
            + " LEFT JOIN solicitante"
            + " ON solicitacoes.requesterId = solicitante._id "
            + " LEFT JOIN atendente"
            + " ON solicitacoes.attendantId = atendente._id "
            + " LEFT JOIN clientes"
            + " ON solicitacoes.clientId = clientes._id "
            + " LEFT JOIN turma"
            + " ON solicitacoes.teamId = turma._id ";
}
