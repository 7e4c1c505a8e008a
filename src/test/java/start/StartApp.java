package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import support.AppDriver;
import support.SignIn;

/**
 * The README's start command: starts the stand-in of the school's server on this machine (the
 * port that the app's base URL setting names), then the app under Robolectric from its launcher
 * activity, lets its timers run and prints the screen reached with its visible texts. Given the
 * system properties login and password (and optionally context, the name of the context to pick),
 * it first signs in through the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = new SchoolServer().start(8080);
        try {
            String login = System.getProperty("login");
            String password = System.getProperty("password");
            Activity reached = login != null && password != null
                    ? SignIn.signIn(login, password, System.getProperty("context"))
                    : SignIn.start();
            System.out.println("Screen reached: " + reached.getClass().getSimpleName());
            for (String text : AppDriver.visibleTexts(reached)) {
                System.out.println("  " + text);
            }
            if (SignIn.dialogMessage() != null) {
                System.out.println("Dialog: " + SignIn.dialogMessage());
            }
        } finally {
            server.stop();
        }
    }
}
