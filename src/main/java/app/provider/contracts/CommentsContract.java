/*
 * Holds the content URIs, the column list and the sort order used to query the comments table
 * through a content provider.
 */
package app.provider.contracts;

import android.net.Uri;

import app.messaging.BaseContract;

public class CommentsContract extends BaseContract {
    /**
     * A content:// style uri to the authority of the comments provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.pentagono.requisitioncommentsprovider");
    /**
     * Uri da table de comentários
     */
    public static final Uri COMMENTS_URI = Uri.withAppendedPath(CONTENT_URI, "comentarios");

    /**
     * Orders rows by dataCriacao through SQLite's DATETIME function, oldest first.
     */
    public static String SORT_ORDER = "DATETIME(dataCriacao) ASC";
    /**
     * The order of names here sets the cursor column order for queries that pass this projection.
     */
    public static String[] PROJECTION = new String[]{
            "_id",
            "texto",
            "tipo",
            "usuarioCriouComentario",
            "idRequisition",
            "dataCriacao",
            "idUser",
            "urlAnexo",
            "nome",
            "openFotoUsuario"};
}
