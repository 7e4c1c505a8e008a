/*
 * Lists the students of the class whose id arrives in the arguments, on top of
 * ChooseReceiverListFragment. onAttach unwraps the translations and team id and injects the
 * presenter through ReceiverComponent with the user and this fragment, before the base class needs
 * it. In single choice a tap leads to no further screen: it goes straight to the base class's
 * confirm().
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.ChooseReceiverListFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import jalravo.ReceiverComponent;
import jalravo.ReceiverModule;

import org.parceler.Parcels;

/**
 * The students of one class. In single choice a tap picks the student; in multiple choice the
 * button confirms the selected ones. They go to the target as the JSON of a ReceiverList under
 * EXTRA_RECEIVERS.
 */
public class ChooseStudentFragment extends ChooseReceiverListFragment {

    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

    public ChooseStudentFragment() {
        // Title and empty-list text for this list, handed to the base class.
        super(R.string.choose_receiver_students, R.string.choose_receiver_no_students);
    }

    public static ChooseStudentFragment newInstance(Translations translations, String teamId) {
        ChooseStudentFragment fragment = new ChooseStudentFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_TRANSLATIONS, Parcels.wrap(translations));
        arguments.putString(EXTRA_TEAM_ID, teamId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Translations translations = null;
        // An empty team id is used when the arguments or the key are missing, and it reaches
        // ReceiverModule as is.
        String teamId = "";
        if (getArguments() != null) {
            translations = Parcels.unwrap(getArguments().getParcelable(EXTRA_TRANSLATIONS));
            teamId = getArguments().getString(EXTRA_TEAM_ID, "");
        }

        ReceiverComponent.builder()
                .module(new ReceiverModule(getUser(), translations, teamId, this))
                .dependencies(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected String getFieldName(Translations translations) {
        // Returns the school's own word for students from the translations the base class
        // supplies.
        return translations.getStudentsFieldName();
    }

    @Override
    protected void onSingleChoice(int position) {
        // The position is not used here; confirm() works from whatever the base class holds.
        confirm();
    }
}
