/*
 * Runs the registration form. onCreate hands this activity to listener objects for the
 * date-of-birth field and the clear and register buttons. readFormValues copies every input into
 * the string fields, trimmed, and validateForm checks only those copies, so a fresh readFormValues
 * must come before it. A failed check leaves its reason in errorMessage for the caller to show.
 * clearForm empties the widgets but leaves the copied strings as they were.
 */
package in.telvevio.ltcagro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

public class registration extends FragmentActivity {
    EditText dobField;
    ActionProcessButton registerButton;
    ActionProcessButton clearButton;
    /**
     * Snapshots of the form, written only by readFormValues; they stay null until it first runs,
     * so calling validateForm before then throws NullPointerException.
     */
    String firstName, lastName, email, mobile, dob, location, address, gender;
    /**
     * Only a failing validateForm writes this; a passing call leaves the previous text in place.
     */
    String errorMessage = "";
    ChatUtils formValidator = new ChatUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        new HeaderBar(this, "Registration", false);
        dobField = (EditText) findViewById(R.id.dob);
        registerButton = (ActionProcessButton) findViewById(R.id.registerButton);
        clearButton = (ActionProcessButton) findViewById(R.id.clearButton);
        registerButton.setMode(ActionProcessButton.Mode.ENDLESS);
        dobField.setOnClickListener(new DobPickerClickListener(this));
        clearButton.setOnClickListener(new RegistrationActionClickListener(this));
        registerButton.setOnClickListener(new RegistrationSubmitClickListener(this));
    }

    final void readFormValues() {
        firstName = ((EditText) findViewById(R.id.fname)).getText().toString().trim();
        lastName = ((EditText) findViewById(R.id.lname)).getText().toString().trim();
        email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        mobile = ((EditText) findViewById(R.id.mobile)).getText().toString().trim();
        dob = dobField.getText().toString().trim();
        location = ((EditText) findViewById(R.id.location)).getText().toString().trim();
        address = ((EditText) findViewById(R.id.address)).getText().toString().trim();
        int checked = ((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives View.NO_ID when no button is picked, so gender becomes ""
        // and validateForm reports missing values; otherwise the chosen button's label text is
        // stored.
        gender = checked == View.NO_ID ? "" : ((RadioButton) findViewById(checked)).getText().toString();
    }

    final boolean validateForm() {
        boolean validFlag = false;
        // The checks stop at the first failure, in this order: any empty field, then email, then
        // phone. Example: an empty address together with a malformed email yields "Please Enter
        // All Values.". matches("") is true only for the empty string, because the whole input
        // must match the empty pattern.
        if (firstName.matches("") || lastName.matches("") || email.matches("") || mobile.matches("")
                || dob.matches("") || location.matches("") || address.matches("") || gender.matches("")) {
            errorMessage = "Please Enter All Values.";
        } else if (!formValidator.isValidEmail(email)) {
            errorMessage = "Please Enter Valid Mail Address.";
        } else if (!formValidator.isValidPhone(mobile)) {
            errorMessage = "Please Enter Valid Mobile Number.";
        } else {
            validFlag = true;
        }
        return validFlag;
    }

    /**
     * Clears the widgets and unchecks the gender group, so the next read gives all empty values.
     * The string snapshots keep their old contents until readFormValues runs again.
     */
    final void clearForm() {
        ((EditText) findViewById(R.id.fname)).setText("");
        ((EditText) findViewById(R.id.lname)).setText("");
        ((EditText) findViewById(R.id.email)).setText("");
        ((EditText) findViewById(R.id.mobile)).setText("");
        dobField.setText("");
        ((EditText) findViewById(R.id.location)).setText("");
        ((EditText) findViewById(R.id.address)).setText("");
        ((RadioGroup) findViewById(R.id.gender)).clearCheck();
    }
}
