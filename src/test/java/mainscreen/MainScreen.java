package mainscreen;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.request.AppComponents;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainTabActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import support.AppDriver;

/**
 * Test support for the main screen's jobs: a signed-in session through the app's e-mail sign-in,
 * seed variants, and the taps a person makes on tabs and menu rows.
 */
public final class MainScreen {

    public static final String MARIA = "maria.oliveira@email.example";
    public static final String MARIA_PASSWORD = "Aurora@2024";
    public static final String CARLOS = "carlos.mendes@colegioaurora.example";
    public static final String CARLOS_PASSWORD = "Prof#1234";

    private MainScreen() {
    }

    /** The default seed after the edit. */
    public static String seed(Consumer<JsonObject> edit) throws IOException {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        edit.accept(seed);
        return seed.toString();
    }

    /**
     * The default seed with the responsible's "Mais" menu holding the account items too:
     * Cadastrar usuário, Adicionar conta, Configurações, Meu perfil and Nova solicitação.
     */
    public static String accountItemsSeed() throws IOException {
        return seed(s -> {
            JsonArray more = subMenusOf(s, 50);
            more.add(item(61, "Cadastrar usuário", "CADASTRAR_USUARIO"));
            more.add(item(62, "Adicionar conta", "MULTI_LOGIN"));
            more.add(item(63, "Configurações", "CONFIGURACAO"));
            more.add(item(64, "Meu perfil", "MEU_PERFIL"));
            more.add(item(65, "Nova solicitação", "ADD_SUPPORT"));
        });
    }

    /** The sub-menus of the responsible's top-level menu item with that id. */
    public static JsonArray subMenusOf(JsonObject seed, int id) {
        for (JsonElement e : seed.getAsJsonObject("menus").getAsJsonArray("responsavel")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().getAsJsonArray("subMenus");
            }
        }
        throw new IllegalArgumentException("no menu " + id);
    }

    public static JsonObject item(int id, String name, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("nome", name);
        if (type != null) {
            item.addProperty("tipoMenu", type);
        }
        item.addProperty("ordem", id);
        item.addProperty("iconeFonte", "\uf0c9");
        return item;
    }

    /** From the launcher: the splash, the pre-login screen, the e-mail sign-in, the main screen. */
    public static MainBaseActivity signIn(String email, String password) {
        Activity splash = AppDriver.launch();
        Activity preLogin = AppDriver.follow(splash, a -> a instanceof PreLoginActivity, 10_000);
        return signInFrom(preLogin, email, password);
    }

    public static MainBaseActivity signInFrom(Activity preLogin, String email, String password) {
        if (!(preLogin instanceof PreLoginActivity)) {
            throw new AssertionError("not the pre-login screen: " + preLogin);
        }
        preLogin.findViewById(R.id.pre_login_show_form_button).performClick();
        ((EditText) preLogin.findViewById(R.id.pre_login_email_edt)).setText(email);
        ((EditText) preLogin.findViewById(R.id.pre_login_password_edt)).setText(password);
        preLogin.findViewById(R.id.pre_login_email_login_button).performClick();
        return awaitMain(preLogin);
    }

    /** Follows the screens opened from here until another main screen shows its menu. */
    public static MainBaseActivity awaitMain(Activity from) {
        Activity reached = AppDriver.follow(from, a -> a != from && mainReady(a), 20_000);
        if (reached == from || !mainReady(reached)) {
            throw new AssertionError("main screen not reached: " + reached + " " + AppDriver.visibleTexts(reached));
        }
        return (MainBaseActivity) reached;
    }

    private static boolean mainReady(Activity a) {
        if (!(a instanceof MainBaseActivity)) {
            return false;
        }
        if (a instanceof MainTabActivity) {
            return ((ViewGroup) a.findViewById(R.id.main_tab_menu_view)).getChildCount() > 0 && current(a) != null;
        }
        return texts(a).size() > 1;
    }

    public static Fragment current(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_fragment_container);
    }

    public static List<String> tabTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = main.findViewById(R.id.main_tab_menu_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.menu_view_tab_title)).getText().toString());
        }
        return titles;
    }

    public static View tab(Activity main, String title) {
        ViewGroup tabs = main.findViewById(R.id.main_tab_menu_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (title.equals(((TextView) tab.findViewById(R.id.menu_view_tab_title)).getText().toString())) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + title + " in " + tabTitles(main));
    }

    /** The badge text of a tab, or null when its badge is hidden. */
    public static String tabBadge(Activity main, String title) {
        TextView badge = tab(main, title).findViewById(R.id.menu_view_tab_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    public static void openTab(Activity main, String title) {
        tab(main, title).performClick();
        idle();
    }

    /** The menu rows' titles (navigation_item_title) shown in order. */
    public static List<String> rowTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (TextView t : MainScreen.<TextView>find(activity.getWindow().getDecorView(), R.id.navigation_item_title, new ArrayList<>())) {
            titles.add(t.getText().toString());
        }
        return titles;
    }

    /** The list row (an item of a RecyclerView) whose title or any other text is this one. */
    public static View row(Activity activity, String text) {
        AppDriver.waitFor(() -> findRow(activity, text) != null, 5_000);
        View row = findRow(activity, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + texts(activity));
        }
        return row;
    }

    private static View findRow(Activity activity, String text) {
        for (TextView t : MainScreen.<TextView>find(activity.getWindow().getDecorView(), View.NO_ID, new ArrayList<>())) {
            if (text.contentEquals(t.getText()) && isInList(t)) {
                View v = t;
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    private static boolean isInList(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** The badge count of a row, or null when its badge is hidden. */
    public static String rowBadge(Activity activity, String title) {
        TextView badge = row(activity, title).findViewById(R.id.navigation_item_badge_number);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    public static void tapRow(Activity activity, String title) {
        row(activity, title).performClick();
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (String t : AppDriver.visibleTexts(activity)) {
            if (t.codePointAt(0) < 0xf000) {
                texts.add(t);
            }
        }
        return texts;
    }

    /** The screen that this one asked to open (the next one it started), opened. */
    public static Activity opened(Activity from) {
        Intent next = nextStarted(from);
        if (next == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return AppDriver.open(next);
    }

    public static Intent nextStarted(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the IntentService of this type that the app started, as the system would (created,
     * handed the intent, destroyed): only when the manifest declares it.
     */
    public static <T extends IntentService> void runStartedService(Class<T> type) {
        Robolectric.buildIntentService(type, startedService(type)).create().handleIntent().destroy();
    }

    /**
     * The intent with which the app started the service of this type (the services it started
     * before are passed over); only when the manifest declares it.
     */
    public static Intent startedService(Class<? extends Service> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                requireDeclared(type);
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Posts the JSON to the server's address as another device would; gives the answer's text. */
    public static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the work the app scheduled for this JobIntentService under the job id, as the system
     * would (the job is then done); returns the service that ran it.
     */
    public static <T extends JobIntentService> T runScheduledJob(Class<T> type, int jobId) throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        JobInfo job = null;
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (pending.getId() == jobId && pending.getService().getClassName().equals(type.getName())) {
                job = pending;
            }
        }
        if (job == null) {
            throw new AssertionError(type.getSimpleName() + " has no scheduled job " + jobId);
        }
        requireDeclared(type);
        scheduler.cancel(jobId);
        T service = Robolectric.buildService(type).create().get();
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent());
        return service;
    }

    /**
     * Forgets the job queues JobIntentService keeps per service: each keeps the JobScheduler of
     * the first app that enqueued, and every test has an app of its own.
     */
    public static void clearJobQueues() throws Exception {
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
    }

    /** Hands the intent to the app's service whose manifest entry takes its action, as the system would. */
    public static Service deliver(Intent intent) throws ClassNotFoundException {
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (declared == null) {
            throw new AssertionError("no service declared for " + intent.getAction());
        }
        Class<? extends Service> type = Class.forName(declared.serviceInfo.name).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    private static void requireDeclared(Class<?> service) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), service), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(service.getSimpleName() + " is not declared in the manifest");
        }
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the control once the screen's list is drawn (its rows answer taps only then). */
    public static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.findViewById(id).performClick();
    }

    /** The user of the stored session. */
    public static User currentUser() {
        return AppComponents.getInstance(RuntimeEnvironment.getApplication()).getUser();
    }

    /** The dialog shown last, once it shows. */
    public static Dialog dialog() {
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog;
    }

    public static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the shown dialog's positive button. */
    public static void confirmDialog() {
        dialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** An app that opens this address, as a browser would. */
    public static void installBrowserFor(String url) {
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** An app that handles this intent (a viewer, the calendar). */
    public static void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.viewer";
        app.activityInfo.name = "org.example.viewer.ViewerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View view, int id, List<T> out) {
        if (!view.isShown()) {
            return out;
        }
        if (id == View.NO_ID ? view instanceof TextView : view.getId() == id) {
            out.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
