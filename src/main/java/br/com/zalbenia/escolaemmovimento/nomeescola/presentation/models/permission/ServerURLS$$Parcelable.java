/*
 * Writes and reads a ServerURLS in an Android Parcel as nothing but an identity int. writeToParcel
 * and CREATOR each start a fresh IdentityCollection, and read returns the instance already
 * registered under that int or creates and registers a new one, so one ServerURLS written twice in
 * a parcel comes back as one object.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ServerURLS. The class has no fields, so only the identity is written.
 */
public class ServerURLS$$Parcelable implements Parcelable, ParcelWrapper<ServerURLS> {

    private ServerURLS serverURLS$$0;
    public static final Parcelable.Creator<ServerURLS$$Parcelable> CREATOR = new Parcelable.Creator<ServerURLS$$Parcelable>() {
        public ServerURLS$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new ServerURLS$$Parcelable(ServerURLS$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Used when a parcel holds an array of these wrappers; the slots start null until filled.
        public ServerURLS$$Parcelable[] newArray(int size) {
            return new ServerURLS$$Parcelable[size];
        }
    };

    public ServerURLS$$Parcelable(ServerURLS serverURLS$$2) {
        serverURLS$$0 = serverURLS$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(serverURLS$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ServerURLS serverURLS$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(serverURLS$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next identity and returns it; this int is all a ServerURLS contributes
        // to the parcel.
        parcel.writeInt(identityMap.put(serverURLS$$1));
    }

    public static ServerURLS read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an instance whose read has not finished; meeting it
            // again means a loop, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ServerURLS) identityMap.get(identity);
        }
        // Stored under the reservation first and then under the parcel identity, as for classes
        // with fields.
        int reservation = identityMap.reserve();
        // The no-argument constructor is the only way read makes an instance.
        ServerURLS serverURLS$$3 = new ServerURLS();
        identityMap.put(reservation, serverURLS$$3);
        identityMap.put(identity, serverURLS$$3);
        return serverURLS$$3;
    }

    public ServerURLS getParcel() {
        return serverURLS$$0;
    }
}
