/*
 * Screen for starting, ending or updating the day's shift. Each of the three button actions opens
 * a warning dialog, and the confirm action goes to ShiftStartClick, ShiftEndClick or
 * ShiftUpdateClick, each built with this activity. sendStartShift and sendEndShift take a
 * Location, store its coordinates and enqueue an asynchronous call through ApiService, and
 * locationSent lets at most one such call out until it is cleared. Location settings are checked
 * through the LocationHelper singleton on create, and a cancelled settings result can close the
 * screen. The login flag is checked on every resume.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ApiClient;
import in.telvevio.ltcagro.utility.ApiService;
import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import java.util.HashMap;
import java.util.Map;

public class TodayShift  extends Activity {
    SharedPreferences preferences;
    /**
     * Boxed, so they stay null until a location has been recorded.
     */
    Double latitude  ,longitude;
    ActionProcessButton startButton;
    ActionProcessButton endButton;
    ActionProcessButton updateButton;
    RadioGroup shiftOptions;
    EditText descriptionInput;
    /**
     * Filled by UpdateShift just before its dialog opens, so they hold the choice and text as they
     * were at that moment.
     */
    String shiftCode,descriptionText;
    /**
     * Starts false; whichever send runs first sets it, and after that neither sendStartShift nor
     * sendEndShift sends again while it stays true.
     */
    boolean locationSent;
    boolean isSubmitting;
    LocationHelper shiftTracker;
    ApiService shiftApi;
    boolean shiftHandled = false;
    @Override
    protected void onResume() {
        super.onResume();
        // preferences is assigned in onCreate, so it is ready here; a missing flag closes the
        // screen.
        if(!preferences.getBoolean("isLogin",false)){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    ChatUtils formUtils=new ChatUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todayshift);
        HeaderBar headerBar=new HeaderBar(this,"Today Shift",true);
        // The return value is ignored here; onActivityResult calls checkLocationSettings again and
        // compares the result with 3.
        shiftTracker=LocationHelper.getInstance();
        shiftTracker.checkLocationSettings();
        shiftApi=ApiClient.getService();
        preferences=getSharedPreferences("LtcAgro",MODE_PRIVATE);
        startButton=(ActionProcessButton)findViewById(R.id.startshift);
        endButton=(ActionProcessButton)findViewById(R.id.endshift);
        updateButton=(ActionProcessButton)findViewById(R.id.updateShift);
        shiftOptions=(RadioGroup)findViewById(R.id.shiftopt);
        descriptionInput=(EditText)findViewById(R.id.discription);
    }

    public void startShift(View view) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Are you sure?")
                .setContentText("Won't be able to revert this operation")
                .setConfirmText("Yes,Start My Shift!")
                .setConfirmClickListener(new ShiftStartClick(this))
                .show();
    }
    public void stopShift(View view) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Are you sure?")
                .setContentText("Won't be able to revert this operation")
                .setConfirmText("Yes,End My Shift!")
                .setConfirmClickListener(new ShiftEndClick(this))
                .show();
    }
    public void UpdateShift(View view) {
        // Defaults to the empty string, so with neither "late" nor "absent" checked the code is
        // empty; with "absent" checked it is "A".
        shiftCode="";
        if(shiftOptions.getCheckedRadioButtonId()==R.id.late){
            shiftCode="L";
        }else if(shiftOptions.getCheckedRadioButtonId()==R.id.absent) {
            shiftCode="A";
        }
        // Trimmed, so an input of only spaces becomes empty.
        descriptionText=descriptionInput.getText().toString().trim();
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Are you sure?")
                .setContentText("Won't be able to revert this operation")
                .setConfirmText("Yes,Update My Shift")
                .setConfirmClickListener(new ShiftUpdateClick(this))
                .show();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                // An empty result array, as delivered when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission Granted, Now you can access location data.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(this, "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
            }

        }
    }



    protected void sendStartShift(Location currentLocation) {
        // Coordinates are stored even when no request goes out, so the fields always hold the
        // newest fix passed in.
        latitude = currentLocation.getLatitude();
        longitude = currentLocation.getLongitude();
        // The flag is set before the call is enqueued, so a second location arriving during the
        // request cannot send a duplicate.
        if(!locationSent){
            locationSent=true;
            Map<String, String> options = new HashMap<String, String>();
            options.put("uid", preferences.getString("uid",""));
            // Sent as decimal text: 77.5946 becomes "77.5946".
            options.put("long", String.valueOf(longitude));
            options.put("lati", String.valueOf(latitude));
            // The reply goes to StartShiftResponseHandler, which receives this activity.
            shiftApi.startShift(options).enqueue(new StartShiftResponseHandler(this));
        }
    }
    protected void sendEndShift(Location currentLocation) {
        latitude = currentLocation.getLatitude();
        longitude = currentLocation.getLongitude();
        if(!locationSent){
            locationSent=true;
            Map<String, String> options = new HashMap<String, String>();
            options.put("uid", preferences.getString("uid", ""));
            options.put("long", String.valueOf(longitude));
            options.put("lati", String.valueOf(latitude));
            // Shares locationSent with sendStartShift, so if a start was already sent and the flag
            // is still true, no end is sent.
            shiftApi.endShift(options).enqueue(new EndShiftResponseHandler(this));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so every returning activity is treated the same
        // way.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Log.d("TodayShift", "RESULT_OK");
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(this, "Without Location permission You can't use this application.", Toast.LENGTH_LONG).show();
                // After the toast, the screen closes only when the settings check returns 3; any
                // other value leaves it open.
                if (shiftTracker.checkLocationSettings() == 3) {

                    finish();
                }
                break;
            default:
                Log.d("TodayShift", "default");
                break;
        }
    }
}
