/*
 * Defines the message provider's content URI, sort order and column list, plus the SQL that drops
 * and creates the mensagens table, whose idConversa column references conversas._id.
 */
package app.messaging;

import android.net.Uri;

public class MessageContract extends BaseContract {
  /**
   * Authority, Content Uri,Default Sort Order e Default Projection
   */
  public static final Uri AUTHORITY_URI = Uri.parse("content://talkprovider.messenger.example");
  public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "mensagens");
  /**
   * Dates are stored as text columns, so sorting parses data with SQLite datetime() to get oldest
   * first.
   */
  public static String DEFAULT_SORT_ORDER = "datetime(data) ASC";
  public static String[] PROJECTION = {"_id", "corpo", "data", "dataEnvio", "enviadaPeloUsuarioAutenticado", "idConversa", "idUsuarioRemetente", "nomeRemetente", "openUrlFoto", "status", "statusMensagemString", "mensagemSistema", "naoLidas"};
  /**
   * Create Table
   */
  public static String DROP_TABLE = "DROP TABLE IF EXISTS mensagens";
  /**
   * The table has email_user and mensagens columns that PROJECTION does not list, so default
   * queries do not return them.
   */
  public static String CREATE_TABLE = "CREATE TABLE mensagens ( "
      + "_id integer PRIMARY KEY, "
      + "email_user text, "
      + "mensagens text, "
      + "corpo text, "
      + "data text, "
      + "dataEnvio text, "
      + "enviadaPeloUsuarioAutenticado integer, "
      + "idConversa integer, "
      + "idUsuarioRemetente integer, "
      + "nomeRemetente text, "
      + "openUrlFoto text, "
      + "status integer, "
      + "statusMensagemString text, "
      + "mensagemSistema integer, "
      + "naoLidas integer, "
      + " FOREIGN KEY( idConversa ) REFERENCES conversas( _id ) "
      + " ); ";
}
