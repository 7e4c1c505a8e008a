/*
 * Narrows GPS notifications to those whose status matches a given string and that name a user or a
 * client. It reports them sorted, together with a flag saying whether any of them triggered a
 * notification. Entrances are first indexed by id, so each notification can look up its own
 * entrance when deciding whether to notify. performFiltering runs on a worker thread and
 * publishResults hands the outcome to the callback.
 */
package notification.filter;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Filter;
import android.widget.Filterable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntranceNotificationFilter implements Filterable {

   /**
    * getFilter returns this cached instance; filterEntrances does not use it.
    */
   private StatusNotificationFilter filter;

   @Override public StatusNotificationFilter getFilter() {
      if (filter == null) {
         filter = new StatusNotificationFilter();
      }
      return filter;
   }

   public void filterEntrances(List<Entrance> entrances,
                               List<GpsNotification> notifications, String status,
                               FilterCallback<List<GpsNotification>> callback) {
      // A new filter for each call keeps the index, list, callback and flag of overlapping calls
      // apart.
      new StatusNotificationFilter().startFiltering(entrances, notifications, status, callback);
   }

   private static class StatusNotificationFilter extends Filter {

      //entrances indexed by their id
      private SparseArray<Entrance> entrancesById;

      private List<GpsNotification> notifications;
      private FilterCallback<List<GpsNotification>> callback;
      /**
       * Reset to false at each start and set true when any kept notification needs notifying;
       * publishResults passes it on.
       */
      private Boolean notifyFlag;

      /**
       * A null list gives an empty index; when two entrances share an id, the later one replaces
       * the earlier.
       */
      private SparseArray<Entrance> indexEntrances(List<Entrance> entrances) {
         SparseArray<Entrance> entrancesById = new SparseArray<>();

         if (entrances != null) {
            for (final Entrance entrance : entrances) {
               entrancesById.put(entrance.getId(), entrance);
            }
         }
         return entrancesById;
      }

      private boolean needsNotification(GpsNotification notification) {
         // An id with no indexed entrance makes get return null, and shouldNotify receives that
         // null.
         return notification.shouldNotify(entrancesById.get(notification.getIdEntrance()));
      }

      public final void startFiltering(List<Entrance> entrances,
                                       List<GpsNotification> notifications, String status,
                                       FilterCallback<List<GpsNotification>> callback) {

         entrancesById = indexEntrances(entrances);
         this.notifications = notifications;
         this.callback = callback;
         // The flag must be reset before filter is called, because performFiltering may set it on
         // the worker thread.
         notifyFlag = false;

         //performing the filtering on a background thread
         filter(status, null);
      }

      /**
       * The constraint is the status string passed to filter.
       */
      @Override protected FilterResults performFiltering(CharSequence constraint) {

         FilterResults r = new FilterResults();

         //defining the temporary data structures
         List<GpsNotification> onGoingNotifications = new ArrayList<>();

         //filtering according to the provided status
         for(GpsNotification notification : notifications){

            //looking for the notifications that matches the current status
            if(!notification.getStatus().contentEquals(constraint)){
               //not this notification. moving on
               continue;
            }

            // A notification is kept if it has a user, a client or both; it is dropped only when
            // both are null.
            if(notification.getUser() == null
               && notification.getClient() == null){

               //skipping notifications without a user or a client
               continue;
            }

            onGoingNotifications.add(notification);
            // A notice keeps its flag until it is inside its entrance's fence: then it is notified
            // once, marked on the caller's own object.
            if (needsNotification(notification)) {
               notifyFlag = true;
               notification.setHasSentNotification(true);
               notification.setNotify(false);
            }
         }

         r.values = onGoingNotifications;
         r.count = onGoingNotifications.size();
         return r;
      }

      @Override protected void publishResults(CharSequence constraint, FilterResults results) {

         // An empty list is used when the results are missing, so the callback never receives null
         // results.
         List<GpsNotification> filtered = new ArrayList<>();
         if (results != null && results.values != null) {
            filtered = (List<GpsNotification>) results.values;
         }

         if (callback != null) {
            // The list is sorted in place here, on the delivering thread, and only when a callback
            // exists.
            Collections.sort(filtered, new comparators.NotificationResultComparator());
            final Bundle extra = new Bundle();
            // The callback reads the notify decision from the "SHOULD_NOTIFY" key; it is false
            // when no kept notification needed notifying.
            extra.putBoolean("SHOULD_NOTIFY", notifyFlag);
            callback.deliver(filtered, extra);
         }
      }
   }
}
