/*
 * Backs a ten-row list for choosing how recipients answer a post and how long to wait. Row 0 opens
 * the answer-type dialog, row 1 means no deadline, rows 2 to 8 are the preset day counts, and row
 * 9 opens a date picker. The constructor seeds the selection from an existing request. Row taps
 * and the dialog callbacks change selectedType, selectedIndex and answerDate, and each change
 * refreshes the attached view. submit turns that state back into a new NewsToPostRequest for the
 * view, and stop comes from BasePresenter.
 */
package app.news;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;

import java.util.Calendar;
import java.util.Date;

import app.mvp.BasePresenter;
import kotlin.collections.ArraysKt;
import receivers.ReceiverQuery;
import util.DateUtils;

public final class ConfigTypeAnswerPresenter extends BasePresenter implements NewsAnswerView {
    /**
     * Labels shown in row 0, indexed by selectedType, so there must be an entry for each type
     * used: at least three for the default type 2.
     */
    private final String[] answerTypes;
    private int selectedType;
    /**
     * Holds -1 for no deadline, 0 to 6 for a preset in daysOptions, or getCount()-1 (9) for a
     * custom date; 9 lies past the presets, so it can't be mistaken for one.
     */
    private int selectedIndex;
    private ConfigTypeAnswerView view;
    private int[] daysOptions;
    private Date answerDate;

    public ConfigTypeAnswerPresenter(String[] mTypeAnswerArray, NewsToPostRequest mNewsToPostRequest) {
        super();
        this.answerTypes = mTypeAnswerArray;
        this.selectedType = 2;
        this.selectedIndex = -1;
        this.daysOptions = (new int[]{1, 2, 3, 4, 5, 10, 20});
        String typeAnswer = mNewsToPostRequest.typeAnswer;
        if(typeAnswer!= null) {
            switch (typeAnswer) {
                case "PERGUNTAS_SIM_NAO":
                    this.selectedType = 0;
                    break;
                case "ESTOU_CIENTE":
                    this.selectedType = 1;
                    break;
                default:
                    this.selectedType = 2;
                    break;
            }
        }

        Integer daysWaitingAnswer = mNewsToPostRequest.daysWaitingAnswer;
        // Example: 3 is a preset at index 2, shown selected in row 4; 7 is not, so answerDate
        // becomes now plus seven days and selectedIndex becomes 9. Null or negative leaves no
        // deadline.
        if(daysWaitingAnswer != null && daysWaitingAnswer >= 0) {
            int index;

            if(ArraysKt.contains(this.daysOptions, daysWaitingAnswer)) {
                index = ArraysKt.indexOf(this.daysOptions, daysWaitingAnswer);
            } else {
                // Not one of the preset options: keep it as a custom date
                Calendar mCalendar = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so this moves the current time forward by that many
                // days.
                mCalendar.add(5, daysWaitingAnswer);
                this.answerDate = mCalendar.getTime();
                index = this.getCount() - 1;
            }

            this.selectedIndex = index;
        } else {
            this.selectedIndex = -1;
        }
    }

    /**
     * Rows 2 to 8 map to daysOptions indices 0 to 6.
     */
    private int positionToDayIndex(int position) {
        return position - 2;
    }

    /**
     * The type must be a valid index into answerTypes, since getItem reads
     * answerTypes[selectedType].
     */
    @Override
    public void setAnswerType(int type) {
        selectedType = type;

        if (view != null)
            view.refresh();
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            if(view != null){
                view.showAnswerTypeDialog(answerTypes, selectedType);
            }
        } else if (position == getCount() - 1) {
            if(view != null){
                view.showDatePicker();
            }
        } else {
            // Picking row 1 or a preset also drops any custom date.
            selectedIndex = position == 1 ? -1 : positionToDayIndex(position);
            answerDate = null;

            if (view != null)
                view.refresh();
        }
    }

    @Override
    public void submit() {
        String typeAnswer;

        switch (selectedType) {
            case 0: {
                typeAnswer = "PERGUNTAS_SIM_NAO";
                break;
            }
            case 1: {
                typeAnswer = "ESTOU_CIENTE";
                break;
            }
            default: {
                typeAnswer = "SEM_RESPOSTA";
                break;
            }
        }

        Integer days = null;

        // Example: selectedIndex 9 sends the days until answerDate, 2 sends 3, and -1 sends -1 for
        // no deadline.
        if (selectedIndex == getCount() - 1) {
            days = DateUtils.daysUntil(answerDate);
        } else if (selectedIndex != -1) {
            days = daysOptions[selectedIndex];
        } else {
            days = -1;
        }

        NewsToPostRequest mNewsToPostRequest = new NewsToPostRequest();
        mNewsToPostRequest.daysWaitingAnswer = days;
        mNewsToPostRequest.typeAnswer = typeAnswer;

        if(view!= null){
            view.onSubmit(mNewsToPostRequest);
        }
    }

    @Override
    public void attachView(ConfigTypeAnswerView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return daysOptions.length + 2 + 1;
    }

    @Override
    public ReceiverQuery getItem(int position) {
        ReceiverQuery selectableItem;
        // Only row 1 and the preset rows carry a selection flag: row 1's is set when selectedIndex
        // is -1, a preset's when its own index matches.
        if (position == 0) {
            selectableItem = new ReceiverQuery(0, 0, answerTypes[selectedType], false, false, null, 56, null);
        } else if (position == 1) {
            selectableItem = new ReceiverQuery(2, 0, "", true, selectedIndex == -1, null, 32, null);
        } else if (position == getCount() - 1) {
            selectableItem = new ReceiverQuery(1, 0, "", false, false , answerDate);
        } else {
            selectableItem = new ReceiverQuery(2, daysOptions[positionToDayIndex(position)], "", true, selectedIndex == positionToDayIndex(position), null, 32, null);
        }
        return selectableItem;
    }

    @Override
    public void setAnswerDate(Date date) {
        this.answerDate = date;
        this.selectedIndex = this.getCount() - 1;
        if (this.view != null) {
            this.view.refresh();
        }
    }
}
