/*
 * Serves the comments table named by the last segment of CommentsContract.COMMENTS_URI, querying
 * the single table "comentarios" through the helper AttendanceDatabaseHelper.getInstance returns.
 */
package providers;

import android.database.sqlite.SQLiteOpenHelper;

import app.database.AttendanceDatabaseHelper;
import app.provider.contracts.CommentsContract;

/** The requests' comments of CommentsContract, in the attendance database. */
public class CommentsProvider extends ContractProvider {

    public CommentsProvider() {
        super(CommentsContract.COMMENTS_URI, "comentarios");
    }

    @Override
    protected SQLiteOpenHelper openHelper() {
        return AttendanceDatabaseHelper.getInstance(getContext());
    }
}
