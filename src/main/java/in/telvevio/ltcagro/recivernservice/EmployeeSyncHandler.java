package in.telvevio.ltcagro.recivernservice;

import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Callback;
import retrofit2.Response;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EmployeeSyncHandler implements Callback<String> {

	final regChatDevice device;

	EmployeeSyncHandler(regChatDevice device) {
		this.device = device;
	}

	/**
	 * On a failed request the stored employees are left as they were.
	 */
	@Override
	public void onFailure(retrofit2.Call<String> call, Throwable error) {

	}

	@Override
	public void onResponse(retrofit2.Call<String> call, Response<String> response) {
		ChatDatabaseHelper db = new ChatDatabaseHelper(device.getApplicationContext());
		try {
			// The table is cleared only after the body parses as an array (an error status has no
			// body). A bad element midway throws, but rows already inserted stay.
			JSONArray employees = new JSONArray(String.valueOf(response.body()));
			db.clearTable("employees");
			// Order must match values below: "uid" is stored as id and "degis" as post.
			String[] columns = { "id", "fname", "lname", "gender", "post", "image", "last_date", "last_time" };
			for (int i = 0; i < employees.length(); i++) {
				JSONObject employee = employees.getJSONObject(i);
				SharedPreferences prefs = device.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
				// the logged-in user is not stored as a chat contact
				if (!employee.getString("uid").equalsIgnoreCase(prefs.getString("uid", ""))) {

					String[] values = { employee.getString("uid"), employee.getString("firstName"),
							employee.getString("lastName"), employee.getString("gender"),
							employee.getString("degis"), employee.getString("image"),
							employee.getString("lastseen_date"), employee.getString("lastseen_time") };

					db.insertRow("employees", columns, values);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}
}
