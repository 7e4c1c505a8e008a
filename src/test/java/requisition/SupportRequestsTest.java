/*
 * These tests cover support requests ("Atendimento") from the requester's side and from the
 * attendant's side. setUp only resets the store, and each test starts its own SchoolServer, either
 * with default data or from MainScreen.seed with requests added by the request helper. In the
 * requester test, the MARIA account creates a request, must pick a student in
 * ClientSelectFragment, and then sees it waiting in the list. In the attendant test, the CARLOS
 * account opens a seeded waiting request with an attachment, takes it, answers with standard
 * answers and completes it, then logs out so MARIA can see it closed. The last two tests check
 * that a channel with no standard answers opens the reply box directly, and that a channel passed
 * from a feed reply still asks for the student first. tap and clickMenu idle the main looper after
 * each action, so checks see its effects.
 */
package requisition;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.realm.ChildRecord;
import app.support.ClientSelectFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.RequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendRequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** Support requests: the requester's side, the attendant's side and the rules both rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SupportRequestsTest {

    /**
     * Written by the requester test; the next three are descriptions already on the server or
     * added through request().
     */
    private static final String ASKED = "A Laura pode refazer a prova de Ciências?";
    private static final String TAKEN = "Gostaria de saber como está o desempenho do Pedro em Matemática.";
    private static final String WAITING = "Podemos conversar sobre a adaptação da Laura?";
    private static final String OTHER = "O Pedro anda desanimado com a turma.";
    /**
     * This and the next two constants are the standard answers dialog's rows, in order.
     */
    private static final String OPEN_ANSWER = "Escrever outra resposta";
    private static final String RECEIVED = "Recebemos sua solicitação e retornaremos em breve.";
    private static final String MEETING = "Vamos agendar uma reunião para conversar sobre o assunto.";

    /**
     * Assigned inside each test, because the server's data differs from test to test.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        TestRealm.useFresh("support-requests");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRequesterPicksTheStudentOfHerRequestAndSeesItWaiting() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Atendimento");

        clickMenu(main, R.id.action_new_requisition);
        Activity create = MainScreen.opened(main);
        // A category, then a channel; this channel leads to student selection.
        MainScreen.tapRow(create, "Pedagógico");
        MainScreen.tapRow(create, "Coordenação pedagógica");
        assertTrue(current(create) instanceof ClientSelectFragment);
        // Both children are listed, and the second one is chosen.
        MainScreen.row(create, "Pedro Oliveira Lima");
        MainScreen.tapRow(create, "Laura Oliveira Lima");
        clickMenu(create, R.id.action_confirm_selection);
        ((EditText) create.findViewById(R.id.create_requisition_description)).setText(ASKED);
        clickMenu(create, R.id.action_send_message);
        // The request reaches the server only when the started send service is run.
        MainScreen.runStartedService(SendRequisitionIntentService.class);
        // The create screen finishes once the send succeeds.
        assertTrue(AppDriver.waitFor(create::isFinishing, 5_000));

        AppDriver.backTo(main);
        // Brings the list up to date after returning to the main screen.
        MainScreen.runStartedService(RequisitionIntentService.class);
        List<ChildRecord> asked = requests(main, ASKED);
        // Exactly one stored request has this description, so it was not sent twice, and its
        // client is the chosen child.
        assertEquals(1, asked.size());
        assertEquals("Laura Oliveira Lima", asked.get(0).getClient().getName());
        // The TAKEN request in the default data is listed as in progress.
        assertEquals("Em atendimento", ((TextView) MainScreen.row(main, TAKEN)
                .findViewById(R.id.requisitions_item_status)).getText().toString());

        MainScreen.tapRow(main, ASKED);
        Activity details = MainScreen.opened(main);
        // A new request waits, and its requester sees cancel and answer actions.
        assertEquals("Aguardando", text(details, R.id.req_details_status));
        assertTrue(MainScreen.texts(details).containsAll(Arrays.asList("Cancelar solicitação", "Responder")));
    }

    @Test
    public void theAttendantTakesAnswersAndCompletesWhatTheRequesterThenSeesClosed() throws Exception {
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> {
            // Request 2 on channel 2, with an attachment URL added after the helper returns it.
            JsonObject waiting = request(s, 2, 2, WAITING);
            waiting.addProperty("urlAnexo", "http://{server}/arquivos/feed-pauta-reuniao.pdf");
        })).start(8080);
        MainBaseActivity main = MainScreen.signIn(CARLOS, CARLOS_PASSWORD);
        Activity list = attendance(main);

        Activity details = open(list, WAITING);
        assertEquals("Aguardando", text(details, R.id.req_details_status));
        List<String> texts = MainScreen.texts(details);
        assertTrue(texts.containsAll(Arrays.asList("Ver anexo", "Atender", "Responder")));
        // Before the request is taken, the attendant has no "Concluir", and never has the
        // requester's cancel action.
        assertFalse(texts.contains("Concluir") || texts.contains("Cancelar solicitação"));
        String file = server.url() + "/arquivos/feed-pauta-reuniao.pdf";
        // A browser is registered for this URL so that tapping the link starts an activity whose
        // data can be checked.
        MainScreen.installBrowserFor(file);
        details.findViewById(R.id.req_details_attachment_link).performClick();
        assertEquals(file, MainScreen.nextStarted(details).getDataString());

        tap(details, R.id.attendant_options_btn_take);
        // The status changes asynchronously after "Atender" is tapped.
        assertTrue(AppDriver.waitFor(() -> "Em atendimento".equals(text(details, R.id.req_details_status)), 5_000));
        assertTrue(MainScreen.texts(details).contains("Concluir"));
        assertFalse(MainScreen.texts(details).contains("Atender"));

        tap(details, R.id.attendant_options_btn_answer);
        assertEquals(Arrays.asList(OPEN_ANSWER, RECEIVED, MEETING), answerRows());
        // Row 0 is the open-answer choice and fills in nothing, so sending right after gives the
        // empty-message toast.
        pickAnswer(0);
        tap(details, R.id.req_details_message_send_button);
        assertEquals("Escreva uma mensagem antes de enviar.", ShadowToast.getTextOfLatestToast());

        tap(details, R.id.attendant_options_btn_answer);
        // Row 2 posts the MEETING text, which is coloured as the viewer's own comment.
        pickAnswer(2);
        assertEquals(details.getColor(R.color.support_comment_mine), background(MainScreen.row(details, MEETING)));

        tap(details, R.id.attendant_options_btn_complete);
        assertTrue(AppDriver.waitFor(() -> MainScreen.texts(details).contains("Solicitação concluída"), 5_000));
        // Once the request is completed, the attendant's whole action bar is GONE.
        assertEquals(View.GONE, details.findViewById(R.id.attendant_options_btn_ln).getVisibility());

        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Sair");
        MainBaseActivity maria = MainScreen.signInFrom(
                AppDriver.follow(main, a -> a instanceof PreLoginActivity, 15_000), MARIA, MARIA_PASSWORD);
        MainScreen.openTab(maria, "Atendimento");
        MainScreen.runStartedService(RequisitionIntentService.class);
        Activity hers = open(maria, WAITING);
        // The same reply is coloured as someone else's comment when the requester views it.
        assertEquals(hers.getColor(R.color.support_comment_other), background(MainScreen.row(hers, MEETING)));
        List<String> seen = MainScreen.texts(hers);
        assertTrue(seen.containsAll(Arrays.asList("Concluída", "Solicitação concluída")));
        assertFalse(seen.contains("Cancelar solicitação") || seen.contains("Responder"));
    }

    @Test
    public void aChannelWithoutStandardAnswersOpensTheReplyBox() throws Exception {
        // A request on channel 3, which here has no standard answers, so "Responder" shows the
        // reply layout directly.
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> request(s, 3, 3, OTHER))).start(8080);
        Activity list = attendance(MainScreen.signIn(CARLOS, CARLOS_PASSWORD));

        Activity withoutAnswers = open(list, OTHER);
        tap(withoutAnswers, R.id.attendant_options_btn_answer);
        assertEquals(View.VISIBLE, withoutAnswers.findViewById(R.id.req_details_reply_layout).getVisibility());
    }

    @Test
    public void aChannelHandedToTheFormFromAFeedReplyAsksForTheStudentFirst() throws Exception {
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> {
            // Makes the first feed message answerable and ties it to channel 2, a channel whose
            // form asks for a student.
            JsonObject interactions = s.getAsJsonObject("feed").getAsJsonArray("mensagens").get(0)
                    .getAsJsonObject().getAsJsonObject("interacoes");
            interactions.addProperty("permiteResponder", true);
            interactions.addProperty("idCanal", 2);
        })).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.tapRow(main, "Feira de Ciências 2024");
        Activity detail = MainScreen.opened(main);

        MainScreen.row(detail, "Responder").findViewById(R.id.feed_details_reply_button).performClick();
        // The reply opens the request form only asynchronously, so this waits until an activity
        // has been started.
        assertTrue(AppDriver.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5_000));
        Activity create = MainScreen.opened(detail);

        assertTrue(current(create) instanceof ClientSelectFragment);
        MainScreen.row(create, "Pedro Oliveira Lima");
        MainScreen.row(create, "Laura Oliveira Lima");
    }

    /** Adds a waiting request of Maria's to the seed and returns it. */
    private static JsonObject request(JsonObject seed, int id, int channel, String description) {
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("idCanal", channel);
        request.addProperty("descricao", description);
        request.addProperty("status", "AGUARDANDO");
        request.addProperty("dataCriacao", "hoje-1T08:00");
        request.addProperty("idSolicitante", 1001);
        request.addProperty("idCliente", 502);
        JsonArray requests = seed.getAsJsonObject("atendimento").getAsJsonArray("solicitacoes");
        requests.add(request);
        return request;
    }

    /** The teacher's "Atendimento" under "Mais", its list brought up to date. */
    private static Activity attendance(MainBaseActivity main) {
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Atendimento");
        Activity list = MainScreen.opened(main);
        MainScreen.runStartedService(RequisitionIntentService.class);
        return list;
    }

    /** The details of the listed request with this description. */
    private static Activity open(Activity list, String description) {
        MainScreen.tapRow(list, description);
        return MainScreen.opened(list);
    }

    /** The stored requests that the list on this screen shows with this description. */
    private static List<ChildRecord> requests(Activity screen, String description) {
        MainScreen.row(screen, description);
        RequisitionsAdapter adapter = (RequisitionsAdapter)
                ((RecyclerView) screen.findViewById(R.id.requisitions_recycler_view)).getAdapter();
        List<ChildRecord> found = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (description.equals(adapter.getRequisition(i).getDescription())) {
                found.add(adapter.getRequisition(i));
            }
        }
        return found;
    }

    /**
     * Idles first so that pending fragment changes are shown before reading the fragment in
     * simple_menu_fragment_container.
     */
    private static Fragment current(Activity host) {
        MainScreen.idle();
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.simple_menu_fragment_container);
    }

    /**
     * Expects the row's background to be a plain ColorDrawable and returns its colour.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static void clickMenu(Activity screen, int id) {
        shadowOf(screen).clickMenuItem(id);
        MainScreen.idle();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        MainScreen.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows of the standard answers dialog, once it shows. */
    private static List<String> answerRows() {
        ListView rows = ((AlertDialog) MainScreen.dialog()).getListView();
        ListAdapter adapter = rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, rows).findViewById(R.id.dialog_item_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the row as a user would, passing its index as both position and id.
     */
    private static void pickAnswer(int row) {
        ListView rows = ((AlertDialog) MainScreen.dialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        MainScreen.idle();
    }
}
