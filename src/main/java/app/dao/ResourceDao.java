/*
 * Parses JSON text into HomeData or MenuItem objects by delegating to the shared mapper from
 * JsonMapper.getInstance(), with no status check.
 */
package app.dao;

import app.request.JsonMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import home.HomeData;

public class ResourceDao extends BaseDao {

	public static HomeData parseResource(String jsonStr) {
		return JsonMapper.getInstance().fromJson(jsonStr, HomeData.class);
	}

	public static MenuItem parseMenuItem(String jsonStr) {
		return JsonMapper.getInstance().fromJson(jsonStr, MenuItem.class);
	}
}
