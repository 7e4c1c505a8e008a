/*
 * Shows the detail rows of a feed entry or event in a RecyclerView. Its FeedDetailsAdapter reads
 * every row from the inherited presenter. The presenter reaches the adapter back through
 * getFeedAdapter and shows progress through setLoading.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.FeedDetailsFragment;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * The detail screen of DetailActivity: the presenter's rows in a list.
 */
public class DetailFragment extends FeedDetailsFragment {

    /**
     * Made in onCreateView, so getFeedAdapter returns null before the view exists.
     */
    private FeedDetailsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed_details_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.feed_details_recycler_view);
        // presenter must already be set here, because the adapter keeps the reference it is given;
        // DetailActivity calls setPresenter before it adds the fragment and again on a restored
        // one.
        adapter = new FeedDetailsAdapter(getActivity(), presenter, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An entry opened from a notification may come without its video; it is fetched again.
        presenter.reloadMissingVideoDescriptor();
    }

    @Override
    public FeedDetailsAdapter getFeedAdapter() {
        return adapter;
    }

    @Override
    public void setLoading(boolean isVisible, boolean isCancelable, int title) {
        // The presenter's loading requests become the base fragment's progress dialog, with the
        // same visibility, cancel flag and title resource.
        showProgressDialog(isVisible, isCancelable, title);
    }
}
