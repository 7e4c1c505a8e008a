package gpstracker;

import java.util.Date;

/**
 * The first step of a new authorization: its type, period and reference.
 */
public interface GpsTrackerView {

    /**
     * Takes a string resource id.
     */
    void showError(int messageRes);

    /**
     * The step's data is valid; start and end are null for a permanent authorization.
     */
    void showDocumentStep(String type, Date start, Date end, String reference);
}
