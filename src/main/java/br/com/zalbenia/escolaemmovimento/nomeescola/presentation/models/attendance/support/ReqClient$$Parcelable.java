/*
 * Writes a ReqClient into an Android Parcel and reads it back, nesting its Team through
 * Team$$Parcelable with the same IdentityCollection. Every instance is prefixed by an int
 * identity. A first occurrence writes a new key and then the fields; a repeated one writes only
 * the key, and read returns the instance it already built for that key. write and read must keep
 * the same field order.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReqClient$$Parcelable
    implements Parcelable, ParcelWrapper<ReqClient>
{

  private ReqClient reqClient$$0;

  public ReqClient$$Parcelable(ReqClient reqClient$$2) {
    reqClient$$0 = reqClient$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection is used per top-level write, and nested Team writes share it.
    write(reqClient$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * The stream holds the identity, then session key, gender, image url, name, id, team, and the
   * selected flag as 1 or 0.
   */
  public static void write(ReqClient reqClient$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(reqClient$$1);
    if (identity$$0 != -1) {
      parcel$$0 .writeInt(identity$$0);
    } else {
      parcel$$0 .writeInt(identityMap$$0 .put(reqClient$$1));
      parcel$$0 .writeString(reqClient$$1 .getUserSessionKey());
      parcel$$0 .writeString(reqClient$$1 .getGender());
      parcel$$0 .writeString(reqClient$$1 .getImageUrl());
      // getName passes the name through StringUtils.nullToEmpty, so its result is written rather
      // than the raw field.
      parcel$$0 .writeString(reqClient$$1 .getName());
      parcel$$0 .writeString(reqClient$$1 .getId());
      Team$$Parcelable.write(reqClient$$1 .getTeam(), parcel$$0, flags, identityMap$$0);
      // The boolean is written as 1 or 0, and read treats only 1 as true.
      parcel$$0 .writeInt(reqClient$$1 .isSelected_SelItem() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public ReqClient getParcel() {
    return reqClient$$0;
  }

  public static final Creator<ReqClient$$Parcelable> CREATOR = new Creator<ReqClient$$Parcelable>() {
    @Override
    public ReqClient$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ReqClient$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ReqClient$$Parcelable[] newArray(int size) {
      return new ReqClient$$Parcelable[size];
    }
  }
  ;

  public static ReqClient read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    // The identity int comes first, matching write.
    int identity$$1 = parcel$$1 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key means that object is still being built, so this throws rather than return
      // it.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ReqClient) identityMap$$1 .get(identity$$1);
    }
    // The new client is placed under a reserved position before its fields are read, and the
    // nested Team read shares the same map.
    int position$$0 = identityMap$$1 .reserve();
    ReqClient reqClient$$3 = new ReqClient();
    identityMap$$1 .put(position$$0, reqClient$$3);
    reqClient$$3 .setUserSessionKey(parcel$$1 .readString());
    reqClient$$3 .setGender(parcel$$1 .readString());
    reqClient$$3 .setImageUrl(parcel$$1 .readString());
    reqClient$$3 .setName(parcel$$1 .readString());
    reqClient$$3 .setId(parcel$$1 .readString());
    reqClient$$3 .setTeam(Team$$Parcelable.read(parcel$$1, identityMap$$1));
    reqClient$$3 .setSelected_SelItem(parcel$$1 .readInt() == 1);
    // The finished client is stored under the parcel identity, so later references to it resolve
    // to this instance.
    identityMap$$1 .put(identity$$1, reqClient$$3);
    return reqClient$$3;
  }

}
