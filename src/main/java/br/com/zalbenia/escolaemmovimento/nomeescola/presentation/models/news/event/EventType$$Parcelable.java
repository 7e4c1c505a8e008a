/*
 * Puts an EventType into an Android Parcel and rebuilds it from one. writeToParcel starts a fresh
 * IdentityCollection and passes it to write, which sends an integer key and then four strings and
 * three nullable flags. A second sighting of the same instance in that write sends only its key.
 * read consumes the same stream in the same order and either returns the instance already
 * registered for a key or builds a new EventType through its seven-argument constructor.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event;

import android.os.Parcelable;

public class EventType$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType>
{

  private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType eventType;

  public EventType$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType eventType)
  {
    this.eventType = eventType;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    write(eventType, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType eventType, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection parcelRegistry)
  {
    // A key of -1 means this instance has not yet been written during the current write; any other
    // key is written alone as a back-reference.
    int identity = parcelRegistry.getKey(eventType);
    if (identity != -1)
    {
      parcel .writeInt(identity);
    }
    else
    {
      // put registers the instance and returns its new key, which goes ahead of the fields so read
      // can look it up first.
      parcel .writeInt(parcelRegistry.put(eventType));
      // Field order is a contract with read: id, name, color, help, selected, supportPlace,
      // userCanCreateCalendar; moving one line on either side shifts every later value.
      parcel .writeString(eventType.getId ());
      parcel .writeString(eventType.getName ());
      parcel .writeString(eventType.getColor ());
      parcel .writeString(eventType.getHelp ());
      // Each nullable Boolean takes a marker int, -1 for null, followed by a value only when
      // present: null writes -1, TRUE writes 1 then 1, FALSE writes 1 then 0.
      if (eventType.isSelected () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((eventType.isSelected ()) ? 1 : 0));
      }
      if (eventType.getSupportPlace () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((eventType.getSupportPlace ()) ? 1 : 0));
      }
      if (eventType.getUserCanCreateCalendar () == null)
      {
        parcel .writeInt(-1);
      }
      else
      {
        parcel .writeInt(1);
        parcel .writeInt(((eventType.getUserCanCreateCalendar ()) ? 1 : 0));
      }
    }
  }

  @SuppressWarnings("unchecked")
  public static EventType read(android.os.Parcel parcel, org.parceler.IdentityCollection parcelRegistry)
  {
    int identity = parcel.readInt();
    if (parcelRegistry.containsKey(identity))
    {
      // A key that is reserved but not yet filled belongs to an instance still being built, which
      // cannot be handed out, so reading stops with ParcelerRuntimeException.
      if (parcelRegistry.isReserved(identity))
      {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType)parcelRegistry.get(identity);
    }
    // Holds a registry slot while the fields are read, because the object only exists once the
    // constructor runs.
    int reservation = parcelRegistry.reserve();
    String id = parcel.readString();
    String name = parcel.readString();
    String color = parcel.readString();
    String help = parcel.readString();
    Object selected;
    // A negative marker means null was written and no value int follows; otherwise the next int
    // gives TRUE for 1 and FALSE for anything else.
    if (parcel.readInt() < 0)
    {
      selected = null;
    }
    else
    {
      selected = ((Boolean) ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE));
    }
    Object supportPlace;
    if (parcel.readInt() < 0)
    {
      supportPlace = null;
    }
    else
    {
      supportPlace = ((Boolean) ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE));
    }
    Object userCanCreateCalendar;
    if (parcel.readInt() < 0)
    {
      userCanCreateCalendar = null;
    }
    else
    {
      userCanCreateCalendar = ((Boolean) ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE));
    }
    // Going through the constructor keeps a null flag null rather than EventType's field default
    // of false.
    br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType eventType = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType(id, name, color, help, ((Boolean) selected), ((Boolean) supportPlace), ((Boolean) userCanCreateCalendar));
    // Registering under both the reservation and the written key lets later back-references in the
    // same parcel resolve to this instance.
    parcelRegistry.put(reservation, eventType);
    parcelRegistry.put(identity, eventType);
    return eventType;
  }

  /**
   * Android finds this static field by the name CREATOR; each createFromParcel starts an empty
   * IdentityCollection, so back-references resolve only within one parcel.
   */
  public static final Parcelable.Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable> CREATOR = new Parcelable.Creator<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable>() {


    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
    }

    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable[] newArray(int size)
    {
      return new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType$$Parcelable[size];
    }

  }
  ;

  /**
   * Satisfies ParcelWrapper, so callers can take the rebuilt EventType back out of the wrapper.
   */
  public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType getParcel() {
    return eventType;
  }

}
