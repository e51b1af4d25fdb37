/*
 * Opens the profile screen from the header with the edit extra set to true; the current activity
 * is not finished, so it stays beneath the profile screen.
 */
package in.telvevio.ltcagro.utility;

import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.profile;

class ProfileClickListener implements View.OnClickListener {

    final HeaderBar header;

    ProfileClickListener(HeaderBar headerBar) {
        header = headerBar;
    }

    @Override
    public void onClick(View arg0) {
        Intent profile = new Intent(header.activity, profile.class);
        profile.putExtra("edit", true);
        header.activity.startActivity(profile);
    }
}
