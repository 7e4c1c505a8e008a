package sync;

import static mainscreen.MainScreen.MARIA;
import static mainscreen.MainScreen.MARIA_PASSWORD;

import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.modules.AppModule;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;
import mainscreen.MainScreen;
import schoolserver.SchoolServer;
import support.AppDriver;
import support.TestRealm;

/** A store of the app's version-15 schema, migrated to 19 when the app starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MigratedStoreTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer().start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedEntryOfAVersion15StoreShowsInTheFeedAfterTheMigration() {
        String name = TestRealm.uniqueName("v15");
        RealmConfiguration v15 = new RealmConfiguration.Builder().name(name).schemaVersion(15).build();
        Realm.setDefaultConfiguration(v15);
        MainScreen.signIn(MARIA, MARIA_PASSWORD);

        // the version-15 classes the later steps change, and a feed entry of this user
        RealmSchema schema = DynamicRealm.getInstance(v15).getSchema();
        for (String touched : new String[]{"Conversation", "User", "FeedInteractions", "FileDescriptor"}) {
            if (!schema.contains(touched)) schema.create(touched);
        }
        schema.create("FeedEntry").addField("id", int.class).addField("type", int.class)
                .addField("title", String.class).addField("description", String.class)
                .addField("entryDate", String.class).addField("sender", String.class)
                .addField("userSessionToken", String.class).addField("isUnread", Boolean.class);
        DynamicRealmObject entry = DynamicRealm.getInstance(v15).createObject("FeedEntry");
        entry.setInt("id", 7001);
        entry.setInt("type", 1);
        entry.setString("title", "Excursão ao museu (versão 15)");
        entry.setString("description", "Autorização até sexta.");
        entry.setString("entryDate", LocalDateTime.now().minusHours(1).withNano(0).toString());
        entry.setString("sender", "Secretaria");
        entry.setString("userSessionToken", MainScreen.currentUser().getUserInternalKey());

        // the app starts again with its own configuration (its schema version and migration)
        RealmConfiguration app = new AppModule(RuntimeEnvironment.getApplication()).provideRealmConfiguration();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(name)
                .schemaVersion(app.getSchemaVersion()).migration(app.getMigration()).build());
        MainScreen.row(MainScreen.awaitMain(AppDriver.launch()), "Excursão ao museu (versão 15)");
    }
}
