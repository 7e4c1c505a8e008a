/*
 * Robolectric tests that sign a user in against a SchoolServer on port 8080 and drive the "Estou
 * chegando" screen by finding shown texts and clicking them. Positions go through the shadow
 * LocationManager in giveLocation. Services the app starts are run by hand, so each step sets a
 * position first and then runs the tracking or queue service. Some steps call the server's
 * endpoints directly with post, as another phone would, and read the JSON answers with Gson. setUp
 * gives each test a fresh store and server, and tearDown stops the server.
 */
package arrival;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/**
 * "Estou chegando" from the main screen: a guardian's notice, its editor and the positions that
 * close it; the staff's queue and its notification; pick-up authorizations; the user's photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ArrivalTest {

    /** The seed's "Portão principal" (Unidade Centro), with a 150 m virtual fence. */
    private static final double GATE_LAT = -19.9245;
    /**
     * Positions here keep this longitude and subtract from the latitude only, moving due south. At
     * about 111 km per degree of latitude, 0.0045 is about 500 m, 0.0005 about 55 m and 0.00045
     * about 50 m from the gate.
     */
    private static final double GATE_LNG = -43.9352;

    /**
     * Started in setUp and stopped in tearDown; its url() is the base of every direct request in
     * post and photoOf.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Gives each test an empty store under this name, so a sign-in or notice from one test
        // can't reach the next.
        TestRealm.useFresh("arrival");
        server = new SchoolServer().start(8080);
        // Location permissions are granted before any screen opens, so the tracking can read the
        // positions that giveLocation simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mariaNoticesHerArrivalByCarEditsItAndHerPositionsCloseIt() {
        Activity screen = openArrival(MARIA, MARIA_PASSWORD);
        // The search is limited to the options view, so a label with the same text elsewhere on
        // the screen is not the one tapped.
        tapText(screen, screen.findViewById(R.id.send_position_options), "Estou chegando");
        // The runner doesn't launch started activities, so the chooser is built from the intent
        // the screen started for a result.
        Intent chooserIntent = MainScreen.nextStarted(screen);
        Activity chooser = AppDriver.open(chooserIntent);

        // Children of two units are refused by the chooser.
        tapChooserRow(chooser, "Pedro Oliveira Lima", "Unidade Centro");
        // A second child from another unit is refused with a toast; the next tap picks the same
        // child in the first child's unit.
        tapChooserRow(chooser, "Laura Oliveira Lima", "Unidade Norte");
        assertEquals(screen.getString(R.string.select_entrances_error_same_unit), ShadowToast.getTextOfLatestToast());
        tapChooserRow(chooser, "Laura Oliveira Lima", "Unidade Centro");
        shadowOf(chooser).clickMenuItem(R.id.action_confirm_selection);
        // Hands the chooser's result code and intent to the screen's onActivityResult, matched by
        // the intent that started it; without this the screen never gets the selection.
        shadowOf(screen).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // The main gate takes more than one way of arriving: by car.
        tapText(screen, "De carro");
        // Tapping the mode sends the notice; its confirmation and the gate's name then show on the
        // screen.
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(screen).contains("Aviso de chegada enviado"), 10_000));
        assertTrue(MainScreen.texts(screen).contains("Portão principal"));

        // 500 m away the notice goes on.
        giveLocation(GATE_LAT - 0.0045, GATE_LNG);
        // Runs the tracking service the app started, so the new position reaches the server.
        MainScreen.runStartedService(GpsTrackerIntentService.class);
        // Expected to time out: the 2 s give the screen time to drop the notice, and the assertion
        // below checks that it did not.
        AppDriver.waitFor(() -> !MainScreen.texts(screen).contains("Aviso de chegada enviado"), 2_000);
        assertTrue(MainScreen.texts(screen).contains("Aviso de chegada enviado"));

        // The editor: on foot for both notices, then one of them cancelled.
        tapText(screen, "Editar avisos");
        // The editor lists the notices by student name once they have loaded.
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(screen).contains("Pedro Oliveira Lima"), 5_000));
        tapText(screen, "A pé");
        // The toast confirms that the new mode was sent for the notices.
        assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.edit_drane_rex_modal_sent)
                .equals(ShadowToast.getTextOfLatestToast()), 5_000));
        View cancel = MainScreen.row(screen, "Pedro Oliveira Lima").findViewById(R.id.edit_drane_rex_item_cancel);
        cancel.performClick();
        // Accepts the dialog that the cancel opens; only then does the notice leave the list.
        MainScreen.confirmDialog();
        assertTrue(AppDriver.waitFor(() -> !MainScreen.texts(screen).contains("Pedro Oliveira Lima"), 5_000));

        // At the gate it closes, while the editor is still open; back from it the screen says so.
        boolean[] finished = {false};
        // The receiver must be registered before the position at the gate is sent, or the finish
        // broadcast would be missed; the one-element array lets the anonymous receiver set a flag
        // that the lambda below reads.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter("br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.action.FINISH_GPS_REQUEST"));
        // About 55 m south, inside the 150 m fence, which ends the tracking and sends the finish
        // broadcast.
        giveLocation(GATE_LAT - 0.0005, GATE_LNG);
        MainScreen.runStartedService(GpsTrackerIntentService.class);
        assertTrue(AppDriver.waitFor(() -> finished[0], 10_000));
        // Back closes the editor; the screen must then show the finished message it got while it
        // was covered.
        screen.onBackPressed();
        MainScreen.idle();
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(screen).contains(
                screen.getString(R.string.gps_client_finished_notifications_message)), 10_000));
        // Arrived, the notice is no longer hers to track: the screen opened again offers a new one.
        Activity again = AppDriver.open(screen.getIntent());
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(again).contains("Já estou aqui"), 10_000));
    }

    @Test
    public void carlosReleasesAndClosesHerNoticeAndTheQueueNotifiesTheNextOne() throws Exception {
        // Maria, on her own phone, is 50 m from the main gate with Pedro's notice.
        String token = JsonParser.parseString(post("/api/acesso/login/v1",
                "{\"login\":\"maria.oliveira\",\"senha\":\"Aurora@2024\",\"contexto\":\"aurora-centro\"}"))
                .getAsJsonObject().getAsJsonArray("conteudo").get(0).getAsJsonObject().get("token").getAsString();
        // About 50 m south of the gate: the first student's notice starts already near.
        notice(token, 501, GATE_LAT - 0.00045);

        Activity screen = openArrival(MainScreen.CARLOS, MainScreen.CARLOS_PASSWORD);
        // A staff user sees the queue's button instead of the guardian's options.
        tapText(screen, screen.getString(R.string.send_position_manage_entrances));
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(screen).contains("Pedro Oliveira Lima"), 10_000));

        // Carlos releases Pedro, then closes the notice: it leaves the queue of notices in progress.
        MainScreen.row(screen, "Pedro Oliveira Lima").findViewById(R.id.manage_entrances_item_release).performClick();
        assertTrue(AppDriver.waitFor(() -> MainScreen.row(screen, "Pedro Oliveira Lima")
                .findViewById(R.id.manage_entrances_item_released).getVisibility() == View.VISIBLE, 5_000));
        MainScreen.row(screen, "Pedro Oliveira Lima").findViewById(R.id.manage_entrances_item_finish).performClick();
        assertTrue(AppDriver.waitFor(() -> !MainScreen.texts(screen).contains("Pedro Oliveira Lima"), 5_000));

        // With the queue in the background its service polls: Laura's new notice, 1 km away, is
        // not notified; once she is near the gate it is, once.
        new Instrumentation().callActivityOnPause(screen);
        // The runner doesn't run started services, so the service is built from the intent the app
        // started and started by hand with flags 0 and start id 1.
        Intent started = MainScreen.startedService(ManageGpsStackIntentService.class);
        ServiceController<ManageGpsStackIntentService> service =
                Robolectric.buildService(ManageGpsStackIntentService.class, started).create().startCommand(0, 1);
        // About 1 km south of the gate, so no notification is expected for this notice.
        int laura = notice(token, 502, GATE_LAT - 0.009);
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // Expected to time out: 6 s leave room for a poll to post, and the assertion below checks
        // that none was posted.
        AppDriver.waitFor(() -> shadowOf(notifications).size() > 0, 6_000);
        assertEquals(0, shadowOf(notifications).size());
        // Moves the second notice to about 50 m from the gate, as its phone would report.
        post("/api/v1/estou-chegando/atualizar-posicao", "{\"token\":\"" + token + "\",\"latitude\":" + (GATE_LAT - 0.00045)
                + ",\"longitude\":" + GATE_LNG + ",\"avisos\":[{\"id\":" + laura + "}]}");
        assertTrue(AppDriver.waitFor(() -> shadowOf(notifications).size() == 1, 10_000));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Clears the notification and waits again, so a second post for the same notice would
        // show; none may come.
        notifications.cancelAll();
        AppDriver.waitFor(() -> shadowOf(notifications).size() > 0, 6_000);
        assertEquals(0, shadowOf(notifications).size());
        // Destroyed before the tap, so its polling stops.
        service.destroy();

        // Its tap opens the queue.
        Activity tapped = AppDriver.open(shadowOf(posted.contentIntent).getSavedIntent());
        // The tapped activity forwards to the queue, which opens next.
        Activity opened = MainScreen.opened(tapped);
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(opened).contains("Laura Oliveira Lima"), 10_000));
        // Back leaves the queue for "Estou chegando".
        opened.onBackPressed();
        MainScreen.idle();
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(opened).contains(
                opened.getString(R.string.send_position_manage_entrances)), 10_000));
    }

    /** Maria's phone notices the arrival of one student at the main gate from this latitude; the notice's id. */
    private int notice(String token, int student, double latitude) throws Exception {
        // Starts a car notice for one student at gate id 701 and returns the id of the first aviso
        // in the answer, the id that later position updates name.
        String answer = post("/api/v1/estou-chegando/iniciar", "{\"token\":\"" + token + "\",\"latitude\":" + latitude
                + ",\"longitude\":" + GATE_LNG + ",\"modal\":\"CARRO\",\"clientes\":[{\"idCliente\":" + student
                + ",\"idPortaria\":701}]}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("avisos").get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void mariaChangesHerPhotoAndTheHomeDataHasIt() throws Exception {
        // Storage permission is granted for the gallery picture that the photo flow reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openArrival(MARIA, MARIA_PASSWORD);
        tapText(screen, screen.findViewById(R.id.send_position_options), "Atualizar minha foto");
        Activity photo = MainScreen.opened(screen);
        assertTrue(AppDriver.waitFor(() -> photo.findViewById(R.id.change_profile_pic_button) != null, 10_000));

        // pickImage taps the button and answers the gallery with a picture; the success toast
        // follows the upload.
        pickImage(photo, () -> photo.findViewById(R.id.change_profile_pic_button).performClick());
        assertTrue(AppDriver.waitFor(() -> photo.getString(R.string.change_photo_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // Reads the home data from the server with the session's token, apart from what the screen
        // shows.
        String home = post("/api/recurso/recuperar-todos-recursos", "{\"token\":\"" + MainScreen.currentUser().getToken() + "\"}");
        String url = JsonParser.parseString(home).getAsJsonObject().getAsJsonObject("user").get("urlPublicaFoto").getAsString();
        // The url must end in /arquivos/ and digits, the path of an uploaded file; on failure the
        // assertion message is the url.
        assertTrue(url, url.matches(".*/arquivos/\\d+"));
    }

    @Test
    public void mariaAuthorizesTwoPeopleOneWithAPhotoAndRevokesOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openArrival(MARIA, MARIA_PASSWORD);

        // The first authorization has no photo and the second has one, so both endings of
        // authorize run.
        authorize(screen, "MG-11.222.333", "João Pereira Souza", false);
        authorize(screen, "MG-44.555.666", "Ana Costa Dias", true);
        String token = MainScreen.currentUser().getToken();
        // The photo is sent after the save, so the server's list is polled until the person has a
        // photo url.
        assertTrue(AppDriver.waitFor(() -> photoOf(token, "Ana Costa Dias") != null, 10_000));

        // One row per authorized person and student: João's authorization for one is revoked.
        Activity list = openAuthorizations(screen);
        // Two rows for the same person, since each row is one person and one student.
        assertEquals(2, count(list, "João Pereira Souza"));
        MainScreen.row(list, "João Pereira Souza").performClick();
        Activity details = MainScreen.opened(list);
        assertTrue(AppDriver.waitFor(() -> details.findViewById(R.id.permission_details_revoke) != null, 10_000));
        details.findViewById(R.id.permission_details_revoke).performClick();
        // Accepts the revoke prompt; a second dialog then reports success and is dismissed below.
        MainScreen.confirmDialog();
        assertEquals(details.getString(R.string.revoke_permission_success), MainScreen.dialogMessage());
        MainScreen.confirmDialog();
        // The list is opened again so it is read back after the revoke.
        Activity reloaded = openAuthorizations(screen);
        // One row is left for the revoked person, while the other person keeps both.
        assertEquals(1, count(reloaded, "João Pereira Souza"));
        assertEquals(2, count(reloaded, "Ana Costa Dias"));
    }

    /** A permanent authorization through the three steps; the first try leaves the document empty. */
    private static void authorize(Activity screen, String document, String name, boolean withPhoto) throws Exception {
        // Each call opens the list anew from the main screen.
        Activity list = openAuthorizations(screen);
        // The add button is waited for until it is shown, not only present.
        assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.permissions_add) != null
                && list.findViewById(R.id.permissions_add).isShown(), 10_000));
        list.findViewById(R.id.permissions_add).performClick();
        Activity flow = MainScreen.opened(list);
        assertTrue(AppDriver.waitFor(() -> flow.findViewById(R.id.new_permission_type_permanent) != null, 10_000));
        flow.findViewById(R.id.new_permission_type_permanent).performClick();
        flow.findViewById(R.id.new_permission_next).performClick();
        assertTrue(AppDriver.waitFor(() -> flow.findViewById(R.id.new_permission_document_number) != null, 5_000));
        EditText documentView = flow.findViewById(R.id.new_permission_document_number);
        // Next with the field empty must set the field's error; String.valueOf turns a missing
        // error into the text "null", which fails the equals.
        flow.findViewById(R.id.new_permission_document_next).performClick();
        assertEquals(flow.getString(R.string.new_permission_document_error), String.valueOf(documentView.getError()));
        documentView.setText(document);
        // With the document filled in, Next leads to the details step.
        flow.findViewById(R.id.new_permission_document_next).performClick();
        assertTrue(AppDriver.waitFor(() -> flow.findViewById(R.id.new_permission_details_name) != null, 10_000));
        ((TextView) flow.findViewById(R.id.new_permission_details_name)).setText(name);
        if (withPhoto) {
            // The photo is picked before saving, so it goes with the new authorization.
            pickImage(flow, () -> flow.findViewById(R.id.new_permission_details_photo).performClick());
        }
        flow.findViewById(R.id.new_permission_details_save).performClick();
        if (withPhoto) {
            // The new authorization opens with the photo, which it sends.
            Activity details = AppDriver.follow(flow, a -> a != flow, 10_000);
            assertTrue(AppDriver.waitFor(() -> MainScreen.texts(details).contains(name), 10_000));
        } else {
            // Without a photo the flow ends in a success dialog instead, which is accepted.
            assertEquals(flow.getString(R.string.new_permission_success), MainScreen.dialogMessage());
            MainScreen.confirmDialog();
        }
    }

    private static Activity openAuthorizations(Activity screen) {
        tapText(screen, screen.findViewById(R.id.send_position_options), "Autorizações");
        Activity list = MainScreen.opened(screen);
        // The wait is not asserted: if no rows come within 5 s the list is returned anyway.
        AppDriver.waitFor(() -> list.findViewById(R.id.permissions_list) != null
                && ((ViewGroup) list.findViewById(R.id.permissions_list)).getChildCount() > 0, 5_000);
        return list;
    }

    /**
     * Counts the screen's texts that equal the given one exactly; a text that only contains it is
     * not counted.
     */
    private static int count(Activity screen, String text) {
        int n = 0;
        for (String t : MainScreen.texts(screen)) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    /** The photo of an authorized person in the guardian's authorizations, as the school has them. */
    private String photoOf(String token, String name) {
        // The IOException is wrapped because the waitFor condition that calls this can't throw
        // checked exceptions.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(
                    server.url() + "/api/estou-chegando/autorizacao/minhas-autorizacoes").openConnection();
            // Here the session token goes in a request header, not in a JSON body.
            c.setRequestProperty("token", token);
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The first person with that exact name and a photo url wins; null when there is none,
            // which keeps the caller's wait going.
            for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("conteudo")) {
                JsonObject person = e.getAsJsonObject().getAsJsonObject("usuario");
                if (name.equals(person.get("nomeCompleto").getAsString()) && person.has("urlFotoPublica")) {
                    return person.get("urlFotoPublica").getAsString();
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The "Estou chegando" screen of this user, from the launcher. */
    private static Activity openArrival(String email, String password) {
        // The sign-in starts about 2.2 km south of the gate, well outside its fence.
        giveLocation(GATE_LAT - 0.02, GATE_LNG);
        MainBaseActivity main = MainScreen.signIn(email, password);
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Estou chegando");
        Activity screen = MainScreen.opened(main);
        // The options of a guardian, the queue's button of the staff.
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(screen).contains("Já estou aqui")
                || MainScreen.texts(screen).contains("Ver fila da portaria"), 10_000));
        return screen;
    }

    /** The gallery that the tap opens answers with a picture. */
    private static void pickImage(Activity screen, Runnable tap) throws Exception {
        // The tap must start the next intent, and it must be ACTION_PICK.
        tap.run();
        Intent gallery = MainScreen.nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picture is copied to a temp file so the result's Uri points at a readable file.
        File picture = File.createTempFile("foto", ".png");
        Files.copy(Paths.get("stubs/server/files/fotos-u1001.png"), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with the file's Uri as data, the way a gallery answers.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MainScreen.idle();
    }

    private String post(String path, String json) {
        return MainScreen.post(server.url() + path, json);
    }

    /** The device's GPS reports this position. */
    private static void giveLocation(double lat, double lng) {
        // The tracking takes a position every 5 s at the most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Idling 10 s first lets the 5 s interval pass, so this fix is not skipped as too soon.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Provider, time, elapsed realtime and accuracy are all set, the fields Android's
        // Location.isComplete needs of a fix.
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the registered listeners, and idling lets them run before the caller
        // goes on.
        shadowOf(manager).simulateLocation(location);
        MainScreen.idle();
    }

    private static void tapText(Activity screen, String text) {
        // Searches from the window's decor view, so the whole screen counts.
        tapText(screen, screen.getWindow().getDecorView(), text);
    }

    private static void tapText(Activity screen, View root, String text) {
        // Waits up to 5 s for a shown TextView with exactly this text; the failure message lists
        // the screen's texts.
        assertTrue("no " + text + " in " + MainScreen.texts(screen),
                AppDriver.waitFor(() -> find(root, text) != null, 5_000));
        View v = find(root, text);
        // Labels are often not clickable themselves, so the click goes to the nearest clickable
        // ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the main looper so the click's work is done before the next step.
        MainScreen.idle();
    }

    /**
     * A row matches only when both the name and the unit are in it, since the same child can be
     * listed under two units.
     */
    private static void tapChooserRow(Activity chooser, String name, String unit) {
        ViewGroup list = chooser.findViewById(R.id.simple_choose_obj_recycler_view);
        AppDriver.waitFor(() -> list.getChildCount() > 0, 5_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, name) != null && find(row, unit) != null) {
                row.performClick();
                MainScreen.idle();
                return;
            }
        }
        // No matching row fails the test.
        throw new AssertionError("no row " + name + " / " + unit);
    }

    private static View find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the characters, so a styled CharSequence with the same text
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
