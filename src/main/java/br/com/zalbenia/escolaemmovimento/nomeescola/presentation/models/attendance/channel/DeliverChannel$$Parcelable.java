/*
 * Flattens a DeliverChannel into an Android Parcel and rebuilds it, along with its client list and
 * its category, which is itself a DeliverChannel. The wrapper holds one channel. writeToParcel and
 * CREATOR each start a new IdentityCollection and pass it to the static write and read. Those pass
 * it on to ReqClient$$Parcelable and to their own recursive calls for the category. Every object
 * in the stream is preceded by an int identity, so an object met a second time is written as just
 * its key.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeliverChannel$$Parcelable
    implements Parcelable, ParcelWrapper<DeliverChannel>
{

  /**
   * The wrapped channel, set by the constructor or by CREATOR after read, and returned as is by
   * getParcel.
   */
  private DeliverChannel deliverChannel$$0;

  public DeliverChannel$$Parcelable(DeliverChannel deliverChannel$$2) {
    deliverChannel$$0 = deliverChannel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts with a fresh IdentityCollection, which is shared by all nested writes for
    // clients and category.
    write(deliverChannel$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A new channel is written as its identity, the allowReqToAccessStudent pair, instructions, the
   * client count and clients, description, type, channelOrder, session key, name, id, category,
   * order and urlImage. allowSendAttachment and channels are not in this list, so read leaves them
   * at their field defaults.
   */
  public static void write(DeliverChannel deliverChannel$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written through this collection; any other value is
    // the key of an earlier write.
    int identity$$0 = identityMap$$0.getKey(deliverChannel$$1);
    if (identity$$0 != -1) {
      // Only the key goes out, and read answers it with the instance it already rebuilt for that
      // key.
      parcel$$0 .writeInt(identity$$0);
    } else {
      // The channel is registered before its fields are written, so if it turns up again inside
      // itself (for example as its own category) only its key is written.
      parcel$$0 .writeInt(identityMap$$0.put(deliverChannel$$1));
      // The nullable Boolean takes two ints, -1 alone for null, or 1 followed by 1 or 0; for
      // example TRUE gives 1,1 and null gives -1.
      if (deliverChannel$$1.getAllowReqToAccessStudent() == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(1);
        parcel$$0 .writeInt(deliverChannel$$1 .getAllowReqToAccessStudent() ? 1 : 0);
      }
      parcel$$0 .writeString(deliverChannel$$1 .getInstructions());
      // A count of -1 marks a null list, which keeps it distinct from an empty list, written as 0.
      if (deliverChannel$$1.getClients() == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(deliverChannel$$1 .getClients().size());
        for (ReqClient reqClient$$1 : deliverChannel$$1 .getClients()) {
          ReqClient$$Parcelable.write(reqClient$$1, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0 .writeString(deliverChannel$$1 .getDescription());
      parcel$$0 .writeString(deliverChannel$$1 .getType());
      parcel$$0 .writeInt(deliverChannel$$1 .getChannelOrder());
      parcel$$0 .writeString(deliverChannel$$1 .getUserSessionKey());
      parcel$$0 .writeString(deliverChannel$$1 .getName());
      parcel$$0 .writeInt(deliverChannel$$1 .getId());
      // The category goes through this same write with the shared map, so nested categories
      // recurse.
      write(deliverChannel$$1 .getCategory(), parcel$$0, flags, identityMap$$0);
      parcel$$0 .writeInt(deliverChannel$$1 .getOrder());
      parcel$$0 .writeString(deliverChannel$$1 .getUrlImage());
    }
  }

  @Override
  public int describeContents() {
    // 0 tells Android the parcel holds no special objects such as file descriptors.
    return  0;
  }

  @Override
  public DeliverChannel getParcel() {
    return deliverChannel$$0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild the wrapper from a parcel.
   */
  public static final Creator<DeliverChannel$$Parcelable> CREATOR = new Creator<DeliverChannel$$Parcelable>() {
    @Override
    public DeliverChannel$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new DeliverChannel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public DeliverChannel$$Parcelable[] newArray(int size) {
      return new DeliverChannel$$Parcelable[size];
    }
  }
  ;

  /**
   * Reads fields in exactly the order write produced them, using the same IdentityCollection for nested clients
   * and category.
   */
  public static DeliverChannel read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    // The first int is the identity that write put in front of the object.
    int identity$$1 = parcel$$1 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key belongs to an object whose fields are still being read, so the code throws
      // instead of returning a half-built instance.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DeliverChannel) identityMap$$1 .get(identity$$1);
    }
    // The new channel is put under a reserved position before any field is read, and the same map
    // goes to every nested read.
    int position$$0 = identityMap$$1 .reserve();
    DeliverChannel deliverChannel$$3 = new DeliverChannel();
    identityMap$$1 .put(position$$0, deliverChannel$$3);
    // This reads one int, then a second only if the first is not negative. For example, -1 gives
    // null with no second read, and 1,0 gives FALSE.
    deliverChannel$$3 .setAllowReqToAccessStudent(parcel$$1 .readInt() < 0 ? null : parcel$$1 .readInt() == 1);
    deliverChannel$$3 .setInstructions(parcel$$1 .readString());
    // -1 gives a null list and 0 an empty ArrayList, mirroring the count that write emitted.
    int count$$0 = parcel$$1 .readInt();
    java.util.List<ReqClient> list$$0;
    if (count$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<ReqClient>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        ReqClient reqClient$$2 = ReqClient$$Parcelable.read(parcel$$1, identityMap$$1);
        list$$0 .add(reqClient$$2);
      }
    }
    deliverChannel$$3 .setClients(list$$0);
    deliverChannel$$3 .setDescription(parcel$$1 .readString());
    deliverChannel$$3 .setType(parcel$$1 .readString());
    deliverChannel$$3 .setChannelOrder(parcel$$1 .readInt());
    deliverChannel$$3 .setUserSessionKey(parcel$$1 .readString());
    deliverChannel$$3 .setName(parcel$$1 .readString());
    deliverChannel$$3 .setId(parcel$$1 .readInt());
    // The category is read recursively with the shared map, so a category already in the stream
    // resolves to the same instance.
    deliverChannel$$3 .setCategory(read(parcel$$1, identityMap$$1));
    // setOrder takes an Integer, so the int read here is boxed and its null-to--1 branch never
    // applies.
    deliverChannel$$3 .setOrder(parcel$$1 .readInt());
    deliverChannel$$3 .setUrlImage(parcel$$1 .readString());
    // Once complete, the channel is stored under the identity read from the parcel, which resolves
    // later references to it.
    identityMap$$1 .put(identity$$1, deliverChannel$$3);
    return deliverChannel$$3;
  }

}
