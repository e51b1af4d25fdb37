/*
 * Fills the holiday planner's list from a JSON array of holiday rows. Each row's dfrom string is
 * added to holidayDates, and the whole row is cached under that string. The dates are then parsed
 * to epoch milliseconds, sorted and formatted back, so the list shows them in ascending date
 * order. On failure only a toast is shown and the list is left as it was.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.widget.Toast;

import in.telvevio.ltcagro.adapters.HolidayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

class HolidayDateCallback implements com.koushikdutta.async.future.FutureCallback<com.google.gson.JsonArray> {
    final holidayplanner planner;

    HolidayDateCallback(holidayplanner holidayplanner) {
        this.planner = holidayplanner;
    }

    // e is set when loading failed, otherwise result holds the holiday rows
    @Override
    public void onCompleted(Exception e, com.google.gson.JsonArray result) {
        if (e != null) {
            Log.i("FARM_APP_NT", e.getLocalizedMessage() + e.toString());
            Toast.makeText(planner.getApplicationContext(), "Error!!!, Check Internet Connection or Try After Some Time", Toast.LENGTH_LONG).show();
        } else {
            Log.i("FARM_APP_NT", result.size() + "");
            for (int i = 0; i < result.size(); i++) {
                String rr = result.get(i).getAsJsonObject().get("dfrom").getAsString();
                Log.i("FARM_APP_NT", rr);
                planner.holidayDates.add(rr);
                planner.responseCache.put(rr, result.get(i).getAsJsonObject());
            }

            planner.holidayTimes = new ArrayList<>();
            for (String date : planner.holidayDates) {
                try {
                    // A date that does not parse as dd-MM-yyyy is skipped. It therefore disappears
                    // from the rebuilt list, although its row stays in responseCache.
                    planner.holidayTimes.add(new SimpleDateFormat("dd-MM-yyyy").parse(date).getTime());
                } catch (Exception ignore) {
                }
            }
            //sorting date_time by ascending order
            Collections.sort(planner.holidayTimes);
            //reloading date_time in ascending order
            planner.holidayDates.clear();
            for (long date : planner.holidayTimes) {
                // The adapter finds a row only when this re-formatted string equals the original
                // dfrom key, which holds when the server sent zero-padded dd-MM-yyyy text.
                planner.holidayDates.add(new SimpleDateFormat("dd-MM-yyyy").format(date));
            }
            HolidayAdapter adapter = new HolidayAdapter(planner.responseCache, planner.holidayDates);
            planner.holidayList.setAdapter(adapter);
        }
    }
}
