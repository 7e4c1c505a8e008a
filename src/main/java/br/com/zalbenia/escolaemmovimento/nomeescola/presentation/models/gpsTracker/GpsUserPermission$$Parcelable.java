/*
 * Converts a GpsUserPermission to and from an Android Parcel through its public fields, and wraps
 * one instance as a Parcelable. The student and user are written inline through their own
 * converters with the same IdentityCollection, so a shared object appears only once per parcel.
 * read must take values in the order write puts them: identity, reference, student, id with its
 * presence marker, type, user.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GpsUserPermission$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission>
{

    /**
     * The wrapped permission; getParcel returns it unchanged.
     */
    private GpsUserPermission gpsUserPermission$$0;

    public static final Parcelable.Creator<GpsUserPermission$$Parcelable> CREATOR = new Parcelable.Creator<GpsUserPermission$$Parcelable>() {


        @Override
        public GpsUserPermission$$Parcelable createFromParcel(android.os.Parcel source) {
            return new GpsUserPermission$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public GpsUserPermission$$Parcelable[] newArray(int size) {
            return new GpsUserPermission$$Parcelable[size] ;
        }

    };

    public GpsUserPermission$$Parcelable(GpsUserPermission gpsUserPermission$$2) {
        gpsUserPermission$$0 = gpsUserPermission$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission$$Parcelable.write(gpsUserPermission$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already written in this parcel is written as its identity alone; otherwise it is
     * registered and its fields follow.
     */
    public static void write(GpsUserPermission gpsUserPermission$$1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(gpsUserPermission$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(gpsUserPermission$$1));
        parcel.writeString(gpsUserPermission$$1.reference);
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermissionStudent$$Parcelable.write(gpsUserPermission$$1.student, parcel, flags, identityMap);
        // The nullable id is preceded by -1 when null or 1 when present, so id 7 is written as 1,
        // 7 and null as just -1.
        if (gpsUserPermission$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsUserPermission$$1.id);
        }
        parcel.writeString(gpsUserPermission$$1.type);
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermissionUser$$Parcelable.write(gpsUserPermission$$1.user, parcel, flags, identityMap);
    }

    /**
     * Returns the instance already built for a known identity and fails on one that is still
     * reserved. Otherwise it builds a new permission, holding it under a reservation while student
     * and user are read.
     */
    public static GpsUserPermission read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        GpsUserPermission gpsUserPermission$$3 = new GpsUserPermission();
        identityMap.put(reservation, gpsUserPermission$$3);
        gpsUserPermission$$3.reference = parcel.readString();
        gpsUserPermission$$3.student = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermissionStudent$$Parcelable.read(parcel, identityMap);
        int id$$0 = parcel.readInt();
        // The second int is read only when the marker is not negative, matching the one or two
        // ints that write produced.
        gpsUserPermission$$3.id = id$$0 < 0 ? null : parcel.readInt();
        gpsUserPermission$$3.type = parcel.readString();
        gpsUserPermission$$3.user = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermissionUser$$Parcelable.read(parcel, identityMap);
        // Only now is the object stored under the identity from the parcel, so later references to
        // it in the same parcel resolve to this instance.
        identityMap.put(identity, gpsUserPermission$$3);
        return gpsUserPermission$$3;
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission getParcel() {
        return gpsUserPermission$$0;
    }

}
