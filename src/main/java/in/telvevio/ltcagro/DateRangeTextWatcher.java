/*
 * Recomputes the leave length whenever a watched date field changes. It parses the from and to
 * fields as dd-MM-yyyy, counts the days inclusively and writes the count to totalDays. It turns
 * leaveBalance red when the balance is smaller than the count. Only afterTextChanged does any
 * work.
 */
package in.telvevio.ltcagro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

class DateRangeTextWatcher implements TextWatcher {
    final applyforleave owner;

    DateRangeTextWatcher(applyforleave owner) {
        this.owner = owner;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // If either field fails to parse, for example when it is still empty before both dates are
        // picked, the whole update is skipped.
        try {
            Date fromDate = sdf.parse(owner.dateFrom.getText().toString());
            Date toDate = sdf.parse(owner.dateTo.getText().toString());

            long difference = (toDate.getTime() - fromDate.getTime());

            // The conversion truncates to whole days and the +1 makes the range inclusive. Dates
            // two days apart give 2 + 1 = 3, the same date gives 0 + 1 = 1, and a to date one day
            // earlier gives -1 + 1 = 0.
            long days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)+1;

            // Zero or less means the to date is before the from date, so totalDays keeps its
            // previous value.
            if (days < 1){
                Toast.makeText(owner.getApplicationContext(), "Selected Date Is Invalid", Toast.LENGTH_LONG).show();
            }
            else {
                owner.totalDays.setText(String.valueOf(days));
                // A balance of 2 against 3 requested days turns the balance red. A balance of 3 or
                // more restores the default colour.
                if(Integer.parseInt(owner.leaveBalance.getText().toString()) < days){
                    owner.leaveBalance.setTextColor(owner.getResources().getColor(R.color.red_error));
                }
                else{
                    owner.leaveBalance.setTextColor(owner.getResources().getColor(R.color.common_signin_btn_light_text_default));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
