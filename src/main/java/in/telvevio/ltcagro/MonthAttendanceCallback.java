/*
 * Receives the month attendance reply as text and parses it as a JSON array of day objects. It
 * appends one four-string row per day to the activity's attendanceRows, then shows the list
 * through a new AttendanceDayAdapter. On failure it shows the no-network dialog instead, and both
 * paths hide the loading spinner.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.ProgressBar;

import in.telvevio.ltcagro.adapters.AttendanceDayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MonthAttendanceCallback extends com.loopj.android.http.TextHttpResponseHandler {

    final MonthAttendance activity;

    MonthAttendanceCallback(MonthAttendance attendance) {
        activity = attendance;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.formUtils.showNoNetworkDialog(activity, true);
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.loadingspinner);
        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        // A body that is not a JSON array adds no rows. getString throws on a missing key, which
        // ends the loop there, keeps the rows already added and still builds the adapter below.
        // For example, {"date":"d","reporttime":"r","offtime":"o","status":"s"} becomes the row
        // {"d","r","o","s"}.
        try {
            JSONArray days = new JSONArray(responseBody);
            for (int j = 0; j < days.length(); j++) {
                JSONObject jsonObject = days.getJSONObject(j);
                String date = jsonObject.getString("date");
                final String reportTime = jsonObject.getString("reporttime");
                String offTime = jsonObject.getString("offtime");
                String status = jsonObject.getString("status");
                // Column order date, reporttime, offtime, status is what AttendanceDayAdapter
                // receives.
                String[] row = new String[]{date, reportTime, offTime, status};
                activity.attendanceRows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.recyclerAdapter = new AttendanceDayAdapter(activity.attendanceRows);
        activity.attendanceList.setAdapter(activity.recyclerAdapter);
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.loadingspinner);
        bar.setVisibility(View.INVISIBLE);
    }
}
