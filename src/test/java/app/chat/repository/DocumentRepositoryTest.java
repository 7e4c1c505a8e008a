package app.chat.repository;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.realm.Folder;
import app.request.JsonMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import support.TestRealm;
import support.TestRealm.Calls;

/** Folder badges: the server's new/edited counts kept per session and counted for menu items. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRepositoryTest {

    private static final String COUNTS = "[{'id':10,'nome':'Provas','novos':2,'editados':0},"
            + "{'id':11,'nome':'Circulares','novos':0,'editados':3},{'id':12,'nome':'Antigos','novos':0,'editados':0},"
            + "{'id':0,'nome':'Raiz','novos':1},{'id':13,'nome':'Sem contadores'}]";

    private final DocumentRepository documents = new DocumentRepository();
    private final Calls calls = new Calls();
    private User me;

    @Before
    public void selectedUser() {
        TestRealm.useFresh("documents");
        me = UserRealmRepositoryTest.user(7, "tk", "https://school", true);
        new UserRealmRepository().insertItem(me, null, calls);
    }

    private static List<Folder> counts() {
        return Arrays.asList(JsonMapper.getInstance().fromJson(COUNTS, Folder[].class));
    }

    private static MenuItem menu(int idDocument) {
        MenuItem item = new MenuItem();
        item.setIdDocument(idDocument);
        return item;
    }

    private List<Integer> stored() {
        return TestRealm.ids(documents.queryPage(0), Folder::getId);
    }

    @Test
    public void countsSyncedShownAndCleared() {
        List<Folder> folders = counts();
        documents.updateAll(folders, me.getUserInternalKey(), calls);
        assertEquals(Arrays.asList(10, 11, 0), stored());
        assertEquals(1, documents.countForMenuItem(me, menu(11)));
        assertEquals(0, documents.countForMenuItem(me, menu(12)));
        assertEquals(1, documents.countForMenuItem(me, menu(0)));

        documents.saveAll(Collections.singletonList(folders.get(0)), calls);
        assertEquals(Arrays.asList(11, 0, 10), stored());
        documents.deleteAt(11, calls);
        assertEquals(Arrays.asList(0, 10), stored());
        documents.deleteForUser(me, calls);
        assertTrue(stored().isEmpty());
        assertEquals(5, calls.successes);
    }

    @Test
    public void countsOfOtherSessionsStayApart() {
        User other = UserRealmRepositoryTest.user(8, "zz", "https://school", false);
        documents.updateAll(counts(), me.getUserInternalKey(), calls);
        documents.updateAll(counts(), other.getUserInternalKey(), calls);
        assertEquals(1, documents.countForMenuItem(other, menu(10)));

        documents.saveAll(counts(), calls);
        documents.deleteForUser(other, calls);
        assertEquals(0, documents.countForMenuItem(other, menu(10)));
        assertEquals(Arrays.asList(10, 11, 0), stored());

        documents.deleteAt(10, calls);
        assertEquals(0, documents.countForMenuItem(me, menu(10)));
    }

    @Test
    public void aLaterSyncReplacesTheSessionsRowsOfItsFolders() {
        User other = UserRealmRepositoryTest.user(8, "zz", "https://school", false);
        documents.updateAll(counts(), other.getUserInternalKey(), calls);
        documents.updateAll(counts(), me.getUserInternalKey(), calls);
        documents.updateAll(counts().subList(0, 1), me.getUserInternalKey(), calls);

        assertEquals(Arrays.asList(11, 0, 10), stored());
        assertEquals(1, documents.countForMenuItem(me, menu(10)));
        assertEquals(1, documents.countForMenuItem(other, menu(10)));
    }
}
