/*
 * Opens the add-user screen. start puts the home data's login permissions into the intent, wrapped
 * with Parceler. On first creation, onCreate passes all intent extras as arguments to a new
 * AddUserFragment; after recreation the existing fragment is kept.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

import org.parceler.Parcels;

/**
 * Host screen for AddUserFragment. Its intent extras are handed to the fragment as arguments.
 */
public class AddUserActivity extends BaseActivityFragment {

    /**
     * The login permissions of the home data (null without home data), read by AddUserFragment.
     */
    public static void start(Activity activity, HomeData home) {
        Intent intent = new Intent(activity, AddUserActivity.class);
        // Without home data, null is what gets wrapped under EXTRA_LOGIN_PERMISSIONS.
        intent.putExtra(AddUserFragment.EXTRA_LOGIN_PERMISSIONS, Parcels.wrap(home != null ? home.getLoginPermissions() : null));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(R.string.add_user_title), toolbar, false);

        if (savedInstanceState == null) {
            // The whole extras bundle becomes the fragment's arguments, so AddUserFragment reads
            // the permissions under the same key that start used.
            addFragment(AddUserFragment.newInstance(getIntent().getExtras()), R.id.simple_menu_fragment_container,
                    AddUserFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow leaves through the base activity's navigateBack.
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
