/*
 * Holds one attachment as a Realm-storable object filled from JSON, and turns it into a
 * FileDescriptor for the presentation layer. Public getters read through the realmGet$ accessors,
 * so a managed Realm proxy that overrides them supplies stored values instead of these fields.
 * isImage and isPdf classify the attachment from its URL. toFileDescriptor maps its type and
 * content into a file name, extension and file type. The session token is not part of the JSON and
 * is set through setUserSessionKey.
 */
package app.realm;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import app.models2.SessionKeyListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.Attachment2RealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public class Attachment2 extends RealmObject implements SessionKeyListener, Attachment2RealmProxyInterface {

		@Expose
		@SerializedName("id")
		private Integer attachmentId;
		@Expose
		@SerializedName("ordem")
		private Integer order;
		@Expose
		@SerializedName("conteudo")
		private String content;
		@Expose
		@SerializedName("url")
		private String url;
		@Expose
		@SerializedName("longitude")
		private Float longitude;
		@Expose
		@SerializedName("latitude")
		private Float latitude;
		@Expose
		@SerializedName("tipo")
		private String type;
		@Expose
		@SerializedName("arquivos")
		private RealmList<AttachmentFile> files;
		/**
		 * No Expose or SerializedName annotation: filled only by setUserSessionKey or
		 * realmSet$userSessionToken.
		 */
		private String sessionToken;

		public Attachment2() {
				// Managed proxies need their Realm context attached
				if (this instanceof RealmObjectProxy) {
						((RealmObjectProxy) this).realm$injectObjectContext();
				}
		}

		public boolean isImage() {
				boolean isImage = false;

				if (StringUtils.isEmpty(getUrl())) {
						return false;
				}

				String url = getUrl().toLowerCase();

				if (url.contains(".jpg")
						|| url.contains(".jpeg")
						|| url.contains(".png")
						) {
						isImage = true;
				}

				return isImage;
		}

		/**
		 * Same substring test as isImage, for ".pdf"; a null or empty URL returns false.
		 */
		public boolean isPdf() {

				if (StringUtils.isEmpty(getUrl())) {
						return false;
				}

				String url = getUrl().toLowerCase();


				return url.contains(".pdf");
		}

		public FileDescriptor toFileDescriptor() {
				FileDescriptor descriptor = new FileDescriptor(getUrl());
				descriptor.setDescription(getContent());

				// getType must not be null here, since equalsIgnoreCase is called on it. Matching
				// ignores case. A type other than ANEXO, LINK or TELEFONE leaves the descriptor
				// with only its URL and description.
				if (getType().equalsIgnoreCase("ANEXO")) {

						String fileName = getContent();
						String extension = null;
						if (!StringUtils.isEmpty(fileName)) {
								// Collapses a doubled dot before splitting. Content "report..pdf"
								// becomes "report.pdf", so dotIndex is 6, extension is ".pdf" and
								// fileName is "report".
								fileName = fileName.replace("..", ".");
								int dotIndex = fileName.lastIndexOf(".");

								if (dotIndex >= 0) {
										extension = fileName.substring(dotIndex);
										// replace removes every occurrence of the extension text,
										// not just the last one. Content with no dot keeps
										// extension null and uses the whole content as the file
										// name.
										fileName = fileName.replace(extension, "");
								}
						}

						descriptor.setFileExtension(extension);
						descriptor.setFileName(fileName);
						descriptor.setFileType("ARQUIVO");
						descriptor.setDescription(getContent());

				} else if (getType().equalsIgnoreCase("LINK")) {
						descriptor.setFileType("LINK");
				} else if (getType().equalsIgnoreCase("TELEFONE")) {
						descriptor.setFileType("PHONE_NUMBER");
				}

				return descriptor;
		}

		@Override
		public void realmSet$order(Integer order) {
				this.order = order;
		}

		public String getContent() {
				return realmGet$content();
		}

		@Override
		public void realmSet$content(String content) {
				this.content = content;
		}

		public String getType() {
				return realmGet$type();
		}

		public Float getLatitude() {
				return realmGet$latitude();
		}

		public Float getLongitude() {
				return realmGet$longitude();
		}

		public String getUrl() {
				return realmGet$url();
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
		public String realmGet$type() {
				return type;
		}

		@Override
		public void realmSet$type(String type) {
				this.type = type;
		}

		@Override
		public Integer realmGet$order() {
				return order;
		}

		@Override
		public String realmGet$content() {
				return content;
		}

		@Override
		public String realmGet$userSessionToken() {
				return sessionToken;
		}

		@Override
		public RealmList realmGet$files() {
				return files;
		}

		@Override
		public void setUserSessionKey(String sessionKey) {
				realmSet$userSessionToken(sessionKey);
		}

		@Override
		public Float realmGet$latitude() {
				return latitude;
		}

		@Override
		public void realmSet$latitude(Float latitude) {
				this.latitude = latitude;
		}

		@Override
		public Float realmGet$longitude() {
				return longitude;
		}

		@Override
		public void realmSet$longitude(Float longitude) {
				this.longitude = longitude;
		}

		@Override
		public void realmSet$userSessionToken(String userSessionToken) {
				this.sessionToken = userSessionToken;
		}

		@Override
		public Integer realmGet$id() {
				return attachmentId;
		}

		@Override
		public void realmSet$id(Integer id) {
				this.attachmentId = id;
		}

		@Override
		public void realmSet$files(RealmList files) {
				this.files = files;
		}
}
