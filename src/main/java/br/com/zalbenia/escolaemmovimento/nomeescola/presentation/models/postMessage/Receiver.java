/*
 * Represents one message recipient, either a class (TURMA) or a student (ALUNO), built from
 * Student or Team models or filled by Gson from JSON, and carrying a selection flag. equals and
 * hashCode use only id and type, both compared case-insensitively, so the same recipient from
 * different sources matches in sets and maps. compareTo orders receivers by type and then by name,
 * both descending.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class Receiver implements Comparable<Receiver> {

    public final static String CLASS = "TURMA";

    public final static String STUDENT = "ALUNO";

    @Expose
    @SerializedName(value = "identificador")
    public String id;

    @Expose
    @SerializedName(value = "nome")
    public String name;

    @Expose
    @SerializedName(value = "tipoDestinatario")
    public String typeRecipient;

    @Expose
    @SerializedName(value = "image")
    public String image;

    public Boolean selected;


    public Receiver(String id, String name, String typeRecipient) {
        this.id = id;
        this.name = name;
        this.typeRecipient = typeRecipient;
        this.image = null;
        this.selected = false;
    }

    public Receiver(String id, String name, String typeRecipient, String image) {
        this.id = id;
        this.name = name;
        this.typeRecipient = typeRecipient;
        this.image = image;
        this.selected = false;
    }

    /**
     * Null on either side counts as unequal, so receivers with a missing id or type never match.
     */
    private boolean isEqual(String str1, String str2) {
        if (str1 != null && str2 != null) {
            return str1.equalsIgnoreCase(str2);
        }
        return false;
    }

    /**
     * The academic register becomes the id, under type ALUNO.
     */
    public static Receiver studentToRecipient(Student st) {
        return new Receiver(
                st.getAcademicRegister(), //id
                st.getName(), //name
                STUDENT, //typeRecipient
                st.getImageUrl() //image
        );
    }

    public static Receiver teamToRecipient(Team clss) {
        return new Receiver(
                clss.getId(), //id
                clss.getName(), //name
                CLASS, //typeRecipient
                clss.getImageURL() //image
        );
    }

    public void changeSelection() {
        // getSelected maps null to false, so a null flag becomes true.
        this.setSelected(!this.getSelected());
    }

    @Override
    public int compareTo(Receiver rct) {
        // The argument's value is compared against this one's, so the order is descending. A TURMA
        // receiver sorts before an ALUNO one, and within the same type "b" sorts before "a". Type
        // and name must be non-null on both receivers.
        int byType = rct.getTypeRecipient().compareToIgnoreCase(getTypeRecipient());
        if (byType != 0) {
            return byType;
        }
        return rct.getName().compareToIgnoreCase(getName());
    }

    @Override
    public boolean equals(Object o) {

        if (o == null)
            return false;

        if (!(o instanceof Receiver))
            return false;

        Receiver other = (Receiver) o;

        if (this.isEqual(this.getId(), other.getId()) && this.isEqual(this.getTypeRecipient(), other.getTypeRecipient())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two case-insensitive hashes, so receivers that are equal under equals get
        // the same hash.
        return 31 * caseInsensitiveHash(getId()) + caseInsensitiveHash(getTypeRecipient());
    }

    private static int caseInsensitiveHash(String str) {
        if (str == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < str.length(); i++) {
            // Upper- then lowercasing each char maps any pair that equalsIgnoreCase treats as
            // equal to the same value; for example "Ab" and "aB" both give 31 * 97 + 98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(str.charAt(i)));
        }
        return h;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * Null reads as false.
     */
    public Boolean getSelected() {
        return selected == null ? false : selected;
    }

    public String getTypeRecipient() {
        return typeRecipient;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    public void setTypeRecipient(String typeRecipient) {
        this.typeRecipient = typeRecipient;
    }
}
