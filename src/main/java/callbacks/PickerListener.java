package callbacks;

import android.widget.DatePicker;
import android.widget.TimePicker;

/**
 * Interface de que serve de listener para Date e Time Picker.
 */
public interface PickerListener {

    /**
     * Click para o picker que informa o horário inicial
     *
     * @param view TimePicker
     */
    void onStartTimeSet(TimePicker view);

    /**
     * Retorno do horário final do picker
     *
     * @param view TimePicker
     */
    void onEndTimeSet(TimePicker view);

    /**
     * Retorna o dia de início no picker
     * @param view DatePicker
     */
    void onStartDateSet(DatePicker view);

    /**
     * Retorna o dia de fim do picker
     * @param view DatePicker
     */
    void onEndDateSet(DatePicker view);

}
