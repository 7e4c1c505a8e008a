/*
 * Holds one folder as a Realm-storable object filled from JSON: its permissions, display texts,
 * counts, owner and a list of Attachment2 items. It also holds a session token and an extra count
 * that the JSON does not carry. Every public setter and getter goes through the realmGet$ and
 * realmSet$ accessors, so a managed Realm proxy that overrides them reads and writes stored
 * values. Several getters substitute defaults for missing values, while copy reads the raw
 * accessors and keeps nulls as they are. A new Folder starts with an empty Owner and an empty item
 * list.
 */
package app.realm;

import app.models2.SessionKeyListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.FolderRealmProxyInterface;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder extends RealmObject implements SessionKeyListener, FolderRealmProxyInterface {

		/**
		 * Stores the list reference as given, with no copy, so later changes to that list show
		 * through getItems.
		 */
		public void setItems(RealmList<Attachment2> items) {
				realmSet$items(items);
		}

		/**
		 * Read through getId, which turns null into 0.
		 */
		@Expose
		@SerializedName("id")
		private Integer folderId;
		/**
		 * Read through getType, which turns null or empty into "ARQUIVOS".
		 */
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
		/**
		 * Set by setOrder and copy, and read only through realmGet$order.
		 */
		@Expose
		@SerializedName("ordem")
		private Integer order;
		/**
		 * Reached only through setFontAwesomeIcon and the fontAwesomeIcon accessors, not through
		 * any icon-named method.
		 */
		@Expose
		@SerializedName("icone")
		private String icon;
		/**
		 * Reached through setPresentationText, getPresentationText and the presentation accessors.
		 */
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
		/**
		 * Set by setParentFolderId and read through realmGet$parentFolderId, with no default for
		 * null.
		 */
		@Expose
		@SerializedName("idPastaPai")
		private Integer parentFolderId;
		/**
		 * newCount and editedCount both read as 0 through their getters when null.
		 */
		@Expose
		@SerializedName("novos")
		private Integer newCount;
		@Expose
		@SerializedName("editados")
		private Integer editedCount;
		/**
		 * The constructor sets this to a new empty Owner; setOwner or realmSet$owner replace it
		 * with whatever they receive.
		 */
		@Expose
		@SerializedName("proprietario")
		private Owner owner;
		@Expose
		@SerializedName("itens")
		private RealmList<Attachment2> items;
		/**
		 * extraCount has no JSON annotations and is set only through setExtraCount or
		 * realmSet$extraCount; copy carries it over.
		 */
		private Integer extraCount;

		/**
		 * No Expose or SerializedName annotation: filled only by setUserSessionKey or
		 * realmSet$userSessionToken.
		 */
		private String sessionToken;

		public Folder() {
				// Managed proxies need their Realm context attached
				if (this instanceof RealmObjectProxy) {
						((RealmObjectProxy) this).realm$injectObjectContext();
				}
				// With these defaults, a freshly built unmanaged Folder returns a non-null owner
				// and a non-null item list until something replaces them.
				realmSet$owner(new Owner());
				realmSet$items(new RealmList<>());
		}

		/**
		 * Builds a new unmanaged Folder field by field. Values are read with realmGet$, so a null
		 * id or count stays null here, where getId or getNewCount would give 0, and a managed
		 * source yields its stored values. The lines below overwrite the fresh Owner and item list
		 * that the constructor made.
		 */
		public Folder copy() {
				Folder newFolder = new Folder();
				newFolder.setId((realmGet$id()));
				newFolder.setType((realmGet$type()));
				newFolder.setCanAddDocuments((realmGet$canAddDocuments()));
				newFolder.setCanAddFolders((realmGet$canAddFolders()));
				newFolder.setRootContentType((realmGet$rootContentType()));
				newFolder.setOrder((realmGet$order()));
				newFolder.setFontAwesomeIcon((realmGet$fontAwesomeIcon()));
				newFolder.setPresentationText((realmGet$presentation()));
				newFolder.setName((realmGet$name()));
				newFolder.setDescription((realmGet$description()));
				newFolder.setNotifyUpdates((realmGet$notifyUpdates()));
				newFolder.setStatus((realmGet$status()));
				newFolder.setKeywords((realmGet$keywords()));
				newFolder.setLastChangeDate((realmGet$lastChangeDate()));
				newFolder.setImageUrl((realmGet$imageUrl()));
				newFolder.setCanEdit((realmGet$canEdit()));
				newFolder.setCanDelete((realmGet$canDelete()));
				newFolder.setParentFolderId((realmGet$parentFolderId()));
				// Owner and items are passed by reference, not cloned. The copy and the source
				// share the same Owner object and the same item list, so editing either list
				// changes both.
				newFolder.setOwner((realmGet$owner()));
				newFolder.setItems((realmGet$items()));
				newFolder.setNewCount(realmGet$newCount());
				newFolder.setEditedCount(realmGet$editedCount());
				// The session token and extraCount are copied too, although neither comes from
				// JSON.
				newFolder.setUserSessionKey((realmGet$userSessionToken()));
				newFolder.setExtraCount((realmGet$extraCount()));

				return newFolder;
		}

		public void setNotifyUpdates(Boolean notify) {
				realmSet$notifyUpdates(notify);
		}

		public void setRootContentType(String rootContentType) {
				realmSet$rootContentType(rootContentType);
		}

		public void setPresentationText(String presentation) {
				realmSet$presentation(presentation);
		}

		/**
		 * Returns 0 when no id is set, so callers cannot tell a missing id from an id of 0.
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
		 * Falls back to "ARQUIVOS" when the type is null or empty, as for a folder parsed without
		 * "tipo".
		 */
		public String getType() {
				if (realmGet$type() == null || realmGet$type().isEmpty()) {
						return "ARQUIVOS";
				}
				return realmGet$type();
		}

		@Override
		public Boolean realmGet$notifyUpdates() {
				return notifyUpdates;
		}

		@Override
		public void realmSet$notifyUpdates(Boolean notifyUpdates) {
				this.notifyUpdates = notifyUpdates;
		}

		public String getLastChangeDate() {
				return realmGet$lastChangeDate();
		}

		/**
		 * Returns the stored RealmList itself as a List, so additions made through it change this
		 * folder's items.
		 */
		public List<Attachment2> getItems() {
				return realmGet$items();
		}

		/**
		 * Null reads as 0, so callers can add counts without a null check; getNewCount below does
		 * the same.
		 */
		public Integer getEditedCount() {
				if (realmGet$editedCount() == null) {
						return 0;
				}
				return realmGet$editedCount();
		}

		public Integer getNewCount() {
				if (realmGet$newCount() == null) {
						return 0;
				}
				return realmGet$newCount();
		}

		public String getRootContentType() {
				return realmGet$rootContentType();
		}

		public String getPresentationText() {
				return realmGet$presentation();
		}

		/**
		 * Public read of the token written by setUserSessionKey.
		 */
		public String getUserSessionKey() {
				return realmGet$userSessionToken();
		}

		/**
		 * SessionKeyListener hook: stores the key in sessionToken through the accessor.
		 */
		@Override
		public void setUserSessionKey(String sessionToken) {
				realmSet$userSessionToken(sessionToken);
		}

		@Override
		public RealmList realmGet$items() {
				return items;
		}

		@Override
		public void realmSet$items(RealmList items) {
				this.items = items;
		}

		@Override
		public Integer realmGet$editedCount() {
				return editedCount;
		}

		@Override
		public Integer realmGet$newCount() {
				return newCount;
		}

		@Override
		public void realmSet$parentFolderId(Integer parentFolderId) {
				this.parentFolderId = parentFolderId;
		}

		public void setEditedCount(Integer editedCount) {
				realmSet$editedCount(editedCount);
		}

		public void setNewCount(Integer newCount) {
				realmSet$newCount(newCount);
		}

		@Override
		public void realmSet$order(Integer order) {
				this.order = order;
		}

		@Override
		public Integer realmGet$order() {
				return order;
		}

		@Override
		public Integer realmGet$parentFolderId() {
				return parentFolderId;
		}

		@Override
		public void realmSet$editedCount(Integer editedCount) {
				this.editedCount = editedCount;
		}

		@Override
		public void realmSet$newCount(Integer newCount) {
				this.newCount = newCount;
		}

		@Override
		public Boolean realmGet$canAddDocuments() {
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
		public Boolean realmGet$canAddFolders() {
				return canAddFolders;
		}

		@Override
		public String realmGet$lastChangeDate() {
				return lastChangeDate;
		}

		@Override
		public Boolean realmGet$canEdit() {
				return canEdit;
		}

		public void setLastChangeDate(String lastChangeDate) {
				realmSet$lastChangeDate(lastChangeDate);
		}

		@Override
		public Boolean realmGet$canDelete() {
				return canDelete;
		}

		@Override
		public void realmSet$canAddDocuments(Boolean canAddDocuments) {
				this.canAddDocuments = canAddDocuments;
		}

		@Override
		public void realmSet$canAddFolders(Boolean canAddFolders) {
				this.canAddFolders = canAddFolders;
		}

		public void setCanEdit(Boolean canEdit) {
				realmSet$canEdit(canEdit);
		}

		@Override
		public void realmSet$canDelete(Boolean canDelete) {
				this.canDelete = canDelete;
		}

		public void setOrder(Integer order) {
				realmSet$order(order);
		}

		@Override
		public void realmSet$lastChangeDate(String lastChangeDate) {
				this.lastChangeDate = lastChangeDate;
		}

		@Override
		public void realmSet$canEdit(Boolean canEdit) {
				this.canEdit = canEdit;
		}

		public void setParentFolderId(Integer parentFolderId) {
				realmSet$parentFolderId(parentFolderId);
		}

		public void setExtraCount(Integer count) {
				realmSet$extraCount(count);
		}

		@Override
		public void realmSet$extraCount(Integer extraCount) {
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
		 * Writes the icon field, which the JSON fills from "icone".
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
		public String realmGet$rootContentType() {
				return rootContentType;
		}

		@Override
		public void realmSet$rootContentType(String rootContentType) {
				this.rootContentType = rootContentType;
		}

		@Override
		public String realmGet$presentation() {
				return presentation;
		}

		@Override
		public void realmSet$presentation(String presentation) {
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
				realmSet$canAddDocuments(canAddDoucments);
		}

		public void setImageUrl(String imageUrl) {
				realmSet$imageUrl(imageUrl);
		}

		public void setDescription(String description) {
				realmSet$description(description);
		}

		public void setCanAddFolders(Boolean canAddFolders) {
				realmSet$canAddFolders(canAddFolders);
		}

		public void setCanDelete(Boolean canDelete) {
				realmSet$canDelete(canDelete);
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
				realmSet$keywords(keywords);
		}

		/**
		 * Stores the reference as given; copy passes the source's owner here, so both folders
		 * point to one Owner.
		 */
		public void setOwner(Owner owner) {
				realmSet$owner(owner);
		}

		@Override
		public Owner realmGet$owner() {
				return owner;
		}

		@Override
		public Integer realmGet$extraCount() {
				return extraCount;
		}

		@Override
		public void realmSet$owner(Owner owner) {
				this.owner = owner;
		}

		@Override
		public void realmSet$keywords(String keywords) {
				this.keywords = keywords;
		}

		@Override
		public String realmGet$keywords() {
				return keywords;
		}

		/**
		 * status, like keywords, is readable only through its realmGet$ accessor; there is no
		 * public getter.
		 */
		public void setStatus(String status) {
				realmSet$status(status);
		}
}
