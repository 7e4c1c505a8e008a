/*
 * Tests that rows written through the legacy content providers are moved into the Realm stores
 * when a user signs in. One row goes into each provider: a feed entry, a conversation, a message
 * of that conversation, a request, and a comment on that request. After sign-in, the test checks
 * each row by id in its repository and checks that every provider is empty. It then finds the rows
 * by text on the main screen's tabs.
 */
package sync;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.repository.ConversationRepository;
import app.chat.repository.FeedEntryRepository;
import app.chat.repository.MessageRepository;
import app.chat.repository.RequestRealmRepository;
import app.chat.repository.RequisitionRealmRepository;
import app.messaging.ConversationContract;
import app.messaging.MessageContract;
import app.provider.contracts.CommentsContract;
import app.provider.contracts.RequisitionsContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import feed.provider.FeedProvider;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.TestRealm;

/** The data of the app's earlier SQLite version, restored into the stores after sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LegacyRestoreTest {

    /**
     * Each test starts its own server on port 8080 and stops it afterwards.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // A store name unique in the process keeps rows from other tests out of the counts below.
        TestRealm.useFresh("legacy");
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The pairs alternate column name and value. For example, ("_id", 9001, "status", true) puts
     * 9001 as an Integer and true as a Boolean. Any value that is neither Integer nor Boolean is
     * cast to String, so other types throw ClassCastException, and an odd count of arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    private static void row(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            // The typed ContentValues.put overloads store each value with its own Java type.
            if (v instanceof Integer) values.put((String) pairs[i], (Integer) v);
            else if (v instanceof Boolean) values.put((String) pairs[i], (Boolean) v);
            else values.put((String) pairs[i], (String) v);
        }
        resolver().insert(uri, values);
    }

    /**
     * A null projection asks for all columns. The cursor is closed once its count has been read.
     */
    private static int rows(Uri uri, String[] projection) {
        try (Cursor c = resolver().query(uri, projection, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void legacyDatabaseIsRestoredAfterSignInAndEmptied() {
        // The entry is dated one hour before now, and withNano(0) keeps fractional seconds out of
        // the ISO string it is stored as.
        row(FeedProvider.feedUri, "_id", 9001, "status", true, "tipo", 1, "sumario", "Festa junina (arquivo antigo)",
                "corpoMensagem", "Traga um prato típico.", "data", LocalDateTime.now().minusHours(1).withNano(0).toString(), "remetente", "Secretaria");
        row(ConversationContract.CONTENT_URI, "_id", 801, "nome", "Turma 5A (arquivo antigo)", "ativo", "1",
                "tipoConversa", 1, "dataUltimaAtividade", "2019-06-10T09:00:00");
        // idConversa 801 ties this message to the conversation row above it.
        row(MessageContract.CONTENT_URI, "_id", 802, "idConversa", 801, "corpo", "Bom dia, turma!",
                "data", "2019-06-10T09:00:00", "nomeRemetente", "Carlos Mendes");
        row(RequisitionsContract.REQUESTS_URI, "_id", 803, "descricao", "Segunda via do boleto (arquivo antigo)",
                "status", "ABERTA", "dataCriacao", "2019-06-10T10:00:00", "dataUltimaAlteracao", "2019-06-10T10:00:00");
        // idRequisition 803 ties this comment to the request row above it.
        row(CommentsContract.COMMENTS_URI, "_id", 804, "idRequisition", 803, "texto", "Enviado por e-mail.",
                "dataCriacao", "2019-06-10T11:00:00");

        // The legacy rows are written before sign-in, so the restore that sign-in runs finds them.
        MainBaseActivity main = MainScreen.signIn(CARLOS, CARLOS_PASSWORD);

        // The restored feed entry must carry the signed-in user's internal key as its
        // userSessionToken, not just the right id.
        String key = MainScreen.currentUser().getUserInternalKey();
        assertEquals(1, new FeedEntryRepository().findAll().where().equalTo("id", 9001).equalTo("userSessionToken", key).count());
        assertEquals(1, new ConversationRepository().findAll().where().equalTo("id", 801).count());
        assertEquals(1, new MessageRepository().findAll().where().equalTo("id", 802).count());
        assertEquals(1, new RequestRealmRepository().findAll().where().equalTo("id", 803).count());
        // under its request, as the request's detail reads its comments
        assertEquals(1, new RequisitionRealmRepository().queryAt(803).where().equalTo("id", 804).count());
        // After the restore, each legacy provider must hold zero rows.
        for (Uri uri : new Uri[]{FeedProvider.feedUri, ConversationContract.CONTENT_URI, MessageContract.CONTENT_URI,
                RequisitionsContract.REQUESTS_URI, CommentsContract.COMMENTS_URI}) {
            assertEquals(uri.toString(), 0, rows(uri, null));
        }
        // The restored rows are then looked up by their text on the feed, on the Conversas tab,
        // and on the screen that tapping Atendimento under Mais opens.
        MainScreen.row(main, "Festa junina (arquivo antigo)");
        MainScreen.openTab(main, "Conversas");
        MainScreen.row(main, "Turma 5A (arquivo antigo)");
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Atendimento");
        MainScreen.row(MainScreen.opened(main), "Segunda via do boleto (arquivo antigo)");
    }
}
