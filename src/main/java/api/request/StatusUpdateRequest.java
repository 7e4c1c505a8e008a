/*
 * Request body for changing a request's status, built either from a ChildRecord plus an optional
 * CommentEntity or from raw values; every field is final, so withAttachmentId returns a changed
 * copy instead of modifying this one.
 */
package api.request;

import models.BaseModel;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import model.comment.CommentEntity;

import java.lang.Integer;

import app.realm.ChildRecord;

public final class StatusUpdateRequest extends BaseModel {

    @Expose @SerializedName("idSolicitacao") private final Integer requestId;
    @Expose @SerializedName("status") private final String status;
    @Expose @SerializedName("texto") private final String text;
    @Expose @SerializedName("idMensagemPadrao") private final Integer defaultMessageId;
    @Expose @SerializedName("idAnexo") private final Integer attachmentId;

    public StatusUpdateRequest(User user, ChildRecord cr, CommentEntity comment, String status) {
        super(user.getToken());

        this.requestId = cr.getId();
        this.status = status;

        // Without a comment only the request id and status carry values; text, template id and
        // attachment id stay null.
        if (comment == null) {
            text = null;
            defaultMessageId = null;
            attachmentId = null;
        }
        else {
            attachmentId = comment.getRatingValue();
            text = comment.getCommentText();
            // As in ReplyTemplateRequest, a type code of 0 or less is sent as null.
            defaultMessageId = comment.getTypeCodeValue() > 0 ? comment.getTypeCodeValue() : null;
        }
    }

    public StatusUpdateRequest(String token, Integer requestId, String status, String text, Integer defaultMessageId, Integer attachmentId) {
        super(token);
        this.requestId = requestId;
        this.status = status;
        this.text = text;
        this.defaultMessageId = defaultMessageId;
        this.attachmentId = attachmentId;
    }

    /**
     * Copies every field through the raw constructor, reusing the token held by BaseModel, and
     * swaps in the new attachment id; the original object is left unchanged.
     */
    public StatusUpdateRequest withAttachmentId(Integer attachmentId) {
        return new StatusUpdateRequest(this.token, this.requestId, this.status, this.text,
                this.defaultMessageId, attachmentId);
    }

}
