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

import app.menu.navigation.MenuNavigator;
import app.realm.Attachment2;
import base.BaseFragment;
import callbacks.ItemClickListener;
import utils.StringUtils;

public class DocsFragment extends BaseFragment implements DocsView, SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    public DocsPresenter presenter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DocsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private View emptyView;

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(H3(), LinearLayoutManager.VERTICAL, false);
        adapter = new DocsAdapter(H3(), presenter, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder != null && holder instanceof DocsAdapter.MapViewHolder)
                    ((DocsAdapter.MapViewHolder) holder).clearMap();
            }
        });
    }

    public static DocsFragment newInstance(Bundle args) {
        DocsFragment fragment = new DocsFragment();
        fragment.G5(args);
        return fragment;
    }

    public static DocsFragment newInstanceForDocument(Integer documentId) {
        DocsFragment fragment = new DocsFragment();
        Bundle args = new Bundle();
        args.putInt("ID_DOCUMENT", documentId);
        fragment.G5(args);
        return fragment;
    }

    @Override
    public View E4(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.E4(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.doc_detail_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.docs_fragment_recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.docs_fragment_swipe_refresh);
        loadingView = view.findViewById(R.id.docs_detail_loading_view);
        emptyView = view.findViewById(R.id.docs_detail_no_data_view);
        emptyView.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this);
        c6().a(this);

        return view;
    }

    @Override
    public void playYoutubeVideo(String videoId) {
        if (ec.a_2.b(A3()).equals(ec.b_2.SUCCESS)) {
            Intent intent = ec.d_2.b(A3(), "YOUR_YOUTUBE_API_KEY", StringUtils.getYoutubeVideoId(videoId), 0, true, false);

            R5(intent);
        } else {
            MenuNavigator.openWebUrl(A3(), videoId, false, "Video");
        }
    }

    @Override
    public void copyText(String text) {
        StringUtils.copyToClipboard(A3(), text);
    }

    @Override
    public void Q4() {
        super.Q4();
        presenter.stop();
    }

    @Override
    public void V4() {
        super.V4();
        presenter.attachView(this);
    }

    @Override
    public void openLink(String link) {
        boolean success = StringUtils.openUrl(A3(), link);

        if(!success)
            F6(R.string.error_intent);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        presenter.load();
    }

    @Override
    public void Z4(View view, Bundle savedInstanceState) {
        super.Z4(view, savedInstanceState);

        if (F3() != null) {
            int documentId = F3().getInt("ID_DOCUMENT");

            presenter.attachView(this);
            presenter.setDocumentId(documentId);
            presenter.load();

            setupRecyclerView();
        }
    }

    @Override
    public void showError(Exception e) {
        Logger.showError(e);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void openAttachment(Attachment2 attachment) {
        Logger.openFile(attachment.toFileDescriptor());
    }

    @Override
    public void openVideo(String videoId) {
        MenuNavigator.openWebUrl(A3(), videoId, false, "Video");
    }

    @Override
    public void downloadFile(Attachment2 attachment) {
        Logger.downloadFile(attachment.toFileDescriptor());
    }

    // Item Click Callbacks ------------------------------
    @Override
    public void onItemClick(View view, int position) {
        presenter.onItemClick(position, view);
    }
    // End Item Click Callbacks ------------------------------

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImageGallery(String[] urls, int position, View view) {
        Logger.showImageGallery(urls, position, view);
    }

}
