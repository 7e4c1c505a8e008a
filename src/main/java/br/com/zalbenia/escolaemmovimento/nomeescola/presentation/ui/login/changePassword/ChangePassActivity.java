/*
 * Opens a toolbar screen and, on first creation only, adds ChangePasswordFragment into
 * simple_menu_fragment_container under its simple class name. The toolbar's home button leaves
 * through navigateBack.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.changePassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

import password.change.ChangePasswordFragment;

/**
 * Host screen for ChangePasswordFragment, the password change of the signed-in user.
 */
public class ChangePassActivity extends BaseActivityFragment {

    /**
     * The home data is not needed by this screen.
     */
    public static void start(Activity activity, HomeData home) {
        // The home argument is not read, and the intent carries no extras.
        activity.startActivity(new Intent(activity, ChangePassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(R.string.change_password_button), toolbar, false);

        // On a restore the fragment manager has already put the fragment back, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(ChangePasswordFragment.newInstance(), R.id.simple_menu_fragment_container,
                    ChangePasswordFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
