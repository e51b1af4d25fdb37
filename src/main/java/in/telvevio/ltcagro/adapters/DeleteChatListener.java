/*
 * Confirm action of the delete dialog: removes every chat row whose uid matches the long-pressed
 * holder, reloads the chats, redraws the list and closes the dialog.
 */
package in.telvevio.ltcagro.adapters;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteChatListener implements SweetAlertDialog.OnSweetClickListener{
	final ChatLongClickListener outer;
	DeleteChatListener(ChatLongClickListener outer){
		this.outer = outer;
	}
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		outer.holder.owner.database.deleteRows("chat","uid = '"+outer.holder.uid+"'");
		outer.holder.owner.loadChats();
		outer.holder.owner.notifyDataSetChanged();
		sDialog.dismissWithAnimation();
	}
}
