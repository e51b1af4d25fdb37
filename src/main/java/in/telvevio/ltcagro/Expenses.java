/*
 * Form for claiming an expense: the user picks a type and a day, enters an amount, a count and a
 * description, and may attach a receipt. A chosen file comes back through onActivityResult with
 * request code 27; a local file is uploaded at once with an ExpenseUploadCallback. isFormValid
 * checks the fields, and buildRequestParams packages them with selectedFile as the file value for
 * the AddExpenseClickListener bound to the submit button. onResume closes the screen when the
 * login flag is off.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import java.util.Arrays;
import java.util.List;

public class Expenses extends Activity {
	EditText amountInput;
	EditText countInput;
	EditText descriptionInput;
	RadioGroup dayGroup;
	Spinner expenseTypeSpinner;
	ActionProcessButton registrationButton;
	SharedPreferences prefs;
	long fileSize = 0;
	SubmitProcessButton browseButton;
	MaterialRippleLayout cancelLayout;
	/**
	 * This is the file value buildRequestParams sends, and it is written back into the file-name
	 * label when a chosen file cannot be attached.
	 */
	String selectedFile = "No File";
	com.loopj.android.http.AsyncHttpClient uploader;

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
		setContentView(R.layout.activity_expenses);
		bindViews();
		bindListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 27 is handled; any other code, and a pick that is not RESULT_OK, goes
		// straight to the superclass call below.
		switch (requestCode) {
		case 27:
			if (resultCode == RESULT_OK) {
				// FileUtils resolves the returned Uri to a path. A null path or a non-local one
				// gets the toast instead of an upload.
				String path = FileUtils.getPath(this, data.getData());
				if (path != null && FileUtils.isLocal(path)) {
					// The label shows the last path segment, e.g. /storage/emulated/0/bill.jpg
					// shows bill.jpg.
					String[] temp = path.split("/");
					TextView fileNameView = (TextView) findViewById(R.id.fileName);
					fileNameView.setText(temp[temp.length - 1]);
					RequestParams fileParams = new RequestParams();
					File myFile = new File(path);
					try {
						// put opens the File and throws FileNotFoundException when the path cannot
						// be read.
						fileParams.put("file", myFile);
					} catch (FileNotFoundException e) {
						Log.i("FIELD_APP", "execption aaya h    " + e.getLocalizedMessage());
						fileNameView.setText(selectedFile); // not attached: nothing is uploaded
						Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
						// break leaves the switch, so the upload is skipped but
						// super.onActivityResult still runs.
						break;
					}
					// The upload runs asynchronously on the uploader client made in bindViews;
					// ExpenseUploadCallback receives this activity and handles the reply.
					uploader.post(getApplicationContext(), "http://app.example/webServices/uploadFile.php", fileParams,
							new ExpenseUploadCallback(this));
				} else {
					Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void bindViews() {
		prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);
		new in.telvevio.ltcagro.utility.HeaderBar(this, "Expenses", true);
		uploader = new com.loopj.android.http.AsyncHttpClient();
		cancelLayout = (MaterialRippleLayout) findViewById(R.id.rpl_cancel);
		TextViewFontAwesome cancelText = (TextViewFontAwesome) findViewById(R.id.cancel);
		cancelText.setTextColor(getResources().getColor(R.color.red_error));
		browseButton = (SubmitProcessButton) findViewById(R.id.browse);
		registrationButton = (ActionProcessButton) findViewById(R.id.registration);
		amountInput = (EditText) findViewById(R.id.trvl);
		countInput = (EditText) findViewById(R.id.nostrvl);
		descriptionInput = (EditText) findViewById(R.id.description);
		dayGroup = (RadioGroup) findViewById(R.id.expenceday);
		expenseTypeSpinner = (Spinner) findViewById(R.id.exptype);
		String[] expenseItems = { "--Select Expenses--", "Food", "Wh Rent", "Mail & Scan", "Petrol", "Courier Charge", "labour Charge", "Stationery",
				"Godown Spray,Medicine", "Travelling & Tour", "Electric Charge", "Water Camper", "Office Rent", "Salary Cash", "Retail spending", "Other" };
		// Sorting puts "--Select Expenses--" first, because '-' comes before letters, so the
		// placeholder stays the default selection. Order is by char code, so "labour Charge" lands
		// after every capitalised item.
		Arrays.sort(expenseItems);
		// Arrays.asList wraps the sorted array as a fixed-size list for the adapter.
		List<String> expenseList = Arrays.asList(expenseItems);
		ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, expenseList);
		codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expenseTypeSpinner.setAdapter(codeAdapter);
	}

	public void bindListeners() {
		browseButton.setOnClickListener(new FilePickClickListener(this));
		cancelLayout.setOnClickListener(new FileClearClickListener(this));
		registrationButton.setOnClickListener(new AddExpenseClickListener(this));
	}

	/**
	 * All four checks must pass: a real type is chosen, the trimmed description is longer than
	 * five characters, and amount and count are not empty. E.g. "taxi" (4 chars) fails and "taxi
	 * fare" passes. Amount and count are checked only for presence and are never parsed as
	 * numbers.
	 */
	final boolean isFormValid() {
		Log.d("jane_testing_log", expenseTypeSpinner.getSelectedItem().toString());
		if (expenseTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("--Select Expenses--")) {
			return false;
		} else if (readText(descriptionInput).length() <= 5) {
			return false;
		} else if (readText(amountInput).length() < 1) {
			return false;
		} else if (readText(countInput).length() < 1) {
			return false;
		}
		return true;
	}

	/**
	 * The text is trimmed, so whitespace-only input counts as empty in isFormValid.
	 */
	private String readText(EditText editText) {
		return editText.getText().toString().trim();
	}

	final RequestParams buildRequestParams() {
		RequestParams expensesParams = new RequestParams();
		// Any checked button other than R.id.today is sent as yesterday, including no button
		// checked (-1).
		expensesParams.put("day", dayGroup.getCheckedRadioButtonId() == R.id.today ? "today" : "yesterday");
		expensesParams.put("type", expenseTypeSpinner.getSelectedItem().toString());
		expensesParams.put("amount", readText(amountInput));
		expensesParams.put("count", readText(countInput));
		expensesParams.put("disc", readText(descriptionInput));
		// uid falls back to an empty string when none is stored.
		expensesParams.put("uid", prefs.getString("uid", ""));
		expensesParams.put("file", selectedFile);
		return expensesParams;
	}

	public void oldList(View v) {
		startActivity(new Intent(this, ExpenceList.class));
	}
}
