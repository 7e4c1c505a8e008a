/*
 * Static parsers that build MenuItem trees from org.json objects. parseMenuItemsResponse checks
 * the success flag, takes the required top-level "subMenus" array and parses each entry; each
 * entry's own "subMenus" recurse through parseMenuItemsInGroup. Top-level items get a null group
 * menu and nested items point to their parent. Failure responses become a thrown exception from
 * createErrorResponse.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;

public class MenuItemParser extends BaseDao {

    /**
     * getJSONArray throws JSONException when the key is missing or not an array, unlike the
     * null-tolerant lookup used for nested menus in parseMenuItem.
     */
    public static JSONArray getSubMenusArray(JSONObject jsonObject) throws JSONException {
        return jsonObject.getJSONArray("subMenus");
    }

    /**
     * "tipoMenu" fills both the fragment type and the menu type; links are read only when present,
     * and a missing "subMenus" leaves the item a leaf.
     */
    public static MenuItem parseMenuItem(JSONObject jsonObject) throws JSONException {
        MenuItem menuItem = new MenuItem();
        menuItem.setId(getJsonInt(jsonObject, "id"));
        menuItem.setIdDocument(getJsonInt(jsonObject, "identificadorDocumento"));
        menuItem.setTitle(getJsonString(jsonObject, "nome"));
        menuItem.setDescription(getJsonString(jsonObject, "descricao"));
        menuItem.setImageBadgeUrl(getJsonString(jsonObject, "urlImagemBadge"));
        menuItem.setFontAwesomeIcon(getJsonString(jsonObject, "iconeFonte"));
        menuItem.setPosition(getJsonInt(jsonObject, "ordem"));
        menuItem.setFragmentType(getJsonString(jsonObject, "tipoMenu"));
        menuItem.setHasPublicationControl(getJsonBoolean(jsonObject, "temControleDePublicacoes"));
        menuItem.setTypeMenu(getJsonString(jsonObject, "tipoMenu"));
        menuItem.setShouldOpenBrowser(getJsonBoolean(jsonObject, "abrirNavegadorMobile"));
        menuItem.setTypeExhibitionMenu(getJsonString(jsonObject, "exibicaoMenu"));
        menuItem.setTypeImageToShow(getJsonString(jsonObject, "apresentacao"));

        if (!isJsonNull(jsonObject, "links")) {
            menuItem.setLinkDescriptors(LinkDao.parseLinks(jsonObject.getJSONArray("links")));
        }

        JSONArray subMenusArray = getJsonArrayOrNull(jsonObject, "subMenus");
        if (subMenusArray != null) {
            menuItem.setSubMenus(parseMenuItemsInGroup(subMenusArray, menuItem));
        }

        return menuItem;
    }

    /**
     * Passing null as the group marks these as top-level items with no parent menu.
     */
    public static List<MenuItem> parseMenuItems(JSONArray subMenusJson) throws JSONException {
        return parseMenuItemsInGroup(subMenusJson, null);
    }

    /**
     * Mutually recursive with parseMenuItem, so nesting depth in the JSON sets the recursion
     * depth; output order matches array order.
     */
    protected static List<MenuItem> parseMenuItemsInGroup(JSONArray subMenusJson, MenuItem groupMenu) throws JSONException {
        List<MenuItem> list = new ArrayList<MenuItem>();

        for (int i = 0; i < subMenusJson.length(); i++) {
            JSONObject menuJson = subMenusJson.getJSONObject(i);
            MenuItem menuItem = parseMenuItem(menuJson);
            menuItem.setGroupMenu(groupMenu);

            list.add(menuItem);
        }
        return list;
    }

    /**
     * A success response with no "subMenus" key fails with JSONException rather than returning an
     * empty list.
     */
    public static List<MenuItem> parseMenuItemsResponse(JSONObject jsonObject) throws JSONException, AppException {
        if (BaseDao.isSuccess(jsonObject)) {
            JSONArray subMenusJson = getSubMenusArray(jsonObject);
            return parseMenuItems(subMenusJson);
        }
        else {
            throw BaseDao.createErrorResponse(jsonObject);
        }
    }
}
