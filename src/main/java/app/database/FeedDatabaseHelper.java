/*
 * Keeps the feed database at schema version 14 without discarding data. onCreate creates the feed
 * table if it is missing and runs the table SQL from FeedStudentProvider. It then compares the
 * feed columns parsed from its own CREATE statement with the columns actually present, and adds
 * any that are absent. TableMigrationHelper runs this same onCreate on every upgrade and
 * downgrade, so adding a column to sqlFeed is enough to migrate existing installs.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import feed.provider.FeedStudentProvider;

public class FeedDatabaseHelper extends TableMigrationHelper {

   private static FeedDatabaseHelper instance;

   public static synchronized FeedDatabaseHelper getInstance(Context context)
   {
      if( instance == null ){
         instance = new FeedDatabaseHelper(context.getApplicationContext());
      }
      return instance;
   }

   private FeedDatabaseHelper(Context context) {
      super(context, "feed", null, 14);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {

      // Must keep the form that parseColumnDefinitions expects: one parenthesised column list, no
      // commas or parentheses inside any definition, and one character before the closing
      // parenthesis.
      String sqlFeed = " CREATE TABLE IF NOT EXISTS " +
              "feed" +
              " ( " +
              "_id integer primary key, " +
              "unread integer, " +
              "idAluno integer, " +
              "sumario text, " +
              "corpoMensagem text, " +
              "data text, " +
              "tipo integer DEFAULT 0, " +
              "remetente text, " +
              "possiveisRespostas text, " +
              "temAnexo integer, " +
              "idEvento integer, " +
              "openImagemUrl text, " +
              "status integer, " +
              "dataAlteracao text, " +
              "isUnread integer, " +
              "todosUsuarios integer DEFAULT 0 " +
              "); ";

      db.execSQL( sqlFeed );
      db.execSQL( FeedStudentProvider.createTableSql );

      /*
      * Adiciona as novas colunas caso a tabela ja exista
      */

      String[] columnDefinitions =
              parseColumnDefinitions(sqlFeed);

      Map<String, String> columnsAlreadyDefined =
              getTableColumns(db, "feed" );


      for (String columnDefinition : columnDefinitions) {
         String columnName = extractColumnName(columnDefinition);
         if (!columnsAlreadyDefined.containsKey(columnName)) {
            String addColumnSql = String.format("ALTER TABLE %s ADD COLUMN %s",
                    "feed",
                    columnDefinition);
            db.execSQL(addColumnSql);
         }
      }

   }

}
