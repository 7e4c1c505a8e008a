/*
 * Copies a GpsUserPermissionStudent into an Android Parcel and back again. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read. The
 * first time an object appears it gets a key followed by its fields, and any repeat is written as
 * that key alone. write and read must keep the same field order, because a Parcel holds values by
 * position only.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class GpsUserPermissionStudent$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermissionStudent> {

  private GpsUserPermissionStudent student;

  public GpsUserPermissionStudent$$Parcelable(GpsUserPermissionStudent student) {
    this.student = student;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(student, parcel, flags, new IdentityCollection());
  }

  public static void write(GpsUserPermissionStudent student, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this object has not been written yet in this pass. Any other key is written alone,
    // and read turns it back into the same object.
    int identityKey = identityMap.getKey(student);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      parcel.writeInt(identityMap.put(student));
      parcel.writeString(student.imageUrl);
      parcel.writeString(student.name);
      // The boxed id may be null, so a marker goes before it: -1 alone for null, or 1 and then the
      // value, so id 7 writes 1 and then 7.
      if (student.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(student.id);
      }
      parcel.writeString(student.shortName);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public GpsUserPermissionStudent getParcel() {
    return student;
  }

  public static final Parcelable.Creator<GpsUserPermissionStudent$$Parcelable> CREATOR = new Parcelable.Creator<GpsUserPermissionStudent$$Parcelable>() {

    @Override
    public GpsUserPermissionStudent$$Parcelable createFromParcel(Parcel parcel) {
      return new GpsUserPermissionStudent$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public GpsUserPermissionStudent$$Parcelable[] newArray(int size) {
      return new GpsUserPermissionStudent$$Parcelable[size];
    }
  };

  public static GpsUserPermissionStudent read(Parcel parcel, IdentityCollection identityMap) {
    int identityKey = parcel.readInt();
    if (identityMap.containsKey(identityKey)) {
      // A reserved key belongs to an object whose fields are still being read, so a reference back
      // to it cannot be resolved.
      if (identityMap.isReserved(identityKey)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (GpsUserPermissionStudent) identityMap.get(identityKey);
      }
    } else {
      // The empty instance is registered before its fields are read, and then stored again under
      // the key read from the parcel.
      int id = identityMap.reserve();
      GpsUserPermissionStudent student = new GpsUserPermissionStudent();
      identityMap.put(id, student);
      student.imageUrl = parcel.readString();
      student.name = parcel.readString();
      student.id = parcel.readInt() < 0
          ? null : parcel.readInt();
      student.shortName = parcel.readString();
      identityMap.put(identityKey, student);
      return student;
    }
  }
}
