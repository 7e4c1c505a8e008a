/*
 * Shows a navigation screen listing the app's users, the sub-menus of one menu item and a footer,
 * through MenuAdapter. The menu item and app data arrive as strings in the arguments and are
 * parsed lazily on first use. Clicks return through onItemClick, which reads the row type from the
 * view tag the holders set. A menu click opens its target, an ID card or logout. A user click
 * switches the account and restarts from the splash screen.
 */
package app.navigation2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import base.BaseFragment;
import app.chat.repository.UserRealmRepository;
import app.dao.ResourceDao;
import home.HomeData;
import app.json.MenuLabel;
import app.menu.navigation.MenuNavigator;
import app.menu2.MenuItemUpdatable;
import app.request.AppComponents;
import app.sync.SyncCallback;
import app.sync.UserStore;
import callbacks.ItemClickListener;

/**
 * Menu navigation.
 */
public class NavigationOptionsFragment extends BaseFragment implements MenuItemUpdatable, ItemClickListener {

    //region Fields
    private RecyclerView recyclerView;
    /**
     * This field is parsed from the "EXTRAS_MENU" argument on first access, and its sub-menus
     * supply the adapter's menu rows.
     */
    private MenuItem menuItem;

    /**
     * This field is parsed from the "EXTRAS_APP_INFO_RESOURCES" argument on first access and
     * passed to MenuNavigator.
     */
    private HomeData appInfo;

    private MenuAdapter adapter;

    private UserStore userRepository;
    //endregion

    //region Overrides
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.options_fragment, container, false);
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        recyclerView = parent.findViewById(R.id.options_list_view);
        // The repository must exist before setupRecyclerView, which reads all users from it to
        // build the adapter.
        userRepository = new UserRealmRepository();
        setupRecyclerView();
    }
    //endregion

    //region Properties
    public HomeData getAppInfo() {
        if (appInfo == null) {
            if (getArguments() != null) {
                // Without arguments an empty HomeData is used, so navigation still gets a non-null
                // object.
                appInfo = ResourceDao.parseResource(getArguments().getString("EXTRAS_APP_INFO_RESOURCES"));
            } else {
                appInfo = new HomeData();
            }
        }
        return appInfo;
    }

    public MenuItem getMenuItem() {
        if (menuItem == null) {
            // Without arguments an empty MenuItem is used, and its sub-menus become the adapter's
            // menu list.
            menuItem = (getArguments() != null) ? ResourceDao.parseMenuItem(getArguments().getString("EXTRAS_MENU")) : new MenuItem();
        }
        return menuItem;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void update(MenuItem menuItem) {
        // This relies on the adapter built in onViewCreated, so it must not be called before the
        // view exists.
        adapter.updateMenuItem(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    //endregion

    //region Interface Implementation

    @Override
    public void onItemClick(View view, int position) {

        // The tag holds the view-type code the holder wrote just before calling back. Unboxing it
        // here assumes the tag was set. Codes other than -20 and -40 are ignored.
        int viewType = (int) view.getTag();

        if (viewType == -20) {
            onMenuItemClicked(position);
        } else if (viewType == -40) {
            onUserClicked(position);
        }
    }


    //endregion

    //region Private Methods
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MenuAdapter(getMenuItem().getSubMenus(), this, userRepository.findAll());
        recyclerView.setAdapter(adapter);
    }

    public static NavigationOptionsFragment newInstance(MenuItem menuItem, HomeData appInfo) {
        NavigationOptionsFragment fragment = new NavigationOptionsFragment();
        Bundle args = new Bundle();
        // The strings from MenuLabel.titleOf are stored under the keys that getMenuItem and
        // getAppInfo parse back.
        String serializedMenuItem = MenuLabel.titleOf(menuItem);
        String serializedAppInfo = MenuLabel.titleOf(appInfo);
        args.putString("EXTRAS_MENU", serializedMenuItem);
        args.putString("EXTRAS_APP_INFO_RESOURCES", serializedAppInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void onMenuItemClicked(int position) {

        // The position is already a menu index, converted by the holder's adjustIndex.
        MenuItem menuItem = adapter.getMenuItem(position);

        if (menuItem == null) {
            return;
        }

        String fragmentType = menuItem.getFragmentType();

        switch (fragmentType) {
            case "DIGITAL_CARD_ID":
                // The ID card index is counted from the first digital-card row, using the header
                // position recorded by the adapter.
                position = adapter.toMenuPosition(position);
                MenuNavigator.openIdCard(getActivity(), getAppInfo(), position);
                break;
            case "LOGOUT":
                messageHelper.logout();
                break;
            default:
                MenuNavigator.open(getActivity(), getAppInfo(), menuItem);
        }
    }

    private void onUserClicked(int position) {
        User user = adapter.getItem(position);

        // Clicking the user who is already selected does nothing.
        if (user == null || user.getSelected()) {
            return;
        }

        // A copy of the user is passed to switchUser, not the Realm-backed object from the list.
        AppComponents.getInstance(getContext()).switchUser(user.copy(), new SyncCallback() {
            @Override
            public void onSuccess() {
                SplashScreenActivity.start(getActivity());
            }

            @Override
            public void onError(Throwable throwable) {
                // The error toast is shown only while the fragment is still attached, since the
                // callback may arrive after it has left its activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.commom_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //endregion
}
