package app.menu;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public class MenuBadgeUpdaterImpl implements MenuBadgeUpdater {

    //region Public Methods
    @Override
    public Single<Integer> updateBadge(final List<MenuItem> menuItems, final MenuItem menuItem) {

        // Runs on whatever scheduler the caller subscribes on, since no subscribeOn is applied
        // here. Items in the list are changed in place.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

                //Verifica os principais
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem item = menuItems.get(i);
                    // A top-level match copies both counts and returns its own index.
                    if (item.isEqual(menuItem)) {
                        item.setNumberUnreadItems(menuItem.getNumberUnreadItems());
                        item.setNumberUnreadItemsGroup(menuItem.getNumberUnreadItemsGroup());

                        return i;
                    }

                    // Items without sub-menus hold no match below, as in findParentsOfSubItem.
                    if (item.getSubMenus() == null) {
                        continue;
                    }

                    //Verifica os sub-menus
                    for (MenuItem item2 : item.getSubMenus()) {
                        if (item2.isEqual(menuItem)) {
                            item2.setNumberUnreadItems(menuItem.getNumberUnreadItems());
                            item2.setNumberUnreadItemsGroup(menuItem.getNumberUnreadItemsGroup());
                            // The parent's badge is re-summed after the child changes. The
                            // returned index is the parent's, not the child's.
                            item.sumSubItemsBadge();

                            return i;
                        }
                    }
                }

                // No match was found at any level.
                return -1;
            }
        });
    }

    @Override
    public Single<List<MenuItem>> findParentsOfSubItem(final List<MenuItem> menuItemList, final MenuItem subMenuItem) {
        // The work runs on the IO scheduler and the result is delivered on the main scheduler.
        return Single.fromCallable(new Callable<List<MenuItem>>() {
            @Override
            public List<MenuItem> call() throws Exception {

                ArrayList<MenuItem> menuItemListResult = new ArrayList<>();

                //Verifica os principais
                for (MenuItem item : menuItemList) {
                    // Top-level items without sub-menus cannot be parents, so they are skipped.
                    if (item.getSubMenus() == null) {
                        continue;
                    }

                    //Verifica os sub-menus
                    for (MenuItem itemTmp : item.getSubMenus()) {
                        if (itemTmp.isEqual(subMenuItem)) {
                            itemTmp.setNumberUnreadItems(subMenuItem.getNumberUnreadItems());

                            item.sumSubItemsBadge();
                            menuItemListResult.add(item);
                            // Stops at the first matching child, so each parent is added at most
                            // once.
                            break;
                        }
                    }
                }
                // Empty when no parent holds the item.
                return menuItemListResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    //endregion

}
