/*
 * Caches the four text cells of an attendance row so binding avoids repeated view lookups, and
 * keeps the row view so the adapter can attach a click listener to its inner layout.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.telvevio.ltcagro.R;

public class AttendanceViewHolder extends RecyclerView.ViewHolder {
    final AttendanceAdapter adapter;
    public TextView serial;
    public TextView monthYear;
    public TextView blank;
    public TextView value;
    public View row;

    public AttendanceViewHolder(AttendanceAdapter adapter,View v) {
        super(v);
        this.adapter = adapter;
        row = v;
        serial = (TextView) v.findViewById(R.id.viewsn);
        monthYear = (TextView) v.findViewById(R.id.firstview);
        blank = (TextView) v.findViewById(R.id.secview);
        value = (TextView) v.findViewById(R.id.thirdview);

    }
}
