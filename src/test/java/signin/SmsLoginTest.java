/*
 * Drives SMS sign-in, opened from the pre-login form, against a SchoolServer on port 8080. The
 * test goes through local field checks, the code request, the 30-second resend countdown, a wrong
 * code, a resend and, finally, the latest code sent. SchoolServer.lastSmsCode, keyed by the same
 * phone string the test types, supplies the codes, and waits rely on AppDriver running the main
 * looper against the real clock.
 */
package signin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.AppComponents;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.SignIn;
import support.TestRealm;

/** SMS sign-in from the pre-login screen: the code request, the resend countdown and the check. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Typed exactly as written, and also used as the key for lastSmsCode, so both must match.
     */
    private static final String PHONE = "(31) 98765-4321";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("sms");
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeRequestCountdownAndVerificationReachTheMainScreen() {
        Activity screen = SignIn.start();
        screen.findViewById(R.id.pre_login_show_form_button).performClick();
        screen.findViewById(R.id.pre_login_sms_button).performClick();
        // The result is not asserted. If the SMS view never appears, the findViewById lookups
        // below return null and the test fails there.
        AppDriver.waitFor(() -> screen.findViewById(R.id.sms_login_send_code_button) != null, 2_000);
        EditText phone = screen.findViewById(R.id.sms_login_phone_number);
        Button resend = screen.findViewById(R.id.sms_login_resubmit_sms_button);

        SignIn.tap(screen, R.id.sms_login_send_code_button);
        assertEquals("Informe o número do telefone.", String.valueOf(phone.getError()));

        phone.setText(PHONE);
        SignIn.tap(screen, R.id.sms_login_send_code_button);
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(R.id.waiting_sms_login_view_container).isShown(), 10_000));
        String firstCode = server.lastSmsCode(PHONE);
        assertNotNull(firstCode);
        // Right after the code is sent, the resend button shows the full 30 seconds and is
        // disabled.
        assertEquals("Reenviar código (30 s)", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // Within 3 s the label drops by one second, which shows the countdown is running.
        assertTrue(AppDriver.waitFor(() -> resend.getText().toString().equals("Reenviar código (29 s)"), 3_000));

        EditText code = screen.findViewById(R.id.sms_login_code_edt);
        code.setText("123");
        SignIn.tap(screen, R.id.sms_login_button);
        // A three-digit code is refused with a field error before any request is made.
        assertEquals("Informe o código recebido por SMS.", String.valueOf(code.getError()));

        // Picks a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        code.setText(firstCode.equals("000000") ? "111111" : "000000");
        SignIn.tap(screen, R.id.sms_login_button);
        assertTrue(AppDriver.waitFor(() -> SignIn.dialogMessage() != null, 10_000));
        assertEquals("Código inválido.", SignIn.dialogMessage());
        SignIn.closeDialog();

        // After the 30 s countdown the code may be sent again.
        assertTrue(AppDriver.waitFor(resend::isEnabled, 35_000));
        assertEquals("Reenviar código", resend.getText().toString());
        SignIn.tap(screen, R.id.sms_login_resubmit_sms_button);
        // The button turns disabled again, which confirms a new countdown started after the
        // resend.
        assertTrue(AppDriver.waitFor(() -> !resend.isEnabled(), 10_000));

        // Uses the latest code sent. The first code is not reused after the resend.
        code.setText(server.lastSmsCode(PHONE));
        SignIn.tap(screen, R.id.sms_login_button);
        Activity main = AppDriver.follow(screen, a -> a instanceof MainBaseActivity, 15_000);
        assertTrue(main.getClass().getName(), main instanceof MainBaseActivity);
        assertTrue(server.liveTokens("maria.oliveira").contains(AppComponents.getInstance(main).getUser().getToken()));
    }
}
