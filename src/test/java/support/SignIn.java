package support;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/** Test support: the sign-in screens driven as a person would, from the splash. */
public final class SignIn {

    private SignIn() {
    }

    /** Launches the app and follows it from the splash to the screen after it. */
    public static Activity start() {
        Activity splash = AppDriver.launch();
        return AppDriver.follow(splash, screen -> screen != splash, 10_000);
    }

    /** From the pre-login screen: "Entrar", then "Entrar com login e senha". */
    public static Activity loginScreen(Activity preLogin) {
        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();
        preLogin.findViewById(R.id.pre_login_user_password_button).performClick();
        return AppDriver.follow(preLogin, screen -> screen instanceof LoginActivity, 5_000);
    }

    /** Types login and password on the login screen and taps "Entrar"; waits for the answer. */
    public static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user_edt)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        AppDriver.waitFor(() -> contextList(login) != null || dialogMessage() != null
                || shadowOf(login).peekNextStartedActivity() != null
                || login.findViewById(R.id.change_password_button) != null, 10_000);
    }

    /** The list of the context selector when it is on the screen. */
    public static ListView contextList(Activity login) {
        return login.findViewById(R.id.context_selector_list);
    }

    /** Taps the context of that name in the selector (the first one when name is null). */
    public static void pickContext(Activity login, String name) {
        ListView list = contextList(login);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        int position = name == null ? 0 : names.indexOf(name);
        if (position < 0) {
            throw new IllegalArgumentException("No context named " + name + "; the list shows " + names);
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * From the splash through the pre-login and login screens (and the choice of context, when the
     * server offers several) to the screen reached: the main screen when the sign-in succeeds.
     */
    public static Activity signIn(String user, String password, String context) {
        Activity login = loginScreen(start());
        submit(login, user, password);
        if (contextList(login) != null) {
            pickContext(login, context);
        }
        return AppDriver.follow(login, screen -> screen instanceof MainBaseActivity, 15_000);
    }

    /**
     * Taps a view and lets the main looper run, as between a person's taps (ButterKnife's click
     * listeners ignore a second tap until the looper has run).
     */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog on the screen. */
    public static void closeDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor(() -> dialogMessage() == null, 1_000);
    }

    /** The message of the dialog on the screen, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
