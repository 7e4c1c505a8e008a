package app.request2;

import base.BaseModel;
import qc.a_2;
import qc.c_2;

/**
 * The ids carry the serialized-name annotations; fileName has none and is only read back through
 * getFileName.
 */
public final class AttachmentRequest extends BaseModel {

    @a_2
    @c_2("idUsuario")
    private final Integer userId;

    @a_2
    @c_2("idArquivo")
    private final Integer fileId;

    private final String fileName;

    public AttachmentRequest(Integer userId, Integer fileId, String fileName) {
        // Passes null to the superclass.
        super(null);
        this.userId = userId;
        this.fileId = fileId;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
