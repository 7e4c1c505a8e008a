/*
 * Each cursor-based method queries every row of one provider, parses each row, stores each
 * non-null result under the user's internal key, closes the cursor, and then deletes every row of
 * that URI. The two preference methods instead copy one string each within the user's
 * PENDENCY_DATA_PREFS_NAME preferences. Exceptions from the cursor steps propagate to the caller,
 * so a failed step stops restoreAll before the steps after it.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import app.chat.repository.ConversationRepository;
import app.chat.repository.FeedEntryRepository;
import app.chat.repository.MessageRepository;
import app.chat.repository.BaseRealmRepository;
import app.chat.repository.RequestRealmRepository;
import app.chat.repository.RequisitionRealmRepository;
import app.dao.ConversationDao;
import app.dao.FeedEntryDao;
import app.dao.MessageDao;
import app.data.realm.LocalAccount;
import app.data.realm.LocalSession;
import app.messaging.ConversationContract;
import app.messaging.MessageContract;
import app.parser.CommentParser;
import app.parser.SupportRequestParser;
import app.provider.contracts.CommentsContract;
import app.provider.contracts.RequisitionsContract;
import app.realm.ChildRecord;
import app.request.AppComponents;
import feed.provider.FeedProvider;
import model.comment.CommentEntity;
import prefs.PrefKeys;

/**
 * Copies the rows of the content providers into the stores of the given user,
 * then deletes them from the providers.
 */
public class LocalDataRestorer {

    public static void restoreMessages(Context context, User user) throws Exception {
        BaseStore<LocalSession> store = new MessageRepository();
        ContentResolver resolver = context.getContentResolver();
        // A null selection and null arguments fetch every row. The query can return null, for
        // example when no provider matches the URI, and then nothing is inserted.
        Cursor cursor = resolver.query(MessageContract.CONTENT_URI,
                MessageContract.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalSession message = MessageDao.parseMessageCursor(cursor);
                    if (message != null) {
                        // No callback is passed, so this loop never receives a per-item result
                        // through SyncCallback.
                        store.insertItem(message, user.getUserInternalKey(), null);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when parsing or inserting throws.
                cursor.close();
            }
        }
        // This runs only after the loop ends without throwing, so a failed insert leaves the
        // provider rows in place. It also runs when the cursor was null.
        resolver.delete(MessageContract.CONTENT_URI, null, null);
    }

    public static void restoreAlerts(Context context, User user) throws Exception {
        // The variable is typed as BaseRealmRepository rather than BaseStore, but like the other
        // steps it is used only through insertItem.
        BaseRealmRepository<CommentEntity> store = new RequisitionRealmRepository();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CommentsContract.COMMENTS_URI,
                CommentsContract.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CommentEntity alert = CommentParser.parseComment(cursor);
                    if (alert != null) {
                        store.insertItem(alert, user.getUserInternalKey(), null);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        resolver.delete(CommentsContract.COMMENTS_URI, null, null);
    }

    public static void restoreReplies(Context context, User user) throws Exception {
        BaseStore<LocalAccount> store = new ConversationRepository();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ConversationContract.CONTENT_URI,
                ConversationContract.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalAccount conversation = ConversationDao.parseConversationCursor(cursor);
                    if (conversation != null) {
                        store.insertItem(conversation, user.getUserInternalKey(), null);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        resolver.delete(ConversationContract.CONTENT_URI, null, null);
    }

    /**
     * Order: feed entries, replies, messages, alerts, child records, then the two preference
     * values. An exception from any cursor step skips every step after it.
     */
    public static void restoreAll(Context context, User user) throws Exception {
        restoreEntries(context, user);
        restoreReplies(context, user);
        restoreMessages(context, user);
        restoreAlerts(context, user);
        restoreChildren(context, user);
        // The preference steps run last, and only when all five cursor steps have finished without
        // throwing.
        restorePrimarySetting(context, user);
        restoreSecondarySetting(context, user);
    }

    public static void restoreEntries(Context context, User user) throws Exception {
        BaseStore<FeedEntry> store = new FeedEntryRepository();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(FeedProvider.feedUri,
                FeedProvider.projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    FeedEntry entry = FeedEntryDao.parseFeedEntryCursor(cursor);
                    if (entry != null) {
                        store.insertItem(entry, user.getUserInternalKey(), null);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // As in every cursor step, the delete covers all rows of the URI, including rows the
        // parser returned as null and skipped.
        resolver.delete(FeedProvider.feedUri, null, null);
    }

    /**
     * Reads the ANSWERED_PENDENCY_KEY string from the user's pendency preferences. It writes that
     * string back under the same key through an editor obtained for the same preferences name and
     * user.
     */
    public static void restorePrimarySetting(Context context, User user) {
        AppComponents components = AppComponents.getInstance(context);
        SharedPreferences prefs = components.getPreferences(PrefKeys.PENDENCY_DATA_PREFS_NAME, user);
        String value = components.getString(prefs, PrefKeys.ANSWERED_PENDENCY_KEY);
        SharedPreferences.Editor editor = components.getEditor(PrefKeys.PENDENCY_DATA_PREFS_NAME, user);
        components.putString(editor, PrefKeys.ANSWERED_PENDENCY_KEY, value);
    }

    public static void restoreChildren(Context context, User user) throws Exception {
        BaseStore<ChildRecord> store = new RequestRealmRepository();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(RequisitionsContract.REQUESTS_URI,
                RequisitionsContract.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ChildRecord request = SupportRequestParser.parseSupportRequestCursor(cursor);
                    if (request != null) {
                        store.insertItem(request, user.getUserInternalKey(), null);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        resolver.delete(RequisitionsContract.REQUESTS_URI, null, null);
    }

    /**
     * Same steps as restorePrimarySetting, for UNREAD_PENDENCIES_KEY. Unlike the cursor-based
     * methods, neither preference method declares a checked exception.
     */
    public static void restoreSecondarySetting(Context context, User user) {
        AppComponents components = AppComponents.getInstance(context);
        SharedPreferences prefs = components.getPreferences(PrefKeys.PENDENCY_DATA_PREFS_NAME, user);
        String value = components.getString(prefs, PrefKeys.UNREAD_PENDENCIES_KEY);
        SharedPreferences.Editor editor = components.getEditor(PrefKeys.PENDENCY_DATA_PREFS_NAME, user);
        components.putString(editor, PrefKeys.UNREAD_PENDENCIES_KEY, value);
    }
}
