/*
 * Opens a screen listing links passed in the intent. On first creation it parses the LINKS extra
 * from JSON into a list, or an empty list when parsing yields null. It then reads the browser flag
 * and adds an ExternalLinksFragment built from both. After recreation the fragment manager already
 * holds that fragment, so nothing is added again.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.request.JsonMapper;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts an ExternalLinksFragment for the "LINKS" extra (the links as JSON) and the
 * "SHOULD_OPEN_LINK_USING_BROWSER" extra.
 */
public class ExternalLinksActivity extends BaseActivityFragment {

    private static final String EXTRA_LINKS = "LINKS";
    private static final String EXTRA_OPEN_IN_BROWSER = "SHOULD_OPEN_LINK_USING_BROWSER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        setupToolbar(getString(R.string.external_links_title), (Toolbar) findViewById(R.id.toolbar), false);

        if (savedInstanceState == null) {
            LinkDescriptor[] parsed = JsonMapper.getInstance()
                    .fromJson(getIntent().getStringExtra(EXTRA_LINKS), LinkDescriptor[].class);
            // Arrays.asList gives a fixed-size view of the parsed array, which the fragment only
            // serializes again.
            List<LinkDescriptor> links = parsed != null ? Arrays.asList(parsed) : new ArrayList<LinkDescriptor>();
            // The extra was put as a (possibly null) Boolean.
            Boolean openInBrowser = (Boolean) getIntent().getSerializableExtra(EXTRA_OPEN_IN_BROWSER);
            // A null flag is passed through unchanged, and newInstance treats it as false.
            addFragment(ExternalLinksFragment.newInstance(links, openInBrowser),
                    R.id.main_activity_fragment_container, ExternalLinksFragment.class.getSimpleName());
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
