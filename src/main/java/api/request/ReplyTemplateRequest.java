/*
 * Turns a CommentEntity into a reply body, taking the token from the user and the request id,
 * attachment id, template id and text from the comment's accessors.
 */
package api.request;

import models.BaseModel;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import model.comment.CommentEntity;

import java.lang.Integer;

public final class ReplyTemplateRequest extends BaseModel {

    @Expose @SerializedName("idSolicitacao") private final Integer requestId;
    @Expose @SerializedName("idAnexo") private final Integer attachmentId;
    @Expose @SerializedName("idMensagemPadrao") private final Integer defaultMessageId;
    @Expose @SerializedName("texto") private final String text;

    public ReplyTemplateRequest(User user, CommentEntity comment) {
        super(user.getToken());

        requestId = comment.getPositionIndexValue();
        attachmentId = comment.getRatingValue();
        // Only a positive type code is sent as idMensagemPadrao; a type code of 3 sends 3, while 0
        // or a negative value becomes null.
        defaultMessageId = comment.getTypeCodeValue() > 0
                ? comment.getTypeCodeValue()
                : null;

        text = comment.getCommentText();
    }

}
