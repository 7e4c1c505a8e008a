package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.adapter.SelectableItemsAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.models2.SelectableItem;
import base.BaseFragment;
import callbacks.ItemClickListener;

/**
 * A list where the user ticks items (layout simple_choose_obj_fragment) and confirms the choice
 * with the menu's check action. Subclasses set the adapter on mRecyclerView after onCreateView and
 * decide in onSelectionConfirmed what the choice leads to.
 */
public abstract class SimpleChooseObjFragment<T extends SelectableItem> extends BaseFragment implements ItemClickListener {

    /**
     * The ticked items by id, in the order they were ticked.
     */
    protected final Map<String, T> selectedItems = new LinkedHashMap<>();
    protected SelectableItemsAdapter<T> adapter;
    protected RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_choose_obj_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.simple_choose_obj_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.simple_choose_obj_menu, menu);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm_selection) {
            onSelectionConfirmed();
        }
    }

    /**
     * Ticks or unticks the item at the position.
     */
    @Override
    public void onItemClick(View view, int position) {
        T item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        if (item.isSelected_SelItem()) {
            item.setSelected_SelItem(false);
            selectedItems.remove(item.getId_SelItem());
        } else {
            item.setSelected_SelItem(true);
            selectedItems.put(item.getId_SelItem(), item);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * The user confirmed the items in selectedItems.
     */
    protected abstract void onSelectionConfirmed();
}
