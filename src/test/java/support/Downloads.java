/*
 * Completes a download that the app queued in DownloadManager, acting for the system's download
 * provider in a Robolectric test. complete finds the queued request's id by its URI and copies the
 * address's content into a temporary file. It stores that file under the id in Provider's shared
 * map, then marks the request successful and broadcasts ACTION_DOWNLOAD_COMPLETE. Provider answers
 * openFile from that map, so a receiver that opens the download by id reads the fetched bytes.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

/**
 * Test support: plays the system's download provider for a download the app queued in
 * DownloadManager: fetches the file, serves it to DownloadManager.openDownloadedFile and
 * broadcasts that it is complete.
 */
public final class Downloads {

    private Downloads() {
    }

    /** Completes the app's latest queued download of the address, as the system would. */
    public static void complete(Activity activity, String url) throws IOException {
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        // -1 means that no queued row matched; the assertion below fails the test in that case.
        long id = -1;
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            // The loop does not break, so when several rows share the URI, the id of the last row
            // in cursor order is used.
            while (queued.moveToNext()) {
                if (url.equals(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                }
            }
        }
        assertTrue("no download of " + url, id != -1);
        File file = File.createTempFile("download", null);
        try (InputStream in = new URL(url).openStream()) {
            // REPLACE_EXISTING is required because createTempFile has already created the empty
            // file, and Files.copy would otherwise throw FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The file must be in the map before the broadcast, because a receiver may call
        // openDownloadedFile as soon as it runs.
        Provider.files.put(id, file);
        // Provider is registered under the "downloads" authority, so that the content URI
        // DownloadManager builds for the id resolves to it.
        Robolectric.setupContentProvider(Provider.class, "downloads");
        // The shadow request's status is set so that a status query for this id reports
        // STATUS_SUCCESSFUL to the receiver.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper lets the broadcast's receivers run before complete returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's download provider as DownloadManager.openDownloadedFile reads it. */
    public static class Provider extends ContentProvider {
        /**
         * The map is static because Robolectric creates the Provider instance itself. It keeps
         * each id's file for the whole process, so a later download with the same id replaces the
         * earlier file.
         */
        static final Map<Long, File> files = new HashMap<>();

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id is the URI's last path segment, as parseId reads it. The requested mode is
            // not used, and the file is always opened read-only.
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Provider keeps no rows, so query, getType and insert answer null, and delete and
            // update report zero rows.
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
