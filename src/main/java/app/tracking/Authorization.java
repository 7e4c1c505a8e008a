/*
 * Models an authorization record that Gson maps from JSON keys named in Portuguese. When Gson is
 * set to require @Expose, only the annotated fields take part. The id goes to BaseModel through
 * the constructor, and the other values come only through setters, since the class has no getters.
 * Each setter replaces the stored value, null included.
 */
package app.tracking;

import java.util.Date;

import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Model de autorização.
 */
public final class Authorization extends BaseModel {
    /**
     * Empty holder whose public constructor takes a DefaultConstructorMarker, here always null,
     * and only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("tipo")
    private String type;
    @Expose
    @SerializedName("dataInicioAutorizacao")
    private Date authorizationStart;
    @Expose
    @SerializedName("dataFimAutorizacao")
    private Date authorizationEnd;
    /**
     * Nested contact details, deserialized from the usuario object.
     */
    @Expose
    @SerializedName("usuario")
    private Contact user;

    public Authorization(String id) {
        super(id);
    }

    public final void setAuthorizationEnd(Date authorizationEnd) {
        this.authorizationEnd = authorizationEnd;
    }

    public final void setAuthorizationStart(Date authorizationStart) {
        this.authorizationStart = authorizationStart;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser(Contact user) {
        this.user = user;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
