package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.error.AppException;
import app.inject2.AppComponent;
import app.request.AppComponents;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import util.StringUtils;

/**
 * Activity that hosts fragments, with access to the app component, the logged user and a common
 * error dialog.
 */
public class BaseActivityFragment extends BaseActivity {

    public AppComponent getAppComponent() {
        return ((DefaultApplication) getApplication()).getAppComponent();
    }

    /**
     * The user of the stored session, or null when nobody is logged in.
     */
    public User getLoggedUser() {
        return AppComponents.getInstance(this).getUser();
    }

    /**
     * Shows the error's message in a dialog. An AppException without a server message falls back
     * to its string resource; without any message a generic one is shown.
     */
    public void handleError(Exception exception) {
        String message = exception instanceof AppException
                ? ((AppException) exception).resolveMessage(this)
                : exception.getMessage();

        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.commom_error);
        }

        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Adds the fragment to the container without putting the transaction on the back stack.
     */
    public void addFragment(Fragment fragment, int containerViewId, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }

    /**
     * Makes the toolbar the action bar with the given title. Unless hideBackButton is true it shows
     * the Up button, which arrives in onOptionsItemSelected as android.R.id.home.
     */
    public void setupToolbar(String title, Toolbar toolbar, boolean hideBackButton) {
        setSupportActionBar(toolbar);
        // The window title, so a later setTitle (the PDF's page count) still reaches the toolbar.
        setTitle(title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!hideBackButton);
        }
    }

    /**
     * Pops the last fragment transaction, or finishes the activity when there is none.
     */
    public void navigateBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The fragment in the activity's container, which gets the options menu and the back key;
     * null for activities that host none.
     */
    protected Fragment getCurrentFragment() {
        return null;
    }

    /**
     * The current fragment when it has an options menu, otherwise null.
     */
    private BaseFragment getMenuFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).showsMenu()) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BaseFragment fragment = getMenuFragment();
        if (fragment != null) {
            fragment.onCreateOptionsMenu(menu, getMenuInflater());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BaseFragment fragment = getMenuFragment();
        if (fragment != null) {
            fragment.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Up goes back like the back key; the other items go to the fragment's menu.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        BaseFragment fragment = getMenuFragment();
        if (fragment != null) {
            fragment.onMenuItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A fragment that cannot be left yet (e.g. an open channel group) goes back inside itself.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment && !((BaseFragment) fragment).canLeaveOnBack()) {
            ((BaseFragment) fragment).navigateBack();
        } else {
            super.onBackPressed();
        }
    }
}
