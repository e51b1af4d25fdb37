/*
 * Shows one RecyclerView row per attendance record, each record being a string array whose first
 * element is a month number, second is shown after the month name and third is the value column.
 * Rows are numbered from 1, and each row's inner layout gets a click listener carrying that row's
 * own record.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.utility.ApiClient;

import java.util.ArrayList;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceViewHolder> {
    /**
     * Each array needs at least three elements, and element 0 must parse as a number from 1 to 12.
     */
    private ArrayList<String[]> records;
    Activity activity;

    public AttendanceAdapter(ArrayList<String[]> dataRecords, Activity activity) {
        records = dataRecords;
        this.activity = activity;
    }

    /**
     * Both RecyclerView overrides only delegate to the public createHolder and bindHolder.
     */
    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public AttendanceViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendancelistview, parent, false);
        AttendanceViewHolder vh = new AttendanceViewHolder(this, v);
        return vh;
    }

    public void bindHolder(AttendanceViewHolder holder, int position) {
        holder.serial.setText(String.valueOf(position + 1));
        String[] values = records.get(position);
        // Example: {"3", "X", "7"} shows MONTHS[2] followed by "-X"; a month outside 1 to 12
        // throws ArrayIndexOutOfBoundsException, and a non-numeric one NumberFormatException.
        holder.monthYear.setText(ApiClient.MONTHS[Integer.parseInt(values[0]) - 1] + "-" + values[1]);
        holder.blank.setText("");
        holder.value.setText(values[2]);
        ((LinearLayout) holder.row.findViewById(R.id.lnr)).setOnClickListener(new AttendanceClickListener(this, values));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
