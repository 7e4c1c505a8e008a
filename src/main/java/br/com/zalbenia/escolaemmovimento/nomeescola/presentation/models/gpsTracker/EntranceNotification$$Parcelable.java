/*
 * Carries an EntranceNotification through an Android Parcel as a single identity int: write
 * registers the instance in the IdentityCollection and writes its number, and read takes that
 * number back and returns either the instance already registered under it or a new empty one.
 * Because no field follows the int, the writer and reader stay in step as long as each emits and
 * consumes exactly one int per instance.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for EntranceNotification. The class has no fields, so only the identity is
 * written.
 */
public class EntranceNotification$$Parcelable implements Parcelable, ParcelWrapper<EntranceNotification> {

    private EntranceNotification entranceNotification$$0;
    public static final Parcelable.Creator<EntranceNotification$$Parcelable> CREATOR = new Parcelable.Creator<EntranceNotification$$Parcelable>() {
        public EntranceNotification$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new EntranceNotification$$Parcelable(EntranceNotification$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EntranceNotification$$Parcelable[] newArray(int size) {
            return new EntranceNotification$$Parcelable[size];
        }
    };

    public EntranceNotification$$Parcelable(EntranceNotification entranceNotification$$2) {
        entranceNotification$$0 = entranceNotification$$2;
    }

    /**
     * No file descriptors or other special objects are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(entranceNotification$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(EntranceNotification entranceNotification$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance has not been written in this parcel yet.
        int identity = identityMap.getKey(entranceNotification$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(entranceNotification$$1));
    }

    public static EntranceNotification read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity refers to an instance built earlier in the same read, which is
        // reused.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EntranceNotification) identityMap.get(identity);
        }
        // Stored under the reservation first and then under the parcel identity, as for classes
        // with fields.
        int reservation = identityMap.reserve();
        EntranceNotification entranceNotification$$3 = new EntranceNotification();
        identityMap.put(reservation, entranceNotification$$3);
        // With no fields to fill, the instance is complete as soon as it exists, so both entries
        // are made back to back.
        identityMap.put(identity, entranceNotification$$3);
        return entranceNotification$$3;
    }

    public EntranceNotification getParcel() {
        return entranceNotification$$0;
    }
}
