/*
 * Logs the user out: clears the LtcAgro preferences, cancels the alarm through AlarmReciver, opens
 * the welcome screen and finishes the current activity.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import in.telvevio.ltcagro.recivernservice.AlarmReciver;
import in.telvevio.ltcagro.welcome;

class LogoutClickListener implements View.OnClickListener {

    final HeaderBar header;

    LogoutClickListener(HeaderBar headerBar) {
        header = headerBar;
    }

    @Override
    public void onClick(View arg0) {
        //Delete shared pref
        SharedPreferences.Editor editor = header.activity.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).edit();
        editor.clear();
        // commit() writes the cleared preferences synchronously, before the welcome screen starts.
        editor.commit();

        // Cancel alarms
        AlarmReciver r=new AlarmReciver();
        r.cancelAlarm(header.activity);

        Intent intent=new Intent(header.activity,welcome.class);
        header.activity.startActivity(intent);
        // Finishing after startActivity means this screen is not left behind the welcome screen.
        header.activity.finish();
    }
}
