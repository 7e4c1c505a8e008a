/*
 * A stored account is keyed by its query string, which buildQuery derives from the id and the
 * session token each time setUserSessionKey runs. copyWithPosition clones an account into a fresh
 * instance at a new list position. queryKeys looks up the persisted account with the same key in
 * the default Realm and reads back its keys. The key is rebuilt only when the session token is
 * set, so callers must set the id first, and the copy keeps that order itself.
 */
package app.data.realm;

import app.models2.SessionKeyListener;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.LocalAccountRealmProxyInterface;

import java.util.List;
import java.util.Locale;

/**
 * Realm model for a stored account. The realmGet$ and realmSet$ overrides each read or write one
 * field, and the named getters and set...Flag methods delegate to them.
 */
@RealmClass(name = "Conversation")
public class LocalAccount extends RealmObject
		implements SessionKeyListener, LocalAccountRealmProxyInterface {
	private Integer order;
	private String deviceName;
	private Integer id;
	private String name;
	private String nickname;
	private String email;
	private Integer role;
	private Boolean active;
	private Boolean visible;
	private String address;
	private String avatarUrl;
	private String description;
	private Boolean pinned;
	private String notes;
	private Integer count;
	/**
	 * Primitive, so it is never null. The constructor sets 1 and setTypeOrDefault narrows any
	 * input to 1 or 6, but realmSet$type stores whatever int it is given.
	 */
	private int type;
	private Integer position;
	/**
	 * The primary key, filled by buildQuery from id and session token, so two accounts collide
	 * whenever both of those match.
	 */
	@PrimaryKey
	private String query;
	private Boolean selected;

	/**
	 * Written through setUserSessionKey, which also rebuilds query from it.
	 */
	private String userSessionToken;

	/**
	 * In this class users and client have no realmGet$/realmSet$ pair; setUsers and setClient
	 * write them, and copyWithPosition reads them as raw fields.
	 */
	private List<User> users;
	private Client client;
	private RealmList<String> keys;

	public LocalAccount() {
		// Managed proxies need their Realm context before any field access.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// The defaults go through the realmSet$ accessors so an overriding proxy receives them
		// too. A new instance starts with the flags false, type 1, and position and order 0, and
		// every other field null.
		realmSet$active(false);
		realmSet$visible(false);
		realmSet$pinned(false);
		realmSet$type(1);
		realmSet$position(0);
		realmSet$order(0);
		realmSet$isSelected(false);
	}

	@Override
	public void realmSet$deviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@Override
	public Boolean realmGet$pinned() {
		return pinned;
	}

	@Override
	public Boolean realmGet$visible() {
		return visible;
	}

	@Override
	public void realmSet$role(Integer role) {
		this.role = role;
	}

	@Override
	public void realmSet$active(Boolean active) {
		this.active = active;
	}

	@Override
	public void realmSet$address(String address) {
		this.address = address;
	}

	@Override
	public void realmSet$avatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void realmSet$keys(RealmList keys) {
		this.keys = keys;
	}

	@Override
	public String realmGet$address() {
		return address;
	}

	@Override
	public String realmGet$email() {
		return email;
	}

	@Override
	public void realmSet$email(String email) {
		this.email = email;
	}

	@Override
	public void realmSet$description(String description) {
		this.description = description;
	}

	@Override
	public String realmGet$description() {
		return description;
	}

	@Override
	public void realmSet$notes(String notes) {
		this.notes = notes;
	}

	@Override
	public String realmGet$nickname() {
		return nickname;
	}

	@Override
	public void realmSet$nickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public void realmSet$pinned(Boolean pinned) {
		this.pinned = pinned;
	}

	@Override
	public RealmList realmGet$keys() {
		return keys;
	}

	@Override
	public String realmGet$avatarUrl() {
		return avatarUrl;
	}

	@Override
	public Integer realmGet$order() {
		return order;
	}

	@Override
	public void realmSet$order(Integer order) {
		this.order = order;
	}

	@Override
	public void realmSet$position(Integer position) {
		this.position = position;
	}

	@Override
	public String realmGet$notes() {
		return notes;
	}

	@Override
	public void realmSet$query(String query) {
		this.query = query;
	}

	@Override
	public Integer realmGet$position() {
		return position;
	}

	@Override
	public String realmGet$query() {
		return query;
	}

	@Override
	public void realmSet$visible(Boolean visible) {
		this.visible = visible;
	}

	/**
	 * Every field is copied from this account except position, which takes newPosition. users,
	 * client and keys are passed as the same object references, so a change to one of these lists
	 * shows in both accounts. type passes through setTypeOrDefault, so a stored type of 3 comes
	 * back as 1. The copy is made with new, so it is not a Realm proxy. The session key is set
	 * last because that call rebuilds query from the id copied on the first line.
	 */
	public LocalAccount copyWithPosition(int newPosition) {
		final LocalAccount copy = new LocalAccount();

		copy.setId(realmGet$id());
		copy.setName(realmGet$name());
		copy.setNicknameFlag(realmGet$nickname());
		copy.setEmailFlag(realmGet$email());
		copy.setRoleFlag(realmGet$role());
		copy.setActiveFlag(realmGet$active());
		copy.setVisibleFlag(realmGet$visible());
		copy.setPinnedFlag(realmGet$pinned());
		copy.setNotesFlag(realmGet$notes());
		copy.setCountFlag(realmGet$count());
		copy.setTypeOrDefault(realmGet$type());
		copy.setPositionFlag(newPosition);
		copy.setOrderFlag(realmGet$order());
		copy.setAvatarUrlFlag(realmGet$avatarUrl());
		copy.setDescriptionFlag(realmGet$description());
		copy.setSelectedFlag(realmGet$isSelected());
		copy.setUsers(users);
		copy.setClient(client);
		copy.setKeysFlag(realmGet$keys());
		copy.setDeviceNameFlag(realmGet$deviceName());
		copy.setAddressFlag(realmGet$address());
        copy.setUserSessionKey(getUserSessionKey());

		return copy;
	}

	@Override
	public Boolean realmGet$active() {
		return active;
	}

	@Override
	public Integer realmGet$role() {
		return role;
	}

	@Override
	public void realmSet$count(Integer count) {
		this.count = count;
	}

	@Override
	public Integer realmGet$count() {
		return count;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

    /**
     * Setting the token also rebuilds the primary key from the current id, so a later setId leaves
     * query stale until this runs again.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
        realmSet$userSessionToken(userSessionKey);
        buildQuery();
    }

	// Key made of id and session token.
	public void buildQuery() {
		// For example, id 42 and token "abc" give "42_abc". A null id formats as "null", giving
		// "null_abc". The %d digits follow the default locale's zero digit.
		setQueryFlag(String.format(Locale.getDefault(), "%d_%s", getId(), getUserSessionKey()));
	}

	/**
	 * Finds stored accounts whose "query" field equals this object's query and returns the first
	 * one's keys; an empty result throws.
	 */
	public RealmList<String> queryKeys() {
		// The instance is opened for each call and closed by try-with-resources, even when get(0)
		// throws on an empty match.
		try (Realm realm = Realm.getDefaultInstance()) {
			// query is the primary key, so at most one stored account can match.
			RealmList<String> stored = ((LocalAccount) realm
					.where(LocalAccount.class)
					.equalTo("query", realmGet$query())
					.findAll()
					.get(0))
					.realmGet$keys();
			// The elements are copied into a new list so the caller can still read them after the
			// Realm that owns the stored list closes at the end of the try block.
			RealmList<String> result = new RealmList<>();
			result.addAll(stored);
			return result;
		}
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public String getDeviceNameValue() {
		return realmGet$deviceName();
	}

	@Override
	public String realmGet$deviceName() {
		return deviceName;
	}

	public String getAvatarUrlValue() {
		return realmGet$avatarUrl();
	}

	public Boolean getSelected() {
		return realmGet$isSelected();
	}

	public String getAddressValue() {
		return realmGet$address();
	}

	public Integer getPositionValue() {
		return realmGet$position();
	}

	public String getNotesValue() {
		return realmGet$notes();
	}

	public Integer getId() {
		return realmGet$id();
	}

	public String getName() {
		return realmGet$name();
	}

	public String getUserSessionKey() {
		return realmGet$userSessionToken();
	}

	public void setId(Integer id) {
		realmSet$id(id);
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	@Override
	public Integer realmGet$id() {
		return id;
	}

	@Override
	public Boolean realmGet$isSelected() {
		return selected;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public int realmGet$type() {
		return type;
	}

	@Override
	public String realmGet$userSessionToken() {
		return userSessionToken;
	}

	@Override
	public void realmSet$id(Integer value) {
		id = value;
	}

	@Override
	public void realmSet$isSelected(Boolean value) {
		selected = value;
	}

	@Override
	public void realmSet$name(String value) {
		name = value;
	}

	@Override
	public void realmSet$type(int value) {
		type = value;
	}

	@Override
	public void realmSet$userSessionToken(String userSessionToken) {
		this.userSessionToken = userSessionToken;
	}

	public void setPinnedFlag(Boolean pinned) {
		realmSet$pinned(pinned);
	}

	public void setVisibleFlag(Boolean visible) {
		realmSet$visible(visible);
	}

	public void setRoleFlag(Integer role) {
		realmSet$role(role);
	}

	public void setAddressFlag(String address) {
		realmSet$address(address);
	}

	public void setAvatarUrlFlag(String avatarUrl) {
		realmSet$avatarUrl(avatarUrl);
	}

	public void setEmailFlag(String email) {
		realmSet$email(email);
	}

	public void setDescriptionFlag(String description) {
		realmSet$description(description);
	}

	public void setNotesFlag(String notes) {
		realmSet$notes(notes);
	}

	public void setCountFlag(Integer count) {
		realmSet$count(count);
	}

	public void setOrderFlag(Integer order) {
		realmSet$order(order);
	}

	public void setPositionFlag(Integer position) {
		realmSet$position(position);
	}

	public void setSelectedFlag(Boolean selected) {
		realmSet$isSelected(selected);
	}

	public void setDeviceNameFlag(String deviceName) {
		realmSet$deviceName(deviceName);
	}

	public void setNicknameFlag(String nickname) {
		realmSet$nickname(nickname);
	}

	// Only type 6 is kept; anything else falls back to 1.
	public void setTypeOrDefault(int type) {
		// For example, 6 is kept as 6, while 1, 3 or 0 all store 1.
		if (type != 1 && type == 6) {
			realmSet$type(6);
		} else {
			realmSet$type(1);
		}
	}

	public void setActiveFlag(Boolean active) {
		realmSet$active(active);
	}

	public void setQueryFlag(String query) {
		realmSet$query(query);
	}

	public void setKeysFlag(RealmList<String> keys) {
		realmSet$keys(keys);
	}
}
