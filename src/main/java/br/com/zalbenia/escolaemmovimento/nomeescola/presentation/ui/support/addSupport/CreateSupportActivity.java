package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.channels.ChannelsFragment;
import app.support.ClientSelectFragment;
import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

/**
 * Host of a new support request. With a channel it shows the form (CreateSupportFragment) at once,
 * or first the choice of its clients when the channel asks for one of several;
 * without one it shows the channel list first, and the channel picked opens the form (or the
 * client choice) in the same place. The form ends the screen with result code -20 once the request
 * is sent.
 */
public class CreateSupportActivity extends BaseActivityFragment {

    private static final String EXTRA_DELIVER_CHANNEL = "EXTRA_DELIVER_CHANNEL";
    private static final String EXTRA_FEED_ENTRY = "EXTRA_FEED_ENTRY";

    /**
     * Request code used when the caller waits for the result.
     */
    public static final int REQUEST_CREATE_SUPPORT = 300;

    /**
     * channel and entry may be null. With forResult the caller's onActivityResult receives -20
     * after a request was sent.
     */
    public static void start(Activity activity, DeliverChannel channel, FeedEntry entry, boolean forResult) {
        Intent intent = new Intent(activity, CreateSupportActivity.class);
        if (channel != null) {
            intent.putExtra(EXTRA_DELIVER_CHANNEL, Parcels.wrap(DeliverChannel.class, channel));
        }
        if (entry != null) {
            intent.putExtra(EXTRA_FEED_ENTRY, Parcels.wrap(FeedEntry.class, entry));
        }

        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_CREATE_SUPPORT);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_fragment_activity);

        DeliverChannel channel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_DELIVER_CHANNEL));
        FeedEntry entry = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_FEED_ENTRY));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(channel != null ? channel.getName() : getString(R.string.create_support_title), toolbar, false);
        // A screen opened or left inside this one brings its own options menu.
        getSupportFragmentManager().addOnBackStackChangedListener(this::invalidateOptionsMenu);

        if (savedInstanceState == null) {
            BaseFragment fragment;
            if (channel != null && channel.shouldSelectClients()) {
                fragment = ClientSelectFragment.newInstance(channel, entry);
            } else if (channel != null) {
                fragment = CreateSupportFragment.newInstance(channel, entry);
            } else {
                fragment = ChannelsFragment.newInstance(false);
                if (entry != null) {
                    Bundle args = new Bundle();
                    args.putParcelable(EXTRA_FEED_ENTRY, Parcels.wrap(FeedEntry.class, entry));
                    fragment.setArguments(args);
                }
            }
            addFragment(fragment, R.id.simple_menu_fragment_container, fragment.getClass().getSimpleName());
            // Applied now, so the options menu, built once the screen is up, is the fragment's.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Results of screens this activity started for the form (the image crop) go to the form.
     * Results of screens the fragment started itself carry its index in the upper bits and were
     * already delivered to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.simple_menu_fragment_container);
    }
}
