/*
 * Flattens a LinkDescriptor into an Android Parcel and rebuilds it; writeToParcel and CREATOR each
 * start an IdentityCollection and hand it to the static write or read. The Client is written
 * inline through Client$$Parcelable with the same IdentityCollection. A Client reached twice in
 * one parcel is therefore written once and referred to by number afterwards. Only url, description
 * and the client travel in the parcel; idClient, nameClient and descriptionClient reach the reader
 * only inside the Client.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LinkDescriptor$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor>
{
  private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor linkDescriptor;

  public LinkDescriptor$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor linkDescriptor$$2)
  {
    this.linkDescriptor = linkDescriptor$$2;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.linkDescriptor, parcel, flags, new IdentityCollection());
  }

  public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor linkDescriptor$$2, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // -1 means the instance has not yet been written in this pass; a known instance is written as
    // its number alone.
    int identity = identityMap.getKey(linkDescriptor$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(linkDescriptor$$2));
      parcel.writeString(linkDescriptor$$2.getUrl());
      parcel.writeString(linkDescriptor$$2.getDescription());
      // getClient builds a Client from idClient and nameClient when none is set. A Client record
      // is therefore written even for a link that arrived without one.
      br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client$$Parcelable.write(linkDescriptor$$2.getClient(), parcel, flags, identityMap);
    }
  }

  /**
   * Reverses write in the same order: identity number, url, description, then the nested Client.
   */
  public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
    {
      // A reserved slot that has not been filled means the parcel refers back to this link while
      // its constructor arguments are still being read. That reference cannot be resolved, so
      // reading fails.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor) identityMap.get(identity);
    }
    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor linkDescriptor$$2 = null;
    // Reserved before the Client is read, so a back-reference to this link from inside the Client
    // hits the reserved check above.
    int key = identityMap.reserve();
    String url1 = parcel.readString();
    String description1 = parcel.readString();
    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client client1 = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client$$Parcelable.read(parcel, identityMap);
    // Built only after every argument has been read, since the constructor takes all three. The
    // slot is then filled under both the reserved key and the parcel's identity number.
    linkDescriptor$$2 = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor(url1, description1, client1);
    identityMap.put(key, linkDescriptor$$2);
    identityMap.put(identity, linkDescriptor$$2);
    return linkDescriptor$$2;
  }

  public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor getParcel() {
    return linkDescriptor;
  }

  public static final Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable> CREATOR = new Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable>()
  {
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable createFromParcel(Parcel parcel)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable[] newArray(int size)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor$$Parcelable[size];
    }
  };
}
