/*
 * Gets this device's GCM registration id and posts it, with the logged-in user's uid, to the chat
 * backend, all from the constructor. It extends SyncHttpClient, so the post, like the GCM register
 * call, blocks the calling thread until it finishes. The reply goes to ChatDeviceRegisterHandler,
 * which reads regId, context and utility from here.
 */
package in.telvevio.ltcagro.recivernservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import in.telvevio.ltcagro.utility.ChatUtils;

import java.io.IOException;

class ChatDeviceRegistrar extends SyncHttpClient {
	Context context;
	GoogleCloudMessaging gcm;

	final regChatDevice device;
	String regId;
	String senderId = "YOUR_GCM_SENDER_ID";
	ChatUtils utility = new ChatUtils();

	public ChatDeviceRegistrar(regChatDevice device, Context context) {
		this.device = device;
		this.context = context;
		this.regId = utility.getRegistrationId(context);

		Log.i("LTC_AGRO", "Google Play Services OK");
		gcm = GoogleCloudMessaging.getInstance(context);

		// An id saved earlier is reused, and only an empty one triggers a new register call. If
		// that call throws, regId stays empty and the empty value is still sent.
		if (regId.isEmpty()) {

			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}
			try {
				regId = gcm.register(senderId);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		sendRegistrationIdToBackend();
	}

	/**
	 * Sends the registration ID together with the user id to the backend.
	 */
	public void sendRegistrationIdToBackend() {
		Log.i("LTC_AGRO", "sendRegistrationIdToBackend");
		RequestParams params = new RequestParams();

		SharedPreferences prefs = context.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);

		// uid comes from the LtcAgro preferences the other classes here read; an absent value is
		// sent as an empty string.
		params.put("uid", prefs.getString("uid", ""));
		params.put("regid", regId);
		post(
				context,
				"http://service.example/webServices/loginChatDevice.php",
				params, new ChatDeviceRegisterHandler(this));
	}
}
