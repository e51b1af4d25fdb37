/*
 * Shows the notification layout under a HeaderBar titled Notification and does no login check.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.os.Bundle;

public class MainActivitynotification extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activitynotification);
		new in.telvevio.ltcagro.utility.HeaderBar(this, "Notification", true);
	}

}
