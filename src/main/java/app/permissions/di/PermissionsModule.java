/*
 * Supplies the permissions flow objects: a PermissionsPresenterImpl wrapping an EntranceService,
 * and a PermissionsAdapter built from a presenter plus the click listener held since construction.
 * Every input is checked with Kotlin's Intrinsics, so a null fails at the call rather than later.
 */
package app.permissions.di;

import android.content.Context;

import api.client.EntranceService;

import app.permissions2.PermissionsPresenter;
import app.permissions2.PermissionsPresenterImpl;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;

import callbacks.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Module class that provides necessary dependencies to the Permissions flow
 */
public final class PermissionsModule {


    /**
     * Given to every adapter this module creates, so all of them report item clicks to the same
     * listener.
     */
    private final ItemClickListener listener;

    private final Context context;

    public PermissionsModule(ItemClickListener itemClickListener, Context context) {
        Intrinsics.checkNotNullParameter(itemClickListener, "onItemClickListener");
        Intrinsics.checkNotNullParameter(context, "mContext");

        listener = itemClickListener;
        this.context = context;
    }

    public PermissionsPresenter providePresenter(EntranceService gpsTrackerService) {
        Intrinsics.checkNotNullParameter(gpsTrackerService, "gpsTrackerService");
        return new PermissionsPresenterImpl(gpsTrackerService);
    }

    public PermissionsAdapter providePermissionsAdapter(PermissionsPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        return new PermissionsAdapter(presenter, listener);
    }
}
