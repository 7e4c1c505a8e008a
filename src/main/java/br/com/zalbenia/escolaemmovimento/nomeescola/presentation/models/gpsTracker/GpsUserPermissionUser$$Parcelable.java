/*
 * Writes a GpsUserPermissionUser into an Android Parcel and reads it back. Each top-level write or
 * read uses its own IdentityCollection, so an object seen again in the same pass is sent only as
 * its key. docNumber, imageUrl, name, the id with its null marker, and shortName must be read in
 * the same order they are written.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class GpsUserPermissionUser$$Parcelable
    implements Parcelable, ParcelWrapper<GpsUserPermissionUser> {

  private GpsUserPermissionUser user;

  public GpsUserPermissionUser$$Parcelable(GpsUserPermissionUser user) {
    this.user = user;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(user, parcel, flags, new IdentityCollection());
  }

  public static void write(GpsUserPermissionUser user, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An existing key means this instance was already written, so its fields are not repeated.
    int identityKey = identityMap.getKey(user);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      parcel.writeInt(identityMap.put(user));
      parcel.writeString(user.docNumber);
      parcel.writeString(user.imageUrl);
      parcel.writeString(user.name);
      // A null id writes only -1. A set id writes 1 and then the value, so id 42 becomes 1, 42.
      if (user.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.id);
      }
      parcel.writeString(user.shortName);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public GpsUserPermissionUser getParcel() {
    return user;
  }

  public static final Parcelable.Creator<GpsUserPermissionUser$$Parcelable> CREATOR = new Parcelable.Creator<GpsUserPermissionUser$$Parcelable>() {

    @Override
    public GpsUserPermissionUser$$Parcelable createFromParcel(Parcel parcel) {
      return new GpsUserPermissionUser$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public GpsUserPermissionUser$$Parcelable[] newArray(int size) {
      return new GpsUserPermissionUser$$Parcelable[size];
    }
  };

  public static GpsUserPermissionUser read(Parcel parcel, IdentityCollection identityMap) {
    int identityKey = parcel.readInt();
    if (identityMap.containsKey(identityKey)) {
      // The key was reserved but not yet filled, which means an object is referring back to itself
      // while it is being built.
      if (identityMap.isReserved(identityKey)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (GpsUserPermissionUser) identityMap.get(identityKey);
      }
    } else {
      // Registering the new user under a reserved id before reading its fields means the loop
      // check above can find any reference back to it.
      int id = identityMap.reserve();
      GpsUserPermissionUser user = new GpsUserPermissionUser();
      identityMap.put(id, user);
      user.docNumber = parcel.readString();
      user.imageUrl = parcel.readString();
      user.name = parcel.readString();
      // The first int is the null marker, and the second read happens only when that marker is not
      // negative.
      user.id = parcel.readInt() < 0
          ? null : parcel.readInt();
      user.shortName = parcel.readString();
      identityMap.put(identityKey, user);
      return user;
    }
  }
}
