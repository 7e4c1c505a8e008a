package attendance;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Attendant of a support request (Realm class "Attendant"), read from the request's "atendente"
 * object. Same shape as CommentAuthor: id, name and image URL.
 */
public class Attendant extends RealmObject {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("nome")
    private String name;

    @Expose
    @SerializedName("openFotoUsuario")
    private String imageURL;

    public Attendant() {
        // A Realm proxy needs its object context injected before its fields are used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
