package app.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.o1_2;

import app.models2.SessionKeyListener;

import java.util.Locale;

/**
 * Realm model for a stored session. The short-named overrides each read or write one field, and
 * the named getters and setters delegate to them.
 */
@RealmClass(name = "ChatMessage")
public class LocalSession extends RealmObject
		implements Comparable, SessionKeyListener, o1_2 {
	private Integer level;
	private String userSessionToken;
	private Integer version;
	private String name;
	private Boolean active;
	private String deviceId;
	private String endpoint;
	private String locale;

	private Integer id;
	private String pin;
	private Boolean remembered;
	private Integer status;
	private String lastSync;
	private int retryCount;
    @PrimaryKey
    private String note;

	public LocalSession() {
		// Managed proxies need their Realm context before any field access.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Every new session starts with zero retries; this runs after the context step above.
		Z0(0);
	}

	@Override
	public void A1(Integer level) {
		this.level = level;
	}

	public void setRemembered(Boolean remembered) {
		R(remembered);
	}

	public void setLocale(String locale) {
		q1(locale);
	}

	@Override
	public void C(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Integer C1() {
		return level;
	}

	public void setPin(String pin) {
		j0(pin);
	}

	public void setStatus(Integer status) {
		N0(status);
	}

	public void setRetryCount(int retryCount) {
		Z0(retryCount);
	}

	@Override
	public String G1() {
		return lastSync;
	}

	@Override
	public void K1(Boolean active) {
		this.active = active;
	}

	@Override
	public void N0(Integer status) {
		this.status = status;
	}

	@Override
	public String O() {
		return name;
	}

	@Override
	public void R(Boolean remembered) {
		this.remembered = remembered;
	}

	@Override
	public String S0() {
		return locale;
	}

	@Override
	public void T(String endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public String U0() {
		return deviceId;
	}

	@Override
	public void W(String name) {
		this.name = name;
	}

	@Override
	public void X0(String lastSync) {
		this.lastSync = lastSync;
	}

	@Override
	public Integer Y() {
		return version;
	}

	@Override
	public void Z0(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void a(String note) {
		this.note = note;
	}

	@Override
	public String b() {
		return note;
	}

	/**
	 * Orders by id. A non-LocalSession argument throws ClassCastException, and a null id on either
	 * side throws NullPointerException.
	 */
	@Override
	public int compareTo(Object otherObject) {
		return compareById((LocalSession) otherObject);
	}

	@Override
	public Boolean d1() {
		return remembered;
	}

	public Integer getId() {
		return realmGet$id();
	}

	public String getUserSessionKey() {
		return realmGet$userSessionToken();
	}

	@Override
	public void i1(Integer version) {
		this.version = version;
	}

	public int compareById(LocalSession otherSession) {
		return realmGet$id().compareTo(otherSession.getId());
	}

	@Override
	public void j0(String pin) {
		this.pin = pin;
	}

	/**
	 * Field-by-field copy. The note is not copied but rebuilt by the final setUserSessionKey call,
	 * which must stay after setId and setLevel so the note sees their values.
	 */
	public LocalSession copy() {
		final LocalSession copy = new LocalSession();
		
		copy.setId(realmGet$id());
		copy.setLevel(C1());
		copy.setVersion(Y());
		copy.setName(O());
		copy.setActive(y0());
		copy.setDeviceId(U0());
		copy.setEndpoint(w0());
		copy.setLocale(S0());
		copy.setPin(t0());
		copy.setRemembered(d1());
		copy.setStatus(realmGet$status());
		copy.setLastSync(G1());
		copy.setRetryCount(z1());
        copy.setUserSessionKey(getUserSessionKey());
		
		return copy;
	}

	// Key made of id, level and session token.
	public void buildNote() {
		// Digits follow the device's default locale. Example: id 7, level 2 and token "abc" give
		// "7_2_abc"; a null id or level prints as "null".
		a(String.format(Locale.getDefault(), "%d_%d_%s", getId(), getLevel(), getUserSessionKey()));
	}

	public String getDeviceId() {
		return U0();
	}

	public String getEndpoint() {
		return w0();
	}

	public Integer getLevel() {
		return C1();
	}

	public Boolean getActive() {
		return y0();
	}

	public String getName() {
		return O();
	}

	@Override
	public void q1(String locale) {
		this.locale = locale;
	}

	public Boolean getRemembered() {
		return d1();
	}

	public String getLocale() {
		return S0();
	}

	@Override
	public Integer realmGet$id() {
		return id;
	}

	@Override
	public Integer realmGet$status() {
		return status;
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
	public void realmSet$userSessionToken(String value) {
		userSessionToken = value;
	}

	public int getRetryCount() {
		return z1();
	}

	public void setId(Integer id) {
		realmSet$id(id);
	}

    @Override
    public void setUserSessionKey(String userSessionKey) {
        realmSet$userSessionToken(userSessionKey);
        // The note is rebuilt only here, so later changes to id or level leave it out of step
        // until the token is set again.
        buildNote();
    }

	@Override
	public String t0() {
		return pin;
	}

	public void setDeviceId(String deviceId) {
		C(deviceId);
	}

	public void setEndpoint(String endpoint) {
		T(endpoint);
	}

	public void setLevel(Integer level) {
		A1(level);
	}

	@Override
	public String w0() {
		return endpoint;
	}

	public void setVersion(Integer version) {
		i1(version);
	}

	public void setActive(Boolean active) {
		K1(active);
	}

	@Override
	public Boolean y0() {
		return active;
	}

	public void setName(String name) {
		W(name);
	}

	@Override
	public int z1() {
		return retryCount;
	}

	public void setLastSync(String lastSync) {
		X0(lastSync);
	}
}
