package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for EntranceUnit: the id (a -1 flag for null, else 1 and the value), then the
 * name. A null unit is written as identity 0, which IdentityCollection maps to null.
 */
public class EntranceUnit$$Parcelable implements Parcelable, ParcelWrapper<EntranceUnit> {

    private EntranceUnit entranceUnit$$0;
    public static final Parcelable.Creator<EntranceUnit$$Parcelable> CREATOR = new Parcelable.Creator<EntranceUnit$$Parcelable>() {
        public EntranceUnit$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new EntranceUnit$$Parcelable(EntranceUnit$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EntranceUnit$$Parcelable[] newArray(int size) {
            return new EntranceUnit$$Parcelable[size];
        }
    };

    public EntranceUnit$$Parcelable(EntranceUnit entranceUnit$$2) {
        entranceUnit$$0 = entranceUnit$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(entranceUnit$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(EntranceUnit entranceUnit$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(entranceUnit$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(entranceUnit$$1));
        if (entranceUnit$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(entranceUnit$$1.id);
        }
        parcel.writeString(entranceUnit$$1.name);
    }

    public static EntranceUnit read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EntranceUnit) identityMap.get(identity);
        }
        // The empty instance is stored under the reservation before any field is read, and under
        // the parcel identity once all fields are set.
        int reservation = identityMap.reserve();
        EntranceUnit entranceUnit$$3 = new EntranceUnit();
        identityMap.put(reservation, entranceUnit$$3);
        entranceUnit$$3.id = (parcel.readInt() < 0) ? null : parcel.readInt();
        entranceUnit$$3.name = parcel.readString();
        identityMap.put(identity, entranceUnit$$3);
        return entranceUnit$$3;
    }

    public EntranceUnit getParcel() {
        return entranceUnit$$0;
    }
}
