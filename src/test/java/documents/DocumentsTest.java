/*
 * Robolectric tests that sign the guardian in against a SchoolServer, open the documents tab and
 * check folders, documents and their badges by the texts shown. The document sync is a service the
 * main screen starts; sync brings the main screen back and runs that service by hand. documentsTab
 * starts the server, not setUp, so tearDown stops it only when a test got that far.
 */
package documents;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.docs.detail.DocDetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/**
 * The documents of the menu: a folder's sub-folders and documents, a document's items, and the
 * folders' badges across syncs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DocumentsTest {

    /**
     * Null until documentsTab starts it.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // Gives each test an empty store, so badges and seen folders from one test don't carry
        // over.
        TestRealm.useFresh("documents-job");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFolderListsItsSubFolderAndDocumentsAndADocumentShowsItsItems() throws Exception {
        MainBaseActivity main = documentsTab();
        MainScreen.tapRow(main, "Boletins");
        Activity folder = MainScreen.opened(main);

        MainScreen.row(folder, "1º bimestre");
        assertTrue(MainScreen.texts(folder).containsAll(Arrays.asList("Boletim do 2º bimestre", "1º bimestre")));

        MainScreen.tapRow(folder, "Boletim do 2º bimestre");
        Activity document = MainScreen.opened(folder);
        assertTrue(document instanceof DocDetailActivity);
        MainScreen.row(document, "Portal do aluno");
        assertTrue(MainScreen.texts(document).containsAll(Arrays.asList(
                "As notas do 2º bimestre já estão disponíveis.", "boletim-2-bimestre.pdf", "Portal do aluno")));
        // A document with an image must show it in its item view.
        View image = document.findViewById(R.id.docs_item_image);
        assertTrue(image != null && image.isShown());

        // The folder screen is still under the document, so its sub-folder can be tapped next.
        MainScreen.tapRow(folder, "1º bimestre");
        Activity subFolder = MainScreen.opened(folder);
        assertTrue(subFolder instanceof SimpleMenuFragmentActivity);
        MainScreen.row(subFolder, "Boletim do 1º bimestre");
    }

    @Test
    public void aFolderBadgeStaysAcrossSyncsAndClearsOnceSeen() throws Exception {
        MainBaseActivity main = documentsTab();
        MainScreen.row(main, "Boletins");

        // The first sync marks the folder with one new item.
        MainScreen.runStartedService(DocumentIntentService.class);
        assertTrue(AppDriver.waitFor(() -> "1".equals(MainScreen.rowBadge(main, "Boletins")), 5_000));
        sync(main);
        // Expected to time out: the wait gives the second sync time to change the badge, and the
        // assertions check that it kept 1.
        AppDriver.waitFor(() -> !"1".equals(MainScreen.rowBadge(main, "Boletins")), 2_000);
        assertEquals("1", MainScreen.rowBadge(main, "Boletins"));
        // The tab's 2 matches the folders' badges together, 1 here and 1 on Circulares.
        assertEquals("2", MainScreen.tabBadge(main, "Documentos"));

        MainScreen.tapRow(main, "Boletins");
        // Built with a controller so its lifecycle can be ended; seeing the folder's rows and then
        // closing it marks the folder as seen.
        ActivityController<SimpleMenuFragmentActivity> folder = Robolectric.buildActivity(
                SimpleMenuFragmentActivity.class, MainScreen.nextStarted(main)).setup();
        MainScreen.row(folder.get(), "1º bimestre");
        folder.pause().stop().destroy();

        sync(main);
        // After the next sync only the folder that was seen loses its badge.
        assertTrue(AppDriver.waitFor(() -> MainScreen.rowBadge(main, "Boletins") == null, 5_000));
        assertEquals("1", MainScreen.rowBadge(main, "Circulares"));
    }

    /** Maria's main screen on the stand-in, on its "Documentos" tab. */
    private MainBaseActivity documentsTab() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);
        MainScreen.openTab(main, "Documentos");
        return main;
    }

    /** The documents' sync that each resume of the main screen starts. */
    private static void sync(Activity main) {
        // Going back resumes the main screen, which starts the sync service that is run here.
        AppDriver.backTo(main);
        MainScreen.runStartedService(DocumentIntentService.class);
    }
}
