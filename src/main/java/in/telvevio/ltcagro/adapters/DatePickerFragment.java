/*
 * Shows a date picker dialog opened on today's date and writes the picked date as dd-MM-yyyy into
 * an optional EditText. Callers must call setFields before the dialog is created, because
 * onCreateDialog reads the range limits and onDateSet reads the target field.
 */
package in.telvevio.ltcagro.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class DatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
    EditText dateField = null;
    boolean allowPast = true;
    boolean allowFuture = true;
    String selectedDate;

    /**
     * past false blocks dates before the moment the dialog opens and future false blocks dates
     * after it; both true leave the range open.
     */
    public void setFields(EditText field, boolean past, boolean future) {
        dateField = field;
        allowPast = past;
        allowFuture = future;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dates = new DatePickerDialog(getActivity(), this, year, month, day);
        if (!allowFuture){
            dates.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        if (!allowPast){
            dates.getDatePicker().setMinDate(c.getTimeInMillis());
        }
        // Back presses and outside taps do not dismiss the dialog, so only its own buttons close
        // it.
        dates.setCancelable(false);
        dates.setCanceledOnTouchOutside(false);
        dates.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dates;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Day and month are zero-padded and the zero-based month index is shifted by one, so day 5
        // with month index 0 gives 05-01- followed by the year.
        selectedDate = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        selectedDate += "-";
        selectedDate += month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
        selectedDate += "-";
        selectedDate += String.valueOf(year);
        if (dateField != null) {
            dateField.setText(selectedDate);
        }
    }
}
