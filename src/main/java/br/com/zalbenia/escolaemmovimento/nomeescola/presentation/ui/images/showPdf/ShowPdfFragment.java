/*
 * Displays a PDF through an injected presenter and lets the user download it. onViewCreated
 * unwraps the FileDescriptor argument and injects a presenter built from its file URL; onResume
 * attaches this view and, through ShowPdfPermissions, calls startDownload once storage access
 * allows. The ShowPdfView callback onFileReady streams the file into the PDF view, while showError
 * reveals the empty view. onDownloadRequest goes through the permission checks to downloadFile,
 * which enqueues a system download and waits for its completion broadcast by id.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import showpdf.ShowPdfModule;
import showpdf.ShowPdfPresenter;
import showpdf.ShowPdfView;

import java.io.FileInputStream;

import util.DownloadHelper;
import util.DialogUtils;

import base.BaseFragment;

/**
 * Shows a PDF produced by the presenter. onPageChanged, loadComplete and onPageError feed
 * updateTitle, and this fragment is passed to the PDF view in loadPdf.
 */
public class ShowPdfFragment extends BaseFragment implements ShowPdfView, OnPageChangeListener,
    OnLoadCompleteListener, OnPageErrorListener {

    /**
     * Assigned only by the ShowPdfComponent injection in onViewCreated.
     */
    public ShowPdfPresenter presenter;

    @BindView(R.id.pdf_view)
    public PDFView pdfView;
    @BindView(R.id.progress_bar)
    public View mProgressBar;
    @BindView(R.id.show_pdf_frag_empty_view)
    public View mEmptyView;

    private Unbinder unbinder;
    /**
     * Created lazily by getDownloadReceiver; onDestroy unregisters it and resets it to null.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Id from the most recent enqueue; each call to downloadFile overwrites it, so only the latest
     * download's completion reaches the presenter.
     */
    private long downloadId;
    private FileDescriptor fileDescriptor;
    private int currentPage;

    public static ShowPdfFragment newInstance(Bundle bundle) {
        ShowPdfFragment fragment = new ShowPdfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The stream is handed to the PDF view and not closed here. Failures are reported through
     * showError, which shows the empty view again.
     */
    private void loadPdf(java.io.FileDescriptor fd) {
        try {
            final FileInputStream
                inputStream = new FileInputStream(fd);
            pdfView.useBestQuality(true);
            // Opens on page index 0 with spacing 10 between pages, swiping enabled and annotations
            // not rendered.
            pdfView.fromStream(inputStream)
                .defaultPage(0)
                .spacing(10)
                .enableSwipe(true)
                .enableAnnotationRendering(false)
                .onPageChange(this)
                .onLoad(this)
                .onPageError(this)
                .load();
        } catch (Exception e) {
            showError(e);
        }
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu items are added after the base class has done its own menu setup.
        inflater.inflate(R.menu.image_zoom_menu, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.show_pdf_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        this.currentPage = 0;
        // The descriptor is a precondition: without arguments it stays null, and building the
        // module below cannot read its file URL.
        if (getArguments() != null) {
            this.fileDescriptor =
                (FileDescriptor) org.parceler.Parcels.unwrap(getArguments().getParcelable("EXTRA_FILE_DESCRIPTOR"));
        }

        // The presenter is null until this injection runs. onResume, onStop and startDownload all rely on
        // it.
        ShowPdfComponent.builder()
            .dependencies(getAppComponent())
            .module(new ShowPdfModule(this.fileDescriptor.getFileUrl()))
            .build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if downloadFile ran, so this avoids unregistering one that was
        // never registered.
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        // Releases the views bound in onViewCreated; the binding throws if unbind is called a
        // second time.
        unbinder.unbind();
    }

    private BroadcastReceiver getDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {

                    if (isInvalidState()) {
                        return;
                    }

                    // Falls back to -1 when the extra is absent; comparing with downloadId means,
                    // for example, a finished download 7 is ignored while downloadId is 9.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (id == downloadId) {
                        presenter.onDownloadComplete();
                    }
                }
            };
        }
        return downloadReceiver;
    }

    @Override public void onResume() {
        super.onResume();
        // onStop calls presenter.stop, so the view is attached again on every resume before the
        // permission helper starts or requests the load.
        presenter.attachView(this);
        ShowPdfPermissions.ensureDownloadPermission(this);
    }

    @Override public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void showError(Exception exception) {
        uiHelper.log(exception);
        // The empty view stays visible until onFileReady hides it.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelled and denied outcomes show the same storage-permission message.
     */
    void showStoragePermissionCancelled() {
        showMessage(R.string.permission_download_internal_storage_error);
    }

    void showStoragePermissionDenied() {
        showMessage(R.string.permission_download_internal_storage_error);
    }

    /**
     * The first listener cancels the request and the second goes on through proceed().
     */
    @SuppressLint("NoCorrespondingNeedsPermission")
    void showPermissionRationale(final permissions.dispatcher.PermissionRequest callback) {
        DialogUtils.createConfirmDialog(getActivity(), uiHelper.getDialogTitle(), uiHelper.getDialogMessage(),
                R.string.permission_download_pdf_internal_storage,
                R.string.dialog_message_yes,
                R.string.dialog_message_no,
                (f)->{
                    callback.cancel();
                },
                (v)->{
                    callback.proceed();
                }).show();
    }

    /**
     * Returns early when detached, because both the download service and the receiver registration
     * need the activity.
     */
    public void downloadFile(String fileUrl) {
        if (getActivity() == null) {
            return;
        }

        DownloadManager downloadService =
            (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        // The receiver is registered before the download is enqueued, so its completion broadcast
        // is not missed.
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The completion broadcast is sent by the download provider, another app
        getActivity().registerReceiver(this.getDownloadReceiver(), downloadFilter, Context.RECEIVER_EXPORTED);

        FileDescriptor descriptor = new FileDescriptor(fileUrl);
        // The URL is wrapped in a fresh descriptor because DownloadHelper.enqueue takes a
        // descriptor, not a string.
        this.downloadId =
            DownloadHelper.enqueue(descriptor, downloadService, getActivity().getPackageManager(), false, false, true, null);
    }

    public void startDownload() {
        // Uses the argument descriptor's URL and the PDF view's context; the presenter must
        // already be injected.
        presenter.downloadFileUrl(this.fileDescriptor.getFileUrl(), pdfView.getContext());
    }

    @Override public void onFileReady(java.io.FileDescriptor fileDescriptor) {
        // Hides the empty view first so an earlier error does not cover the newly loaded document.
        mEmptyView.setVisibility(View.GONE);
        this.loadPdf(fileDescriptor);
    }

    @Override public void onPageChanged(int page, int pageCount) {
        // The viewer reports zero-based pages: page 0 of 5 is shown as 1 of 5.
        updateTitle(page + 1, pageCount);
    }

    @Override public void loadComplete(int nbPages) {
        // After loading, the title counts from page 1 of nbPages.
        updateTitle(1, nbPages);
    }

    @Override public void onPageError(int i, Throwable throwable) {
        // A total of 0 makes updateTitle fall back to the plain PDF title.
        updateTitle(0, 0);
        this.showError(new Exception(throwable));
    }

    public void updateTitle(int currentPage, int totalPages) {
        // For (3, 10) the title becomes zoom_images_count formatted with 3 and 10; for (0, 0) it
        // is pdf_images_title; with no activity nothing changes.
        if (getActivity() != null && totalPages > 0) {
            getActivity().setTitle(
                getString(R.string.zoom_images_count, currentPage, totalPages));
        } else if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.pdf_images_title));
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        // The menu download is handed to uiHelper with the full descriptor and does not pass
        // through downloadFile or its permission checks.
        if (item.getItemId() == R.id.action_download) {
            uiHelper.downloadFile(this.fileDescriptor);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Attached before the result is handled, since a grant for code 13 calls startDownload,
        // which uses the presenter.
        presenter.attachView(this);
        ShowPdfPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override public void onDownloadRequest(String fileUrl) {
        // Above API 32, or when access is already held, downloadFile runs at once; otherwise the
        // rationale or a permission request comes first.
        ShowPdfPermissions.requestDownload(this, fileUrl);
    }
}
