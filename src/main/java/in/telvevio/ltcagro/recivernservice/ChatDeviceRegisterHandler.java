package in.telvevio.ltcagro.recivernservice;

import a.a.a.a.e_2;

import com.b.a.a.ap;

/**
 * The id is stored only after the backend reports success. On failure nothing is saved.
 */
class ChatDeviceRegisterHandler extends ap {

	final ChatDeviceRegistrar owner;

	ChatDeviceRegisterHandler(ChatDeviceRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void a(int statusCode, e_2[] headers,
			String responseBody, Throwable error) {
	}

	@Override
	public void a(int statusCode, e_2[] headers,
			String responseBody) {
		// Once the server knows the registration id, store it in preferences.
		owner.utility.storeRegistrationId(owner.regId,
				owner.context);
	}
}
