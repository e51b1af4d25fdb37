/*
 * Holds one report row's views, looked up once by id so OldReportAdapter.bindRow can fill
 * location, date, status and amount without searching again.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import in.telvevio.ltcagro.R;

public class ReportViewHolder extends RecyclerView.ViewHolder {

	final OldReportAdapter owner;
	public TextView locationView;
	public TextView dateView;
	public TextView moneyView;
	public TextView statusView;
	public View itemView;
	MaterialRippleLayout clickLayout;

	public ReportViewHolder(OldReportAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		this.itemView = itemView;
		this.dateView = (TextView) itemView.findViewById(R.id.date);
		this.locationView = (TextView) itemView.findViewById(R.id.location);
		this.moneyView = (TextView) itemView.findViewById(R.id.money);
		this.statusView = (TextView) itemView.findViewById(R.id.status);
		// The ripple layout is the row's click target, where bindRow attaches a
		// ReportClickListener. Its package-private access limits it to this package.
		clickLayout = (MaterialRippleLayout) itemView.findViewById(R.id.rprl_click);
	}
}
