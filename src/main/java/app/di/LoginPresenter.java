package app.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

import kd.h_2;

public interface LoginPresenter {
    /**
     * Both menu calls return an h_2 result rather than calling back through a listener.
     */
    h_2<Integer> findMenuIndex(List<MenuItem> items, MenuItem selected);

    h_2<List<MenuItem>> filterMenuItems(List<MenuItem> items, MenuItem selected);

    LoginPermissions getPermissions();

    void setLoading(boolean value);

    /**
     * The flag decides whether permissions are loaded when the user has no session token.
     */
    void loginWithUser(User user, boolean fetchRemote);

    void loadLoginPermissions();

    void setMenuListener(MenuItemsView view);

    void loadMenuItems(User user, Integer offset);

    void setLoginListener(LoginView view);

    /**
     * Stores the login when none is stored yet, so the first call reports no difference.
     */
    boolean isDifferentFromStored(String login);

    void checkUser(User user, boolean fetchRemote);
}
