/*
 * Selects, from a list of entrances, the items a user may notify right now and hands them to a
 * callback. filterActiveEntrances reuses one lazily created Android Filter: performFiltering runs
 * on a worker thread and publishResults delivers on the UI thread. An entrance is kept when the
 * current time lies strictly between its initial and final times and the user may notify it. An
 * entrance with clients yields one item per client instead of one for itself.
 */
package notification.filter;

import android.widget.Filter;
import android.widget.Filterable;

import app.models2.SelectableItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClientEntranceFilter implements Filterable {

   /**
    * Created on the first getFilter call and then reused, so each filterActiveEntrances call
    * overwrites the entrances and callback that this single task reads.
    */
   private ActiveEntranceFilterTask filter;

   @Override public ActiveEntranceFilterTask getFilter() {
      if (filter == null) {
         filter = new ActiveEntranceFilterTask();
      }
      return filter;
   }

   public void filterActiveEntrances(List<Entrance> entrances, FilterCallback<List<SelectableItem>> callback) {
      getFilter().startFiltering(entrances, callback);
   }

   private static class ActiveEntranceFilterTask extends Filter {

      private List<Entrance> entrances;
      private FilterCallback<List<SelectableItem>> callback;

      public final void startFiltering(List<Entrance> entrances, FilterCallback<List<SelectableItem>> callback) {

         this.entrances = entrances;
         this.callback = callback;

         //performing the filtering on a background thread
         filter("", null);
      }

      /**
       * The constraint is ignored; the outcome depends only on the entrances and the current
       * clock.
       */
      @Override protected FilterResults performFiltering(CharSequence constraint) {

         FilterResults r = new FilterResults();

         //defining the temporary data structures
         List<SelectableItem> subNotifications = new ArrayList<>();

         //current reference timestamp
         final Date today = Calendar.getInstance(Locale.getDefault()).getTime();

         //filtering according to the current time
         for(Entrance entrance : entrances){

            //checking for the entrances that are available
            //to be notified in the current period
            final boolean inRange = today.after(entrance.getInitialTime())
               && today.before(entrance.getFinalTime());

            // Both bounds are exclusive, so an entrance whose initial or final time equals the
            // current instant is dropped.
            if(!inRange){
               continue;
            }

            //notification is not allowed. proceed
            if(!entrance.getCanUserNotifyEntrance()){
               continue;
            }

            // Each client is changed in place to point at its own copy of the entrance: three
            // clients give three items and three separate Entrance copies, and the entrance itself
            // is not added.
            if(entrance.getClients().size() > 0){
               //adding one item per client of the entrance
               for(EntranceClient client : entrance.getClients()){
                  final Entrance copy = entrance.copy();
                  client.setEntrance(copy);
                  subNotifications.add(client);
               }
               continue;
            }

            subNotifications.add(entrance);
         }

         r.values = subNotifications;
         r.count = subNotifications.size();

         return r;
      }

      @Override protected void publishResults(CharSequence constraint, FilterResults results) {

         // An empty list stands in when the results or their values are missing, so the callback
         // never receives null results; the extra Bundle is always null here.
         List<SelectableItem> filtered = new ArrayList<>();
         if (results != null && results.values != null) {
            filtered = (List<SelectableItem>) results.values;
         }

         if (callback != null) {
            callback.deliver(filtered, null);
         }
      }
   }

}
