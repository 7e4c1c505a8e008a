/*
 * Builds FeedEntry objects from either a local database cursor row or a feed JSON object. The JSON
 * path resolves alternative field names: the image comes from "openImagemUrl" or else "imagemUrl",
 * and the answer type from "possiveisRespostas" or else "tipoResposta". Attachments and a nested
 * event are parsed only when present.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedEntryDao extends BaseDao {

	public static FeedEntry parseFeedEntryCursor(Cursor cursor) throws Exception {
		FeedEntry entry = new FeedEntry();

		entry.setId(getCursorInt(cursor, "_id"));
		entry.setIdStudent(getCursorString(cursor, "idAluno"));
		entry.setTitle(getCursorString(cursor, "sumario"));
		entry.setDescription(getCursorString(cursor, "corpoMensagem"));
		entry.setEntryDate(getCursorString(cursor, "data"));
		entry.setType(getCursorInt(cursor, "tipo"));
		entry.setSender(getCursorString(cursor, "remetente"));
		entry.setTypeAnswer(getCursorString(cursor, "possiveisRespostas"));
		entry.setIdEvent(getCursorString(cursor, "idEvento"));
		entry.setImageUrl(getCursorString(cursor, "openImagemUrl"));
		entry.setUpdateDate(getCursorString(cursor, "dataAlteracao"));
		entry.setHasAttach(getCursorBoolean(cursor, "temAnexo"));
		// isUnread is read only when the "unread" column is nonzero; a 0 there forces false
		// whatever isUnread holds.
		entry.setIsUnread(getCursorBoolean(cursor, "unread") ? getCursorBoolean(cursor, "isUnread") : Boolean.FALSE);

		return entry;
	}

	public static FeedEntry parseFeedEntry(JSONObject json) throws JSONException {
		FeedEntry entry = new FeedEntry();

		entry.setId(BaseDao.getJsonInt(json, "idMensagem"));
		entry.setIdStudent(BaseDao.getJsonString(json,"idAluno"));
		entry.setTitle(BaseDao.getJsonString(json, "sumario"));
		entry.setDescription(BaseDao.getJsonString(json, "corpoMensagem"));
		entry.setEntryDate(BaseDao.getJsonString(json, "data"));
		// This is read with getInt directly, so a missing or non-numeric "tipo" throws
		// JSONException rather than defaulting to 0.
		entry.setType(json.getInt("tipo"));
		entry.setSender(BaseDao.getJsonString(json, "remetente"));
		entry.setHasAttach(BaseDao.getJsonBoolean(json, "temAnexo"));
		entry.setIdEvent(BaseDao.getJsonString(json, "idEvento"));
		entry.setUpdateDate(BaseDao.getJsonString(json, "dataAlteracao"));
		String status = BaseDao.getJsonString(json, "status");
		// A null-like status counts as not approved, and any other status except exactly
		// "REPROVADA" counts as approved. So "APROVADA" or "PENDENTE" give true and "" gives
		// false.
		entry.setApproved(!TextUtils.isEmpty(status) && !status.equals("REPROVADA"));
        entry.setSentToAllUsers(BaseDao.getJsonBoolean(json, "todosUsuarios"));
		String imagem = BaseDao.getJsonString(json, "openImagemUrl");
		if ( TextUtils.isEmpty(imagem) ) {
			imagem = BaseDao.getJsonString(json, "imagemUrl");
		}
		entry.setImageUrl(imagem);
		String possiveisRespostas = "possiveisRespostas";
		if( BaseDao.isJsonNull(json,possiveisRespostas) ) {
			possiveisRespostas = "tipoResposta";
		}
		entry.setTypeAnswer(BaseDao.getJsonString(json, possiveisRespostas));
		if (!BaseDao.isJsonNull(json, "arquivos")) {
			entry.setListFiles(FileDescriptorDao.parseFileDescriptors(json.getJSONArray("arquivos")));
		}

		String evento = "evento";
		if( !BaseDao.isJsonNull(json, evento) ) {
			// The value is read as text and parsed again, which accepts both a nested object and a
			// string holding JSON. Text that is not a JSON object throws JSONException.
			JSONObject jsonEvent = new JSONObject(BaseDao.getJsonString(json, evento));
			entry.setEvent(EventDao.parseEvent(jsonEvent));
		}
		return entry;
	}

}
