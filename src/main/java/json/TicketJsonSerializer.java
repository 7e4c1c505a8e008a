/*
 * Turns a ticket record into nested JSON. Scalar fields and permission booleans are written first,
 * each boolean passed through the inherited toFlag helper. Optional sub-objects for channel, class
 * team, client, requester and attendant follow, and each is added only when present, so a missing
 * part is an absent key rather than a JSON null. A second method skips this layout and hands the
 * whole record to the JsonMapper singleton.
 */
package json;

import attendance.Attendant;
import app.realm.ChildRecord;
import attendance.Requester;
import app.request.JsonMapper;
import app.json.RequestJson;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import org.json.JSONObject;

public class TicketJsonSerializer extends RequestJson {

    public static JSONObject serializeTicket(ChildRecord ticket) throws Exception {
        // Unlike the channel serializer, a null ticket returns null, so callers must check before
        // putting the result into another object.
        if (ticket == null)
            return null;

        final JSONObject ticketObject = new JSONObject();
        ticketObject.put("id", ticket.getId());
        ticketObject.put("descricao", ticket.getDescription());
        ticketObject.put("status", ticket.getStatus());
        ticketObject.put("dataUltimaAlteracao", ticket.getUpdateDate());
        ticketObject.put("dataCriacao", ticket.getCreationDate());
        ticketObject.put("usuarioSolicitante", toFlag(ticket.isUserRequester()));
        ticketObject.put("usuarioPodeAtender", toFlag(ticket.canUserAttend()));
        ticketObject.put("podeSerCanceladaPeloSolicitante", toFlag(ticket.canBeCancelledByRequester()));
        ticketObject.put("permiteComentariosPeloSolicitante", toFlag(ticket.allowsRequesterComments()));
        ticketObject.put("existemRespostasPadroes", toFlag(ticket.hasStandardAnswers()));
        ticketObject.put("usarSomenteRespostasPadroes", toFlag(ticket.useOnlyStandardAnswers()));
        ticketObject.put("arquivado", toFlag(ticket.isArchived()));
        ticketObject.put("souAtendente", toFlag(ticket.isAttendant()));
        ticketObject.put("urlAnexo", ticket.getAttachmentUrl());
        ticketObject.put("idMensagem", ticket.getMessageId());
        ticketObject.put("idAtendente", ticket.getAttendantId());
        ticketObject.put("idMensagem", ticket.getMessageId());

        // Without this check a channel-less ticket would still get a "canal" key, because
        // serializeChannel returns an empty object for null.
        if(ticket.getChannel() != null) {
            ticketObject.put("canal", DeliverChannelSerializer.serializeChannel(ticket.getChannel()));
        }

        // The team is flattened into a "turma" object holding id, name, school unit, shift and
        // grade.
        final Team team = ticket.getTeam();
        if (team != null) {
            final JSONObject teamJson = new JSONObject();
            teamJson.put("id", team.getId());
            teamJson.put("nome", team.getName());
            teamJson.put("unidade", team.getSchoolUnit());
            teamJson.put("turno", team.getSchoolShift());
            teamJson.put("serie", team.getGrade());

            ticketObject.put("turma", teamJson);
        }

        // The client contributes only its name and photo URL, not the full client data.
        final ReqClient client = ticket.getClient();
        if (client != null) {
            final JSONObject clientObject = new JSONObject();
            clientObject.put("nome", client.getName());
            clientObject.put("openUrlFoto", client.getImageUrl());

            ticketObject.put("cliente", clientObject);
        }

        // Requester and attendant share one shape, a name plus a photo under "openFotoUsuario",
        // and differ only in the outer key.
        final Requester requester = ticket.getRequester();
        if (requester != null) {
            final JSONObject requesterObject = new JSONObject();
            requesterObject.put("nome", requester.getName());
            requesterObject.put("openFotoUsuario", requester.getImageURL());

            ticketObject.put("solicitante", requesterObject);
        }

        final Attendant attendant = ticket.getAttendant();
        if (attendant != null) {
            final JSONObject attendantObject = new JSONObject();
            attendantObject.put("nome", attendant.getName());
            attendantObject.put("openFotoUsuario", attendant.getImageURL());

            ticketObject.put("atendente", attendantObject);
        }

        return ticketObject;
    }

    /**
     * This takes a different path from serializeTicket: its output is whatever the shared
     * JsonMapper produces for ChildRecord, not the hand-built layout above, and it declares no
     * checked exception.
     */
    public static String serializeTicketToString(ChildRecord ticket) {
        final JsonMapper mapper = JsonMapper.getInstance();
        return mapper.toJson(ticket);
    }
}
