/*
 * Hosts a WebViewFragment for the URL in the intent data and routes the back button to it. The
 * fragment is added on first creation and found again by its tag after recreation. onBackPressed
 * asks the fragment whether back should step through the page history or leave the screen.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Shows the intent's data URL in a WebViewFragment, under the toolbar title of the "title" extra.
 */
public class WebViewActivity extends BaseActivityFragment {

    private static final String EXTRA_TITLE = "title";

    /**
     * May be null after recreation if no fragment is found under the tag; back then falls through
     * to the default behavior.
     */
    private WebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra leaves the toolbar title empty; the fragment sets the activity
        // title only for a non-empty one.
        setupToolbar(title != null ? title : "", (Toolbar) findViewById(R.id.toolbar), false);

        if (savedInstanceState == null) {
            fragment = WebViewFragment.newInstance(getIntent().getDataString(), title);
            addFragment(fragment, R.id.main_activity_fragment_container, WebViewFragment.class.getSimpleName());
        } else {
            fragment = (WebViewFragment) getSupportFragmentManager()
                    .findFragmentByTag(WebViewFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes through the pages visited first.
     */
    @Override
    public void onBackPressed() {
        // canLeaveOnBack is false while the web view has pages behind the current one.
        if (fragment != null && !fragment.canLeaveOnBack()) {
            fragment.navigateBack();
        } else {
            super.onBackPressed();
        }
    }
}
