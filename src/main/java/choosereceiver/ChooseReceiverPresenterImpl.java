/*
 * Runs the chooser by handing list loading, counting, filtering and selection state to a
 * ReceiverListPresenter. The only logic of its own is in selectItem. The three flags and the
 * translations are fixed when the object is built and are only read back.
 */
package choosereceiver;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import io.reactivex.Single;

import presentation.receivers.ReceiverListPresenter;
import presentation.receivers.ReceiverListView;

/**
 * Runs a chooser over the receiver list its interactor loads (the user's classes, or the students
 * of one class), and holds how the choice is made.
 */
public class ChooseReceiverPresenterImpl implements ChooseReceiverPresenter {

    /**
     * Checked first in selectItem, so single choice wins if both flags are true.
     */
    private final boolean singleChoice;

    private final boolean multipleChoice;

    private final boolean selectAllVisible;

    private final Translations translations;

    private final ReceiverListPresenter interactor;

    public ChooseReceiverPresenterImpl(boolean singleChoice, boolean multipleChoice, boolean selectAllVisible,
                                       Translations translations, ReceiverListPresenter interactor) {
        this.singleChoice = singleChoice;
        this.multipleChoice = multipleChoice;
        this.selectAllVisible = selectAllVisible;
        this.translations = translations;
        this.interactor = interactor;
    }

    @Override
    public void attachView(ReceiverListView view) {
        interactor.attachView(view);
    }

    @Override
    public void stop() {
        interactor.stop();
    }

    @Override
    public void loadReceivers() {
        interactor.loadReceivers();
    }

    @Override
    public int getCount() {
        return interactor.getCount();
    }

    @Override
    public Receiver getItem(int position) {
        return interactor.get(position);
    }

    /**
     * Single choice leaves only the tapped receiver selected (among those the filter shows);
     * multiple choice flips the tapped one.
     */
    @Override
    public void selectItem(int position) {
        if (singleChoice) {
            // The loop covers only the rows the interactor counts, which is the filtered list, so
            // rows hidden by the filter keep their selection. With 3 visible rows and position 1,
            // rows 0 and 2 are cleared and row 1 is selected. An out-of-range position clears
            // every visible row, and null items are skipped.
            for (int i = 0; i < interactor.getCount(); i++) {
                Receiver receiver = interactor.get(i);
                if (receiver != null) {
                    receiver.setSelected(i == position);
                }
            }
        } else {
            // In multiple choice only the tapped row changes.
            interactor.toggleSelection(position);
        }
    }

    @Override
    public void toggleSelectAll() {
        interactor.toggleSelectAll();
    }

    @Override
    public void filter(CharSequence text) {
        interactor.filter(text);
    }

    /**
     * Null while nothing is loaded.
     */
    @Override
    public Single<String> getSelectedReceivers() {
        return interactor.getReceiverNames();
    }

    @Override
    public boolean isSingleChoice() {
        return singleChoice;
    }

    @Override
    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    @Override
    public boolean isSelectAllVisible() {
        return selectAllVisible;
    }

    @Override
    public Translations getTranslations() {
        return translations;
    }
}
