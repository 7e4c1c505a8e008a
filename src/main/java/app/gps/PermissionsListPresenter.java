/*
 * Holds the permission list for a list screen and drives the attached PermissionsListListener. It
 * fetches the list through EntranceService or takes it from showAuthorizations. Each listener call
 * re-reads the view field and skips the call when it is null, so once stop() detaches the view,
 * late fetch callbacks update only the stored list. getCount and getItem read the same stored list
 * the adapter displays.
 */
package app.gps;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import api.client.EntranceService;
import app.gps.model.PermissionsResponse;
import app.mvp.BasePresenter;
import callbacks.Callback;

import java.util.List;

public final class PermissionsListPresenter  extends BasePresenter implements PermissionsListContract {

    private final EntranceService service;

    /**
     * This field is set by attachView and cleared by stop(). It is null whenever no screen is
     * attached.
     */
    private PermissionsListListener view;

    /**
     * A null list counts as empty in getCount and makes getItem return placeholder objects.
     */
    private List<? extends GpsUserPermission> authorizations;


    public PermissionsListPresenter(EntranceService gpsTrackerService) {
        super();
        this.service = gpsTrackerService;
    }

    @Override
    public void attachView(PermissionsListListener view) {
        this.view = view;
    }

    @Override
    public void loadPermissions() {

            // Showing the loading state and hiding the empty state before the fetch keeps an empty
            // state left over from an earlier load off the screen while the request runs.
            PermissionsListListener listener = this.view;
            if (listener != null) {
                listener.setLoading(true);
            }

            listener = this.view;
            if (listener != null) {
                listener.setEmptyState(false);
            }

            this.service.fetchPermissions(new Callback<PermissionsResponse>() {
                @Override
                public void onSuccess(PermissionsResponse response) {

                    // A null response stores a null list, so the empty check below sees a count of
                    // 0 and shows the empty state.
                    PermissionsListPresenter.this.authorizations =
                            response != null ? response.getPermissions() : null;

                    PermissionsListListener currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.setLoading(false);
                    }

                    currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.refreshList();
                    }

                    currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        // refreshList runs before this check, so the rows are already redrawn when
                        // the empty state is chosen.
                        currentView.setEmptyState(getCount() == 0 );
                    }

                }

                @Override
                public void onError(Exception exception) {

                    // The stored list is not changed on error, so rows from an earlier successful
                    // load stay visible. Loading, refresh and empty state are updated as on
                    // success, and the error is shown last.
                    PermissionsListListener currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.setLoading(false);
                    }

                    currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.refreshList();
                    }

                    currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.setEmptyState(getCount() == 0);
                    }

                    currentView = PermissionsListPresenter.this.view;
                    if (currentView != null) {
                        currentView.showError(exception);
                    }

                }
            });

    }

    @Override
    public void showAuthorizations(List<? extends GpsUserPermission> authorizations) {

        // The list is replaced without a fetch and without touching the loading state. The empty
        // state is then set from the new size.
        this.authorizations = authorizations;

        PermissionsListListener listener = this.view;
        if (listener != null) {
            listener.refreshList();
        }

        listener = this.view;
        if (listener != null) {
            listener.setEmptyState(this.getCount() == 0);
        }

    }

    @Override
    public void onItemClicked(int position) {

        PermissionsListListener listener = this.view;
        if (listener != null) {
            // The item is resolved only when a view is attached. A null slot becomes an empty
            // GpsUserPermission instead of null.
            GpsUserPermission item = this.getItem(position);

            listener.onPermissionSelected(item);
        }

    }

    @Override
    public void stop() {
        super.stop();

        // The view is cleared before the service is released, so any callback that still arrives
        // finds no view to update.
        this.view = null;
        this.service.release();

    }

    @Override
    public int getCount() {

        List<? extends GpsUserPermission> items = this.authorizations;
        return items != null ? items.size() : 0;

    }

    @Override
    public GpsUserPermission getItem(int position) {

        List<? extends GpsUserPermission> items = this.authorizations;
        GpsUserPermission permission;
        if (items != null) {
            // When a list is held, the position must be inside its range, because list.get is
            // called without a bounds check.
            permission = items.get(position);
            if (permission != null) {
                return permission;
            }
        }

        // A fresh empty permission is returned for a null list or a null element, so callers never
        // receive null.
        permission = new GpsUserPermission();

        return permission;
    }

}
