/*
 * Logs the user out from the dashboard. It wipes every entry in the "LtcAgro" preferences, opens
 * the welcome screen and finishes the dashboard so Back cannot return to it.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class LogoutClickListener implements android.view.View.OnClickListener {
    final in.telvevio.ltcagro.Dashboard dashboard;

    LogoutClickListener(in.telvevio.ltcagro.Dashboard owner) {
        dashboard = owner;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedpreferences = dashboard.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // commit() writes synchronously, so the cleared preferences are saved before the welcome
        // screen starts.
        editor.clear().commit();
        dashboard.startActivity(new Intent(dashboard, welcome.class));
        dashboard.finish();
    }
}
