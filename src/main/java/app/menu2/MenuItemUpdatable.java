package app.menu2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

/**
 * A screen that shows menu items and refreshes one of them (e.g. its unread badge) in place.
 */
public interface MenuItemUpdatable {

    void update(MenuItem menuItem);
}
