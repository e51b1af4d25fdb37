/*
 * Handles incoming GCM chat messages. An "update_status" message writes the new status onto the
 * stored chat row and rebroadcasts it. A "new_message" message is stored in the chat table,
 * announced in-app by broadcast, shown as a notification and acknowledged to the server with
 * status 2. Send errors, deleted-message notices and location requests are dropped. db, context
 * and extras are reset on every onReceive.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.RequestParams;

import in.telvevio.ltcagro.NotificationHelper;
import in.telvevio.ltcagro.chat_screen_main;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;

import java.util.List;
import java.util.Map;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	ChatDatabaseHelper db;
	Context context;
	Bundle extras;

	@Override
	public void onReceive(Context context, Intent intent) {
		db = new ChatDatabaseHelper(context);
		extras = intent.getExtras();
		this.context = context;

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

		// Message type of the received GCM intent.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if ("send_error".equals(messageType)) {
				// send errors are ignored
			} else if ("deleted_messages".equals(messageType)) {
				// deleted-message notices are ignored
			} else if ("gcm".equals(messageType)) {
				String subject = extras.getString("subject");

				// subject is compared ignoring case, so "New_Message" also matches.
				if (subject.equalsIgnoreCase("update_status")) {
					// The message id is escaped into the where text because updateRows passes that
					// text to SQLite unchanged. An unknown id changes no row, but the broadcast
					// still goes out.
					db.updateRows("chat", new String[] { "status" },
							new String[] { extras.getString("status") },
							"msg_id = " + DatabaseUtils.sqlEscapeString(
									String.valueOf(extras.getString("msgid"))));

					Log.i("LTC_AGROBRDSCT", "entering entering");

					Intent broadcast = new Intent(
							"LTC_AGRO_UPDATE_MESSAGE_STATUS");

					broadcast.putExtra("uid", extras.getString("uid"));
					broadcast.putExtra("mid", extras.getString("msgid"));
					// status must be integer text here. Anything else makes parseInt throw after
					// the row was already updated, and no broadcast is sent.
					broadcast.putExtra("status",
							Integer.parseInt(extras.getString("status")));
					context.sendBroadcast(broadcast);
				} else if (subject.equalsIgnoreCase("get_location")) {
					// location requests are ignored
				} else if (subject.equalsIgnoreCase("new_message")) {
					// Incoming rows get action 1 and status 4, with values ordered as in columns
					// below: id, action, type, sender, text, time, status.
					String[] values = { extras.getString("msg_id"), "1",
							extras.getString("mtype"),
							extras.getString("from_user"),
							extras.getString("Notice"),
							extras.getString("time"), String.valueOf(4) };
					String[] columns = { "msg_id", "action", "mtype", "uid",
							"msg", "timestamp", "status" };
					// A msg_id that is already stored makes the insert return -1, so a repeated
					// delivery is not announced, notified or acknowledged again.
					if (db.insertRow("chat", columns, values) != -1) {

						// File messages also get a file_progress row starting at state 0 and
						// progress 0.
						if (values[2].equalsIgnoreCase("file"))
							db.insertRow("file_progress", new String[] {
									"msg_id", "state", "progress" },
									new String[] { values[0], "0", "0" });
						Intent broadcast = new Intent("LTC_AGRO_CHAT_MESSAGE");
						broadcast.putExtra("message",
								extras.getString("Notice"));
						broadcast.putExtra("user",
								extras.getString("from_user"));
						broadcast.putExtra("type", extras.getString("mtype"));
						broadcast.putExtra("mid", extras.getString("msg_id"));

						// A sender not yet in employees (synced later) is shown without a name.
						List<Map<String, String>> record = db.queryTable(
								"employees",
								"id = " + DatabaseUtils.sqlEscapeString(
										String.valueOf(extras.getString("from_user"))));
						context.sendBroadcast(broadcast);
						Intent notificationIntent = new Intent(context,
								chat_screen_main.class);
						PendingIntent openChatIntent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						// When the sender is found, the text reads "fname - message"; otherwise it
						// is just the message.
						NotificationHelper.showNotification(context,
								"FIELD TEAM",
								(record.isEmpty() ? "" : record.get(0).get("fname") + " - ")
										+ extras.getString("Notice"), 1,
								openChatIntent);

						// The acknowledgement carries the sender, the message id and status 2. Its
						// reply goes to StatusUpdateHandler, which gets this receiver.
						RequestParams params = new RequestParams();
						params.put("uid", extras.getString("from_user"));
						params.put("msgid", extras.getString("msg_id"));
						params.put("status", 2);
						com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
						client.post(
								context,
								"https://service.example/webServices/update_message_status.php",
								params, new StatusUpdateHandler(this));
					}
				}
			}
		}
	}

}
