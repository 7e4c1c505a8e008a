/*
 * Extends the base store for Interaction items with date-based purges and a plain list query.
 */
package app.sync;

import app.models.Interaction;

import java.util.Date;
import java.util.List;

public interface ScheduleStore extends BaseStore<Interaction> {

    void purgeBefore(Date referenceDate, SyncCallback callback);

    void purgeAfter(Date referenceDate, SyncCallback callback);

    List<Interaction> findAllReferences();
}
