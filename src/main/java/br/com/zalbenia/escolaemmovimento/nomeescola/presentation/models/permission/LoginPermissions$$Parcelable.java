/*
 * Flattens a LoginPermissions into an Android Parcel and rebuilds it, so the object can pass
 * through Parcelable-based APIs. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand off to the static write and read methods. The nested ServerURLS and OpenIdProviders
 * writers and readers share that collection, so an instance met twice is stored once and comes
 * back as the same object. read must consume values in exactly the order write produced them;
 * changing a field in one method but not the other shifts every later value.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginPermissions$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions>
{

    /**
     * Held as given and never copied; getParcel returns this same reference.
     */
    private br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions loginPermissions;

    public final static Parcelable.Creator<LoginPermissions$$Parcelable> CREATOR = new Parcelable.Creator<LoginPermissions$$Parcelable>() {


        @Override
        public LoginPermissions$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel gets its own identity collection, so identity keys only refer
            // back within this one read.
            return new LoginPermissions$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LoginPermissions$$Parcelable[] newArray(int size) {
            return new LoginPermissions$$Parcelable[size] ;
        }

    }
    ;

    public LoginPermissions$$Parcelable(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions permissions) {
        loginPermissions = permissions;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(loginPermissions, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first and then, for a new instance, the fields in this fixed order:
     * canAddUser, messageDisable, clientIdiom, apiUrls, allowSmsLogin, addUserUrl,
     * useOnlyAnonymousLogin, privacyPolicyLink, providersList, showAnonymousLogin, message,
     * status. Values come from the getters, so their defaults are what gets written: a null
     * messageDisable goes out as an empty string and clientIdiom goes out lowercased.
     */
    public static void write(br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions permissions, Parcel parcel, int flags, IdentityCollection identityMap) {

		// Instância já escrita: grava apenas a referência
		int identity = identityMap.getKey(permissions);
		if (identity != -1) {
			parcel.writeInt(identity);
			return ;
		}
		// New instance: registers it and writes the key it receives, which read later uses to
		// store the rebuilt object.
		parcel.writeInt(identityMap.put(permissions));
		// -1 marca um valor nulo
		if (permissions.getCanAddUser() == null) {
			parcel.writeInt(-1);
		} else {
			// A non-null boolean takes two ints, 1 and then the value as 1 or 0; for example TRUE
			// writes 1, 1 and FALSE writes 1, 0.
			parcel.writeInt(1);
			parcel.writeInt(permissions.getCanAddUser() ? 1 : 0);
		}
		parcel.writeString(permissions.getMessageDisable());
		parcel.writeString(permissions.getClientIdiom());
		if (permissions.getApiUrls() == null) {
			parcel.writeInt(-1);
		} else {
			// A list writes its size and then each element through that element's own writer,
			// using the same identity collection. A null list writes -1 and an empty list writes
			// 0, which read turns back into null and an empty list.
			parcel.writeInt(permissions.getApiUrls().size());
			for (ServerURLS serverUrls : permissions.getApiUrls()) {
				br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.ServerURLS$$Parcelable.write(serverUrls, parcel, flags, identityMap);
			}
		}
		if (permissions.getAllowSmsLogin() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(permissions.getAllowSmsLogin() ? 1 : 0);
		}
		parcel.writeString(permissions.getAddUserUrl());
		if (permissions.getUseOnlyAnonymousLogin() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(permissions.getUseOnlyAnonymousLogin() ? 1 : 0);
		}
		parcel.writeString(permissions.getPrivacyPolicyLink());
		if (permissions.getProvidersList() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(permissions.getProvidersList().size());
			for (OpenIdProviders provider : permissions.getProvidersList()) {
				br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders$$Parcelable.write(provider, parcel, flags, identityMap);
			}
		}
		if (permissions.getShowAnonymousLogin() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(permissions.getShowAnonymousLogin() ? 1 : 0);
		}
		// message and status come from the inherited getters and are written last.
		parcel.writeString(permissions.getMessage());
		parcel.writeString(permissions.getStatus());
    }

    /**
     * Mirrors write step by step. An id already in the collection returns the stored instance. If
     * that id is only reserved, the object is still being built higher up the call chain, so the
     * cycle cannot be resolved and deserialization stops with an exception.
     */
    public static br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions read(Parcel parcel, IdentityCollection identityMap) {

		LoginPermissions permissions = null;
		int id = parcel.readInt();
		// Instância já lida: devolve a referência existente
		if (identityMap.containsKey(id)) {
			if (identityMap.isReserved(id)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions) identityMap.get(id);
		}
		int reservedId = identityMap.reserve();
		Boolean canAddUser = null;
		int size = -1;
		// The first three values are read before anything else because the constructor needs them.
		int flag = parcel.readInt();
		java.util.List<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.ServerURLS> apiUrls = null;
		java.util.List<br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders> providers = null;
		Boolean allowSmsLogin = null;
		Boolean showAnonymousLogin = null;
		Boolean useOnlyAnonymousLogin = null;
		// A negative marker means null; otherwise the next int is the value, and only 1 reads as
		// true.
		if (flag < 0) {
			canAddUser = null;
		} else {
			canAddUser = parcel.readInt() == 1;
		}
		String messageDisable = parcel.readString();
		String clientIdiom = parcel.readString();
		// The constructor sets allowSmsLogin and useOnlyAnonymousLogin to defaults; the setters
		// below replace both with the parcel values.
		permissions = new LoginPermissions(canAddUser, messageDisable, clientIdiom);
		// Registered right after construction and before the lists are read, so nested entries
		// that point back to this object can find it.
		identityMap.put(reservedId, permissions);
		size = parcel.readInt();
		// A size of -1 gives a null list, 0 gives an empty list, and n reads n ServerURLS entries
		// in order.
		if (size < 0) {
			apiUrls = null;
		} else {
			apiUrls = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.ServerURLS>(size);
			for (int i = 0; i < size; i++) {
				br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.ServerURLS serverUrls = br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.ServerURLS$$Parcelable.read(parcel, identityMap);
				apiUrls.add(serverUrls);
			}
		}
		permissions.setApiUrls(apiUrls);
		flag = parcel.readInt();
		if (flag < 0) {
			allowSmsLogin = null;
		} else {
			allowSmsLogin = parcel.readInt() == 1;
		}
		permissions.setAllowSmsLogin(allowSmsLogin);
		String addUserUrl = parcel.readString();
		permissions.setAddUserUrl(addUserUrl);
		flag = parcel.readInt();
		if (flag < 0) {
			useOnlyAnonymousLogin = null;
		} else {
			useOnlyAnonymousLogin = parcel.readInt() == 1;
		}
		permissions.setUseOnlyAnonymousLogin(useOnlyAnonymousLogin);
		String privacyPolicyLink = parcel.readString();
		permissions.setPrivacyPolicyLink(privacyPolicyLink);
		// Here flag holds the provider count, or -1 for a null list.
		flag = parcel.readInt();
		if (flag < 0) {
			providers = null;
		} else {
			providers = new java.util.ArrayList<br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders>(flag);
			for (int i = 0; i < flag; i++) {
				br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders provider = br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders$$Parcelable.read(parcel, identityMap);
				providers.add(provider);
			}
		}
		permissions.setProvidersList(providers);
		flag = parcel.readInt();
		if (flag < 0) {
			showAnonymousLogin = null;
		} else {
			showAnonymousLogin = parcel.readInt() == 1;
		}
		permissions.setShowAnonymousLogin(showAnonymousLogin);
		String message = parcel.readString();
		permissions.setMessage(message);
		String status = parcel.readString();
		permissions.setStatus(status);
		// Stores the finished object under the id written by write, so later references to that id
		// return it.
		identityMap.put(id, permissions);
		return permissions;
    }

    @Override
    public br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions getParcel() {
        return loginPermissions;
    }

}
