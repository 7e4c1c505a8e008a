/*
 * Builds a search from the form and hands it to FilteredListActivity, which runs it. onCreate sets
 * the period and adds one check box per FeedType, each tagged with the type's name. The two period
 * labels open date pickers that change the shared Calendar fields in place and then refresh the
 * labels through showPeriod. The form's state lives only in those views and fields until the
 * button calls search. search turns them into a MessageSearch.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.sync.FeedStore;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import message.model.MessageSearch;

import util.DateUtils;
import util.FeedType;

/**
 * The feed's search form: a text, a period (the last month unless changed) and the entry types
 * (every type when none is ticked). Searching opens FilteredListActivity with the criteria. The
 * two fields are written directly by FilterFeedActivityInjector, so they stay public.
 */
public class FilterFeedActivity extends BaseActivityFragment {

    /**
     * The format of the period bounds, the one the local search reads them with.
     */
    private static final String PERIOD_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Used only for the labels; the search gets the period in PERIOD_FORMAT.
     */
    private static final String DISPLAY_FORMAT = "dd/MM/yyyy";

    public Context context;

    /**
     * The local store of the feed's entries. Not read here: FilteredListActivity runs the search.
     */
    public FeedStore navigator;

    private EditText textField;
    private TextView periodStartView;
    private TextView periodEndView;
    /**
     * Holds one box per FeedType, in the enum's declaration order; search reads each box's tag
     * back.
     */
    private final List<CheckBox> typeBoxes = new ArrayList<>();
    /**
     * Both bounds start as now. onCreate moves the start back a month and sets both to whole days,
     * and the pickers change them in place.
     */
    private final Calendar periodStart = Calendar.getInstance();
    private final Calendar periodEnd = Calendar.getInstance();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FilterFeedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().filterFeed(this);
        setContentView(R.layout.feed_filter_activity);

        setupToolbar(getString(R.string.feed_filter_title), (Toolbar) findViewById(R.id.toolbar), false);

        textField = findViewById(R.id.feed_filter_text);
        periodStartView = findViewById(R.id.feed_filter_period_start);
        periodEndView = findViewById(R.id.feed_filter_period_end);

        // The period runs from the start of the day a month ago to the end of today.
        periodStart.add(Calendar.MONTH, -1);
        // For example, opened at 10:20 on the 15th, the start becomes 00:00:00 on the 15th of the
        // previous month and the end 23:59:59 today.
        setStartOfDay(periodStart);
        setEndOfDay(periodEnd);
        showPeriod();

        periodStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(periodStart, false);
            }
        });
        periodEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(periodEnd, true);
            }
        });

        // The labels are in the order of FeedType.
        LinearLayout typesContainer = findViewById(R.id.feed_filter_types);
        // Indexed by ordinal below, so the array needs a name for each FeedType, in the enum's
        // order. A shorter array throws ArrayIndexOutOfBoundsException.
        String[] typeNames = getResources().getStringArray(R.array.feed_filter_type_names);
        for (FeedType type : FeedType.values()) {
            CheckBox box = new CheckBox(this);
            box.setText(typeNames[type.ordinal()]);
            // The tag is the enum's name, the same string search sends for every type when nothing
            // is ticked.
            box.setTag(type.name());
            typesContainer.addView(box);
            typeBoxes.add(box);
        }

        findViewById(R.id.feed_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Opens the picker on the Calendar's current day. The picker's month is zero-based like
     * Calendar's, so it passes straight to set. The choice is written into the same Calendar
     * object, so periodStart or periodEnd change without being reassigned.
     */
    private void pickDate(final Calendar date, final boolean isEnd) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set keeps the old time of day; the next step replaces it with the day's start or
                // end.
                date.set(year, month, dayOfMonth);
                if (isEnd) {
                    setEndOfDay(date);
                } else {
                    setStartOfDay(date);
                }
                showPeriod();
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Puts both bounds into their format strings as day/month/year. It is called after every
     * change so the labels match the Calendars.
     */
    private void showPeriod() {
        periodStartView.setText(getString(R.string.feed_filter_period_start,
                DateUtils.format(periodStart.getTime(), DISPLAY_FORMAT)));
        periodEndView.setText(getString(R.string.feed_filter_period_end,
                DateUtils.format(periodEnd.getTime(), DISPLAY_FORMAT)));
    }

    /**
     * Collects the tags of the ticked boxes. With none ticked, every FeedType name is sent, so an
     * empty selection means no type filter rather than no results.
     */
    private void search() {
        List<String> types = new ArrayList<>();
        for (CheckBox box : typeBoxes) {
            if (box.isChecked()) {
                types.add((String) box.getTag());
            }
        }
        if (types.isEmpty()) {
            for (FeedType type : FeedType.values()) {
                types.add(type.name());
            }
        }

        MessageSearch search = new MessageSearch();
        // Trimmed, so input of only spaces is sent as an empty text.
        search.setText(textField.getText().toString().trim());
        search.setTypes(types);
        // For example, a start on the 5th reads as "yyyy-05" style, that is, the day followed by
        // 00:00:00, and an end reads with 23:59:59.
        search.setPeriodStart(DateUtils.format(periodStart.getTime(), PERIOD_FORMAT));
        search.setPeriodEnd(DateUtils.format(periodEnd.getTime(), PERIOD_FORMAT));

        FilteredListActivity.start(this, search);
    }

    private static void setStartOfDay(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
    }

    /**
     * 23:59:59 makes the end bound take in the whole chosen day.
     */
    private static void setEndOfDay(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 23);
        date.set(Calendar.MINUTE, 59);
        date.set(Calendar.SECOND, 59);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through navigateBack and is consumed; other items go to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
