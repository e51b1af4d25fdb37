/*
 * Shows a list of reimbursement reports, taken from a JSON array string, in a RecyclerView,
 * ordered oldest first by their cdate field. The constructor parses the string and sorts it once
 * through sortByDate and ReportDateComparator. createHolder inflates each row, and bindReport
 * fills it from the report at that position and attaches a ReimbursementReportClickListener that
 * gets the report object. After construction the array is only read, so item count and positions
 * stay fixed.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.utility.ChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemReportAdapter extends RecyclerView.Adapter {
	/**
	 * Starts as an empty array, so getItemCount returns 0 when the constructor's parse fails.
	 */
	JSONArray reports = new JSONArray();
	android.support.v4.app.FragmentActivity host;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
		// The cast holds because createHolder only ever builds ReimbursementReportViewHolder,
		// whatever the view type.
		bindReport((ReimbursementReportViewHolder) viewholder, position);
	}

	/**
	 * If the string is not a JSON array, reports is left empty.
	 */
	public RemReportAdapter(String reports,
			android.support.v4.app.FragmentActivity activity) {
		host = activity;
		try {
			this.reports = new JSONArray(reports);
			// This runs only after a successful parse. If sortByDate throws on an element that is
			// not an object, the parsed array stays in the order it was received.
			this.reports = sortByDate(this.reports);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies each element into a list, sorts the list with ReportDateComparator and wraps it in a
	 * new array, leaving the input array itself unchanged. Throws JSONException if any element is
	 * not an object.
	 */
	public static JSONArray sortByDate(JSONArray array) throws JSONException {
		List<JSONObject> jsons = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			jsons.add(array.getJSONObject(i));
		}
		Collections.sort(jsons, new ReportDateComparator());
		return new JSONArray(jsons);
	}

	public ReimbursementReportViewHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.adapter_rem_old_rprt, parent,
				false);
		return new ReimbursementReportViewHolder(this, view);
	}

	public void bindReport(ReimbursementReportViewHolder viewholder, int position) {
		// A missing key throws partway through. The row then keeps whatever views were set before
		// it, possibly text left from a recycled row, and gets no new click listener.
		try {
			JSONObject report = reports.getJSONObject(position);
			// Row numbers are one-based: position 0 shows "1".
			viewholder.countView.setText(String.valueOf(position + 1));
			viewholder.dateView.setText(report.getString("cdate"));
			viewholder.statusView.setText(report.getString("status"));
			viewholder.typeView.setText(ChatUtils.getCategoryName(report
					.getString("type")));
			viewholder.clickLayout
					.setOnClickListener(new ReimbursementReportClickListener(this, report));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return reports.length();
	}
}
