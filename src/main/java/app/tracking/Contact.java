/*
 * Carries a contact's id, full name, document number, email and mobile phone, which Gson maps from
 * Portuguese JSON keys. Values enter only through setters and the class has no getters, so the
 * fields are read through reflection such as Gson serialization.
 */
package app.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model para representar os dados de contato
 */
public final class Contact {
    /**
     * Boxed, so an id missing from the JSON stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("nomeCompleto")
    private String fullName;
    @Expose
    @SerializedName("numeroDocumento")
    private String documentNumber;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("telefoneCelular")
    private String cellPhone;

    public final void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
