/*
 * Wraps an IdCardInfo so it can travel through an Android Parcel, for example inside Intent
 * extras. It writes the six string properties in a fixed order and reads them back in that same
 * order. writeToParcel and CREATOR each start with a new IdentityCollection. The static write and
 * read take a shared IdentityCollection, so an instance met twice in one pass is written once and
 * later referenced by its integer key.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IdCardInfo$$Parcelable implements Parcelable, ParcelWrapper<IdCardInfo> {

    private IdCardInfo idCardInfo$$0;
    /**
     * Rebuilds the wrapped object by reading the parcel with a fresh identity map; newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator<IdCardInfo$$Parcelable> CREATOR = new Parcelable.Creator<IdCardInfo$$Parcelable>() {
        public IdCardInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new IdCardInfo$$Parcelable(IdCardInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public IdCardInfo$$Parcelable[] newArray(int size) {
            return new IdCardInfo$$Parcelable[size];
        }
    };

    public IdCardInfo$$Parcelable(IdCardInfo idCardInfo$$2) {
        idCardInfo$$0 = idCardInfo$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(idCardInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(IdCardInfo idCardInfo$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this pass; any other value means
        // only that key is emitted, and read later returns the instance it already built.
        int identity = identityMap.getKey(idCardInfo$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(idCardInfo$$1));
        // These six writes must stay in exactly the order read calls its setters; swapping two
        // lines would silently put, say, the text color into the background color.
        parcel.writeString(idCardInfo$$1.getReaderType());
        parcel.writeString(idCardInfo$$1.getOrientationType());
        parcel.writeString(idCardInfo$$1.getBackgroundColor());
        parcel.writeString(idCardInfo$$1.getUrlBackgroundLogo());
        parcel.writeString(idCardInfo$$1.getTextColor());
        parcel.writeString(idCardInfo$$1.getUrlLogo());
    }

    public static IdCardInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (IdCardInfo) identityMap.get(identity);
        }
        // The slot is reserved and filled before any string is read, and the finished instance is
        // also stored under the key taken from the parcel, so later references to that key return
        // it.
        int reservation = identityMap.reserve();
        IdCardInfo idCardInfo$$2 = new IdCardInfo();
        identityMap.put(reservation, idCardInfo$$2);
        idCardInfo$$2.setReaderType(parcel.readString());
        idCardInfo$$2.setOrientationType(parcel.readString());
        idCardInfo$$2.setBackgroundColor(parcel.readString());
        idCardInfo$$2.setUrlBackgroundLogo(parcel.readString());
        idCardInfo$$2.setTextColor(parcel.readString());
        idCardInfo$$2.setUrlLogo(parcel.readString());
        identityMap.put(identity, idCardInfo$$2);
        return idCardInfo$$2;
    }

    public IdCardInfo getParcel() {
        return idCardInfo$$0;
    }
}
