package calendar;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.repository.EventRepository;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.AddEventService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent.AddEventActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.Downloads;
import support.TestRealm;

/**
 * The calendar's events: a tapped event opens its detail, and its PDF shows its pages; the user's
 * own events are edited and deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CalendarEventsTest {

    /** Carlos's own event in the seed, three days from today. */
    private static final String OWN_EVENT = "Plantão de dúvidas de Matemática";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("calendar-events");
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEventsPdfOpensAndShowsItsPages() throws Exception {
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Agenda");
        showMonthOf(main, LocalDate.now().plusDays(2));
        // A school event offers no editing.
        assertFalse(MainScreen.row(main, "Reunião de pais e mestres").performLongClick());
        MainScreen.tapRow(main, "Reunião de pais e mestres");
        Activity detail = MainScreen.opened(main);
        assertTrue(detail instanceof DetailActivity);

        MainScreen.tapRow(detail, "Pauta da reunião");
        ActivityController<ShowPdfActivity> screen = Robolectric.buildActivity(
                ShowPdfActivity.class, MainScreen.nextStarted(detail)).setup();
        Activity pdf = screen.get();
        Downloads.complete(pdf, server.url() + "/arquivos/reuniao-pais-pauta.pdf");
        // The page count shows in the toolbar.
        assertTrue(AppDriver.waitFor(() -> "1 de 2".equals(String.valueOf(screen.get().mToolbar.getTitle())), 5_000));
        // Leaving the screen with the file open.
        screen.pause().stop().destroy();
    }

    @Test
    public void aTeacherEditsAndDeletesHisOwnEventOnTheServer() {
        Activity calendar = carlosCalendar();
        Activity form = editOwnEvent(calendar, "Plantão de dúvidas (remarcado)");
        assertEquals("Sala 12", ((EditText) form.findViewById(R.id.add_event_place)).getText().toString());
        runAddEventService();
        MainScreen.row(calendar, "Plantão de dúvidas (remarcado)");
        // Sent and accepted: nothing waits on the device, the month shows the server's copy.
        assertTrue(pendingEvents().isEmpty());
        assertFalse(MainScreen.texts(calendar).contains("Aguardando envio"));
        assertFalse(MainScreen.texts(calendar).contains(OWN_EVENT));

        eventOption(calendar, "Plantão de dúvidas (remarcado)", 1);
        MainScreen.confirmDialog();
        runAddEventService();
        assertTrue(pendingEvents().isEmpty());
        assertTrue(AppDriver.waitFor(() -> !MainScreen.texts(calendar).contains("Plantão de dúvidas (remarcado)"), 5_000));
        // The month comes again from the server: the event is gone there too.
        calendar.findViewById(R.id.calendar_fragment_next_month).performClick();
        calendar.findViewById(R.id.calendar_fragment_previous_month).performClick();
        AppDriver.waitFor(() -> MainScreen.texts(calendar).contains("Prova de Matemática"), 3_000);
        assertFalse(MainScreen.texts(calendar).contains("Plantão de dúvidas (remarcado)"));
    }

    @Test
    public void anEditNotSentStaysOnTheDeviceInPlaceOfTheServersCopy() {
        Activity calendar = carlosCalendar();
        editOwnEvent(calendar, "Plantão de dúvidas (remarcado)");
        server.stop();
        runAddEventService();

        MainScreen.row(calendar, "Plantão de dúvidas (remarcado)");
        assertTrue(MainScreen.texts(calendar).contains("Aguardando envio"));
        assertFalse(MainScreen.texts(calendar).contains(OWN_EVENT));
        assertEquals(1, pendingEvents().size());
    }

    /** Carlos's calendar, from his menu's "Mais", on the month of his own event. */
    private static Activity carlosCalendar() {
        MainBaseActivity main = MainScreen.signIn(CARLOS, CARLOS_PASSWORD);
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Agenda");
        Activity calendar = MainScreen.opened(main);
        showMonthOf(calendar, LocalDate.now().plusDays(3));
        return calendar;
    }

    /** Opens Carlos's own event in the form, filled, and saves it under the new title. */
    private static Activity editOwnEvent(Activity calendar, String newTitle) {
        eventOption(calendar, OWN_EVENT, 0);
        Activity form = MainScreen.opened(calendar);
        assertTrue(form instanceof AddEventActivity);
        EditText title = form.findViewById(R.id.add_event_title);
        assertEquals(OWN_EVENT, title.getText().toString());
        title.setText(newTitle);
        form.findViewById(R.id.add_event_save_button).performClick();
        return form;
    }

    /** The events stored on the device until AddEventService has sent them. */
    private static List<Event> pendingEvents() {
        return new EventRepository(RuntimeEnvironment.getApplication())
                .getEvents(RuntimeEnvironment.getApplication(), MainScreen.currentUser());
    }

    /** Moves the month view to the day's month. */
    private static void showMonthOf(Activity calendar, LocalDate day) {
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            calendar.findViewById(R.id.calendar_fragment_next_month).performClick();
        }
    }

    /** A long press on the event's row, then the option at that position (0 edit, 1 delete). */
    private static void eventOption(Activity calendar, String event, int option) {
        assertTrue(MainScreen.row(calendar, event).performLongClick());
        AlertDialog options = (AlertDialog) MainScreen.dialog();
        options.getListView().performItemClick(null, option, option);
        MainScreen.idle();
    }

    /** Runs the AddEventService that the app started, as the system would, until it is done. */
    private static void runAddEventService() {
        Intent intent = MainScreen.startedService(AddEventService.class);
        AddEventService service = Robolectric.buildService(AddEventService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        AppDriver.waitFor(() -> shadowOf(service).isStoppedBySelf(), 5_000);
        MainScreen.idle();
    }
}
