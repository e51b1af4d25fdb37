/*
 * Holds one reimbursement report row's views for RemReportAdapter: the date, type, count and
 * status texts, plus the ripple layout clickLayout.
 */
package in.telvevio.ltcagro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import in.telvevio.ltcagro.R;

/**
 * Looks up the row's views once per inflated row, so binding only sets text. Each id must exist in
 * adapter_rem_old_rprt, or that field is null.
 */
public class ReimbursementReportViewHolder extends RecyclerView.ViewHolder {
	final RemReportAdapter adapter;

	public ReimbursementReportViewHolder(RemReportAdapter owner, View v) {
		super(v);
		adapter = owner;
		// rootView keeps the inflated row, the same view given to super.
		rootView = v;
		dateView = (TextView) v.findViewById(R.id.Datefrom);
		typeView = (TextView) v.findViewById(R.id.why);
		countView = (TextView) v.findViewById(R.id.howmuch);
		statusView = (TextView) v.findViewById(R.id.status);
		// clickLayout is package-private, so only code in the adapters package, such as
		// RemReportAdapter, can attach listeners to it.
		clickLayout = (MaterialRippleLayout) v.findViewById(R.id.rprl_click);
	}

	public View rootView;
	public TextView dateView, typeView, countView, statusView;
	MaterialRippleLayout clickLayout;

}
