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
import io.realm.q1_2;

import java.util.List;
import java.util.Locale;

/**
 * Realm model for a stored account. The short-named overrides each read or write one field, and
 * the named getters and set...Flag methods delegate to them.
 */
@RealmClass(name = "Conversation")
public class LocalAccount extends RealmObject
		implements SessionKeyListener, q1_2 {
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
	private int type;
	private Integer position;
	@PrimaryKey
	private String query;
	private Boolean selected;

	/**
	 * Source of the query key together with id; set it through setUserSessionKey so the key is
	 * rebuilt.
	 */
	private String userSessionToken;

	private List<User> users;
	private Client client;
	private RealmList<String> keys;

	public LocalAccount() {
		// Managed proxies need their Realm context before any field access.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Defaults for a new account: not active, not visible, not pinned, type 1, position 0,
		// order 0, not selected.
		g(false);
		A(false);
		L0(false);
		realmSet$type(1);
		d0(0);
		y1(0);
		realmSet$isSelected(false);
	}

	@Override
	public void I(String deviceName) {
		this.deviceName = deviceName;
	}

	@Override
	public Boolean J0() {
		return pinned;
	}

	@Override
	public Boolean V0() {
		return visible;
	}

	@Override
	public void X1(Integer role) {
		this.role = role;
	}

	@Override
	public void g(Boolean active) {
		this.active = active;
	}

	@Override
	public void L1(String address) {
		this.address = address;
	}

	@Override
	public void Y0(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void F(RealmList keys) {
		this.keys = keys;
	}

	@Override
	public String P() {
		return address;
	}

	@Override
	public String Z1() {
		return email;
	}

	@Override
	public void V(String email) {
		this.email = email;
	}

	@Override
	public void z(String description) {
		this.description = description;
	}

	@Override
	public String G() {
		return description;
	}

	@Override
	public void G0(String notes) {
		this.notes = notes;
	}

	@Override
	public String B1() {
		return nickname;
	}

	@Override
	public void H1(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public void L0(Boolean pinned) {
		this.pinned = pinned;
	}

	@Override
	public RealmList O0() {
		return keys;
	}

	@Override
	public String O1() {
		return avatarUrl;
	}

	@Override
	public Integer a1() {
		return order;
	}

	@Override
	public void y1(Integer order) {
		this.order = order;
	}

	@Override
	public void d0(Integer position) {
		this.position = position;
	}

	@Override
	public String Q0() {
		return notes;
	}

	@Override
	public void a(String query) {
		this.query = query;
	}

	@Override
	public Integer q0() {
		return position;
	}

	@Override
	public String b() {
		return query;
	}

	@Override
	public void A(Boolean visible) {
		this.visible = visible;
	}

	/**
	 * Copy with the position replaced by newPosition. Users, client and the keys list are the same
	 * objects, not duplicates, so changes through one show in the other.
	 */
	public LocalAccount copyWithPosition(int newPosition) {
		final LocalAccount copy = new LocalAccount();

		copy.setId(realmGet$id());
		copy.setName(realmGet$name());
		copy.setNicknameFlag(B1());
		copy.setEmailFlag(Z1());
		copy.setRoleFlag(A0());
		copy.setActiveFlag(j());
		copy.setVisibleFlag(V0());
		copy.setPinnedFlag(J0());
		copy.setNotesFlag(Q0());
		copy.setCountFlag(u());
		// Passes through setTypeOrDefault, so a stored type other than 6 becomes 1 in the copy.
		copy.setTypeOrDefault(realmGet$type());
		copy.setPositionFlag(newPosition);
		copy.setOrderFlag(a1());
		copy.setAvatarUrlFlag(O1());
		copy.setDescriptionFlag(G());
		copy.setSelectedFlag(realmGet$isSelected());
		copy.setUsers(users);
		copy.setClient(client);
		copy.setKeysFlag(O0());
		copy.setDeviceNameFlag(v0());
		copy.setAddressFlag(P());
        // Kept last so the rebuilt query uses the id already copied.
        copy.setUserSessionKey(getUserSessionKey());

		return copy;
	}

	@Override
	public Boolean j() {
		return active;
	}

	@Override
	public Integer A0() {
		return role;
	}

	@Override
	public void m1(Integer count) {
		this.count = count;
	}

	@Override
	public Integer u() {
		return count;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

    @Override
    public void setUserSessionKey(String userSessionKey) {
        realmSet$userSessionToken(userSessionKey);
        // The token is stored first because the query reads it back.
        buildQuery();
    }

	// Key made of id and session token.
	public void buildQuery() {
		// Example: id 12 and token "xyz" give "12_xyz"; a null id prints as "null", and digits
		// follow the default locale.
		setQueryFlag(String.format(Locale.getDefault(), "%d_%s", getId(), getUserSessionKey()));
	}

	/**
	 * Finds stored accounts whose "query" field equals this object's query and returns the first
	 * one's keys; an empty result throws.
	 */
	public RealmList<String> queryKeys() {
		try (Realm realm = Realm.getDefaultInstance()) {
			RealmList<String> stored = ((LocalAccount) realm
					.where(LocalAccount.class)
					.equalTo("query", b())
					.findAll()
					.get(0))
					.O0();
			RealmList<String> result = new RealmList<>();
			result.addAll(stored);
			return result;
		}
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public String getDeviceNameValue() {
		return v0();
	}

	@Override
	public String v0() {
		return deviceName;
	}

	public String getAvatarUrlValue() {
		return O1();
	}

	public Boolean getSelected() {
		return realmGet$isSelected();
	}

	public String getAddressValue() {
		return P();
	}

	public Integer getPositionValue() {
		return q0();
	}

	public String getNotesValue() {
		return Q0();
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
		L0(pinned);
	}

	public void setVisibleFlag(Boolean visible) {
		A(visible);
	}

	public void setRoleFlag(Integer role) {
		X1(role);
	}

	public void setAddressFlag(String address) {
		L1(address);
	}

	public void setAvatarUrlFlag(String avatarUrl) {
		Y0(avatarUrl);
	}

	public void setEmailFlag(String email) {
		V(email);
	}

	public void setDescriptionFlag(String description) {
		z(description);
	}

	public void setNotesFlag(String notes) {
		G0(notes);
	}

	public void setCountFlag(Integer count) {
		m1(count);
	}

	public void setOrderFlag(Integer order) {
		y1(order);
	}

	public void setPositionFlag(Integer position) {
		d0(position);
	}

	public void setSelectedFlag(Boolean selected) {
		realmSet$isSelected(selected);
	}

	public void setDeviceNameFlag(String deviceName) {
		I(deviceName);
	}

	public void setNicknameFlag(String nickname) {
		H1(nickname);
	}

	// Only type 6 is kept; anything else falls back to 1.
	public void setTypeOrDefault(int type) {
		// Same as type == 6: 6 stays 6, while 0, 1 or 7 all become 1.
		if (type != 1 && type == 6) {
			realmSet$type(6);
		} else {
			realmSet$type(1);
		}
	}

	public void setActiveFlag(Boolean active) {
		g(active);
	}

	public void setQueryFlag(String query) {
		a(query);
	}

	public void setKeysFlag(RealmList<String> keys) {
		F(keys);
	}
}
