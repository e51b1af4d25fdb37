/*
 * Opens the profile activity from the dashboard with the boolean extra "edit" set to true. The
 * dashboard is not finished, so it stays on the back stack.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements android.view.View.OnClickListener {
    final in.telvevio.ltcagro.Dashboard dashboard;

    EditProfileClickListener(in.telvevio.ltcagro.Dashboard owner) {
        dashboard = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dashboard,
                profile.class);
        intent.putExtra("edit", true);
        dashboard.startActivity(intent);
    }
}
