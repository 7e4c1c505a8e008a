/*
 * Embeds a WebView that loads the URL from the arguments and keeps its page history across
 * recreation. onCreateView sets up the view and a client that shows a progress view while a page
 * loads. onViewCreated either restores saved state or loads the URL, and onSaveInstanceState
 * stores the history. canLeaveOnBack and navigateBack let the host step back through that history
 * before leaving.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import base.BaseFragment;

/**
 * Shows a web page inside the app. Links open in the same view, and back goes back through the
 * pages visited before leaving the screen.
 */
public class WebViewFragment extends BaseFragment {

    private static final String ARG_URL = "URL";
    private static final String ARG_TITLE = "TITLE";

    /**
     * Set in onCreateView and cleared in onDestroyView; the back methods treat null as having no
     * history.
     */
    private WebView webView;
    private View progressView;

    /**
     * A non-empty title replaces the host's title while the page shows.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_fragment, container, false);
        webView = view.findViewById(R.id.web_view);
        progressView = view.findViewById(R.id.web_view_progress);

        // JavaScript and DOM storage are turned on so that pages relying on them work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a client set, the view loads links itself instead of passing them to another app.
        // The callbacks show the progress view from the start of a page load until it finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title) && getActivity() != null) {
            getActivity().setTitle(title);
        }
        // Saved state takes precedence and restores the page history; otherwise the URL is loaded
        // only when it is non-empty.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(args.getString(ARG_URL))) {
            webView.loadUrl(args.getString(ARG_URL));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the WebView along with its view. Setting it to null lets the back methods and
        // onSaveInstanceState see that it is gone.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }

    /**
     * Back leaves the screen only from the first page.
     */
    @Override
    public boolean canLeaveOnBack() {
        return webView == null || !webView.canGoBack();
    }

    @Override
    public void navigateBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, the base fragment's own back handling runs.
            super.navigateBack();
        }
    }
}
