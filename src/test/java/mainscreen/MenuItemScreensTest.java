/*
 * Checks the screens opened by ID card, link and profile-selector items, using the same sign-in
 * and row helpers as the main-menu tests. Links are tested with and without an installed browser,
 * which is registered only for the address a test names. The profile selector is started for a
 * result, and its returned intent is unwrapped through Parceler.
 */
package mainscreen;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.menu.navigation.MenuNavigator;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard.IdCardActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.ExternalLinksActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** The screens of the ID card, link and profile selector items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MenuItemScreensTest {

    /**
     * Every test here assigns this in its first statement, and teardown stops it unconditionally.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh store under this name, separate from the main-menu tests' store.
        TestRealm.useFresh("item-screens");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCardRowOpensTheIdCardOfItsStudent() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Mais");
        // Tapping one student's card row is expected to open the card pager on that student's
        // page.
        MainScreen.tapRow(main, "Carteirinha de Laura");

        Activity card = MainScreen.opened(main);

        assertTrue(card instanceof IdCardActivity);
        ViewPager pager = card.findViewById(R.id.id_card_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page index 1 of the 2 pages is expected to be the tapped student.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(MainScreen.texts(card).contains("Laura Oliveira Lima"));
        // The card screen is expected to lock itself to portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, card.getRequestedOrientation());
    }

    @Test
    public void aSingleLinkOpensInTheBrowserWhenItAsksAndOneIsThereElseInTheWebView() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Documentos");
        // The expected address is the running server's base URL plus /portal.
        String portal = server.url() + "/portal";

        MainScreen.tapRow(main, "Portal do aluno");
        // With no app resolving the address yet, the link is expected to open in-app in
        // WebViewActivity with that URL loaded.
        Activity web = MainScreen.opened(main);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("Portal do aluno", ((WebViewActivity) web).getSupportActionBar().getTitle());
        assertEquals(portal, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // This registers a placeholder viewer for ACTION_VIEW on this exact URL, so the second tap
        // can resolve to an outside app.
        MainScreen.installBrowserFor(portal);
        MainScreen.tapRow(main, "Portal do aluno");
        // Only the VIEW intent and its data are checked, and nothing is opened.
        Intent browser = MainScreen.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(portal, browser.getDataString());
    }

    @Test
    public void severalLinksOpenTheLinkListWhoseLinksOpenInTheWebView() throws Exception {
        // Item 44 of type OUTROS is added under menu 40 with two links and abrirNavegadorMobile
        // set to false, so the app is expected to show a link list instead of a single page.
        server = SchoolServer.fromSeedText(MainScreen.seed(s -> {
            JsonObject links = MainScreen.item(44, "Links úteis", "OUTROS");
            JsonArray list = new JsonArray();
            list.add(link("https://www.colegioaurora.example/cardapio", "Cardápio da semana"));
            list.add(link("https://www.colegioaurora.example/uniformes", "Loja de uniformes"));
            links.add("links", list);
            links.addProperty("abrirNavegadorMobile", false);
            MainScreen.subMenusOf(s, 40).add(links);
        })).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Documentos");
        // A browser is installed for the second link, yet the test still expects that link to
        // start WebViewActivity, because the item sets abrirNavegadorMobile to false.
        MainScreen.installBrowserFor("https://www.colegioaurora.example/uniformes");

        MainScreen.tapRow(main, "Links úteis");
        Activity list = MainScreen.opened(main);
        assertTrue(list instanceof ExternalLinksActivity);
        // Waits up to 5 seconds for the list rows to draw before reading their texts.
        MainScreen.row(list, "Loja de uniformes");
        // Each row is expected to show its description and its URL.
        assertTrue(MainScreen.texts(list).containsAll(Arrays.asList("Cardápio da semana",
                "https://www.colegioaurora.example/cardapio", "Loja de uniformes")));

        MainScreen.tapRow(list, "Loja de uniformes");
        Intent web = MainScreen.nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.colegioaurora.example/uniformes", web.getDataString());
        // The link's description travels to the web view as the title extra.
        assertEquals("Loja de uniformes", web.getStringExtra("title"));
    }

    @Test
    public void theProfileSelectorHandsThePickedContextBackForResult800() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);

        // The profile selector is expected to start for a result, with request code 800.
        MenuNavigator.openProfileSelector(main);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(800, request.requestCode);
        // The for-result intent is opened directly, because this test needs the selector activity
        // itself.
        SimpleMenuFragmentActivity selector = (SimpleMenuFragmentActivity) AppDriver.open(request.intent);
        assertTrue(AppDriver.waitFor(() -> selector.getSupportFragmentManager()
                .findFragmentById(R.id.simple_menu_fragment_container) instanceof ContextSelectorFragment, 5_000));
        ListView contexts = selector.findViewById(R.id.context_selector_list);
        assertEquals(Arrays.asList("Colégio Aurora – Unidade Centro", "Colégio Aurora – Unidade Norte"),
                Arrays.asList(contexts.getAdapter().getItem(0), contexts.getAdapter().getItem(1)));

        // This clicks position 1, the second context, through the adapter's view for that
        // position.
        contexts.performItemClick(contexts.getAdapter().getView(1, null, contexts), 1, 1);

        // Picking a context should finish the selector with RESULT_OK.
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The context comes back Parceler-wrapped under EXTRA_CONTEXT_PROFILE, and its URL is
        // expected to be the local server on port 8080.
        ContextProfile picked = Parcels.unwrap(shadowOf(selector).getResultIntent()
                .getParcelableExtra(ContextSelectorFragment.EXTRA_CONTEXT_PROFILE));
        assertEquals("http://localhost:8080", picked.getUrl());
    }

    /**
     * Builds one entry for an item's links array, using the keys url and descricao.
     */
    private static JsonObject link(String url, String description) {
        JsonObject link = new JsonObject();
        link.addProperty("url", url);
        link.addProperty("descricao", description);
        return link;
    }
}
