/*
 * A modal, title-less dialog that shows up to six labelled fields for one reimbursement entry.
 * setDialogData must be called before the view is created, because onCreateView sets the type
 * title and populateFields reads the stored maps. Each key col1 to col6 present in values turns on
 * the matching field, fills its text and takes its hint from hints under the same key.
 */
package in.telvevio.ltcagro.adapters;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import in.telvevio.ltcagro.R;

import java.util.HashMap;
import java.util.Map;

public class ReimbursementDialog extends DialogFragment {
	String type;
	/**
	 * Both maps start empty, so if setDialogData is never called no field is made visible or
	 * filled.
	 */
	Map<String, String> hints = new HashMap<String, String>();
	Map<String, String> values = new HashMap<String, String>();
	View rootView;
	TextView typeView;
	EditText field1Input, field2Input, field3Input, field4Input, field5Input, field6Input;
	FloatLabeledEditText field1Layout, field2Layout, field3Layout, field4Layout,
			field5Layout, field6Layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflater.inflate(R.layout.remb_old_rprt_view, container,
				false);

		typeView = (TextView) rootView.findViewById(R.id.typename);
		typeView.setText(type);

		field1Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col1p);
		field2Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col2p);
		field3Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col3p);
		field4Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col4p);
		field5Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col5p);
		field6Layout = (FloatLabeledEditText) rootView.findViewById(R.id.col6p);

		field1Input = (EditText) rootView.findViewById(R.id.col1);
		field2Input = (EditText) rootView.findViewById(R.id.col2);
		field3Input = (EditText) rootView.findViewById(R.id.col3);
		field4Input = (EditText) rootView.findViewById(R.id.col4);
		field5Input = (EditText) rootView.findViewById(R.id.col5);
		field6Input = (EditText) rootView.findViewById(R.id.col6);

		populateFields();

		return rootView;
	}

	/**
	 * Both maps must hold String keys and String values, because the fields typed that way store
	 * them without checks.
	 */
	public void setDialogData(String type, Map hints, Map values) {
		this.type = type;
		this.hints = hints;
		this.values = values;
	}

	public void populateFields() {
		// A key absent from values leaves its field as the layout defines it, and a key missing
		// from hints gives a null hint. For example, values holding col1 and col3 make only fields
		// one and three visible from here, and the others are not touched.
		if (values.containsKey("col1")) {
			field1Layout.setVisibility(View.VISIBLE);
			field1Input.setText(values.get("col1"));
			field1Layout.setHint(hints.get("col1"));
		}
		if (values.containsKey("col2")) {
			field2Layout.setVisibility(View.VISIBLE);
			field2Input.setText(values.get("col2"));
			field2Layout.setHint(hints.get("col2"));
		}
		if (values.containsKey("col3")) {
			field3Layout.setVisibility(View.VISIBLE);
			field3Input.setText(values.get("col3"));
			field3Layout.setHint(hints.get("col3"));
		}
		if (values.containsKey("col4")) {
			field4Layout.setVisibility(View.VISIBLE);
			field4Input.setText(values.get("col4"));
			field4Layout.setHint(hints.get("col4"));
		}
		if (values.containsKey("col5")) {
			field5Layout.setVisibility(View.VISIBLE);
			field5Input.setText(values.get("col5"));
			field5Layout.setHint(hints.get("col5"));
		}
		if (values.containsKey("col6")) {
			field6Layout.setVisibility(View.VISIBLE);
			field6Input.setText(values.get("col6"));
			field6Layout.setHint(hints.get("col6"));
		}
	}
}
