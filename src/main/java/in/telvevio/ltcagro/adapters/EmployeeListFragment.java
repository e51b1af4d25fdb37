/*
 * Shows every row of the employees table in a vertical list, sorted by normalized full name.
 * setActivity must run first, because the layout manager, database helper and adapter are all
 * built from the stored activity. It reuses the chat screen's layout and list id.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.utility.NameNormalizer;

import java.util.List;
import java.util.Map;

public class EmployeeListFragment extends Fragment {
	private RecyclerView employeeList;
	Activity activity;
	ChatDatabaseHelper database;
	List<Map<String, String>> employees;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.adapter_pager_chat_main_screen, container, false);

		employeeList = (RecyclerView) root.findViewById(R.id.chatList);
		employeeList.setLayoutManager(new LinearLayoutManager(activity));

		database = new ChatDatabaseHelper(activity);
		employees = database.queryTable("employees", null);
		// The sort works in place and returns the same list, so this field and the adapter share
		// one list.
		employees = sortByName(employees);

		EmployeeAdapter employeesAdapter = new EmployeeAdapter(activity,
				employees);
		employeeList.setAdapter(employeesAdapter);

		return root;
	}

	// bubble sort by normalized "fname lname"
	public List<Map<String, String>> sortByName(List<Map<String, String>> arg) {
		for (int i = 0; i < arg.size() - 1; i++) {
			for (int j = 0; j < arg.size() - i - 1; j++) {
				// Each pass moves the greatest remaining name to the end. For example, normalized
				// names c, a, b become a, b, c after the first pass swaps c to the right twice. An
				// empty or one-element list skips the loops.
				if ((NameNormalizer.normalize(arg.get(j).get("fname") + " "
						+ arg.get(j).get("lname"))
						.compareTo(NameNormalizer.normalize(arg.get(j + 1)
								.get("fname")
								+ " "
								+ arg.get(j + 1)
										.get("lname")))) > 0) {
					Map<String, String> tmp = arg.get(j);
					arg.set(j, arg.get(j + 1));
					arg.set(j + 1, tmp);
				}
			}
		}
		return arg;
	}
}
