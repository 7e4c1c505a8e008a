/*
 * Validates the first step of a new authorization. attachView must run before confirm. confirm
 * checks the type, then, for a temporary type only, that both dates are present and in order. Any
 * step that fails reports its error and stops; otherwise the values go to the view's document
 * step.
 */
package gpstracker;

import api.client.EntranceService;

import app.mvp.BasePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.Date;

/**
 * The view is told of the first problem found, or gets the checked values. stop releases the
 * service, which cancels the flow's pending autorizacao-completa request.
 */
public final class GpsTrackerPresenterImpl extends BasePresenter implements GpsTrackerPresenter {

    private final EntranceService service;

    private GpsTrackerView view;

    public GpsTrackerPresenterImpl(EntranceService gpsTrackerService) {
        this.service = gpsTrackerService;
    }

    @Override
    public void attachView(GpsTrackerView view) {
        this.view = view;
    }

    @Override
    public void confirm(String type, Date start, Date end, String reference) {
        // With no view attached (before attachView or after stop), confirm does nothing at all.
        if (view == null) {
            return;
        }

        if (!GpsUserPermission.TEMPORARY.equals(type) && !GpsUserPermission.PERMANENT.equals(type)) {
            view.showError(R.string.new_permission_error_type);
            return;
        }

        // A permanent type discards any start and end passed in and always hands nulls to the
        // view.
        if (GpsUserPermission.PERMANENT.equals(type)) {
            view.showDocumentStep(type, null, null, reference);
            return;
        }

        if (start == null || end == null) {
            view.showError(R.string.new_permission_error_period);
            return;
        }

        // before is strict, so equal dates pass: a period starting and ending at the same instant
        // is accepted.
        if (end.before(start)) {
            view.showError(R.string.new_permission_error_period_order);
            return;
        }

        view.showDocumentStep(type, start, end, reference);
    }

    @Override
    public void stop() {
        super.stop();
        // Clearing the view makes any later confirm call a no-op.
        view = null;
        service.release();
    }
}
