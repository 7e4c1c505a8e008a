/*
 * Holds the owner of a Folder as a Realm-storable object: an id, full name, photo URL and
 * ownership flag from JSON, plus a session token that the JSON does not carry. Each accessor reads
 * or writes its field directly. The constructor attaches the Realm context when the instance is a
 * managed proxy. Folder's constructor creates an empty Owner, so every field of that Owner starts
 * null.
 */
package app.realm;

import app.models2.SessionKeyListener;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.OwnerRealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Owner of a Folder. The interface accessors keep generic names: realmGet$name reads fullName
 * (JSON "nomeCompleto"), and realmGet$isOwner and realmSet$isOwner read and write isOwner
 * (JSON "souProprietario").
 */
public class Owner extends RealmObject implements SessionKeyListener, OwnerRealmProxyInterface {

		@Expose
		@SerializedName("id")
		private Integer ownerId;
		@Expose
		@SerializedName("nomeCompleto")
		private String fullName;
		/**
		 * Photo URL, mapped from "openFotoUrl" and reached through the imageUrl accessors.
		 */
		@Expose
		@SerializedName("openFotoUrl")
		private String imageUrl;
		@Expose
		@SerializedName("souProprietario")
		private Boolean isOwner;
		/**
		 * No Expose or SerializedName annotation: filled only by setUserSessionKey or
		 * realmSet$userSessionToken.
		 */
		private String sessionToken;

		public Owner(){
				// Managed proxies need their Realm context attached
				if (this instanceof RealmObjectProxy) {
						((RealmObjectProxy) this).realm$injectObjectContext();
				}
		}

		@Override
		public Boolean realmGet$isOwner() {
				return isOwner;
		}

		@Override
		public void realmSet$isOwner(Boolean isOwner) {
				this.isOwner = isOwner;
		}

		@Override
		public String realmGet$userSessionToken() {
				return sessionToken;
		}

		@Override
		public void realmSet$userSessionToken(String sessionKey) {
				this.sessionToken = sessionKey;
		}

		@Override
		public void setUserSessionKey(String sessionKey) {
				realmSet$userSessionToken(sessionKey);
		}

		@Override
		public Integer realmGet$id() {
				return ownerId;
		}

		@Override
		public void realmSet$id(Integer id) {
				this.ownerId = id;
		}

		@Override
		public String realmGet$name() {
				return fullName;
		}

		@Override
		public void realmSet$name(String name) {
				this.fullName = name;
		}

		@Override
		public String realmGet$imageUrl() {
				return imageUrl;
		}

		@Override
		public void realmSet$imageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
		}
}
