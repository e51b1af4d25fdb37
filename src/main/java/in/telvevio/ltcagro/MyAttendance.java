package in.telvevio.ltcagro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eb;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import java.util.ArrayList;

public class MyAttendance extends  android.support.v4.app.v {
    SharedPreferences preferences;
    ArrayList<String[]> attendanceRows=new ArrayList<String[]>();
    RecyclerView attendanceList;
    ChatUtils formUtils=new ChatUtils();
    android.support.v7.widget.dr recyclerAdapter;
    private eb layoutManager;
    @Override
    protected void onResume() {
        super.onResume();
        if(!preferences.getBoolean("isLogin",false)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attendance);
        new HeaderBar(this,"My Attendance",true);
        preferences=getSharedPreferences("LtcAgro",0);
        attendanceList=(RecyclerView)findViewById(R.id.attandanceList);
        attendanceList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        attendanceList.setLayoutManager(layoutManager);
        com.b.a.a.a_2 client=new com.b.a.a.a_2();
        com.b.a.a.ah re=new com.b.a.a.ah();
        re.a("uid",preferences.getString("uid",""));
        client.b(MyAttendance.this,"http://portal.example/webServices/monthAttendance.php",re,new MyAttendanceCallback(this));
    }
}
