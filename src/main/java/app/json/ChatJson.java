/*
 * Builds the token-bearing JSON request bodies for chat: conversationQuery adds the conversation
 * id, the pending-approval flag and paging parameters from a ListRequest, and messageSend adds the
 * message text and conversation id.
 */
package app.json;

import app.listing.ListRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatJson extends RequestJson {
    public static JSONObject conversationQuery(ListRequest rqData) throws Exception {
	final JSONObject requestData = RequestJson.withToken(rqData.getUser().getToken());
	requestData.put("idConversa", rqData.getConversationId());
	// The include-pending value goes through toFlag, so null or false is sent as "N" and only true
	// as "S".
	requestData.put("incluirAguardandoAprovacao", RequestJson.toFlag(rqData.getIncludePending()));
	requestData.put("quantidade", rqData.getQuantity());
	requestData.put("tipoPaginacao", rqData.getPagingType());
	requestData.put("timestamp", rqData.getTimestamp());
	
	return requestData;
    }
    
    public static JSONObject messageSend(ListRequest data) throws JSONException {
	final JSONObject rqData = RequestJson.withToken(data.getUser().getToken());
	rqData.put("mensagem", data.getMessage());
	rqData.put("idConversa", data.getConversationId());
	
	return rqData;
    }
}
