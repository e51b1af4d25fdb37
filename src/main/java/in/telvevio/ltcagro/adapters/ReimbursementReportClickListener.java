/*
 * Opens a ReimbursementDialog for one report row and shows it on the adapter host's support
 * fragment manager.
 */
package in.telvevio.ltcagro.adapters;

import android.view.View;

import in.telvevio.ltcagro.utility.ChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener captures the report of the row it was bound to. The dialog title, column headers
 * and column values all come from that report and its "type".
 */
class ReimbursementReportClickListener implements View.OnClickListener {

	final JSONObject report;
	final RemReportAdapter owner;

	ReimbursementReportClickListener(RemReportAdapter owner, JSONObject report) {
		this.owner = owner;
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		// If "type" is missing, getString throws JSONException; the trace is printed and no dialog
		// appears.
		try {
			ReimbursementDialog dialog = new ReimbursementDialog();
			dialog.setDialogData(ChatUtils.getCategoryName(
					report.getString("type")),
					ChatUtils.getColumnHeaders(report.getString("type")),
					ChatUtils.parseColumns(report));
			// Shown through owner.host, so the host must offer a support fragment manager.
			dialog.show(owner.host.getSupportFragmentManager(), "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
