/*
 * Handles the header's back control by finishing the activity the HeaderBar was built for.
 */
package in.telvevio.ltcagro.utility;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HeaderBar header;

    BackClickListener(HeaderBar headerBar) {
        header = headerBar;
    }

    @Override
    public void onClick(View arg0) {
        header.activity.finish();
    }
}
