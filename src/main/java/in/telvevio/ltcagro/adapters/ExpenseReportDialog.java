/*
 * A modal, title-less dialog showing every field of one expense report. setReportData must be
 * called before the dialog is shown, because onCreateView reads the stored report to fill the
 * views. ReportClickListener does this for a tapped row.
 */
package in.telvevio.ltcagro.adapters;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.utility.ChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseReportDialog extends DialogFragment {
	JSONObject report;
	View rootView;
	TextView locationLabel, totalLabel, statusLabel;
	EditText userNameField, descriptionField, dateField, passByField,
			typeField, countField, amountField;

	public void setReportData(JSONObject data) {
		this.report = data;
		// data must be non-null, since it is logged at once.
		Log.i("APP_NET", this.report.toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both cancel paths are off, so back presses and outside taps do not close the dialog.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		// The title feature is requested before the layout is inflated, because window features
		// must be set before content is added.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflater.inflate(R.layout.expence_old_rprt_view, container,
				false);

		typeField = (EditText) rootView.findViewById(R.id.trvl);
		amountField = (EditText) rootView.findViewById(R.id.nostrvl);
		countField = (EditText) rootView.findViewById(R.id.lodging);
		descriptionField = (EditText) rootView.findViewById(R.id.description);
		dateField = (EditText) rootView.findViewById(R.id.date);
		passByField = (EditText) rootView.findViewById(R.id.passby);
		userNameField = (EditText) rootView.findViewById(R.id.uname);
		locationLabel = (TextView) rootView.findViewById(R.id.location_head);
		statusLabel = (TextView) rootView.findViewById(R.id.status);
		totalLabel = (TextView) rootView.findViewById(R.id.Total_money);

		// The fields are set in order inside one try, so the first missing key stops the filling
		// and the later views keep their layout defaults. The total is computed by
		// ChatUtils.parseAmount rather than read from a stored key.
		try {
			statusLabel.setText(report.getString("status"));
			totalLabel.setText(String.valueOf(ChatUtils.parseAmount(report)));
			locationLabel.setText(report.getString("location"));
			typeField.setText(report.getString("type"));
			amountField.setText(report.getString("amount"));
			countField.setText(report.getString("count"));
			descriptionField.setText(report.getString("disc"));
			dateField.setText(report.getString("date"));
			userNameField.setText(report.getString("uid"));
			passByField.setText(report.getString("passby"));
		} catch (JSONException e) {
			Log.i("APP_EXCEP", e.getLocalizedMessage());
			e.printStackTrace();
		}

		return rootView;
	}
}
