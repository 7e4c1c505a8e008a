/*
 * Serializes agenda events and event requests to JSON. eventJson flattens one Event, turning
 * booleans into S/N flags through toFlag, dates into formatted strings and attachments into an
 * arquivos array via FileJson; EventListPayload, FeedJson and PendingNotifications reuse it.
 * eventRef builds the token plus event id body that eventResponseJson extends with an answer, and
 * eventSaveJson fills event keys from a UserProfile.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import app.model3.UserProfile;
import util.DateUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJson extends RequestJson {
    public static JSONObject eventJson(Event event) throws Exception {
	final JSONObject eventJson = new JSONObject();
	eventJson.put("idAluno", event.getIdStudent());
	eventJson.put("idEvento", event.getId());
	eventJson.put("statusEvento", event.getStatus());
	// The three date fields share one pattern: four-digit year, month and day, a literal T, then
	// 24-hour time to the second, with no zone.
	eventJson.put("timestamp", DateUtils.format(event.getLastUpdateDate(), "yyyy-MM-dd'T'HH:mm:ss"));
	eventJson.put("dataInicial", DateUtils.format(event.getInitialDate(), "yyyy-MM-dd'T'HH:mm:ss"));
	eventJson.put("dataFinal", DateUtils.format(event.getFinalDate(), "yyyy-MM-dd'T'HH:mm:ss"));
	eventJson.put("diaTodo", RequestJson.toFlag(event.isAllDay()));
	eventJson.put("descricao", event.getDescription());
	eventJson.put("titulo", event.getTitle());
	eventJson.put("local", event.getPlace());
	eventJson.put("corEvento", event.getColor());
	eventJson.put("idTipoEvento", event.getIdEventType());
	eventJson.put("isConvidado", RequestJson.toFlag(event.isGuest()));
	eventJson.put("resposta", event.getAnswer());
	eventJson.put("isEditavel", RequestJson.toFlag(event.canEdit()));
        eventJson.put("isCriador", RequestJson.toFlag(event.isCreator()));
        eventJson.put("isInformado", RequestJson.toFlag(event.getIsInformed()));
        // androidEventID is sent as a decimal string and only when set; a null id leaves the key
        // out.
        if (event.getAndroidEventID() != null) {
            eventJson.put("androidEventID", Long.toString(event.getAndroidEventID()));
        }
	
	String openUrlFeild;
	String imagePath;

        // Only the key depends on direct download: openImagemUrl when true, imagemUrl otherwise;
        // the image URL is the value in both cases.
        if (event.isDirectDownload()) {
	    openUrlFeild = "openImagemUrl";
	    imagePath = event.getImageUrl();
	} else {
	    openUrlFeild = "imagemUrl";
	    imagePath = event.getImageUrl();
	}
	
	eventJson.put(openUrlFeild, imagePath);
	
	final List<FileDescriptor> listFiles = event.getListFiles();
	
	// The arquivos key appears only when there is at least one attachment; a null or empty list
	// omits it.
	if (listFiles != null && listFiles.size() > 0) {
	    final JSONArray filesJson = new JSONArray();
	    for (final FileDescriptor descriptor : listFiles) {
		filesJson.put(FileJson.fileJson(descriptor));
	    }
	    eventJson.put("arquivos", filesJson);
	}
	
	return eventJson;
    }
    
    public static JSONObject eventRef(String token, String eventId) throws JSONException {
	final JSONObject data = RequestJson.withToken(token);
	data.put("idEvento", eventId);
	return data;
    }
    /**
     * Monta o JSON para o evento
     * 
     * @param token
     * 		Token enviado na requisição.
     * @param userInfo
     * 		Informações do evento
     * 
     * @return
     * 		JSONObject com os dados do evento.
     * 
     * @throws java.lang.Exception
     */
    public static JSONObject eventSaveJson(String token, UserProfile userInfo) throws Exception {
	JSONObject json = new JSONObject();
	
	json.put("token", token);
	json.put("dataInicial", userInfo.getFirstName());
	json.put("dataFinal", userInfo.getLastName());
        json.put("diaTodo", RequestJson.toFlag(userInfo.getActive()));
	json.put("descricao", userInfo.getPhone());
	json.put("idTipoEvento", userInfo.getAddress());
	json.put("titulo", userInfo.getNickname());
	json.put("local", userInfo.getAvatarUrl());
	json.put("convidados", null);
	
	// idEvento is added only when the profile's user id is non-null; otherwise the key is absent.
	if (userInfo.getUserId() != null) {
	    json.put("idEvento", userInfo.getUserId());
	}
	
	// This put replaces the diaTodo value written earlier under the same key.
	json.put("diaTodo", userInfo.getActive() ? "S" : "N");

	return json;
    }
    
    public static JSONObject eventResponseJson(String token, String messageId, String answer) throws JSONException {
	// Reuses eventRef, so the answer body holds the token, idEvento set to the given messageId,
	// and resposta.
	JSONObject requestData = EventJson.eventRef(token, messageId);
	requestData.put("resposta", answer);
	
	return requestData;
    }
}
