package app.request;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.chat.repository.UserRealmRepository;
import app.sync.SyncCallback;
import app.sync.UserStore;
import feed.answer.FeedItem;
import io.realm.OrderedRealmCollection;
import prefs.PrefKeys;

/**
 * The session and preferences store: the signed-in users (kept in the UserStore, the current one
 * being the selected user) and the SharedPreferences of the app and of each user.
 *
 * Per-user preference files are the PrefKeys names with "{userName}" replaced by the user's
 * internal key (User.getUserInternalKey). An instance keeps no data of its own besides the count
 * of its store writes still running, so the graph's instance and getInstance's read the same
 * preferences and users.
 */
public class AppComponents {

    private static final String USER_NAME_PLACEHOLDER = "{userName}";

    /**
     * The per-user files clearUserData empties.
     */
    private static final String[] USER_CACHE_PREFS_NAMES = {
            PrefKeys.SETTINGS_PREFS_NAME,
            PrefKeys.EVENT_PREFS_NAME,
            PrefKeys.FEED_CACHE_PREFS_NAME,
            PrefKeys.CONVERSATION_DATA_PREFS_NAME,
            PrefKeys.CALENDAR_DATA_PREFS_NAME,
            PrefKeys.CALENDAR_CREATED_DATA_PREFS_NAME,
            PrefKeys.TYPE_EVENT_PREFS_NAME,
            PrefKeys.PENDENCY_DATA_PREFS_NAME,
            PrefKeys.PERMISSION_DATA_PREFS_NAME,
            PrefKeys.STUDENT_CLASS_PREFS_NAME,
            PrefKeys.STUDENTS_PREFS_NAME,
            PrefKeys.REQUISITIONS_DATA_PREFS_NAME,
            PrefKeys.READ_REQUISITIONS_CONTROL_PREFS_NAME,
            PrefKeys.DOCS_DATA_PREFS_NAME,
            PrefKeys.RESOURCES_DATA_PREFS_NAME
    };

    /**
     * The app-wide preferences file (login permissions, the "baseUrl" override read by
     * BaseUrlInterceptor, the push registration).
     */
    private static final String APP_PREFS_NAME = "br.com.zalbenia.escolaemmovimento.pentagono";

    private static AppComponents instance;

    private final Context context;
    private final UserStore userStore;

    private int pendingCount;
    private final List<SyncCallback> syncWaiters = new ArrayList<>();

    public AppComponents(Context context, UserStore userStore) {
        this.context = context;
        this.userStore = userStore;
    }

    /**
     * Built once from the application context, over the Realm user store.
     */
    public static synchronized AppComponents getInstance(Context context) {
        if (instance == null) {
            instance = new AppComponents(context.getApplicationContext(), new UserRealmRepository());
        }
        return instance;
    }

    //region Users

    /**
     * The user whose session is in use, or null when nobody is signed in.
     */
    public User getUser() {
        return userStore.getCurrentUser();
    }

    /**
     * Stores the users of a sign-in and makes the first one the current user; the others stay
     * stored for switchUser.
     */
    public void saveUsers(final List<User> users, final SyncCallback callback) {
        if (!users.isEmpty()) {
            users.get(0).setSelected(true);
        }
        userStore.deleteUser(track(new SyncCallback() {
            @Override
            public void onSuccess() {
                userStore.insertAll(users, null, track(callback));
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        }));
    }

    /**
     * Makes another stored user the current one.
     */
    public void switchUser(final User user, final SyncCallback callback) {
        user.setSelected(true);
        userStore.deleteUser(track(new SyncCallback() {
            @Override
            public void onSuccess() {
                userStore.insertItem(user, user.getUserInternalKey(), track(callback));
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        }));
    }

    /**
     * Stores the user's changed profile over its stored row (matched by id and base URL).
     */
    public void saveUserInfo(User user, SyncCallback callback) {
        userStore.insertItem(user, user.getUserInternalKey(), track(callback));
    }

    /**
     * Deletes the user's stored session; waitForSync tells when the write is done.
     */
    public void removeUser(User user) {
        userStore.deleteItem(user, track(null));
    }

    /**
     * Forgets what the preferences held for the user before the users moved to the store: the
     * user-data file under the legacy name.
     */
    public void deleteUser(User user) {
        clear(legacyPrefsName(PrefKeys.USER_DATA_PREFS_NAME, user));
    }

    /**
     * Empties the user's per-user preference files (caches, timestamps, settings).
     */
    public void clearUserData(User user) {
        for (String prefsName : USER_CACHE_PREFS_NAMES) {
            clear(getUserPrefsName(prefsName, user));
        }
    }

    /**
     * Every stored user with a session, each with its token and base URL.
     */
    public List<User> getTokens() {
        List<User> users = new ArrayList<>();
        OrderedRealmCollection<User> stored = userStore.findAll();
        if (stored != null) {
            users.addAll(stored);
        }
        return users;
    }

    public String getEmail(User user) {
        return user != null ? user.getEmail() : null;
    }

    public String getPassword(User user) {
        return user != null ? user.getPassword() : null;
    }

    /**
     * The user's session token.
     */
    public String getSessionKey(User user) {
        return user != null ? user.getToken() : null;
    }

    /**
     * The key the user's stored rows and preference files carry.
     */
    public String getUserKey(User user) {
        return user != null ? user.getUserInternalKey() : null;
    }

    /**
     * The school (context) address of the current user, sent as X-Dominio-Cliente.
     */
    public String getClientDomain() {
        User user = getUser();
        return user != null ? user.getBaseUrl() : null;
    }

    /**
     * The icon of the context the user signed in to.
     */
    public String getAppIconUrl(User user) {
        return user != null ? user.getAppIconUrl() : null;
    }

    /**
     * The primary colour the home data gave the user's app, or null before any home data.
     */
    public String getAppColor(User user) {
        if (user == null) {
            return null;
        }
        return getString(getUserPrefsName(PrefKeys.SETTINGS_PREFS_NAME, user), PrefKeys.PRIMARY_COLOR_KEY);
    }

    /**
     * Whether the user may see the session's screens: a user with a session token.
     */
    public boolean checkPermission(User user) {
        return user != null && user.getToken() != null && !user.getToken().isEmpty();
    }

    /**
     * The answer the user gave to the message or invitation (S, N, T, EC), kept in the user's
     * pendency file; null when none is stored.
     */
    public String getSavedAnswer(User user, FeedItem item) {
        return getString(getUserPrefsName(PrefKeys.PENDENCY_DATA_PREFS_NAME, user), answerKey(item));
    }

    public void saveAnswer(User user, FeedItem item, String answer) {
        putString(getUserPrefsName(PrefKeys.PENDENCY_DATA_PREFS_NAME, user), answerKey(item), answer);
    }

    /**
     * Invitations (events) and messages are numbered apart, so the kind is part of the key.
     */
    private static String answerKey(FeedItem item) {
        return PrefKeys.ANSWERED_PENDENCY_KEY + (item instanceof Event ? "_convite_" : "_mensagem_") + item.getId();
    }

    //endregion

    //region Store writes

    /**
     * Calls back at once when no store write of this instance is running, else when the last one
     * ends.
     */
    public void waitForSync(SyncCallback callback) {
        synchronized (this) {
            if (pendingCount > 0) {
                syncWaiters.add(callback);
                return;
            }
        }
        callback.onSuccess();
    }

    public synchronized int getPendingCount() {
        return pendingCount;
    }

    /**
     * Counts a store write until it reports back. The result is passed on first, so a write the
     * callback starts is counted before this one ends.
     */
    private SyncCallback track(final SyncCallback callback) {
        synchronized (this) {
            pendingCount++;
        }
        return new SyncCallback() {
            @Override
            public void onSuccess() {
                try {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } finally {
                    finishWrite();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                try {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                } finally {
                    finishWrite();
                }
            }
        };
    }

    private void finishWrite() {
        List<SyncCallback> waiting;
        synchronized (this) {
            pendingCount--;
            if (pendingCount > 0) {
                return;
            }
            waiting = new ArrayList<>(syncWaiters);
            syncWaiters.clear();
        }
        for (SyncCallback callback : waiting) {
            callback.onSuccess();
        }
    }

    //endregion

    //region Push registration

    /**
     * Stores the push registration id (the Firebase token) the server was given.
     */
    public void saveRegistrationId(String registrationId) {
        putString(APP_PREFS_NAME, PrefKeys.GCM_REGISTER_ID_KEY, registrationId);
    }

    /**
     * The push registration id stored by saveRegistrationId, or null.
     */
    public String getSessionKey() {
        return getString(APP_PREFS_NAME, PrefKeys.GCM_REGISTER_ID_KEY);
    }

    public void saveInstanceId(String instanceId) {
        putString(APP_PREFS_NAME, PrefKeys.INSTANCE_ID_PREF_KEY, instanceId);
    }

    //endregion

    //region Preferences

    /**
     * The user's own file for a PrefKeys name: "{userName}" becomes the user's internal key.
     */
    public String getUserPrefsName(String prefsName, User user) {
        return prefsName.replace(USER_NAME_PLACEHOLDER, user.getUserInternalKey());
    }

    /**
     * The name the user's file had in earlier versions, when "{userName}" was the user's login.
     */
    public String legacyPrefsName(String prefsName, User user) {
        return prefsName.replace(USER_NAME_PLACEHOLDER, String.valueOf(user.username));
    }

    public SharedPreferences getPreferences(String prefsName, String userKey) {
        return getPreferences(prefsName.replace(USER_NAME_PLACEHOLDER, userKey));
    }

    public SharedPreferences getPreferences(String prefsName, User user) {
        return getPreferences(getUserPrefsName(prefsName, user));
    }

    public SharedPreferences.Editor getEditor(String prefsName, User user) {
        return getPreferences(prefsName, user).edit();
    }

    private SharedPreferences getPreferences(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is not stored.
     */
    public String getString(String fileName, String key) {
        return getString(getPreferences(fileName), key);
    }

    public String getString(SharedPreferences preferences, String key) {
        return preferences.getString(key, null);
    }

    public void putString(String fileName, String key, String value) {
        putString(getPreferences(fileName), key, value);
    }

    public void putString(SharedPreferences preferences, String key, String value) {
        putString(preferences.edit(), key, value);
    }

    public void putString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putInt(String fileName, String key, int value) {
        getPreferences(fileName).edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key, so getBoolean reads false again.
     */
    public void putBoolean(String fileName, String key, Boolean value) {
        SharedPreferences.Editor editor = getPreferences(fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putBoolean(key, value);
        }
        editor.apply();
    }

    /**
     * False when the key is not stored.
     */
    public Boolean getBoolean(String fileName, String key) {
        return getPreferences(fileName).getBoolean(key, false);
    }

    public void clear(String fileName) {
        getPreferences(fileName).edit().clear().apply();
    }

    /**
     * A timestamp stored as text ("yyyy-MM-dd HH:mm:ss[.SSS]") in the user's file; null when
     * none is stored or the text is not one.
     */
    public Timestamp getTimestamp(User user, String prefsName, String key) {
        String value = getString(getUserPrefsName(prefsName, user), key);
        if (value == null) {
            return null;
        }
        try {
            return Timestamp.valueOf(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    //endregion
}
