/*
 * Caches a chat row's views and carries the uid and name bound by ChatListAdapter, so a tap
 * launches the chat activity with those two values.
 */
package in.telvevio.ltcagro.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.chat;

/**
 * One chat row. Tapping opens the chat screen for the bound uid and name; a long press offers to
 * delete that chat.
 */
public class ChatListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final ChatListAdapter owner;
	public TextView nameView;
	public TextView detailsView;
	public ImageView avatarView;
	/**
	 * Holds the same view that is passed to super.
	 */
	View itemView;
	/**
	 * Both are set by ChatListAdapter.bindRow and are null until the first bind.
	 */
	String uid;
	String name;

	public ChatListViewHolder(ChatListAdapter owner, View view) {
		super(view);
		this.owner = owner;
		this.itemView = view;
		this.nameView = (TextView) itemView.findViewById(R.id.user_name);
		this.detailsView = (TextView) itemView.findViewById(R.id.user_dtls);
		this.avatarView = (ImageView) itemView.findViewById(R.id.user_image);
		// Both listeners are set once, on frmlyt. They read uid and name at click time, so a
		// recycled holder acts on its latest binding.
		itemView.findViewById(R.id.frmlyt).setOnClickListener(this);
		itemView.findViewById(R.id.frmlyt).setOnLongClickListener(new ChatLongClickListener(this, owner));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, chat.class);
		// The chat screen receives the extras "name" and "uid". It is started from owner.activity,
		// so it opens on top of that activity.
		intent.putExtra("name", name);
		intent.putExtra("uid", uid);
		owner.activity.startActivity(intent);
	}
}
