package in.telvevio.ltcagro.recivernservice;

import a.a.a.a.e_2;

import android.util.Log;

import com.b.a.a.ap;

/**
 * Both outcomes of the status post are only logged. A failed acknowledgement is not sent again
 * here.
 */
class StatusUpdateHandler extends ap {

	final GcmBroadcastReceiver receiver;

	StatusUpdateHandler(GcmBroadcastReceiver broadcastReceiver) {
		receiver = broadcastReceiver;
	}

	@Override
	public void a(int statusCode, e_2[] headers,
			String responseBody, Throwable error) {
		Log.i("LTC_AGROBRDSCT", "Fail");
	}

	@Override
	public void a(int statusCode, e_2[] headers,
			String responseBody) {
		Log.i("LTC_AGROBRDSCT", "Success");
	}
}
