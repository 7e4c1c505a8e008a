/*
 * Wraps one OpenIdProviders so it can cross an Android Parcel through Parceler's ParcelWrapper
 * contract. writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the
 * static write and read methods. Other wrappers can call write and read with a shared collection
 * when this object sits inside their own graph. Write and read must visit the same fields in the
 * same order, because the parcel carries no field names and any mismatch shifts every later value.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class OpenIdProviders$$Parcelable
        implements Parcelable, ParcelWrapper<OpenIdProviders> {

    /**
     * getParcel returns this instance unchanged; a wrapper built by CREATOR holds the object that
     * read rebuilt.
     */
    private OpenIdProviders openIdProviders;

    public OpenIdProviders$$Parcelable(OpenIdProviders openIdProviders) {
        this.openIdProviders = openIdProviders;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(openIdProviders, parcel, flags, new IdentityCollection());
    }

    public static void write(OpenIdProviders providers, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 only if this object has not been written in the current pass.
        // Otherwise only its earlier key is written, so read hands back the same instance rather
        // than a copy.
        int identity = identityMap.getKey(providers);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which is written first so read can
            // cache the rebuilt instance under it.
            parcel.writeInt(identityMap.put(providers));
            // A nullable Boolean is encoded as a -1 marker for null, or as 1 followed by 1 or 0;
            // for example, false is written as 1 then 0.
            if (providers.getOpenInternal() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providers.getOpenInternal() ? 1 : 0);
            }
            // Strings are written directly because Parcel.writeString also encodes null.
            parcel.writeString(providers.getImageUrl());
            parcel.writeString(providers.getText());
            parcel.writeString(providers.getUrl());
            parcel.writeString(providers.getProviderType());
            if (providers.getOrder() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providers.getOrder());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OpenIdProviders getParcel() {
        return openIdProviders;
    }

    public static final Creator<OpenIdProviders$$Parcelable> CREATOR = new Creator<OpenIdProviders$$Parcelable>() {
        @Override
        public OpenIdProviders$$Parcelable createFromParcel(Parcel parcel) {
            return new OpenIdProviders$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OpenIdProviders$$Parcelable[] newArray(int size) {
            return new OpenIdProviders$$Parcelable[size];
        }
    };

    /**
     * Reads the identity key, then either returns the instance already rebuilt under that key or
     * builds a new one from the following values in write's order.
     */
    public static OpenIdProviders read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means its object is still being built, so meeting that key again is a
            // reference loop that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OpenIdProviders) identityMap.get(identity);
        }
        // Reserve a slot while the instance is being built, so loops can be detected
        int key = identityMap.reserve();
        OpenIdProviders providers;
        providers = new OpenIdProviders();
        identityMap.put(key, providers);
        // The first readInt is the null marker, and the second is consumed only when the marker is
        // not negative. A null therefore takes one int and a set value takes two, exactly as write
        // emitted them.
        providers.setOpenInternal(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        providers.setImageUrl(parcel.readString());
        providers.setText(parcel.readString());
        providers.setUrl(parcel.readString());
        providers.setProviderType(parcel.readString());
        // This uses the same marker scheme as openInternal; for example, order 3 arrives as 1 then
        // 3.
        providers.setOrder(parcel.readInt() < 0 ? null : parcel.readInt());
        // The instance is also stored under the key read from the parcel, so later back-references
        // carrying that key resolve to this object.
        identityMap.put(identity, providers);
        return providers;
    }
}
