package in.telvevio.ltcagro;

import android.util.Log;
import android.widget.Toast;

import in.telvevio.ltcagro.adapters.HolidayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

class HolidayDateCallback implements com.a.a.b.g<com.google.a.a_2> {
    final holidayplanner planner;

    HolidayDateCallback(holidayplanner holidayplanner) {
        this.planner = holidayplanner;
    }

    // e is set when loading failed, otherwise result holds the holiday rows
    @Override
    public void a(Exception e, com.google.a.a_2 result) {
        if (e != null) {
            Log.i("FARM_APP_NT", e.getLocalizedMessage() + e.toString());
            Toast.makeText(planner.getApplicationContext(), "Error!!!, Check Internet Connection or Try After Some Time", Toast.LENGTH_LONG).show();
        } else {
            Log.i("FARM_APP_NT", result.a() + "");
            for (int i = 0; i < result.a(); i++) {
                String rr = result.a(i).i().a("dfrom").c();
                Log.i("FARM_APP_NT", rr);
                planner.holidayDates.add(rr);
                planner.responseCache.put(rr, result.a(i).i());
            }

            planner.holidayTimes = new ArrayList<>();
            for (String date : planner.holidayDates) {
                try {
                    planner.holidayTimes.add(new SimpleDateFormat("dd-MM-yyyy").parse(date).getTime());
                } catch (Exception ignore) {
                }
            }
            //sorting date_time by ascending order
            Collections.sort(planner.holidayTimes);
            //reloading date_time in ascending order
            planner.holidayDates.clear();
            for (long date : planner.holidayTimes) {
                planner.holidayDates.add(new SimpleDateFormat("dd-MM-yyyy").format(date));
            }
            HolidayAdapter adapter = new HolidayAdapter(planner.responseCache, planner.holidayDates);
            planner.holidayList.setAdapter(adapter);
        }
    }
}
