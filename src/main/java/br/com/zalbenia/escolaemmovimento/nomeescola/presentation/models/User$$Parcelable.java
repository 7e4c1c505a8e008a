/*
 * Moves a User across an Android Parcel: writeToParcel hands the wrapped user to write with a
 * fresh IdentityCollection, and CREATOR.createFromParcel rebuilds it through read with another.
 * write puts an identity int first and then every field in a fixed order, and read consumes ints
 * and strings in exactly that order, so a field added to User needs a write and a read at the same
 * position or every later value shifts. The identity map lets an instance met twice in one parcel
 * be written once and read back as the same object.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for User. Fields are read and written directly, in the same order on both
 * sides; nullable boxed values carry a -1 (null) or 1 flag before the value.
 */
public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    private User user$$0;
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };

    public User$$Parcelable(User user$$2) {
        user$$0 = user$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(User user$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet registered; a null user, as in the other
        // wrappers, comes back as 0 and is written as that single int.
        int identity = identityMap.getKey(user$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the user and returns its new identity, written before the fields so read
        // can register the instance before filling it.
        parcel.writeInt(identityMap.put(user$$1));
        // A null id is written as -1 alone; id 12 is written as 1 then 12.
        if (user$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(user$$1.id);
        }
        parcel.writeString(user$$1.name);
        parcel.writeString(user$$1.surName);
        parcel.writeString(user$$1.email);
        parcel.writeString(user$$1.imageURL);
        parcel.writeString(user$$1.username);
        parcel.writeString(user$$1.password);
        parcel.writeString(user$$1.token);
        parcel.writeString(user$$1.phoneNumber);
        parcel.writeString(user$$1.cellPhoneNumber);
        parcel.writeString(user$$1.comments);
        if (user$$1.anonymousLogin == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(user$$1.anonymousLogin ? 1 : 0);
        }
        // status is a primitive boolean, so it has no null flag: just 1 or 0.
        parcel.writeInt(user$$1.status ? 1 : 0);
        parcel.writeString(user$$1.baseUrl);
        parcel.writeString(user$$1.baseScheme);
        parcel.writeString(user$$1.baseApi);
        parcel.writeString(user$$1.appName);
        parcel.writeString(user$$1.appIconUrl);
        if (user$$1.forceChangePassword == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(user$$1.forceChangePassword ? 1 : 0);
        }
        parcel.writeInt(user$$1.isSelected ? 1 : 0);
    }

    public static User read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means the writer emitted only that int, so the stored instance is
        // returned without reading any fields.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(identity);
        }
        // The empty instance is stored under the reservation before any field is read, and under
        // the parcel identity once all fields are set.
        int reservation = identityMap.reserve();
        User user$$3 = new User();
        identityMap.put(reservation, user$$3);
        // The ternary reads the second int only when the flag is not negative: -1 yields null
        // after one int, while 1 then 12 yields 12.
        user$$3.id = (parcel.readInt() < 0) ? null : parcel.readInt();
        user$$3.name = parcel.readString();
        user$$3.surName = parcel.readString();
        user$$3.email = parcel.readString();
        user$$3.imageURL = parcel.readString();
        user$$3.username = parcel.readString();
        user$$3.password = parcel.readString();
        user$$3.token = parcel.readString();
        user$$3.phoneNumber = parcel.readString();
        user$$3.cellPhoneNumber = parcel.readString();
        user$$3.comments = parcel.readString();
        user$$3.anonymousLogin = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        // Any int other than 1 reads as false.
        user$$3.status = parcel.readInt() == 1;
        user$$3.baseUrl = parcel.readString();
        user$$3.baseScheme = parcel.readString();
        user$$3.baseApi = parcel.readString();
        user$$3.appName = parcel.readString();
        user$$3.appIconUrl = parcel.readString();
        user$$3.forceChangePassword = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        user$$3.isSelected = parcel.readInt() == 1;
        identityMap.put(identity, user$$3);
        return user$$3;
    }

    public User getParcel() {
        return user$$0;
    }
}
