/*
 * Lists classes as receivers on top of ChooseReceiverListFragment, supplying its title and
 * empty-list strings, the injection of its presenter and the two hooks it calls back. onAttach
 * reads translations and allowMultiple from the arguments and builds ChooseReceiverModule with the
 * user, those values and this fragment, before the base class uses presenter. In single choice
 * onSingleChoice passes the tapped class's id on to ChooseStudentFragment; the multiple choice
 * path is left entirely to the base class.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.receivers.ChooseReceiverModule;
import app.receivers.DaggerChooseReceiverComponent;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.ChooseReceiverListFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students.ChooseStudentFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

/**
 * The user's classes. With allowMultiple the chosen classes are the receivers (confirmed with the
 * button) and go to the target as the JSON of a ReceiverList under "EXTRA_RECEIVERS"; without it a
 * tap on a class opens its students, where the receiver is chosen.
 */
public class ChooseClassesFragment extends ChooseReceiverListFragment {

    private static final String EXTRA_ALLOW_MULTIPLE = "EXTRA_ALLOW_MULTIPLE";

    public ChooseClassesFragment() {
        // Title and empty-list text for this list, handed to the base class.
        super(R.string.choose_receiver_classes, R.string.choose_receiver_no_classes);
    }

    public static ChooseClassesFragment newInstance(Translations translations, boolean allowMultiple) {
        ChooseClassesFragment fragment = new ChooseClassesFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_TRANSLATIONS, Parcels.wrap(translations));
        arguments.putBoolean(EXTRA_ALLOW_MULTIPLE, allowMultiple);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Translations translations = null;
        // Defaults to false, so a fragment built without arguments behaves as single choice and
        // opens students on a tap.
        boolean allowMultiple = false;
        if (getArguments() != null) {
            translations = Parcels.unwrap(getArguments().getParcelable(EXTRA_TRANSLATIONS));
            allowMultiple = getArguments().getBoolean(EXTRA_ALLOW_MULTIPLE, false);
        }

        // Must run before the base class first reads presenter; it runs again on every attach.
        DaggerChooseReceiverComponent.builder()
                .chooseReceiverModule(new ChooseReceiverModule(getUser(), translations, allowMultiple, this))
                .appComponent(getAppComponent())
                .build()
                .injectMembers(this);
    }

    @Override
    protected String getFieldName(Translations translations) {
        // Called by the base class with translations; returns the school's own word for classes.
        return translations.getClassesFieldName();
    }

    @Override
    protected void onSingleChoice(int position) {
        Receiver team = presenter.getItem(position);
        // A position no longer in the presenter yields null and the tap opens nothing.
        if (team == null) {
            return;
        }
        // The class's id becomes the student list's team id, and the presenter's translations are
        // passed on so the next screen uses the same terms.
        ChooseStudentFragment next = ChooseStudentFragment.newInstance(presenter.getTranslations(), team.getId());
        // The original target and request code are carried over, so the chosen student is
        // delivered to the screen that started the choice, not to this list.
        next.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        navigator.openFragment(next, getNavigationTarget());
    }
}
