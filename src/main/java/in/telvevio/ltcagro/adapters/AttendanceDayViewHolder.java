/*
 * Caches the text views of one inflated attendance card, so AttendanceDayAdapter can bind without
 * further lookups.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.telvevio.ltcagro.R;

/**
 * Holds the five text views of one attendance row. AttendanceDayAdapter.bindRow writes to them
 * directly.
 */
public class AttendanceDayViewHolder extends RecyclerView.ViewHolder {

	final AttendanceDayAdapter owner;
	public TextView firstView;
	public TextView secondView;
	public TextView thirdView;
	public TextView statusView;
	public TextView serialView;

	public AttendanceDayViewHolder(AttendanceDayAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;

		// Each id must exist in attendancelistview; otherwise the matching field is null and
		// binding it fails.
		serialView = (TextView) itemView.findViewById(R.id.viewsn);
		firstView = (TextView) itemView.findViewById(R.id.firstview);
		secondView = (TextView) itemView.findViewById(R.id.secview);
		thirdView = (TextView) itemView.findViewById(R.id.thirdview);
		statusView = (TextView) itemView.findViewById(R.id.stts);
	}
}
