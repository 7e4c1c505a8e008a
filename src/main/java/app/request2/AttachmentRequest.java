/*
 * Gson request body naming a user and a file under the server field names idUsuario and idArquivo.
 */
package app.request2;

import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AttachmentRequest extends BaseModel {

    @Expose
    @SerializedName("idUsuario")
    private final Integer userId;

    @Expose
    @SerializedName("idArquivo")
    private final Integer fileId;

    private final String fileName;

    public AttachmentRequest(Integer userId, Integer fileId, String fileName) {
        super(null);
        this.userId = userId;
        this.fileId = fileId;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
