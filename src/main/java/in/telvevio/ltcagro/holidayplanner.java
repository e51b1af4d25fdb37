/*
 * Holiday planner screen for a logged-in user. onCreate reads the "LtcAgro" preferences, wires the
 * apply-for-leave button and sets up the upcoming-holidays list. It then fills holidayDates with
 * the remaining Sundays of the current year and posts the user's uid to the leave service, with
 * HolidayDateCallback receiving the JSON array. onResume closes the screen whenever isLogin is
 * false or absent.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.telvevio.ltcagro.utility.HeaderBar;

public class holidayplanner extends Activity {
    SharedPreferences preferences;
    RecyclerView holidayList;
    Map<String,com.google.gson.JsonObject> responseCache = new HashMap<>();
    List<Long> holidayTimes;
    List<String> holidayDates = new ArrayList<>();
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate in the activity lifecycle, so preferences is already
        // assigned here.
        if(!preferences.getBoolean("isLogin",false))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidayplanner);
        HeaderBar headerBar = new HeaderBar(this,"Holiday Planner",true);
        preferences = getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
        findViewById(R.id.applyforleave).setOnClickListener(new ApplyLeaveClickListener(this));
        holidayList = (RecyclerView) findViewById(R.id.upcommingHolidays);
        holidayList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        holidayList.setLayoutManager(llm);
        // holidayDates holds the Sunday list before loadLeaves starts the request.
        holidayDates = getSundays();
        try {
            loadLeaves();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public List getSundays() {
        List<String> sundays = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // Walks from today to the year's end. It steps one day at a time until it reaches a
        // Sunday, then jumps a week at a time. Example: starting on a Thursday, it steps three
        // days to Sunday, records it as dd-MM-yyyy, then adds 7 days per pass. The first jump past
        // the last day of the year ends the loop, and today is included if it is a Sunday.
        while (year == cal.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                sundays.add(format1.format(cal.getTime()));
                cal.add(Calendar.DATE, 7);
            } else {
                cal.add(Calendar.DATE, 1);
            }
        }
        return sundays;
    }

    public void loadLeaves() throws ParseException {
        // The request is asynchronous, so this method returns before any reply. If no uid is
        // stored, it is sent as an empty string.
        com.koushikdutta.ion.Ion.with(getApplicationContext())
                .load("POST", "https://backend.example/webServices/getleave.php")
                .setMultipartParameter("uid", preferences.getString("uid", ""))
                .asJsonArray()
                .setCallback(new HolidayDateCallback(this));
    }
}
