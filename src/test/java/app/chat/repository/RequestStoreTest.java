package app.chat.repository;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parser.SupportRequestParser;
import app.realm.ChildRecord;
import app.request.JsonMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import model.comment.CommentEntity;
import support.TestRealm;
import support.TestRealm.Calls;

/** Support requests (ChildRecord) and their comments (CommentEntity) in their stores. */
@RunWith(RobolectricTestRunner.class)
public class RequestStoreTest {

    private static final String REQUESTS = "[{'id':1,'descricao':'Troca de turma','status':'AGUARDANDO',"
            + "'dataUltimaAlteracao':'2024-02-01T10:00:00','usuarioSolicitante':'S','idMensagem':50,"
            + "'solicitante':{'id':3,'nome':'Maria Souza'},'canal':{'id':4,'nome':'Secretaria'},'arquivado':'N'},"
            + "{'id':2,'descricao':'Boleto','status':'EM_ATENDIMENTO','dataUltimaAlteracao':'2024-02-03T10:00:00',"
            + "'usuarioSolicitante':'N','idMensagem':50,'canal':{'id':5,'nome':'Financeiro'},'arquivado':'N'},"
            + "{'id':3,'descricao':'Uniforme','status':'FINALIZADA','dataUltimaAlteracao':'2024-01-01T10:00:00',"
            + "'arquivado':'S'}]";
    private static final String COMMENTS = "[{'id':21,'texto':'Pode enviar?','dataCriacao':'2024-02-01T11:00:00',"
            + "'usuarioCriouComentario':'N','usuario':{'id':3,'nome':'Maria Souza'}},"
            + "{'id':20,'texto':'Bom dia','dataCriacao':'2024-02-01T10:30:00','usuarioCriouComentario':'S',"
            + "'usuario':{'id':3,'nome':'Maria Souza'}}]";

    private final RequestRealmRepository requests = new RequestRealmRepository();
    private final RequisitionRealmRepository comments = new RequisitionRealmRepository();
    private final Calls calls = new Calls();
    private User me;
    private String key;

    @Before
    public void storedRequests() throws Exception {
        TestRealm.useFresh("requests");
        me = UserRealmRepositoryTest.user(7, "tk", "https://school", true);
        new UserRealmRepository().insertItem(me, null, calls);
        key = me.getUserInternalKey();
        requests.insertAll(parseRequests(), key, calls);
    }

    private static List<ChildRecord> parseRequests() throws Exception {
        JSONArray array = new JSONArray(REQUESTS);
        List<ChildRecord> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(SupportRequestParser.parseSupportRequestJson(array.getJSONObject(i)));
        return list;
    }

    private static List<CommentEntity> parseComments(int requisitionId) {
        List<CommentEntity> list = Arrays.asList(JsonMapper.getInstance().fromJson(COMMENTS, CommentEntity[].class));
        for (CommentEntity comment : list) comment.updatePositionIndex(requisitionId);
        return list;
    }

    private static List<Integer> ids(List<ChildRecord> rows) {
        return TestRealm.ids(rows, ChildRecord::getId);
    }

    @Test
    public void requestsAndCommentsStoredReadAndDeleted() {
        assertEquals(Arrays.asList(2, 1, 3), ids(requests.findAll()));
        comments.insertAll(parseComments(1), key, calls);
        comments.insertAll(parseComments(2), key, calls);
        List<CommentEntity> thread = comments.queryAt(1);
        assertEquals(Arrays.asList(20, 21), TestRealm.ids(thread, CommentEntity::getId));
        assertEquals("Maria Souza", thread.get(0).getAuthor().getName());

        comments.removeAt(21, calls);
        assertEquals(Boolean.TRUE, comments.queryAt(1).get(1).getFlag());
        comments.deleteById(1);
        assertTrue(comments.queryAt(1).isEmpty());
        assertEquals(2, comments.queryAt(2).size());

        requests.deleteByIds(Arrays.asList(1, 2), key, calls);
        assertEquals(Arrays.asList(3), ids(requests.findAll()));
        requests.deleteForUser(me, calls);
        comments.deleteForUser(me, null);
        assertTrue(requests.findAll().isEmpty());
        assertTrue(comments.queryAt(2).isEmpty());
        assertEquals(7, calls.successes);
    }

    @Test
    public void filtersCombineArchivedTextStatusAndMessage() {
        assertEquals(Arrays.asList(1), ids(requests.filterItems("maria", " ", false, 0, null)));
        assertEquals(Arrays.asList(2), ids(requests.filterItems("FINANCEIRO", null, false, 0, requests.findAll())));
        assertEquals(Arrays.asList(1), ids(requests.filterItems(null, "aguardando", false, 0, null)));
        assertEquals(Arrays.asList(3), ids(requests.filterItems("", null, true, 0, null)));
        assertEquals(Arrays.asList(1), ids(requests.filterItems(null, null, false, 50, null)));
    }

    @Test
    public void openRequestsOfAMessageAreFoundForItsRequester() throws Exception {
        List<ChildRecord> list = parseRequests();
        list.get(1).setRequesterUser(true);
        list.get(2).setMessageId(50);
        list.get(2).setRequesterUser(true);
        requests.insertAll(list, key, calls);

        assertEquals(Long.valueOf(3), requests.countChildren(50, key, false));
        assertEquals(Long.valueOf(2), requests.countChildren(50, key, true));
        assertEquals(Integer.valueOf(2), requests.findChild(50, key).getId());
        assertNull(requests.findChild(51, key));
    }

    @Test
    public void keysSeparateSessionsAndRequisitions() throws Exception {
        requests.insertAll(parseRequests(), "8_zz", calls);
        requests.insertItem(SupportRequestParser.parseSupportRequestString(
                "{'id':1,'descricao':'Troca (editada)','naoVisualizado':'S','arquivado':'N'}"), key, calls);
        assertEquals(3, requests.findAll().size());
        assertEquals("Troca (editada)", requests.filterItems("editada", null, false, 0, null).get(0).getDescription());
        assertEquals(1, requests.countForMenuItem(me, null));
        requests.deleteForUser(me, calls);
        assertEquals(Long.valueOf(1), requests.countChildren(50, "8_zz", false));

        comments.insertAll(parseComments(1), key, calls);
        comments.insertAll(parseComments(2), key, calls);
        comments.insertAll(parseComments(1), key, calls);
        assertEquals(2, comments.queryAt(1).size());
        assertEquals(2, comments.queryAt(2).size());
    }
}
