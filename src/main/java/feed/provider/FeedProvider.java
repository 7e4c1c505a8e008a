/*
 * Holds the content URIs and SQL fragments used to query the feed table. These are a projection of
 * table-qualified feed columns and a newest-first ordering on the data column. It also holds
 * selection and join text that links feed rows to feedStudent rows by feed id.
 */
package feed.provider;

import android.net.Uri;

import app.messaging.BaseContract;

public class FeedProvider extends BaseContract {

    public static final Uri authorityUri = Uri.parse("content://br.com.zalbenia.escolaemmovimento.pentagono.feedprovider");
    public static final Uri feedUri = Uri.withAppendedPath(authorityUri, "feed");
    public static final Uri feedIdUri = Uri.withAppendedPath(authorityUri, "feed_id");
    public static String sortOrder = "DATETIME(data) DESC";
    public static String[] projection = new String[]{

            "feed._id", "feed.isUnread", "feed.unread", "feed.idAluno",
            "feed.sumario", "feed.corpoMensagem", "feed.data", "feed.tipo",
            "feed.remetente", "feed.possiveisRespostas", "feed.temAnexo", "feed.idEvento", "feed.openImagemUrl", "feed.dataAlteracao", "feed.todosUsuarios"

    };

    public static String typeFilterSelection = String.format(" ( %s > 0 ) ", "tipo");
    public static String studentSelection = String.format(" (%s = ? OR %s = 1) ", "FEED_ID_STUDENT", "todosUsuarios");
    public static String joinClause = String.format(" %s LEFT JOIN %s ON (%s.%s = %s.%s) ", "feed", "feedStudent", "feed", "_id", "feedStudent", "FEED_ID");

}
