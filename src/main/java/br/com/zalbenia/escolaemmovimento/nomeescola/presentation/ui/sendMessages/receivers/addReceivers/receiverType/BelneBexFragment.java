/*
 * Shows the receiver types read from an injected ReceiverTypePresenter and, on a tap, replaces
 * itself with ChooseClassesFragment. The Translations given to newInstance travel in the arguments
 * bundle, are unwrapped in onAttach and handed to ReceiverTypeModule, so presenter is set only
 * once onAttach has run; onCreateView, every bind and every click depend on that order. The next
 * fragment gets this fragment's target and request code rather than this fragment, so the screen
 * that finally picks receivers answers whoever opened this one.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiverType;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import belneBex.injection.DaggerBelneBexComponent;
import belneBex.injection.ReceiverTypeModule;
import belneBex.presenter.ReceiverTypePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

import receivers.ReceiverType;

import util.StringUtils;

/**
 * First step of adding receivers to a message: whole classes, or students (picked class by
 * class). The choice opens the class chooser in the same place; the chosen receivers go to this
 * fragment's target.
 */
public class BelneBexFragment extends BaseFragment {

    /**
     * Bundle key for the wrapped Translations; written in newInstance and read back in onAttach.
     */
    private static final String EXTRA_TRANSLATIONS = "EXTRA_TRANSLATIONS";

    /**
     * Written by ReceiverTypeFragmentMembersInjector.
     */
    public ReceiverTypePresenter presenter;

    /**
     * The school's terms for classes and students label the choices; null keeps the app's own.
     */
    public static BelneBexFragment newInstance(Translations translations) {
        BelneBexFragment fragment = new BelneBexFragment();
        Bundle arguments = new Bundle();
        // Parcels.wrap makes the Translations Parcelable so it can live in the arguments bundle,
        // which the system keeps when it recreates the fragment.
        arguments.putParcelable(EXTRA_TRANSLATIONS, Parcels.wrap(translations));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Stays null when the fragment has no arguments; ReceiverTypeModule then receives null
        // translations.
        Translations translations = null;
        if (getArguments() != null) {
            translations = Parcels.unwrap(getArguments().getParcelable(EXTRA_TRANSLATIONS));
        }

        // Injection happens in onAttach, which runs before onCreateView, so the adapter created
        // there already finds presenter set; it runs again on every attach with the same
        // arguments.
        DaggerBelneBexComponent.builder()
                .setModule(new ReceiverTypeModule(translations))
                .setAppComponent(getAppComponent())
                .build()
                .injectFragment(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receiver_type_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.receiver_type_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps no data of its own and reads presenter on each bind, so a fresh one
        // per view creation loses nothing.
        recyclerView.setAdapter(new ReceiverTypeAdapter());
        return view;
    }

    /**
     * Classes are chosen several at a time as receivers; for students one class is chosen first,
     * to list its students.
     */
    private void openType(ReceiverType type) {
        // A type whose getType() is 0 passes allowMultiple true; any other value opens the class
        // list in single choice, where a tap goes on to that class's students.
        ChooseClassesFragment next = ChooseClassesFragment.newInstance(presenter.getTranslations(), type.getType() == 0);
        // Forwarding the target chain instead of naming this fragment lets the last screen report
        // straight to the screen that asked for receivers.
        next.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        navigator.openFragment(next, getNavigationTarget());
    }

    private class ReceiverTypeAdapter extends RecyclerView.Adapter<ReceiverTypeHolder> {

        @Override
        public int getItemCount() {
            return presenter.getCount();
        }

        @NonNull
        @Override
        public ReceiverTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReceiverTypeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.receiver_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReceiverTypeHolder holder, int position) {
            ReceiverType type = presenter.getItem(position);
            Context context = holder.name.getContext();
            // A school-specific name wins; a null or empty translation falls back to the type's
            // string resource, e.g. a type with no translation shows getString(getNameRes()).
            holder.name.setText(TextUtils.isEmpty(type.getNameTranslation())
                    ? context.getString(type.getNameRes())
                    : type.getNameTranslation());
            holder.icon.setImageResource(type.getDrawableRes());
            // Icons are tinted with the accent color from StringUtils, so one drawable fits every
            // theme.
            holder.icon.setColorFilter(StringUtils.getAccentColor(context));
        }
    }

    private class ReceiverTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView icon;

        final TextView name;

        ReceiverTypeHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.receiver_type_icon);
            name = itemView.findViewById(R.id.receiver_type_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A tap on a row that is being removed has no position and opens nothing.
            if (position != RecyclerView.NO_POSITION) {
                openType(presenter.getItem(position));
            }
        }
    }
}
