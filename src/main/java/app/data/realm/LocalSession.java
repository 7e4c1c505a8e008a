/*
 * A stored session is keyed by its note string, which buildNote assembles from the id, level and
 * session token whenever setUserSessionKey runs, so id and level must be set before the token.
 * copy clones every field into a fresh instance and lets the key be rebuilt the same way.
 * compareTo orders sessions by ascending id. retryCount is a primitive starting at 0, while every
 * other field starts null.
 */
package app.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.LocalSessionRealmProxyInterface;

import app.models2.SessionKeyListener;

import java.util.Locale;

/**
 * Realm model for a stored session. The realmGet$ and realmSet$ overrides each read or write one
 * field, and the named getters and setters delegate to them.
 */
@RealmClass(name = "ChatMessage")
public class LocalSession extends RealmObject
		implements Comparable, SessionKeyListener, LocalSessionRealmProxyInterface {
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
    /**
     * The primary key, built only by buildNote from id, level and session token, and never copied
     * directly.
     */
    @PrimaryKey
    private String note;

	public LocalSession() {
		// Managed proxies need their Realm context before any field access.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// The value goes through the accessor so an overriding proxy receives it; the boxed fields
		// keep their null defaults.
		realmSet$retryCount(0);
	}

	@Override
	public void realmSet$level(Integer level) {
		this.level = level;
	}

	public void setRemembered(Boolean remembered) {
		realmSet$remembered(remembered);
	}

	public void setLocale(String locale) {
		realmSet$locale(locale);
	}

	@Override
	public void realmSet$deviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Integer realmGet$level() {
		return level;
	}

	public void setPin(String pin) {
		realmSet$pin(pin);
	}

	public void setStatus(Integer status) {
		realmSet$status(status);
	}

	public void setRetryCount(int retryCount) {
		realmSet$retryCount(retryCount);
	}

	@Override
	public String realmGet$lastSync() {
		return lastSync;
	}

	@Override
	public void realmSet$active(Boolean active) {
		this.active = active;
	}

	@Override
	public void realmSet$status(Integer status) {
		this.status = status;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$remembered(Boolean remembered) {
		this.remembered = remembered;
	}

	@Override
	public String realmGet$locale() {
		return locale;
	}

	@Override
	public void realmSet$endpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public String realmGet$deviceId() {
		return deviceId;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$lastSync(String lastSync) {
		this.lastSync = lastSync;
	}

	@Override
	public Integer realmGet$version() {
		return version;
	}

	@Override
	public void realmSet$retryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void realmSet$note(String note) {
		this.note = note;
	}

	@Override
	public String realmGet$note() {
		return note;
	}

	/**
	 * The raw Comparable parameter is cast here, so any argument that is not a LocalSession throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object otherObject) {
		return compareById((LocalSession) otherObject);
	}

	@Override
	public Boolean realmGet$remembered() {
		return remembered;
	}

	public Integer getId() {
		return realmGet$id();
	}

	public String getUserSessionKey() {
		return realmGet$userSessionToken();
	}

	@Override
	public void realmSet$version(Integer version) {
		this.version = version;
	}

	/**
	 * Integer.compareTo on the ids, so id 3 against id 7 gives a negative result and sessions sort
	 * ascending. A null id on either side throws NullPointerException.
	 */
	public int compareById(LocalSession otherSession) {
		return realmGet$id().compareTo(otherSession.getId());
	}

	@Override
	public void realmSet$pin(String pin) {
		this.pin = pin;
	}

	/**
	 * Every stored field is copied except note. The session key is set last, so buildNote
	 * recreates note from the id and level already copied, matching the source's key when its own
	 * was built the same way. The copy is made with new, so it is not a Realm proxy.
	 */
	public LocalSession copy() {
		final LocalSession copy = new LocalSession();
		
		copy.setId(realmGet$id());
		copy.setLevel(realmGet$level());
		copy.setVersion(realmGet$version());
		copy.setName(realmGet$name());
		copy.setActive(realmGet$active());
		copy.setDeviceId(realmGet$deviceId());
		copy.setEndpoint(realmGet$endpoint());
		copy.setLocale(realmGet$locale());
		copy.setPin(realmGet$pin());
		copy.setRemembered(realmGet$remembered());
		copy.setStatus(realmGet$status());
		copy.setLastSync(realmGet$lastSync());
		copy.setRetryCount(realmGet$retryCount());
        copy.setUserSessionKey(getUserSessionKey());
		
		return copy;
	}

	// Key made of id, level and session token.
	public void buildNote() {
		// For example, id 5, level 2 and token "abc" give "5_2_abc". A null level formats as
		// "null", giving "5_null_abc". The %d digits follow the default locale's zero digit.
		realmSet$note(String.format(Locale.getDefault(), "%d_%d_%s", getId(), getLevel(), getUserSessionKey()));
	}

	public String getDeviceId() {
		return realmGet$deviceId();
	}

	public String getEndpoint() {
		return realmGet$endpoint();
	}

	public Integer getLevel() {
		return realmGet$level();
	}

	public Boolean getActive() {
		return realmGet$active();
	}

	public String getName() {
		return realmGet$name();
	}

	@Override
	public void realmSet$locale(String locale) {
		this.locale = locale;
	}

	public Boolean getRemembered() {
		return realmGet$remembered();
	}

	public String getLocale() {
		return realmGet$locale();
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
		return realmGet$retryCount();
	}

	public void setId(Integer id) {
		realmSet$id(id);
	}

    /**
     * Storing the token also rebuilds note, so id and level must already be final.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
        realmSet$userSessionToken(userSessionKey);
        buildNote();
    }

	@Override
	public String realmGet$pin() {
		return pin;
	}

	public void setDeviceId(String deviceId) {
		realmSet$deviceId(deviceId);
	}

	public void setEndpoint(String endpoint) {
		realmSet$endpoint(endpoint);
	}

	/**
	 * Changing the level does not rebuild note; call setUserSessionKey or buildNote afterwards to
	 * keep the key in step.
	 */
	public void setLevel(Integer level) {
		realmSet$level(level);
	}

	@Override
	public String realmGet$endpoint() {
		return endpoint;
	}

	public void setVersion(Integer version) {
		realmSet$version(version);
	}

	public void setActive(Boolean active) {
		realmSet$active(active);
	}

	@Override
	public Boolean realmGet$active() {
		return active;
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	@Override
	public int realmGet$retryCount() {
		return retryCount;
	}

	public void setLastSync(String lastSync) {
		realmSet$lastSync(lastSync);
	}
}
