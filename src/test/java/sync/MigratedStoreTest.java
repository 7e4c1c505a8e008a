/*
 * Tests that a store written in the app's version-12 schema survives the app's migration. The test
 * signs in on a version-12 configuration to get the user's internal key. It then adds version-12
 * FeedEntry, Requisition and Conversation classes through DynamicRealm, each with one object
 * tagged with that key. Next it reopens the same file with the schema version and migration from
 * AppModule and launches the app again. Finally it checks the request and the conversation in
 * their repositories, and all three rows on the screens.
 */
package sync;

import static mainscreen.MainScreen.CARLOS;
import static mainscreen.MainScreen.CARLOS_PASSWORD;
import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.repository.ConversationRepository;
import app.chat.repository.RequestRealmRepository;
import app.modules.AppModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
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

/** A store of the app's version-12 schema, migrated to 19 when the app starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MigratedStoreTest {

    /**
     * Each test starts its own server on port 8080 and stops it afterwards.
     */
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
    public void feedEntryRequestAndConversationOfAVersion12StoreShowAfterTheMigration() {
        // uniqueName also runs Realm.init, which Realm needs before a RealmConfiguration.Builder
        // can be created.
        String name = TestRealm.uniqueName("v12");
        // This configuration has schema version 12 and no migration, so the file is opened at that
        // version as it is.
        RealmConfiguration v12 = new RealmConfiguration.Builder().name(name).schemaVersion(12).build();
        Realm.setDefaultConfiguration(v12);
        // Signing in first supplies the user whose internal key the seeded objects carry.
        MainScreen.signIn(CARLOS, CARLOS_PASSWORD);
        String key = MainScreen.currentUser().getUserInternalKey();

        // the version-12 classes the later steps change, with a feed entry, a request and a
        // conversation of this user
        DynamicRealm old = DynamicRealm.getInstance(v12);
        RealmSchema schema = old.getSchema();
        // The app may already have created the User class during sign-in, so User is created only
        // when the schema lacks it.
        if (!schema.contains("User")) schema.create("User");
        schema.create("FeedEntry").addField("id", int.class).addField("type", int.class)
                .addField("title", String.class).addField("description", String.class)
                .addField("entryDate", String.class).addField("sender", String.class)
                .addField("userSessionToken", String.class).addField("isUnread", Boolean.class);
        // Requisition and Conversation have a String primary key, "key". The objects below use the
        // id, an underscore and the user's key: for id 903 and key K, the primary key is "903_K".
        schema.create("Requisition").addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("id", Integer.class).addField("description", String.class).addField("status", String.class)
                .addField("updateDate", String.class).addField("isArchived", Boolean.class)
                .addField("userSessionToken", String.class);
        schema.create("Conversation").addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("id", Integer.class).addField("name", String.class).addField("active", Boolean.class)
                .addField("userSessionToken", String.class);
        // FeedEntry has no primary key, so it is created without one.
        DynamicRealmObject entry = old.createObject("FeedEntry");
        entry.setInt("id", 7001);
        entry.setInt("type", 1);
        entry.setString("title", "Excursão ao museu (versão 12)");
        entry.setString("description", "Autorização até sexta.");
        // The entry is dated one hour before now, and its ISO string has no fractional seconds.
        entry.setString("entryDate", LocalDateTime.now().minusHours(1).withNano(0).toString());
        entry.setString("sender", "Secretaria");
        entry.setString("userSessionToken", key);
        DynamicRealmObject request = old.createObject("Requisition", "903_" + key);
        request.setInt("id", 903);
        request.setString("description", "Declaração de matrícula (versão 12)");
        request.setString("status", "ABERTA");
        request.setString("updateDate", "2019-06-10T10:00:00");
        request.setBoolean("isArchived", false);
        request.setString("userSessionToken", key);
        DynamicRealmObject conversation = old.createObject("Conversation", "901_" + key);
        conversation.setInt("id", 901);
        conversation.setString("name", "Turma 5A (versão 12)");
        conversation.setBoolean("active", true);
        conversation.setString("userSessionToken", key);

        // the app starts again with its own configuration (its schema version and migration)
        RealmConfiguration app = new AppModule(RuntimeEnvironment.getApplication()).provideRealmConfiguration();
        // Keeping the same name points the new configuration at the version-12 file. Only
        // AppModule's schema version and migration are taken, so opening the file runs the
        // migration on it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(name)
                .schemaVersion(app.getSchemaVersion()).migration(app.getMigration()).build());
        // The app is launched again with the migrated store as its default, and the test takes the
        // main screen that launch reaches.
        MainBaseActivity main = MainScreen.awaitMain(AppDriver.launch());
        MainScreen.row(main, "Excursão ao museu (versão 12)");
        // The request and the conversation are checked in the repositories as well as on screen,
        // through their ids 903 and 901.
        assertEquals(1, new RequestRealmRepository().findAll().where().equalTo("id", 903).count());
        assertEquals(1, new ConversationRepository().findAll().where().equalTo("id", 901).count());
        MainScreen.openTab(main, "Conversas");
        MainScreen.row(main, "Turma 5A (versão 12)");
        // The request shows on the screen that tapping Atendimento under Mais opens.
        MainScreen.openTab(main, "Mais");
        MainScreen.tapRow(main, "Atendimento");
        MainScreen.row(MainScreen.opened(main), "Declaração de matrícula (versão 12)");
    }
}
