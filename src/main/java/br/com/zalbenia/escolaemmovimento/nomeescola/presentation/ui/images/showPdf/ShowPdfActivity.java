/*
 * Hosts a single ShowPdfFragment that shows a PDF described by a FileDescriptor passed in the
 * launching intent. start wraps the descriptor with Parceler under EXTRA_FILE_DESCRIPTOR, and
 * onCreate passes the whole extras bundle to the fragment, which unwraps it under the same key.
 * Menu creation and item clicks are forwarded to that fragment, except the toolbar home button,
 * which navigates back instead.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.zoomImage.ZoomImageFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.parceler.Parcels;

public class ShowPdfActivity extends BaseActivityFragment {

    /**
     * The fragment reads this key as a string literal in onViewCreated, so both spellings must
     * stay identical or the fragment finds no descriptor.
     */
    private static final String EXTRA_FILE_DESCRIPTOR = "EXTRA_FILE_DESCRIPTOR";

    @BindView(R.id.toolbar) public Toolbar mToolbar;

    private ShowPdfFragment fragment;

    public static void start(Activity context, FileDescriptor fileDescriptor) {
        Intent intent = new Intent(context, ShowPdfActivity.class);
        intent.putExtra(EXTRA_FILE_DESCRIPTOR, Parcels.wrap(fileDescriptor));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        ButterKnife.bind(this);

        // The extras bundle becomes the fragment's arguments unchanged, so the wrapped descriptor
        // reaches the fragment as-is.
        this.fragment = ShowPdfFragment.newInstance(getIntent().getExtras());

        addFragment(this.fragment, R.id.main_activity_fragment_container,
            ZoomImageFragment.class.getSimpleName());
        setupToolbar(getResources().getString(R.string.pdf_images_title), mToolbar, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragment.onCreateOptionsMenu(menu, getMenuInflater());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here and returns true; any other item goes to the fragment first, and
        // the default handling then decides the return value.
        if (item.getItemId() != android.R.id.home) {
            fragment.onMenuItemSelected(item);
            return super.onOptionsItemSelected(item);
        } else {
            navigateBack();
            return true;
        }
    }
}
