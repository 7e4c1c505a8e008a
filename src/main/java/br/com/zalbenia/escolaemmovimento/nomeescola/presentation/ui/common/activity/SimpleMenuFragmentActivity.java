package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.dao.ResourceDao;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;
import app.menu.navigation.MenuFragmentFactory;
import app.request.JsonMapper;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

/**
 * Hosts the fragment of one menu item (EXTRA_MENU, the item as JSON), made by MenuFragmentFactory
 * once the user's home data is known. The intent's extras are the fragment's arguments.
 */
public class SimpleMenuFragmentActivity extends BaseActivityFragment implements LoginView {

    public static final String EXTRA_MENU = "EXTRA_MENU";
    public static final String EXTRA_HIDE_FAB = "EXTRA_HIDE_FAB";

    private MenuItem menuItem;
    private LoginPresenter resourcesPresenter;

    public static void start(Activity activity, Intent intent, Boolean hideFab) {
        intent.putExtra(EXTRA_HIDE_FAB, hideFab);
        activity.startActivity(intent);
    }

    /**
     * The result goes to the fragment when one is given, otherwise to the activity.
     */
    public static void startForResult(Activity activity, Fragment fragment, Intent intent, MenuItem menuItem,
                                      int requestCode) {
        intent.putExtra(EXTRA_MENU, JsonMapper.getInstance().toJson(menuItem));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_fragment_activity);
        getAppComponent().simpleMenu(this);

        menuItem = ResourceDao.parseMenuItem(getIntent().getStringExtra(EXTRA_MENU));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(menuItem.getTitle(), toolbar, false);
        // A screen opened or left inside this one brings its own options menu.
        getSupportFragmentManager().addOnBackStackChangedListener(this::invalidateOptionsMenu);

        PresenterModule module = new PresenterModule(this);
        resourcesPresenter = module.createPresenter(
                module.provideRepository(getAppComponent().getAccountRepository()),
                module.provideMenuUseCase(),
                getAppComponent().getSession());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resourcesPresenter.setLoginListener(this);

        // The fragment is made once; after a recreation the fragment manager restores it.
        if (getCurrentFragment() == null) {
            User user = getLoggedUser();
            if (user != null) {
                resourcesPresenter.loginWithUser(user, false);
            } else {
                showMenuFragment(null);
            }
        }
    }

    @Override
    protected void onPause() {
        resourcesPresenter.setLoginListener(null);
        super.onPause();
    }

    @Override
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.simple_menu_fragment_container);
    }

    private void showMenuFragment(HomeData home) {
        if (isFinishing() || getCurrentFragment() != null) {
            return;
        }
        BaseFragment fragment = MenuFragmentFactory.createFragmentForMenuItem(home, menuItem, getIntent().getExtras());
        addFragment(fragment, R.id.simple_menu_fragment_container, menuItem.getFragmentType());
        // Applied now, so a second answer finds the fragment and the menu is the fragment's.
        getSupportFragmentManager().executePendingTransactions();
        invalidateOptionsMenu();
    }

    //<editor-fold desc="LoginView implementation">

    @Override
    public void showLoginResult(HomeData data) {
        showMenuFragment(data);
    }

    @Override
    public void showVersionStatus(boolean updateRequired, String doubt) {
        // The update notice is left to the main screen.
    }

    /**
     * The presenter passes the stored (or an empty) home data along with the error.
     */
    @Override
    public void onLoginError(Exception e, HomeData data) {
        showMenuFragment(data);
    }

    //</editor-fold>
}
