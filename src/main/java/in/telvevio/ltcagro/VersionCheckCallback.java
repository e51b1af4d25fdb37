package in.telvevio.ltcagro;

import android.content.Intent;
import android.widget.Toast;

import in.telvevio.ltcagro.recivernservice.AlarmReciver;

class VersionCheckCallback implements d.k<String> {
    final in.telvevio.ltcagro.Dashboard dashboard;

    VersionCheckCallback(in.telvevio.ltcagro.Dashboard owner) {
        dashboard = owner;
    }

    @Override
    public void a(d.h<String> call, d.ax<String> response) {
        // Any body containing "Available" forces an update. A null body or a failed request,
        // ignored below, lets the user stay.
        if (response.b() != null && response.b().contains("Available")) {
            Toast.makeText(dashboard.getApplicationContext(), "Please Update Application from PlayStore", Toast.LENGTH_LONG).show();
            // Clearing prefs logs the user out, and the alarm is cancelled before the welcome
            // screen replaces the dashboard.
            dashboard.prefs.edit().clear().commit();
            new AlarmReciver().cancelAlarm(dashboard.getApplicationContext());
            dashboard.startActivity(new Intent(dashboard, welcome.class));
            dashboard.finish();
        }
    }

    @Override
    public void a(d.h<String> call, Throwable t) {
    }
}
