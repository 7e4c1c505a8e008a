/*
 * Maps one FileDescriptor's description, URL, type, extension and name to the attachment object
 * used in the arquivos arrays of events and feed entries.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

public class FileJson extends RequestJson {
    public static JSONObject fileJson(FileDescriptor fdesc) throws JSONException {
	final JSONObject json = new JSONObject();

	json.put("descricao", fdesc.getDescription());
	json.put("urlArquivo", fdesc.getFileUrl());
	json.put("tipoArquivo", fdesc.getFileType());
	json.put("extensaoArquivo", fdesc.getFileExtension());
	json.put("nome", fdesc.getFileName());
	
	return json;
    }
}
