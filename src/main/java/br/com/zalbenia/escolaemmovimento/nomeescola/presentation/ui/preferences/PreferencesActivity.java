package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.preferences;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import prefs.PrefKeys;

/**
 * The user's settings (menu item "CONFIGURACAO"): the calendar's starting view. The values are kept
 * in the default shared preferences, where their readers look for them (the calendar view in
 * CalendarRepository.getAgendaCount).
 */
public class PreferencesActivity extends BaseActivityFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        setupToolbar(getString(R.string.action_bar_preferences_name), (Toolbar) findViewById(R.id.toolbar), false);

        // The settings belong to the logged user; without one there is nothing to set.
        if (getLoggedUser() == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_activity_fragment_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The settings list. The calendar view is stored as text ("1" by day, "2" by month, the
     * default), under the key CalendarFragment also writes when its tab changes.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppComponents components = AppComponents.getInstance(getActivity());
            User user = components.getUser();

            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());

            ListPreference calendarView = new ListPreference(getActivity());
            calendarView.setKey(components.getUserPrefsName(PrefKeys.CALENDAR_GROUP_TYPE_KEY, user));
            calendarView.setTitle(R.string.preferences_calendar_view);
            calendarView.setDialogTitle(R.string.preferences_calendar_view);
            calendarView.setEntries(R.array.preferences_calendar_view_entries);
            calendarView.setEntryValues(R.array.preferences_calendar_view_values);
            calendarView.setDefaultValue("2");
            calendarView.setSummary("%s");
            screen.addPreference(calendarView);

            setPreferenceScreen(screen);
        }
    }
}
