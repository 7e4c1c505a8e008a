/*
 * Converts attachment JSON into FileDescriptor objects, one per array element, keeping
 * description, type, extension and name as strings that are empty when null-like.
 */
package app.dao;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDescriptorDao extends BaseDao {

	public static FileDescriptor parseFileDescriptor(JSONObject json) throws JSONException {
		FileDescriptor fd = new FileDescriptor();
		fd.setDescription(BaseDao.getJsonString(json, "descricao"));
		String openUrl = BaseDao.getJsonString(json, "openUrlArquivo");
		String urlArquivo = "urlArquivo";
		// The open URL wins when it is non-empty; otherwise "urlArquivo" is used, and if both are
		// null-like the result is "".
		fd.setFileUrl(TextUtils.isEmpty(openUrl) ? BaseDao.getJsonString(json, urlArquivo) : openUrl);
		fd.setFileType(BaseDao.getJsonString(json, "tipoArquivo"));
		fd.setFileExtension(BaseDao.getJsonString(json, "extensaoArquivo"));
		fd.setFileName(BaseDao.getJsonString(json, "nome"));
		return fd;
	}

	public static List<FileDescriptor> parseFileDescriptors(JSONArray files) throws JSONException {
		List<FileDescriptor> listFileDescriptor = new ArrayList<FileDescriptor>();
		// Every element must be a JSON object, or the whole list fails with JSONException.
		for (int i = 0; i < files.length(); i++) {
			FileDescriptor fd = FileDescriptorDao.parseFileDescriptor(files.getJSONObject(i));
			listFileDescriptor.add(fd);
		}
		return listFileDescriptor;
	}

}
