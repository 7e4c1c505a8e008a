/*
 * Checks the main news list against a local server on port 8080. It covers the student chips that
 * narrow the rows, the search form and its result lists, the pending list shrinking once an entry
 * is answered, and a row's picture starting the video player when the entry carries a video. Views
 * are found by walking the whole tree with views and matching label text. listSize reads the
 * recycler adapter's item count rather than what is on screen.
 */
package feed;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.feedfilter.FeedFilterButton;
import app.repository.PreferencesStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.PendencyIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilterFeedActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilteredListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.PendingListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.video.VideoPlayerActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** The news feed's list: the student chips, the search, the lists and the rows' controls, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedListTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        TestRealm.useFresh("feed-list");
    }

    @After
    public void tearDown() {
        // Frees port 8080 for the next test's server.
        server.stop();
    }

    @Test
    public void theChipsFilterByStudentTheSearchFindsAndThePendingListDropsAnAnsweredEntry() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.row(main, "Reunião de pais do 5º Ano");
        // One chip, "Geral", plus one per student: Pedro and Laura.
        assertTrue(MainScreen.texts(main).containsAll(Arrays.asList("Geral", "Pedro Oliveira Lima", "Laura Oliveira Lima")));

        // With Laura's chip, a row for her school appears and Pedro's meeting row drops. The
        // wait's result is ignored, so the assertFalse below is what fails the test.
        chip(main, "Laura Oliveira Lima").performClick();
        MainScreen.row(main, "Matrículas 2025 na unidade Norte");
        AppDriver.waitFor(() -> !MainScreen.texts(main).contains("Reunião de pais do 5º Ano"), 5_000);
        assertFalse(MainScreen.texts(main).contains("Reunião de pais do 5º Ano"));
        assertTrue(MainScreen.texts(main).contains("Feira de Ciências 2024"));
        // Going back to "Geral" must bring the meeting row back.
        chip(main, "Geral").performClick();
        MainScreen.row(main, "Reunião de pais do 5º Ano");

        shadowOf(main).clickMenuItem(R.id.action_feed_search);
        Activity form = MainScreen.opened(main);
        assertTrue(form instanceof FilterFeedActivity);
        ((EditText) form.findViewById(R.id.feed_filter_text)).setText("reunião");
        checkBox(form, "Comunicado").setChecked(true);
        form.findViewById(R.id.feed_filter_button).performClick();
        Activity found = MainScreen.opened(form);
        assertTrue(found instanceof FilteredListActivity);
        MainScreen.row(found, "Reunião de pais do 5º Ano");
        assertEquals(1, listSize(found));

        // The form stays alive under its result, so it is cleared in place. With no text and no
        // type ticked, the hint says every type is searched, giving all 5 entries.
        checkBox(form, "Comunicado").setChecked(false);
        ((EditText) form.findViewById(R.id.feed_filter_text)).setText("");
        assertTrue(MainScreen.texts(form).contains("Tipos (nenhum marcado busca todos)"));
        form.findViewById(R.id.feed_filter_button).performClick();
        Activity all = MainScreen.opened(form);
        MainScreen.row(all, "Uniforme de inverno");
        assertEquals(5, listSize(all));

        // The main screen fetches the pendencies (two messages, one invitation).
        MainScreen.runStartedService(PendencyIntentService.class);
        // Three stored activities: the two messages and the invitation.
        assertTrue(AppDriver.waitFor(() -> new PreferencesStore(main).countActivities(MainScreen.currentUser()) == 3, 5_000));
        shadowOf(main).clickMenuItem(R.id.action_feed_pending);
        Activity pending = MainScreen.opened(main);
        assertTrue(pending instanceof PendingListActivity);
        MainScreen.tapRow(pending, "Uniforme de inverno");
        // The pending list holds 2 rows while the stored count is 3, because the invitation is not
        // shown here.
        assertEquals(2, listSize(pending));
        MainScreen.tap(MainScreen.opened(pending), R.id.feed_details_answer_aware);
        // Answering "aware" drops the count from 3 to 2, and back on the list only 1 row remains.
        assertTrue(AppDriver.waitFor(() -> new PreferencesStore(main).countActivities(MainScreen.currentUser()) == 2, 5_000));
        AppDriver.backTo(pending);
        assertEquals(1, listSize(pending));
    }

    @Test
    public void theRowsPicturePlaysTheEntrysVideo() throws Exception {
        // Attaches a video with fonteVideo AMAZON to the seed's first message. The test then
        // expects the row "Feira de Ciências 2024" to play it.
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> {
            JsonObject video = new JsonObject();
            video.addProperty("url", "http://{server}/arquivos/feira.mp4");
            video.addProperty("fonteVideo", "AMAZON");
            s.getAsJsonObject("feed").getAsJsonArray("mensagens").get(0).getAsJsonObject().add("video", video);
        })).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        View row = MainScreen.row(main, "Feira de Ciências 2024");

        row.findViewById(R.id.feed_message_image).performClick();
        // Only the started intent's target class is checked; the player is not run.
        assertEquals(VideoPlayerActivity.class.getName(), MainScreen.nextStarted(main).getComponent().getClassName());
    }

    /**
     * Returns the first FeedFilterButton in the container whose inner text equals the label
     * exactly. If none matches, it fails with the screen's texts to show what was there.
     */
    private static FeedFilterButton chip(Activity main, String label) {
        for (View v : views(main.findViewById(R.id.feed_filter_container))) {
            if (v instanceof FeedFilterButton && label.equals(((TextView) v.findViewById(R.id.feed_filter_button_text)).getText().toString())) {
                return (FeedFilterButton) v;
            }
        }
        throw new AssertionError("no chip " + label + " in " + MainScreen.texts(main));
    }

    private static CheckBox checkBox(Activity form, String label) {
        // Same search as chip, but for a CheckBox by its own text inside the type list.
        for (View v : views(form.findViewById(R.id.feed_filter_types))) {
            if (v instanceof CheckBox && label.equals(((CheckBox) v).getText().toString())) {
                return (CheckBox) v;
            }
        }
        throw new AssertionError("no type " + label);
    }

    private static int listSize(Activity list) {
        // The adapter's count includes rows scrolled out of view, so it does not depend on the
        // screen height.
        return ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.feed_list_recycler_view))
                .getAdapter().getItemCount();
    }

    /**
     * Depth-first walk that lists the root first and every parent before its children.
     */
    private static List<View> views(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
