/*
 * Lists holiday dates in a RecyclerView, looking each key from the holidays list up in a map of
 * JSON details. Keys with details show start date, reason, status and an inclusive day count; keys
 * without details are shown as a confirmed one-day Sunday. The list fixes order and length, while
 * the map only supplies details.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvevio.ltcagro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayViewHolder> {
    List<String> holidays;
    /**
     * Values need string fields dfrom, dto, rsn and status in dd-MM-yyyy where dates are expected;
     * the raw-typed constructor does not check this.
     */
    Map<String, com.google.gson.JsonObject> holidayDetails;

    public HolidayAdapter(Map holidayDetails, List holidays) {
        this.holidays = holidays;
        this.holidayDetails = holidayDetails;
    }

    @Override
    public void onBindViewHolder(HolidayViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

    public HolidayViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upcoming_holidays, parent, false);
        HolidayViewHolder vh = new HolidayViewHolder(this, v);
        return vh;
    }

    public void bindHolder(HolidayViewHolder holder, int position) {
        if (holidayDetails.containsKey(holidays.get(position))) {
            try {
                com.google.gson.JsonObject holiday = holidayDetails.get(holidays.get(position));
                holder.dateFrom.setText(holiday.get("dfrom").getAsString());
                holder.reason.setText(holiday.get("rsn").getAsString());
                holder.status.setText(holiday.get("status").getAsString());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = sdf.parse(holiday.get("dfrom").getAsString());
                Date dateTo = sdf.parse(holiday.get("dto").getAsString());
                long diff = dateTo.getTime() - dateFrom.getTime();
                // The count includes both ends: equal dates give 0 ms and so 1 day, and a to-date
                // two days after the from-date gives 3. convert truncates any partial day.
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
                holder.days.setText(String.valueOf(diffDays));
            } catch (Exception e) {

            }
        } else {
            // The key itself is shown as the date, so keys without details should already be
            // formatted for display.
            holder.dateFrom.setText(String.valueOf(holidays.get(position)));
            holder.reason.setText("Sunday");
            holder.status.setText("Confirm");
            holder.days.setText("1");
        }
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }
}
