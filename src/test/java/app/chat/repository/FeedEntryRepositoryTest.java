package app.chat.repository;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;
import message.model.MessageSearch;
import support.TestRealm;
import support.TestRealm.Calls;
import util.FeedType;

/** The feed store: entries kept per session, their local flags, the filters and the search. */
@RunWith(RobolectricTestRunner.class)
public class FeedEntryRepositoryTest {

    private final FeedEntryRepository feed = new FeedEntryRepository();
    private final Calls calls = new Calls();
    private User me;
    private String key;

    @Before
    public void selectedUser() {
        TestRealm.useFresh("feed");
        me = UserRealmRepositoryTest.user(7, "tk", "https://school", true);
        new UserRealmRepository().insertItem(me, null, calls);
        key = me.getUserInternalKey();
    }

    /** A notice dated on day 1x of March 2024, x being its id; later ids are newer. */
    private static FeedEntry entry(int id, boolean withInteractions) {
        FeedEntry entry = new FeedEntry();
        entry.setId(id);
        entry.setEntryDate("2024-03-1" + id + "T08:00:00");
        entry.setType(FeedType.COMUNICADO.code);
        if (withInteractions) entry.setInteractions(new FeedInteractions());
        return entry;
    }

    private static List<Integer> ids(List<FeedEntry> entries) {
        return TestRealm.ids(entries, FeedEntry::getId);
    }

    @Test
    public void entriesStoredMarkedFiledAndPurged() {
        FeedEntry invitation = entry(2, true);
        invitation.setIdEvent("5");
        feed.insertAll(Arrays.asList(entry(1, true), invitation), key, calls);
        assertEquals(Arrays.asList(2, 1), ids(feed.findAll()));
        assertEquals(2, feed.findEntry(5, me, null).getId());

        feed.updateFiledAndMarked(key, 1, true, false, calls);
        assertEquals(Long.valueOf(1), feed.getMarkedCount());
        assertEquals(Long.valueOf(0), feed.getCountSince(1L));
        assertEquals(Arrays.asList(1), ids(feed.findMarked()));

        feed.updateFiledAndMarked(key, 2, false, true, calls);
        assertEquals(Arrays.asList(2), ids(feed.findFiled()));
        assertEquals(Long.valueOf(1), feed.getLastSyncId());
        assertEquals(Arrays.asList(1), ids(feed.findAll()));

        feed.deleteForUser(me, calls);
        assertTrue(feed.findAll().isEmpty());
        assertEquals(Long.valueOf(0), feed.getMarkedCount());
        assertEquals(5, calls.successes);
    }

    @Test
    public void reloadKeepsLocalFlagsButSaveEntryDoesNot() {
        FeedEntry stored = entry(1, true);
        stored.setIsUnread(true);
        feed.insertAll(Collections.singletonList(stored), key, calls);
        feed.updateFiledAndMarked(key, 1, true, true, calls);

        feed.insertAll(Collections.singletonList(entry(1, true)), key, calls);
        FeedEntry reloaded = feed.findEntryLocal(1, me);
        assertTrue(reloaded.getIsFiled());
        assertTrue(reloaded.getIsMarked());
        assertTrue(reloaded.getIsUnread());

        feed.saveEntry(entry(1, true), key, calls);
        assertFalse(feed.findEntryLocal(1, me).getIsFiled());
        assertEquals(Long.valueOf(0), feed.getMarkedCount());
    }

    @Test
    public void flagUpdatesSkipEntriesWithoutInteractionsButPendencyDoesNot() {
        feed.insertAll(Arrays.asList(entry(1, false), entry(2, false)), key, calls);
        feed.updateFiledAndMarked(key, 1, true, true, calls);
        feed.markRead(2, true, calls);
        assertEquals(Long.valueOf(0), feed.getMarkedCount());
        assertTrue(feed.findPending().isEmpty());

        feed.insertEntry(2, key, true, calls);
        assertEquals(Arrays.asList(2), ids(feed.findPending()));
    }

    @Test
    public void otherSessionsStayApart() {
        User other = UserRealmRepositoryTest.user(8, "zz", "https://school", false);
        feed.insertAll(Collections.singletonList(entry(1, true)), key, calls);
        feed.insertAll(Collections.singletonList(entry(1, true)), other.getUserInternalKey(), calls);
        feed.updateFiledAndMarked(other.getUserInternalKey(), 1, true, false, calls);
        assertEquals(Long.valueOf(0), feed.getMarkedCount());

        feed.deleteForUser(other, calls);
        assertEquals(Arrays.asList(1), ids(feed.findAll()));
    }

    @Test
    public void studentFilterKeepsEntriesSentToEveryone() {
        List<FeedEntry> entries = Arrays.asList(entry(1, false), entry(2, false), entry(3, false));
        entries.get(0).setIdStudent("A5");
        entries.get(1).setIdStudent("B6");
        entries.get(1).setSentToAllUsers(true);
        entries.get(2).setIdStudent("B6");
        feed.insertAll(entries, key, calls);

        assertEquals(Arrays.asList(2, 1), ids(feed.findByFilter("a5", null)));
        assertEquals(Arrays.asList(3, 2, 1), ids(feed.findByFilter("0", feed.findAll())));
    }

    @Test
    public void searchMatchesTextTypeAndOpenPeriod() {
        List<FeedEntry> entries = Arrays.asList(entry(1, false), entry(2, false), entry(3, false), entry(4, false));
        entries.get(0).setDescription("Reunião de PAIS amanhã");
        entries.get(1).setTitle("Foto dos pais");
        entries.get(1).setType(FeedType.FOTO.code);
        entries.get(2).setTitle("Pais");
        entries.get(2).setEntryDate("2024-03-01T00:00:00");
        feed.insertAll(entries, key, calls);

        MessageSearch search = new MessageSearch();
        search.setText("pais");
        search.setTypes(Collections.singletonList("COMUNICADO"));
        search.setPeriodStart("2024-03-01 00:00:00");
        search.setPeriodEnd("2024-03-31 23:59:59");
        assertEquals(Arrays.asList(1), ids(feed.findByReference(search)));
    }
}
