/*
 * Runs the sign-in screen: it sends an already logged-in user to Dashboard, offers a home-screen
 * shortcut until a preference says otherwise, and wires the sign-in, registration and
 * forgot-password buttons to their listeners. On each resume it also sends the device id to the
 * server through ApiService.getEmail, and RegistrationStatusCallback handles the reply. Reading
 * the id needs the phone-state permission; when it is missing a request is made, and the
 * permission result either resends the id or closes the screen.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ApiClient;
import in.telvevio.ltcagro.utility.ApiService;
import in.telvevio.ltcagro.utility.ChatUtils;

import java.util.HashMap;
import java.util.Map;

public class welcome extends android.support.v4.app.FragmentActivity {
    String email, password;
    EditText emailField, passField;
    ActionProcessButton signInButton;
    ApiService api;
    /**
     * Filled by validateInput with the reason input was rejected, and left unchanged on success.
     */
    String errorMessage = "";
    ChatUtils utils = new ChatUtils();
    SharedPreferences prefs;
    boolean emailFetched = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on resume so the screen leaves once the stored login flag is set.
        if (prefs.getBoolean("isLogin", false)) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
        // Runs on every resume, including the one right after onCreate.
        sendImeiToServer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
        // finish does not end onCreate, so the rest of setup still runs for a logged-in user
        // before the screen closes.
        if (prefs.getBoolean("isLogin", false)) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
        api = ApiClient.getService();
        initViews();
        // The prompt appears on every creation until create_shorcut is true; that key is spelled
        // as stored and must match wherever it is written.
        if (!prefs.getBoolean("create_shorcut", false)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Create Shortcut")
                    .setContentText("For quick access you want to add app on home screen?")
                    .setConfirmText("Yes,Create").setCancelText("No")
                    .setCancelClickListener(new ShortcutCancelListener(this))
                    .setConfirmClickListener(new ShortcutConfirmListener(this))
                    .show();
        }
        findViewById(R.id.registration).setOnClickListener(new OpenRegistrationClickListener(this));
        findViewById(R.id.forgotpass).setOnClickListener(new OpenForgotPasswordClickListener(this));
        signInButton.setOnClickListener(new LoginClickListener(this));
    }

    protected void initViews() {
        emailField = (EditText) findViewById(R.id.email);
        passField = (EditText) findViewById(R.id.pass);
        signInButton = (ActionProcessButton) findViewById(R.id.btnSignIn);
        signInButton.setMode(ActionProcessButton.Mode.ENDLESS);
    }

    final boolean validateInput() {
        boolean validFlag = false;
        // readInputs must run first, or email and password are null. Matching the empty pattern is
        // true only for an empty string, and readInputs has already trimmed whitespace, so blank
        // input counts as empty.
        if (email.matches("") || password.matches("")) {
            errorMessage = "Please Enter All Values.";
        } else {
            if (!utils.isValidEmail(email)) {
                errorMessage = "Please Enter Valid Mail Address.";
            } else {
                validFlag = true;
            }
        }
        return validFlag;
    }

    final void readInputs() {
        email = emailField.getText().toString().trim();
        password = passField.getText().toString().trim();
    }

    /**
     * Broadcasts the launcher's install-shortcut action with an intent that reopens this screen,
     * labelled Field App with the app icon.
     */
    final void createShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), welcome.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Field App");
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.icon); // icon
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Besides setting the progress, it re-enables both fields and the button, whatever the
     * progress value.
     */
    public void setButtonProgress(int progress) {
        signInButton.setProgress(progress);
        emailField.setEnabled(true);
        passField.setEnabled(true);
        signInButton.setEnabled(true);
    }

    public void getEmail(View v) {
        sendImeiToServer();
    }

    /**
     * Without READ_PHONE_STATE it requests the permission with code 5 and returns an empty string
     * at once; the answer arrives later in onRequestPermissionsResult. With the permission it
     * returns TelephonyManager's device id, which can be null.
     */
    public String getDeviceImei(Activity activity) {
        String deviceUniqueIdentifier = null;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    5);
            return "";
        } else {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        return deviceUniqueIdentifier;
    }

    protected void sendImeiToServer() {
        Map<String, String> imei = new HashMap<String, String>();
        // When the permission is missing the map carries an empty string, so a request still goes
        // out before the user answers the prompt.
        imei.put("imei", getDeviceImei(this));
        api.getEmail(imei).enqueue(new RegistrationStatusCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 5: {
                // Code 5 matches the request made in getDeviceImei. An empty result array, as when
                // the request is interrupted, counts as a refusal and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendImeiToServer();
                } else {
                    Toast.makeText(getApplicationContext(), "We are unable to find your IMEI.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }
}
