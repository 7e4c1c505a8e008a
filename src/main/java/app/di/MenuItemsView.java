/*
 * Receives the loaded menu items, or the loading error, from LoginPresenterImpl.loadMenuItems.
 */
package app.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

public interface MenuItemsView {
    void onMenuError(Exception e);

    void onMenuLoaded(List<MenuItem> items);

}
