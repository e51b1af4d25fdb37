/*
 * Holds the views of one employee row, looked up once by id so EmployeeAdapter.bindRow can fill
 * them without searching again.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import in.telvevio.ltcagro.R;

public class EmployeeViewHolder extends RecyclerView.ViewHolder {
	final EmployeeAdapter adapter;
	public TextView nameView;
	public TextView postView;
	public ImageView avatarView;
	public View itemView;
	public MaterialRippleLayout clickLayout;

	public EmployeeViewHolder(EmployeeAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.itemView = view;
		this.nameView = (TextView) itemView.findViewById(R.id.user_name);
		// The ripple layout, not the whole item, is the click target that bindRow wires to open
		// the chat.
		this.clickLayout = (MaterialRippleLayout) itemView.findViewById(R.id.frmlyt);
		this.postView = (TextView) itemView.findViewById(R.id.user_dtls);
		this.avatarView = (ImageView) itemView.findViewById(R.id.user_image);
	}
}
