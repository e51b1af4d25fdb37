/*
 * Settings screen for the profile image, the mobile number and the email and SMS privacy switches.
 * onCreate binds the views and attaches a click listener to each. Every onResume reloads the
 * current privacy values from the server with Ion: it shows the spinner and passes the JSON array
 * reply to SettingProfileCallback. updatePrivacy posts a single key/value change with the stored
 * uid, and SettingRefreshCallback handles the string reply. This screen does not check the login
 * flag.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import in.telvevio.ltcagro.utility.HeaderBar;

public class Setting extends Activity {
    MaterialRippleLayout photoLayout;
    MaterialRippleLayout mobileLayout;
    TextView photoStatus;
    TextView mobileStatus;
    Switch emailSwitch;
    Switch smsSwitch;
    SharedPreferences preferences;
    ProgressBar loadingSpinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new HeaderBar(this,"Setting",true);
        preferences=getSharedPreferences("LtcAgro",MODE_PRIVATE);
        // Bound before onResume, because loadPrivacy shows the spinner on every resume.
        loadingSpinner=(ProgressBar)findViewById(R.id.loadingspinner);
        // bindViews must run first, because setupListeners uses the fields it fills.
        bindViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, not just once, so the switches show the
        // server's current values.
        loadPrivacy();
    }

    private void bindViews() {
        photoLayout=(MaterialRippleLayout)findViewById(R.id.img);
        mobileLayout=(MaterialRippleLayout)findViewById(R.id.mobile);
        photoStatus=(TextView)findViewById(R.id.timg);
        mobileStatus=(TextView)findViewById(R.id.tmobile);
        emailSwitch=(Switch)findViewById(R.id.email);
        smsSwitch=(Switch)findViewById(R.id.sms);
    }

    private void setupListeners() {
        photoLayout.setOnClickListener(new ProfileImageClick(this));
        mobileLayout.setOnClickListener(new MobileNumberClick(this));
        smsSwitch.setOnClickListener(new SmsToggleClick(this));
        emailSwitch.setOnClickListener(new EmailToggleClick(this));
    }

    /**
     * Both the key and the value are passed through as given. The request runs asynchronously, so
     * the caller gets no result back; the reply arrives in SettingRefreshCallback.
     */
    final void updatePrivacy(String key,String value){
        com.koushikdutta.ion.Ion.with(getApplicationContext()).load("POST", "http://portal.example/webServices/changePrivecy.php")
                .setBodyParameter("uid",preferences.getString("uid","")).setBodyParameter("key",key).setBodyParameter("value",value)
                .asString().setCallback(new SettingRefreshCallback(this));
    }
    final void loadPrivacy(){
        // Made visible before the request; nothing in this method hides it again.
        loadingSpinner.setVisibility(View.VISIBLE);
        com.koushikdutta.ion.Ion.with(getApplicationContext()).load("POST", "http://portal.example/webServices/getprivicy.php")
                .setBodyParameter("uid",preferences.getString("uid",""))
                .asJsonArray().setCallback(new SettingProfileCallback(this));

    }


}
