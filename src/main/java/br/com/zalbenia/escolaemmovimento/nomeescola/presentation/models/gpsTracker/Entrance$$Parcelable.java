/*
 * Wraps an Entrance for transport in an Android Parcel. It flattens the Entrance, with its client,
 * notification and unit objects, into a sequence of ints, doubles, strings and serialized dates.
 * The static write and read share one IdentityCollection with the EntranceClient, GpsNotification,
 * EntranceNotification and EntranceUnit parcel helpers they call. As a result, an object reachable
 * twice in one payload is written once and rebuilt as one instance. writeToParcel and CREATOR each
 * start a fresh collection, and read must consume values in the same order write emits them.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Entrance$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance>
{

    /**
     * The Entrance held for writeToParcel and returned by getParcel.
     */
    private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance entrance$$0;
    public static final android.os.Parcelable.Creator<Entrance$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Entrance$$Parcelable>() {


        @Override
        public Entrance$$Parcelable createFromParcel(android.os.Parcel parcel$$10) {
            // A fresh IdentityCollection per top-level read, matching the fresh one created in
            // writeToParcel.
            return new Entrance$$Parcelable(read(parcel$$10, new IdentityCollection()));
        }

        @Override
        public Entrance$$Parcelable[] newArray(int size) {
            return new Entrance$$Parcelable[size] ;
        }

    }
    ;

    public Entrance$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance entrance$$2) {
        super();
        entrance$$0 = entrance$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$11, int flags) {
        write(entrance$$0, parcel$$11, flags, new IdentityCollection());
    }

    public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance entrance$$1, android.os.Parcel parcel$$12, int flags, IdentityCollection identityMap$$7) {
        // -1 means this instance has not been written in this payload yet; any other key is
        // written alone as a back-reference.
        int id$$6 = identityMap$$7 .getKey(entrance$$1);
        if (id$$6 != (-1)) {
            parcel$$12 .writeInt(id$$6);
        } else {
            // Registered before the fields, so nested helpers that meet this same instance write
            // only its key.
            id$$6 = identityMap$$7 .put(entrance$$1);
            parcel$$12 .writeInt(id$$6);
            // List layout: null writes [-1]; otherwise the size is written, then each element. Two
            // clients write [2, client, client], and an empty list writes [0].
            if (entrance$$1 .clients == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(entrance$$1 .clients.size());
                for (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient entranceClient$$1 : entrance$$1 .clients) {
                    // Passing the shared identityMap lets a client that appears again elsewhere in
                    // the payload be written as a key the second time.
                    EntranceClient$$Parcelable.write(entranceClient$$1, parcel$$12, flags, identityMap$$7);
                }
            }
            // Fields follow a fixed order unrelated to declaration order. read mirrors it exactly,
            // so any change must be made on both sides together.
            parcel$$12 .writeString(entrance$$1 .address);
            // Nullable Boolean layout: null writes [-1], TRUE writes [1, 1] and FALSE writes [1,
            // 0].
            if (entrance$$1 .canUserNotifyEntrance == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeInt(((entrance$$1 .canUserNotifyEntrance)? 1 : 0));
            }
            // Nullable Double layout: null writes [-1]; 12.5 writes the int 1 followed by the
            // double 12.5.
            if (entrance$$1 .latitude == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeDouble(entrance$$1 .latitude);
            }
            // Dates go through Java serialization rather than as a primitive value.
            parcel$$12 .writeSerializable(entrance$$1 .openingTime);
            parcel$$12 .writeString(entrance$$1 .type);
            if (entrance$$1 .canUserSeeEntrance == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeInt(((entrance$$1 .canUserSeeEntrance)? 1 : 0));
            }
            if (entrance$$1 .canUserManageEntrance == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeInt(((entrance$$1 .canUserManageEntrance)? 1 : 0));
            }
            // Primitive booleans take a single int with no presence marker.
            parcel$$12 .writeInt((entrance$$1 .multipleModals? 1 : 0));
            parcel$$12 .writeSerializable(entrance$$1 .finalTime);
            parcel$$12 .writeSerializable(entrance$$1 .initialTime);
            parcel$$12 .writeString(entrance$$1 .name);
            // The unit is written through its own helper with the same identity map, so its layout
            // is defined by EntranceUnit$$Parcelable.
            EntranceUnit$$Parcelable.write(entrance$$1 .entranceUnit, parcel$$12, flags, identityMap$$7);
            if (entrance$$1 .draneRex == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(entrance$$1 .draneRex.size());
                for (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification gpsNotification$$1 : entrance$$1 .draneRex) {
                    GpsNotification$$Parcelable.write(gpsNotification$$1, parcel$$12, flags, identityMap$$7);
                }
            }
            parcel$$12 .writeInt((entrance$$1 .useInternalCall? 1 : 0));
            parcel$$12 .writeInt((entrance$$1 .isSelected? 1 : 0));
            if (entrance$$1 .entranceNotifications == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(entrance$$1 .entranceNotifications.size());
                for (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceNotification entranceNotification$$1 : entrance$$1 .entranceNotifications) {
                    EntranceNotification$$Parcelable.write(entranceNotification$$1, parcel$$12, flags, identityMap$$7);
                }
            }
            // Nullable Integer layout: null writes [-1] and 42 writes [1, 42]. Without the marker,
            // an id of -1 could not be told apart from null.
            if (entrance$$1 .id == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeInt(entrance$$1 .id);
            }
            if (entrance$$1 .virtualRadiusFence == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeInt(entrance$$1 .virtualRadiusFence);
            }
            if (entrance$$1 .longitude == null) {
                parcel$$12 .writeInt(-1);
            } else {
                parcel$$12 .writeInt(1);
                parcel$$12 .writeDouble(entrance$$1 .longitude);
            }
        }
    }

    public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance read(android.os.Parcel parcel$$13, IdentityCollection identityMap$$8) {
        // Every record starts with the identity key, whether it carries fields or is only a
        // back-reference.
        int id$$7 = parcel$$13 .readInt();
        if (identityMap$$8 .containsKey(id$$7)) {
            // A key that exists but is still reserved refers to an object whose own read has not
            // finished. Parceler treats that as an instance loop and aborts rather than returning
            // a partly built object.
            if (identityMap$$8 .isReserved(id$$7)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Back-reference: the instance built earlier in this read is returned, so shared
            // objects stay shared.
            return identityMap$$8 .get(id$$7);
        } else {
            // The empty Entrance is registered under a reserved key before any nested reads, so a
            // nested helper reading a reference to it finds an object.
            int id$$6 = identityMap$$8 .reserve();
            br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance entrance$$3 = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance();
            identityMap$$8 .put(id$$6, entrance$$3);
            int count$$7 = parcel$$13 .readInt();
            java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient> entranceClients$$1;
            // A negative count restores null, while zero yields an empty list, so null and empty
            // stay distinct across the round trip.
            if (count$$7 < 0) {
                entranceClients$$1 = null;
            } else {
                // Capacity comes from the count read, and each element is read with the shared
                // identity map.
                entranceClients$$1 = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient>(count$$7);
                for (int i$$16 = 0; i$$16 < count$$7; i$$16++) {
                    entranceClients$$1 .add(EntranceClient$$Parcelable.read(parcel$$13, identityMap$$8));
                }
            }
            entrance$$3 .clients = entranceClients$$1;
            entrance$$3 .address = parcel$$13 .readString();
            // The second readInt runs only when the marker is not negative, so null consumes one
            // int and a value consumes two. Only 1 becomes true.
            entrance$$3 .canUserNotifyEntrance = (parcel$$13 .readInt() < 0)?null:(parcel$$13 .readInt() == 1);
            // Same marker rule: [-1] gives null and [1, d] gives d.
            entrance$$3 .latitude = (parcel$$13 .readInt() < 0)?null:parcel$$13 .readDouble();
            // The cast expects the Date, or null, that writeSerializable put at the matching
            // position.
            entrance$$3 .openingTime = ((java.util.Date)parcel$$13 .readSerializable());
            entrance$$3 .type = parcel$$13 .readString();
            entrance$$3 .canUserSeeEntrance = (parcel$$13 .readInt() < 0)?null:(parcel$$13 .readInt() == 1);
            entrance$$3 .canUserManageEntrance = (parcel$$13 .readInt() < 0)?null:(parcel$$13 .readInt() == 1);
            // Primitive flags carry no marker; only the value 1 reads as true.
            entrance$$3 .multipleModals = parcel$$13 .readInt() == 1;
            entrance$$3 .finalTime = ((java.util.Date)parcel$$13 .readSerializable());
            entrance$$3 .initialTime = ((java.util.Date)parcel$$13 .readSerializable());
            entrance$$3 .name = parcel$$13 .readString();
            // The nested unit is read through its own helper, sharing the identity map.
            entrance$$3 .entranceUnit = EntranceUnit$$Parcelable.read(parcel$$13, identityMap$$8);
            int count$$8 = parcel$$13 .readInt();
            java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification> draneRex$$1;
            if (count$$8 < 0) {
                draneRex$$1 = null;
            } else {
                draneRex$$1 = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification>(count$$8);
                for (int i$$17 = 0; i$$17 < count$$8; i$$17++) {
                    draneRex$$1 .add(GpsNotification$$Parcelable.read(parcel$$13, identityMap$$8));
                }
            }
            entrance$$3 .draneRex = draneRex$$1;
            entrance$$3 .useInternalCall = parcel$$13 .readInt() == 1;
            entrance$$3 .isSelected = parcel$$13 .readInt() == 1;
            int count$$9 = parcel$$13 .readInt();
            java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceNotification> entranceNotifications$$1;
            if (count$$9 < 0) {
                entranceNotifications$$1 = null;
            } else {
                entranceNotifications$$1 = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceNotification>(count$$9);
                for (int i$$18 = 0; i$$18 < count$$9; i$$18++) {
                    entranceNotifications$$1 .add(EntranceNotification$$Parcelable.read(parcel$$13, identityMap$$8));
                }
            }
            entrance$$3 .entranceNotifications = entranceNotifications$$1;
            // [1, 42] gives 42, while [-1] gives null and consumes only the marker.
            entrance$$3 .id = (parcel$$13 .readInt() < 0)?null:parcel$$13 .readInt();
            entrance$$3 .virtualRadiusFence = (parcel$$13 .readInt() < 0)?null:parcel$$13 .readInt();
            entrance$$3 .longitude = (parcel$$13 .readInt() < 0)?null:parcel$$13 .readDouble();
            // Also registered under the key read from the parcel, so later back-references with
            // that key return this instance.
            identityMap$$8 .put(id$$7, entrance$$3);
            return entrance$$3;
        }
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance getParcel() {
        return entrance$$0;
    }

}
