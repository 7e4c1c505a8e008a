/*
 * Holds the content URIs and the CREATE TABLE statement for feedStudent, which pairs feed ids with
 * student ids.
 */
package feed.provider;

import android.net.Uri;

import app.messaging.BaseContract;

public class FeedStudentProvider extends BaseContract {

    public static final Uri authorityUri = Uri.parse("content://br.com.zalbenia.escolaemmovimento.pentagono.feedStudentProvider");
    public static final Uri feedStudentUri = Uri.withAppendedPath(authorityUri, "feedStudent");
    public static final Uri feedStudentIdUri = Uri.withAppendedPath(authorityUri, "feedStudent_id");
    /**
     * The composite primary key rejects a second copy of the same feed-student pair, and IF NOT
     * EXISTS lets the statement run again without failing.
     */
    public static final String createTableSql = " CREATE TABLE IF NOT EXISTS "
            + "feedStudent" + " ( "
            + "FEED_ID" + " integer, "
            + "FEED_ID_STUDENT" + " integer, "
            + String.format(" PRIMARY KEY (%s, %s));", "FEED_ID", "FEED_ID_STUDENT");

}
