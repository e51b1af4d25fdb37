/*
 * Home screen reached after login. onCreate loads the shared LtcAgro preferences, asks the update
 * service about the installed version name, starts MyAlarmService, and prepares the LocationHelper
 * singleton by turning Wi-Fi on and checking location settings. It then binds the greeting and the
 * logout and profile buttons. Each onResume rechecks the login flag, hides the expcard view, posts
 * the stored uid to the permission service and starts regChatDevice. The one-argument View methods
 * open the feature screens, onDestroy hands Wi-Fi back to LocationHelper, and onActivityResult
 * repeats the location check when a result comes back cancelled.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.telvevio.ltcagro.recivernservice.MyAlarmService;
import in.telvevio.ltcagro.recivernservice.regChatDevice;

public class Dashboard extends Activity {
	SharedPreferences prefs;
	TextView usernameText;
	Button logoutButton;
	Button userProfileButton;
	ProgressDialog progressDialog;
	LocationHelper locationHelper;

	@Override
	protected void onResume() {
		super.onResume();
		// finish() only schedules the close, so the rest of this method still runs for a
		// logged-out user.
		if (!prefs.getBoolean("isLogin", false)) {
			finish();
		}
		// The card is hidden again on every resume, before the permission reply arrives.
		View v = (View) findViewById(R.id.expcard);
		v.setVisibility(View.GONE);
		// Ion posts the stored uid as the form field uid, or an empty string when none is stored,
		// and hands the body as a String to RoleCheckCallback asynchronously.
		com.koushikdutta.ion.Ion.with(getApplicationContext()).load("POST", "http://app.example/webServices/getpermission.php")
				.setBodyParameter("uid", prefs.getString("uid", ""))
				.asString().setCallback(new RoleCheckCallback(this));
		// This runs on every resume, so the service gets a start request each time the dashboard
		// returns to the front.
		startService(new Intent(this, regChatDevice.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading. Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// prefs must be set here, before bindViews reads uname and before onResume reads isLogin.
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			Log.d("JANE_DOE", "VERSION NAME-" + pInfo.versionName);
			// The check is enqueued, so VersionCheckCallback runs later. If the package name is
			// not found, only a stack trace is printed and no check is made.
			in.telvevio.ltcagro.utility.ApiClient.getService().checkUpdate(pInfo.versionName).enqueue(new VersionCheckCallback(this));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent1 = new Intent(this, MyAlarmService.class);
		startService(intent1);
		// getInstance returns the one shared helper; init receives this activity before Wi-Fi is
		// enabled and settings are checked, and Mylocation and onDestroy reach the same instance.
		locationHelper = LocationHelper.getInstance();
		locationHelper.init(this);
		locationHelper.enableWifi();
		locationHelper.checkLocationSettings();
		bindViews();
		bindListeners();
		progressDialog.cancel();
	}

	protected void bindViews() {
		userProfileButton = (Button) findViewById(R.id.userProfile);
		logoutButton = (Button) findViewById(R.id.Logout);
		userProfileButton.setTypeface(in.telvevio.ltcagro.utility.ChatUtils.loadFont(getApplicationContext()));
		logoutButton.setTypeface(in.telvevio.ltcagro.utility.ChatUtils.loadFont(getApplicationContext()));
		usernameText = (TextView) findViewById(R.id.username);
		String finalUname = prefs.getString("uname", "");
		// Only the first letter is capitalised, e.g. "user" becomes "User". The length check keeps
		// substring from throwing on an empty name, which leaves the text "Hello ".
		if (finalUname.length() > 0)
			finalUname = finalUname.substring(0, 1).toUpperCase() + finalUname.substring(1);
		usernameText.setText("Hello " + finalUname);
	}

	protected void bindListeners() {
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		userProfileButton.setOnClickListener(new EditProfileClickListener(this));
	}

	/**
	 * Each of these View-taking methods starts one feature screen and does not finish the
	 * dashboard, so it stays on the back stack.
	 */
	public void attendance(View v) {
		startActivity(new Intent(this, MyAttendance.class));
	}

	public void TodayShift(View v) {
		startActivity(new Intent(this, TodayShift.class));
	}

	public void HolidayPlanner(View v) {
		startActivity(new Intent(this, holidayplanner.class));
	}

	public void DailyDairy(View v) {
		startActivity(new Intent(this, Dailydairy.class));
	}

	public void GoChat(View v) {
		startActivity(new Intent(this, chat_screen_main.class));
	}

	public void Reimburse(View v) {
		startActivity(new Intent(this, Reimburse.class));
	}

	public void Expenses(View v) {
		startActivity(new Intent(this, Expenses.class));
	}

	public void Notification(View v) {
		startActivity(new Intent(this, MainActivitynotification.class));
	}

	public void Setting(View v) {
		startActivity(new Intent(this, Setting.class));
	}

	/**
	 * Only logs the singleton's last location and whether its client is connected; when no
	 * location is known yet, it reruns the settings check.
	 */
	public void Mylocation(View v) {
		LocationHelper lh = LocationHelper.getInstance();
		if (lh.location != null) {
			Log.d("Jane_Doe", lh.location.toString() + "   " + lh.apiClient.isConnected());
		} else {
			Log.d("Jane_Doe", "loc is null in mlastlocation" + "   " + lh.apiClient.isConnected());
			lh.checkLocationSettings();
		}
	}

	@Override
	protected void onDestroy() {
		// restoreWifi runs before super.onDestroy and pairs with the enableWifi call made in
		// onCreate.
		LocationHelper.getInstance().restoreWifi();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The switch looks only at resultCode, so every child result is handled alike;
		// RESULT_CANCELED shows the warning and asks for location settings again.
		switch (resultCode) {
			case Activity.RESULT_OK:
				Log.d("Jane_Doe", "RESULT_OK");
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(this, "Without Location permission You can't use this application.", Toast.LENGTH_LONG).show();
				locationHelper.checkLocationSettings();
				break;
			default:
				Log.d("Jane_Doe", "default");
				break;
		}
	}
}
