/*
 * Runs the leave application form. onCreate loads the LtcAgro preferences, binds the views and
 * fills two spinners, then attaches the date picker, text watcher and apply listeners, each given
 * this activity. isFormValid reads the form into the string fields. onResume closes the screen
 * when isLogin is false or missing.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class applyforleave extends android.support.v4.app.FragmentActivity {

    EditText dateFrom;
    EditText dateTo;
    EditText totalDays;
    EditText leaveBalance;
    EditText description;
    ActionProcessButton applyButton;
    Spinner leaveTypeSpinner;
    Spinner reasonSpinner;
    String descriptionText;
    String toDate;
    String fromDate;
    String reason;
    String leaveType;
    SharedPreferences preferences;
    ChatUtils chatUtils = new ChatUtils();

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so preferences is already set. A missing isLogin counts as
        // logged out.
        if (!preferences.getBoolean("isLogin", false)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforleave);
        preferences = getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
        initViews();
        setListeners();
    }

    public void initViews() {

        new HeaderBar(this, "Apply For Leave", true);
        dateFrom = (EditText) findViewById(R.id.datefrom);
        dateTo = (EditText) findViewById(R.id.dateto);
        totalDays = (EditText) findViewById(R.id.totaldys);
        leaveBalance = (EditText) findViewById(R.id.lvbalance);
        description = (EditText) findViewById(R.id.lvdisc);
        applyButton = (ActionProcessButton) findViewById(R.id.btnApplyleave);
        leaveTypeSpinner = (Spinner) findViewById(R.id.leavetype);
        reasonSpinner = (Spinner) findViewById(R.id.reason);

        List<String> values = new ArrayList<String>();

        // add the values in the Reason List
        values.add("Reason");
        // Index 0 holds the placeholder "Reason", so the spinner starts on it until Sick or
        // Personal is picked.
        values.add("Sick");
        values.add("Personal");
        // Both adapters use R.layout.dropdown_item for the closed spinner and the platform
        // dropdown layout for the open list.
        ArrayAdapter<String> reason = new ArrayAdapter<String>(this, R.layout.dropdown_item, values);
        reason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reason);

        // add the values for Leave Spinner
        List<String> leaveVaues = new ArrayList<String>();
        // "Leave Type" is the placeholder at index 0, followed by Earned and LWP.
        leaveVaues.add("Leave Type");
        leaveVaues.add("Earned");
        leaveVaues.add("LWP");
        ArrayAdapter<String> leave = new ArrayAdapter<String>(this, R.layout.dropdown_item, leaveVaues);
        leave.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leaveTypeSpinner.setAdapter(leave);
    }

    public void setListeners() {
        dateFrom.setOnClickListener(new ApplyLeaveFromDatePickerClickListener(this));
        dateTo.setOnClickListener(new ApplyLeaveToDatePickerClickListener(this));
        // One watcher instance is attached to both date fields, so an edit to either field
        // triggers it.
        DateRangeTextWatcher weatcher = new DateRangeTextWatcher(this);
        dateFrom.addTextChangedListener(weatcher);
        dateTo.addTextChangedListener(weatcher);
        applyButton.setOnClickListener(new ApplyLeaveConfirmClickListener(this));

    }

    /**
     * Reads and trims every input into fromDate, toDate, descriptionText, reason and leaveType as
     * a side effect, so those fields hold the current form even when the result is false. A field
     * of only spaces counts as empty: "  " trims to length 0 and fails.
     */
    protected boolean isFormValid() {
        fromDate = dateFrom.getText().toString().trim();
        toDate = dateTo.getText().toString().trim();
        descriptionText = description.getText().toString().trim();
        reason = reasonSpinner.getSelectedItem().toString().trim();
        leaveType = leaveTypeSpinner.getSelectedItem().toString().trim();
        return fromDate.length() != 0 && toDate.length() != 0 && descriptionText.length() != 0 && reason != "Reason" && leaveType != "Leave Type";
    }
}
