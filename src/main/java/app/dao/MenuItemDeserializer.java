/*
 * Gson deserializer for MenuItem that turns the Gson tree back into text, reparses it with
 * org.json and fills a MenuItem with the same key mapping as MenuItemParser. Nested "subMenus" are
 * parsed recursively, and each child gets its parent set as its group menu. A JSONException from
 * the org.json side is wrapped in a JsonParseException, so Gson callers only see Gson's own
 * exception type.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemDeserializer extends BaseDao implements com.google.gson.JsonDeserializer<MenuItem> {

    /**
     * Builds one item and, through parseMenuItemsInGroup, its whole subtree; the "tipoMenu" key is
     * read twice, into both the fragment type and the menu type.
     */
    private MenuItem parseMenuItem(JSONObject jsonObject) throws JSONException {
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

        // Links are parsed only when the "links" key is not null; otherwise the link descriptors
        // are left unset.
        if (!isJsonNull(jsonObject, "links")) {
            menuItem.setLinkDescriptors(LinkDao.parseLinks(jsonObject.getJSONArray("links")));
        }

        // Without a "subMenus" array setSubMenus is never called, which ends the recursion at leaf
        // items.
        JSONArray subMenusArray = getJsonArrayOrNull(jsonObject, "subMenus");
        if (subMenusArray != null) {
            menuItem.setSubMenus(parseMenuItemsInGroup(subMenusArray, menuItem));
        }

        return menuItem;
    }

    /**
     * Keeps array order: an array of three children yields a list of three, with index 0 first,
     * each pointing back to groupMenu.
     */
    private List<MenuItem> parseMenuItemsInGroup(JSONArray subMenusJson, MenuItem groupMenu) throws JSONException {
        List<MenuItem> list = new ArrayList<>();

        for (int i = 0; i < subMenusJson.length(); i++) {
            JSONObject menuJson = subMenusJson.getJSONObject(i);
            MenuItem menuItem = parseMenuItem(menuJson);
            menuItem.setGroupMenu(groupMenu);

            list.add(menuItem);
        }
        return list;
    }

    @Override
    public MenuItem deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws com.google.gson.JsonParseException {
        try {
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // and that exception is not caught here.
            String jsonStr = json.getAsJsonObject().toString();
            return parseMenuItem(new JSONObject(jsonStr));
        } catch (JSONException e) {
            throw new com.google.gson.JsonParseException(e);
        }
    }
}
