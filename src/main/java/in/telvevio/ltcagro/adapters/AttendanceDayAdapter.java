/*
 * Binds String-array attendance rows into attendancelistview cards through
 * AttendanceDayViewHolder, giving each card a serial number.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvevio.ltcagro.R;

import java.util.ArrayList;

/**
 * Shows attendance rows as String arrays. Each row needs at least four entries, shown in the
 * first, second, third and status views.
 */
public class AttendanceDayAdapter extends
		RecyclerView.Adapter<AttendanceDayViewHolder> {

	/**
	 * The adapter keeps the caller's list itself, not a copy, so later edits to it appear once the
	 * RecyclerView is notified.
	 */
	private ArrayList<String[]> rows = null;

	public AttendanceDayAdapter(ArrayList<String[]> data) {
		this.rows = data;
	}

	@Override
	public AttendanceDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

		// inflate the layout
		View cardView = mInflater.inflate(R.layout.attendancelistview, parent,
				false);

		// create ViewHolder
		AttendanceDayViewHolder viewHolder = new AttendanceDayViewHolder(this,
				cardView);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(AttendanceDayViewHolder holder, int position) {
		bindRow((AttendanceDayViewHolder) holder, position);
	}

	public void bindRow(AttendanceDayViewHolder holder, int position) {

		// An empty list still shows one placeholder row, because getItemCount reports one item.
		if (this.rows.size() < 1) {
			// Only firstView is set here. The serial and other columns keep whatever a recycled
			// holder last showed, or the layout's defaults.
			holder.firstView.setText("No Record Found");
		} else {
			// Serial numbers start at 1: position 0 shows "1".
			holder.serialView
					.setText(String.valueOf(position + 1));
			String[] rowData = this.rows.get(position);
			// Indexes 0 to 3 must exist, because a shorter array throws
			// ArrayIndexOutOfBoundsException while binding.
			holder.firstView.setText(rowData[0]);
			holder.secondView.setText(rowData[1]);
			holder.thirdView.setText(rowData[2]);
			holder.statusView.setText(rowData[3]);
		}
	}

	@Override
	public int getItemCount() {
		// With three rows this returns 3; with none it returns 1, the lone placeholder at position
		// 0.
		return (rows.size() > 0) ? rows.size() : 1;
	}
}
