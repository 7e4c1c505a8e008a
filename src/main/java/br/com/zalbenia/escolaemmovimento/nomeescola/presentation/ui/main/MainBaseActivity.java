package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import app.chat.repository.ConversationRepository;
import app.chat.repository.DocumentRepository;
import app.chat.repository.FeedEntryRepository;
import app.chat.repository.RequestRealmRepository;
import app.di.ActivityInjector;
import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;
import app.menu2.MenuItemUpdatable;
import app.permissions.ConversationPermissions;
import app.request.JsonMapper;
import app.sync.BaseStore;
import app.sync.LocalDataRestorer;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.PendencyIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

import java.util.List;

import util.Logger;

/**
 * Base of the main screen, opened once a user with a session is known. It shows the app's menu
 * as a list (NavigationListFragment); MainTabActivity shows it as tabs instead. Both load the
 * user's home data (title, update notice, the menu tree) and keep the unread counts of the menu
 * items up to date: the counts of the local stores, recounted whenever a background sync ends.
 */
public class MainBaseActivity extends BaseActivityFragment implements LoginView {

    public static final String EXTRA_TAB_BAR_TYPE = "EXTRA_TAB_BAR_TYPE";
    public static final String EXTRA_CONVERSATION_PERMISSIONS = "EXTRA_CONVERSATION_PERMISSIONS";
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    public static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";

    /**
     * The syncs whose end changes the unread counts of the menu.
     */
    private static final String[] SYNC_ACTIONS = {
            "FeedIntentService.BROADCAST_ACTION",
            "DocumentIntentService.BROADCAST_ACTION",
            "RequisitionIntentService.BROADCAST_ACTION",
            "ConversationIntentService.BROADCAST_ACTION"
    };

    /**
     * Written by MainActivityBinder, so it must stay public.
     */
    public LoginPresenter resourcesPresenter;

    /**
     * The component that injected this screen; the tab variant injects its tab bar with it.
     */
    protected ActivityInjector activityComponent;

    /**
     * The user's home data, null until the presenter answers.
     */
    protected HomeData homeData;

    private boolean versionStatusShown;

    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBadges();
        }
    };

    /**
     * Opens the main screen for the tab bar type of the home data: the tab screen for "TAB_BAR",
     * the menu list otherwise. The conversation permissions go as JSON.
     */
    public static void start(Activity activity, String tabBarType, ConversationPermissions conversationPermissions) {
        Class<?> screen = "TAB_BAR".equalsIgnoreCase(tabBarType) ? MainTabActivity.class : MainBaseActivity.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtra(EXTRA_TAB_BAR_TYPE, tabBarType);
        intent.putExtra(EXTRA_CONVERSATION_PERMISSIONS, new Gson().toJson(conversationPermissions));
        activity.startActivity(intent);
    }

    /**
     * An intent for the tab screen that names the user to open it for, by the credentials of
     * the stored session. The caller adds its own extras and flags and starts it.
     */
    public static Intent getStartIntent(Context context, String email, String password) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        activityComponent = DaggerActivityComponent
                .builder()
                .presenterModule(new PresenterModule(this))
                .appModule(getAppComponent())
                .build();
        activityComponent.injectMainBase(this);

        // The data of the app's earlier SQLite version moves into the user's stores; the restore
        // empties the providers, so it runs once.
        User user = getLoggedUser();
        if (user != null) {
            try {
                LocalDataRestorer.restoreAll(this, user);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(R.string.app_name), toolbar, true);

        // After a recreation the fragment manager brings the menu back by itself.
        if (savedInstanceState == null) {
            showMenu();
            openManageStack(getIntent());
        }
    }

    /**
     * The tap on the queue's notification (ManageGpsStackIntentService) opens the queue of its
     * entrances, over the "Estou chegando" screen it is reached from.
     */
    private void openManageStack(Intent intent) {
        if (!intent.getBooleanExtra("OPEN_MANAGE_STACK", false)) {
            return;
        }
        MenuItem item = new MenuItem("ESTOU_CHEGANDO");
        item.setTitle(getString(R.string.send_position_fragment_action_bar_title));
        Intent queue = new Intent(this, SimpleMenuFragmentActivity.class)
                .putExtra(SimpleMenuFragmentActivity.EXTRA_MENU, JsonMapper.getInstance().toJson(item))
                .putExtra("OPEN_MANAGE_STACK", true)
                .putExtra("ENTRANCES", (Parcelable) intent.getParcelableExtra("ENTRANCES"));
        startActivity(queue);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        for (String action : SYNC_ACTIONS) {
            broadcastManager.registerReceiver(syncReceiver, new IntentFilter(action));
        }

        resourcesPresenter.setLoginListener(this);
        User user = getLoggedUser();
        if (user != null) {
            resourcesPresenter.loginWithUser(user, false);

            // The documents' counts, the feed and its pendencies come from the server; each service broadcasts when they are in.
            startService(new Intent(this, DocumentIntentService.class));
            startService(new Intent(this, FeedIntentService.class));
            startService(new Intent(this, PendencyIntentService.class));
        }
    }

    @Override
    protected void onPause() {
        resourcesPresenter.setLoginListener(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        super.onPause();
    }
    //endregion

    //region Menu
    protected int getLayoutId() {
        return R.layout.main_base_activity;
    }

    /**
     * The top-level menu as a list; it loads its items itself.
     */
    protected void showMenu() {
        addFragment(NavigationListFragment.newInstance(null), R.id.main_activity_fragment_container, "MAIN_MENU");
    }

    /**
     * Called when the home data is known (again): the title is the app's name.
     */
    protected void onHomeDataLoaded(HomeData data) {
        if (getSupportActionBar() != null && data != null && !TextUtils.isEmpty(data.getAppName())) {
            getSupportActionBar().setTitle(data.getAppName());
        }
    }

    @Override
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment_container);
    }
    //endregion

    //region Badges
    /**
     * Counts the unread entries of every menu item that has a local store (feed, documents,
     * requests, conversations) and hands each count to the screens showing the menu. Nothing
     * happens before the home data (the menu tree) is known.
     */
    public void refreshBadges() {
        User user = getLoggedUser();
        if (user == null || homeData == null || homeData.getMenuItems() == null) {
            return;
        }
        refreshBadges(user, homeData.getMenuItems());
    }

    private void refreshBadges(User user, List<MenuItem> items) {
        for (MenuItem item : items) {
            if (item.getSubMenus() != null) {
                refreshBadges(user, item.getSubMenus());
            }

            BaseStore<?> store = storeFor(item);
            if (store == null) {
                continue;
            }

            MenuItem badgeItem = new MenuItem(item.getFragmentType());
            badgeItem.setId(item.getId());
            badgeItem.setIdDocument(item.getIdDocument());
            badgeItem.setNumberUnreadItems(store.countForMenuItem(user, item));
            onBadgeCounted(badgeItem);
        }
    }

    /**
     * The store whose unread entries a menu item shows, or null for items without a count.
     */
    private static BaseStore<?> storeFor(MenuItem item) {
        String type = item.getFragmentType();
        if (type == null) {
            return null;
        }
        switch (type) {
            case "FEED":
                return new FeedEntryRepository();
            case "PASTA_DOCUMENTO":
            case "DOCUMENTO":
                return new DocumentRepository();
            case "ATENDIMENTO":
                return new RequestRealmRepository();
            case "CHAT":
                return new ConversationRepository();
            default:
                return null;
        }
    }

    /**
     * Hands the count to the shown fragments that show menu items.
     */
    protected void onBadgeCounted(MenuItem badgeItem) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuItemUpdatable && fragment.getView() != null) {
                ((MenuItemUpdatable) fragment).update(badgeItem);
            }
        }
    }
    //endregion

    //region LoginView
    @Override
    public void showLoginResult(HomeData data) {
        homeData = data;
        onHomeDataLoaded(data);
        refreshBadges();
    }

    /**
     * Shown once per screen. A required update leaves the app when the notice is closed.
     */
    @Override
    public void showVersionStatus(final boolean updateRequired, String message) {
        if (versionStatusShown || isFinishing()) {
            return;
        }
        versionStatusShown = true;

        new AlertDialog.Builder(this)
                .setTitle(updateRequired ? R.string.main_update_required_title : R.string.main_update_available_title)
                .setMessage(message)
                .setCancelable(!updateRequired)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateRequired) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * The presenter passes the stored (or an empty) home data along with the error; the error is
     * shown only when there is no menu to go on with.
     */
    @Override
    public void onLoginError(Exception e, HomeData data) {
        homeData = data;
        onHomeDataLoaded(data);
        if (data == null || data.getMenuItems() == null || data.getMenuItems().isEmpty()) {
            handleError(e);
        }
    }
    //endregion
}
