/*
 * Wraps a ContextProfile so Android can move it through a Parcel, using Parceler's
 * IdentityCollection to tie each object to an integer key. writeToParcel passes the held profile
 * to the static write, and CREATOR.createFromParcel rebuilds one through the static read. Each of
 * them starts a fresh IdentityCollection, so keys only reach across one payload. read must consume
 * values in exactly the order write produced them, because the parcel holds no field names.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class ContextProfile$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile>
{

    /**
     * The wrapped profile, set once by the constructor and returned unchanged by getParcel.
     */
    private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile contextProfile$$0;
    public static final android.os.Parcelable.Creator<ContextProfile$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ContextProfile$$Parcelable>() {


        @Override
        public ContextProfile$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // A new IdentityCollection per call keeps keys from an earlier parcel from being taken
            // as references in this one.
            return new ContextProfile$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ContextProfile$$Parcelable[] newArray(int size) {
            return new ContextProfile$$Parcelable[size] ;
        }

    }
    ;

    public ContextProfile$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile contextProfile$$2) {
        super();
        contextProfile$$0 = contextProfile$$2;
    }

    @Override
    public int describeContents() {
        // Zero means the payload holds no file descriptors or other special objects.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags) {
        write(contextProfile$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile contextProfile$$1, android.os.Parcel parcel$$4, int flags, IdentityCollection identityMap$$2) {
        // getKey returns -1 for an object not yet written in this payload; any other value means
        // the same instance was already written, so only its key is repeated.
        int id$$1 = identityMap$$2 .getKey(contextProfile$$1);
        if (id$$1 != (-1)) {
            parcel$$4 .writeInt(id$$1);
        } else {
            // Registering before the fields means a later reference to the same instance in this
            // payload is written as just its key.
            id$$1 = identityMap$$2 .put(contextProfile$$1);
            parcel$$4 .writeInt(id$$1);
            // Field order here is the wire format, and read mirrors it one for one. userEmail and
            // userPhoneNumber are not written, so a profile rebuilt by read leaves them null.
            parcel$$4 .writeString(contextProfile$$1 .getUrlIconContext());
            parcel$$4 .writeString(contextProfile$$1 .getBaseApi());
            parcel$$4 .writeString(contextProfile$$1 .getAppName());
            parcel$$4 .writeString(contextProfile$$1 .getUserAvatar());
            parcel$$4 .writeString(contextProfile$$1 .getUrlLogoContext());
            parcel$$4 .writeInt((contextProfile$$1 .isAnonymousLogin()? 1 : 0));
            parcel$$4 .writeString(contextProfile$$1 .getUserName());
            parcel$$4 .writeInt(contextProfile$$1 .getUserId());
            parcel$$4 .writeString(contextProfile$$1 .getUrl());
            parcel$$4 .writeString(contextProfile$$1 .getUrlRetrievePassword());
            parcel$$4 .writeString(contextProfile$$1 .getUserLogin());
            parcel$$4 .writeString(contextProfile$$1 .getUserToken());
            parcel$$4 .writeString(contextProfile$$1 .getBaseScheme());
            // Nullable Boolean layout: null writes [-1], TRUE writes [1, 1] and FALSE writes [1,
            // 0]. read relies on this presence marker to know whether a second int follows.
            if (contextProfile$$1 .getValidPassword() == null) {
                parcel$$4 .writeInt(-1);
            } else {
                parcel$$4 .writeInt(1);
                parcel$$4 .writeInt(((contextProfile$$1 .getValidPassword())? 1 : 0));
            }
            // getForceChangePassword maps null to false, so an unset value reaches the parcel as
            // [1, 0] and reads back as FALSE rather than null.
            if (contextProfile$$1 .getForceChangePassword() == null) {
                parcel$$4 .writeInt(-1);
            } else {
                parcel$$4 .writeInt(1);
                parcel$$4 .writeInt(((contextProfile$$1 .getForceChangePassword())? 1 : 0));
            }
        }
    }

    public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$3) {
        int id$$2 = parcel$$5 .readInt();
        if (identityMap$$3 .containsKey(id$$2)) {
            // A key that is present but still reserved points at an object whose read has not
            // finished. Parceler reports this as an instance loop instead of returning a
            // half-built object.
            if (identityMap$$3 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // For a known key, the instance rebuilt earlier is returned, so references that were
            // shared stay shared after the round trip.
            return identityMap$$3 .get(id$$2);
        } else {
            // The new instance is registered before its fields are read, so a nested reference
            // back to it resolves to this object.
            int id$$1 = identityMap$$3 .reserve();
            br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile contextProfile$$3 = new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile();
            identityMap$$3 .put(id$$1, contextProfile$$3);
            // These reads follow write's order exactly; reordering either side shifts every later
            // value onto the wrong setter.
            contextProfile$$3 .setUrlIconContext(parcel$$5 .readString());
            contextProfile$$3 .setBaseApi(parcel$$5 .readString());
            contextProfile$$3 .setAppName(parcel$$5 .readString());
            contextProfile$$3 .setUserAvatar(parcel$$5 .readString());
            contextProfile$$3 .setUrlLogoContext(parcel$$5 .readString());
            // Only the exact value 1 becomes true; any other int reads as false.
            contextProfile$$3 .setAnonymousLogin(parcel$$5 .readInt() == 1);
            contextProfile$$3 .setUserName(parcel$$5 .readString());
            contextProfile$$3 .setUserId(parcel$$5 .readInt());
            contextProfile$$3 .setUrl(parcel$$5 .readString());
            contextProfile$$3 .setUrlRetrievePassword(parcel$$5 .readString());
            contextProfile$$3 .setUserLogin(parcel$$5 .readString());
            contextProfile$$3 .setUserToken(parcel$$5 .readString());
            contextProfile$$3 .setBaseScheme(parcel$$5 .readString());
            // The second readInt runs only when the marker is not negative. So [-1] consumes one
            // int and yields null, while [1, 0] consumes two and yields FALSE.
            contextProfile$$3 .setValidPassword((parcel$$5 .readInt() < 0)?null:(parcel$$5 .readInt() == 1));
            contextProfile$$3 .setForceChangePassword((parcel$$5 .readInt() < 0)?null:(parcel$$5 .readInt() == 1));
            // The finished instance is also stored under the key read from the parcel, so later
            // occurrences of that key return it.
            identityMap$$3 .put(id$$2, contextProfile$$3);
            return contextProfile$$3;
        }
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile getParcel() {
        return contextProfile$$0;
    }

}
