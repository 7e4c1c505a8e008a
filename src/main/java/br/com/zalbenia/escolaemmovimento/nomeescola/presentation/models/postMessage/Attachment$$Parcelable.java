/*
 * Moves an Attachment through an Android Parcel. writeToParcel and CREATOR.createFromParcel both
 * go through the static write and read, and each of those calls starts a fresh IdentityCollection.
 * read must take values in the exact order write puts them: identity, id, type, url, uri, name,
 * size. The identity map makes one instance appear once per parcel. A repeat is written as a bare
 * identity and read back as the same object.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Attachment. write and read handle the same fields in the same order; the
 * Uri travels as a Parcelable.
 */
public class Attachment$$Parcelable implements Parcelable, ParcelWrapper<Attachment> {

    /**
     * The instance that writeToParcel writes and getParcel returns, set once by the constructor or
     * by CREATOR.
     */
    private Attachment attachment$$0;
    public static final Parcelable.Creator<Attachment$$Parcelable> CREATOR = new Parcelable.Creator<Attachment$$Parcelable>() {
        public Attachment$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection.
            return new Attachment$$Parcelable(Attachment$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Attachment$$Parcelable[] newArray(int size) {
            return new Attachment$$Parcelable[size];
        }
    };

    public Attachment$$Parcelable(Attachment attachment$$2) {
        attachment$$0 = attachment$$2;
    }

    public int describeContents() {
        // 0 because no special content such as a file descriptor is reported for this parcel.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Attachment attachment$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance this map has not seen yet.
        int identity = identityMap.getKey(attachment$$1);
        // An instance already written is written only as its identity.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns a new identity, and it is written ahead of the fields so that read can tell
        // a new instance from a repeat.
        parcel.writeInt(identityMap.put(attachment$$1));
        parcel.writeInt(attachment$$1.id);
        parcel.writeString(attachment$$1.type);
        parcel.writeString(attachment$$1.url);
        // writeParcelable also records the Uri's class, so readParcelable below needs a class
        // loader to rebuild it; a null Uri comes back as null.
        parcel.writeParcelable(attachment$$1.uri, flags);
        parcel.writeString(attachment$$1.name);
        // size is written last; a new field must be added at the same position in read.
        parcel.writeLong(attachment$$1.size);
    }

    public static Attachment read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already seen in this parcel.
        if (identityMap.containsKey(identity)) {
            // A reserved key holds an instance whose fields are still being read, so meeting it
            // again is a loop and reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A finished instance is shared, so two references to one Attachment come back as one
            // object.
            return (Attachment) identityMap.get(identity);
        }
        // The empty instance is stored under the reservation before any field is read, and under
        // the parcel identity once all fields are set.
        int reservation = identityMap.reserve();
        Attachment attachment$$3 = new Attachment();
        identityMap.put(reservation, attachment$$3);
        attachment$$3.id = parcel.readInt();
        attachment$$3.type = parcel.readString();
        attachment$$3.url = parcel.readString();
        // The class loader of this wrapper's class is used to find the Uri class.
        attachment$$3.uri = parcel.readParcelable(Attachment$$Parcelable.class.getClassLoader());
        attachment$$3.name = parcel.readString();
        attachment$$3.size = parcel.readLong();
        identityMap.put(identity, attachment$$3);
        return attachment$$3;
    }

    /**
     * Returns the wrapped field itself.
     */
    public Attachment getParcel() {
        return attachment$$0;
    }
}
