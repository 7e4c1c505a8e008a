/*
 * Exposes the feed table through a content provider: the collection URI "feed" (code 10) supports
 * bulk insert, insert, update, delete and query, while the item URI "feed/#" (code 20) is only
 * answered by query, against a join clause defined elsewhere. Every query is narrowed by a type
 * filter before it reaches the base class row helpers. When a feed row is persisted, the
 * persistFeedEntry override routes on its status flag: active rows are upserted into feed and
 * linked in feedStudent, and inactive ones are removed from both tables. onCreate must set the
 * database helper before any other call.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.providers.feed;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import app.database.FeedDatabaseHelper;

import providers.ProviderBase;


public class FeedProvider extends ProviderBase {

    /**
     * Built once in the static block; maps the two URI shapes to codes 10 and 20 and anything else
     * to NO_MATCH, so each operation falls through to its default return.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(feed.provider.FeedProvider.authorityUri.getAuthority(), "feed", 10);
        uriMatcher.addURI(feed.provider.FeedProvider.authorityUri.getAuthority(), "feed/#", 20);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Only the collection URI (code 10) accepts bulk inserts; an item URI or an unknown URI
        // inserts nothing and reports 0 rows.
        switch (uriMatcher.match(uri)) {
            case 10:
                return bulkInsertRows(uri, "feed", values);
        }

        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case 10:
                // With no selection the whole feed table is cleared, so the student links in
                // feedStudent are cleared first. With a selection only feed rows are deleted and
                // the links are left as they are; the returned count covers feed rows only.
                if (selection == null)
                    deleteRows(uri, "feedStudent", selection, selectionArgs);
                return deleteRows(uri, "feed", selection, selectionArgs);
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case 10:
                return insertRow(uri, "feed", values);
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        // Sets the inherited databaseHelper field before any query or write reaches this provider.
        databaseHelper = FeedDatabaseHelper.getInstance(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query is restricted by the type filter. A caller selection "x = ?" becomes "
        // <typeFilterSelection> AND (x = ?)", with selectionArgs passed through unchanged.
        String mSelection = TextUtils.isEmpty(selection) ? feed.provider.FeedProvider.typeFilterSelection : String.format(" %s AND (%s)", feed.provider.FeedProvider.typeFilterSelection, selection);
        switch (uriMatcher.match(uri)) {
            case 10:
                return queryRows(uri, "feed", projection, mSelection, selectionArgs, sortOrder);
            case 20:
                // Item URIs query the join clause rather than the feed table. The numeric id in
                // the path is not read here, so only the caller's selection and the type filter
                // limit the rows.
                return queryRows(uri, feed.provider.FeedProvider.joinClause, projection, mSelection, selectionArgs, sortOrder);

        }

        // An unmatched URI yields a null cursor rather than an exception.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case 10:
                return updateRows(uri, "feed", values, selection, selectionArgs);
        }

        return 0;
    }

    /*
   * Active entries are inserted/updated in the feed table together with
   * their student link; inactive entries are deleted from both tables.
   * */
    @Override
    protected long persistFeedEntry(SQLiteDatabase sqLiteDatabase, String tableName, ContentValues values) {

        // getAsBoolean returns a Boolean, and unboxing it here requires the status key to be
        // present.
        boolean status = values.getAsBoolean("status");

        if (status) {
            // The feed row is written first so that its id is the value returned; the link row is
            // then upserted from the same values, using _id and idAluno.
            long id = upsertFeed(sqLiteDatabase, tableName, values);
            upsertFeedStudent(sqLiteDatabase, "feedStudent", values);
            return id;
        } else {
            String id = values.getAsString("_id");
            // Both tables are cleared by the same id, so a deactivated entry leaves no link
            // behind; 0 is returned because no row was written.
            super.deleteFromTable(sqLiteDatabase, "feed", "_id = ? ", new String[]{id});
            super.deleteFromTable(sqLiteDatabase, "feedStudent", "FEED_ID = ? ", new String[]{id});
            return 0;
        }
    }

    /*
   *   Use this method to sync, insert/replace feeds
   * */
    private long upsertFeed(SQLiteDatabase sqLiteDatabase, String tableName, ContentValues values) {

        // Null values or a missing _id write nothing and yield 0.
        if (values == null) return 0;
        Integer feedId = values.getAsInteger("_id");
        if (feedId == null) return 0;
        int nRows = sqLiteDatabase.update(tableName, values, "_id = ?",
                new String[]{Integer.toString(feedId)});
        // Update-then-insert: an existing row keeps its current unread flag, while a new row is
        // marked unread. Example: if _id 42 exists, the update touches 1 row and 42 is returned;
        // if not, the insert runs with unread=true and returns the new rowid, or -1 if the insert
        // fails.
        if (nRows == 0) {
            values.put("unread", true);
            return sqLiteDatabase.insert(tableName, null, values);
        } else {
            return feedId;
        }
    }

    private long upsertFeedStudent(SQLiteDatabase sqLiteDatabase, String tableName, ContentValues params) {

        // Builds a fresh row holding only the two link columns, so the feed's other values are
        // never written into feedStudent.
        ContentValues values = new ContentValues();
        values.put("FEED_ID", params.getAsInteger("_id"));
        Integer idAluno = params.getAsInteger("idAluno");
        // A missing idAluno links the feed to student 0.
        values.put("FEED_ID_STUDENT", idAluno == null ? 0 : idAluno);

        // Unboxing requires _id to be present in params.
        int feedId = values.getAsInteger("FEED_ID");
        int idStudent = values.getAsInteger("FEED_ID_STUDENT");

        // The FEED_ID and FEED_ID_STUDENT pair identifies a link. The update rewrites it with the
        // same values, so it only detects whether the link exists. Example: feed 42 already linked
        // to student 7 gives 1 row, and 42 is returned; otherwise a new link is inserted and its
        // rowid is returned.
        int nRows = sqLiteDatabase.update(tableName, values, String.format(" %s = ? AND %s = ?",
                "FEED_ID", "FEED_ID_STUDENT"), new String[]{Integer.toString(feedId),
                Integer.toString(idStudent)});

        return nRows == 0 ? sqLiteDatabase.insert(tableName, null, values) : feedId;
    }
}
