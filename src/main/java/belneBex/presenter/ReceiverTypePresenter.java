package belneBex.presenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import receivers.ReceiverType;

/**
 * The kinds of receiver a message can go to: position 0 is classes, 1 is students.
 */
public interface ReceiverTypePresenter {

    int getCount();

    ReceiverType getItem(int position);

    Translations getTranslations();
}
