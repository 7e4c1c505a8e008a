/*
 * Serializes pending items and sends notification entries. pendingListJson wraps each
 * TimelineEntry from pendingJson in a status "0" response, pendingJson nests the entry's source as
 * either an invitation event or a feed message, and sendNotification hands a record to the shared
 * FeedStore.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import app.chat.repository.FeedEntryRepository;
import app.models2.TimelineEntry;
import app.sync.FeedStore;
import app.sync.SyncCallback;
import util.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingNotifications extends RequestJson {
    /**
     * Public, static and non-final, so every caller shares this store and any code can swap it.
     */
    public static FeedStore notifier = new FeedEntryRepository();
    
    public static JSONObject pendingListJson(List<TimelineEntry> listPendencias) throws Exception {
	final JSONArray jsonArray = new JSONArray();
	
	final JSONObject response = new JSONObject();
	// The list must be non-null; an empty list still produces the response with an empty
	// pendencias array.
	for (final TimelineEntry entry : listPendencias) {
	    jsonArray.put(pendingJson(entry));
	}
	
	response.put("status", "0");
	response.put("mensagemRetorno", " ");
	response.put("pendencias", jsonArray);
	
	return response;
    }
    
    public static JSONObject tokenTimestampJson(String token, Date lastEntryUpdate) throws Exception {
	JSONObject request = RequestJson.withToken(token);
	request.put("timestamp", DateUtils.format(lastEntryUpdate, "yyyy-MM-dd'T'HH:mm:ss"));
	
	return request;
    }
    
    public static JSONObject pendingJson(TimelineEntry entry) throws Exception {
	JSONObject json = new JSONObject();
	json.put("idPendencia", entry.getTitle());
	json.put("dataExpiracaoPendencia",
		DateUtils.format(entry.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"));
	json.put("timestamp",
		DateUtils.format(entry.getDate(), "yyyy-MM-dd'T'HH:mm:ss"));
	json.put("statusPendencia", entry.getSubtitle());
	
	String fieldName;
	JSONObject fieldValue;
	
	// The source must be an Event or a FeedEntry: an Event goes under convite, anything else is
	// cast to FeedEntry and goes under mensagem, so another type throws ClassCastException.
	if (entry.getSource() instanceof Event) {
	    Event event = (Event) entry.getSource();
	    fieldName = "convite";
	    fieldValue = EventJson.eventJson(event);
	} else {
	    FeedEntry feedEntry = (FeedEntry) entry.getSource();
	    fieldName = "mensagem";
	    fieldValue = FeedJson.feedEntryJson(feedEntry);
	}
	
	json.put(fieldName, fieldValue);
	
	return json;
    }
    
    public static void sendNotification(int uid, String token, boolean pending) {
	// The result of the request is ignored.
	notifier.insertEntry(uid, token, pending, new SyncCallback() {
	    @Override
	    public void onError(Throwable err) {
	    }

	    @Override
	    public void onSuccess() {
	    }
	});
    }
}
