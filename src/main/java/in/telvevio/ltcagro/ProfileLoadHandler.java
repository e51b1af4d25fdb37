/*
 * Loads a profile into the profile form. onStart shows a blocking progress dialog and locks the
 * form. onSuccess reads the first object of the returned array, fills the fields, records
 * imagePath, checks the gender button and loads the matching avatar. onFailure closes the screen
 * with a toast, and onFinish dismisses the dialog. scrollView and progressDialog are written on
 * the activity here, and other handlers reuse them.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileLoadHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final profile profileActivity;

    ProfileLoadHandler(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        // submitButton is enabled only after a successful response.
        profileActivity.submitButton.setEnabled(true);
        try {
            // Only index 0 is used. An empty array or a missing key throws JSONException, which is
            // caught below and leaves the remaining fields unfilled.
            JSONObject obj = response.getJSONObject(0);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Log.i("FARM_APP_NET", key + "   ->   " + obj.get(key));
            }
            profileActivity.empIdText.setText(obj.getString("employcode") + "");
            profileActivity.departmentText.setText(obj.getString("department") + "");
            profileActivity.designationText.setText(obj.getString("degis") + "");
            profileActivity.firstNameField.setText(obj.getString("firstName") + "");
            profileActivity.lastNameField.setText(obj.getString("lastName") + "");
            profileActivity.emailField.setText(obj.getString("email") + "");
            profileActivity.contactInput.setText(obj.getString("contactno") + "");
            profileActivity.dobInput.setText(obj.getString("dob") + "");
            profileActivity.locationInput.setText(obj.getString("currentLocation") + "");
            profileActivity.addressInput.setText(obj.getString("address") + "");
            profileActivity.imagePath = obj.getString("image");
            // Any gender other than Male, including an empty value, selects female and the female
            // placeholder avatar.
            if (obj.getString("gender").equalsIgnoreCase("Male")) {
                profileActivity.maleButton.setChecked(true);
                com.koushikdutta.ion.Ion.with(profileActivity.userImage).placeholder(R.drawable.m_user).error(R.drawable.m_user).load("http://portal.example/webServices/uploads/" + obj.getString("image"));
            } else {
                profileActivity.femaleButton.setChecked(true);
                com.koushikdutta.ion.Ion.with(profileActivity.userImage).placeholder(R.drawable.f_user).error(R.drawable.f_user).load("http://portal.example/webServices/uploads/" + obj.getString("image"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // finish runs before the toast, which uses the application context, so the toast still
        // shows after the activity closes.
        profileActivity.finish();
        Log.i("FARM_APP_NET", responseString);
        Toast.makeText(profileActivity.getApplicationContext(), "Opps!!! Something went wrong, Try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        profileActivity.progressDialog = ProgressDialog.show(profileActivity, "Profile", "PLEASE" + " WAIT" + "..." + "RETRIEVING DATA" + "...", true);
        // It is looked up here because setFormState needs it now, and EditModeClickListener and
        // ProfileUpdateClickListener reuse the field later.
        profileActivity.scrollView = (ScrollView) profileActivity.findViewById(R.id.scrollView);
        profileActivity.setFormState(false, profileActivity.scrollView);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onStart before onFinish, so progressDialog has been set by this point.
        profileActivity.progressDialog.dismiss();
    }
}
