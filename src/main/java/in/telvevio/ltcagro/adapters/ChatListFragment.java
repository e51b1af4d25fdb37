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

/**
 * Chat list screen. Call setActivity before the view is created, because the layout manager and
 * ChatListAdapter are both built from the stored activity.
 */
public class ChatListFragment extends Fragment {
	private RecyclerView chatList;
	Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.adapter_pager_chat_main_screen, container, false);

		chatList = (RecyclerView) root.findViewById(R.id.chatList);
		chatList.setLayoutManager(new LinearLayoutManager(activity));
		ChatListAdapter chatListAdapter = new ChatListAdapter(activity);
		chatList.setAdapter(chatListAdapter);

		return root;
	}
}
