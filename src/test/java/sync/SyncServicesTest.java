/*
 * Tests that the resources sync and the feed sync run after sign-in. The test records the statuses
 * FeedIntentService broadcasts locally and notes how many resource requests the server has seen so
 * far. It then runs both services and waits up to five seconds each for one more resource request
 * and for a feed status of "0".
 */
package sync;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ResourcesIntentService;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** The background syncs that the splash and the main screen start, run as a device runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SyncServicesTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("sync");
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The statuses the service broadcasts under its action. */
    private static List<String> statuses(String service) {
        List<String> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getStringExtra(service + ".STATUS_REQUEST"));
            }
        }, new IntentFilter(service + ".BROADCAST_ACTION"));
        return statuses;
    }

    @Test
    public void splashResourcesAndMainScreenFeedSyncRun() {
        MainScreen.signIn(MARIA, MARIA_PASSWORD);
        List<String> feed = statuses("FeedIntentService");
        // The count is taken after sign-in, so requests made during the splash are excluded, and
        // exactly one more request is expected.
        int resources = server.requests("/api/recurso/recuperar-todos-recursos");

        MainScreen.runStartedService(ResourcesIntentService.class);
        MainScreen.runStartedService(FeedIntentService.class);

        // waitFor returns whether the condition held within the time, so a timeout fails the
        // assertion.
        assertTrue(AppDriver.waitFor(() -> server.requests("/api/recurso/recuperar-todos-recursos") == resources + 1, 5_000));
        assertTrue(AppDriver.waitFor(() -> feed.contains("0"), 5_000));
    }
}
