/*
 * Lists the sub-menus of one menu item as a vertical list and opens the one tapped. newInstance
 * turns the item into a string in the arguments. onViewCreated parses that string back, hands the
 * sub-menus to a NavigationAdapter and sets the empty view. Taps return through ItemClickListener
 * to onItemClick, which passes the tapped item to MenuNavigator.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.ResourceDao;
import app.json.MenuLabel;
import app.menu.navigation.MenuNavigator;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import java.util.List;

/**
 * The content the user can create (menu CREATE_CONTENT_LIST): the sub-menus the item carries,
 * listed like a menu; a tap opens the chosen one.
 */
public class CreateContentListFragment extends BaseFragment implements ItemClickListener {

    /**
     * Argument key under which newInstance stores the item as a string and onViewCreated reads it
     * back; both sides must use this same key.
     */
    private static final String EXTRAS_MENU = "EXTRAS_MENU";

    private NavigationAdapter adapter;

    /**
     * The item goes through the arguments as the string that MenuLabel.titleOf makes, so it is
     * kept across fragment recreation; onViewCreated rebuilds it with ResourceDao.parseMenuItem.
     */
    public static CreateContentListFragment newInstance(MenuItem menuItem) {
        CreateContentListFragment fragment = new CreateContentListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRAS_MENU, MenuLabel.titleOf(menuItem));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navigation_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments, a null parse result or a null sub-menu list all end as items == null,
        // which leaves the adapter empty and shows the empty view.
        MenuItem menuItem = getArguments() != null
                ? ResourceDao.parseMenuItem(getArguments().getString(EXTRAS_MENU))
                : null;
        List<MenuItem> items = menuItem != null ? menuItem.getSubMenus() : null;

        RecyclerView recyclerView = view.findViewById(R.id.navigation_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new NavigationAdapter(this, false);
        recyclerView.setAdapter(adapter);
        if (items != null) {
            adapter.setMenuItems(items);
        }

        // The items come straight from the arguments, with no request, so the loading view is
        // hidden at once.
        view.findViewById(R.id.navigation_list_loading).setVisibility(View.GONE);
        view.findViewById(R.id.navigation_list_empty)
                .setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // getMenuItem may give null, and getActivity is null once the fragment is detached; in
        // either case the tap is dropped.
        MenuItem item = adapter.getMenuItem(position);
        if (item != null && getActivity() != null) {
            MenuNavigator.open(getActivity(), null, item);
        }
    }
}
