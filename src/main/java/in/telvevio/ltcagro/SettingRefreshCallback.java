/*
 * When a privacy update finishes, logs the reply and reloads privacy through loadPrivacy, whether
 * or not the request failed. A null reply is logged as "null".
 */
package in.telvevio.ltcagro;

import android.util.Log;

class SettingRefreshCallback implements com.koushikdutta.async.future.FutureCallback<String> {

    final Setting activity;

    SettingRefreshCallback(Setting setting) {
        activity = setting;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        Log.i("LTC_AGRO_TST", String.valueOf(result));
        activity.loadPrivacy();
    }
}
