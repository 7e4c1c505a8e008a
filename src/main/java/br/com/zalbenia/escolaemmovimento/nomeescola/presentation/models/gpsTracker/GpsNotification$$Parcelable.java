/*
 * Converts a GpsNotification to and from an Android Parcel through its getters and setters, and
 * wraps one instance as a Parcelable. Nested clients, the entrance and the authorized-user list
 * are written inline through the Client, EntranceClient and Entrance converters. All of these
 * share one IdentityCollection per parcel, so an object referenced twice is stored once and read
 * back as one instance. Nullable Integer and Boolean values are preceded by a presence int, -1 for
 * null and 1 for present, and the list is preceded by its size or -1. The notify and
 * changingStatus fields are not written, so a restored instance has both set to false.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GpsNotification$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification>
{

    /**
     * The wrapped notification, returned unchanged by getParcel.
     */
    private GpsNotification gpsNotification$$0;

    public static final Parcelable.Creator<GpsNotification$$Parcelable> CREATOR = new Parcelable.Creator<GpsNotification$$Parcelable>() {


        @Override
        public GpsNotification$$Parcelable createFromParcel(android.os.Parcel source) {
            // A new IdentityCollection for each parcel keeps identity ints local to this one read.
            return new GpsNotification$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public GpsNotification$$Parcelable[] newArray(int size) {
            return new GpsNotification$$Parcelable[size] ;
        }

    };

    public GpsNotification$$Parcelable(GpsNotification gpsNotification$$2) {
        gpsNotification$$0 = gpsNotification$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification$$Parcelable.write(gpsNotification$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity, then every field in a fixed order that read follows step for step.
     */
    public static void write(GpsNotification gpsNotification$$1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(gpsNotification$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(gpsNotification$$1));
        // For idClient 42 this writes 1 and then 42; for null it writes -1 and nothing more, which
        // read turns back into null.
        if (gpsNotification$$1.getIdClient() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getIdClient());
        }
        // getDistance replaces null with 0 and stores it, so this branch always writes 1 and then
        // the distance; a null distance therefore comes back as 0.
        if (gpsNotification$$1.getDistance() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getDistance());
        }
        // The getter boxes a primitive boolean, so this always takes the else branch.
        if (gpsNotification$$1.getHasSentNotification() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getHasSentNotification()  ? 1 : 0 );
        }
        if (gpsNotification$$1.getOwnUser() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getOwnUser()  ? 1 : 0 );
        }
        // The size doubles as the presence marker. An empty list writes 0 and reads back as an
        // empty list, while null writes -1 and reads back as null.
        if (gpsNotification$$1.getAuthorizedUsers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(gpsNotification$$1.getAuthorizedUsers().size());
            for (Client client : gpsNotification$$1.getAuthorizedUsers()) {
                Client$$Parcelable.write(client, parcel, flags, identityMap);
            }
        }
        if (gpsNotification$$1.getIdEntrance() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getIdEntrance());
        }
        // Strings need no marker, since Parcel's writeString and readString carry null themselves.
        parcel.writeString(gpsNotification$$1.getCriationDate());
        parcel.writeInt(gpsNotification$$1.isUseInternalCall()  ? 1 : 0 );
        // client and user go through the EntranceClient converter with the same map, so if both
        // refer to one object, the second write is only its identity.
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.write(gpsNotification$$1.getClient(), parcel, flags, identityMap);
        if (gpsNotification$$1.getId() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getId());
        }
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance$$Parcelable.write(gpsNotification$$1.getEntrance(), parcel, flags, identityMap);
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.write(gpsNotification$$1.getUser(), parcel, flags, identityMap);

        // getReleased turns null into false and stores it, so this always writes 1 followed by 0
        // or 1.
        if (gpsNotification$$1.getReleased() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(gpsNotification$$1.getReleased() ? 1 : 0);
        }
        parcel.writeString(gpsNotification$$1.getModal());
        // getStatus likewise stores and writes an empty string in place of a null status, so
        // status never reads back as null.
        parcel.writeString(gpsNotification$$1.getStatus());
        parcel.writeString(gpsNotification$$1.getAproximateArrivalTime());
    }

    /**
     * Reads values in the order write produced them; the instance is reserved before any nested
     * read and stored under its identity at the end.
     */
    public static GpsNotification read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A reserved identity means this notification is still being built higher up the call
        // stack, which is treated as an instance loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        GpsNotification gpsNotification$$3 = new GpsNotification();
        identityMap.put(reservation, gpsNotification$$3);
        int idClient$$6 = parcel.readInt();
        // The value int is read only when the marker is not negative, which keeps the parcel
        // position in step with write.
        gpsNotification$$3.setIdClient(idClient$$6 < 0 ? null : parcel.readInt());
        int distance$$7 = parcel.readInt();
        gpsNotification$$3.setDistance(distance$$7 < 0 ? null : parcel.readInt());
        int hasSentNotification$$8 = parcel.readInt();
        gpsNotification$$3.setHasSentNotification(hasSentNotification$$8 < 0 ? null : parcel.readInt()==1);
        int ownUser$$9 = parcel.readInt();
        gpsNotification$$3.setOwnUser(ownUser$$9 < 0 ? null : parcel.readInt()==1);
        int authorizedUsers$$10 = parcel.readInt();
        ArrayList<Client> list$$0;
        if (authorizedUsers$$10 < 0) {
            list$$0 = null;
        } else {
            // The size read from the parcel both sets the list's capacity and counts how many
            // Client records to consume.
            list$$0 = new ArrayList<Client>(authorizedUsers$$10);
            for (int i$$0 = 0; i$$0 < authorizedUsers$$10; i$$0++) {
                list$$0.add(Client$$Parcelable.read(parcel, identityMap));
            }
        }
        gpsNotification$$3.setAuthorizedUsers(list$$0);
        int idEntrance$$1 = parcel.readInt();
        gpsNotification$$3.setIdEntrance(idEntrance$$1 < 0 ? null : parcel.readInt());
        gpsNotification$$3.setCriationDate(parcel.readString());
        gpsNotification$$3.setUseInternalCall(parcel.readInt()==1);
        gpsNotification$$3.setClient(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.read(parcel, identityMap));
        int id$$5 = parcel.readInt();
        gpsNotification$$3.setId(id$$5 < 0 ? null : parcel.readInt());
        // Assigns the public field directly; setEntrance would do the same.
        gpsNotification$$3.entrance = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance$$Parcelable.read(parcel, identityMap);
        gpsNotification$$3.setUser(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.read(parcel, identityMap));

        int released$$0 = parcel.readInt();
        gpsNotification$$3.setReleased(released$$0 < 0 ? null : parcel.readInt() == 1);

        gpsNotification$$3.setModal(parcel.readString());

        gpsNotification$$3.setStatus(parcel.readString());
        gpsNotification$$3.setAproximateArrivalTime(parcel.readString());

        identityMap.put(identity, gpsNotification$$3);
        return gpsNotification$$3;
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification getParcel() {
        return gpsNotification$$0;
    }

}
