/*
 * Drives the pre-login screen, which the splash opens when no session is stored, under Robolectric
 * against a SchoolServer on port 8080 that is started per test. Tests tap views by id, let
 * AppDriver run the main looper and follow started activities, and check the visible texts, field
 * errors, dialogs and web view. The server's live tokens for a login show whether a sign-in
 * created a session. typeEmail fills the email form and submits it in one call, so each call is
 * one sign-in attempt.
 */
package signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.AppComponents;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.SignIn;
import support.TestRealm;

/** The pre-login screen: what the splash opens without a session, and its ways to sign in. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    private SchoolServer server;

    /**
     * Runs before each test, with its own realm label. The expected provider URL is built from
     * server.url(), so it follows whatever address the server reports.
     */
    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("prelogin");
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashWithoutSessionOpensPreLoginWithTheSchoolsOptions() {
        Activity preLogin = SignIn.start();
        assertTrue(preLogin instanceof PreLoginActivity);
        // Before the form is opened, exactly these two texts are shown, in tree order.
        assertEquals(java.util.Arrays.asList("Entrar como visitante", "Entrar"), AppDriver.visibleTexts(preLogin));

        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();
        // After the form button is tapped, containsAll only checks that these options are present,
        // whatever their order and whatever other texts are shown.
        assertTrue(AppDriver.visibleTexts(preLogin).containsAll(java.util.Arrays.asList(
                "E-mail", "Entrar com Google", "Entrar com login e senha", "Entrar com o celular")));
    }

    @Test
    public void anonymousSignInReachesTheMainScreen() {
        Activity preLogin = SignIn.start();
        preLogin.findViewById(R.id.pre_login_anonymous_button).performClick();
        Activity main = AppDriver.follow(preLogin, a -> a instanceof MainBaseActivity, 15_000);
        assertTrue(main instanceof MainBaseActivity);
        // The anonymous login has exactly one live token, and it is the token the app stored for
        // the user.
        assertEquals(server.liveTokens("_$Anonimous$"),
                java.util.Collections.singletonList(AppComponents.getInstance(main).getUser().getToken()));
    }

    @Test
    public void openIdProviderOpensItsWebLoginInTheApp() {
        Activity preLogin = SignIn.start();
        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();
        LinearLayout providers = preLogin.findViewById(R.id.pre_login_providers_container);
        // Taps the first provider in the container. The expected URL below depends on which
        // provider comes first.
        providers.getChildAt(0).performClick();

        WebView web = preLogin.findViewById(R.id.pre_login_web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The provider login loads in the screen's own web view. The URL is the server address
        // plus the provider path, with the client, return and origin query parameters.
        assertEquals(server.url() + "/login/openid/google?cliente=aurora"
                + "&returnUrl=com.example.schoolapp&origem=ANDROID", shadowOf(web).getLastLoadedUrl());

        // Back hides the web view without finishing the pre-login activity.
        preLogin.onBackPressed();
        assertEquals(View.GONE, web.getVisibility());
        assertFalse(preLogin.isFinishing());
    }

    @Test
    public void emailSignInReachesTheMainScreen() {
        Activity preLogin = SignIn.start();
        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();
        typeEmail(preLogin, "maria.oliveira@email.example", "Aurora@2024");

        Activity main = AppDriver.follow(preLogin, a -> a instanceof MainBaseActivity, 15_000);
        assertTrue(main instanceof MainBaseActivity);
        // The check expects two live tokens for this login after an email sign-in, and one of them
        // must be the token the app stored.
        assertEquals(2, server.liveTokens("maria.oliveira").size());
        assertTrue(server.liveTokens("maria.oliveira").contains(AppComponents.getInstance(main).getUser().getToken()));
    }

    @Test
    public void emailSignInWithEmptyFieldOrWrongPasswordStaysOnTheForm() {
        Activity preLogin = SignIn.start();
        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();

        typeEmail(preLogin, "maria.oliveira@email.example", "");
        // An empty password is reported as an error on the email field, with no request and no
        // dialog.
        assertEquals("Informe login e senha.",
                String.valueOf(((EditText) preLogin.findViewById(R.id.pre_login_email_edt)).getError()));

        typeEmail(preLogin, "maria.oliveira@email.example", "errada");
        // A wrong password is refused by the server, so the message comes as a dialog within 10 s.
        assertTrue(AppDriver.waitFor(() -> SignIn.dialogMessage() != null, 10_000));
        assertEquals("E-mail ou senha inválidos.", SignIn.dialogMessage());
        // After the refusal the loading view is hidden, no token exists, and no activity was
        // started.
        assertEquals(View.GONE, preLogin.findViewById(R.id.pre_login_loading).getVisibility());
        assertTrue(server.liveTokens("maria.oliveira").isEmpty());
        assertNull(shadowOf(preLogin).peekNextStartedActivity());
    }

    /**
     * Each call overwrites both fields and then taps the email login button.
     */
    private static void typeEmail(Activity preLogin, String email, String password) {
        ((EditText) preLogin.findViewById(R.id.pre_login_email_edt)).setText(email);
        ((EditText) preLogin.findViewById(R.id.pre_login_password_edt)).setText(password);
        preLogin.findViewById(R.id.pre_login_email_login_button).performClick();
    }
}
