/*
 * Checks RealmMigrationSteps by seeding a uniquely named store at an old schema version through
 * DynamicRealm, creating old classes and rows, then reopening it at version 19 with the migration
 * attached. seed must run first: it sets name, dynamic and schema, which keyed, row and migrate
 * all use. After migrate the same dynamic handle and schema are read again, so rows created before
 * the migration show the migrated values. One test starts from version 0 with the old classes, the
 * other from 13 with some later fields already present.
 */
package app.migrations;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import support.TestRealm;

/** RealmMigrationSteps run by Realm.getInstance on rows seeded in older schemas (stand-in's DynamicRealm). */
@RunWith(RobolectricTestRunner.class)
public class RealmMigrationStepsTest {

    /**
     * Unique per test so each run migrates its own file.
     */
    private String name;
    private DynamicRealm dynamic;
    private RealmSchema schema;

    /** A fresh store at the given version (also the default store), opened for seeding. */
    private void seed(long version) {
        name = TestRealm.uniqueName("migration");
        RealmConfiguration seeded = new RealmConfiguration.Builder().name(name).schemaVersion(version).build();
        // Made the default too, so code opening the default Realm reaches this store.
        Realm.setDefaultConfiguration(seeded);
        dynamic = DynamicRealm.getInstance(seeded);
        schema = dynamic.getSchema();
    }

    /** Opens the store at the app's latest schema version, 19. */
    private long migrate() {
        // Opening a typed Realm at 19 runs the migration; it is closed at once and a dynamic
        // instance reports the version reached.
        RealmConfiguration latest = new RealmConfiguration.Builder().name(name).schemaVersion(19)
                .migration(new RealmMigrationSteps()).build();
        Realm.getInstance(latest).close();
        return DynamicRealm.getInstance(latest).getVersion();
    }

    private static RealmObjectSchema add(RealmObjectSchema created, Class<?> type, String... fields) {
        // Adds each named field with the same type and returns the schema so calls can be chained.
        for (String field : fields) created.addField(field, type);
        return created;
    }

    /** An old class keyed by its int id, with a session token. */
    private RealmObjectSchema keyed(String className) {
        // The int id and the session token are the inputs the key step joins into String keys.
        return schema.create(className).addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("userSessionToken", String.class);
    }

    private DynamicRealmObject row(String className, int id, String token) {
        // The value passed to createObject fills the primary key.
        DynamicRealmObject row = dynamic.createObject(className, id);
        row.setString("userSessionToken", token);
        return row;
    }

    /** A null Boolean: getBoolean refuses it. */
    private static void assertNullValue(DynamicRealmObject row, String field) {
        assertThrows(IllegalStateException.class, () -> row.getBoolean(field));
    }

    @Test
    public void oldestSchemaReachesTheLatest() {
        seed(0);
        // Flags start as primitive booleans; sentToAllUsers is also indexed.
        add(schema.create("FeedEntry"), boolean.class, "enableDetail", "isUnread", "approved", "directDownload",
                "hasAttach").addField("sentToAllUsers", boolean.class, FieldAttribute.INDEXED);
        add(keyed("ChatMessage"), int.class, "idConversation");
        keyed("Conversation");
        add(keyed("Requisition"), boolean.class, "userIsRequester", "userCanAnswer", "requesterCanCancelRequisition",
                "allowRequesterComments", "hasPatternAnswer", "canUseOnlyPatternAnswer", "isUserAttendant");
        add(keyed("RequisitionComment"), int.class, "idRequisition").addField("user", String.class)
                .addField("isCommentFromUser", boolean.class);
        add(keyed("DeliverChannel"), boolean.class, "allowReqToAccessStudent", "allowSendAttachment");
        for (String other : new String[]{"Attendant", "ReqClient", "Requester"}) keyed(other);
        // Team has a String key and User only a token; later steps add fields to both.
        schema.create("Team").addField("id", String.class, FieldAttribute.PRIMARY_KEY);
        schema.create("User").addField("token", String.class);

        // Rows get set values before migrating so the assertions can tell kept values from
        // defaults.
        DynamicRealmObject entry = dynamic.createObject("FeedEntry");
        entry.setBoolean("enableDetail", true);
        DynamicRealmObject message = row("ChatMessage", 42, "abc");
        message.setInt("idConversation", 7);
        DynamicRealmObject conversation = row("Conversation", 5, "abc");
        DynamicRealmObject requisition = row("Requisition", 42, "abc");
        requisition.setBoolean("userIsRequester", true);
        DynamicRealmObject comment = row("RequisitionComment", 9, "abc");
        comment.setInt("idRequisition", 42);
        comment.setBoolean("isCommentFromUser", true);
        // The channel's token is null.
        DynamicRealmObject channel = row("DeliverChannel", 3, null);
        channel.setBoolean("allowSendAttachment", true);
        DynamicRealmObject team = dynamic.createObject("Team", "T1");
        DynamicRealmObject user = dynamic.createObject("User");

        // The store must reach 19 from whatever version it starts at.
        assertEquals(19, migrate());

        // steps 0, 9 and 11: primitive flags re-created as nullable Booleans that keep their values
        assertTrue(entry.getBoolean("enableDetail"));
        // An unset primitive flag keeps its false value after becoming a Boolean.
        assertFalse(entry.getBoolean("hasAttach"));
        // A row created after migration holds null there, which only a nullable Boolean allows.
        assertNullValue(dynamic.createObject("FeedEntry"), "sentToAllUsers");
        assertTrue(requisition.getBoolean("userIsRequester"));
        // Requisition now takes a String key.
        assertNullValue(dynamic.createObject("Requisition", "new"), "isUserAttendant");
        assertTrue(channel.getBoolean("allowSendAttachment"));
        assertTrue(comment.getBoolean("isCommentFromUser"));

        // step 1: String keys from the ids and the session token; the other classes lose their key
        assertEquals("42_7_abc", message.getString("key"));
        assertEquals("5_abc", conversation.getString("key"));
        assertEquals("42_abc", requisition.getString("key"));
        // The comment key puts its own id before the requisition id: 9, 42 and "abc" give
        // "9_42_abc".
        assertEquals("9_42_abc", comment.getString("key"));
        // The key is now the primary key, so a second row with an existing key is refused.
        assertThrows(IllegalArgumentException.class, () -> dynamic.createObject("ChatMessage", "42_7_abc"));
        // Creating rows with no key value works only for classes that no longer have a primary
        // key.
        for (String unkeyed : new String[]{"Attendant", "DeliverChannel", "ReqClient", "Requester", "Team"}) {
            dynamic.createObject(unkeyed);
        }

        // the other steps: new classes and links, new fields null or filled by their transforms
        assertThrows(IllegalArgumentException.class, () -> comment.getString("user"));
        // RequisitionCommentSender refuses a row created with no key value.
        assertThrows(IllegalArgumentException.class, () -> dynamic.createObject("RequisitionCommentSender"));
        assertNullValue(comment, "canDownloadImage");
        // New fields on old rows start null.
        assertNull(team.getString("userSessionToken"));
        assertNull(user.getString("baseApi"));
        assertNullValue(user, "forceChangePassword");
        // The new isMarked flag reads false on the row created before migration.
        assertFalse(entry.getBoolean("isMarked"));
        // Each pair is a class and a field the migration must have added.
        String[][] added = {{"RequisitionComment", "idAttachment"}, {"Requisition", "idAttachment"},
                {"Requisition", "idFeedEntry"}, {"FeedEntry", "expirationDate"}, {"FeedEntry", "interactions"},
                {"FeedEntry", "videoDescriptor"}, {"FeedEntry", "entryDateLocalSearch"},
                {"PendingInteractionRequest", "userSessionToken"}, {"Conversation", "classes"},
                {"FileDescriptor", "orientation"}};
        // The pair is the failure message, naming the missing field.
        for (String[] field : added) assertTrue(field[0] + "." + field[1], schema.get(field[0]).hasField(field[1]));
    }

    @Test
    public void fromVersionThirteenTheLaterStepsKeepExistingFields() {
        // A version 13 store that already holds some of the later classes and fields.
        seed(13);
        schema.create("FileDescriptor").addField("id", Integer.class);
        schema.create("FeedInteractions").addField("sentLike", Boolean.class);
        schema.create("FeedEntry").addField("htmlDescription", String.class);
        schema.create("Conversation").addField("key", String.class, FieldAttribute.PRIMARY_KEY);
        schema.create("User").addField("token", String.class);
        DynamicRealmObject entry = dynamic.createObject("FeedEntry");
        // Filled so the test can see that later steps keep an existing field's value.
        entry.setString("htmlDescription", "<p>Oi</p>");
        DynamicRealmObject interactions = dynamic.createObject("FeedInteractions");

        assertEquals(19, migrate());

        // The value survives the steps after 13.
        assertEquals("<p>Oi</p>", entry.getString("htmlDescription"));
        assertTrue(schema.get("FeedEntry").hasField("videoDescriptor"));
        // fileUrl is not added from version 13 on, while orientation is.
        assertFalse(schema.get("FileDescriptor").hasField("fileUrl"));
        assertTrue(schema.get("FileDescriptor").hasField("orientation"));
        // A field added to an existing FeedInteractions row reads false.
        assertFalse(interactions.getBoolean("allowMarkMessage"));
    }
}
