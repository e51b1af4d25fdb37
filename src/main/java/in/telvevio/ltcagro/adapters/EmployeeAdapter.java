/*
 * Binds employee records, each a map of string fields, to rows that reuse the chat list layout.
 * Each row shows an avatar, the full name and the post. It also gets an EmployeeClickListener
 * fixed to its position, which opens a chat with that employee.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import in.telvevio.ltcagro.R;

import java.util.List;
import java.util.Map;

public class EmployeeAdapter extends RecyclerView.Adapter {
	Activity activity;
	List<Map<String, String>> employees;

	public EmployeeAdapter(Activity activity, List<Map<String, String>> employees) {
		this.activity = activity;
		this.employees = employees;
	}

	public EmployeeViewHolder createHolder(ViewGroup parent, int viewType) {

		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

		// inflate the layout
		View cardView = mInflater.inflate(R.layout.adapter_chat_list_main_screen, parent, false);

		// create ViewHolder
		EmployeeViewHolder viewHolder = new EmployeeViewHolder(this, cardView);

		return viewHolder;
	}

	public void bindRow(EmployeeViewHolder holder, int position) {
		// An "image" value longer than five characters is loaded from the server's uploads path
		// with a gender placeholder; shorter values use the local icon alone. Every map must hold
		// "image" and "gender", since both are dereferenced directly.
		if (employees.get(position).get("image").length() > 5) {
			Log.i("app_img", ">5     " + employees.get(position).get("image"));
			// Any gender other than "female", case ignored, gets the male icon.
			if (employees.get(position).get("gender").equalsIgnoreCase("female")) {
				Picasso.with(activity).load("http://app.example/webServices/uploads/" + employees.get(position).get("image"))
						.placeholder(R.drawable.f_user).into(holder.avatarView);
			} else {
				Picasso.with(activity).load("http://app.example/webServices/uploads/" + employees.get(position).get("image"))
						.placeholder(R.drawable.m_user).into(holder.avatarView);
			}
		} else {
			Log.i("app_img", "not 5     " + employees.get(position).get("image"));
			if (employees.get(position).get("gender").equalsIgnoreCase("female")) {
				Picasso.with(activity).load(R.drawable.f_user).into(holder.avatarView);
			} else {
				Picasso.with(activity).load(R.drawable.m_user).into(holder.avatarView);
			}
		}
		// A missing "fname" or "lname" shows as the text null, because string concatenation
		// renders null that way.
		holder.nameView.setText(employees.get(position).get("fname") + " "
				+ employees.get(position).get("lname"));
		holder.postView.setText(employees.get(position).get("post"));
		// A new listener is made on every bind, replacing the one left from the view's previous
		// row.
		EmployeeClickListener clickListener = new EmployeeClickListener(this, position);
		holder.clickLayout.setOnClickListener(clickListener);
	}

	@Override
	public int getItemCount() {
		return employees.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRow((EmployeeViewHolder) holder, position);
	}
}
