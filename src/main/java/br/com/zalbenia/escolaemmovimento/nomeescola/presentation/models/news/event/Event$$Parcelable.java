/*
 * Writes an Event into an Android Parcel and rebuilds it, following the Parceler library's
 * ParcelWrapper contract on top of Android's Parcelable. write and read mirror each other: every
 * field goes out in a fixed order and must be read back in exactly that order, so adding or
 * reordering a field means changing both methods together. An IdentityCollection, created fresh
 * for each writeToParcel and createFromParcel call, gives each object an integer id, so an Event
 * seen twice is sent as just its id and rebuilt as the same instance. Nullable wrapper fields
 * carry a leading marker int (-1 for null, 1 for present), and lists and maps carry their size or
 * -1.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Event so it can be handed anywhere a Parcelable is required; getParcel gives the
 * wrapped Event back to the caller.
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event>
{

    private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event event$$0;
    /**
     * Android calls this to rebuild the wrapper; each parcel gets its own identity map, so ids
     * never carry over from another parcel.
     */
    public final static Parcelable.Creator<Event$$Parcelable> CREATOR = new Creator<Event$$Parcelable>() {


        public Event$$Parcelable createFromParcel(android.os.Parcel parcel$$7) {
            return new Event$$Parcelable(read(parcel$$7, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }
    ;

    public Event$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event event$$2) {
        this.event$$0 = event$$2;
    }

    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are flagged for this
        // parcel.
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new identity map per call means identity sharing only holds within a single
        // writeToParcel pass.
        write(event$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event event$$3, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey yields -1 for an object not yet in the map; otherwise only the id is written, so
        // a second reference to the same Event costs one int and read returns the cached instance.
        int identity$$0 = identityMap$$0 .getKey(event$$3);
        if ( identity$$0 != -1 ) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The id goes out before any field so that read can register the instance under the
            // same number before it reads the fields.
            identity$$0 = identityMap$$0 .put(event$$3);
            parcel$$1 .writeInt(identity$$0);
            parcel$$1 .writeString(event$$3 .getColor());
            // getIsGuest maps null to FALSE, so this -1 branch is not taken for it, and the same
            // holds for canEdit and isCreator; directDownload and hasAttach get true and false. A
            // null there arrives as a real value. Example: isGuest true writes 1 then 1.
            if ((event$$3 .getIsGuest() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .getIsGuest()) ? 1 : 0));
            }
            if ((event$$3 .isDirectDownload() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .isDirectDownload()) ? 1 : 0));
            }
            // Dates go through Java serialization; read casts the result back to Date in the same
            // position.
            parcel$$1 .writeSerializable(event$$3 .getLastUpdateDate());
            if ((event$$3 .getCanEdit() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .getCanEdit()) ? 1 : 0));
            }
            // getDescription replaces a null description with an empty string and stores it, so
            // the reader never sees null here.
            parcel$$1 .writeString(event$$3 .getDescription());
            parcel$$1 .writeString(event$$3 .getTitle());
            // getType always returns 8, so this writes 1 then 8; on read setType receives it and
            // keeps nothing.
            if ((event$$3 .getType() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(event$$3 .getType());
            }
            if ((event$$3 .isAllDay() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .isAllDay()) ? 1 : 0));
            }
            parcel$$1 .writeString(event$$3 .getUserSessionKey());
            parcel$$1 .writeString(event$$3 .getIdEventType());
            parcel$$1 .writeString(event$$3 .getImageUrl());
            // A null id writes only -1; on read setAndroidEventID(null) stores 0, so null comes
            // back as 0.
            if ((event$$3 .getAndroidEventID() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(event$$3 .getAndroidEventID());
            }
            // id is a primitive int, so it has no null marker.
            parcel$$1 .writeInt(event$$3 .getId());
            parcel$$1 .writeString(event$$3 .getPlace());
            // getListFiles creates an empty list when none is set, so a size of 0 or more is
            // written here. Each FileDescriptor shares this identity map, so a descriptor that
            // appears twice is written once.
            if ((event$$3 .getListFiles() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(event$$3 .getListFiles() .size());
                for (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor list_file : event$$3 .getListFiles()) {
                    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable.write(list_file, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if ((event$$3 .getIsCreator() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .getIsCreator()) ? 1 : 0));
            }
            parcel$$1 .writeString(event$$3 .getIdStudent());
            parcel$$1 .writeSerializable(event$$3 .getFinalDate());
            parcel$$1 .writeSerializable(event$$3 .getInitialDate());
            if ((event$$3 .getHasAttach() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .getHasAttach()) ? 1 : 0));
            }
            if ((event$$3 .getIsInformed() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((event$$3 .getIsInformed()) ? 1 : 0));
            }
            parcel$$1 .writeString(event$$3 .getAnswer());
            // The map goes out as a count followed by key and value pairs; two entries write 2,
            // k1, v1, k2, v2.
            if ((event$$3 .getGuestIds() == null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(event$$3 .getGuestIds() .size());
                for (java.util.Map.Entry<String, String> entry$$0 : event$$3 .getGuestIds() .entrySet()) {
                    parcel$$1 .writeString(entry$$0 .getKey());
                    parcel$$1 .writeString(entry$$0 .getValue());
                }
            }
            parcel$$1 .writeString(event$$3 .getTypeAnswer());
            parcel$$1 .writeString(event$$3 .getStatus());
        }
    }

    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event getParcel() {
        return event$$0;
    }

    public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        // The identity int is read first to decide between a back-reference and a fresh object.
        int identity$$1 = parcel$$2 .readInt();
        // A known id that is still reserved means this Event is referenced while still being
        // built, which cannot be resolved; otherwise the finished cached instance is returned.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if ((identityMap$$1 .isReserved(identity$$1))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event) identityMap$$1 .get(identity$$1));
        }
        // The new Event is reserved and registered before its fields are read, so a nested
        // reference back to it during the FileDescriptor reads resolves to this object instead of
        // recursing.
        int id$$3 = identityMap$$1 .reserve();
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event event$$1;
        event$$1 = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event();
        identityMap$$1 .put(id$$3, event$$1);
        event$$1 .setColor(parcel$$2 .readString());
        // The condition reads the marker first and reads the value only when the marker is not
        // negative. Example: -1 gives null with no second read; 1 then 0 gives FALSE.
        event$$1 .setIsGuest((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        event$$1 .setDirectDownload((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        java.util.Date date$$7 = ((java.util.Date) parcel$$2 .readSerializable());
        event$$1 .setLastUpdateDate(date$$7);
        event$$1 .setCanEdit((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        String s$$6 = parcel$$2 .readString();
        event$$1 .setDescription(s$$6);
        String s$$7 = parcel$$2 .readString();
        event$$1 .setTitle(s$$7);
        event$$1 .setType((((parcel$$2 .readInt() < 0))? null :Integer.valueOf(parcel$$2 .readInt())));
        event$$1 .setAllDay((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        String s$$8 = parcel$$2 .readString();
        event$$1 .setUserSessionKey(s$$8);
        String s$$9 = parcel$$2 .readString();
        event$$1 .setIdEventType(s$$9);
        String s$$10 = parcel$$2 .readString();
        event$$1 .setImageUrl(s$$10);
        // A null marker passes null to setAndroidEventID, which stores 0 in its place.
        event$$1 .setAndroidEventID((((parcel$$2 .readInt() < 0))? null :Long.valueOf(parcel$$2 .readLong())));
        int int$$1 = parcel$$2 .readInt();
        event$$1 .setId(int$$1);
        String s$$11 = parcel$$2 .readString();
        event$$1 .setPlace(s$$11);
        int int$$2 = parcel$$2 .readInt();
        java.util.List<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor> list$$3;
        // A negative size means a null list; otherwise the ArrayList is sized to the count and
        // filled in written order.
        if ((int$$2 < 0)) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor>(int$$2);
            for (int int$$3 = 0; (int$$3 < int$$2); int$$3 ++) {
                br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor file_descriptor$$0;
                file_descriptor$$0 = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable.read(parcel$$2, identityMap$$1);
                list$$3 .add(file_descriptor$$0);
            }
        }
        event$$1 .setListFiles(list$$3);
        event$$1 .setIsCreator((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        String s$$12 = parcel$$2 .readString();
        event$$1 .setIdStudent(s$$12);
        java.util.Date date$$8 = ((java.util.Date) parcel$$2 .readSerializable());
        event$$1 .setFinalDate(date$$8);
        java.util.Date date$$9 = ((java.util.Date) parcel$$2 .readSerializable());
        event$$1 .setInitialDate(date$$9);
        event$$1 .setHasAttach((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        event$$1 .setIsInformed((((parcel$$2 .readInt() < 0))? null :Boolean.valueOf(((parcel$$2 .readInt() == 1)))));
        String s$$13 = parcel$$2 .readString();
        event$$1 .setAnswer(s$$13);
        int int$$4 = parcel$$2 .readInt();
        java.util.Map<String, String> map$$0;
        if ((int$$4 < 0)) {
            map$$0 = null;
        } else {
            // MapsUtil.initialHashMapCapacity sizes the map for the expected count; if a key
            // repeated, HashMap.put would keep the last value.
            map$$0 = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$4));
            for (int int$$5 = 0; (int$$5 < int$$4); int$$5 ++) {
                String string_struct$$7 = parcel$$2 .readString();
                String string_struct$$8 = parcel$$2 .readString();
                map$$0 .put(string_struct$$7, string_struct$$8);
            }
        }
        event$$1 .setGuestIds(map$$0);
        String s$$14 = parcel$$2 .readString();
        event$$1 .setTypeAnswer(s$$14);
        String s$$15 = parcel$$2 .readString();
        event$$1 .setStatus(s$$15);
        Event event$$0 = event$$1;
        // The Event is registered under the identity read from the parcel, so later
        // back-references with that id return this instance.
        identityMap$$1 .put(identity$$1, event$$0);
        return event$$0;
    }

}
