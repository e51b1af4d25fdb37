/*
 * Shows the totals of a user's past expenses. onCreate sets up the RecyclerView and four summary
 * labels, then posts the stored uid to the old-expense service with an ExpenceListCallback that
 * receives this activity. loadExpenses takes the raw reply text, sums the amounts into the total,
 * approved and declined counters, and writes those along with the balance into the labels.
 */
package in.telvevio.ltcagro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

public class ExpenceList extends android.support.v4.app.FragmentActivity {
	SharedPreferences prefs;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	TextView totalText;
	TextView approvedText;
	TextView declinedText;
	TextView balanceText;
	in.telvevio.ltcagro.utility.ChatUtils utils = new in.telvevio.ltcagro.utility.ChatUtils();
	/**
	 * These are running sums that loadExpenses adds to and never resets, so a second call would
	 * add on top of the first.
	 */
	Integer total = 0;
	Integer approved = 0;
	Integer declined = 0;

	@Override
	protected void onResume() {
		super.onResume();
		if (!prefs.getBoolean("isLogin", false)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expence_list);
		new in.telvevio.ltcagro.utility.HeaderBar(this, "Old Expenses List", true);
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		recyclerView = (RecyclerView) findViewById(R.id.relview);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		totalText = (TextView) findViewById(R.id.total);
		approvedText = (TextView) findViewById(R.id.approve);
		declinedText = (TextView) findViewById(R.id.decline);
		balanceText = (TextView) findViewById(R.id.balance);
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("uid", prefs.getString("uid", ""));
		client.post(getApplicationContext(), "http://app.example/webServices/getoldexpense.php", params, new ExpenceListCallback(
				this));
	}

	// The response holds the expense JSON array and the balance, separated by "`~"
	public void loadExpenses(String res) {
		// E.g. "[...]`~1500" splits into the array text and "1500". Without the separator
		// respArr[1] does not exist, and the balance line throws ArrayIndexOutOfBoundsException,
		// which the JSONException catch does not handle.
		String[] respArr = res.split("`~");
		try {
			JSONArray expenseArray = new JSONArray(respArr[0]);
			for (int i = 0; i < expenseArray.length(); i++) {
				// Each entry's amount comes from ChatUtils.parseAmount and counts toward the total
				// whatever its status.
				int amt = in.telvevio.ltcagro.utility.ChatUtils.parseAmount(expenseArray.getJSONObject(i));
				total += amt;
				// Status matching ignores case. Approved and Auto_Approve add to approved, Decline
				// adds to declined, and any other status counts only in the total. E.g. 100
				// Approved, 50 Decline and 30 Pending give Total 180, Approved 100 and Decline 50.
				if (expenseArray.getJSONObject(i).getString("status").equalsIgnoreCase("Approved") || expenseArray.getJSONObject(i).getString("status").equalsIgnoreCase("Auto_Approve")) {
					approved += amt;
				}
				if (expenseArray.getJSONObject(i).getString("status").equalsIgnoreCase("Decline")) {
					declined += amt;
				}
			}
			totalText.setText("Total\n" + total);
			approvedText.setText("Approved\n" + approved);
			declinedText.setText("Decline\n" + declined);
			balanceText.setText("Balance\n" + respArr[1]);
		} catch (JSONException e) {
			// A malformed array or a missing status key stops before any setText call, so none of
			// the four labels change.
			e.printStackTrace();
		}
	}
}
