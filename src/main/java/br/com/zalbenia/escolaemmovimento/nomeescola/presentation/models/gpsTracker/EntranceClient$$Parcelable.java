/*
 * Converts an EntranceClient to and from an Android Parcel field by field, and wraps one instance
 * so it can be passed wherever a Parcelable is required. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and hand it to the static write or read. Those methods pass it on to
 * the nested Entrance and Team converters, so an object reached twice in one parcel is written
 * once and comes back as one shared instance. Because a Parcel carries no field names, read must
 * consume values in exactly the order write produced them.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EntranceClient$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient>
{

    /**
     * The wrapped instance is set only by the constructor and is returned unchanged by getParcel.
     */
    private EntranceClient entranceClient$$0;

    /**
     * Each createFromParcel starts with a new IdentityCollection, so identity ints are only resolved within the
     * one parcel being read.
     */
    public static final Parcelable.Creator<EntranceClient$$Parcelable> CREATOR = new Parcelable.Creator<EntranceClient$$Parcelable>() {


        @Override
        public EntranceClient$$Parcelable createFromParcel(android.os.Parcel source) {
            return new EntranceClient$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public EntranceClient$$Parcelable[] newArray(int size) {
            return new EntranceClient$$Parcelable[size] ;
        }

    };

    public EntranceClient$$Parcelable(EntranceClient entranceClient$$2) {
        entranceClient$$0 = entranceClient$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0, marking no file descriptors among the contents.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write starts its own identity map, so identities never carry over from
        // one parcel to another.
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient$$Parcelable.write(entranceClient$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int, then the fields in a fixed order; the nested Entrance and Team are
     * written inline through their own converters with the same identity map.
     */
    public static void write(EntranceClient entranceClient$$1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this parcel. Otherwise only its
        // identity is written and the fields are skipped, so a client referenced twice, for
        // example as both a notification's client and its user, has one full copy in the parcel.
        int identity = identityMap.getKey(entranceClient$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new identity, which is written ahead of the
        // fields so that read can register the object before it reads nested ones.
        parcel.writeInt(identityMap.put(entranceClient$$1));
        parcel.writeString(entranceClient$$1.teamName);
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance$$Parcelable.write(entranceClient$$1.entrance, parcel, flags, identityMap);
        parcel.writeString(entranceClient$$1.teamGradeName);
        parcel.writeString(entranceClient$$1.seriesDescription);
        parcel.writeString(entranceClient$$1.gender);
        parcel.writeInt(entranceClient$$1.nUnreadMessages);
        parcel.writeString(entranceClient$$1.docNumber);
        parcel.writeString(entranceClient$$1.lastMessage);
        parcel.writeString(entranceClient$$1.cycleDescription);
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team$$Parcelable.write(entranceClient$$1.team, parcel, flags, identityMap);
        parcel.writeString(entranceClient$$1.bloodType);
        parcel.writeString(entranceClient$$1.birthDate);
        parcel.writeString(entranceClient$$1.classDescription);
        parcel.writeString(entranceClient$$1.academicRegister);
        parcel.writeString(entranceClient$$1.idCardQRCodeUrl);
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(entranceClient$$1.hasChat  ? 1 : 0 );
        parcel.writeInt(entranceClient$$1.customAvatar);
        parcel.writeString(entranceClient$$1.imageUrl);
        parcel.writeString(entranceClient$$1.dateIdCard);
        parcel.writeString(entranceClient$$1.unitDescription);
        parcel.writeString(entranceClient$$1.institutionName);
        parcel.writeString(entranceClient$$1.name);
        parcel.writeInt(entranceClient$$1.isSelected  ? 1 : 0 );
        parcel.writeString(entranceClient$$1.regId);
        parcel.writeString(entranceClient$$1.id);
        parcel.writeString(entranceClient$$1.shortName);
    }

    /**
     * Mirrors write: reads the identity, then either returns the instance already built for it or
     * builds a new one from the values that follow.
     */
    public static EntranceClient read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity seen earlier in this parcel returns the same object. One that is only
        // reserved means its object is still being read further up the call stack, and that is
        // reported as an instance loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The new object is held under a reservation while its nested Entrance and Team are read,
        // and is stored under the parcel's identity only after every field is in.
        int reservation = identityMap.reserve();
        EntranceClient entranceClient$$3 = new EntranceClient();
        identityMap.put(reservation, entranceClient$$3);
        // Each assignment consumes the next value, so this sequence must match write exactly.
        // Swapping two string fields would silently fill the wrong fields, and adding a field on
        // one side only shifts every value after it.
        entranceClient$$3.teamName = parcel.readString();
        entranceClient$$3.entrance = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance$$Parcelable.read(parcel, identityMap);
        entranceClient$$3.teamGradeName = parcel.readString();
        entranceClient$$3.seriesDescription = parcel.readString();
        entranceClient$$3.gender = parcel.readString();
        entranceClient$$3.nUnreadMessages = parcel.readInt();
        entranceClient$$3.docNumber = parcel.readString();
        entranceClient$$3.lastMessage = parcel.readString();
        entranceClient$$3.cycleDescription = parcel.readString();
        entranceClient$$3.team = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team$$Parcelable.read(parcel, identityMap);
        entranceClient$$3.bloodType = parcel.readString();
        entranceClient$$3.birthDate = parcel.readString();
        entranceClient$$3.classDescription = parcel.readString();
        entranceClient$$3.academicRegister = parcel.readString();
        entranceClient$$3.idCardQRCodeUrl = parcel.readString();
        // Any int other than 1 reads as false.
        entranceClient$$3.hasChat = parcel.readInt()==1;
        entranceClient$$3.customAvatar = parcel.readInt();
        entranceClient$$3.imageUrl = parcel.readString();
        entranceClient$$3.dateIdCard = parcel.readString();
        entranceClient$$3.unitDescription = parcel.readString();
        entranceClient$$3.institutionName = parcel.readString();
        entranceClient$$3.name = parcel.readString();
        entranceClient$$3.isSelected = parcel.readInt()==1;
        entranceClient$$3.regId = parcel.readString();
        entranceClient$$3.id = parcel.readString();
        entranceClient$$3.shortName = parcel.readString();
        identityMap.put(identity, entranceClient$$3);
        return entranceClient$$3;
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient getParcel() {
        return entranceClient$$0;
    }

}
