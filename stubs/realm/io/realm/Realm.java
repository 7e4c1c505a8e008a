// Project stand-in for Realm's io.realm.Realm (in-memory, written for this app because Realm's
// native core can't run here).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open handle on the in-memory store of one configuration name. Every instance of one name, in
 * the whole process, sees the same objects; nothing is written to disk.
 *
 * Rules of this stand-in:
 * - Storing (insert, insertOrUpdate, copyToRealm, copyToRealmOrUpdate) keeps a COPY: a new instance
 *   made with the class's no-arg constructor, with every non-static, non-transient field copied;
 *   linked models and RealmList elements are stored the same way, other values are shared (Date
 *   and byte[] are copied). The caller's object stays unmanaged.
 * - Primary key: the field annotated with io.realm.annotations.PrimaryKey, if the class has one;
 *   otherwise the class has no key. insertOrUpdate and copyToRealmOrUpdate update the stored object
 *   with an equal key in place (without a key, insertOrUpdate inserts a new object;
 *   copyToRealmOrUpdate refuses). insert and copyToRealm refuse a key that is already stored.
 * - Queries return the stored instances themselves, so changing them changes the stored data.
 *   copyFromRealm gives detached deep copies.
 * - Query field names are schema names: a model's realmGet$name() accessor when it has one,
 *   else the Java field of that name (see RealmQuery).
 * - Writes need a transaction: executeTransaction runs the body at once and rethrows its
 *   exception (no rollback: changes made before the exception stay). executeTransactionAsync runs
 *   the same way on the calling thread, with a Realm instance of its own, then calls OnSuccess,
 *   or OnError with the exception.
 * - getInstance migrates: a new store starts at the configuration's schemaVersion; when the
 *   configuration's version is higher than the stored one, its RealmMigration runs on the
 *   store's DynamicRealm view (see DynamicRealm). The rows of that view reach the typed objects of
 *   their class when the typed view next reads it (outside a migration).
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final InMemoryStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, InMemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    // ------------------------------------------------------------------ setup and instances

    /** Must run before any RealmConfiguration is built; sets a default configuration ("default.realm", version 0). */
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        InMemoryStore store = InMemoryStore.open(configuration);
        synchronized (store) {
            if (store.migrating) {
                throw new IllegalStateException("Realm '" + store.name
                        + "' is being migrated; it cannot be opened from its migration.");
            }
            long stored = store.version;
            long wanted = configuration.schemaVersion;
            if (wanted < stored) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + stored + ".");
            }
            if (wanted > stored) {
                RealmMigration migration = configuration.migration;
                if (migration == null) {
                    throw new IllegalStateException("Migration is required: schema version of '"
                            + store.name + "' changed from " + stored + " to " + wanted
                            + " and no RealmMigration was set.");
                }
                store.migrating = true;
                DynamicRealm dynamicRealm = new DynamicRealm(store);
                try {
                    migration.migrate(dynamicRealm, stored, wanted);
                    store.version = wanted;
                } finally {
                    store.migrating = false;
                    dynamicRealm.close();
                }
            }
        }
        return new Realm(configuration, store);
    }

    static synchronized void requireInitialized() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    // ------------------------------------------------------------------ queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (clazz == null) throw new IllegalArgumentException("Non-null class required.");
        return new RealmQuery<>(this, store, clazz, null);
    }

    // ------------------------------------------------------------------ transactions

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        inTransaction = true;
        store.writeDepth++;
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
            store.writeDepth--;
        }
    }

    /**
     * Runs the transaction now, on this thread, with a Realm instance of its own (closed
     * afterwards), then calls onSuccess, or onError with what the transaction threw. Without an
     * onError, that exception is rethrown.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                 final Transaction.OnSuccess onSuccess,
                                                 final Transaction.OnError onError) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        checkOpen();
        Throwable failure = null;
        Realm background = getInstance(configuration);
        try {
            background.executeTransaction(transaction);
        } catch (Throwable t) {
            failure = t;
        } finally {
            background.close();
        }
        if (failure == null) {
            if (onSuccess != null) onSuccess.onSuccess();
        } else if (onError != null) {
            onError.onError(failure);
        } else {
            throw InMemoryStore.rethrow(failure);
        }
        return DONE;
    }

    private static final RealmAsyncTask DONE = new RealmAsyncTask() {
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    // ------------------------------------------------------------------ writes

    public void insert(RealmModel object) {
        requireWrite();
        store.copyIn(nonNull(object), false, new IdentityHashMap<>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        requireWrite();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) store.copyIn(nonNull(object), false, done);
    }

    public void insertOrUpdate(RealmModel object) {
        requireWrite();
        store.copyIn(nonNull(object), true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        requireWrite();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) store.copyIn(nonNull(object), true, done);
    }

    /** Stores a copy and returns the stored instance. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        requireWrite();
        return (E) store.copyIn(nonNull(object), false, new IdentityHashMap<>());
    }

    /** Like copyToRealm, updating the stored object with the same primary key; the class needs a key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        requireWrite();
        if (InMemoryStore.primaryKey(nonNull(object).getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getName());
        }
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        requireWrite();
        store.removeAll(clazz);
    }

    // ------------------------------------------------------------------ detached copies

    /** A detached deep copy of a stored object; later changes to either side don't reach the other. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkStored(realmObject);
        return (E) InMemoryStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) return new ArrayList<>(0);
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            checkStored(object);
            copies.add((E) InMemoryStore.copyOut(object, done));
        }
        return copies;
    }

    private void checkStored(Object object) {
        if (object == null || !store.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    // ------------------------------------------------------------------ closing

    /** Closes this instance (again is harmless); results it produced become invalid. */
    @Override
    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    void requireWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    private static <T> T nonNull(T object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be stored in Realm.");
        return object;
    }

    // ------------------------------------------------------------------ callbacks

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
