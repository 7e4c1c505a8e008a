/*
 * Both overloads return the string the shared JsonMapper instance produces for a home screen or a
 * menu item.
 */
package app.json;

import app.request.JsonMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import home.HomeData;

public class MenuLabel extends RequestJson {
    
    public static String titleOf(HomeData home) {
        return JsonMapper.getInstance().toJson(home);
    }
    
    public static String titleOf(MenuItem item) {
        return JsonMapper.getInstance().toJson(item);
    }
}
