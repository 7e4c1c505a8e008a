/*
 * Drives the signed-in app against a local school server on port 8080 to check an entry's detail
 * screen: opening attachments, liking, marking, filing and answering, and adding the event to the
 * calendar. Each test starts its own SchoolServer, signs Maria in through MainScreen and walks the
 * screens with MainScreen and AppDriver, then confirms each effect by querying the server's API
 * directly. The helpers entry, answerOf and pendencies all go through ask, which adds the current
 * user's token. They can only run after signIn has set a current user. The server field is what
 * tearDown stops, so every test assigns it first.
 */
package feed;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.repository.PreferencesStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.PendencyIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilededListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.MarkedListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.SignIn;
import support.TestRealm;

/** An entry's detail from the feed: files, like, mark, filing, answers, the calendar, invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedDetailTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        // Runs before each test and ahead of the server start and sign-in done inside it, so the
        // app always opens on the store named feed-detail.
        TestRealm.useFresh("feed-detail");
    }

    @After
    public void tearDown() {
        // Every test binds port 8080, so the server must be stopped here before the next test can
        // start another on the same port.
        server.stop();
    }

    @Test
    public void anEntryOpensItsFilesLikesMarksAnswersAndOffersTheCalendar() throws Exception {
        // The server starts inside each test rather than in setUp because
        // anExpiredQuestionIsNotSent needs a server built from an altered seed.
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.tapRow(main, "Reunião de pais do 5º Ano");
        Activity detail = MainScreen.opened(main);
        assertTrue(detail instanceof DetailActivity);

        MainScreen.tapRow(detail, "Pauta da reunião");
        // Only the started intent's target class is checked; the PDF viewer itself is never run.
        assertEquals(ShowPdfActivity.class.getName(), MainScreen.nextStarted(detail).getComponent().getClassName());

        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        // The button's result is read back as the next started intent, so a handler for the
        // calendar insert intent is registered before the tap.
        MainScreen.installAppFor(insert);
        MainScreen.tap(detail, R.id.feed_details_add_calendar);
        // The add-to-calendar tap raises a dialog, and the insert intent is only expected once
        // that dialog is confirmed.
        MainScreen.confirmDialog();
        Intent added = MainScreen.nextStarted(detail);
        assertEquals(Intent.ACTION_INSERT, added.getAction());
        // The event title sent to the calendar is "Reunião de pais e mestres", not the feed row's
        // title.
        assertEquals("Reunião de pais e mestres", added.getStringExtra(CalendarContract.Events.TITLE));

        // The label carries both state and count: "Curtir (0)" before the tap and "Curtiu (1)"
        // after it.
        assertEquals("Curtir (0)", button(detail, R.id.feed_details_like_button));
        MainScreen.tap(detail, R.id.feed_details_like_button);
        assertEquals("Curtiu (1)", button(detail, R.id.feed_details_like_button));
        MainScreen.tap(detail, R.id.feed_details_mark_button);
        assertEquals("Marcada", button(detail, R.id.feed_details_mark_button));
        // The mark reaches the server asynchronously, so isMarked on message 8002 is polled for up
        // to 5 s. The like count is then read once from the same entry.
        assertTrue(AppDriver.waitFor(() -> entry(8002).get("isMarked").getAsBoolean(), 5_000));
        assertEquals(1, entry(8002).getAsJsonObject("interacoes").get("qtdeCurtidas").getAsInt());

        MainScreen.tap(detail, R.id.feed_details_answer_yes);
        // A yes answer is stored as "S" for message 8002. Once it is there, the id M8002 must be
        // gone from the server's pendency text.
        assertTrue(AppDriver.waitFor(() -> "S".equals(answerOf("/api/mensagem/recuperar-resposta", "idMensagem", 8002)), 5_000));
        assertFalse(pendencies().contains("M8002"));

        // The marked list is opened from the main screen's menu and must show the entry just
        // marked.
        shadowOf(main).clickMenuItem(R.id.action_feed_marked);
        Activity marked = MainScreen.opened(main);
        assertTrue(marked instanceof MarkedListActivity);
        MainScreen.row(marked, "Reunião de pais do 5º Ano");
    }

    @Test
    public void anImageOpensTheViewerAndALinkTheBrowser() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.tapRow(main, "Dever de casa de Matemática");
        Activity detail = MainScreen.opened(main);
        // Sent at 16:00 five days ago, shown formatted.
        MainScreen.row(detail, LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 16:00");

        // The image is served by the test server. A handler is registered for exactly this URL and
        // the generic image type, which the started intent must carry.
        String image = server.url() + "/arquivos/feed-exercicios.png";
        MainScreen.installAppFor(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(image), "image/*"));
        MainScreen.tapRow(detail, "Lista de exercícios");
        // Opening the image starts its activity asynchronously, so the test waits up to 5 s for a
        // started activity before reading it.
        AppDriver.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5_000);
        Intent viewer = MainScreen.nextStarted(detail);
        assertEquals(image, viewer.getDataString());
        assertEquals("image/*", viewer.getType());

        String link = server.url() + "/www/videoaulas/fracoes";
        // The link must open as a plain view intent carrying the same URL, so a browser is
        // registered for it first.
        MainScreen.installBrowserFor(link);
        MainScreen.tapRow(detail, "Videoaula de frações");
        Intent browser = MainScreen.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void aFiledEntryLeavesTheFeedForTheFiledListAndUnfilingBringsItBack() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.tapRow(main, "Feira de Ciências 2024");
        Activity detail = MainScreen.opened(main);
        // Filing flips the label to "Arquivada" and, asynchronously, sets isFiled on message 8001.
        MainScreen.tap(detail, R.id.feed_details_file_button);
        assertEquals("Arquivada", button(detail, R.id.feed_details_file_button));
        assertTrue(AppDriver.waitFor(() -> entry(8001).get("isFiled").getAsBoolean(), 5_000));

        // Leaving for "Mais" and coming back to "Notícias" shows the feed again. Waiting for
        // "Uniforme de inverno" first means the absence check runs on a drawn list and cannot pass
        // on an empty one.
        MainScreen.openTab(main, "Mais");
        MainScreen.openTab(main, "Notícias");
        MainScreen.row(main, "Uniforme de inverno");
        assertFalse(MainScreen.texts(main).contains("Feira de Ciências 2024"));
        shadowOf(main).clickMenuItem(R.id.action_feed_filed);
        Activity filed = MainScreen.opened(main);
        assertTrue(filed instanceof FilededListActivity);
        // Opening the entry from the filed list and tapping the file button again unfiles it: the
        // label returns to "Arquivar" and isFiled turns false on the server.
        MainScreen.tapRow(filed, "Feira de Ciências 2024");
        Activity again = MainScreen.opened(filed);
        MainScreen.tap(again, R.id.feed_details_file_button);
        assertEquals("Arquivar", button(again, R.id.feed_details_file_button));
        assertTrue(AppDriver.waitFor(() -> !entry(8001).get("isFiled").getAsBoolean(), 5_000));
        // Filed again, then marked: a marked entry is no longer filed.
        MainScreen.tap(again, R.id.feed_details_file_button);
        MainScreen.tap(again, R.id.feed_details_mark_button);
        assertEquals("Arquivar", button(again, R.id.feed_details_file_button));
    }

    @Test
    public void pendenciesWithoutADeadlineAndInvitationsAreAnsweredAndLeaveTheList() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Pendências");
        Activity pendencies = MainScreen.opened(main);
        // The test runs the pendency service itself, so the fetch is done before the rows are
        // looked for.
        MainScreen.runStartedService(PendencyIntentService.class);
        MainScreen.row(pendencies, "Uniforme de inverno");
        MainScreen.row(pendencies, "Reunião de pais do 5º Ano");

        // The invitation's row is titled "Reunião de pais e mestres". Its answer is read from the
        // agenda endpoint keyed by idEvento 7001, not by a message id.
        MainScreen.tapRow(pendencies, "Reunião de pais e mestres");
        Activity invitation = MainScreen.opened(pendencies);
        MainScreen.tap(invitation, R.id.feed_details_answer_yes);
        assertTrue(AppDriver.waitFor(() -> "S".equals(answerOf("/api/Agenda/RecuperarRespostaConvite", "idEvento", 7001)), 5_000));

        MainScreen.tapRow(pendencies, "Uniforme de inverno");
        Activity aware = MainScreen.opened(pendencies);
        // An "aware" answer is stored as "EC". After it and the invitation's answer, only the
        // message M8002 is left on the server.
        MainScreen.tap(aware, R.id.feed_details_answer_aware);
        assertTrue(AppDriver.waitFor(() -> "EC".equals(answerOf("/api/mensagem/recuperar-resposta", "idMensagem", 8003)), 5_000));
        // pendencies returns JSON text, so this compares the whole remaining list at once.
        assertEquals("[\"M8002\"]", pendencies());

        // The other one answered elsewhere: the next fetch takes it off the feed's pending list.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("idMensagem", 8002);
        elsewhere.addProperty("resposta", "S");
        // Answering 8002 straight through the API bypasses the app. Only the next service run
        // shows whether the app notices it.
        ask("/api/mensagem/responder", elsewhere);
        AppDriver.backTo(main);
        MainScreen.runStartedService(PendencyIntentService.class);
        // After the refetch the stored count for the user drops to 0, covering the invitation,
        // message 8003 and message 8002.
        assertTrue(AppDriver.waitFor(() -> new PreferencesStore(main).countActivities(MainScreen.currentUser()) == 0, 5_000));
        MainScreen.openTab(main, "Notícias");
        shadowOf(main).clickMenuItem(R.id.action_feed_pending);
        assertFalse(MainScreen.texts(MainScreen.opened(main)).contains("Reunião de pais do 5º Ano"));
    }

    @Test
    public void anExpiredQuestionIsNotSent() throws Exception {
        // Sets dataExpiracao on the seed's second message, whose row the test then opens. It
        // expects the deadline dialog and no stored answer.
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> s.getAsJsonObject("feed").getAsJsonArray("mensagens")
                .get(1).getAsJsonObject().addProperty("dataExpiracao", "hoje-1T08:00"))).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.tapRow(main, "Reunião de pais do 5º Ano");
        Activity detail = MainScreen.opened(main);
        // The detail takes no answer while its progress dialog shows.
        AppDriver.waitFor(() -> SignIn.dialogMessage() == null, 5_000);

        MainScreen.tap(detail, R.id.feed_details_answer_yes);

        assertEquals("O prazo para responder já terminou.", MainScreen.dialogMessage());
        // An empty answer string means the yes tap never reached the server.
        assertEquals("", answerOf("/api/mensagem/recuperar-resposta", "idMensagem", 8002));
    }

    /** The button's text once the list is drawn again. */
    private static String button(Activity detail, int id) {
        // Idles the main looper for 100 ms so the click's redraw runs before the label is read;
        // read too early, it could still show the old state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Button) detail.findViewById(id)).getText().toString();
    }

    /** The message as the server now sends it to the signed-in user. */
    private JsonObject entry(int id) {
        JsonObject body = new JsonObject();
        body.addProperty("idMensagem", id);
        return ask("/api/mensagem/ultimas-noticias/v5", body).getAsJsonArray("feed").get(0).getAsJsonObject();
    }

    /**
     * Shared by message answers (key idMensagem) and invitation answers (key idEvento). It returns
     * the reply's "resposta" as a string.
     */
    private String answerOf(String path, String key, int id) {
        JsonObject body = new JsonObject();
        body.addProperty(key, id);
        return ask(path, body).get("resposta").getAsString();
    }

    /** The ids of the user's pendencies on the server. */
    private String pendencies() {
        // Collects each pendency's idPendencia into a JSON array and returns its text, such as
        // ["M8002"]. The contains check in the first test is therefore a substring search on that
        // text.
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        for (JsonElement p : ask("/api/Pendencia/RecuperarPendencias", new JsonObject()).getAsJsonArray("pendencias")) {
            ids.add(p.getAsJsonObject().get("idPendencia"));
        }
        return ids.toString();
    }

    private JsonObject ask(String path, JsonObject body) {
        // Adds the token to the caller's own body object, so each caller builds a new JsonObject.
        // The reply must be a JSON object to parse.
        body.addProperty("token", MainScreen.currentUser().getToken());
        return JsonParser.parseString(MainScreen.post(server.url() + path, body.toString())).getAsJsonObject();
    }
}
