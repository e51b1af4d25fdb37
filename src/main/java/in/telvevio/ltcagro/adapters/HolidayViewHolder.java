/*
 * Caches the four text cells of a holiday row, start date, reason, day count and status, which
 * HolidayAdapter.bindHolder fills, and keeps the row view and its adapter alongside them.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.telvevio.ltcagro.R;

public class HolidayViewHolder extends RecyclerView.ViewHolder {
    final HolidayAdapter adapter;
    public View row;
    public TextView dateFrom, reason, days, status;

    public HolidayViewHolder(HolidayAdapter adapter, View row) {
        super(row);
        this.adapter = adapter;
        this.row = row;
        this.dateFrom = (TextView) row.findViewById(R.id.Datefrom);
        this.reason = (TextView) row.findViewById(R.id.why);
        this.days = (TextView) row.findViewById(R.id.howmuch);
        this.status = (TextView) row.findViewById(R.id.status);
    }
}
