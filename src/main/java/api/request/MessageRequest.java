/*
 * Builds a message request body from the current user and a ChildRecord: the token comes from the
 * user, the description and the attachment, message and attendant ids are copied from the record,
 * and the channel, client and team ids are taken from nested objects only when those objects
 * exist.
 */
package api.request;

import models.BaseModel;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;

import app.realm.ChildRecord;

public final class MessageRequest extends BaseModel {

    @Expose @SerializedName("descricao") private final String description;
    @Expose @SerializedName("idArquivoAnexado") private final Integer attachmentId;
    @Expose @SerializedName("idMensagem") private final Integer messageId;
    @Expose @SerializedName("idAtendente") private final Integer attendantId;
    @Expose @SerializedName("idCanal") private final Integer channelId;
    @Expose @SerializedName("idCliente") private final String clientId;
    @Expose @SerializedName("idEquipe") private final String teamId;

    public MessageRequest(User user, ChildRecord record) {
        super(user.getToken());

        this.description = record.getDescription();
        this.attachmentId = record.getAttachmentId();
        this.messageId = record.getMessageId();
        this.attendantId = record.getAttendantId();

        // A record without a channel sends a null idCanal instead of failing.
        DeliverChannel dc = record.getChannel();
        channelId = dc != null
                ? dc.getId()
                : null;

        // Client id and team id are resolved together: no client means both are null, while a
        // client without a team still sends its own id with a null team id.
        if (record.getClient() != null) {

            clientId = record.getClient().getId();
            if (record.getClient().getTeam() != null) {
                teamId = record.getClient().getTeam().getId();
            } else {
                teamId = null;
            }
        } else {
            clientId = null;
            teamId = null;
        }
    }

}
