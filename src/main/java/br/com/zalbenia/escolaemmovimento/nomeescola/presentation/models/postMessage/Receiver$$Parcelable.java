/*
 * Parcels a Receiver and rebuilds it, using an identity scheme in which the first int is an
 * identity key. A receiver repeated within one parcel is therefore written once and read back as
 * one shared object. The string fields go out in the order id, name, typeRecipient, image,
 * followed by the nullable selected flag, and read consumes them in that same order.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Receiver$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver>
{

    private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver receiver;

    public final static Parcelable.Creator<Receiver$$Parcelable> CREATOR = new Parcelable.Creator<Receiver$$Parcelable>() {


        @Override
        public Receiver$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity collection for each top-level read keeps the keys local to this
            // parcel.
            return new Receiver$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Receiver$$Parcelable[] newArray(int size) {
            return new Receiver$$Parcelable[size] ;
        }

    }
    ;

    public Receiver$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(receiver, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads the public fields directly rather than through getters, so a null selected is kept as
     * null instead of being turned into false.
     */
    public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver receiver, Parcel parcel, int flags, IdentityCollection identityMap) {

		// Instância já escrita: grava apenas a referência
		int identity = identityMap.getKey(receiver);
		if (identity != -1) {
			parcel.writeInt(identity);
			return ;
		}
		// Key under which read registers the rebuilt receiver.
		parcel.writeInt(identityMap.put(receiver));
		parcel.writeString(receiver.id);
		parcel.writeString(receiver.name);
		parcel.writeString(receiver.typeRecipient);
		parcel.writeString(receiver.image);
		// -1 marca um valor nulo
		if (receiver.selected == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			// Written as 1 followed by 1 or 0, while null writes only -1, so the reader must check
			// the marker before reading a second int.
			parcel.writeInt(receiver.selected ? 1 : 0);
		}
    }

    /**
     * Returns a previously read instance for a known id. Throws when that id is still reserved,
     * which means a reference back to a receiver whose construction has not finished.
     */
    public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver read(Parcel parcel, IdentityCollection identityMap) {

		Receiver receiver = null;
		int id = parcel.readInt();
		// Instância já lida: devolve a referência existente
		if (identityMap.containsKey(id)) {
			if (identityMap.isReserved(id)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver) identityMap.get(id);
		}
		int reservedId = identityMap.reserve();
		Boolean selected = null;
		int flag = -1;
		java.lang.String receiverId = parcel.readString();
		java.lang.String name = parcel.readString();
		java.lang.String typeRecipient = parcel.readString();
		// The three-argument constructor sets image to null and selected to false; both are
		// overwritten below with the parcel values.
		receiver = new Receiver(receiverId, name, typeRecipient);
		// Registered before the remaining fields are read.
		identityMap.put(reservedId, receiver);
		receiver.image = parcel.readString();
		flag = parcel.readInt();
		if (flag < 0) {
			selected = null;
		} else {
			selected = parcel.readInt() == 1;
		}
		receiver.selected = selected;
		// Stores the completed receiver under the id written by write.
		identityMap.put(id, receiver);
		return receiver;
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver getParcel() {
        return receiver;
    }

}
