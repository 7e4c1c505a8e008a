/*
 * Serves the messages table named by MessageContract.CONTENT_URI's last segment, querying
 * "mensagens" through ChatDatabaseHelper.getInstance, the same helper class ConversationProvider
 * uses.
 */
package providers;

import android.database.sqlite.SQLiteOpenHelper;

import app.database.ChatDatabaseHelper;
import app.messaging.MessageContract;

/** The messages of MessageContract, in the chat database. */
public class MessageProvider extends ContractProvider {

    public MessageProvider() {
        super(MessageContract.CONTENT_URI, "mensagens");
    }

    @Override
    protected SQLiteOpenHelper openHelper() {
        return ChatDatabaseHelper.getInstance(getContext());
    }
}
