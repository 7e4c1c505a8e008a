/*
 * Parses server-shaped JSON into models, writes them back with the app's own writers (feed entry,
 * agenda payload, pending list and event body), then parses the result again and checks that
 * fields survive the trip. The fixtures reuse ServerDaoTest.EVENT, so the event parser's rules for
 * flags, images and dates apply on both sides.
 */
package app.json;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.EventDao;
import app.dao.EventListDao;
import app.dao.FeedEntryDao;
import app.dao.PendencyParser;
import app.dao.ServerDaoTest;
import app.model.AgendaResponse;
import app.models2.TimelineEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

/** The JSON the app writes (caches and request bodies) read back by its own parsers. */
@RunWith(RobolectricTestRunner.class)
public class CacheJsonRoundTripTest {

    /**
     * The final date is swapped for the timestamp form so it parses to a real value, and the round
     * trip compares more than two nulls.
     */
    private static final String EVENT = ServerDaoTest.EVENT.replace("'10/05/2024'", "'2024-05-10T11:00:00'");
    /**
     * A feed entry whose files use openUrlArquivo, whose answer type comes from possiveisRespostas
     * and which nests the event.
     */
    private static final String ENTRY = "{'idMensagem':30,'idAluno':'A1','sumario':'Aviso','data':'2024-05-01T08:00:00',"
            + "'tipo':1,'remetente':'Escola','temAnexo':'S','idEvento':'5','openImagemUrl':'https://img/3.png',"
            + "'possiveisRespostas':'SN','arquivos':[{'openUrlArquivo':'https://f/2.pdf','nome':'c.pdf'}],'evento':" + EVENT + "}";

    @Test
    public void feedEntryWithEventWrittenAndReadBack() throws Exception {
        FeedEntry entry = FeedEntryDao.parseFeedEntry(new JSONObject(ENTRY));
        // feedEntryJson output goes back through the same parser, so its keys must match the ones
        // parseFeedEntry reads.
        FeedEntry again = FeedEntryDao.parseFeedEntry(FeedJson.feedEntryJson(entry));

        assertEquals("A1", again.getIdStudent());
        assertEquals("2024-05-01T08:00:00", again.getEntryDate());
        assertEquals(Integer.valueOf(1), again.getType());
        assertEquals("SN", again.getTypeAnswer());
        assertTrue(again.getHasAttach());
        // The event id stays the string "5".
        assertEquals("5", again.getIdEvent());
        assertEquals("https://img/3.png", again.getImageUrl());
        assertEquals("https://f/2.pdf", again.getListFiles().get(0).getFileUrl());

        Event event = again.getEvent();
        // Dates are compared between the first parse and the re-parse rather than against fixed
        // values.
        assertEquals(entry.getEvent().getFinalDate(), event.getFinalDate());
        assertEquals(entry.getEvent().getLastUpdateDate(), event.getLastUpdateDate());
        assertEquals("https://img/1.png", event.getImageUrl());
        // The nested event keeps its image, direct download and all-day flags and its file name.
        assertTrue(event.isDirectDownload());
        assertTrue(event.isAllDay());
        assertEquals("c.pdf", event.getListFiles().get(0).getFileName());
    }

    @Test
    public void agendaCacheKeepsOnlyFilledLists() throws Exception {
        // Only my events and the general list get an event; the shared list stays empty.
        AgendaResponse agenda = new AgendaResponse();
        agenda.getMyEvents().add(EventDao.parseEvent(new JSONObject(EVENT)));
        agenda.getEvents().add(EventDao.parseEvent(new JSONObject(EVENT.replace("'Festa'", "'Reunião'"))));

        JSONObject payload = EventListPayload.eventsPayload(agenda);
        // An empty list is left out of the payload, yet parseMyEvents still returns an empty
        // shared list, not null.
        assertFalse(payload.has("eventosAgendasCompartilhadasComigo"));
        AgendaResponse cached = EventListDao.parseMyEvents(payload);
        assertEquals("Festa", cached.getMyEvents().get(0).getTitle());
        assertTrue(cached.getSharedEvents().isEmpty());
        assertEquals("Reunião", cached.getEvents().get(0).getTitle());
    }

    @Test
    public void pendenciesWrittenAndReadBackWithoutExpiredOnes() throws Exception {
        // Three pendencies: an invite and a message whose expiry lies far ahead, and between them
        // a message that has already expired.
        String pending = "{'status':'0','pendencias':["
                + "{'idPendencia':'P1','dataExpiracaoPendencia':'2999-01-01T00:00:00','timestamp':'2024-05-01T08:00:00',"
                + "'statusPendencia':'ABERTA','convite':" + EVENT + "},"
                + "{'idPendencia':'P2','dataExpiracaoPendencia':'2000-01-01T00:00:00','mensagem':" + ENTRY + "},"
                + "{'idPendencia':'P3','dataExpiracaoPendencia':'2999-01-01T00:00:00','timestamp':'2024-05-02T08:00:00',"
                + "'mensagem':" + ENTRY + "}]}";
        List<TimelineEntry> parsed = PendencyParser.parsePendencies(new JSONObject(pending));
        // The expired pendency is dropped, leaving the invite at index 0 and the later message at
        // index 1.
        assertEquals(2, parsed.size());

        List<TimelineEntry> again = PendencyParser.parsePendencies(PendingNotifications.pendingListJson(parsed));
        // After the rewrite the invite's title is its pendency id and its subtitle its status.
        assertEquals("P1", again.get(0).getTitle());
        assertEquals("ABERTA", again.get(0).getSubtitle());
        assertEquals(parsed.get(1).getStartDate(), again.get(1).getStartDate());
        // Each map goes from the model id to its list position: event 5 at index 0, feed entry 30
        // at index 1.
        assertEquals(Collections.singletonMap(5, 0), PendencyParser.mapEventIndexes(again));
        assertEquals(Collections.singletonMap(30, 1), PendencyParser.mapFeedEntryIndexes(again));
    }

    @Test
    public void eventBodyUsesTheWireFlagsAndImageKey() throws Exception {
        Event event = EventDao.parseEvent(new JSONObject(EVENT));
        // A null guest flag is still written, as "N".
        event.setIsGuest(null);
        // With direct download off, the image is expected under imagemUrl.
        event.setDirectDownload(false);
        JSONObject written = EventJson.eventJson(event);
        assertEquals("N", written.getString("isConvidado"));
        assertEquals("S", written.getString("diaTodo"));
        assertEquals("https://img/1.png", written.getString("imagemUrl"));
        // The Android event id, 0 after parsing, is written as the text "0".
        assertEquals("0", written.getString("androidEventID"));
    }
}
