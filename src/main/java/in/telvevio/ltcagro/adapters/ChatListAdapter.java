/*
 * Builds the main chat list from the local chat and employees tables. loadChats fills six parallel
 * lists and createHolder inflates the rows. bindRow pushes one position's values into a
 * ChatListViewHolder, including the uid and name that its click handlers use later. The activity
 * is shared with the holders for image loading and navigation.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per chat uid, ordered by its latest message's timestamp, descending. The six lists are parallel and indexed by
 * position, so they must always have the same length.
 */
public class ChatListAdapter extends RecyclerView.Adapter {
	List<String> names;
	List<String> messages;
	List<String> genders;
	List<String> uids;
	List<String> types;
	List<String> images;
	/**
	 * Created once in the constructor and reused by every loadChats call.
	 */
	ChatDatabaseHelper database;
	/**
	 * Serves as Picasso's context and, through the holder, starts the chat screen.
	 */
	Activity activity;

	/**
	 * Chats are loaded once here, so the list reflects the database at construction until
	 * loadChats runs again.
	 */
	public ChatListAdapter(Activity activity) {
		this.activity = activity;

		database = new ChatDatabaseHelper(activity);
		loadChats();
	}

	/**
	 * Called from onCreateViewHolder. viewType is ignored because every row uses
	 * adapter_chat_list_main_screen.
	 */
	public ChatListViewHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

		// inflate the layout
		View cardView = mInflater.inflate(R.layout.adapter_chat_list_main_screen,
				parent, false);

		// create ViewHolder
		ChatListViewHolder viewHolder = new ChatListViewHolder(this, cardView);

		return viewHolder;
	}

	public void bindRow(ChatListViewHolder holder, int position) {
		// An image value longer than five characters is taken as an uploaded file name and fetched
		// from the uploads folder. Shorter values get the placeholder. Only "female", in any case,
		// picks the female placeholder.
		if (images.get(position).length() > 5) {
			if (genders.get(position).equalsIgnoreCase("female")) {
				// OFFLINE makes Picasso read only from its cache, so an avatar that was never
				// downloaded is not fetched here and the placeholder is all that shows.
				Picasso.with(activity).load("http://app.example/webServices/uploads/" + images.get(position))
						.networkPolicy(NetworkPolicy.OFFLINE)
						.placeholder(R.drawable.f_user).into(holder.avatarView);
			} else {
				Picasso.with(activity).load("http://app.example/webServices/uploads/" + images.get(position))
						.networkPolicy(NetworkPolicy.OFFLINE)
						.placeholder(R.drawable.m_user).into(holder.avatarView);
			}
		} else {
			if (genders.get(position).equalsIgnoreCase("female")) {
				Picasso.with(activity).load(R.drawable.f_user).into(holder.avatarView);
			} else {
				Picasso.with(activity).load(R.drawable.m_user).into(holder.avatarView);
			}
		}
		holder.nameView.setText(names.get(position));
		// For "file" messages only the last path segment is shown; "/a/b/c.pdf" shows "c.pdf".
		if (types.get(position).equalsIgnoreCase("file")) {
			File file = new File(messages.get(position));
			holder.detailsView.setText(file.getName());
		} else {
			holder.detailsView.setText(messages.get(position));
		}
		// Stored on the holder so its click handlers act on the chat bound here.
		holder.uid = uids.get(position);
		holder.name = names.get(position);
	}

	@Override
	public int getItemCount() {
		// names sets the count, and the other five lists always match it because loadChats adds to
		// all six in the same pass.
		return names.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRow((ChatListViewHolder) holder, position);
	}

	/**
	 * Rebuilds all six lists from scratch, each chat with its latest message. A chat uid with no
	 * employees row yet (not synced) is left out until it has one.
	 */
	public void loadChats() {
		// New lists replace the old ones instead of being cleared, so bindRow sees only the new
		// data once this returns. Callers must still notify the adapter to redraw.
		names = new ArrayList<String>();
		messages = new ArrayList<String>();
		genders = new ArrayList<String>();
		uids = new ArrayList<String>();
		types = new ArrayList<String>();
		images = new ArrayList<String>();

		List<Map<String, String>> map = database
				.rawQuery("select DISTINCT uid,msg,mtype,max(timestamp) from chat group by uid order by max(timestamp) DESC");
		for (int i = 0; i < map.size(); i++) {
			List<Map<String, String>> tmpList = database.queryTable(
					"employees", "id = " + map.get(i).get("uid"));
			if (tmpList.isEmpty())
				continue;
			// Only the first matching employees row is used. The name is fname, a space, then
			// lname, so an empty lname leaves a trailing space.
			names.add(tmpList.get(0).get("fname") + " "
					+ tmpList.get(0).get("lname"));
			genders.add(tmpList.get(0).get("gender"));
			images.add(tmpList.get(0).get("image"));
			messages.add(map.get(i).get("msg"));
			uids.add(map.get(i).get("uid"));
			types.add(map.get(i).get("mtype"));
		}
	}
}
