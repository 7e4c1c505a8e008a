/*
 * Screen for choosing entrances or entrance clients, opened in SimpleMenuFragmentActivity by
 * launch with the item list parcelled under "ITEMS". onCreateView unwraps that list, sorts it by
 * title and shows it in an EntranceSelectAdapter. A click on an unselected item is refused when it
 * belongs to a different unit than the first selected item or conflicts with the current
 * selection; otherwise the base class handles it. Confirming returns the selected items under
 * "REQUEST_OBJ_DATA" with result code -20 and finishes the activity.
 */
package entrance.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceUnit;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.SimpleChooseObjFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.models2.SelectableItem;
import org.parceler.Parcels;

public class EntranceSelectFragment extends SimpleChooseObjFragment<SelectableItem> {

    private List<SelectableItem> entrances;

    /**
     * Titles are compared with String.compareTo, so ordering is case-sensitive, and a null title
     * throws.
     */
    private static int compareByTitle(SelectableItem st0, SelectableItem st1) {
        return st0.getTitle_SelItem().compareTo(st1.getTitle_SelItem());
    }

    // An entrance excludes any other selected entrance or client; a client may be chosen only once.
    private boolean hasConflict(SelectableItem obj) {
        final String objId = obj.getId_SelItem();
        List<SelectableItem> items = getSelectedItems();

        // An item without an id never conflicts, whatever the selection holds.
        if (TextUtils.isEmpty(objId))
            return false;

        for (SelectableItem item : items) {
            boolean isItemEntrace = item instanceof Entrance;
            boolean isObjEntrace = obj instanceof Entrance;

            // Any two entrances clash, so at most one Entrance can be selected at a time.
            if (isItemEntrace && isObjEntrace) {
                return true;
            }

            boolean isItemEntraceClient = item instanceof EntranceClient;

            if (isItemEntraceClient && isObjEntrace) {
                return true;
            }

            // Together with the check above, an entrance and a client exclude each other in either
            // direction.
            if (isItemEntrace && (obj instanceof EntranceClient)) {
                return true;
            }

            // Two clients clash only when their ids match ignoring case; for example "a1" and "A1"
            // conflict, while "a1" and "a2" do not.
            if (isItemEntraceClient && item.getId_SelItem().equalsIgnoreCase(objId)) {
                return true;
            }
        }

        return false;
    }

    private List<SelectableItem> getSelectedItems() {
        if (selectedItems != null && selectedItems.size() > 0) {
            return new ArrayList<>(selectedItems.values());
        }
        return new ArrayList<>();
    }

    /**
     * "First" means the first value in selectedItems.values() iteration order, which this class
     * does not control.
     */
    private SelectableItem getFirstSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            List<SelectableItem> selectedItemList = new ArrayList<>(selectedItems.values());
            return selectedItemList.get(0);

        }
        return null;
    }

    /**
     * Gives the unit id of an entrance or of a client's entrance. It returns null for a null item,
     * for other item types, and for entrances without a unit.
     */
    private Integer getUnitId(SelectableItem item) {
        if (item == null)
            return null;

        Entrance entrance = null;
        EntranceUnit entranceUnit = null;

        if (item instanceof Entrance) {
            entrance = (Entrance) item;
            entranceUnit = entrance.getEntranceUnit();
        } else if (item instanceof EntranceClient) {
            entrance = ((EntranceClient) item).getEntrance();
            entranceUnit = entrance.getEntranceUnit();
        }

        if (entranceUnit != null) {
            return entranceUnit.getId();
        }

        return null;
    }

    public static EntranceSelectFragment newInstance(Bundle args) {
        EntranceSelectFragment entranceSelectFragment = new EntranceSelectFragment();
        entranceSelectFragment.setArguments(args);
        return entranceSelectFragment;
    }

    /**
     * A null activity does nothing; the list is wrapped with Parceler so it can travel in the
     * Intent extra that onCreateView reads back.
     */
    public static void launch(Activity activity, List<SelectableItem> itemList, Fragment p) {
        if (activity != null) {
            Intent intent = new Intent(activity, SimpleMenuFragmentActivity.class);
            Parcelable itemListParcelable = Parcels.wrap(itemList);
            intent.putExtra("ITEMS", itemListParcelable);
            SimpleMenuFragmentActivity.startForResult(activity, p, intent, new MenuItem("SELECT_ENTRANCES"), 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Requires arguments holding an "ITEMS" parcel; with no arguments getArguments() returns
        // null and this line throws.
        Parcelable itemListParcelable = getArguments().getParcelable("ITEMS");

        List<SelectableItem> itemList = Parcels.unwrap(itemListParcelable);

        entrances = itemList;

        // Sorts the unwrapped list in place, so the adapter is given the already sorted list.
        Collections.sort(entrances, (st0, st1) -> compareByTitle(st0, st1));

        setupAdapter(entrances);

        return result;
    }

    @Override
    protected void onSelectionConfirmed() {
        Intent intent = new Intent();
        // The map's values are copied into an ArrayList before wrapping, so the result is a plain
        // list in selection-map order.
        final Parcelable selectedItemListParcelable = Parcels.wrap(new ArrayList<>(selectedItems.values()));
        intent.putExtra("REQUEST_OBJ_DATA", selectedItemListParcelable);
        getActivity().setResult(-20, intent);
        getActivity().finish();
    }

    protected void setupAdapter(List entrances) {
        this.adapter = new EntranceSelectAdapter(getActivity(), entrances, this);
        mRecyclerView.setAdapter((EntranceSelectAdapter) this.adapter);
    }

    @Override
    public void onItemClick(View view, int i) {
        SelectableItem ob = adapter.getItem(i);

        // The checks run only when selecting; clicking an already selected item always goes
        // straight to the base handler.
        if (!ob.isSelected_SelItem()) {
            SelectableItem first = getFirstSelected();
            // If the first selected item is in unit 3 and the clicked one in unit 5, the click is
            // refused; if either unit is null the unit check is skipped.
            Integer unitSelected0 = getUnitId(first);
            Integer unitItem1 = getUnitId(ob);

            //verify that the client is of the same unit.
            if (unitSelected0 != null && unitItem1 != null && !unitSelected0.equals(unitItem1)) {
                showMessage(getResources().getString(R.string.select_entrances_error_same_unit));
                return;
            }

            // The unit check runs first, so an item that fails both checks shows the unit message,
            // not the duplicate one.
            if (hasConflict(ob)) {
                showMessage(getResources().getString(R.string.select_entrances_error_duplicated_client));
                return;
            }
        }

        // Reached when the item passed both checks or was already selected.
        super.onItemClick(view, i);
    }
}
