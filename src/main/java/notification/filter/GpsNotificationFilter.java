package notification.filter;

import android.util.SparseArray;
import android.widget.Filter;
import android.widget.Filterable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Merges a stored list and an incoming list of GPS notifications by id. The merge runs on the
 * Filter's worker thread, and the result reaches the callback on the UI thread.
 */
public class GpsNotificationFilter implements Filterable {

   private NotificationMerger filter;

   @Override public NotificationMerger getFilter() {
      if (filter == null) {
         filter = new NotificationMerger();
      }
      return filter;
   }

   public void filterNotifications(
      List<GpsNotification> existing, List<GpsNotification> incoming, FilterCallback<List<GpsNotification>> callback) {
      getFilter().startFiltering(existing, incoming, callback);
   }

   private static class NotificationMerger extends Filter {

      //the lists of notifications to merge
      private List<GpsNotification> existing;
      private List<GpsNotification> incoming;
      private FilterCallback<List<GpsNotification>> callback;

      /**
       * The inputs go into fields that performFiltering reads later. A new call made before the
       * previous run finishes replaces them.
       */
      public final void startFiltering(
         List<GpsNotification> existing, List<GpsNotification> incoming,
         FilterCallback<List<GpsNotification>> callback) {

         this.existing = existing;
         this.incoming = incoming;
         this.callback = callback;

         //performing the filtering on a background thread
         filter("", null);
      }

      @Override protected FilterResults performFiltering(CharSequence constraint) {

         FilterResults r = new FilterResults();

         //defining the temporary data structures
         SparseArray<GpsNotification> mergedNotifications = new SparseArray<>();
         List<GpsNotification> mergedList = new ArrayList<>();

         //sorting both lists before merging
         Collections.sort(incoming, new comparators.NotificationMergeComparator());
         // Both sorts reorder the caller's lists in place.
         Collections.sort(existing, new comparators.NotificationMergeComparator());

         //copying the saved notifications
         for (GpsNotification existingNotification : existing) {
            mergedNotifications.put(existingNotification.getId(), existingNotification.copy());
         }

         //going through the incoming data set
         for (GpsNotification in : incoming) {
            // If an id repeats in incoming, the later entry finds the earlier one here and
            // replaces it.
            final GpsNotification existingNotification = mergedNotifications.get(in.getId());

            // A known id is replaced by the incoming copy, which is marked to notify until a
            // notification was shown for it. setNotify changes the caller's incoming object.
            if (existingNotification != null) {
               //located the notification. just replacing it
               in.setHasSentNotification(existingNotification.getHasSentNotification());
               in.setNotify(!existingNotification.getHasSentNotification());
               mergedNotifications.setValueAt(
                  mergedNotifications.indexOfKey(in.getId()),
                  in.copy());
            } else {

               //just add the entry to the temporary maps
               in.setNotify(true);
               mergedNotifications.put(in.getId(), in.copy());
            }
         }

         //translating the sparse array to a list instance
         for (int i = 0; i < mergedNotifications.size(); i++) {
            // SparseArray keeps its keys in ascending order, so this list is ordered by id before
            // the final sort.
            final GpsNotification mergedNotification = mergedNotifications.get(mergedNotifications.keyAt(i));
            mergedList.add(mergedNotification);
         }

         //sorting the merged list
         Collections.sort(mergedList, new comparators.NotificationResultComparator());

         r.values = mergedList;
         r.count = mergedList.size();
         return r;
      }

      @Override protected void publishResults(CharSequence constraint, FilterResults results) {

         List<GpsNotification> filtered = new ArrayList<>();
         if (results != null && results.values != null) {
            // When there are no results, the callback receives an empty list instead of null.
            filtered = (List<GpsNotification>) results.values;
         }

         if (callback != null) {
            callback.deliver(filtered, null);
         }
      }
   }
}
