/*
 * Serves the conversations table named by ConversationContract.CONTENT_URI's last path segment,
 * querying the plain table "conversas" through the helper ChatDatabaseHelper.getInstance returns.
 */
package providers;

import android.database.sqlite.SQLiteOpenHelper;

import app.database.ChatDatabaseHelper;
import app.messaging.ConversationContract;

/** The conversations of ConversationContract, in the chat database. */
public class ConversationProvider extends ContractProvider {

    public ConversationProvider() {
        super(ConversationContract.CONTENT_URI, "conversas");
    }

    @Override
    protected SQLiteOpenHelper openHelper() {
        return ChatDatabaseHelper.getInstance(getContext());
    }
}
