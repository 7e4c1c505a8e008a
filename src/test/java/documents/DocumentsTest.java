package documents;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.github.barteksc.pdfviewer.PDFView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.docs.detail.DocDetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/**
 * The documents of the menu: a folder's sub-folders and documents, a document's items, the
 * folders' badges across syncs, and a PDF shown page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DocumentsTest {

    private SchoolServer server;

    @Before
    public void setUp() {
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
        View image = document.findViewById(R.id.docs_item_image);
        assertTrue(image != null && image.isShown());

        MainScreen.tapRow(folder, "1º bimestre");
        Activity subFolder = MainScreen.opened(folder);
        assertTrue(subFolder instanceof SimpleMenuFragmentActivity);
        MainScreen.row(subFolder, "Boletim do 1º bimestre");
    }

    @Test
    public void aFolderBadgeStaysAcrossSyncsAndClearsOnceSeen() throws Exception {
        MainBaseActivity main = documentsTab();
        MainScreen.row(main, "Boletins");

        MainScreen.runStartedService(DocumentIntentService.class);
        assertTrue(AppDriver.waitFor(() -> "1".equals(MainScreen.rowBadge(main, "Boletins")), 5_000));
        sync(main);
        AppDriver.waitFor(() -> !"1".equals(MainScreen.rowBadge(main, "Boletins")), 2_000);
        assertEquals("1", MainScreen.rowBadge(main, "Boletins"));
        assertEquals("2", MainScreen.tabBadge(main, "Documentos"));

        MainScreen.tapRow(main, "Boletins");
        ActivityController<SimpleMenuFragmentActivity> folder = Robolectric.buildActivity(
                SimpleMenuFragmentActivity.class, MainScreen.nextStarted(main)).setup();
        MainScreen.row(folder.get(), "1º bimestre");
        folder.pause().stop().destroy();

        sync(main);
        assertTrue(AppDriver.waitFor(() -> MainScreen.rowBadge(main, "Boletins") == null, 5_000));
        assertEquals("1", MainScreen.rowBadge(main, "Circulares"));
    }

    @Test
    public void aPdfShowsItsPagesAndAFileThatIsNotOneReportsTheError() throws Exception {
        server = new SchoolServer().start(8080);
        MainBaseActivity main = MainScreen.signIn(MARIA, MARIA_PASSWORD);

        Activity pdf = openPdf(main, server.url() + "/arquivos/boletim-2-bimestre.pdf");
        PDFView view = pdf.findViewById(R.id.pdf_view);
        assertTrue(AppDriver.waitFor(() -> view.getPageCount() == 2, 5_000));
        assertEquals("1 de 2", pdf.getTitle().toString());

        Activity notPdf = openPdf(main, server.url() + "/arquivos/img-logo.png");
        assertTrue(AppDriver.waitFor(() -> notPdf.findViewById(R.id.show_pdf_frag_empty_view).isShown(), 5_000));
        assertEquals(0, ((PDFView) notPdf.findViewById(R.id.pdf_view)).getPageCount());
        assertEquals("Visualizar PDF", notPdf.getTitle().toString());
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
        main.startService(new Intent(main, DocumentIntentService.class));
        MainScreen.runStartedService(DocumentIntentService.class);
    }

    /**
     * Opens the PDF screen on the address (as a file row of a message does) and plays the system's
     * download provider: the file it asks for is fetched, served and reported complete.
     */
    private static Activity openPdf(Activity main, String url) throws Exception {
        ShowPdfActivity.start(main, new FileDescriptor(url));
        Activity pdf = MainScreen.opened(main);
        DownloadManager downloads = pdf.getSystemService(DownloadManager.class);
        long id = -1;
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) {
                if (url.equals(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                }
            }
        }
        assertTrue("no download of " + url, id != -1);
        File file = File.createTempFile("download", null);
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DownloadProvider.files.put(id, file);
        Robolectric.setupContentProvider(DownloadProvider.class, "downloads");
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        pdf.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        MainScreen.idle();
        return pdf;
    }

    /** The system's download provider as DownloadManager.openDownloadedFile reads it. */
    public static class DownloadProvider extends ContentProvider {
        static final Map<Long, File> files = new HashMap<>();

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
