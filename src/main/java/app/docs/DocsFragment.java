/*
 * Hosts the document screen: a swipe-to-refresh list of one document's attachments, driven by an
 * injected presenter. onViewCreated reads the document id from the arguments, attaches to the
 * presenter, starts the load and builds the adapter. The presenter then calls back through the
 * DocsView methods to hide loading, show the empty view, refresh the list or open content. Row
 * taps go from the adapter back to this fragment and then on to the presenter. The presenter is
 * attached on resume and stopped on pause.
 */
package app.docs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import app.menu.navigation.MenuNavigator;
import app.realm.Attachment2;
import base.BaseFragment;
import callbacks.ItemClickListener;
import util.StringUtils;

public class DocsFragment extends BaseFragment implements DocsView, SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    /**
     * Public so that DocsPresenterInjector can set it. It must be set before the view is created,
     * because later calls use it without a null check.
     */
    public DocsPresenter presenter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DocsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private View emptyView;

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new DocsAdapter(getContext(), presenter, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Clears a map row's marker and tiles whenever its holder returns to the pool, so a
        // recycled map holder keeps no marker from its last row.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder != null && holder instanceof DocsAdapter.MapViewHolder)
                    ((DocsAdapter.MapViewHolder) holder).clearMap();
            }
        });
    }

    /**
     * Uses the given bundle as the arguments. If it is null, onViewCreated skips loading and never
     * sets an adapter.
     */
    public static DocsFragment newInstance(Bundle args) {
        DocsFragment fragment = new DocsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id under ID_DOCUMENT, the key onViewCreated reads; a null Integer throws when
     * putInt unboxes it.
     */
    public static DocsFragment newInstanceForDocument(Integer documentId) {
        DocsFragment fragment = new DocsFragment();
        Bundle args = new Bundle();
        args.putInt("ID_DOCUMENT", documentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.doc_detail_fragment, container, false);

        recyclerView = view.findViewById(R.id.docs_fragment_recycler_view);
        refreshLayout = view.findViewById(R.id.docs_fragment_swipe_refresh);
        loadingView = view.findViewById(R.id.docs_detail_loading_view);
        emptyView = view.findViewById(R.id.docs_detail_no_data_view);
        // The empty view starts hidden and only showEmptyView makes it visible.
        emptyView.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this);
        getAppComponent().syncManager(this);

        return view;
    }

    @Override
    public void playYoutubeVideo(String videoId) {
        // When the YouTube service is available, the video plays in the standalone player from 0
        // ms with autoplay on and lightbox off. Otherwise the raw URL opens as a web page titled
        // Video.
        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()).equals(YouTubeInitializationResult.SUCCESS)) {
            // The argument is the attachment URL, as the presenter passes it, and the id is
            // extracted from it here.
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", StringUtils.getYoutubeVideoId(videoId), 0, true, false);

            startActivity(intent);
        } else {
            MenuNavigator.openWebUrl(getActivity(), videoId, false, "Video");
        }
    }

    @Override
    public void copyText(String text) {
        StringUtils.copyToClipboard(getActivity(), text);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping detaches this view from the presenter, so a response that arrives while paused
        // finds no view to update.
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches after a pause without reloading, so the list keeps showing the data the
        // presenter already holds.
        presenter.attachView(this);
    }

    @Override
    public void openLink(String link) {
        boolean success = StringUtils.openUrl(getActivity(), link);

        // openUrl returns false when the link couldn't be opened, and that case shows the intent
        // error message.
        if(!success)
            showMessage(R.string.error_intent);
    }

    @Override
    public void onRefresh() {
        // Hides any empty view left from the previous result; hideLoading stops the spinner once
        // the presenter answers.
        refreshLayout.setRefreshing(true);
        emptyView.setVisibility(View.GONE);
        presenter.load();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing.
            int documentId = getArguments().getInt("ID_DOCUMENT");

            // The view is attached before the load so the response callbacks have a target. The
            // adapter is built afterwards and is redrawn through refreshList when the response
            // arrives.
            presenter.attachView(this);
            presenter.setDocumentId(documentId);
            presenter.load();

            setupRecyclerView();
        }
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void openAttachment(Attachment2 attachment) {
        uiHelper.openFile(attachment.toFileDescriptor());
    }

    @Override
    public void openVideo(String videoId) {
        // Always opens the URL as a web page, unlike playYoutubeVideo.
        MenuNavigator.openWebUrl(getActivity(), videoId, false, "Video");
    }

    @Override
    public void downloadFile(Attachment2 attachment) {
        uiHelper.downloadFile(attachment.toFileDescriptor());
    }

    // Item Click Callbacks ------------------------------
    @Override
    public void onItemClick(View view, int position) {
        // The tapped view is passed on so the image gallery can animate from it.
        presenter.onItemClick(position, view);
    }
    // End Item Click Callbacks ------------------------------

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshList() {
        // Rebinds every row, because the adapter reads the count and the items straight from the
        // presenter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImageGallery(String[] urls, int position, View view) {
        uiHelper.openImageGallery(urls, position, view);
    }

}
