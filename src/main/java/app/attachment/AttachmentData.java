/*
 * Holds one attachment's source as a file, a byte array or a Uri, together with an enabled flag, a
 * label, an offset, a limit and a MediaType, all set once in the constructor.
 */
package app.attachment;

import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;

public class AttachmentData {

    private File file;
    private byte[] bytes;
    private Uri uri;

    private Boolean enabled;
    private String label;
    private Integer offset;
    private Integer limit;
    private MediaType callback;

    public AttachmentData(File file, byte[] bytes, Uri uri, Boolean enabled, String label, Integer offset, Integer limit, MediaType callback) {
        this.file = file;
        this.bytes = bytes;
        this.uri = uri;

        this.enabled = enabled;
        this.label = label;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    public File getFile() {
        return file;
    }

    public String getLabel() {
        return label;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * A null offset is replaced by 0 and stored, so this and every later call return 0 rather than
     * null.
     */
    public Integer getOffset() {
        if (offset == null)
            offset = 0;
        return offset;
    }

    /**
     * A null limit becomes 0 in the same way, and the field keeps that 0 afterwards.
     */
    public Integer getLimit() {
        if (limit == null)
            limit = 0;
        return limit;
    }

    public MediaType getCallback() {
        return callback;
    }

    /**
     * A null flag is stored as FALSE, so callers can unbox the result without a null check.
     */
    public Boolean getEnabled() {
        if (enabled == null)
            enabled = Boolean.FALSE;
        return enabled;
    }
}
