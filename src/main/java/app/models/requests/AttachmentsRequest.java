/*
 * Gson-mapped body that carries a list of file descriptors under the JSON key conteudo.
 */
package app.models.requests;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import java.util.ArrayList;
import java.util.List;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachmentsRequest extends ApiResponse {

    @Expose
    @SerializedName("conteudo")
    public List<FileDescriptor> attachments;

    public AttachmentsRequest(List<FileDescriptor> attachments) {
        this.attachments = attachments;
    }

    /**
     * Replaces a null list with an empty one and stores it, so callers never get null and later
     * calls return that same list.
     */
    public List<FileDescriptor> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }

        return attachments;
    }
}
