/*
 * Checks how the main screen builds its menu from the seeded school server and what each menu item
 * opens. Each test starts a server on port 8080, sometimes from a seed edited through MainScreen,
 * then signs in through the pre-login screen and drives the menu through MainScreen's tab and row
 * helpers. The tests cover four cases: tab versus list layout, folder-count badges after the
 * document service runs, the activity each item type starts, and the fragment the menu host shows.
 * Started activities are read back from Robolectric's shadows and, where needed, opened.
 */
package mainscreen;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard.IdCardActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.FeedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.changePassword.ChangePassActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainTabActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.preferences.PreferencesActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/**
 * The main screen: the menu from the server's menu calls as tabs or as a list, the badges of the
 * folder counts, and the screens that MenuNavigator and the menu host open for the items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainMenuTest {

    /**
     * Set by each test before sign-in and stopped after it, so every test gets its own server on
     * the same port.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // Every test starts from its own fresh store under this name, so no session or menu leaks
        // between tests.
        TestRealm.useFresh("main-menu");
    }

    @After
    public void tearDown() {
        // A test that fails before assigning the server leaves this null, and the null check keeps
        // teardown from hiding that failure.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tabsComeFromTheMenuCallAndEachTabShowsItsScreen() throws Exception {
        // The unedited seed gives the tab layout checked below.
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);

        // Tab layout is expected here, unlike the list test, where the exact class is
        // MainBaseActivity.
        assertTrue(main instanceof MainTabActivity);
        // The tab titles must match the server's top-level menu names in this order.
        assertEquals(Arrays.asList("Notícias", "Agenda", "Atendimento", "Documentos", "Mais"), MainScreen.tabTitles(main));
        assertTrue(MainScreen.current(main) instanceof FeedFragment);
        assertEquals("Notícias", main.getSupportActionBar().getTitle());

        MainScreen.openTab(main, "Documentos");
        // The row helper polls for up to 5 seconds, so this waits until the tab's list is drawn
        // before its rows are read.
        MainScreen.row(main, "Portal do aluno");
        assertTrue(MainScreen.current(main) instanceof NavigationListFragment);
        assertEquals("Documentos", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Boletins", "Circulares", "Portal do aluno"), MainScreen.rowTitles(main));
    }

    /**
     * With any display type other than tabs, the top-level items appear as rows, and a parent item
     * opens SimpleMenuFragmentActivity with its children.
     */
    @Test
    public void otherBarTypesListTheMenuAndAParentOpensInTheMenuHost() throws Exception {
        // The seed's escola.aparencia.tipoExibicaoMenu is set to LISTA, so the menu is expected as
        // rows rather than tabs.
        server = SchoolServer.fromSeedText(MainScreen.seed(
                s -> s.getAsJsonObject("escola").getAsJsonObject("aparencia").addProperty("tipoExibicaoMenu", "LISTA")))
                .start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);

        // assertSame on the class rules out MainTabActivity, which an instanceof check would
        // accept.
        assertSame(MainBaseActivity.class, main.getClass());
        // The bar title is polled, not read once, because the list screen sets it after sign-in
        // returns.
        assertTrue(AppDriver.waitFor(() -> "Aurora Escola".contentEquals(main.getSupportActionBar().getTitle()), 5_000));
        MainScreen.row(main, "Mais");
        assertEquals(Arrays.asList("Notícias", "Agenda", "Atendimento", "Documentos", "Mais"), MainScreen.rowTitles(main));

        MainScreen.tapRow(main, "Documentos");
        // This idles the main looper, takes the intent that Documentos started, and opens it as
        // the next activity.
        Activity host = MainScreen.opened(main);
        assertTrue(host instanceof SimpleMenuFragmentActivity);
        // Waits for the host's list to draw so its row titles can be read.
        MainScreen.row(host, "Portal do aluno");
        assertEquals(Arrays.asList("Boletins", "Circulares", "Portal do aluno"), MainScreen.rowTitles(host));
        assertEquals("Documentos", ((SimpleMenuFragmentActivity) host).getSupportActionBar().getTitle());
    }

    @Test
    public void folderCountsBadgeTheSubItemsAndTheirParentTabButNotAnItemWithoutType() throws Exception {
        // Item 45 goes under top-level menu 40 with no tipoMenu, because item() leaves the key out
        // when the type is null.
        server = SchoolServer.fromSeedText(MainScreen.seed(
                s -> MainScreen.subMenusOf(s, 40).add(MainScreen.item(45, "Sem tipo", null)))).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Documentos");
        MainScreen.row(main, "Sem tipo");
        // A null result means the badge view is hidden, not that its text is empty.
        assertNull(MainScreen.tabBadge(main, "Documentos"));

        // This finds the intent the app sent to DocumentIntentService, passing over other started
        // services, and fails unless the manifest declares it. It then runs create, handleIntent
        // and destroy as the system would.
        MainScreen.runStartedService(DocumentIntentService.class);

        // The expected 2 equals the two sub-rows' counts of 1 + 1 below. The typeless item and the
        // link item get no badge, and neither does the other tab.
        assertTrue(AppDriver.waitFor(() -> "2".equals(MainScreen.tabBadge(main, "Documentos")), 5_000));
        assertEquals("1", MainScreen.rowBadge(main, "Boletins"));
        assertEquals("1", MainScreen.rowBadge(main, "Circulares"));
        assertNull(MainScreen.rowBadge(main, "Portal do aluno"));
        assertNull(MainScreen.rowBadge(main, "Sem tipo"));
        assertNull(MainScreen.tabBadge(main, "Mais"));
    }

    @Test
    public void eachItemOpensTheScreenOfItsType() throws Exception {
        server = SchoolServer.fromSeedText(MainScreen.accountItemsSeed()).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        // LinkedHashMap keeps insertion order, so the rows are tapped in the listed order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Estou chegando", SimpleMenuFragmentActivity.class);
        screens.put("Carteirinha de Pedro", IdCardActivity.class);
        screens.put("Alterar senha", ChangePassActivity.class);
        screens.put("Pendências", SimpleMenuFragmentActivity.class);
        screens.put("Cadastrar usuário", AddUserActivity.class);
        screens.put("Adicionar conta", PreLoginActivity.class);
        screens.put("Configurações", PreferencesActivity.class);
        screens.put("Meu perfil", SimpleMenuFragmentActivity.class);
        screens.put("Nova solicitação", CreateSupportActivity.class);
        MainScreen.openTab(main, "Mais");

        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            MainScreen.tapRow(main, screen.getKey());
            // Each call takes one started intent off the queue, so each assertion sees only the
            // activity its own tap started.
            Intent started = MainScreen.nextStarted(main);
            // The row title is the failure message, so a mismatch names the item.
            assertEquals(screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
        }

        // In the Documentos tab, a folder item opens the menu host and a link item opens the web
        // view.
        MainScreen.openTab(main, "Documentos");
        MainScreen.tapRow(main, "Boletins");
        assertEquals(SimpleMenuFragmentActivity.class.getName(), MainScreen.nextStarted(main).getComponent().getClassName());
        MainScreen.tapRow(main, "Portal do aluno");
        assertEquals(WebViewActivity.class.getName(), MainScreen.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theMenuHostShowsTheFactorysFragmentForTheItem() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Documentos");
        MainScreen.tapRow(main, "Boletins");

        SimpleMenuFragmentActivity host = (SimpleMenuFragmentActivity) MainScreen.opened(main);

        // The host fills its container after it opens, so the fragment type is polled for up to 5
        // seconds.
        assertTrue(AppDriver.waitFor(() -> fragmentOf(host) instanceof app.docs2.DocsFragment, 5_000));
        assertEquals("Boletins", host.getSupportActionBar().getTitle());
        // The fragment's tag is expected to be the item's menu type.
        assertEquals("PASTA_DOCUMENTO", fragmentOf(host).getTag());
    }

    /**
     * Reads whatever fragment currently sits in the host's simple-menu container, or null if none
     * does.
     */
    private static androidx.fragment.app.Fragment fragmentOf(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.simple_menu_fragment_container);
    }
}
