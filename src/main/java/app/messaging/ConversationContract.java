/*
 * Holds the URIs, sort orders and column lists that callers pass when querying the conversation
 * provider. It has only static values and no methods.
 */
package app.messaging;

import android.net.Uri;

public class ConversationContract extends BaseContract {
  /**
   * Authority, Content Uri,Default Sort Order e Default Projection
   */
  public static final Uri AUTHORITY_URI = Uri.parse("content://conversationprovider.messenger.example");
  public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "conversas");
  public static String DEFAULT_SORT_ORDER = "DATETIME(dataUltimaAtividade) DESC";
  /**
   * Lists selected conversations first, then newest activity first. The string is built once when
   * the class loads, so later changes to DEFAULT_SORT_ORDER do not reach it.
   */
  public static String SORT_ORDER_SELECTED_FIRST = "isSelected DESC, " + DEFAULT_SORT_ORDER;
  /**
   * Projections
   */
  public static String[] UNREAD_COUNT_PROJECTION = new String[]{ " SUM (totalMensagensNaoLidas)" };
  public static String[] PROJECTION = new String[]{ "_id", "nome", "nome_complementar", "criador", "idCriador", "ativo", "usuarioPodeInativar", "usuarioPodeAprovarMensagens", "openFotoRepresentativa", "identificador", "tipoConversa", "totalMensagensNaoLidas", "totalMensagensAguardandoAprovacao", "dataUltimaAtividade", "lastMessage", "isSelected", "dadosComplementares", "nameMembers" };
}
