/*
 * Moves a Client through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, then the static write and read walk the fields in one fixed order, handing
 * the team to Team$$Parcelable with the same collection. The collection records each instance
 * seen, so an object met twice is written in full once and afterwards only as its identity.
 * Reading restores the shared reference rather than a copy. Adding or moving a field means
 * changing write and read together.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Client. The fields go in the same order as the inherited part of
 * EntranceClient$$Parcelable, and read follows write line for line. A null client is written as
 * identity 0, which IdentityCollection maps to null.
 */
public class Client$$Parcelable implements Parcelable, ParcelWrapper<Client> {

    /**
     * Set once by the constructor and returned unchanged by getParcel.
     */
    private Client client$$0;
    public static final Parcelable.Creator<Client$$Parcelable> CREATOR = new Parcelable.Creator<Client$$Parcelable>() {
        public Client$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new Client$$Parcelable(Client$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Client$$Parcelable[] newArray(int size) {
            return new Client$$Parcelable[size];
        }
    };

    public Client$$Parcelable(Client client$$2) {
        client$$0 = client$$2;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(client$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Client client$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet recorded; any other value means this client
        // was already written earlier in the same parcel.
        int identity = identityMap.getKey(client$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put records the client and returns its new identity, which read later uses as the key
        // for the finished object.
        parcel.writeInt(identityMap.put(client$$1));
        parcel.writeString(client$$1.seriesDescription);
        parcel.writeString(client$$1.gender);
        parcel.writeInt(client$$1.nUnreadMessages);
        parcel.writeString(client$$1.docNumber);
        parcel.writeString(client$$1.lastMessage);
        parcel.writeString(client$$1.cycleDescription);
        // The nested Team shares this identity map, so read must call Team$$Parcelable.read at
        // the same point.
        Team$$Parcelable.write(client$$1.team, parcel, flags, identityMap);
        parcel.writeString(client$$1.bloodType);
        parcel.writeString(client$$1.birthDate);
        parcel.writeString(client$$1.classDescription);
        parcel.writeString(client$$1.academicRegister);
        parcel.writeString(client$$1.idCardQRCodeUrl);
        // Booleans go as ints, 1 for true and 0 for false; read turns only 1 back into true.
        parcel.writeInt(client$$1.hasChat ? 1 : 0);
        parcel.writeInt(client$$1.customAvatar);
        parcel.writeString(client$$1.imageUrl);
        parcel.writeString(client$$1.dateIdCard);
        parcel.writeString(client$$1.unitDescription);
        parcel.writeString(client$$1.institutionName);
        parcel.writeString(client$$1.name);
        parcel.writeInt(client$$1.isSelected ? 1 : 0);
        parcel.writeString(client$$1.regId);
        parcel.writeString(client$$1.id);
        parcel.writeString(client$$1.shortName);
    }

    public static Client read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map means this client was read earlier in the same parcel, so
        // the existing object is returned.
        if (identityMap.containsKey(identity)) {
            // A reserved identity means that object is still being built, so the reference cannot
            // be resolved and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Client) identityMap.get(identity);
        }
        // The empty instance is stored under the reservation before any field is read, and under
        // the parcel identity once all fields are set.
        int reservation = identityMap.reserve();
        Client client$$3 = new Client();
        identityMap.put(reservation, client$$3);
        client$$3.seriesDescription = parcel.readString();
        client$$3.gender = parcel.readString();
        client$$3.nUnreadMessages = parcel.readInt();
        client$$3.docNumber = parcel.readString();
        client$$3.lastMessage = parcel.readString();
        client$$3.cycleDescription = parcel.readString();
        // Team is read with the same identity map and consumes exactly what Team$$Parcelable.write
        // put at this position.
        client$$3.team = Team$$Parcelable.read(parcel, identityMap);
        client$$3.bloodType = parcel.readString();
        client$$3.birthDate = parcel.readString();
        client$$3.classDescription = parcel.readString();
        client$$3.academicRegister = parcel.readString();
        client$$3.idCardQRCodeUrl = parcel.readString();
        client$$3.hasChat = parcel.readInt() == 1;
        client$$3.customAvatar = parcel.readInt();
        client$$3.imageUrl = parcel.readString();
        client$$3.dateIdCard = parcel.readString();
        client$$3.unitDescription = parcel.readString();
        client$$3.institutionName = parcel.readString();
        client$$3.name = parcel.readString();
        client$$3.isSelected = parcel.readInt() == 1;
        client$$3.regId = parcel.readString();
        client$$3.id = parcel.readString();
        client$$3.shortName = parcel.readString();
        // Only now is the client stored under its parcel identity, so later references to it in
        // the same parcel resolve to this object.
        identityMap.put(identity, client$$3);
        return client$$3;
    }

    public Client getParcel() {
        return client$$0;
    }
}
