/*
 * Unpacks the arguments built by IdCardActivity.start, fills a ViewPager through
 * IdCardViewPagerAdapter starting at the chosen position, and fixes the screen orientation from
 * IdCardInfo. The adapter calls back into requestBack, which hands control to the activity's back
 * handling. ButterKnife binds mViewPager in onCreateView and clears it in onDestroyView, so the
 * pager is usable only between those two calls.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.IdCardInfo;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import base.BaseFragment;
import org.parceler.Parcels;

public class IdCardFragment extends BaseFragment implements IdCardViewPagerAdapter.Callback {

    @BindView(R.id.id_card_view_pager)
    public ViewPager mViewPager;

    private IdCardViewPagerAdapter adapter;

    private int selectedPosition;

    private Unbinder unbinder;

    /**
     * Needs mViewPager already bound and selectedPosition already set, because the pager jumps
     * straight to that page. The true flag makes ViewPager draw pages in reverse order for the
     * transformer.
     */
    private void setupViewPager(List<Client> clients, IdCardInfo info, Translations translations) {
        adapter = new IdCardViewPagerAdapter(clients, info, translations, IdCardFragment.this);
        mViewPager.setPageTransformer(true, new transformer.CardPageTransformer());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(selectedPosition);
    }

    public static IdCardFragment newInstance(Bundle args) {
        IdCardFragment fragment = new IdCardFragment();
        fragment.setArguments(args);
        return fragment;


    }

    //region override
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.id_card_fragment, container, false);

        // Binding must come before setupViewPager, which uses mViewPager.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {

            List<Client> clients = Parcels.unwrap(getArguments().getParcelable("CLIENTS_EXTRA"));
            IdCardInfo info = Parcels.unwrap(getArguments().getParcelable("CARD_INFO_EXTRA"));
            Translations translations = Parcels.unwrap(getArguments().getParcelable("TRANSLATIONS_INFO_EXTRA"));
            // A missing position falls back to 0, the first page.
            selectedPosition = getArguments().getInt("CLIENT_SELECTED_POSITION_EXTRA", 0);

            setupViewPager(clients, info, translations);

            // Without info or a host activity, the requested orientation is left unchanged.
            // Otherwise a horizontal card locks landscape, and any other orientation locks
            // portrait.
            if (info != null && getActivity() != null) {

                if (info.showHorizontalCard()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mViewPager through the binding; unbinder stays null if onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
    }
    //endregion

    //region On Click
    @Override
    public void requestBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }
    //endregion

}
