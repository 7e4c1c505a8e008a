package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Team. write and read handle the same seven strings in the same order. A
 * null team is written as identity 0, which IdentityCollection maps to null.
 */
public class Team$$Parcelable implements Parcelable, ParcelWrapper<Team> {

    private Team team$$0;
    public static final Parcelable.Creator<Team$$Parcelable> CREATOR = new Parcelable.Creator<Team$$Parcelable>() {
        public Team$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new Team$$Parcelable(Team$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Team$$Parcelable[] newArray(int size) {
            return new Team$$Parcelable[size];
        }
    };

    public Team$$Parcelable(Team team$$2) {
        team$$0 = team$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(team$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Team team$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(team$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(team$$1));
        parcel.writeString(team$$1.id);
        parcel.writeString(team$$1.name);
        parcel.writeString(team$$1.schoolUnit);
        parcel.writeString(team$$1.schoolShift);
        parcel.writeString(team$$1.grade);
        parcel.writeString(team$$1.imageURL);
        parcel.writeString(team$$1.userSessionToken);
    }

    public static Team read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Team) identityMap.get(identity);
        }
        // The empty instance is stored under the reservation before any field is read, and under
        // the parcel identity once all fields are set.
        int reservation = identityMap.reserve();
        Team team$$3 = new Team();
        identityMap.put(reservation, team$$3);
        team$$3.id = parcel.readString();
        team$$3.name = parcel.readString();
        team$$3.schoolUnit = parcel.readString();
        team$$3.schoolShift = parcel.readString();
        team$$3.grade = parcel.readString();
        team$$3.imageURL = parcel.readString();
        team$$3.userSessionToken = parcel.readString();
        identityMap.put(identity, team$$3);
        return team$$3;
    }

    public Team getParcel() {
        return team$$0;
    }
}
