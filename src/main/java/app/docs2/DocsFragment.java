/*
 * A screen listing one folder's contents with pull-to-refresh and paging at the end of the list.
 * onCreateView injects the presenter, onViewCreated gives it the folder id and builds the list,
 * and onResume attaches the view and fetches when nothing is loaded. onPause stops the presenter.
 * As DocsView it receives the presenter's calls to redraw rows, show the empty or error state and
 * open entries. Scrolling to the last row asks for the next page once per page.
 */
package app.docs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import base.BaseFragment;
import callbacks.ItemClickListener;
import app.realm.Folder;
import app.menu.navigation.MenuFragmentFactory;
import app.menu.navigation.MenuNavigator;

public class DocsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener, DocsView {

    private RecyclerView recyclerView;
    private DocsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View loadingView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * False from a loadMore request until the next showDocuments, so repeated scroll events at the
     * end send no duplicate page requests.
     */
    private boolean canLoadMore;
    private View noDataView;

    /**
     * Public so PresenterInjector can set it. It stays null until injection in onCreateView, which
     * runs before onViewCreated and onResume use it.
     */
    public DocsPresenter presenter;

    // Factory method
    public static DocsFragment newInstance(int id) {
        // The folder id goes into the arguments under "ID_DOCUMENT" so it survives fragment
        // re-creation. onViewCreated reads it back.
        DocsFragment fragment = new DocsFragment();

        Bundle args = new Bundle();
        args.putInt("ID_DOCUMENT", id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.docs_fragment, container, false);

        recyclerView = view.findViewById(R.id.docs_fragment_recycler_view);
        refreshLayout = view.findViewById(R.id.docs_fragment_swipe_refresh);
        loadingView = view.findViewById(R.id.docs_fragment_loading_view);
        noDataView = view.findViewById(R.id.docs_fragment_no_data_view);
        noDataView.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this);

        // Set back to true here and after each page is shown, so loadMore fires once per page.
        canLoadMore = true;

        // Dependency injection
        DocsComponentImpl.builder().appComponent(getAppComponent()).build().inject(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop detaches this view, saves the items and releases the repository. onResume attaches
        // the view again.
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // Fetches only when the presenter holds no entries, so returning to the screen keeps the
        // list already loaded.
        if (presenter.getCount() == 0) {
            presenter.refresh();
        }
    }

    @Override
    public void onRefresh() {
        // hideLoading clears this spinner when the request succeeds or fails.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the id is set. The presenter replaces this Folder with the server's details after
        // its first successful request.
        int id = getArguments().getInt("ID_DOCUMENT");
        Folder folder = new Folder();
        folder.setId(id);

        // This must come before any refresh, because buildRequest reads the folder's id and root
        // content type.
        presenter.setDocument(folder);
        presenter.attachView(this);

        // The adapter reads from the presenter, so this runs only after injection and setDocument.
        setupRecyclerView();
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
    public void openFolder(Folder doc) {
        // When embedded, the entry opens inside the host navigator with the same fragment factory
        // used for documents. Otherwise it opens through activity-level navigation.
        if(isEmbedded()) {
            navigator.openFragment(MenuFragmentFactory.fragmentForDocument(doc), getNavigationTarget());
        } else {
            MenuNavigator.openDocumentFolder(getActivity(), doc);
        }
    }

    @Override
    public void openDocument(Folder doc) {
        if (isEmbedded()) {
            navigator.openFragment(MenuFragmentFactory.fragmentForDocument(doc), getNavigationTarget());
        } else {
            // Only the id is passed to the detail screen.
            MenuNavigator.openDocumentDetail(getActivity(), doc.getId());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        presenter.onItemClick(position);
    }

    @Override
    public void showDocuments() {
        // Re-arms paging, then redraws every row from the presenter's current list.
        canLoadMore = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Only onCreateView sets this view to GONE.
        noDataView.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new DocsAdapter(presenter, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // dy != 0 skips callbacks from layout passes without a scroll. For example, with
                // 20 entries, reaching position 19 sends one loadMore until showDocuments re-arms
                // paging.
                if (dy != 0 && canLoadMore) {
                    // Verify if user scrolled to the end of the list
                    if (lastVisible == presenter.getCount() - 1) {
                        canLoadMore = false;
                        presenter.loadMore();
                    }
                }
            }
        });
    }
}
