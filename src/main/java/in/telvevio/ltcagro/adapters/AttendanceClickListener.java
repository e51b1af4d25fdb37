/*
 * Opens the month detail screen for one attendance record when its row is tapped.
 */
package in.telvevio.ltcagro.adapters;

import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.MonthAttendance;

class AttendanceClickListener implements View.OnClickListener {
    final AttendanceAdapter adapter;
    final String[] record;

    AttendanceClickListener(AttendanceAdapter adapter, String[] record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // Rows whose third element parses to 0 ignore taps, and a non-numeric value throws here.
        // The "date" extra joins elements 0 and 1 with a dash, so "3" and "X" give "3-X".
        if (Integer.parseInt(record[2]) != 0) {
            Intent monthDetail = new Intent(adapter.activity, MonthAttendance.class);
            monthDetail.putExtra("date", record[0] + "-" + record[1]);
            adapter.activity.startActivity(monthDetail);
        }
    }
}
