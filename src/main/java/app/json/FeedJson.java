/*
 * Turns feed entries and message actions into JSON. feedEntryJson copies a FeedEntry's fields and
 * nests its attachments through FileJson and its linked event through EventJson, while
 * messageRefJson and messageAnswerJson build token-bearing bodies that identify a message by
 * numeric id.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedJson extends RequestJson {
    public static JSONObject feedEntryJson(FeedEntry feedEntry) throws Exception {
	final JSONObject entryJson = new JSONObject();
        
        entryJson.put("idMensagem", feedEntry.getId());
        entryJson.put("idAluno", feedEntry.getIdStudent());
        entryJson.put("sumario", feedEntry.getTitle());
        entryJson.put("corpoMensagem", feedEntry.getDescription());
        entryJson.put("data", feedEntry.getEntryDate());
        entryJson.put("tipo", feedEntry.getType());
        entryJson.put("remetente", feedEntry.getSender());
        entryJson.put("possiveisRespostas", feedEntry.getTypeAnswer());
        entryJson.put("temAnexo", feedEntry.getHasAttach());
        entryJson.put("idEvento", feedEntry.getIdEvent());
        // The image URL is always sent under openImagemUrl, with no direct-download switch as in
        // EventJson.
        entryJson.put("openImagemUrl", feedEntry.getImageUrl());
	
	final List<FileDescriptor> listFiles = feedEntry.getListFiles();
	// As in EventJson, arquivos is present only for a non-empty attachment list.
	if (listFiles != null && listFiles.size() > 0) {
	    final JSONArray filesJson = new JSONArray();
	    for (final FileDescriptor descriptor : listFiles) {
		filesJson.put(FileJson.fileJson(descriptor));
	    }
	    entryJson.put("arquivos", filesJson);
	}
	
	// The evento key is added only when an event is linked, and any exception from EventJson
	// propagates to the caller.
	if (feedEntry.getEvent() != null) {
	    entryJson.put("evento", EventJson.eventJson(feedEntry.getEvent()));
	}
	
	return entryJson;
    }

    public static JSONObject messageRefJson(String token, int messageId) throws JSONException {
	final JSONObject json = RequestJson.withToken(token);
	json.put("idMensagem", messageId);
	return json;
    }
    
    public static JSONObject messageAnswerJson(String token,
	    int messageId, String feedEntryId) throws JSONException {
	JSONObject request = RequestJson.withToken(token);
	request.put("idMensagem", messageId);
	// The value passed as feedEntryId is what goes out as the answer.
	request.put("resposta", feedEntryId);
	
	return request;
    }
}
