/*
 * Receives the user's role string and shows the dashboard's expense card only for "admin" or
 * "expence", in any letter case. Any other role, an error or a null result leaves the card as the
 * layout set it. Every outcome is logged before the check.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.view.View;

class RoleCheckCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final in.telvevio.ltcagro.Dashboard dashboard;

    RoleCheckCallback(in.telvevio.ltcagro.Dashboard owner) {
        dashboard = owner;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (result != null)
            Log.i("FARMAPP_TEMP0", result);
        else if (e != null)
            Log.i("FARMAPP_TEMP0", e.getMessage() + "  " + e.toString() + "  " + e.getLocalizedMessage());
        else
            Log.i("FARMAPP_TEMP0", "both are null");
        if (result != null &&
                (result.equalsIgnoreCase("admin") || result.equalsIgnoreCase("expence")))
            dashboard.findViewById(R.id.expcard).setVisibility(View.VISIBLE);
    }
}
