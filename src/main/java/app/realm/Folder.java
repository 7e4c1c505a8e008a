package app.realm;

import app.models2.SessionKeyListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.w1_2;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Folder stored in Realm, holding its owner and its attachments as items. The public getters
 * substitute defaults for null values: 0 for the id and counts, and "ARQUIVOS" for a null or empty
 * type.
 */
public class Folder extends RealmObject implements SessionKeyListener, w1_2 {

		public void setItems(RealmList<Attachment2> items) {
				M(items);
		}

		@Expose
		@SerializedName("id")
		private Integer folderId;
		@Expose
		@SerializedName("tipo")
		private String folderType;
		@Expose
		@SerializedName("podeAdicionarDocumentos")
		private Boolean canAddDocuments;
		@Expose
		@SerializedName("podeAdicionarPastas")
		private Boolean canAddFolders;
		@Expose
		@SerializedName("tipoConteudoRaiz")
		private String rootContentType;
		@Expose
		@SerializedName("ordem")
		private Integer order;
		@Expose
		@SerializedName("icone")
		private String icon;
		@Expose
		@SerializedName("apresentacao")
		private String presentation;
		@Expose
		@SerializedName("nome")
		private String name;
		@Expose
		@SerializedName("descricao")
		private String description;
		@Expose
		@SerializedName("sinalizarAtualizacoes")
		private Boolean notifyUpdates;
		@Expose
		@SerializedName("status")
		private String status;
		@Expose
		@SerializedName("openUrlImagem")
		private String imageUrl;
		@Expose
		@SerializedName("palavrasChaves")
		private String keywords;
		@Expose
		@SerializedName("dataUltimaAlteracao")
		private String lastChangeDate;
		@Expose
		@SerializedName("podeEditar")
		private Boolean canEdit;
		@Expose
		@SerializedName("podeExcluir")
		private Boolean canDelete;
		@Expose
		@SerializedName("idPastaPai")
		private Integer parentFolderId;
		@Expose
		@SerializedName("novos")
		private Integer newCount;
		@Expose
		@SerializedName("editados")
		private Integer editedCount;
		@Expose
		@SerializedName("proprietario")
		private Owner owner;
		@Expose
		@SerializedName("itens")
		private RealmList<Attachment2> items;
		/**
		 * extraCount has no JSON annotations and is set only through setExtraCount or Z; copy
		 * carries it over.
		 */
		private Integer extraCount;

		private String sessionToken;

		public Folder() {
				// Managed proxies need their Realm context attached
				if (this instanceof RealmObjectProxy) {
						((RealmObjectProxy) this).realm$injectObjectContext();
				}
				// Runs after the context injection above, so these writes reach an attached proxy.
				// A fresh Folder therefore never starts with a null owner or item list.
				Q1(new Owner());
				M(new RealmList<>());
		}

		/**
		 * Copies every field into a new plain Folder, so the copy itself never gets a Realm
		 * context injected. The copy is shallow: owner and items are the same objects as in this
		 * folder, so editing one folder's list changes the other's.
		 */
		public Folder copy() {
				Folder newFolder = new Folder();
				// Raw accessors are used instead of getId or getNewCount, so a null id or count
				// stays null in the copy rather than becoming 0.
				newFolder.setId((realmGet$id()));
				newFolder.setType((realmGet$type()));
				newFolder.setCanAddDocuments((v1()));
				newFolder.setCanAddFolders((p1()));
				newFolder.setRootContentType((f0()));
				newFolder.setOrder((realmGet$order()));
				newFolder.setFontAwesomeIcon((realmGet$fontAwesomeIcon()));
				newFolder.setPresentationText((r0()));
				newFolder.setName((realmGet$name()));
				newFolder.setDescription((realmGet$description()));
				newFolder.setNotifyUpdates((q()));
				newFolder.setStatus((realmGet$status()));
				newFolder.setKeywords((b2()));
				newFolder.setLastChangeDate((V1()));
				newFolder.setImageUrl((realmGet$imageUrl()));
				newFolder.setCanEdit((realmGet$canEdit()));
				newFolder.setCanDelete((M0()));
				newFolder.setParentFolderId((w1()));
				newFolder.setOwner((E0()));
				newFolder.setItems((a2()));
				newFolder.setNewCount(B0());
				newFolder.setEditedCount(o1());
				newFolder.setUserSessionKey((realmGet$userSessionToken()));
				newFolder.setExtraCount((P0()));

				return newFolder;
		}

		/**
		 * Public setters delegate to the interface accessors rather than writing fields, matching
		 * the getters.
		 */
		public void setNotifyUpdates(Boolean notify) {
				J1(notify);
		}

		public void setRootContentType(String rootContentType) {
				g2(rootContentType);
		}

		public void setPresentationText(String presentation) {
				Q(presentation);
		}

		/**
		 * A null id is reported as 0, so callers cannot tell an unset id from id 0.
		 */
		public Integer getId() {
				if (realmGet$id() == null) {
						return 0;
				}
				return realmGet$id();
		}

		public String getDescription() {
				return realmGet$description();
		}

		public String getFontAwesomeIcon() {
				return realmGet$fontAwesomeIcon();
		}

		public String getImageUrl() {
				return realmGet$imageUrl();
		}

		public String getName() {
				return realmGet$name();
		}

		/**
		 * Both null and empty type fall back to "ARQUIVOS". setType stores its value unchanged, so
		 * the raw field may still be empty.
		 */
		public String getType() {
				if (realmGet$type() == null || realmGet$type().isEmpty()) {
						return "ARQUIVOS";
				}
				return realmGet$type();
		}

		@Override
		public Boolean q() {
				return notifyUpdates;
		}

		@Override
		public void J1(Boolean notifyUpdates) {
				this.notifyUpdates = notifyUpdates;
		}

		public String getLastChangeDate() {
				return V1();
		}

		/**
		 * Returns the live RealmList, not a copy; changes made through it change this folder's
		 * items.
		 */
		public List<Attachment2> getItems() {
				return a2();
		}

		/**
		 * A null count reads as 0, as with getId.
		 */
		public Integer getEditedCount() {
				if (o1() == null) {
						return 0;
				}
				return o1();
		}

		public Integer getNewCount() {
				if (B0() == null) {
						return 0;
				}
				return B0();
		}

		public String getRootContentType() {
				return f0();
		}

		public String getPresentationText() {
				return r0();
		}

		/**
		 * sessionToken has no JSON annotations. It is set only through setUserSessionKey or
		 * realmSet$userSessionToken, and copy carries it over.
		 */
		public String getUserSessionKey() {
				return realmGet$userSessionToken();
		}

		@Override
		public void setUserSessionKey(String sessionToken) {
				realmSet$userSessionToken(sessionToken);
		}

		@Override
		public RealmList a2() {
				return items;
		}

		@Override
		public void M(RealmList items) {
				this.items = items;
		}

		@Override
		public Integer o1() {
				return editedCount;
		}

		@Override
		public Integer B0() {
				return newCount;
		}

		@Override
		public void M1(Integer parentFolderId) {
				this.parentFolderId = parentFolderId;
		}

		public void setEditedCount(Integer editedCount) {
				B(editedCount);
		}

		public void setNewCount(Integer newCount) {
				w(newCount);
		}

		@Override
		public void k(Integer order) {
				this.order = order;
		}

		@Override
		public Integer realmGet$order() {
				return order;
		}

		@Override
		public Integer w1() {
				return parentFolderId;
		}

		@Override
		public void B(Integer editedCount) {
				this.editedCount = editedCount;
		}

		@Override
		public void w(Integer newCount) {
				this.newCount = newCount;
		}

		@Override
		public Boolean v1() {
				return canAddDocuments;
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
		public Boolean p1() {
				return canAddFolders;
		}

		@Override
		public String V1() {
				return lastChangeDate;
		}

		@Override
		public Boolean realmGet$canEdit() {
				return canEdit;
		}

		public void setLastChangeDate(String lastChangeDate) {
				a0(lastChangeDate);
		}

		@Override
		public Boolean M0() {
				return canDelete;
		}

		@Override
		public void S(Boolean canAddDocuments) {
				this.canAddDocuments = canAddDocuments;
		}

		@Override
		public void W0(Boolean canAddFolders) {
				this.canAddFolders = canAddFolders;
		}

		public void setCanEdit(Boolean canEdit) {
				realmSet$canEdit(canEdit);
		}

		@Override
		public void s(Boolean canDelete) {
				this.canDelete = canDelete;
		}

		public void setOrder(Integer order) {
				k(order);
		}

		@Override
		public void a0(String lastChangeDate) {
				this.lastChangeDate = lastChangeDate;
		}

		@Override
		public void realmSet$canEdit(Boolean canEdit) {
				this.canEdit = canEdit;
		}

		public void setParentFolderId(Integer parentFolderId) {
				M1(parentFolderId);
		}

		public void setExtraCount(Integer count) {
				Z(count);
		}

		@Override
		public void Z(Integer extraCount) {
				this.extraCount = extraCount;
		}

		@Override
		public String realmGet$status() {
				return status;
		}

		@Override
		public void realmSet$status(String status) {
				this.status = status;
		}

		@Override
		public Integer realmGet$id() {
				return folderId;
		}

		@Override
		public void realmSet$id(Integer id) {
				this.folderId = id;
		}

		@Override
		public String realmGet$type() {
				return folderType;
		}

		@Override
		public void realmSet$type(String type) {
				this.folderType = type;
		}

		@Override
		public void realmSet$imageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
		}

		@Override
		public String realmGet$imageUrl() {
				return imageUrl;
		}

		/**
		 * Stores into the icon field, which maps to JSON key "icone".
		 */
		public void setFontAwesomeIcon(String iconUrl) {
				realmSet$fontAwesomeIcon(iconUrl);
		}

		@Override
		public void realmSet$fontAwesomeIcon(String icon) {
				this.icon = icon;
		}

		@Override
		public String realmGet$fontAwesomeIcon() {
				return icon;
		}

		@Override
		public String f0() {
				return rootContentType;
		}

		@Override
		public void g2(String rootContentType) {
				this.rootContentType = rootContentType;
		}

		@Override
		public String r0() {
				return presentation;
		}

		@Override
		public void Q(String presentation) {
				this.presentation = presentation;
		}

		@Override
		public String realmGet$description() {
				return description;
		}

		@Override
		public void realmSet$description(String description) {
				this.description = description;
		}

		@Override
		public String realmGet$name() {
				return name;
		}

		@Override
		public void realmSet$name(String name) {
				this.name = name;
		}

		public void setCanAddDocuments(Boolean canAddDoucments) {
				S(canAddDoucments);
		}

		public void setImageUrl(String imageUrl) {
				realmSet$imageUrl(imageUrl);
		}

		public void setDescription(String description) {
				realmSet$description(description);
		}

		public void setCanAddFolders(Boolean canAddFolders) {
				W0(canAddFolders);
		}

		public void setCanDelete(Boolean canDelete) {
				s(canDelete);
		}

		public void setId(Integer id) {
				realmSet$id(id);
		}

		public void setName(String name) {
				realmSet$name(name);
		}

		public void setType(String type) {
				realmSet$type(type);
		}

		public void setKeywords(String keywords) {
				f1(keywords);
		}

		public void setOwner(Owner owner) {
				Q1(owner);
		}

		@Override
		public Owner E0() {
				return owner;
		}

		@Override
		public Integer P0() {
				return extraCount;
		}

		@Override
		public void Q1(Owner owner) {
				this.owner = owner;
		}

		@Override
		public void f1(String keywords) {
				this.keywords = keywords;
		}

		@Override
		public String b2() {
				return keywords;
		}

		public void setStatus(String status) {
				realmSet$status(status);
		}
}
