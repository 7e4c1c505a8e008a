package providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A provider for one table of a contract: its content URI (authority and table path) answers every
 * operation on the table; queries read from the contract's tables clause (the table, or its joins).
 */
public abstract class ContractProvider extends ProviderBase {

    private static final int TABLE = 1;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final String tableName;
    private final String queryTables;

    protected ContractProvider(Uri contentUri, String queryTables) {
        this.tableName = contentUri.getLastPathSegment();
        this.queryTables = queryTables;
        uriMatcher.addURI(contentUri.getAuthority(), tableName, TABLE);
    }

    /** The first-commit helper of the database that holds the table. */
    protected abstract SQLiteOpenHelper openHelper();

    @Override
    public boolean onCreate() {
        databaseHelper = openHelper();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return uriMatcher.match(uri) == TABLE
                ? queryRows(uri, queryTables, projection, selection, selectionArgs, sortOrder) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uriMatcher.match(uri) == TABLE ? insertRow(uri, tableName, values) : null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return uriMatcher.match(uri) == TABLE ? bulkInsertRows(uri, tableName, values) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return uriMatcher.match(uri) == TABLE ? deleteRows(uri, tableName, selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return uriMatcher.match(uri) == TABLE ? updateRows(uri, tableName, values, selection, selectionArgs) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
