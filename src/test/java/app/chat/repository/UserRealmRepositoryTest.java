/*
 * Drives a Realm-backed user repository against a fresh "users" store per test, building users
 * with user() and checking which one is current, how findAll orders and filters rows, and when an
 * insert replaces a row or adds one. The repository calls in a test take the same Calls object, so
 * one test can check that a whole sequence of calls succeeded.
 */
package app.chat.repository;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import support.TestRealm;
import support.TestRealm.Calls;

/** The stored users: the current one, switching, deleting, and which rows the queries accept. */
@RunWith(RobolectricTestRunner.class)
public class UserRealmRepositoryTest {

    private final UserRealmRepository users = new UserRealmRepository();
    private final Calls calls = new Calls();

    @Before
    public void freshStore() {
        // Resets the store before each test so rows from one test never reach the next.
        TestRealm.useFresh("users");
    }

    static User user(int id, String token, String baseUrl, boolean selected) {
        // The id fills the name, login and id; only token, base URL and the selected flag vary,
        // since those decide which rows the queries accept.
        User user = new User("U" + id, null, null, "login" + id, token, id, baseUrl, null, null, null, null, null);
        user.setSelected(selected);
        return user;
    }

    @Test
    public void userSavedFoundSwitchedAndDeleted() {
        users.insertItem(user(1, "t1", "https://a", true), null, calls);
        assertEquals("t1", users.getCurrentUser().getToken());

        User bia = user(2, "t2", "https://a", true);
        // deleteUser leaves user 1's row in place: findAll below still lists it after the insert.
        users.deleteUser(calls);
        users.insertItem(bia, bia.getUserInternalKey(), calls);
        assertEquals("t2", users.getCurrentUser().getToken());
        // Expected order: id 2 first, then id 1.
        assertEquals(Arrays.asList(2, 1), TestRealm.ids(users.findAll(), User::getId));

        users.deleteItem(bia, calls);
        assertEquals(1, users.count());
        // Deleting the current user leaves none selected until loadUser picks a remaining row,
        // here user 1.
        assertNull(users.getCurrentUser());
        users.loadUser(calls);
        assertEquals(Integer.valueOf(1), users.getCurrentUser().getId());
        // Five calls took the Calls object: two inserts, deleteUser, deleteItem and loadUser, each
        // counted as one success.
        assertEquals(5, calls.successes);
    }

    @Test
    public void sameIdAndBaseUrlReplacesTheStoredUser() {
        // The same id 1 under two base URLs gives two rows; the key argument plays no part here.
        users.insertAll(Arrays.asList(user(1, "old", "https://a", false), user(1, "x", "https://b", false)),
                "ignored", calls);
        // Same id and base URL as the first row, so it replaces that row and the count stays at 2.
        users.insertItem(user(1, "new", "https://a", true), "ignored", calls);

        assertEquals(2, users.count());
        assertEquals("new", users.getCurrentUser().getToken());

        // Matches on id and base URL even with a null token, leaving only the row with the other
        // base URL.
        users.deleteForUser(user(1, null, "https://a", false), calls);
        assertEquals(1, users.count());
        assertEquals("https://b", users.findAll().get(0).getBaseUrl());
    }

    @Test
    public void usersWithoutTokenOrBaseUrlAreLeftOut() {
        users.insertAll(Arrays.asList(user(1, null, "https://a", true), user(2, "t2", null, true),
                user(3, "t3", "", false), user(4, "t4", "https://d", false), user(5, "t5", "https://e", true)),
                null, calls);

        // count reports three rows while findAll returns two, so listing filters more than
        // counting does; users 4 and 5 are the only ones with both a token and a non-empty base
        // URL.
        assertEquals(3, users.count());
        // User 5 is current although users 1 and 2 were also flagged selected; each of those lacks
        // a token or a base URL.
        assertEquals(Integer.valueOf(5), users.getCurrentUser().getId());
        List<User> listed = users.findAll();
        assertEquals(2, listed.size());
        assertEquals(Integer.valueOf(5), listed.get(0).getId());
        assertEquals(Integer.valueOf(4), listed.get(1).getId());
    }
}
