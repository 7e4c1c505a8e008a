/*
 * Singleton SQLite helper for the chat store in chatEEM.db at schema version 6. onCreate builds
 * the conversas table plus the message table whose SQL comes from MessageContract. Any version
 * change, up or down, drops both tables and recreates them, discarding stored conversations and
 * messages. Callers obtain the helper through getInstance, which always passes the application
 * context.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.messaging.MessageContract;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

  private static ChatDatabaseHelper instance;
  /**
   * Held weakly so the helper does not keep the context from being collected, which means get()
   * may return null.
   */
  private WeakReference<Context> contextRef;

  private ChatDatabaseHelper(Context context) {
    super(context, "chatEEM.db", null, 6);

    contextRef = new WeakReference<>(context);
  }

  /**
   * Synchronized lazy creation; only the first caller's context is used.
   */
  public static synchronized ChatDatabaseHelper getInstance(Context context) {
    if (instance == null) instance = new ChatDatabaseHelper(context.getApplicationContext());
    return instance;
  }

  /**
   * Conversation rows carry counters such as the unread and awaiting-approval totals as integers,
   * while columns such as ativo and usuarioPodeInativar are declared as text.
   */
  @Override public void onCreate(SQLiteDatabase db) {

    db.execSQL("create table conversas"
        + "("
        + "_id integer primary key, "
        + "email_user text, "
        + "nome text, "
        + "nome_complementar text, "
        + "criador text, "
        + "idCriador integer, "
        + "ativo text, "
        + "usuarioPodeInativar text, "
        + "usuarioPodeAprovarMensagens text, "
        + "openFotoRepresentativa text, "
        + "identificador integer, "
        + "tipoConversa integer, "
        + "totalMensagensNaoLidas integer, "
        + "totalMensagensAguardandoAprovacao integer, "
        + "dataUltimaAtividade text, "
        + "lastMessage text, "
        + "isSelected integer, "
        + "dadosComplementares text, "
        + "nameMembers text "
        + ");");

    db.execSQL(MessageContract.CREATE_TABLE);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.d(ChatDatabaseHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all data");

    // dropTables must run before onCreate, because onCreate has no IF NOT EXISTS and creating over
    // existing tables would throw.
    dropTables(db);

    onCreate(db);

    if (contextRef != null) {
      Context context = contextRef.get();
    }
  }

  //- Calls when downgrade will be performed
  @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.d(ChatDatabaseHelper.class.getName(),
        "Downgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all data");

    dropTables(db);

    onCreate(db);

    if (contextRef != null) {
      Context context = contextRef.get();
    }
  }

  /**
   * Drops the tables in reverse order of creation. MessageContract.DROP_TABLE must name the same
   * table as MessageContract.CREATE_TABLE for the rebuild to succeed.
   */
  private void dropTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + "conversas");
    db.execSQL(MessageContract.DROP_TABLE);
  }
}
