/*
 * Screen that lists the authorizations, using two presenters injected in onAttach. The
 * PermissionsPresenter holds the list, loads it on every onResume, and has this fragment attached
 * to it as its PermissionsView. The LoginPresenter supplies home data, and that data decides
 * whether the add button shows. The adapter reads its rows from a presenter rather than from a
 * list, so showList only has to notify it. The widgets exist only between onCreateView and
 * onDestroyView, so both presenters are attached after the first and released before the second.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;
import app.menu.navigation.MenuNavigator;
import app.permissions.ConversationPermissions;
import app.permissions.di.PermissionsComponent;
import app.permissions.di.PermissionsModule;
import app.permissions2.PermissionsPresenter;
import app.permissions2.PermissionsView;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import home.HomeData;

/**
 * The people the user has authorized to pick up the students (LIST_PERMISSIONS). A row opens the
 * authorization; a new one may be added when the school allows it (permitirCadastroAutorizados,
 * read from the home data through resourcesPresenter). The list is reloaded on every resume, so
 * it shows what was added or revoked meanwhile.
 */
public final class PermissionsFragment extends BaseFragment implements PermissionsView, ItemClickListener, LoginView {

    /**
     * Single holder of the factory; callers go through Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    /**
     * Written by PermissionsComponent.
     */
    public PermissionsPresenter presenter;

    /**
     * Written by PermissionsComponent.
     */
    public LoginPresenter resourcesPresenter;

    /**
     * Written by PermissionsComponent; it reads its items from presenter.
     */
    public PermissionsAdapter adapter;

    /**
     * These stay null until onCreateView runs, which is why the view callbacks check them before
     * use.
     */
    private ProgressBar progressView;
    private TextView emptyView;
    private Button addButton;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreateView, because onCreateView hands the injected
        // adapter to the RecyclerView and the later callbacks use both presenters.
        PermissionsComponent.builder()
                .permissionsModule(new PermissionsModule(this, context))
                .resourcesModule(new PresenterModule(context))
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permissions_fragment, container, false);

        RecyclerView listView = view.findViewById(R.id.permissions_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);

        progressView = view.findViewById(R.id.permissions_progress);
        emptyView = view.findViewById(R.id.permissions_empty);
        addButton = view.findViewById(R.id.permissions_add);
        addButton.setOnClickListener(v -> openNewPermission());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after onCreateView has found the widgets that the view callbacks update.
        presenter.attachView(this);

        User user = getUser();
        // Without a user no login runs, so no home data arrives and the add button keeps the
        // visibility the layout gives it.
        if (user != null) {
            resourcesPresenter.setLoginListener(this);
            resourcesPresenter.loginWithUser(user, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so the presenter is already attached when the load
        // starts.
        presenter.loadPermissions();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are released before super tears the view down, undoing onViewCreated's
        // attachView and setLoginListener.
        resourcesPresenter.setLoginListener(null);
        presenter.stop();
        super.onDestroyView();
    }

    private void openNewPermission() {
        // NEW_PERMISSION is the key handed to MenuNavigator, the title comes from resources, and
        // null is passed as the second argument.
        MenuItem item = new MenuItem("NEW_PERMISSION");
        item.setTitle(getString(R.string.new_permission_title));
        MenuNavigator.open(getActivity(), null, item);
    }

    //<editor-fold desc="ItemClickListener implementation">

    @Override
    public void onItemClick(View view, int position) {
        // The adapter's holder has already filtered out NO_POSITION before the position reaches
        // here.
        presenter.selectPermission(position);
    }

    //</editor-fold>

    //<editor-fold desc="PermissionsView implementation">

    @Override
    public void showPermission(GpsUserPermission permission) {
        // Passing null as the last argument opens the authorization without a photo Uri.
        AddPermissionProfilePicFragment.Companion.start(getActivity(), permission, null);
    }

    @Override
    public void setLoading(boolean loading) {
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showList() {
        // A full refresh, because the call carries no information about which rows changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    //</editor-fold>

    //<editor-fold desc="LoginView implementation">

    @Override
    public void showLoginResult(HomeData data) {
        showAddButton(data);
    }

    @Override
    public void showVersionStatus(boolean updateRequired, String doubt) {
        // The update notice is left to the main screen.
    }

    /**
     * The presenter passes the stored (or an empty) home data along with the error.
     */
    @Override
    public void onLoginError(Exception e, HomeData data) {
        showAddButton(data);
    }

    //</editor-fold>

    private void showAddButton(HomeData data) {
        // Example: null data, null conversation permissions, or a null or false flag all hide the
        // button; only Boolean.TRUE shows it. The login success path and the error path both come
        // here, so a failed login still decides the button from the data passed along with the
        // error.
        ConversationPermissions permissions = data != null ? data.getConversationPermissions() : null;
        boolean allowed = permissions != null && Boolean.TRUE.equals(permissions.getAllowRegisterAuthorized());
        if (addButton != null) {
            addButton.setVisibility(allowed ? View.VISIBLE : View.GONE);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public PermissionsFragment newInstance() {
            // No arguments are set; everything the screen uses comes from injection and getUser.
            return new PermissionsFragment();
        }
    }
}
