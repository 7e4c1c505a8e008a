/*
 * RecyclerView adapter for a list of selectable entrances and entrance clients. It hands an empty
 * list to SelectableItemsAdapter and serves its own list through getItemCount and getItem. After
 * the base binding, onBindViewHolder adds a line with the entrance name.
 */
package entrance.select;

import android.app.Activity;
import android.view.View;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.adapter.SelectableItemsAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import app.models2.SelectableItem;
import callbacks.ItemClickListener;

public class EntranceSelectAdapter extends SelectableItemsAdapter<SelectableItem> {

    private final List<SelectableItem> entrances;

    public EntranceSelectAdapter(Activity activity, List<SelectableItem> entrances, ItemClickListener listener) {
        // The base adapter gets an empty list, and the overrides below read entrances instead. The
        // caller's list is kept by reference, not copied.
        super(activity, new ArrayList<>(), listener);
        this.entrances = entrances;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        SelectableItem datum = getItem(position);

        Entrance entrance = null;

        // An EntranceClient shows its parent entrance's name and a plain Entrance shows its own;
        // for any other item type mDescription2 is left as the base binding set it.
        if (datum instanceof EntranceClient) {
            entrance = ((EntranceClient) datum).getEntrance();
        } else if (datum instanceof Entrance) {
            entrance = (Entrance) datum;
        }

        if (entrance != null) {
            holder.mDescription2.setVisibility(View.VISIBLE);
            holder.mDescription2.setText(context.getResources().getString(R.string.select_entrance_item_name, entrance.getName()));
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (this.entrances == null)
            return 0;

        return this.entrances.size();
    }

    @Override
    public SelectableItem getItem(int position) {
        // Positions at or past the end return null instead of throwing; negative positions are not
        // guarded and reach List.get.
        if (entrances != null && position < entrances.size()) {
            return this.entrances.get(position);
        }
        return null;
    }

}
