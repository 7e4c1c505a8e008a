package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.ResourceDao;
import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.MenuItemsView;
import app.di.PresenterModule;
import app.json.MenuLabel;
import app.menu.navigation.MenuNavigator;
import app.menu2.MenuItemUpdatable;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import home.HomeData;

import java.util.List;

/**
 * A menu as a list (or, for MENU_PAI_GRID, a grid): the sub-menus of the item given to
 * newInstance, or the app's top-level menu without one, as the server's sub-menu call answers
 * them. A tap opens the item with MenuNavigator, which needs the user's home data; that is loaded
 * alongside.
 */
public class NavigationListFragment extends BaseFragment implements MenuItemsView, LoginView, MenuItemUpdatable,
        ItemClickListener {

    private static final String EXTRAS_MENU = "EXTRAS_MENU";

    /**
     * Written by NavigationListFragmentInjector, so it must stay public.
     */
    public LoginPresenter resourcesPresenter;

    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private NavigationAdapter adapter;

    private MenuItem menuItem;
    private List<MenuItem> menuItems;
    private HomeData homeData;

    /**
     * A null item lists the top-level menu.
     */
    public static NavigationListFragment newInstance(MenuItem menuItem) {
        NavigationListFragment fragment = new NavigationListFragment();
        if (menuItem != null) {
            Bundle args = new Bundle();
            args.putString(EXTRAS_MENU, MenuLabel.titleOf(menuItem));
            fragment.setArguments(args);
        }
        return fragment;
    }

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            menuItem = ResourceDao.parseMenuItem(getArguments().getString(EXTRAS_MENU));
        }

        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(requireContext()))
                .appModule(getAppComponent())
                .build()
                .injectNavigation(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navigation_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.navigation_list_recycler_view);
        loadingView = view.findViewById(R.id.navigation_list_loading);
        emptyView = view.findViewById(R.id.navigation_list_empty);

        boolean grid = menuItem != null && "MENU_PAI_GRID".equalsIgnoreCase(menuItem.getFragmentType());
        recyclerView.setLayoutManager(grid
                ? new GridLayoutManager(getContext(), getResources().getInteger(R.integer.navigation_grid_columns))
                : new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new NavigationAdapter(this, grid);
        recyclerView.setAdapter(adapter);

        // A recreated view shows the items already loaded.
        if (menuItems != null) {
            adapter.setMenuItems(menuItems);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resourcesPresenter.setMenuListener(this);
        resourcesPresenter.setLoginListener(this);

        User user = getUser();
        if (user == null) {
            return;
        }

        resourcesPresenter.loginWithUser(user, false);
        if (menuItems == null) {
            setLoading(true);
            resourcesPresenter.loadMenuItems(user, menuItem != null ? menuItem.getId() : null);
        }
    }

    @Override
    public void onPause() {
        // Answers arriving while paused are dropped; onResume asks again for what is missing.
        resourcesPresenter.setMenuListener(null);
        resourcesPresenter.setLoginListener(null);
        super.onPause();
    }
    //endregion

    //region MenuItemsView
    @Override
    public void onMenuLoaded(List<MenuItem> items) {
        menuItems = items;
        setLoading(false);
        adapter.setMenuItems(items);
        emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);

        // The main screen counts the unread items and sends the counts back through update.
        if (getActivity() instanceof MainBaseActivity) {
            ((MainBaseActivity) getActivity()).refreshBadges();
        }
    }

    @Override
    public void onMenuError(Exception e) {
        setLoading(false);
        emptyView.setVisibility(View.VISIBLE);
        messageHelper.showError(e);
    }
    //endregion

    //region LoginView
    @Override
    public void showLoginResult(HomeData data) {
        homeData = data;
    }

    @Override
    public void showVersionStatus(boolean updateRequired, String message) {
        // The update notice is left to the main screen.
    }

    /**
     * The presenter passes the stored (or an empty) home data along with the error.
     */
    @Override
    public void onLoginError(Exception e, HomeData data) {
        homeData = data;
    }
    //endregion

    /**
     * Takes an unread count for one of the items (or one of their sub-items, which then counts
     * for its parent) and redraws that row.
     */
    @Override
    public void update(MenuItem badgeItem) {
        if (menuItems == null) {
            return;
        }
        resourcesPresenter.findMenuIndex(menuItems, badgeItem).subscribe(index -> {
            if (index >= 0 && adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }, error -> {
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        MenuItem item = adapter.getMenuItem(position);
        if (item == null || getActivity() == null) {
            return;
        }

        if ("LOGOUT".equals(item.getFragmentType())) {
            messageHelper.logout();
        } else {
            MenuNavigator.open(getActivity(), homeData, item);
        }
    }

    private void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loading && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
