package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import app.models2.SelectableItem;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client (student) of the logged-in user, shown in filters, choosers and the ID card, and
 * selectable in lists. Gson maps id, name, gender and image from the client keys used across the
 * API ("id", "nome", "sexo", "openUrlFoto"); the other fields have no known JSON key. The fields
 * are public because Client$$Parcelable and EntranceClient$$Parcelable read and write them
 * directly.
 */
@Parcel
public class Client implements SelectableItem {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("nome")
    public String name;

    public String shortName;

    @Expose
    @SerializedName("sexo")
    public String gender;

    @Expose
    @SerializedName("openUrlFoto")
    public String imageUrl;

    /**
     * Drawable resource shown instead of the photo; 0 means none.
     */
    public int customAvatar;

    public String lastMessage;

    public int nUnreadMessages;

    public boolean hasChat;

    public String docNumber;

    public String regId;

    public String academicRegister;

    public String birthDate;

    public String bloodType;

    public String institutionName;

    public String unitDescription;

    public String cycleDescription;

    public String seriesDescription;

    public String classDescription;

    public Team team;

    public String idCardQRCodeUrl;

    public String dateIdCard;

    /**
     * Selection state only; no JSON mapping.
     */
    public boolean isSelected;

    public Client() {
    }

    public Client(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCustomAvatar() {
        return customAvatar;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getIdCardQRCodeUrl() {
        return idCardQRCodeUrl;
    }

    @Override
    public String getId_SelItem() {
        return getId();
    }

    @Override
    public String getTitle_SelItem() {
        return getName();
    }

    /**
     * The client's class description.
     */
    @Override
    public String getDescription_SelItem() {
        return classDescription;
    }

    @Override
    public String getImageUrl_SelItem() {
        return getImageUrl();
    }

    @Override
    public boolean isSelected_SelItem() {
        return isSelected;
    }

    @Override
    public void setSelected_SelItem(boolean selected) {
        this.isSelected = selected;
    }
}
