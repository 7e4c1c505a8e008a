package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.realm.ChildRecord;
import app.request.JsonMapper;
import app.requisition.RequisitionAttendantFragment;
import app.requisition.RequisitionFragment;
import app.requisition.RequisitionRequesterFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Host of a support request's details: RequisitionAttendantFragment for a request the user attends,
 * else RequisitionRequesterFragment. Its intent extras are the fragment's arguments.
 */
public class RequisitionDetailsActivity extends BaseActivityFragment {

    /**
     * Request code used when the caller waits for the result.
     */
    public static final int REQUEST_REQUISITION_DETAILS = 301;

    /**
     * entry, the feed entry the request is about, may be null. With forResult the caller's
     * onActivityResult receives -20 when a comment or a status change was sent.
     */
    public static void start(Activity activity, ChildRecord requisition, FeedEntry entry, boolean forResult) {
        Intent intent = new Intent(activity, RequisitionDetailsActivity.class);
        intent.putExtras(RequisitionFragment.createArguments(requisition, entry));

        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_REQUISITION_DETAILS);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(R.string.requisition_details_title), toolbar, false);

        if (savedInstanceState == null) {
            ChildRecord requisition = JsonMapper.getInstance().fromJson(
                    getIntent().getStringExtra(RequisitionFragment.EXTRA_REQUISITION), ChildRecord.class);
            RequisitionFragment fragment = Boolean.TRUE.equals(requisition.isAttendant())
                    ? new RequisitionAttendantFragment() : new RequisitionRequesterFragment();
            fragment.setArguments(getIntent().getExtras());
            addFragment(fragment, R.id.simple_menu_fragment_container, fragment.getClass().getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results of screens this activity started for the fragment (the image crop) go to it. Results
     * of screens the fragment started itself carry its index in the upper bits and were already
     * delivered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.simple_menu_fragment_container);
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
