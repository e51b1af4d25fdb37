/*
 * Shows one month's attendance as a vertical list. The month comes from the launching intent's
 * "date" extra. onCreate posts it with the stored uid and passes the reply handling to
 * MonthAttendanceCallback, which receives this activity and its package-visible row list, list
 * view and adapter fields. The screen closes on resume when the login flag is not true.
 */
package in.telvevio.ltcagro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import java.util.ArrayList;

public class MonthAttendance extends  android.support.v4.app.FragmentActivity {
    SharedPreferences preferences;
    ArrayList<String[]> attendanceRows=new ArrayList<String[]>();
    RecyclerView attendanceList;
    ChatUtils formUtils=new ChatUtils();
    RecyclerView.Adapter recyclerAdapter;
    private LayoutManager layoutManager;
    String month;
    @Override
    protected void onResume() {
        super.onResume();
        // preferences is assigned in onCreate, which always runs before this check.
        if(!preferences.getBoolean("isLogin",false)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_attendance);
        HeaderBar headerBar=new HeaderBar(this,"Month Attendance",true);
        preferences=getSharedPreferences("LtcAgro",MODE_PRIVATE);
        attendanceList=(RecyclerView)findViewById(R.id.attandanceList);
        // Lets RecyclerView skip re-measuring itself when only item contents change.
        attendanceList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        attendanceList.setLayoutManager(layoutManager);
        // The intent must carry extras with a "date" entry; getExtras() is used without a null
        // check.
        month = getIntent().getExtras().getString ("date");
        com.loopj.android.http.AsyncHttpClient client=new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
        // If no uid has been stored, the empty string is sent.
        params.put("uid", preferences.getString("uid", ""));
        params.put("month",  month);
        // The request is asynchronous, so onCreate returns before any rows exist and the list
        // starts empty.
        client.post(this, "http://portal.example/webServices/dayAttendance.php", params, new MonthAttendanceCallback(this));
    }
}
