/*
 * Exercises the account screens reached from the "Mais" tab against a local server seeded per
 * test: adding a user, changing the password, preferences and the profile. openFromMore starts the
 * server on the given seed, signs Maria in and opens the tapped item. It must run first in each
 * test, because it also sets the server field that tearDown stops. Results are checked on screen
 * (dialog text, field errors, finishing) and on the server through its recorded registrations, its
 * password check and its live tokens.
 */
package mainscreen;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** The account jobs of the "Mais" menu: add a user, change password, preferences, my profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountJobsTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        TestRealm.useFresh("account");
    }

    @After
    public void tearDown() {
        // Frees port 8080 for the next test's server.
        server.stop();
    }

    @Test
    public void addUserRegistersTheUserOnTheServer() throws Exception {
        Activity form = openFromMore("Cadastrar usuário", MainScreen.accountItemsSeed());
        type(form, R.id.add_user_name_edt, "Joana Prado");
        type(form, R.id.add_user_email_edt, "joana.prado@email.example");
        type(form, R.id.add_user_cell_phone_edt, "(31) 91234-5678");
        type(form, R.id.add_user_comments_edt, "Avó do Pedro");

        form.findViewById(R.id.add_user_button).performClick();

        // The success dialog repeats the typed e-mail.
        assertEquals("Cadastro enviado. A escola vai analisar os seus dados e enviar o acesso para joana.prado@email.example.",
                MainScreen.dialogMessage());
        // The server records each registration. The first one must carry the typed name, phone and
        // comments under nome, telefoneCelular and observacoes.
        JsonObject sent = server.registrations().get(0);
        assertEquals("Joana Prado", sent.get("nome").getAsString());
        assertEquals("(31) 91234-5678", sent.get("telefoneCelular").getAsString());
        assertEquals("Avó do Pedro", sent.get("observacoes").getAsString());
        // Confirming the success dialog finishes the form.
        MainScreen.confirmDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void addUserAsksForNameAndEmailAndShowsTheServersRefusal() throws Exception {
        Activity form = openFromMore("Cadastrar usuário", MainScreen.accountItemsSeed());

        // An empty submit marks both required fields with the same error.
        form.findViewById(R.id.add_user_button).performClick();
        assertEquals("Campo obrigatório.", ((EditText) form.findViewById(R.id.add_user_name_edt)).getError().toString());
        assertEquals("Campo obrigatório.", ((EditText) form.findViewById(R.id.add_user_email_edt)).getError().toString());

        type(form, R.id.add_user_name_edt, "Carlos M.");
        type(form, R.id.add_user_email_edt, MainScreen.CARLOS);
        // The server already holds this e-mail, so it refuses. Nothing is recorded, and the button
        // is enabled again for a retry.
        form.findViewById(R.id.add_user_button).performClick();

        assertEquals("Já existe um cadastro com o e-mail " + MainScreen.CARLOS + ".", MainScreen.dialogMessage());
        assertTrue(server.registrations().isEmpty());
        assertTrue(form.findViewById(R.id.add_user_button).isEnabled());
    }

    @Test
    public void addUserShowsTheSchoolsMessageWhenRegistrationIsClosed() throws Exception {
        // The seed turns off cadastroExternoHabilitado and adds the item to the submenu list given
        // by subMenusOf(s, 50). The form is then hidden and the school's message shown.
        Activity form = openFromMore("Cadastrar usuário", MainScreen.seed(s -> {
            s.getAsJsonObject("escola").getAsJsonObject("permissoesLogin").addProperty("cadastroExternoHabilitado", false);
            MainScreen.subMenusOf(s, 50).add(MainScreen.item(61, "Cadastrar usuário", "CADASTRAR_USUARIO"));
        }));

        assertEquals("O cadastro pelo aplicativo está fechado. Procure a secretaria.",
                ((TextView) form.findViewById(R.id.add_user_disabled_txv)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.add_user_form).getVisibility());
    }

    @Test
    public void changePasswordChangesItOnTheServerAndSignsOut() throws Exception {
        Activity form = openFromMore("Alterar senha", MainScreen.accountItemsSeed());
        fillPasswords(form, MARIA_PASSWORD, "Nova@2025", "Nova@2025");

        form.findViewById(R.id.change_password_button).performClick();

        assertEquals("Senha alterada com sucesso.", MainScreen.dialogMessage());
        assertTrue(server.passwordMatches(MARIA, "Nova@2025"));
        // The token is read before confirming, since sign-out follows. Afterwards the server must
        // no longer list it among the user's live tokens.
        String token = MainScreen.currentUser().getToken();
        MainScreen.confirmDialog();
        // Waits up to 15 s for the app to land on the pre-login screen.
        assertTrue(AppDriver.follow(form, a -> a instanceof PreLoginActivity, 15_000) instanceof PreLoginActivity);
        assertFalse(server.liveTokens("maria.oliveira").contains(token));
    }

    @Test
    public void changePasswordChecksTheFormThenShowsTheServersRefusal() throws Exception {
        Activity form = openFromMore("Alterar senha", MainScreen.accountItemsSeed());

        // Three form checks fail at once: an empty current password, a new one of 5 characters
        // against a minimum of 6, and a repeat that differs. Each error sits on its own
        // TextInputLayout.
        fillPasswords(form, "", "curta", "outra-senha");
        form.findViewById(R.id.change_password_button).performClick();
        assertEquals(Arrays.asList("Informe a senha atual.", "A senha deve ter no mínimo 6 caracteres.", "As senhas não conferem."),
                Arrays.asList(error(form, R.id.change_password_current_pass_txl), error(form, R.id.change_password_new_pass_txl),
                        error(form, R.id.change_password_new_pass_again_txl)));

        // The form is valid but the current password is wrong. The server refuses, keeps the old
        // password, and the button is enabled again.
        fillPasswords(form, "Errada@123", "Nova@2025", "Nova@2025");
        form.findViewById(R.id.change_password_button).performClick();

        assertEquals("A senha atual não confere.", MainScreen.dialogMessage());
        assertTrue(server.passwordMatches(MARIA, MARIA_PASSWORD));
        assertTrue(form.findViewById(R.id.change_password_button).isEnabled());
    }

    @Test
    public void preferencesKeepTheCalendarViewPicked() throws Exception {
        Activity preferences = openFromMore("Configurações", MainScreen.accountItemsSeed());
        ListView list = preferences.findViewById(android.R.id.list);
        // The adapter is set asynchronously, so the test waits for it to hold its single
        // preference.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5_000));
        assertTrue(MainScreen.texts(preferences).containsAll(Arrays.asList("Visualização da agenda", "Mês")));

        // Clicking the only item opens a choice dialog. It must be attached before clickOnItem(1)
        // picks the second choice, stored as "1" under calendar_group_type.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.app.AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppDriver.waitFor(() -> choices.getWindow().getDecorView().isAttachedToWindow(), 5_000));
        shadowOf(choices).clickOnItem(1);

        assertTrue(AppDriver.waitFor(() -> "1".equals(PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("calendar_group_type", null)), 5_000));
    }

    @Test
    public void myProfileShowsTheSignedInUserInTheMenuHost() throws Exception {
        SimpleMenuFragmentActivity host = (SimpleMenuFragmentActivity) openFromMore("Meu perfil", MainScreen.accountItemsSeed());

        // The profile fragment is attached asynchronously inside the host's container.
        assertTrue(AppDriver.waitFor(() -> host.getSupportFragmentManager()
                .findFragmentById(R.id.simple_menu_fragment_container) instanceof UserProfileFragment, 5_000));
        assertEquals("Meu perfil", host.getSupportActionBar().getTitle());
        // The profile shows Maria's full name, e-mail and phone.
        assertTrue(MainScreen.texts(host).containsAll(Arrays.asList("Maria Oliveira Lima", MARIA, "+55 (31) 98765-4321")));
    }

    /** Maria signed in on a server over this seed; the screen of the "Mais" item, opened. */
    private Activity openFromMore(String item, String seed) throws Exception {
        server = SchoolServer.fromSeedText(seed).start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, item);
        return MainScreen.opened(main);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fillPasswords(Activity form, String current, String newPassword, String again) {
        type(form, R.id.change_password_current_pass_edt, current);
        type(form, R.id.change_password_new_pass_edt, newPassword);
        type(form, R.id.change_password_new_pass_again_edt, again);
    }

    /**
     * Returns null when the layout has no error, so a missing error shows up in the list
     * comparison instead of throwing.
     */
    private static String error(Activity form, int layoutId) {
        CharSequence error = ((TextInputLayout) form.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
