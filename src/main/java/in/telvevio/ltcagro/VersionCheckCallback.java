/*
 * Reacts to the dashboard's version-check reply. A body containing "Available" forces the user
 * out: it shows an update prompt, clears the dashboard's preferences, cancels the AlarmReciver
 * alarm and returns to the welcome screen.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.widget.Toast;

import in.telvevio.ltcagro.recivernservice.AlarmReciver;

class VersionCheckCallback implements retrofit2.Callback<String> {
    final in.telvevio.ltcagro.Dashboard dashboard;

    VersionCheckCallback(in.telvevio.ltcagro.Dashboard owner) {
        dashboard = owner;
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // contains is case-sensitive, and a null body counts as no update. Network failures are
        // ignored by the empty onFailure below.
        if (response.body() != null && response.body().contains("Available")) {
            Toast.makeText(dashboard.getApplicationContext(), "Please Update Application from PlayStore", Toast.LENGTH_LONG).show();
            dashboard.prefs.edit().clear().commit();
            new AlarmReciver().cancelAlarm(dashboard.getApplicationContext());
            dashboard.startActivity(new Intent(dashboard, welcome.class));
            dashboard.finish();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
    }
}
