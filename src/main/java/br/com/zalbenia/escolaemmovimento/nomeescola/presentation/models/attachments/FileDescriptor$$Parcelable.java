/*
 * Flattens a FileDescriptor into an Android Parcel and rebuilds it, so it can travel in Intents or
 * Bundles. The wrapper holds one instance: writeToParcel hands it to the static write, and
 * CREATOR.createFromParcel calls the static read. Both static methods share an IdentityCollection
 * that maps each instance to an integer, so an object seen twice in one parcel is written in full
 * once and afterwards only as its number. write and read must visit the fields in the same order
 * with the same encodings, because the Parcel carries no field names.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FileDescriptor$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor>
{
  /**
   * The wrapped instance; getParcel returns it unchanged.
   */
  private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor fileDescriptor;

  public FileDescriptor$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor fileDescriptor$$2)
  {
    this.fileDescriptor = fileDescriptor$$2;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    // A fresh IdentityCollection for each top-level write means identity numbers only deduplicate
    // within this one parcel.
    write(this.fileDescriptor, parcel, flags, new IdentityCollection());
  }

  public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor fileDescriptor$$2, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey yields -1 when the instance has not yet been written in this pass. Otherwise only its
    // number is written, and read resolves that number to the instance it has already built.
    int identity = identityMap.getKey(fileDescriptor$$2);
    if (identity != -1)
    {
      parcel.writeInt(identity);
    } else {
      // put registers the instance and returns its new number. The number leads the record so that
      // read can register the object under the same number.
      parcel.writeInt(identityMap.put(fileDescriptor$$2));
      parcel.writeString(fileDescriptor$$2.getOrientation());
      parcel.writeString(fileDescriptor$$2.getFileName());
      // Nullable Integers use a flag int: -1 for null, or 1 followed by the value. This keeps a
      // null id distinct from an id of 0.
      if (fileDescriptor$$2.getIdDocument() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt((int) 1);
      parcel.writeInt(((int) fileDescriptor$$2.getIdDocument()));
    }
    parcel.writeString(fileDescriptor$$2.getDescription());
    parcel.writeString(fileDescriptor$$2.getFontAwesomeIcon());
      if (fileDescriptor$$2.getType() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt((int) 1);
      parcel.writeInt(((int) fileDescriptor$$2.getType()));
    }
    parcel.writeString(fileDescriptor$$2.getUrlIconImage());
    parcel.writeString(fileDescriptor$$2.getDuration());
    parcel.writeString(fileDescriptor$$2.getVideoSource());
    parcel.writeString(fileDescriptor$$2.getFileExtension());
    parcel.writeString(fileDescriptor$$2.getUrlThumbnail());
    parcel.writeString(fileDescriptor$$2.getFileUrl());
      if (fileDescriptor$$2.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt((int) 1);
      parcel.writeInt(((int) fileDescriptor$$2.getId()));
    }
    parcel.writeString(fileDescriptor$$2.getFileType());
    }
  }

  /**
   * Reverses write: it reads the leading identity number and, if that number is already known,
   * returns the existing instance instead of reading fields.
   */
  public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
    {
      // A reserved but unfilled slot means the record refers back to an object still under
      // construction. That reference cannot be resolved, so reading fails.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor) identityMap.get(identity);
    }
    // Reserves a slot and builds an empty instance through the no-arg constructor. It then fills
    // the instance with setters in exactly write's order.
    int key = identityMap.reserve();
    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor fileDescriptor$$2 = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor();
    identityMap.put(key, fileDescriptor$$2);
    fileDescriptor$$2.setOrientation(parcel.readString());
    fileDescriptor$$2.setFileName(parcel.readString());
      // The first readInt is the null flag. Only when the flag is not negative is a second readInt
      // consumed as the value, matching write's one-int or two-int layout.
      fileDescriptor$$2.setIdDocument(parcel.readInt() < 0 ? null : parcel.readInt());
    fileDescriptor$$2.setDescription(parcel.readString());
    fileDescriptor$$2.setFontAwesomeIcon(parcel.readString());
      fileDescriptor$$2.setType(parcel.readInt() < 0 ? null : parcel.readInt());
    fileDescriptor$$2.setUrlIconImage(parcel.readString());
    fileDescriptor$$2.setDuration(parcel.readString());
    fileDescriptor$$2.setVideoSource(parcel.readString());
    fileDescriptor$$2.setFileExtension(parcel.readString());
    fileDescriptor$$2.setUrlThumbnail(parcel.readString());
    fileDescriptor$$2.setFileUrl(parcel.readString());
      fileDescriptor$$2.setId(parcel.readInt() < 0 ? null : parcel.readInt());
    fileDescriptor$$2.setFileType(parcel.readString());
    // Records the finished object under the identity number from the parcel, so later references
    // carrying that number resolve to it.
    identityMap.put(identity, fileDescriptor$$2);
    return fileDescriptor$$2;
  }

  public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor getParcel() {
    return fileDescriptor;
  }

  public static final Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable> CREATOR = new Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable>()
  {
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each createFromParcel starts its own IdentityCollection, matching the one created in
      // writeToParcel.
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable[] newArray(int size)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable[size];
    }
  };
}
