package app.menu;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

import io.reactivex.Single;

public interface MenuBadgeUpdater {
    //region Public Methods

    /**
     * @param menuItem Dados do menu item para ser atualizado
     * @return posicao do item caso tenha sido atualizado ou -1 se nao foi possivel;
     */
    Single<Integer> updateBadge(List<MenuItem> menuLits, MenuItem menuItem);

    /**
     * Emits the top-level items that hold the given sub-item, each at most once, after updating
     * that sub-item's count.
     */
    Single<List<MenuItem>> findParentsOfSubItem(List<MenuItem> menuItemList, MenuItem subMenuItem);


    //endregion
}
