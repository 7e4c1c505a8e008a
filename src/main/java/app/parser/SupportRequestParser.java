/*
 * Builds ChildRecord support requests from a server JSON object, from a flat database cursor row,
 * or from a whole JSON string through the shared JsonMapper. The JSON path follows nested objects
 * (solicitante, atendente, cliente, turma, canal) and hands each one to its own parser; the
 * parsers in this class and DeliverChannelParser return null for an absent object. The cursor path
 * reads everything from one row whose related-entity columns carry prefixes such as requester,
 * attendant, client and channel, so those parts are always created. The two paths fill slightly
 * different fields, so a record's content depends on where it came from.
 */
package app.parser;

import android.database.Cursor;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import app.dao.BaseDao;
import app.dao.ClientDao;
import attendance.Attendant;
import app.realm.ChildRecord;
import attendance.Requester;
import app.request.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportRequestParser extends BaseDao {

    /**
     * Reads id and idMensagem, which the cursor path does not. Unread state and team exist on one
     * side only: naoVisualizado is read only from the cursor and turma only from JSON.
     */
    public static ChildRecord parseSupportRequestJson(JSONObject object) throws JSONException {
        ChildRecord itemSupportRequest = new ChildRecord();
        itemSupportRequest.setId(getJsonInt(object, "id"));
        itemSupportRequest.setDescription(getJsonString(object, "descricao"));
        itemSupportRequest.setStatus(getJsonString(object, "status"));
        itemSupportRequest.setCreatedAt(getJsonString(object, "dataCriacao"));
        itemSupportRequest.setUpdateDate(getJsonString(object, "dataUltimaAlteracao"));
        itemSupportRequest.setRequesterUser(getJsonBoolean(object, "usuarioSolicitante"));
        itemSupportRequest.setCanAttend(getJsonBoolean(object, "usuarioPodeAtender"));
        itemSupportRequest.setCancellableByRequester(getJsonBoolean(object, "podeSerCanceladaPeloSolicitante"));
        itemSupportRequest.setAllowsRequesterComments(getJsonBoolean(object, "permiteComentariosPeloSolicitante"));
        itemSupportRequest.setHasStandardAnswers(getJsonBoolean(object, "existemRespostasPadroes"));
        itemSupportRequest.setOnlyStandardAnswers(getJsonBoolean(object, "usarSomenteRespostasPadroes"));
        itemSupportRequest.setIsAttendant(getJsonBoolean(object, "souAtendente"));
        itemSupportRequest.setAttachmentUrl(getJsonString(object, "urlAnexo"));
        itemSupportRequest.setMessageId(getJsonInt(object, "idMensagem"));

        // The nested parsers here return null when given null, which leaves the field unset
        // instead of failing.
        JSONObject requester = getJsonObject(object, "solicitante");
        itemSupportRequest.setRequester(parseRequesterJson(requester));

        JSONObject attendant = getJsonObject(object, "atendente");
        itemSupportRequest.setAttendant(parseAttendantJson(attendant));

        JSONObject childJson = getJsonObject(object, "cliente");
        itemSupportRequest.setClient(ClientDao.parseClient(childJson));

        JSONObject teamJson = getJsonObject(object, "turma");
        itemSupportRequest.setTeam(parseTeamJson(teamJson));

        JSONObject deliverChannelJson = getJsonObject(object, "canal");
        itemSupportRequest.setChannel(DeliverChannelParser.parseChannel(deliverChannelJson));

        itemSupportRequest.setArchived(getJsonBoolean(object, "arquivado"));

        return itemSupportRequest;
    }

    /**
     * Deserializes the whole string in one call through the JsonMapper singleton and skips the key
     * mapping of parseSupportRequestJson, so the mapper and ChildRecord decide which keys it
     * understands.
     */
    public static ChildRecord parseSupportRequestString(String object) {
        return JsonMapper.getInstance().fromJson(object, ChildRecord.class);
    }


    /**
     * Reads the attendant from prefixed columns of the same row. It never returns null, so a
     * request without an attendant still gets an Attendant object holding whatever those columns
     * contain.
     */
    public static Attendant parseAttendantCursor(Cursor cursor) throws Exception {
        Attendant attendant;
        attendant = new Attendant();
        attendant.setId(getCursorInt(cursor, "attendantId"));
        attendant.setName(getCursorString(cursor, "attendantName"));
        attendant.setImageURL(getCursorString(cursor, "attendantAvatar"));
        return attendant;
    }

    /**
     * Returns null for a null object, which lets parseSupportRequestJson store a missing atendente
     * as a null attendant.
     */
    public static Attendant parseAttendantJson(JSONObject attendant) throws JSONException {
        if (attendant == null) {
            return null;
        }

        Attendant attendantInfo = new Attendant();
        attendantInfo.setId(getJsonInt(attendant, "id"));
        attendantInfo.setName(getJsonString(attendant, "nome"));
        attendantInfo.setImageURL(getJsonString(attendant, "openFotoUsuario"));
        return attendantInfo;
    }

    /**
     * The integer clientId column is stored as a string id, so 42 becomes "42".
     */
    public static ReqClient parseClientCursor(Cursor cursor) throws Exception {
        ReqClient reqClient;
        reqClient = new ReqClient();
        reqClient.setId(Integer.toString(getCursorInt(cursor, "clientId")));
        reqClient.setName(getCursorString(cursor, "clientName"));
        reqClient.setImageUrl(getCursorString(cursor, "clientAvatar"));
        return reqClient;
    }

    /**
     * Only id, name, description, image URL and type come from the row; the JSON-only fields such
     * as instructions, order and clients stay unset.
     */
    public static DeliverChannel parseChannelCursor(Cursor cursor) throws Exception {
        DeliverChannel deliverChannel = new DeliverChannel();
        deliverChannel.setId(getCursorInt(cursor, "idChannel"));
        deliverChannel.setName(getCursorString(cursor, "channelName"));
        deliverChannel.setDescription(getCursorString(cursor, "channelDescription"));
        deliverChannel.setUrlImage(getCursorString(cursor, "channelUrl"));
        deliverChannel.setType(getCursorString(cursor, "channelType"));
        return deliverChannel;
    }

    /**
     * Returns null for a null object; otherwise every field, including id, is read as a string.
     */
    public static Team parseTeamJson(JSONObject team) throws JSONException {
        Team teamInfo = new Team();

        if (team == null) {
            return null;
        }

        teamInfo.setId(getJsonString(team, "id"));
        teamInfo.setName(getJsonString(team, "nome"));
        teamInfo.setSchoolUnit(getJsonString(team, "unidade"));
        teamInfo.setGrade(getJsonString(team, "serie"));
        teamInfo.setSchoolShift(getJsonString(team, "turno"));
        return teamInfo;
    }

    /**
     * Like the attendant reader, this always returns an object, built from the requester-prefixed
     * columns.
     */
    public static Requester parseRequesterCursor(Cursor cursor) throws Exception {
        Requester stringRequesterHashMap = new Requester();
        stringRequesterHashMap.setId(getCursorInt(cursor, "requesterId"));
        stringRequesterHashMap.setName(getCursorString(cursor, "requesterName"));
        stringRequesterHashMap.setImageURL(getCursorString(cursor, "requesterAvatar"));
        return stringRequesterHashMap;
    }

    /**
     * Uses the same key layout as parseAttendantJson (id, nome, openFotoUsuario), so both kinds of
     * person share one JSON shape.
     */
    public static Requester parseRequesterJson(JSONObject requester) throws JSONException {

        if (requester == null) {
            return null;
        }

        Requester stringRequesterHashMap = new Requester();
        stringRequesterHashMap.setId(getJsonInt(requester, "id"));
        stringRequesterHashMap.setName(getJsonString(requester, "nome"));
        stringRequesterHashMap.setImageURL(getJsonString(requester, "openFotoUsuario"));
        return stringRequesterHashMap;
    }

    /**
     * The row id comes from the _id column rather than id. The channel, requester, attendant and
     * client are filled by the cursor parsers above from prefixed columns of this same row, so the
     * cursor must stay on that row until this returns.
     */
    public static ChildRecord parseSupportRequestCursor(Cursor cursor) throws Exception {
        ChildRecord itemSupportRequest = new ChildRecord();

        itemSupportRequest.setId(getCursorInt(cursor, "_id"));
        itemSupportRequest.setDescription(getCursorString(cursor, "descricao"));
        itemSupportRequest.setStatus(getCursorString(cursor, "status"));
        itemSupportRequest.setCreatedAt(getCursorString(cursor, "dataCriacao"));
        itemSupportRequest.setUpdateDate(getCursorString(cursor, "dataUltimaAlteracao"));
        itemSupportRequest.setRequesterUser(getCursorBoolean(cursor, "usuarioSolicitante"));
        itemSupportRequest.setCanAttend(getCursorBoolean(cursor, "usuarioPodeAtender"));
        itemSupportRequest.setCancellableByRequester(getCursorBoolean(cursor, "podeSerCanceladaPeloSolicitante"));
        itemSupportRequest.setAllowsRequesterComments(getCursorBoolean(cursor, "permiteComentariosPeloSolicitante"));
        itemSupportRequest.setHasStandardAnswers(getCursorBoolean(cursor, "existemRespostasPadroes"));
        itemSupportRequest.setOnlyStandardAnswers(getCursorBoolean(cursor, "usarSomenteRespostasPadroes"));
        itemSupportRequest.setIsAttendant(getCursorBoolean(cursor, "souAtendente"));
        itemSupportRequest.setUnread(getCursorBoolean(cursor, "naoVisualizado"));
        itemSupportRequest.setAttachmentUrl(getCursorString(cursor, "urlAnexo"));
        itemSupportRequest.setChannel(parseChannelCursor(cursor));
        itemSupportRequest.setRequester(parseRequesterCursor(cursor));
        itemSupportRequest.setAttendant(parseAttendantCursor(cursor));
        itemSupportRequest.setClient(parseClientCursor(cursor));
        itemSupportRequest.setArchived(getCursorBoolean(cursor, "arquivado"));

        return itemSupportRequest;
    }

}
