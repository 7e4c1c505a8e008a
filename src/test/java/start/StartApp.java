package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import support.AppDriver;

/**
 * The README's start command: starts the stand-in of the school's server on this machine (the
 * port that the app's base URL setting names), then the app under Robolectric from its launcher
 * activity, lets its timers run and prints the screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = new SchoolServer().start(8080);
        try {
            Activity splash = AppDriver.launch();
            Activity reached = AppDriver.follow(splash, screen -> screen != splash, 10_000);
            System.out.println("Screen reached: " + reached.getClass().getSimpleName());
            for (String text : AppDriver.visibleTexts(reached)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
