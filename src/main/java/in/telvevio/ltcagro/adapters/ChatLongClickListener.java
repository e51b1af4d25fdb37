/*
 * Long-pressing a chat row opens a warning dialog; confirming hands off to DeleteChatListener,
 * which reaches back through this listener's holder to delete that chat and refresh the list.
 */
package in.telvevio.ltcagro.adapters;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ChatLongClickListener implements View.OnLongClickListener {
	final ChatListViewHolder holder;
	final ChatListAdapter adapter;

	ChatLongClickListener(ChatListViewHolder holder, ChatListAdapter adapter){
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		SweetAlertDialog pDialog = new SweetAlertDialog(holder.owner.activity, SweetAlertDialog.WARNING_TYPE);
		pDialog.setTitleText("Delete Chat?")
				.setContentText("Are you sure, You want to delete this chat? Won't be able to revert this operation")
				.setConfirmText("Yes,Delete")
				.setCancelClickListener(null).setConfirmClickListener(new DeleteChatListener(this))
				.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
