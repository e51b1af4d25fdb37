/*
 * Shows one employee's profile and, in edit mode, lets the signed-in user change details and the
 * profile image. onCreate binds the views and chooses view or edit mode from the "edit" extra. It
 * attaches listener objects that call back into this activity, and posts the uid to the profile
 * service so ProfileLoadHandler can fill the form. The helpers toggle a whole form tree, read
 * trimmed text and the checked gender label, build the image dialog and chooser, and upload a
 * picked image when the chooser returns.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;

public class profile extends Activity {
    SharedPreferences preferences;
    ScrollView scrollView;
    ProgressDialog progressDialog;
    /**
     * Separate from progressDialog; it shows horizontal upload progress for the image and is
     * created anew for each upload.
     */
    ProgressDialog uploadProgressDialog;
    Dialog changeImageDialog;
    TextView empIdText, departmentText, designationText;
    EditText firstNameField, lastNameField, emailField;
    EditText contactInput, dobInput, locationInput, addressInput;
    RadioButton maleButton, femaleButton;
    ImageView userImage, fullImage;
    ProgressBar progressBar;
    ActionProcessButton registerButton;
    Button submitButton;
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        preferences = getSharedPreferences("LtcAgro", MODE_PRIVATE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        empIdText = (TextView) findViewById(R.id.empIdText);
        departmentText = (TextView) findViewById(R.id.departmentText);
        designationText = (TextView) findViewById(R.id.designationText);
        firstNameField = (EditText) findViewById(R.id.fname);
        lastNameField = (EditText) findViewById(R.id.lname);
        emailField = (EditText) findViewById(R.id.emailField);
        contactInput = (EditText) findViewById(R.id.contact);
        dobInput = (EditText) findViewById(R.id.dob);
        locationInput = (EditText) findViewById(R.id.location);
        addressInput = (EditText) findViewById(R.id.address);
        maleButton = (RadioButton) findViewById(R.id.maleButton);
        femaleButton = (RadioButton) findViewById(R.id.femaleButton);
        userImage = (ImageView) findViewById(R.id.userImage);
        fullImage = (ImageView) findViewById(R.id.fullImage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        registerButton = (ActionProcessButton) findViewById(R.id.registerButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        // ENDLESS mode shows an indeterminate animation while progress is between 1 and 99,
        // instead of a filling bar.
        registerButton.setMode(ActionProcessButton.Mode.ENDLESS);

        // A missing extra means false, so the default is read-only viewing.
        boolean edit = getIntent().getBooleanExtra("edit", false);
        // Edit mode always loads the signed-in uid from preferences. View mode takes the "uid"
        // extra, which is null if the caller left it out.
        String uid = edit ? preferences.getString("uid", "") : getIntent().getStringExtra("uid");
        // In view mode every editing control is hidden, leaving close and the image tap.
        if (!edit) {
            submitButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            findViewById(R.id.changeImage).setVisibility(View.GONE);
            findViewById(R.id.changePass).setVisibility(View.GONE);
        }
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.changePass).setOnClickListener(new OpenChangePassClickListener(this));
        findViewById(R.id.changeImage).setOnClickListener(new ProfileActionClickListener(this));
        userImage.setOnClickListener(new ImageZoomClickListener(this));
        submitButton.setOnClickListener(new EditModeClickListener(this));
        registerButton.setOnClickListener(new ProfileUpdateClickListener(this));

        // The load request is sent on every onCreate, and the form is filled only once
        // ProfileLoadHandler runs.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        new AsyncHttpClient().post(getApplicationContext(), "http://portal.example/webServices/getProfile.php", params,
                new ProfileLoadHandler(this));
    }

    /**
     * Recurses depth-first through nested groups, setting every descendant's enabled state; the
     * group itself is not changed.
     */
    final void setFormState(boolean enabled, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setFormState(enabled, (ViewGroup) child);
            }
        }
    }

    final String getFieldText(int id) {
        // The id must name an EditText in this layout, and the result is trimmed, so " abc "
        // becomes "abc".
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    final String getGenderText(int id) {
        int checked = ((RadioGroup) findViewById(id)).getCheckedRadioButtonId();
        // Returns "" when nothing is checked; otherwise it returns the checked button's own text.
        return checked == View.NO_ID ? "" : ((RadioButton) findViewById(checked)).getText().toString();
    }

    final void showChangeImageDialog() {
        // Built anew on every call and stored in changeImageDialog, replacing any earlier
        // reference.
        changeImageDialog = new Dialog(this);
        changeImageDialog.setContentView(R.layout.dialog_change_image);
        changeImageDialog.setTitle("Profile Image");
        changeImageDialog.findViewById(R.id.gallery).setOnClickListener(new GalleryPickClickListener(this));
        ActionProcessButton removeButton = (ActionProcessButton) changeImageDialog.findViewById(R.id.remove);
        removeButton.setMode(ActionProcessButton.Mode.ENDLESS);
        removeButton.setOnClickListener(new RemoveImageClickListener(this, removeButton));
        changeImageDialog.show();
    }

    final Intent createImageChooserIntent() {
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, "Select a picture");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled here; any other code goes straight to super.
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    // FileUtils.getPath turns the returned URI into a file path. The upload needs
                    // a local File, so a null or non-local path gets the storage toast instead.
                    String path = FileUtils.getPath(this, data.getData());
                    if (path != null && FileUtils.isLocal(path)) {
                        uploadProgressDialog = new ProgressDialog(this);
                        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        uploadProgressDialog.setMessage("Uploading...");
                        // The dialog cannot be cancelled, so the user cannot dismiss it
                        // mid-upload, and nothing in this method dismisses it.
                        uploadProgressDialog.setCancelable(false);
                        uploadProgressDialog.show();
                        // Ion updates uploadProgressDialog as bytes go out and parses the reply as
                        // JSON for FileUploadCallback. The multipart uid always comes from
                        // preferences, not from the intent.
                        Ion.with(getApplicationContext())
                                .load("POST", "http://portal.example/webServices/uploadProfileImg.php")
                                .uploadProgressDialog(uploadProgressDialog)
                                .setMultipartParameter("uid", preferences.getString("uid", ""))
                                .setMultipartFile("file", new File(path))
                                .asJsonObject()
                                .setCallback(new FileUploadCallback(this));
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
        // super runs for every request code, and an upload has only been started by this point,
        // not finished.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
