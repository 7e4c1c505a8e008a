package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage;

import android.net.Uri;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file picked to go with a message or request. It is created with id 0 and, once uploaded, is
 * replaced by a copy carrying the remote id. Only id and type are sent to the API; uri, name and
 * size describe the local file. Attachment$$Parcelable reads and writes these public fields
 * directly.
 */
@Parcel
public class Attachment {

    @Expose
    @SerializedName("id")
    public int id;

    /**
     * "IMAGEM" for images, "ARQUIVO" for any other file.
     */
    @Expose
    @SerializedName("tipo")
    public String type;

    public String url;

    public Uri uri;

    public String name;

    public long size;

    public Attachment() {
    }

    public Attachment(int id, String type, String url, Uri uri, String name, long size) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.uri = uri;
        this.name = name;
        this.size = size;
    }

    /**
     * Same file under the id the upload returned.
     */
    public Attachment copy(Integer remoteId) {
        return new Attachment(remoteId, type, url, uri, name, size);
    }

    public boolean isImage() {
        return "IMAGEM".equals(type);
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
