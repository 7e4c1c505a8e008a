/*
 * These tests check push handling once the MARIA account is signed in. Delivering a messaging
 * event intent must show one notification whose title and text come from the intent's extras.
 * Token registration runs through PeriodicalGCMRegisterService, fetched with
 * MainScreen.runScheduledJob under job id 1000. It must register the token once, once more after
 * each token-refresh event, and, once the server has expired the sessions, keep retrying at a
 * limited rate without adding tokens. setUp clears the job queues so that only jobs scheduled in
 * this test run, and tearDown cancels the service's private timer through reflection.
 */
package push;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** Push: the token registered after sign-in and on a refresh, refused registrations, and messages shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PushTest {

    /**
     * Endpoint path whose request count the server reports.
     */
    private static final String TOKEN_PUSH = "/api/comunicacao/token-push/v1";
    /**
     * Job id under which the registration service is scheduled.
     */
    private static final int REGISTRATION_JOB = 1000;

    private SchoolServer server;
    /**
     * The last service instance handed back by runScheduledJob, kept so that tearDown can reach
     * its timer.
     */
    private PeriodicalGCMRegisterService registration;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("push");
        // Clearing the queues keeps a job scheduled by another test from being run here.
        MainScreen.clearJobQueues();
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() throws Exception {
        // The service's polling timer outlives the test otherwise.
        if (registration != null) {
            // Reads the service's private "timer" field; it is null when the service never started
            // one.
            Field timer = PeriodicalGCMRegisterService.class.getDeclaredField("timer");
            timer.setAccessible(true);
            Timer running = (Timer) timer.get(registration);
            if (running != null) running.cancel();
        }
        server.stop();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushHandedToTheMessagingServiceShowsItsNotification() throws Exception {
        MainScreen.signIn(MARIA, MARIA_PASSWORD);

        // These extras are what the messaging service turns into a notification of type
        // "COMUNICADO".
        MainScreen.deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("tipoMensagem", "COMUNICADO")
                .putExtra("mensagemCapa", "Aula cancelada")
                .putExtra("mensagem", "Não haverá aula amanhã."));

        // Exactly one notification is shown for one delivered event.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Aula cancelada", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Não haverá aula amanhã.", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tokenIsRegisteredOnceAndARefusedRegistrationWaits() throws Exception {
        MainScreen.signIn(MARIA, MARIA_PASSWORD);
        // The token the app is expected to send to the server.
        String token = FirebaseInstanceId.getInstance().getToken();

        // the splash scheduled the registration; it registers once the user is in
        registration = MainScreen.runScheduledJob(PeriodicalGCMRegisterService.class, REGISTRATION_JOB);
        // Registration happens off the test thread, so this waits for the server to list the
        // token.
        assertTrue(AppDriver.waitFor(() -> server.pushTokens("maria.oliveira").contains(token), 5_000));

        // a new token: Firebase's event schedules one more registration
        MainScreen.deliver(new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT));
        registration = MainScreen.runScheduledJob(PeriodicalGCMRegisterService.class, REGISTRATION_JOB);
        // The refresh event adds exactly one more request, making two.
        assertTrue(AppDriver.waitFor(() -> server.requests(TOKEN_PUSH) == 2, 5_000));
        // After a further 2.5 s pause the count is still 2, so nothing repeated a successful
        // registration in that time.
        AppDriver.waitFor(() -> false, 2_500);
        assertEquals(2, server.requests(TOKEN_PUSH));

        // the session ends on the server: the registration is refused, and retried after a pause
        for (String session : server.liveTokens("maria.oliveira")) server.expireToken(session);
        MainScreen.deliver(new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT));
        registration = MainScreen.runScheduledJob(PeriodicalGCMRegisterService.class, REGISTRATION_JOB);
        // Lets 3 s pass so that the refused registration can repeat.
        AppDriver.waitFor(() -> false, 3_000);
        int tries = server.requests(TOKEN_PUSH) - 2;
        // Anything from 2 to 3 refused tries in 3 s passes, which shows the attempts are spaced by
        // a pause rather than sent back to back.
        assertTrue("tries in 3 s: " + tries, tries >= 2 && tries <= 3);
        // The refused attempts add nothing, and the refresh before them did not duplicate the
        // token, so the list still holds the single token.
        assertEquals(Collections.singletonList(token), server.pushTokens("maria.oliveira"));
    }
}
