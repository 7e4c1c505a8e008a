package belneBex.presenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import receivers.ReceiverType;

/**
 * Labels each receiver type with the school's own term for it, when translations are given.
 */
public class ReceiverTypePresenterImpl implements ReceiverTypePresenter {

    /**
     * Classes (0) and students (1), the types ReceiverType.Companion.create knows.
     */
    private static final int TYPE_COUNT = 2;

    private final Translations translations;

    public ReceiverTypePresenterImpl(Translations translations) {
        this.translations = translations;
    }

    @Override
    public int getCount() {
        return TYPE_COUNT;
    }

    @Override
    public ReceiverType getItem(int position) {
        return ReceiverType.Companion.create(position, translations);
    }

    @Override
    public Translations getTranslations() {
        return translations;
    }
}
