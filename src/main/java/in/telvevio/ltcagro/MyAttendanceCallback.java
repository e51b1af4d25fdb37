/*
 * Builds the user's attendance list from a text reply by flattening it with string replacements
 * instead of a JSON parser, then sets a new AttendanceAdapter over the rows. On failure it hides
 * the spinner and shows the no-network dialog.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.ProgressBar;

import in.telvevio.ltcagro.adapters.AttendanceAdapter;

class MyAttendanceCallback extends com.loopj.android.http.TextHttpResponseHandler {

    final MyAttendance activity;

    MyAttendanceCallback(MyAttendance attendance) {
        activity = attendance;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.loadingspinner);
        bar.setVisibility(View.INVISIBLE);
        activity.formUtils.showNoNetworkDialog(activity, true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        // Brackets, braces and quotes are removed, "-" becomes ":", and entries are split on ","
        // and then each on ":". For [{"a":"x-y","b":"z"}] that gives rows {a,x,y} and {b,z}. A
        // comma or colon inside a value splits it further.
        String[] listRows = responseBody.replace("[", "").replace("{", "").replace("\"", "").replace("}", "").replace("]", "").replace("-", ":").split(",");
        for (String ss : listRows) {
            activity.attendanceRows.add(ss.split(":"));
        }
        activity.recyclerAdapter = new AttendanceAdapter(activity.attendanceRows, activity);
        activity.attendanceList.setAdapter(activity.recyclerAdapter);
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.loadingspinner);
        bar.setVisibility(View.INVISIBLE);
    }
}
