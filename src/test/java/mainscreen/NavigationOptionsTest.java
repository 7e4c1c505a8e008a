/*
 * These tests drive the "Mais" menu of the main screen end to end under Robolectric, against a
 * local SchoolServer seeded from MainScreen.accountItemsSeed(). Each test signs in through
 * MainScreen helpers, opens the tab and taps rows. It then checks both what the screens show and
 * which session tokens the server still counts as live. A second account is added from the
 * pre-login screen that "Adicionar conta" opens, and switching users or logging out is followed
 * with AppDriver.follow until the next activity is reached. checkMark reads the visibility of the
 * per-user mark in a row, which tells which account is active.
 */
package mainscreen;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/**
 * The sub-menu screen ("Mais", NavigationOptionsFragment with MenuAdapter): its sub-items, the
 * signed-in users, adding an account (multi-login), switching user and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NavigationOptionsTest {

    /**
     * Unit name expected among the menu rows: it appears once in the first account's menu and
     * twice in the second account's menu.
     */
    private static final String CENTRO = "Colégio Aurora – Unidade Centro";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts on a fresh store named "options" before the server comes up.
        TestRealm.useFresh("options");
        // Port 8080 is also used by the chat, post, push and support test classes.
        server = SchoolServer.fromSeedText(MainScreen.accountItemsSeed()).start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAddedAccountIsListedAndSwitchingOpensThatUsersMenu() {
        MainBaseActivity maria = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(maria, "Mais");
        // MainScreen.row is used here as a wait: finding the last expected row first means the
        // list has reached its end before its titles are compared.
        MainScreen.row(maria, "Nova solicitação");
        // "Carteirinha" appears twice, one row per card whose title shows in the texts checked
        // next.
        assertEquals(Arrays.asList(CENTRO, "Estou chegando", "Carteirinha", "Carteirinha", "Alterar senha",
                "Pendências", "Sair", "Cadastrar usuário", "Adicionar conta", "Configurações", "Meu perfil",
                "Nova solicitação"), MainScreen.rowTitles(maria));
        assertTrue(MainScreen.texts(maria).containsAll(Arrays.asList("Usuários", "Maria Oliveira Lima",
                "Carteirinha digital", "Carteirinha de Pedro", "Carteirinha de Laura", "Menu")));

        MainScreen.tapRow(maria, "Adicionar conta");
        Activity preLogin = MainScreen.opened(maria);
        // The pre-login screen reached from this menu shows its back button, because another
        // account is still signed in underneath.
        assertEquals(View.VISIBLE, preLogin.findViewById(R.id.pre_login_back_button).getVisibility());
        MainBaseActivity carlos = MainScreen.signInFrom(preLogin, CARLOS, CARLOS_PASSWORD);

        // A second tab titled "Enviar mensagem" shows the main screen was rebuilt for the CARLOS
        // account's tabs.
        assertEquals("Enviar mensagem", MainScreen.tabTitles(carlos).get(1));
        MainScreen.openTab(carlos, "Mais");
        MainScreen.row(carlos, "Maria Oliveira Lima");
        assertEquals(Arrays.asList(CENTRO, CENTRO, "Agenda", "Atendimento", "Estou chegando", "Alterar senha", "Sair"), MainScreen.rowTitles(carlos));
        // The mark marks the active account: it is VISIBLE in that user's row and INVISIBLE, not
        // GONE, in the other's.
        assertEquals(View.VISIBLE, checkMark(carlos, "Carlos Mendes"));
        assertEquals(View.INVISIBLE, checkMark(carlos, "Maria Oliveira Lima"));

        MainScreen.tapRow(carlos, "Maria Oliveira Lima");
        // Tapping another user's row starts a new main activity, and awaitMain waits for it.
        MainBaseActivity again = MainScreen.awaitMain(carlos);

        assertEquals("Maria Oliveira Lima", MainScreen.currentUser().getName());
        // The tab titles are back to the first account's set, so the menu switch also swapped the
        // tabs.
        assertEquals(Arrays.asList("Notícias", "Agenda", "Atendimento", "Documentos", "Mais"), MainScreen.tabTitles(again));
        MainScreen.openTab(again, "Mais");
        assertEquals(View.VISIBLE, checkMark(again, "Maria Oliveira Lima"));
        assertEquals(View.INVISIBLE, checkMark(again, "Carlos Mendes"));
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndReturnsToSignIn() {
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        String token = MainScreen.currentUser().getToken();
        // After sign-in, the server lists the app's token as live for this login.
        assertTrue(server.liveTokens("maria.oliveira").contains(token));
        MainScreen.openTab(main, "Mais");

        MainScreen.tapRow(main, "Sair");
        // follow walks the activities that get started, for up to 15 s, until one is a
        // PreLoginActivity.
        Activity reached = AppDriver.follow(main, a -> a instanceof PreLoginActivity, 15_000);

        assertTrue(reached instanceof PreLoginActivity);
        // The server may drop the token after the screen has already changed, so this waits up to
        // 5 s instead of checking once.
        assertTrue(AppDriver.waitFor(() -> !server.liveTokens("maria.oliveira").contains(token), 5_000));
        assertNull(MainScreen.currentUser());
    }

    @Test
    public void loggingOutWhileTheServerIsUnreachableReturnsToSignInOnce() {
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Mais");
        // Stopping the server first means the logout request cannot reach it.
        server.stop();

        MainScreen.tapRow(main, "Sair");
        Activity reached = AppDriver.follow(main, a -> a instanceof PreLoginActivity, 15_000);

        assertTrue(reached instanceof PreLoginActivity);
        assertNull(MainScreen.currentUser());
        // A condition that is never true simply lets 2 s pass, so that any late callback has time
        // to start another screen.
        AppDriver.waitFor(() -> false, 2_000);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Nothing further is started by the old main screen or by the application, so sign-in is
        // reached exactly once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void switchingToAUserWhoseSessionTheServerRejectsShowsItsMessageAndNoMenu() {
        MainBaseActivity maria = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(maria, "Mais");
        MainScreen.tapRow(maria, "Adicionar conta");
        MainBaseActivity carlos = MainScreen.signInFrom(MainScreen.opened(maria), CARLOS, CARLOS_PASSWORD);
        // All of the first account's sessions are expired on the server, while the app still holds
        // one of them.
        for (String token : server.liveTokens("maria.oliveira")) {
            server.expireToken(token);
        }
        MainScreen.openTab(carlos, "Mais");

        MainScreen.tapRow(carlos, "Maria Oliveira Lima");
        // The switch starts a new main activity other than the current one, even though the server
        // refuses the session.
        Activity reached = AppDriver.follow(carlos, a -> a != carlos && a instanceof MainBaseActivity, 15_000);

        assertEquals("Sessão expirada ou inválida. Entre novamente.", MainScreen.dialogMessage());
        assertEquals("Maria Oliveira Lima", MainScreen.currentUser().getName());
        // The rejected user becomes current, but the tab menu is left with no children.
        assertEquals(0, ((ViewGroup) reached.findViewById(R.id.main_tab_menu_view)).getChildCount());
        // The other account's session on the server is untouched.
        assertFalse(server.liveTokens("carlos.mendes").isEmpty());
    }

    /**
     * Returns the visibility of the mark in the row titled with this user's name.
     */
    private static int checkMark(Activity activity, String userName) {
        return MainScreen.row(activity, userName).findViewById(R.id.navigation_item_nav_next).getVisibility();
    }
}
