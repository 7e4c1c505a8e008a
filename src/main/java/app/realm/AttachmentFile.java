package app.realm;

import app.models2.SessionKeyListener;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.AttachmentFileRealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * File entry held in an Attachment2's files list. realmGet$url and realmSet$url read and write
 * url, which maps to JSON key "openUrl". realmGet$name reads fileName, mapped from "nome".
 */
public class AttachmentFile extends RealmObject implements SessionKeyListener, AttachmentFileRealmProxyInterface {

		@Expose
		@SerializedName("id")
		private Integer fileId;
		@Expose
		@SerializedName("nome")
		private String fileName;
		@Expose
		@SerializedName("openUrl")
		private String url;
		/**
		 * Carries no JSON mapping; set through setUserSessionKey.
		 */
		private String sessionToken;

		public AttachmentFile() {
				// Managed proxies need their Realm context attached
				if (this instanceof RealmObjectProxy) {
						((RealmObjectProxy) this).realm$injectObjectContext();
				}
		}

		@Override
		public Integer realmGet$id() {
				return fileId;
		}

		@Override
		public void realmSet$id(Integer id) {
				fileId = id;
		}

		@Override
		public String realmGet$name() {
				return fileName;
		}

		@Override
		public void realmSet$name(String name) {
				fileName = name;
		}

		@Override
		public String realmGet$url() {
				return url;
		}

		@Override
		public void realmSet$url(String url) {
				this.url = url;
		}

		@Override
		public void setUserSessionKey(String sessionKey) {
				realmSet$userSessionToken(sessionKey);
		}

		@Override
		public String realmGet$userSessionToken() {
				return sessionToken;
		}

		@Override
		public void realmSet$userSessionToken(String sessionKey) {
				this.sessionToken = sessionKey;
		}
}
