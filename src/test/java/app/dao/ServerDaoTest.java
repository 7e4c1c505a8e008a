/*
 * Exercises the static org.json parsers: BaseDao's status, field and flag helpers, then the event,
 * feed entry, menu and login parsers, plus the app's Gson mapper on the same JSON shapes. JSON is
 * written with single quotes, which both org.json and Gson accept when reading. Server errors
 * surface as an AppException carrying the status as error code and the server's text as message,
 * and assertServerError checks both.
 */
package app.dao;

import static org.junit.Assert.*;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.error.AppException;
import app.request.JsonMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import message.model.FeedResponse;

/** The org.json DAOs: the shared BaseDao rules and the event, feed, menu and login parsers. */
@RunWith(RobolectricTestRunner.class)
public class ServerDaoTest {

    /**
     * Shared with CacheJsonRoundTripTest. Its final date is not in the timestamp form, its image
     * URL is null beside an open image URL, and its Android event id is not numeric; the tests
     * below rely on each of these.
     */
    public static final String EVENT = "{'idEvento':5,'idAluno':'A1','statusEvento':'0','timestamp':'2024-05-01T08:00:00',"
            + "'dataInicial':'2024-05-10T09:00:00','dataFinal':'10/05/2024','diaTodo':'S','titulo':'Festa',"
            + "'isConvidado':'N','androidEventID':'x12','imagemUrl':null,'openImagemUrl':'https://img/1.png',"
            + "'arquivos':[{'descricao':'Convite','urlArquivo':'https://f/1.pdf','nome':'c.pdf'}]}";
    /**
     * Two top-level items: the first has a link with a null client id and one nested submenu, the
     * second a null submenu list.
     */
    private static final String MENU = "{'status':'0','subMenus':[{'id':1,'nome':'Agenda','tipoMenu':'AGENDA',"
            + "'abrirNavegadorMobile':'S','links':[{'url':'https://x','descricao':'Site','idCliente':null}],"
            + "'subMenus':[{'id':2,'nome':'Eventos','identificadorDocumento':10}]},{'id':3,'nome':'Docs','subMenus':null}]}";

    static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    /** The call throws the server's status and message as an AppException. */
    public static void assertServerError(String code, String message, ThrowingRunnable call) {
        // assertThrows returns the thrown exception, so its code and message can be checked.
        AppException error = assertThrows(AppException.class, call);
        assertEquals(code, error.getErrorCode());
        assertEquals(message, error.getMessage());
    }

    @Test
    public void baseRulesForStatusNullsAndFlags() throws Exception {
        // Numeric 0 passes but the string "00" fails, so success is judged on the status text, not
        // its numeric value; a missing status throws instead of counting as a failure.
        assertTrue(BaseDao.isSuccess(json("{'status':0}")));
        assertFalse(BaseDao.isSuccess(json("{'status':'00'}")));
        assertThrows(JSONException.class, () -> BaseDao.isSuccess(json("{}")));
        // createErrorResponse returns the exception rather than throwing it; with neither status
        // nor message present, both come back empty.
        assertServerError("", "", () -> { throw BaseDao.createErrorResponse(json("{}")); });
        // getSuccessMessage throws the server's error when the status is not success.
        assertServerError("4", "Token inválido",
                () -> BaseDao.getSuccessMessage(json("{'status':'4','mensagemRetorno':'Token inválido'}")));

        JSONObject fields = json("{'a':'null','b':'','c':null}");
        // The text "null" reads as 0, an empty string stays as it is, and a JSON null object and a
        // missing array both give null.
        assertEquals(Integer.valueOf(0), BaseDao.getJsonInt(fields, "a"));
        assertEquals("", BaseDao.getJsonString(fields, "b"));
        assertNull(BaseDao.getJsonObject(fields, "c"));
        assertNull(BaseDao.getJsonArrayOrNull(fields, "missing"));
        // null, empty, lowercase "n", "False" and "0" read false; "S", "1" and "true" read true.
        for (String no : new String[]{null, "", "n", "False", "0"}) assertFalse(no, BaseDao.toBoolean(no));
        for (String yes : new String[]{"S", "1", "true"}) assertTrue(yes, BaseDao.toBoolean(yes));
    }

    @Test
    public void eventParsedWithDatesImageAndFiles() throws Exception {
        // parseEventResponse reads the event stored under "evento" in a success response.
        Event event = EventDao.parseEventResponse(json("{'status':'0','evento':" + EVENT + "}"));
        assertNotNull(event.getInitialDate());
        // The final date, given in day/month/year form, does not parse and leaves the date null
        // instead of failing the whole event.
        assertNull(event.getFinalDate());
        assertTrue(event.isAllDay());
        assertFalse(event.getIsGuest());
        // The non-numeric Android event id becomes 0.
        assertEquals(Long.valueOf(0), event.getAndroidEventID());
        // With imagemUrl null the open image URL is used and the event is marked for direct
        // download; the next lines show the opposite case.
        assertEquals("https://img/1.png", event.getImageUrl());
        assertTrue(event.isDirectDownload());
        // A filled imagemUrl wins over the open URL and clears direct download.
        Event withImage = EventDao.parseEvent(json(EVENT.replace("'imagemUrl':null", "'imagemUrl':'https://img/2.png'")));
        assertEquals("https://img/2.png", withImage.getImageUrl());
        assertFalse(withImage.isDirectDownload());
        assertEquals("https://f/1.pdf", event.getListFiles().get(0).getFileUrl());

        // The Gson mapper reads the same initial date as the org.json parser.
        assertEquals(event.getInitialDate(), JsonMapper.getInstance().fromJson(EVENT, Event.class).getInitialDate());
        // A files array holding a number instead of objects still yields an Event, whose id is 0
        // rather than 6.
        assertEquals(0, JsonMapper.getInstance().fromJson("{'idEvento':6,'arquivos':[1]}", Event.class).getId());
    }

    @Test
    public void feedEntryFallsBackForImageAndAnswerTypeAndNestsItsEvent() throws Exception {
        // The empty openImagemUrl falls back to imagemUrl, and the null possiveisRespostas falls
        // back to tipoResposta.
        JSONObject source = json("{'idMensagem':30,'tipo':1,'temAnexo':'S','openImagemUrl':'',"
                + "'imagemUrl':'https://img/3.png','possiveisRespostas':null,'tipoResposta':'SN','todosUsuarios':'N'}");
        // The nested event is first given as JSON text and below as an object; the parser reads
        // both.
        source.put("evento", json(EVENT).toString());
        FeedEntry entry = FeedEntryDao.parseFeedEntry(source);
        assertEquals("https://img/3.png", entry.getImageUrl());
        assertEquals("SN", entry.getTypeAnswer());
        assertTrue(entry.getHasAttach());
        assertFalse(entry.getSentToAllUsers());
        assertEquals("Festa", entry.getEvent().getTitle());

        source.put("evento", json(EVENT));
        assertEquals(5, FeedEntryDao.parseFeedEntry(source).getEvent().getId());
        // The message type is required: without it parsing throws.
        source.remove("tipo");
        assertThrows(JSONException.class, () -> FeedEntryDao.parseFeedEntry(source));
    }

    @Test
    public void feedResponseReadByTheAppsGsonTakesEveryImageKey() {
        // The first entry uses "id" and "imagemUrl", the second "idMensagem" and "urlFoto"; the
        // mapper fills the image from either key.
        FeedResponse response = JsonMapper.getInstance().fromJson("{'mensagens':[{'id':31,'titulo':'Aviso',"
                + "'imagemUrl':'https://img/4.png','temAnexo':'N','interacoes':{'permiteCurtir':'S','qtdeCurtidas':2}},"
                + "{'idMensagem':32,'urlFoto':'https://img/5.png'}]}", FeedResponse.class);
        FeedEntry first = response.getFeedEntries().get(0);
        assertEquals("Aviso", first.getTitle());
        assertEquals("https://img/4.png", first.getImageUrl());
        assertFalse(first.getHasAttach());
        assertTrue(first.getInteractions().getAllowLikeMessage());
        assertEquals("https://img/5.png", response.getFeedEntries().get(1).getImageUrl());
    }

    @Test
    public void menuTreeParsedWithLinksAndSubMenus() throws Exception {
        List<MenuItem> menu = MenuItemParser.parseMenuItemsResponse(json(MENU));
        assertEquals(2, menu.size());
        MenuItem agenda = menu.get(0);
        // tipoMenu becomes the fragment type, and abrirNavegadorMobile "S" the open-in-browser
        // flag.
        assertEquals("AGENDA", agenda.getFragmentType());
        assertTrue(agenda.getShouldOpenBrowser());
        // A null client id on a link becomes an empty id, not a null client.
        assertEquals("", agenda.getLinkDescriptors().get(0).getClient().getId());
        assertEquals(10, agenda.getSubMenus().get(0).getIdDocument());
        // A null submenu list stays null instead of becoming empty.
        assertNull(menu.get(1).getSubMenus());

        // ResourceDao.parseMenuItem takes one item as JSON text and still reads its nested
        // submenus.
        String first = json(MENU).getJSONArray("subMenus").getJSONObject(0).toString();
        assertEquals("Eventos", ResourceDao.parseMenuItem(first).getSubMenus().get(0).getTitle());
        // A response without subMenus throws.
        assertThrows(JSONException.class, () -> MenuItemParser.parseMenuItemsResponse(json("{'status':'0'}")));
    }

    @Test
    public void loginBuildsTheUserOrThrowsTheServerError() throws Exception {
        User user = LoginParser.parseUser(json("{'status':'0','token':'tk','nome':'Ana','email':'a@x.br',"
                + "'login':'ana','isLoginAnonimo':'N'}"));
        assertEquals("tk", user.getToken());
        assertEquals("Ana", user.getName());
        // isLoginAnonimo "N" reads false, and status is true for the success response.
        assertFalse(user.anonymousLogin);
        assertTrue(user.status);

        // A non-zero status throws with the server's code and message instead of building a user.
        assertServerError("2", "Senha inválida",
                () -> LoginParser.parseUser(json("{'status':'2','mensagemRetorno':'Senha inválida'}")));
    }
}
