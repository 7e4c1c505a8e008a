/*
 * Runs the SQLite work behind the providers on databaseHelper, which a subclass must set before
 * any call arrives, as ContractProvider does in onCreate. Every write method notifies observers of
 * the URI after writing, and each query cursor is tied to the same URI, so open cursors learn of
 * later writes through the content resolver.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Base of the app's content providers: the table operations on the subclass's database helper,
 * with change notification on the URI. Rows are written through persistFeedEntry, which a
 * subclass overrides to upsert or delete them.
 */
public abstract class ProviderBase extends ContentProvider {

    /**
     * Null until the subclass assigns it; every method here dereferences it.
     */
    protected SQLiteOpenHelper databaseHelper;

    /** Writes every row in one transaction; returns how many were written. */
    protected int bulkInsertRows(Uri uri, String tableName, ContentValues[] values) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count = 0;
        // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of the batch; a row that merely returns -1 is left uncounted without aborting
        // the others.
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (persistFeedEntry(db, tableName, row) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified even when no row was written.
        notifyChange(uri);
        return count;
    }

    protected Uri insertRow(Uri uri, String tableName, ContentValues values) {
        long id = persistFeedEntry(databaseHelper.getWritableDatabase(), tableName, values);
        notifyChange(uri);
        return id > 0 ? Uri.withAppendedPath(uri, String.valueOf(id)) : null;
    }

    protected int deleteRows(Uri uri, String tableName, String selection, String[] selectionArgs) {
        int count = deleteFromTable(databaseHelper.getWritableDatabase(), tableName, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    protected Cursor queryRows(Uri uri, String tables, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        Cursor cursor = databaseHelper.getReadableDatabase()
                .query(tables, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the URI lets this cursor report the changes that the write methods announce
        // with notifyChange.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    protected int updateRows(Uri uri, String tableName, ContentValues values, String selection,
                             String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    /** Inserts the row; returns its id, or -1 on failure. */
    protected long persistFeedEntry(SQLiteDatabase sqLiteDatabase, String tableName, ContentValues values) {
        return sqLiteDatabase.insert(tableName, null, values);
    }

    protected int deleteFromTable(SQLiteDatabase sqLiteDatabase, String tableName, String selection,
                                  String[] selectionArgs) {
        return sqLiteDatabase.delete(tableName, selection, selectionArgs);
    }

    private void notifyChange(Uri uri) {
        // A null observer means no observer is skipped when the change is sent.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
