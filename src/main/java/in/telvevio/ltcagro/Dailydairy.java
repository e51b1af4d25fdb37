/*
 * Screen for writing a daily diary entry: onCreate loads the shared LtcAgro preferences, binds the
 * diary text field and hands the submit button to a DairySubmitListener that receives this
 * activity.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;

public class Dailydairy extends Activity {
	EditText diaryField;
	ActionProcessButton submitButton;
	SharedPreferences prefs;
	in.telvevio.ltcagro.utility.ChatUtils utils = new in.telvevio.ltcagro.utility.ChatUtils();
	String diaryDraft;

	@Override
	protected void onResume() {
		super.onResume();
		// prefs is assigned in onCreate, which always runs before onResume, so it is set here; a
		// missing or false isLogin closes the screen.
		if (!prefs.getBoolean("isLogin", false)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailydairy);
		new in.telvevio.ltcagro.utility.HeaderBar(this, "Daily Dairy Report", true);
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		diaryField = (EditText) findViewById(R.id.diary);
		submitButton = (ActionProcessButton) findViewById(R.id.diary_submit);
		submitButton.setOnClickListener(new DairySubmitListener(this));
	}

}
