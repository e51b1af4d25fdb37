/*
 * Lodging claim screen: onCreate binds a date field, a browse button, a clear control and a submit
 * button, each to a listener that receives this activity. A file picked through request code 27 is
 * resolved to a local path, shown by name and uploaded at once with a LodgingUploadHandler. The
 * submit listener can reach selectedFile and prefs through the activity. onResume rechecks the
 * shared login flag and closes the screen when it is off.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.balysv.materialripple.MaterialRippleLayout;
import com.dd.processbutton.iml.ActionProcessButton;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.ipaulpro.afilechooser.utils.FileUtils;

import in.telvevio.ltcagro.utility.TextViewFontAwesome;

import java.io.File;
import java.io.FileNotFoundException;

public class Lodging extends android.support.v4.app.FragmentActivity {
	ActionProcessButton registrationButton;
	EditText dateField;
	SharedPreferences prefs;
	long fileSize = 0;
	SubmitProcessButton browseButton;
	MaterialRippleLayout cancelLayout;
	com.loopj.android.http.AsyncHttpClient uploader;
	String selectedFile = "No File";

	@Override
	protected void onResume() {
		super.onResume();
		if (!prefs.getBoolean("isLogin", false)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lodging);
		// prefs is loaded before anything else, because onResume, which always follows onCreate,
		// reads isLogin from it.
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		new in.telvevio.ltcagro.utility.HeaderBar(this, "Lodging", true);
		dateField = (EditText) findViewById(R.id.dob);
		uploader = new com.loopj.android.http.AsyncHttpClient();
		cancelLayout = (MaterialRippleLayout) findViewById(R.id.rpl_cancel);
		TextViewFontAwesome cancelText = (TextViewFontAwesome) findViewById(R.id.cancel);
		cancelText.setTextColor(getResources().getColor(R.color.red_error));
		browseButton = (SubmitProcessButton) findViewById(R.id.browse);

		dateField.setOnClickListener(new LodgingDatePickerClickListener(this));
		browseButton.setOnClickListener(new ChooseFileClickListener(this));
		cancelLayout.setOnClickListener(new ClearFileClickListener(this));

		registrationButton = (ActionProcessButton) findViewById(R.id.registration);
		registrationButton.setOnClickListener(new LodgingSubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 27 is the only request code handled here; a pick that is not RESULT_OK changes
			// nothing.
			case 27:
				if (resultCode == RESULT_OK) {
					// FileUtils turns the returned Uri into a path; a null or non-local path gets
					// the retry toast instead of an upload.
					String path = FileUtils.getPath(this, data.getData());
					if (path != null && FileUtils.isLocal(path)) {
						String[] temp = path.split("/");
						TextView fileNameView = (TextView) findViewById(R.id.fileName);
						// Only the text after the last slash is shown, e.g. .../DCIM/hotel.jpg
						// shows hotel.jpg.
						fileNameView.setText(temp[temp.length - 1]);
						RequestParams fileParams = new RequestParams();
						File myFile = new File(path);
						try {
							// put opens the File and throws FileNotFoundException when the path
							// cannot be read.
							fileParams.put("file", myFile);
						} catch (FileNotFoundException e) {
							Log.i("FIELD_APP", "execption aaya h    " + e.getLocalizedMessage());
							fileNameView.setText(selectedFile); // not attached: nothing is uploaded
							Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
							// break leaves the switch, so the upload is skipped but
							// super.onActivityResult still runs.
							break;
						}
						// The post is asynchronous; LodgingUploadHandler receives this activity
						// and handles the reply after this method returns.
						uploader.post(getApplicationContext(), "http://app.example/webServices/uploadFile.php", fileParams, new LodgingUploadHandler(this));
					} else {
						Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
		// Every result is forwarded to the superclass, including ones with unhandled request
		// codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
