/*
 * These tests cover the conversations tab for the CARLOS account, against a SchoolServer built
 * with its default data, which includes conversation 301. The tab starts
 * ConversationIntentService, and the test runs it through MainScreen.runStartedService, so unread
 * counts are read only after that run. The test checks the unread count on one conversation and on
 * the tab, opens ChatActivity and refuses a blank send. It then sends two messages and compares
 * what the server stored, including each sender id. Leaving the tab and coming back, then running
 * the service again, shows the conversation as read.
 */
package messages;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ConversationIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.messages.ChatActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** The conversations: a row opens the conversation's messages, which it sends to too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChatTest {

    /**
     * This message and the next are already in conversation 301; the server lists them with sender
     * ids 1002 and 1001.
     */
    private static final String TEACHER_SAID = "Bom dia! Amanhã a aula de Ciências será no laboratório.";
    private static final String PARENT_ASKED = "Obrigada, professor. O Pedro precisa levar jaleco?";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("chat");
        // Default server data, unlike the other tests that seed from accountItemsSeed.
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aConversationOpensWithItsMessagesAndSendsWhatIsWrittenButNotABlank() {
        MainBaseActivity main = MainScreen.signIn(CARLOS, CARLOS_PASSWORD);
        MainScreen.openTab(main, "Conversas");
        // Until this service runs, the conversation row has no unread count to read.
        MainScreen.runStartedService(ConversationIntentService.class);
        assertEquals("1", unreadOf(main, "5º Ano A"));
        assertEquals("1", MainScreen.tabBadge(main, "Conversas"));

        MainScreen.tapRow(main, "5º Ano A");
        Activity chat = MainScreen.opened(main);
        assertTrue(chat instanceof ChatActivity);
        // Waits for the last stored message's row before the texts are read.
        MainScreen.row(chat, PARENT_ASKED);
        assertEquals(Arrays.asList("5º Ano A", TEACHER_SAID, "Maria Oliveira Lima", PARENT_ASKED),
                MainScreen.texts(chat).subList(0, 4));

        chat.findViewById(R.id.chat_send_button).performClick();
        // The blank send only raises a toast: the server later lists four messages, the two stored
        // ones plus the two sent here.
        assertEquals(chat.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast());
        send(chat, "Sim, precisa do jaleco.");
        send(chat, "Até amanhã!");

        // The slice starts at index 1 to skip the conversation's title.
        assertEquals(Arrays.asList(TEACHER_SAID, "Maria Oliveira Lima", PARENT_ASKED, "Sim, precisa do jaleco.", "Até amanhã!"),
                MainScreen.texts(chat).subList(1, 6));
        List<String> onServer = new ArrayList<>();
        for (JsonObject m : server.conversationMessages(301)) {
            // Each stored message is reduced to "body / sender id"; both new messages carry 1002,
            // the same id as the stored teacher message.
            onServer.add(m.get("corpo").getAsString() + " / " + m.get("idRemetente").getAsInt());
        }
        assertEquals(Arrays.asList(TEACHER_SAID + " / 1002", PARENT_ASKED + " / 1001",
                "Sim, precisa do jaleco. / 1002", "Até amanhã! / 1002"), onServer);

        // Read now: the conversation's count and the tab's badge are gone.
        MainScreen.openTab(main, "Mais");
        MainScreen.openTab(main, "Conversas");
        // Coming back to the tab starts the service again, and this runs it with the messages now
        // read.
        MainScreen.runStartedService(ConversationIntentService.class);
        // The count view updates asynchronously, so this polls for up to 5 s.
        assertTrue(AppDriver.waitFor(() -> unreadOf(main, "5º Ano A") == null, 5_000));
        assertNull(MainScreen.tabBadge(main, "Conversas"));
    }

    /**
     * Types the text, taps send, waits for the new row, then checks that the input box was
     * emptied.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(text);
        chat.findViewById(R.id.chat_send_button).performClick();
        MainScreen.row(chat, text);
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_message_input)).getText().toString());
    }

    /**
     * Returns the count text only while its view is VISIBLE, and null otherwise, so a hidden view
     * holding old text still reads as no unread messages.
     */
    private static String unreadOf(Activity main, String conversation) {
        android.widget.TextView unread = MainScreen.row(main, conversation).findViewById(R.id.conversation_unread);
        return unread.getVisibility() == android.view.View.VISIBLE ? unread.getText().toString() : null;
    }
}
