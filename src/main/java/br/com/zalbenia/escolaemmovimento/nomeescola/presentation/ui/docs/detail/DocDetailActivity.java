/*
 * Hosts a DocsFragment under a toolbar and passes the launching intent's extras to it unchanged as
 * its arguments. The up button leaves through navigateBack.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.docs.detail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.docs.DocsFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Shows one document's content (app.docs.DocsFragment). The intent's extras, with the document's
 * "ID_DOCUMENT", are the fragment's arguments.
 */
public class DocDetailActivity extends BaseActivityFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        setupToolbar(getString(R.string.doc_detail_title), (Toolbar) findViewById(R.id.toolbar), false);

        // After recreation the fragment manager has already restored the fragment, so adding it
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            addFragment(DocsFragment.newInstance(getIntent().getExtras()),
                    R.id.main_activity_fragment_container, DocsFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
