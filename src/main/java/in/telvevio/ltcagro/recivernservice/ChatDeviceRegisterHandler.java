/*
 * Handles the server's reply to the posted GCM registration id. Success stores the id locally
 * through the registrar's ChatUtils; failure stores nothing.
 */
package in.telvevio.ltcagro.recivernservice;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;

class ChatDeviceRegisterHandler extends TextHttpResponseHandler {

	final ChatDeviceRegistrar owner;

	ChatDeviceRegisterHandler(ChatDeviceRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		// Once the server knows the registration id, store it in preferences.
		owner.utility.storeRegistrationId(owner.regId,
				owner.context);
	}
}
