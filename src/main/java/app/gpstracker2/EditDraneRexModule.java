/*
 * Holds a user, a modal string, a list of GpsNotification items and an EditGpsActions listener,
 * and offers factory methods for the presenter, the edit adapter and the modal adapter. Both
 * adapters receive the same listener instance. Every constructor argument goes through
 * Intrinsics.checkNotNullParameter, so a null argument fails at construction rather than when a
 * factory method runs.
 */
package app.gpstracker2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.GpsModalAdapter;

import api.client.EntranceService;

import dranerex.EditGpsActions;
import dranerex.EditGpsPresenter;
import dranerex.EditGpsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditDraneRexModule {
    private final EditGpsActions adapterListener;

    private final List<GpsNotification> draneRex;
    private final String modal;
    private final User user;

    public EditDraneRexModule(User user, String modal, List<? extends GpsNotification> draneRex, EditGpsActions adapterListener) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(modal, "modal");
        Intrinsics.checkNotNullParameter(draneRex, "draneRex");
        Intrinsics.checkNotNullParameter(adapterListener, "adapterListener");
        this.user = user;
        this.modal = modal;
        // The list reference is stored as given, not copied. The cast only changes the element
        // type it is held under.
        this.draneRex = (List<GpsNotification>) draneRex;
        this.adapterListener = adapterListener;
    }

    public final EditDraneRexAdapter createEditAdapter(EditGpsPresenter editGpsPresenter) {
        Intrinsics.checkNotNullParameter(editGpsPresenter, "presenter");
        // Whichever presenter is passed in is used as is. The component passes its single cached
        // presenter.
        return new EditDraneRexAdapter(editGpsPresenter, this.adapterListener);
    }

    public final GpsModalAdapter createModalAdapter() {
        return new GpsModalAdapter(this.modal, this.adapterListener);
    }

    public final EditGpsPresenter createPresenter(EntranceService entranceService) {
        Intrinsics.checkNotNullParameter(entranceService, "gpsTrackerService");
        // Each call copies the stored items into a fresh ArrayList. The presenter can then add or
        // remove items without changing the module's list or the list of any other presenter.
        ArrayList<GpsNotification> arrayList = new ArrayList<>();
        arrayList.addAll(this.draneRex);
        return new EditGpsPresenterImpl(this.user, arrayList, entranceService);
    }
}
