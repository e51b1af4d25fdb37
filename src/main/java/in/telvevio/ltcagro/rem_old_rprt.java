/*
 * Shows a signed-in user's past reimbursement totals. onCreate posts the stored uid to the report
 * service with a ReportLoadHandler built on this activity. populateReport turns a JSON array
 * response into three sums shown in text views. onResume closes the screen whenever the isLogin
 * preference is false.
 */
package in.telvevio.ltcagro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import org.json.JSONArray;
import org.json.JSONException;

public class rem_old_rprt extends FragmentActivity {
	SharedPreferences prefs;
	RecyclerView reportList;
	ChatUtils formValidator = new ChatUtils();

	@Override
	protected void onResume() {
		super.onResume();
		// onResume always follows onCreate, so prefs is already set here; a missing flag defaults
		// to false and counts as signed out.
		if (!prefs.getBoolean("isLogin", false)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rem_old_rprt);
		new HeaderBar(this, "Old Reimbursement Report", true);
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		reportList = (RecyclerView) findViewById(R.id.reportList);
		reportList.setHasFixedSize(true);
		reportList.setLayoutManager(new LinearLayoutManager(this));
		RequestParams params = new RequestParams();
		// If no uid was ever stored, an empty uid is sent.
		params.put("uid", prefs.getString("uid", ""));
		new AsyncHttpClient().post(getApplicationContext(), "http://portal.example/webServices/getoldrembersment.php", params,
				new ReportLoadHandler(this));
	}

	// The response is the JSON array of claims; the totals are summed by status
	public void populateReport(String response) {
		// Example: items of 500 Approved, 200 Auto_Approve, 300 Decline and 100 with any other
		// status give total 1100, approved 700 and declined 300. Other statuses add only to the
		// total, and every status is matched ignoring case.
		int total = 0, approved = 0, declined = 0;
		try {
			JSONArray reportArray = new JSONArray(response);
			for (int i = 0; i < reportArray.length(); i++) {
				int amt = ChatUtils.parseAmount(reportArray.getJSONObject(i));
				String status = reportArray.getJSONObject(i).getString("status");
				total += amt;
				if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto_Approve")) {
					approved += amt;
				}
				if (status.equalsIgnoreCase("Decline")) {
					declined += amt;
				}
			}
			((TextView) findViewById(R.id.total)).setText("Total\n" + total);
			((TextView) findViewById(R.id.approve)).setText("Approved\n" + approved);
			((TextView) findViewById(R.id.decline)).setText("Decline\n" + declined);
		} catch (JSONException e) {
			// A malformed response or an item without status stops the loop, and none of the three
			// views is written, because they are set only after the whole loop succeeds.
			e.printStackTrace();
		}
	}
}
