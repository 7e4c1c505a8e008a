/*
 * Reads link JSON into LinkDescriptor objects. Each one carries a url, a description and a Client
 * built from the idCliente, nomeCliente and descricaoCliente fields of the same object.
 */
package app.dao;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkDao extends BaseDao {

	public static LinkDescriptor parseLink(JSONObject json) throws JSONException {
		LinkDescriptor link = new LinkDescriptor();
		link.setUrl(getJsonString(json, "url"));
		link.setDescription(BaseDao.getJsonString(json, "descricao"));

		Client client = new Client();
		String idCliente = BaseDao.getJsonString(json, "idCliente");
		// getJsonString already maps null-like ids to "", so the client id is never null.
		client.setId(TextUtils.isEmpty(idCliente) ? "" : idCliente);
		client.setName(BaseDao.getJsonString(json, "nomeCliente"));
		// The client's descricaoCliente text is stored through setLastMessage.
		client.setLastMessage(BaseDao.getJsonString(json, "descricaoCliente"));
		link.setClient(client);

		return link;
	}

	public static List<LinkDescriptor> parseLinks(JSONArray jsonArray) throws JSONException {
		// A null array gives null while an empty array gives an empty list, so callers must handle
		// both.
		if (jsonArray == null) {
			return null;
		}
		
		List<LinkDescriptor> links = new ArrayList<LinkDescriptor>();
		JSONObject jsonObject = null;
		LinkDescriptor link = null;
		
		for (int i = 0, size = jsonArray.length(); i < size; i++)
		{
			jsonObject = jsonArray.getJSONObject(i);
			link = LinkDao.parseLink(jsonObject);
			links.add(link);
		}
		
		return links;
	}

}
