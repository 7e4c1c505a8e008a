/*
 * Posts messages from "Enviar mensagem" as the CARLOS account, added as a second login on top of
 * the MARIA account, and follows them to where they appear. The test first sends with an empty
 * form to get the validation toast. It then posts one message scheduled for tomorrow at 10:30 and
 * one sent now, switching to another tab right after the second. Both must appear under "Mensagens
 * enviadas", but after switching back to MARIA and running FeedIntentService, only the one sent
 * now is in the feed, with its attachment. The private helpers copy a person's steps on the form.
 * form and fields wait for the PostMessageFragment and for its first RecyclerView row, the
 * ViewHolder that holds the title, body, recipients and add button. chooseClass picks a whole
 * class through the recipient chooser while holding RxJava's io work. attach feeds a file back
 * through a registered picker. sendNow and sendScheduled work the dialog tagged
 * "SCHEDULE_MESSAGE".
 */
package messages;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendMessageIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessageFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessagesAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;
import utils.FileUtils;

/** Posting a message from "Enviar mensagem", and where it shows afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostMessageTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        TestRealm.useFresh("post-message");
        server = SchoolServer.fromSeedText(MainScreen.accountItemsSeed()).start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedMessagesShowAsSentAndReachTheFeedOnTheirDateEvenWhenTheScreenIsLeftAtOnce() throws Exception {
        MainBaseActivity maria = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(maria, "Mais");
        MainScreen.tapRow(maria, "Adicionar conta");
        // The sender is the second account, and the first account, switched back to later, is a
        // receiver.
        MainBaseActivity main = MainScreen.signInFrom(MainScreen.opened(maria), CARLOS, CARLOS_PASSWORD);
        MainScreen.openTab(main, "Enviar mensagem");

        // Even with nothing written, the schedule dialog opens, because its view is used here; the
        // validation toast comes from its send button.
        sendNow(main);
        assertEquals(main.getString(R.string.post_message_validation_error), ShadowToast.getTextOfLatestToast());

        write(main, "Passeio ao zoológico", "Na sexta-feira, levem boné e protetor solar.");
        chooseClass(main, "5º Ano A");
        attach(main, file("autorizacao.pdf"));
        Calendar tomorrow = Calendar.getInstance();
        // Calendar rolls the month or year over when needed, so on 31 January this gives 1
        // February.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        sendScheduled(main, tomorrow, 10, 30);
        // The form is not left here, so this post completes with the form on screen.
        post(main, false);

        write(main, "Prova de Matemática", "A prova de frações será na quinta-feira.");
        chooseClass(main, "5º Ano A");
        attach(main, file("conteudo.txt"));
        sendNow(main);
        // This post leaves the tab while its uploads are still running.
        post(main, true);

        MainScreen.openTab(main, "Mensagens enviadas");
        MainScreen.row(main, "Passeio ao zoológico");
        // Both messages show as sent, whatever their date.
        MainScreen.row(main, "Prova de Matemática");

        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Maria Oliveira Lima");
        MainBaseActivity receiver = MainScreen.awaitMain(main);
        // The feed is loaded only once this started service is run.
        MainScreen.runStartedService(FeedIntentService.class);
        MainScreen.row(receiver, "Prova de Matemática");
        // The scheduled message's date has not come yet, so it is not in the feed.
        assertFalse(MainScreen.texts(receiver).contains("Passeio ao zoológico"));
        MainScreen.tapRow(receiver, "Prova de Matemática");
        // The attachment reached the server even though the form was left before its upload
        // finished.
        MainScreen.row(MainScreen.opened(receiver), "conteudo.txt");
    }

    // ---- a person's steps on the form ----

    private static PostMessageFragment form(FragmentActivity main) {
        // The wait's own result is not checked, so the return below is null if the fragment or its
        // view never appears within 5 s.
        AppDriver.waitFor(() -> find(main, PostMessageFragment.class) != null
                && find(main, PostMessageFragment.class).getView() != null, 5_000);
        return find(main, PostMessageFragment.class);
    }

    private static PostMessagesAdapter.ViewHolder fields(FragmentActivity main) {
        // Polls the null-safe row lookup until the first row is bound.
        AppDriver.waitFor(() -> row(main) != null, 5_000);
        return row(main);
    }

    /** The form's row once laid out, else null. */
    private static PostMessagesAdapter.ViewHolder row(FragmentActivity main) {
        // Each step yields null instead of throwing when something is missing, so this can be
        // polled while the fragment or its list is still being built.
        PostMessageFragment form = find(main, PostMessageFragment.class);
        View view = form != null ? form.getView() : null;
        RecyclerView list = view != null ? view.findViewById(R.id.post_message_recycler_view) : null;
        return list != null ? (PostMessagesAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0) : null;
    }

    private static void write(FragmentActivity main, String title, String body) {
        // fields is called again for each field, so each write goes to the holder bound at that
        // moment.
        fields(main).mTitleMessage.setText(title);
        fields(main).mMessageBody.setText(body);
    }

    /**
     * Whole classes as receivers; the title and body written stay. The receivers' names (worked out
     * off the main thread) reach the form row once it is laid out again, in the frame that puts the
     * form back: the row takes both updates at once.
     */
    private static void chooseClass(FragmentActivity main, String name) {
        // The title and body are saved so that after the chooser returns it can be checked they
        // survived.
        String title = fields(main).mTitleMessage.getText().toString();
        String body = fields(main).mMessageBody.getText().toString();
        fields(main).mAddUsersButton.performClick();
        MainScreen.tapRow(main, main.getString(R.string.choose_receiver_class));
        MainScreen.tapRow(main, name);
        TestScheduler io = new TestScheduler();
        // While this handler is in place, io work waits for triggerActions, so the test decides
        // when the receivers' names arrive relative to the form being laid out.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        main.findViewById(R.id.choose_receiver_confirm_button).performClick();
        io.triggerActions(); // the choice is read
        // Runs main-thread tasks one at a time and stops as soon as the form row is back, or when
        // the queue is empty, instead of idling past that frame.
        while (row(main) == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        io.triggerActions(); // the names come, before the form put back is laid out
        // Restores the default io scheduler so later Rx work in this test is not held.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Waits until the form is resumed and its recipients line shows the class name.
        AppDriver.waitFor(() -> form(main).isResumed() && name.contentEquals(fields(main).mToList.getText()), 5_000);
        assertEquals(name, fields(main).mToList.getText().toString());
        assertEquals(title, fields(main).mTitleMessage.getText().toString());
        assertEquals(body, fields(main).mMessageBody.getText().toString());
    }

    private static File file(String name) throws Exception {
        // Writes a small UTF-8 text file, "Arquivo " plus the name, into the app's cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("Arquivo " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Picks the file in the device's file picker. */
    private static void attach(FragmentActivity main, File file) {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "org.example.files";
        picker.activityInfo.name = "org.example.files.PickActivity";
        // Registers an activity for the app's picker intent so that Robolectric's package manager
        // can resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(FileUtils.getFilePickerIntent(), picker);
        shadowOf(main).clickMenuItem(R.id.action_add_file);
        // Takes the intent the app started for a result, then answers it as if the user had picked
        // this file's URI.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        MainScreen.idle();
        // Waits for the attachment row named after the file.
        MainScreen.row(main, file.getName());
    }

    private static Fragment schedule(FragmentActivity main) {
        // The send menu action opens the dialog fragment tagged "SCHEDULE_MESSAGE"; if it is not
        // shown, this returns null.
        shadowOf(main).clickMenuItem(R.id.action_send_message);
        MainScreen.idle();
        return main.getSupportFragmentManager().findFragmentByTag("SCHEDULE_MESSAGE");
    }

    private static void sendNow(FragmentActivity main) {
        // Pressing send without touching the dialog's options sends the message now.
        schedule(main).getView().findViewById(R.id.schedule_message_send_button).performClick();
        MainScreen.idle();
    }

    private static void sendScheduled(FragmentActivity main, Calendar day, int hour, int minute) {
        Fragment dialog = schedule(main);
        RecyclerView options = dialog.getView().findViewById(R.id.schedule_message_recycler_view);
        // Option row 1 opens the child fragment tagged "DATE_PICKER".
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        MainScreen.idle();
        View date = dialog.getChildFragmentManager().findFragmentByTag("DATE_PICKER").getView();
        ((DatePicker) date.findViewById(R.id.set_date_picker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.set_date_ok_button).performClick();
        // Row 2 is not bound at once after the date is set, so this waits up to 5 s before tapping
        // it for the time picker.
        AppDriver.waitFor(() -> options.findViewHolderForAdapterPosition(2) != null, 5_000);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        MainScreen.idle();
        View time = dialog.getChildFragmentManager().findFragmentByTag("TIME_PICKER").getView();
        ((TimePicker) time.findViewById(R.id.set_clock_time_picker)).setHour(hour);
        ((TimePicker) time.findViewById(R.id.set_clock_time_picker)).setMinute(minute);
        time.findViewById(R.id.set_clock_ok_button).performClick();
        dialog.getView().findViewById(R.id.schedule_message_send_button).performClick();
        MainScreen.idle();
    }

    /**
     * The system runs the send service that the form started; with leaveAtOnce the person opens
     * another tab before its uploads are done. The form is emptied once the message is posted.
     */
    private static void post(MainBaseActivity main, boolean leaveAtOnce) {
        // Taken while the form is showing; the transactions the tab click queues on this manager
        // are then forced through below.
        FragmentManager screens = form(main).getParentFragmentManager();
        // Runs the send service that the form started.
        MainScreen.runStartedService(SendMessageIntentService.class);
        if (leaveAtOnce) {
            // The form pauses before the main thread takes any upload result.
            MainScreen.tab(main, "Conversas").performClick();
            screens.executePendingTransactions();
            MainScreen.idle();
            MainScreen.openTab(main, "Enviar mensagem");
        }
        // The "sent" toast may come only after the form is shown again, so this polls for up to 10
        // s.
        assertTrue(AppDriver.waitFor(() -> main.getString(R.string.post_message_sent)
                .equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Clearing the toast keeps the next post's wait from matching this one.
        ShadowToast.reset();
    }

    /**
     * Returns the first fragment of this type among the activity's top-level support fragments, or
     * null; child fragments are not searched.
     */
    private static <T extends Fragment> T find(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
