package support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;

import app.sync.SyncCallback;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/** Test support: a fresh in-memory store per test, and a callback that records its outcome. */
public final class TestRealm {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private TestRealm() {
    }

    /** Sets, as default, a store no other test uses (stores live for the whole process). */
    public static void useFresh(String name) {
        String unique = uniqueName(name);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(unique).build());
    }

    /** Runs Realm.init and gives a store name no other test uses. */
    public static String uniqueName(String name) {
        Realm.init(RuntimeEnvironment.getApplication());
        return name + "-" + SEQ.incrementAndGet() + ".realm";
    }

    /** The ids of the rows, in order. */
    public static <T> List<Integer> ids(List<T> rows, Function<T, Integer> id) {
        List<Integer> ids = new ArrayList<>();
        for (T row : rows) ids.add(id.apply(row));
        return ids;
    }

    /** Counts successes and keeps the last error. */
    public static final class Calls implements SyncCallback {
        public int successes;
        public Throwable error;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }
    }
}
