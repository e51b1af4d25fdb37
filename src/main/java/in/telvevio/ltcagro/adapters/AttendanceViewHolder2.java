package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.telvevio.ltcagro.R;

/**
 * Holds the five text views of one attendance row. AttendanceAdapter2.bindRow writes to them
 * directly.
 */
public class AttendanceViewHolder2 extends RecyclerView.ViewHolder {

	final AttendanceAdapter2 owner;
	public TextView firstView;
	public TextView secondView;
	public TextView thirdView;
	public TextView statusView;
	public TextView serialView;

	public AttendanceViewHolder2(AttendanceAdapter2 owner, View itemView) {
		super(itemView);
		this.owner = owner;

		serialView = (TextView) itemView.findViewById(R.id.viewsn);
		firstView = (TextView) itemView.findViewById(R.id.firstview);
		secondView = (TextView) itemView.findViewById(R.id.secview);
		thirdView = (TextView) itemView.findViewById(R.id.thirdview);
		statusView = (TextView) itemView.findViewById(R.id.stts);
	}
}
