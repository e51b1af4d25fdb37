/*
 * Parses a JSON array string of expense reports, sorts it by date, and shows each report as a row
 * of location, date, status and computed amount. Tapping a row opens ExpenseReportDialog through
 * the support fragment manager of the activity held in fragmentManager.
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

public class OldReportAdapter extends RecyclerView.Adapter {
	/**
	 * Starts as an empty array, so a failed parse still gives a count of zero.
	 */
	JSONArray reports = new JSONArray();
	android.support.v4.app.FragmentActivity fragmentManager;

	public OldReportAdapter(String data, android.support.v4.app.FragmentActivity fragmentManager) {
		this.fragmentManager = fragmentManager;
		// If sortByDate throws, reports keeps the parsed but unsorted array; data that is not a JSON
		// array leaves the list empty. Either failure is only printed.
		try {
			reports = new JSONArray(data);
			reports = sortByDate(reports);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies each element into a list, sorts it with DateComparator so the earliest date comes
	 * first, and builds a new array without changing the input. Collections.sort is stable, so
	 * reports with equal dates keep their order. A non-object element throws JSONException.
	 */
	public static JSONArray sortByDate(JSONArray arr) throws JSONException {
		List<JSONObject> jsonValues = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++) {
			jsonValues.add(arr.getJSONObject(i));
		}
		Collections.sort(jsonValues, new DateComparator());
		return new JSONArray(jsonValues);
	}

	public ReportViewHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

		// inflate the layout
		View cardView = mInflater.inflate(R.layout.adapter_expence_old_rprt,
				parent, false);

		// create ViewHolder
		ReportViewHolder viewHolder = new ReportViewHolder(this, cardView);

		return viewHolder;
	}

	public void bindRow(ReportViewHolder holder, int position) {
		try {
			// If a key is missing, the views set before it show this report. The rest, and the
			// click listener, keep what the recycled view held before.
			JSONObject report = reports.getJSONObject(position);
			holder.locationView.setText(report.getString("location"));
			holder.dateView.setText(report.getString("date"));
			holder.statusView.setText(report.getString("status"));
			holder.moneyView
					.setText(String.valueOf(ChatUtils.parseAmount(report)));
			holder.clickLayout.setOnClickListener(new ReportClickListener(this,
					report));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return reports.length();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRow((ReportViewHolder) holder, position);
	}

}
