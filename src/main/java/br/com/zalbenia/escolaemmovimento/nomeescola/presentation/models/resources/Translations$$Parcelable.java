/*
 * Carries a Translations object across an Android Parcel by writing its thirteen label strings and
 * reading them back into a new instance through the matching setters. The public write and read
 * take a caller-owned IdentityCollection, so one instance seen twice in the same pass is written
 * once and reused by key. writeToParcel and CREATOR each begin with an empty IdentityCollection.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Translations$$Parcelable implements Parcelable, ParcelWrapper<Translations> {

    private Translations translations$$0;
    /**
     * Android uses CREATOR to rebuild the wrapper; each call reads a whole object graph with its
     * own identity map.
     */
    public static final Parcelable.Creator<Translations$$Parcelable> CREATOR = new Parcelable.Creator<Translations$$Parcelable>() {
        public Translations$$Parcelable createFromParcel(Parcel parcel) {
            return new Translations$$Parcelable(Translations$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Translations$$Parcelable[] newArray(int size) {
            return new Translations$$Parcelable[size];
        }
    };

    public Translations$$Parcelable(Translations translations$$2) {
        translations$$0 = translations$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(translations$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Translations translations$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance was already written in the current pass;
        // writing only its key avoids repeating thirteen strings and lets read hand back the same
        // object.
        int identity = identityMap.getKey(translations$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(translations$$1));
        // This order follows neither the field declaration order nor the alphabet, and read
        // depends on exactly this sequence. A label added or moved here must be added or moved at
        // the same position in read.
        parcel.writeString(translations$$1.getSchoolUnitFieldName());
        parcel.writeString(translations$$1.getGradeFieldName());
        parcel.writeString(translations$$1.getStudentsFieldName());
        parcel.writeString(translations$$1.getClassesFieldName());
        parcel.writeString(translations$$1.getClassFieldName());
        parcel.writeString(translations$$1.getCyclesFieldName());
        parcel.writeString(translations$$1.getSegmentFieldName());
        parcel.writeString(translations$$1.getSegmentsFieldName());
        parcel.writeString(translations$$1.getCycleFieldName());
        parcel.writeString(translations$$1.getGradesFieldName());
        parcel.writeString(translations$$1.getStudentFieldName());
        parcel.writeString(translations$$1.getAcademicRecordFieldName());
        parcel.writeString(translations$$1.getSchoolUnitsFieldName());
    }

    public static Translations read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen before returns the existing instance. A key that is still reserved means that
        // object is being built right now, so deserialization stops with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Translations) identityMap.get(identity);
        }
        // The new instance is registered under a reserved slot before its strings are read, then
        // stored under the parcel's own key, so later references to that key resolve to it.
        int reservation = identityMap.reserve();
        Translations translations$$2 = new Translations();
        identityMap.put(reservation, translations$$2);
        translations$$2.setSchoolUnitFieldName(parcel.readString());
        translations$$2.setGradeFieldName(parcel.readString());
        translations$$2.setStudentsFieldName(parcel.readString());
        translations$$2.setClassesFieldName(parcel.readString());
        translations$$2.setClassFieldName(parcel.readString());
        translations$$2.setCyclesFieldName(parcel.readString());
        translations$$2.setSegmentFieldName(parcel.readString());
        translations$$2.setSegmentsFieldName(parcel.readString());
        translations$$2.setCycleFieldName(parcel.readString());
        translations$$2.setGradesFieldName(parcel.readString());
        translations$$2.setStudentFieldName(parcel.readString());
        translations$$2.setAcademicRecordFieldName(parcel.readString());
        translations$$2.setSchoolUnitsFieldName(parcel.readString());
        identityMap.put(identity, translations$$2);
        return translations$$2;
    }

    public Translations getParcel() {
        return translations$$0;
    }
}
