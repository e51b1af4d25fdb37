/*
 * Opens the chat screen for the employee at a fixed position, passing "fname" as name and "id" as
 * uid.
 */
package in.telvevio.ltcagro.adapters;

import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.chat;

class EmployeeClickListener implements View.OnClickListener {
	final EmployeeAdapter adapter;
	final int position;

	EmployeeClickListener(EmployeeAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The list is read at click time, so it sees whatever map now sits at this position.
		Intent intent = new Intent(adapter.activity, chat.class);
		intent.putExtra("name", adapter.employees.get(position).get("fname"));
		intent.putExtra("uid", adapter.employees.get(position).get("id"));
		adapter.activity.startActivity(intent);
	}
}
