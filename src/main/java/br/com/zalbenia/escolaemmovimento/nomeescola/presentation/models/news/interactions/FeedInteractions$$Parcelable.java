/*
 * Puts a FeedInteractions into an Android Parcel and reads it back. writeToParcel opens a fresh
 * IdentityCollection and calls write, which sends an integer key and then one string plus ten
 * nullable Boolean and Integer values. read consumes that stream in the same order. Unlike the
 * EventType wrapper, read creates the object first through the no-argument constructor, registers
 * it, and then fills it through the public setters. A repeated instance within one write is sent
 * as its key alone and comes back as the same object.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions;

import android.os.Parcelable;

public class FeedInteractions$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions>
{

  private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions feedInteractions;

  public FeedInteractions$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions feedInteractions)
  {
    this.feedInteractions = feedInteractions;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    write(feedInteractions, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions feedInteractions, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection parcelRegistry)
  {
    // -1 means the instance has not been written yet in this write; a known key is written alone
    // as a back-reference.
    int identity = parcelRegistry.getKey(feedInteractions);
    if (identity != -1)
    {
      parcel .writeInt(identity);
    }
    else
    {
      // The key goes before the fields so read can register the instance under it.
      parcel .writeInt(parcelRegistry.put(feedInteractions));
      // With the Boolean getters in FeedInteractions turning a stored null into false, a null flag
      // reaches the parcel as 1 then 0 and comes back as FALSE rather than null.
      if (feedInteractions.getAllowMarkMessage () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getAllowMarkMessage ()) ? 1 : 0));
      }
      if (feedInteractions.getSentComment () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getSentComment ()) ? 1 : 0));
      }
      // Parcel.writeString takes null itself, so strings need no marker int.
      parcel .writeString(feedInteractions.getAnswerBtnMessage ());
      if (feedInteractions.getAllowLikeMessage () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getAllowLikeMessage ()) ? 1 : 0));
      }
      if (feedInteractions.getSentReply () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getSentReply ()) ? 1 : 0));
      }
      // Integers use the same marker scheme: a count of 5 writes 1 then 5, and -3 writes 1 then -3
      // and survives, because only the marker is tested for sign; a null Integer writes just -1.
      if (feedInteractions.getAmountLikes () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(feedInteractions.getAmountLikes ());
      }
      if (feedInteractions.getIdSupport () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(feedInteractions.getIdSupport ());
      }
      if (feedInteractions.getIdSupportChannel () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(feedInteractions.getIdSupportChannel ());
      }
      if (feedInteractions.getSentLike () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getSentLike ()) ? 1 : 0));
      }
      if (feedInteractions.getAllowAnswerMessage () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((feedInteractions.getAllowAnswerMessage ()) ? 1 : 0));
      }
      if (feedInteractions.getIdAttendantSupportChannel () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(feedInteractions.getIdAttendantSupportChannel ());
      }
    }
  }

  @SuppressWarnings("unchecked")
  public static FeedInteractions read(android.os.Parcel parcel, org.parceler.IdentityCollection parcelRegistry)
  {
    int identity = parcel.readInt();
    if (parcelRegistry.containsKey(identity))
    {
      if (parcelRegistry.isReserved(identity))
      {
        // A key that is still only reserved marks an instance loop that cannot be resolved, so
        // reading stops.
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions)parcelRegistry.get(identity);
    }
    // The instance is created and registered under the reservation before any field is read, so it
    // already exists in the registry while its fields are filled.
    int reservation = parcelRegistry.reserve();
    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions feedInteractions = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions();
    parcelRegistry.put(reservation, feedInteractions);
    // Each ternary evaluates its first readInt as the marker and reads the value int only when the
    // marker is not negative, consuming one or two ints as write produced them; the setter order
    // must match the write order field for field.
    feedInteractions.setAllowMarkMessage(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    feedInteractions.setSentComment(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    // readString gives back null where write wrote a null string.
    feedInteractions.setAnswerBtnMessage(parcel.readString());
    feedInteractions.setAllowLikeMessage(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    feedInteractions.setSentReply(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    // The value int is boxed to Integer, so a marker of 1 followed by 0 gives a count of 0, not
    // null.
    feedInteractions.setAmountLikes(((Integer)((parcel.readInt() < 0) ? null : ((Integer)parcel.readInt()))));
    feedInteractions.setIdSupport(((Integer)((parcel.readInt() < 0) ? null : ((Integer)parcel.readInt()))));
    feedInteractions.setIdSupportChannel(((Integer)((parcel.readInt() < 0) ? null : ((Integer)parcel.readInt()))));
    feedInteractions.setSentLike(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    feedInteractions.setAllowAnswerMessage(((Boolean)((parcel.readInt() < 0) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE  : Boolean.FALSE))));
    feedInteractions.setIdAttendantSupportChannel(((Integer)((parcel.readInt() < 0) ? null : ((Integer)parcel.readInt()))));
    // Registering under the written key lets later back-references in the same parcel return this
    // instance.
    parcelRegistry.put(identity, feedInteractions);
    return feedInteractions;
  }

  /**
   * Android finds this static field by the name CREATOR; each createFromParcel starts an empty
   * IdentityCollection, so back-references resolve only within one parcel.
   */
  public static final Parcelable.Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable> CREATOR = new Parcelable.Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable>() {


    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
    }

    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable[] newArray(int size)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable[size];
    }

  }
  ;

  /**
   * Lets ParcelWrapper users take the rebuilt FeedInteractions out of the wrapper.
   */
  public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions getParcel() {
    return feedInteractions;
  }

}
