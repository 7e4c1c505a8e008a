package gpstracker;

import app.mvp.BaseView;

import java.util.Date;

/**
 * Checks the first step of a new authorization before the person is looked up.
 */
public interface GpsTrackerPresenter extends BaseView<GpsTrackerView> {

    /**
     * type is GpsUserPermission.TEMPORARY or PERMANENT; a temporary one needs its start and end.
     */
    void confirm(String type, Date start, Date end, String reference);
}
