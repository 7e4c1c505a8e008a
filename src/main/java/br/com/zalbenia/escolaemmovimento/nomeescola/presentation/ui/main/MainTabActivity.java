package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.di.MenuView;
import app.menu.navigation.MenuFragmentFactory;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import home.HomeData;

/**
 * Main screen with the menu shown as tabs; MainBaseActivity.start opens it. Each tab shows the
 * screen of its menu item (MenuFragmentFactory), which needs the home data: a tab picked before
 * that is known is shown once it is.
 */
public class MainTabActivity extends MainBaseActivity implements ItemClickListener {

    private static final String STATE_SELECTED_TAB = "STATE_SELECTED_TAB";

    private MenuView menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menuView = findViewById(R.id.main_tab_menu_view);
        activityComponent.injectMenuView(menuView);
        menuView.setItemClickListener(this);
        if (savedInstanceState != null) {
            menuView.selectTab(savedInstanceState.getInt(STATE_SELECTED_TAB, -1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuView.load(getLoggedUser());
    }

    @Override
    protected void onPause() {
        menuView.release();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_TAB, menuView.getSelectedPosition());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    /**
     * The tabs show the screens; there is no menu list.
     */
    @Override
    protected void showMenu() {
    }

    /**
     * The title is the selected tab's, not the app's name.
     */
    @Override
    protected void onHomeDataLoaded(HomeData data) {
        showSelectedTab();
    }

    /**
     * The tab bar counts too.
     */
    @Override
    protected void onBadgeCounted(MenuItem badgeItem) {
        super.onBadgeCounted(badgeItem);
        menuView.update(badgeItem);
    }

    /**
     * A tab was picked.
     */
    @Override
    public void onItemClick(View view, int position) {
        showSelectedTab();
    }

    /**
     * Puts the selected tab's screen in the container, unless it is there already. The screens
     * opened inside the previous tab are dropped.
     */
    private void showSelectedTab() {
        MenuItem item = menuView.getMenuItem(menuView.getSelectedPosition());
        if (item == null || homeData == null || isFinishing()) {
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(item.getTitle());
        }

        String tag = "TAB_" + item.getId();
        Fragment current = getCurrentFragment();
        if (current != null && tag.equals(current.getTag())) {
            return;
        }

        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        BaseFragment fragment = MenuFragmentFactory.createFragment(homeData, item);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_activity_fragment_container, fragment, tag)
                .commitNow();
        invalidateOptionsMenu();
        refreshBadges();
    }
}
