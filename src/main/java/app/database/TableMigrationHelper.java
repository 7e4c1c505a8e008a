package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TableMigrationHelper extends SQLiteOpenHelper {

    public TableMigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Subclasses provide the schema
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reaching this throws a NullPointerException, so every subclass has to override onCreate.
        throw null;
    }

    protected Map<String, String> getTableColumns(SQLiteDatabase db, String tableName) {
        Map<String, String> columns = new HashMap<>();
        Cursor cursor = db.rawQuery(String.format("PRAGMA table_info(%s)", tableName), null);

        while (cursor.moveToNext()) {
            String columnName = cursor.getString(1);
            columns.put(columnName, columnName);
        }

        cursor.close();
        return columns;
    }

    protected String[] parseColumnDefinitions(String sql) {
        // Example: for "t ( a integer, b text DEFAULT 0 ); " the body after the first parenthesis
        // is " a integer, b text DEFAULT 0 ); ". Cutting one character before the first ')' drops
        // the trailing space, and the comma normalisation below then yields ["a integer", "b text
        // DEFAULT 0"].
        String body = sql.substring(sql.indexOf("(") + 1);
        String columnDefinitions = body.substring(0, body.indexOf(")") - 1).trim();

        return columnDefinitions.replace("  ", " ").replace(", ", ",").replace(" ,", ",").split(",");
    }

    protected String extractColumnName(String columnDefinition) {
        // The name is the text before the first space, for example "_id" from "_id integer primary
        // key".
        String[] parts = columnDefinition.split(" ");

        return parts[0].replace(" ", "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are kept: no table is dropped here, only onCreate is replayed.
        Log.d(FeedDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all data");


        onCreate(db);
    }

    //- Calls when downgrade will be performed
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(FeedDatabaseHelper.class.getName(),
                "Downgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all data");


        onCreate(db);
    }
}
