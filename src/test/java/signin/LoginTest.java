/*
 * Drives sign-in with login and password under Robolectric against a SchoolServer on port 8080,
 * which is started before each test and stopped after it. Each test opens the app through SignIn,
 * acts on views by id, and lets AppDriver run the main looper and follow the activities started.
 * It then checks both sides: the screen reached and its texts or errors, and the server's live
 * tokens and passwords. The signed-in user is read back through AppComponents, so a null user
 * means no session was kept.
 */
package signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.AppComponents;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.SignIn;
import support.TestRealm;

/** Sign-in with login and password: the choice of context, the stored session and the errors. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("login");
        server = new SchoolServer().start(8080);
    }

    /**
     * Runs after each test, including the unreachable-server test, which has already stopped the
     * server. So stop must accept a second call.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInWithTwoContextsAsksForOneAndReachesTheMainScreen() {
        Activity login = SignIn.loginScreen(SignIn.start());
        SignIn.submit(login, "maria.oliveira", "Aurora@2024");
        // The context selector appears on the same login activity after submit, and no other
        // screen has been followed yet.
        assertNotNull("the context selector", SignIn.contextList(login));
        // Checks only the first two visible texts, in tree order, so other texts further down the
        // selector do not affect the check.
        assertEquals(Arrays.asList("Colégio Aurora – Unidade Centro", "Colégio Aurora – Unidade Norte"),
                AppDriver.visibleTexts(login).subList(0, 2));
        // No token is issued before a context is chosen, so the session is only created by the
        // pick below.
        assertTrue(server.liveTokens("maria.oliveira").isEmpty());

        SignIn.pickContext(login, "Colégio Aurora – Unidade Norte");
        // Follows started activities for up to 15 s. If the main screen is never reached, the last
        // screen opened is returned and the next assertion fails.
        Activity main = AppDriver.follow(login, a -> a instanceof MainBaseActivity, 15_000);
        assertTrue(main instanceof MainBaseActivity);
        User user = AppComponents.getInstance(main).getUser();
        // The server must hold exactly one live token for this login, and it must be the same one
        // the app stored for the user.
        assertEquals(Arrays.asList(user.getToken()), server.liveTokens("maria.oliveira"));
        assertEquals("http://localhost:8080", user.getBaseUrl());
    }

    @Test
    public void restartWithAStoredSessionGoesStraightToTheMainScreen() {
        // Signs in with no context. A second SignIn.start in the same test then has to find the
        // session left by this one.
        assertTrue(SignIn.signIn("carlos.mendes", "Prof#1234", null) instanceof MainBaseActivity);
        Activity reached = SignIn.start();
        assertTrue(reached.getClass().getName(), reached instanceof MainBaseActivity);
        // Still only one live token after the restart, so reaching the main screen did not sign in
        // again.
        assertEquals(1, server.liveTokens("carlos.mendes").size());
    }

    @Test
    public void firstLoginAsksForANewPasswordThenReachesTheMainScreen() {
        Activity login = SignIn.loginScreen(SignIn.start());
        SignIn.submit(login, "beatriz.santos", "Trocar@123");
        // The password change form appears inside the login activity itself, not as a new screen.
        assertNotNull("the password change screen", login.findViewById(R.id.change_password_button));

        type(login, R.id.change_password_new_edt, "Nova@2025");
        type(login, R.id.change_password_confirm_edt, "Outra@2025");
        login.findViewById(R.id.change_password_button).performClick();
        // Mismatched new and confirm passwords put the error on the confirm field. getError is
        // passed through String.valueOf, so a missing error shows up as "null" in the failure.
        assertEquals("As senhas não conferem.",
                String.valueOf(((EditText) login.findViewById(R.id.change_password_confirm_edt)).getError()));

        type(login, R.id.change_password_confirm_edt, "Nova@2025");
        login.findViewById(R.id.change_password_button).performClick();
        // With matching fields, up to 15 s for the change request and then the main screen.
        Activity main = AppDriver.follow(login, a -> a instanceof MainBaseActivity, 15_000);
        assertTrue(main.getClass().getName(), main instanceof MainBaseActivity);
        assertTrue(server.passwordMatches("beatriz.santos", "Nova@2025"));
        // After the change, the stored user no longer carries the force-change flag.
        assertFalse(AppComponents.getInstance(main).getUser().getForceChangePassword());
    }

    @Test
    public void passwordRecoverySendsATemporaryPassword() {
        Activity login = SignIn.loginScreen(SignIn.start());
        login.findViewById(R.id.login_recover_password_button).performClick();
        // The recover button starts RecoverPasswordActivity, which is reached within 5 s.
        Activity recover = AppDriver.follow(login, a -> a instanceof RecoverPasswordActivity, 5_000);
        EditText identifier = recover.findViewById(R.id.recover_password_identifier_edt);

        recover.findViewById(R.id.recover_password_button).performClick();
        // An empty identifier is rejected with a field error before any dialog is shown.
        assertEquals("Informe o login, e-mail ou telefone.", String.valueOf(identifier.getError()));

        identifier.setText("ninguem@email.example");
        recover.findViewById(R.id.recover_password_button).performClick();
        // The reply arrives while the main looper runs, so the test waits up to 10 s for a dialog.
        assertTrue(AppDriver.waitFor(() -> SignIn.dialogMessage() != null, 10_000));
        assertEquals("Não encontramos um cadastro com esses dados.", SignIn.dialogMessage());
        SignIn.closeDialog();

        identifier.setText("maria.oliveira@email.example");
        recover.findViewById(R.id.recover_password_button).performClick();
        assertTrue(AppDriver.waitFor(() -> SignIn.dialogMessage() != null, 10_000));
        // A known identifier gives the app's own success string, and the server has recorded a
        // recovery password for that login.
        assertEquals(recover.getString(R.string.recover_password_success), SignIn.dialogMessage());
        assertNotNull(server.lastRecoveryPassword("maria.oliveira"));
        SignIn.closeDialog();
        // Closing the success dialog finishes the recovery screen.
        assertTrue(recover.isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheLoginScreen() {
        Activity login = SignIn.loginScreen(SignIn.start());
        SignIn.submit(login, "maria.oliveira", "");
        // The message is read right after submit, with no waitFor, so it must already be showing
        // when submit returns.
        assertEquals("Informe login e senha.", SignIn.dialogMessage());
        SignIn.closeDialog();

        SignIn.submit(login, "maria.oliveira", "errada");
        assertEquals("Login ou senha inválidos.", SignIn.dialogMessage());
        // After the rejected login the loading view is gone again, no token or stored user exists,
        // and no activity was started.
        assertEquals(View.GONE, login.findViewById(R.id.login_loading_data).getVisibility());
        assertTrue(server.liveTokens("maria.oliveira").isEmpty());
        assertNull(AppComponents.getInstance(login).getUser());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /**
     * The stored session opens the main screen from its cached home data; the menu request is
     * then refused as an expired session (status 555), and the screen shows the server's message.
     */
    @Test
    public void expiredTokenOnRestartReportsTheExpiredSession() {
        Activity main = SignIn.signIn("carlos.mendes", "Prof#1234", null);
        // expireToken must report that it found the user's token. Otherwise the restart below
        // would not meet an expired session.
        assertTrue(server.expireToken(AppComponents.getInstance(main).getUser().getToken()));

        Activity reached = SignIn.start();
        assertTrue(reached.getClass().getName(), reached instanceof MainBaseActivity);
        assertTrue(AppDriver.waitFor(() -> SignIn.dialogMessage() != null, 10_000));
        assertEquals("Sessão expirada ou inválida. Entre novamente.", SignIn.dialogMessage());
        // Only the app name is visible, so no menu entries were drawn after the refusal. The user
        // is still kept.
        assertEquals(Collections.singletonList(reached.getString(R.string.app_name)), AppDriver.visibleTexts(reached));
        assertNotNull(AppComponents.getInstance(reached).getUser());
    }

    /** Without the server the splash opens the bare login form, and a sign-in reports the failure. */
    @Test
    public void unreachableServerLeavesTheUserSignedOut() {
        // The server is stopped before the app starts, so every request fails to connect.
        server.stop();
        Activity preLogin = SignIn.start();
        assertTrue(preLogin instanceof PreLoginActivity);
        // Exact list in tree order: the email form and the login-and-password option are shown
        // without tapping the form button.
        assertEquals(Arrays.asList("E-mail", "Senha", "Entrar", "Entrar com login e senha"),
                AppDriver.visibleTexts(preLogin));

        preLogin.findViewById(R.id.pre_login_user_password_button).performClick();
        Activity login = AppDriver.follow(preLogin, a -> a instanceof LoginActivity, 5_000);
        SignIn.submit(login, "maria.oliveira", "Aurora@2024");
        assertTrue(SignIn.dialogMessage(), SignIn.dialogMessage().contains("Failed to connect to /127.0.0.1:8080"));
        assertNull(AppComponents.getInstance(login).getUser());
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
