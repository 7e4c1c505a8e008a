/*
 * Defines the presenter contract shared by the screens that DaggerActivityComponent injects. Views
 * register through setLoginListener and setMenuListener and then trigger loads whose results
 * arrive on those views, while the two menu helpers return Single values.
 */
package app.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

import io.reactivex.Single;

public interface LoginPresenter {
    /**
     * Both menu calls return a Single result rather than calling back through a listener.
     */
    Single<Integer> findMenuIndex(List<MenuItem> items, MenuItem selected);

    Single<List<MenuItem>> filterMenuItems(List<MenuItem> items, MenuItem selected);

    LoginPermissions getPermissions();

    void setLoading(boolean value);

    void loginWithUser(User user, boolean fetchRemote);

    void loadLoginPermissions();

    void setMenuListener(MenuItemsView view);

    void loadMenuItems(User user, Integer offset);

    void setLoginListener(LoginView view);

    /**
     * In LoginPresenterImpl, this returns false whenever either login is empty, and it may store
     * the new login.
     */
    boolean isDifferentFromStored(String login);

    void checkUser(User user, boolean fetchRemote);
}
