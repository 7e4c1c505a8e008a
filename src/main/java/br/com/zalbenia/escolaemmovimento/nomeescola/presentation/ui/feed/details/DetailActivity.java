package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.di.PresenterModule;
import app.feed.detail.DetailModule;
import app.feed.detail.DetailPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import feed.answer.FeedItem;

import org.parceler.Parcels;

/**
 * Shows one feed entry or event (the FeedItem in EXTRA_FEED_ITEM) in a DetailFragment, driven by
 * the presenter FeedDetailsComponent injects here.
 */
public class DetailActivity extends BaseActivityFragment {

    private static final String EXTRA_FEED_ITEM = "EXTRA_FEED_ITEM";
    private static final String FRAGMENT_TAG = DetailFragment.class.getSimpleName();

    /**
     * Set by DetailActivityInjector.
     */
    public DetailPresenter presenter;

    /**
     * The item must be a FeedEntry or an Event (both parcelable).
     */
    public static void start(Activity activity, FeedItem item) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(EXTRA_FEED_ITEM, Parcels.wrap(item));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);

        FeedItem item = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_FEED_ITEM));
        FeedDetailsComponent.builder()
                .presenterModule(new PresenterModule(this))
                .detailModule(new DetailModule(item, getLoggedUser()))
                .appComponent(getAppComponent())
                .build()
                .injectActivity(this);

        // After a recreation the fragment is restored by the fragment manager; it gets the new
        // presenter too.
        DetailFragment fragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new DetailFragment();
            fragment.setPresenter(presenter);
            addFragment(fragment, R.id.main_activity_fragment_container, FRAGMENT_TAG);
        } else {
            fragment.setPresenter(presenter);
        }

        setupToolbar(getString(R.string.feed_details_title), (Toolbar) findViewById(R.id.toolbar), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
