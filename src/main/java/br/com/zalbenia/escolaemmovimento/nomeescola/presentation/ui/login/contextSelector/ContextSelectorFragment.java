/*
 * Turns the profile list held by accessService into one label per profile, in the same order, so a
 * tapped row's position indexes straight back into profiles. selectProfile returns the choice by
 * one of two routes. With a target fragment, it calls that fragment's onActivityResult and pops
 * the back stack; without one, it sets the activity result and finishes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import api.client.AccessService;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * Lists the contexts (school profiles) of the last sign-in lookup and hands the chosen one back,
 * wrapped with Parcels under EXTRA_CONTEXT_PROFILE: to the target fragment when there is one,
 * otherwise as the activity's result.
 */
public class ContextSelectorFragment extends BaseFragment {

    /**
     * Read by LoginFragment.onActivityResult; the value is a ContextProfile wrapped with Parcels.
     */
    public static final String EXTRA_CONTEXT_PROFILE = "EXTRA_CONTEXT_PROFILE";

    /**
     * Written by ContextSelectorInjector. Its profiles are those of the last lookup made on the
     * same service instance.
     */
    public AccessService accessService;

    private List<ContextProfile> profiles;

    public static ContextSelectorFragment newInstance(Bundle bundle) {
        ContextSelectorFragment fragment = new ContextSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection precedes onCreateView, which reads accessService.
        getAppComponent().contextSelector(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.context_selector_fragment, container, false);

        // Null before any lookup and after a failed one.
        profiles = accessService.getContexts() != null
                ? accessService.getContexts()
                : new ArrayList<ContextProfile>();

        // Each label is the app name, or the URL when the app name is empty. A profile with an
        // empty app name therefore shows its URL.
        List<String> names = new ArrayList<>();
        for (ContextProfile profile : profiles) {
            names.add(StringUtils.isEmpty(profile.getAppName()) ? profile.getUrl() : profile.getAppName());
        }

        ListView listView = view.findViewById(R.id.context_selector_list);
        // With no profiles, the empty view takes the list's place.
        listView.setEmptyView(view.findViewById(R.id.context_selector_empty));
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position matches the index in profiles because names was built in the same
                // order.
                selectProfile(profiles.get(position));
            }
        });

        return view;
    }

    private void selectProfile(ContextProfile profile) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CONTEXT_PROFILE, Parcels.wrap(profile));

        // LoginFragment.openContextSelector sets the target. Without a target, the result goes to
        // the host activity, which then finishes.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            // Pops the selector so the caller's screen returns; LoginFragment then acts on the
            // result in its onResume.
            getParentFragmentManager().popBackStack();
        } else {
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        }
    }
}
