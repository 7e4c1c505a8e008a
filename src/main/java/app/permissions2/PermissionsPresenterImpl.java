/*
 * Drives a list of GPS user permissions. attachView stores the view, loadPermissions fetches the
 * list through EntranceService and caches it, and getCount and getItem serve that cache to the
 * list. Every step re-reads the nullable view, so a result that arrives after stop() has cleared
 * it makes no view calls. Call attachView before loadPermissions, or the loading and empty states
 * are not shown.
 */
package app.permissions2;

import api.client.EntranceService;

import callbacks.Callback;
import app.gps.model.PermissionsResponse;
import app.mvp.BasePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsPresenterImpl extends BasePresenter implements PermissionsPresenter {
    private PermissionsView view;
    private final EntranceService service;
    /**
     * Null until a fetch succeeds; a null response also resets it to null, which getCount reports
     * as 0.
     */
    private List<? extends GpsUserPermission> permissions;

    public PermissionsPresenterImpl(EntranceService gpsTrackerService) {
        Intrinsics.checkNotNullParameter(gpsTrackerService, "gpsTrackerService");
        this.service = gpsTrackerService;
    }

    @Override
    public void selectPermission(int position) {
        PermissionsView permissionsView = this.view;
        if (permissionsView != null) {
            // Goes through getItem, so a missing list or a null entry yields an empty
            // GpsUserPermission. When a list is loaded, position must be below getCount().
            permissionsView.showPermission(getItem(position));
        }
    }

    @Override
    public void loadPermissions() {
        PermissionsView permissionsView = this.view;
        if (permissionsView != null) {
            // Loading is shown and the empty state is hidden before the request starts, so the
            // view state covers the whole fetch.
            permissionsView.setLoading(true);
        }
        PermissionsView permissionsView2 = this.view;
        if (permissionsView2 != null) {
            permissionsView2.setEmptyState(false);
        }
        this.service.fetchPermissions(new Callback<PermissionsResponse>() {
            @Override
            public void onSuccess(PermissionsResponse response) {
                // The whole cached list is replaced. For example, a reload that returns a null
                // response clears previously shown items.
                permissions = response != null ? response.getPermissions() : null;
                PermissionsView view = PermissionsPresenterImpl.this.view;
                if (view != null) {
                    view.setLoading(false);
                }
                PermissionsView view2 = PermissionsPresenterImpl.this.view;
                if (view2 != null) {
                    view2.showList();
                }
                PermissionsView view3 = PermissionsPresenterImpl.this.view;
                if (view3 != null) {
                    // The empty state follows the cache. For example, a response with zero
                    // permissions gives getCount 0 and shows the empty state.
                    view3.setEmptyState(getCount() == 0);
                }
            }

            @Override
            public void onError(Exception t) {
                // On error the cached list is kept, so a failed reload still lists earlier results
                // and the empty state reflects them.
                PermissionsView view = PermissionsPresenterImpl.this.view;
                if (view != null) {
                    view.setLoading(false);
                }
                PermissionsView view2 = PermissionsPresenterImpl.this.view;
                if (view2 != null) {
                    view2.showList();
                }
                PermissionsView view3 = PermissionsPresenterImpl.this.view;
                if (view3 != null) {
                    view3.setEmptyState(getCount() == 0);
                }
                PermissionsView view4 = PermissionsPresenterImpl.this.view;
                if (view4 == null) {
                    return;
                }
                // Throws for a null exception, but only when a view is attached; with no view the
                // method has already returned.
                Intrinsics.checkNotNull(t);
                view4.showError(t);
            }
        });
    }

    @Override
    public void attachView(PermissionsView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        List<? extends GpsUserPermission> list = this.permissions;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public GpsUserPermission getItem(int position) {
        GpsUserPermission gpsUserPermission;
        List<? extends GpsUserPermission> list = this.permissions;
        // Yields a fresh empty GpsUserPermission when no list is cached or the entry at position
        // is null.
        return (list == null || (gpsUserPermission = list.get(position)) == null) ? new GpsUserPermission() : gpsUserPermission;
    }

    @Override
    public void stop() {
        super.stop();
        // With the view cleared, any callback that still arrives skips every view call.
        this.view = null;
        this.service.release();
    }
}
