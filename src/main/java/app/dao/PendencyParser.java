/*
 * Builds the pending-items timeline from a response. parsePendencies checks success, reads the
 * "pendencias" array and turns each element into a TimelineEntry, dropping entries whose
 * expiration is already past. The source of an entry comes from an invitation (an Event) or a
 * message (a FeedEntry). The two map methods then index a parsed list by source id, so a caller
 * can find an entry's position from an Event or FeedEntry id.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;
import app.models2.TimelineEntry;
import util.DateUtils;

public class PendencyParser extends BaseDao {

    /**
     * Skipped entries close the gap: if element 1 of three has expired, the result holds elements
     * 0 and 2 at positions 0 and 1.
     */
    public static List<TimelineEntry> parsePendencies(JSONObject jsonObject) throws JSONException, AppException {
        if (BaseDao.isSuccess(jsonObject)) {

            JSONArray jsonArray = jsonObject.getJSONArray("pendencias");

            List<TimelineEntry> pendencies = new ArrayList<TimelineEntry>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pendency = jsonArray.getJSONObject(i);
                TimelineEntry parsedPendency = parsePendency(pendency);

                // expired pendencies are returned as null and skipped
                if (parsedPendency != null) {
                    pendencies.add(parsedPendency);
                }
            }
            return pendencies;
        }
        else {
            throw createErrorResponse(jsonObject);
        }
    }

    /**
     * Entries whose source is not an Event, including a null source, are left out. For Event 7,
     * FeedEntry 3 and Event 9 in that order the map is {7=0, 9=2}; if two events share an id, the
     * later index wins.
     */
    public static Map<Integer,Integer> mapEventIndexes(List<TimelineEntry> timelineEntries) {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();

        for (int i = 0; i < timelineEntries.size(); i++) {
            TimelineEntry timelineEntry = timelineEntries.get(i);

            if (timelineEntry.getSource() instanceof Event) {
                map.put(timelineEntry.getSource().getId(), i);
            }
        }

        return map;
    }

    /**
     * Same scheme for FeedEntry sources: for Event 7, FeedEntry 3 and Event 9 the map is {3=1}.
     */
    public static Map<Integer,Integer> mapFeedEntryIndexes(List<TimelineEntry> timelineEntries) {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();

        for (int i = 0; i < timelineEntries.size(); i++) {
            TimelineEntry timelineEntry = timelineEntries.get(i);

            if (timelineEntry.getSource() instanceof FeedEntry) {
                map.put(timelineEntry.getSource().getId(), i);
            }
        }

        return map;
    }

    /**
     * The title comes from "idPendencia", the start date from the expiration field and the date
     * from "timestamp", all in the same date pattern.
     */
    public static TimelineEntry parsePendency(JSONObject jsonObject) throws JSONException {

        TimelineEntry timelineEntry = new TimelineEntry();
        timelineEntry.setTitle(getJsonString(jsonObject, "idPendencia"));
        timelineEntry.setStartDate(parseJsonDate(jsonObject, "dataExpiracaoPendencia", "yyyy-MM-dd'T'HH:mm:ss"));
        timelineEntry.setDate(parseJsonDate(jsonObject, "timestamp", "yyyy-MM-dd'T'HH:mm:ss"));
        timelineEntry.setSubtitle(getJsonString(jsonObject, "statusPendencia"));

        Boolean isInvitationExpired = DateUtils.isPast(timelineEntry.getStartDate());
        // Only entries that have an expiration date and whose date is past are dropped; entries
        // with no expiration date are kept.
        if ((timelineEntry.getStartDate() != null) && isInvitationExpired) {
            return null;
        }

        if (!isJsonNull(jsonObject, "convite")) {
            Event event = EventDao.parseEvent(jsonObject.getJSONObject("convite"));
            timelineEntry.setSource(event);
        }

        // This check runs after the invitation one, so when both keys are present the FeedEntry
        // replaces the Event as the source; with neither key the source is not set.
        if (!isJsonNull(jsonObject, "mensagem")) {
            FeedEntry feedEntry = FeedEntryDao.parseFeedEntry(jsonObject.getJSONObject("mensagem"));
            timelineEntry.setSource(feedEntry);
        }

        return timelineEntry;
    }
}
