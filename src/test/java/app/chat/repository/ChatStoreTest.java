package app.chat.repository;

import static org.junit.Assert.*;
import static support.TestRealm.ids;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.ConversationDao;
import app.dao.MessageDao;
import app.data.realm.LocalAccount;
import app.data.realm.LocalSession;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import support.TestRealm;
import support.TestRealm.Calls;

/** Conversations and their messages: the server's JSON parsed by the DAOs and kept in the stores. */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

    private static final String CONVERSATIONS = "{'status':'0','timestamp':'2024-01-05T00:00:00','conversas':["
            + "{'id':1,'nome':'Turma A','ativo':'S','totalMensagensNaoLidas':3,'tipoConversa':6,"
            + "'dataUltimaAtividade':'2024-01-02T10:00:00','turmas':[{'text':'1A'},{'text':'1B'}]},"
            + "{'id':2,'nome':'Pais B','ativo':'S','totalMensagensNaoLidas':2,'dataUltimaAtividade':'2024-01-03T10:00:00'},"
            + "{'id':3,'nome':'Turma C','ativo':'N','totalMensagensNaoLidas':5}]}";
    private static final String MESSAGES = "{'status':'0','mensagens':["
            + "{'idMensagem':10,'idConversa':1,'corpo':'Olá','dataEnvio':'2024-01-02T10:00:00','mensagemSistema':'S'},"
            + "{'idMensagem':11,'idConversa':1,'corpo':'Oi','dataEnvio':'2024-01-01T09:00:00'},"
            + "{'idMensagem':12,'idConversa':2,'corpo':null,'status':'','enviadaPeloUsuarioAutenticado':'N'}]}";

    private final ConversationRepository conversations = new ConversationRepository();
    private final MessageRepository messages = new MessageRepository();
    private final Calls calls = new Calls();
    private User me;
    private String key;

    @Before
    public void selectedUser() throws Exception {
        TestRealm.useFresh("chat");
        me = UserRealmRepositoryTest.user(7, "tk", "https://school", true);
        new UserRealmRepository().insertItem(me, null, calls);
        key = me.getUserInternalKey();
        conversations.insertAll(ConversationDao.parseConversations(new JSONObject(CONVERSATIONS)), key, calls);
    }

    private List<Integer> conversationIds(List<LocalAccount> rows) {
        return ids(rows, LocalAccount::getId);
    }

    @Test
    public void conversationsAndMessagesSyncedListedAndCleared() throws Exception {
        assertEquals(Arrays.asList(2, 1), conversationIds(conversations.findAll()));
        assertEquals(5, conversations.countForMenuItem(me, null));
        assertEquals(Arrays.asList("1A", "1B"), conversations.findAll().get(1).queryKeys());

        List<LocalSession> parsed = MessageDao.parseMessages(new JSONObject(MESSAGES));
        parsed.get(0).setRetryCount(3);
        messages.insertAll(parsed, key, calls);
        assertEquals(Arrays.asList(11, 10), ids(messages.findFrom(1), LocalSession::getId));
        messages.saveAt(1, calls);
        assertEquals(0, messages.findFrom(1).get(1).getRetryCount());
        messages.updateField(2, "Última mensagem", calls);
        assertEquals("Última mensagem", conversations.findAll().get(0).realmGet$description());

        messages.updateAt(1, calls);
        assertEquals(Arrays.asList(12), ids(messages.findAll(), LocalSession::getId));
        messages.deleteForUser(me, calls);
        assertTrue(messages.findAll().isEmpty());
        conversations.deleteForUser(me, null);
        assertTrue(conversations.findAll().isEmpty());
        assertEquals(7, calls.successes);
    }

    @Test
    public void resyncUpdatesInPlaceAndSessionsStayApart() throws Exception {
        conversations.insertAll(ConversationDao.parseConversations(new JSONObject(CONVERSATIONS)), "8_zz", calls);
        JSONObject again = new JSONObject("{'id':2,'nome':'Pais B','ativo':'S','totalMensagensNaoLidas':0}");
        conversations.insertItem(ConversationDao.parseConversation(again), key, calls);

        assertEquals(Arrays.asList(1, 2), conversationIds(conversations.findAll()));
        assertEquals(3, conversations.countForMenuItem(me, null));
        messages.insertAll(MessageDao.parseMessages(new JSONObject(MESSAGES)), "8_zz", calls);
        assertTrue(messages.findAll().isEmpty());
    }

    @Test
    public void nameFilterIsCaseInsensitiveOverActiveOnes() {
        assertEquals(Arrays.asList(1), conversationIds(conversations.findByFilter("turma", null)));
        assertEquals(Arrays.asList(2), conversationIds(conversations.findByFilter("PAIS", conversations.findAll())));
    }

    @Test
    public void withdrawnPermissionsRemoveConversations() throws Exception {
        JSONObject permitted = new JSONObject("{'status':'0','permitidas':[2,4,4]}");
        List<LocalAccount> stored = conversations.findAll();
        assertArrayEquals(new Integer[]{4, 4}, ConversationDao.getPermittedIdsMissing(permitted, stored));
        Integer[] withdrawn = ConversationDao.getIdsNotPermitted(permitted, stored);
        assertArrayEquals(new Integer[]{1}, withdrawn);

        conversations.removeIds(withdrawn);
        assertEquals(Arrays.asList(2), conversationIds(conversations.findAll()));
    }

    @Test
    public void daosDefaultTheOptionalParts() throws Exception {
        LocalAccount conversation = ConversationDao.parseConversation(new JSONObject("{'id':9,'tipoConversa':7}"));
        assertTrue(conversation.realmGet$keys().isEmpty());
        assertEquals(1, conversation.realmGet$type());
        assertEquals("2024-01-05T00:00:00", ConversationDao.getTimestamp(new JSONObject(CONVERSATIONS)));
        assertThrows(JSONException.class, () -> MessageDao.parseMessages(new JSONObject("{'status':'0'}")));
    }
}
