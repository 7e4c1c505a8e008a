/*
 * Builds a CommentEntity from the current row of a database cursor, reading each column by name
 * through the BaseDao helpers, so the cursor must already be positioned on that row.
 */
package app.parser;

import android.database.Cursor;

import app.dao.BaseDao;

import model.comment.CommentAuthor;
import model.comment.CommentEntity;

public class CommentParser extends BaseDao {

    public static CommentEntity parseComment(Cursor cursor) throws Exception {
        CommentEntity comment = new CommentEntity();
        comment.setId(getCursorInt(cursor, "_id"));
        comment.updateText(getCursorString(cursor, "texto"));
        comment.updateCreatedAt(getCursorString(cursor, "dataCriacao"));
        comment.setType(getCursorString(cursor, "tipo"));
        comment.updateCreatedByUser(getCursorBoolean(cursor, "usuarioCriouComentario"));
        comment.updateAttachmentUrl(getCursorString(cursor, "urlAnexo"));
        comment.updatePositionIndex(getCursorInt(cursor, "idRequisition"));

        Integer commentAuthorId = getCursorInt(cursor, "idUser");

        // An author is attached only when idUser is above zero. For 0 or a negative id the comment
        // keeps no author, and nome and openFotoUsuario are not read.
        if (commentAuthorId > 0) {
            CommentAuthor commentAuthor = new CommentAuthor();
            commentAuthor.setId(commentAuthorId);
            commentAuthor.setName(getCursorString(cursor, "nome"));
            commentAuthor.setImageURL(getCursorString(cursor, "openFotoUsuario"));
            comment.setAuthor(commentAuthor);
        }

        return comment;
    }

}
