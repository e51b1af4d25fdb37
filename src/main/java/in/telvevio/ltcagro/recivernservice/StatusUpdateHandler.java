/*
 * Receives the server's reply to the delivery acknowledgement that GcmBroadcastReceiver posts for
 * a new message. Both outcomes are only logged, so a failed acknowledgement is not retried.
 */
package in.telvevio.ltcagro.recivernservice;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

class StatusUpdateHandler extends TextHttpResponseHandler {

	final GcmBroadcastReceiver receiver;

	StatusUpdateHandler(GcmBroadcastReceiver broadcastReceiver) {
		receiver = broadcastReceiver;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		Log.i("LTC_AGROBRDSCT", "Fail");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		Log.i("LTC_AGROBRDSCT", "Success");
	}
}
