/*
 * Same list screen as PermissionsFragment, but built by hand. onAttach makes a LoginPresenter from
 * PresenterModule pieces and one PermissionsListPresenter, then stores them and a new adapter
 * through PermissionsFragmentInjector. The contract kept in the field named view feeds the adapter
 * and has this fragment attached to it as its PermissionsListListener, so refreshList only needs
 * to notify the adapter. The home data from the LoginPresenter decides whether the add button
 * shows.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance;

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
import app.gps.PermissionsFragmentInjector;
import app.gps.PermissionsListContract;
import app.gps.PermissionsListListener;
import app.gps.PermissionsListPresenter;
import app.inject2.AppComponent;
import app.menu.navigation.MenuNavigator;
import app.permissions.ConversationPermissions;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

/**
 * The authorized people, as reached from the arrival screens (PERMISSIONS_LIST_ENTRANCE). The
 * list is kept by the contract in view (a PermissionsListPresenter over the app's EntranceService);
 * the home data read through presenter tells whether a new authorization may be added.
 */
public final class PermissionsListEntranceFragment extends BaseFragment implements PermissionsListListener, LoginView {

    public static final Companion Companion = new Companion();

    /**
     * Written through PermissionsFragmentInjector.
     */
    public PermissionsListEntranceAdapter adapter;

    /**
     * Written through PermissionsFragmentInjector.
     */
    public LoginPresenter presenter;

    /**
     * The list's presenter, written through PermissionsFragmentInjector.
     */
    public PermissionsListContract view;

    /**
     * These stay null until onCreateView, which is why the listener callbacks check them.
     */
    private ProgressBar progressView;
    private TextView emptyView;
    private Button addButton;

    /**
     * No component builds this screen's graph: the pieces are made here from the app component,
     * as SimpleMenuFragmentActivity makes its LoginPresenter.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppComponent appComponent = getAppComponent();

        PresenterModule module = new PresenterModule(context);
        // createPresenter gets a repository built around the app component's account repository,
        // the menu use case and the session; the result is stored in presenter.
        PermissionsFragmentInjector.injectNavigator(this, module.createPresenter(
                module.provideRepository(appComponent.getAccountRepository()),
                module.provideMenuUseCase(),
                appComponent.getSession()));

        // One contract instance goes to both the view field and the adapter, so the rows drawn are
        // the same list this fragment loads and stops. It is built over the app component's
        // position service.
        PermissionsListContract contract = new PermissionsListPresenter(appComponent.getPositionService());
        PermissionsFragmentInjector.injectView(this, contract);
        PermissionsFragmentInjector.injectAdapter(this, new PermissionsListEntranceAdapter(contract));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.permissions_fragment, container, false);

        RecyclerView listView = root.findViewById(R.id.permissions_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter is already set here because onAttach runs before onCreateView.
        listView.setAdapter(adapter);

        progressView = root.findViewById(R.id.permissions_progress);
        emptyView = root.findViewById(R.id.permissions_empty);
        addButton = root.findViewById(R.id.permissions_add);
        addButton.setOnClickListener(v -> openNewPermission());

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Here view is the list contract, not an Android View; it is attached once the widgets it
        // updates exist.
        view.attachView(this);

        User user = getUser();
        // Without a user no login result arrives, and the add button keeps its layout visibility.
        if (user != null) {
            presenter.setLoginListener(this);
            presenter.loginWithUser(user, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the attachView in onViewCreated, so the contract is attached when the load
        // starts.
        view.loadPermissions();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are released before super destroys the view, mirroring onViewCreated.
        presenter.setLoginListener(null);
        view.stop();
        super.onDestroyView();
    }

    private void openNewPermission() {
        MenuItem item = new MenuItem("NEW_PERMISSION");
        item.setTitle(getString(R.string.new_permission_title));
        MenuNavigator.open(getActivity(), null, item);
    }

    //<editor-fold desc="PermissionsListListener implementation">

    @Override
    public void onPermissionSelected(GpsUserPermission gpsAuthorization) {
        // Passing null as the last argument opens the chosen authorization without a photo Uri.
        AddPermissionProfilePicFragment.Companion.start(getActivity(), gpsAuthorization, null);
    }

    @Override
    public void refreshList() {
        // A full refresh, because the listener call carries no changed positions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(boolean isEmptyState) {
        if (emptyView != null) {
            emptyView.setVisibility(isEmptyState ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (progressView != null) {
            progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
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

    @Override
    public void onLoginError(Exception e, HomeData data) {
        // A failed login still settles the button from whatever home data comes with the error,
        // which may be null.
        showAddButton(data);
    }

    //</editor-fold>

    private void showAddButton(HomeData data) {
        ConversationPermissions permissions = data != null ? data.getConversationPermissions() : null;
        // Only Boolean.TRUE shows the button; null data, null permissions or a null flag hide it,
        // just as false does.
        boolean allowed = permissions != null && Boolean.TRUE.equals(permissions.getAllowRegisterAuthorized());
        if (addButton != null) {
            addButton.setVisibility(allowed ? View.VISIBLE : View.GONE);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public PermissionsListEntranceFragment newInstance() {
            // No arguments are set; the screen gets everything in onAttach.
            return new PermissionsListEntranceFragment();
        }
    }
}
