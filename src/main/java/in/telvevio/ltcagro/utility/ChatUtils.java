/*
 * Gathers static helpers for the chat and expense screens, plus a few instance helpers for
 * dialogs, permissions and a registration ID. A row in the file_progress table drives each
 * attachment's icon. setupClickListeners reads the row, updateProgressIcon draws it, and the row's
 * state picks the click listener, while updateProgress and resetProgress write the row back.
 * sendMessage posts a chat message, and its handlers set the row's status. setStatusIcon renders
 * that status and reports unseen messages as read. The remaining helpers check forms, map expense
 * codes to labels and column titles, and read JSON rows.
 */
package in.telvevio.ltcagro.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.natasa.progressviews.CircleProgressBar;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtils {


    /**
     * Each call reads the "font.ttf" asset and builds a new Typeface; nothing is cached here.
     */
    public static Typeface loadFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "font.ttf");
    }

    /**
     * Looks up the app's own package, so a NameNotFoundException is rethrown as a RuntimeException
     * instead of returning a fallback value.
     */
    static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Writes state and progress into one message's file_progress row. The id goes into a quoted
     * SQL literal with each single quote doubled, so a'b becomes msg_id = 'a''b'. A null id
     * becomes the text "null".
     */
    public static void updateProgress(int state,long progress,ChatDatabaseHelper databaseHelper,String mid){
        databaseHelper.updateRows("file_progress", new String[]{
                "state",
                "progress",
        }, new String[]{
                String.valueOf(state),
                String.valueOf(progress),

        }, "msg_id = '" + String.valueOf(mid).replace("'", "''") + "'");
    }

    /**
     * Same row update as updateProgress but always with progress 0; ResumeDownloadClickListener
     * uses it with state 0 before asking for a new download.
     */
    public static void resetProgress(int state,ChatDatabaseHelper databaseHelper,String mid){
        databaseHelper.updateRows("file_progress", new String[]{
                "state",
                "progress",
        }, new String[]{
                String.valueOf(state),
                "0"

        }, "msg_id = '" + String.valueOf(mid).replace("'", "''") + "'");
    }

    /**
     * States 1 and 4 show the cross glyph, 2 shows refresh, 5 shows download, and 3 hides both
     * views. State 0 depends on action: 0 shows refresh, 1 shows download, and any other action
     * changes nothing. States outside 0 to 5 also leave the views as they were. For example, state
     * 2 with progress 40 shows refresh and sets the ring to 40.
     */
    public static void updateProgressIcon(int state, long progress, TextViewFontAwesome icon, CircleProgressBar bar, ChatDatabaseHelper databaseHAdapter, Context context, String mid, int action){
        Log.i("FIELDAPPGOING_SUCK",String.valueOf(state)+"     "+String.valueOf(progress));
        switch (state){
            case 0:
                if (action == 0){
                    icon.setText(context.getText(R.string.fa_refresh));
                    icon.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(progress);

                }else if (action == 1){
                    icon.setText(context.getText(R.string.fa_download));
                    icon.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(progress);
                }

                break;
            case 1:
            case 4:
                icon.setText(context.getText(R.string.fa_cross));
                icon.setVisibility(View.VISIBLE);
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(progress);
                break;
            case 2:
                icon.setText(context.getText(R.string.fa_refresh));
                icon.setVisibility(View.VISIBLE);
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(progress);
                break;
            case 3:
                icon.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
                break;
            case 5:
                icon.setText(context.getText(R.string.fa_download));
                icon.setVisibility(View.VISIBLE);
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(progress);
                break;
        }
    }


    /**
     * Scans every live thread that getAllStackTraces reports and returns the first whose name
     * equals the message id, or null when none matches. The transfer listeners treat null as "no
     * transfer running".
     */
    public static Thread findThreadByName(String mid) {
        for (Thread th : Thread.getAllStackTraces().keySet()) {
            if (th.getName().equals(mid)) {
                return th;
            }
        }
        return null;
    }


    /**
     * Only the first matching row is used; with no row, nothing is drawn or attached. The state
     * and progress columns are parsed as integers, so a non-numeric value throws
     * NumberFormatException. State 3 puts the open-attachment listener on cross_icon rather than
     * icon.
     */
    public static void setupClickListeners(int action, ChatDatabaseHelper databaseHAdapter, String mid, Context context,String file,String userId,CircleProgressBar bar,TextViewFontAwesome icon,TextViewFontAwesome cross_icon){
        List<Map<String, String>> list = databaseHAdapter.queryTable("file_progress", "msg_id = '" + String.valueOf(mid).replace("'", "''") + "'");

        if (action == 0){
            if (list.size() > 0) {
                updateProgressIcon(Integer.valueOf(list.get(0).get("state")),Integer.valueOf(list.get(0).get("progress")),icon,bar,databaseHAdapter,context,mid,action);
                // Upload branch: states 0 and 2 get StartUploadClickListener, and 1 and 4 get
                // ResumeUploadClickListener; state 5 is drawn but gets no listener here.
                switch (Integer.valueOf(list.get(0).get("state"))) {
                    case 0:
                    case 2:
                        icon.setOnClickListener(new StartUploadClickListener(mid, context,file ,userId,action));
                        break;
                    case 1:
                    case 4:
                        icon.setOnClickListener(new ResumeUploadClickListener(mid, context, databaseHAdapter,file,userId,action));
                        break;
                    case 3:
                        cross_icon.setOnClickListener(new OpenAttachmentClickListener(file, context));
                        break;
                }
            }
        }else if (action == 1){
            if (list.size() > 0) {

                updateProgressIcon(Integer.valueOf(list.get(0).get("state")),Integer.valueOf(list.get(0).get("progress")),icon,bar,databaseHAdapter,context,mid,1);
                // Download branch: states 0 and 5 get StartDownloadClickListener, and 1 and 4 get
                // ResumeDownloadClickListener; state 2 is drawn but gets no listener here.
                switch (Integer.valueOf(list.get(0).get("state"))) {
                    case 0:
                    case 5:
                        icon.setOnClickListener(new StartDownloadClickListener(mid, context, file, userId));
                        break;
                    case 1:
                    case 4:
                        icon.setOnClickListener(new ResumeDownloadClickListener(mid, context, databaseHAdapter,file,userId));
                        break;
                    case 3:
                        cross_icon.setOnClickListener(new OpenAttachmentClickListener(file, context));
                        break;
                }
            }
        }
    }

    /**
     * The sender id comes from the "LtcAgro" preferences and is empty when absent; the timestamp
     * is the current time in milliseconds.
     */
    public static void sendMessage(String receiverUid,String msg,String type,String messageId,Context context,boolean synchronous){
        Log.i("FIELDAPPTESTING", "CALLING");
        RequestParams params = new RequestParams();
        // Set Params
        SharedPreferences prf = context.getSharedPreferences("LtcAgro",
                Context.MODE_PRIVATE);
        params.put("uid", receiverUid);
        params.put("msg", msg);
        params.put("mtype", type);
        params.put("sid", prf.getString("uid", ""));
        params.put("mid", messageId);
        params.put("timestamp",System.currentTimeMillis());

        // SyncHttpClient blocks the calling thread until the response has been handled.
        // AsyncHttpClient returns at once, and SendMessageUpdateHandler runs later.
        if (synchronous){
            new SyncHttpClient().post(context, "https://chat.example/webServices/sendMessage.php",
                    params, new SendMessageHandler(context,messageId,receiverUid));

        }else {
            new AsyncHttpClient().post(context, "https://chat.example/webServices/sendMessage.php", params,
                    new SendMessageUpdateHandler(context,messageId,receiverUid));
        }
    }

    /**
     * The chat row for messageId must exist: with none, get(0) throws. Status 0 shows the clock
     * glyph, 1 to 3 show single letters, and 5 shows nothing. Values outside 0 to 5 leave the text
     * unchanged.
     */
    public static void setStatusIcon(TextViewFontAwesome statusTextView, String messageId,Context context) {
        Log.i("FIELDAPPBRDSCT","UPDATEING");
        ChatDatabaseHelper databaseHelper = new ChatDatabaseHelper(context);
        List<Map<String, String>> resultMessages = databaseHelper.queryTable("chat", "msg_id = '" + String.valueOf(messageId).replace("'", "''") + "'");
        Log.i("FIELDAPPBRDSCT","UPDATEING   "+resultMessages.get(0).get("status"));
        switch (Integer.valueOf(resultMessages.get(0).get("status"))) {
            case 0:
                statusTextView.setText(context.getText(R.string.fa_clock));
                break;
            case 1:
                statusTextView.setText("S");
                break;
            case 2:
                statusTextView.setText("D");
                break;
            case 3:
                statusTextView.setText("R");
                break;
            // Posts status 3 with the row's uid. Only MessageStatusHandler's success moves the row
            // to 5, so every redraw of a status-4 row posts again until one succeeds.
            case 4:
                // Report the unseen message to the server as read
                statusTextView.setText("");

                RequestParams params = new RequestParams();
                // Set Params
                params.put("uid", resultMessages.get(0).get("uid"));
                params.put("msgid", messageId);
                params.put("status", 3);
                new AsyncHttpClient().post(context, "https://chat.example/webServices/update_message_status.php", params,
                        new MessageStatusHandler(databaseHelper,messageId)
                );

                break;
            case 5:
                statusTextView.setText("");


                break;
        }
    }

    /**
     * Recurses into nested containers first and stops at the first EditText that is empty or only
     * whitespace; an empty container returns true. A child counts as an EditText only if its
     * runtime class name is exactly android.widget.EditText, so subclasses are skipped.
     */
    public static boolean isFormFilled(ViewGroup view) {
        boolean flag = true;
        // check every view inside the layout :
        for (int i = 0; i < view.getChildCount(); i++) {
            // if view is present and contain EditText type view inside it's child view
            if (view.getChildAt(i) instanceof  ViewGroup && ! isFormFilled((ViewGroup) view.getChildAt(i))) {
                flag = false;
                break; // break the "for" loop. so that returns 'false'.
            } else if (view.getChildAt(i).getClass().getName().equalsIgnoreCase("android.widget.EditText")) {
                EditText et = (EditText) view.getChildAt(i);
                if (et.getText().toString().trim().length() <= 0) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * Passes the running result through the recursion and joins trimmed EditText values with "`~".
     * While result is empty, the next value replaces it instead of being appended. So fields "",
     * "a", "b" give "a`~b", while "a", "", "b" give "a`~`~b".
     */
    public static String collectFormText(ViewGroup view, String result) {
        // check every view inside the layout :
        for (int i = 0; i < view.getChildCount(); i++) {
            // if view is present and contain EditText type view inside it's child view
            if (view.getChildAt(i) instanceof  ViewGroup) {
                result = collectFormText((ViewGroup) view.getChildAt(i), result);
            } else if (view.getChildAt(i).getClass().getName().equalsIgnoreCase("android.widget.EditText")) {
                if (result.equalsIgnoreCase("")) {
                    result = ((EditText) view.getChildAt(i)).getText().toString().trim();
                }else {
                    result = result + "`~" + ((EditText) view.getChildAt(i)).getText().toString().trim();
                }
            }
        }
        return result;
    }




    /**
     * Any other number gives an empty string. A non-numeric or null code throws
     * NumberFormatException from Integer.valueOf.
     */
    public static String getCategoryName(String code){
        String result = "";
        switch (Integer.valueOf(code)){
            case 1:
                result = "Travelling";
                break;
            case 2:
                result = "Lodging";
                break;
            case 3:
                result = "Food";
                break;
            case 4:
                result = "Miscellaneous";
                break;
        }

        return result;
    }



    /**
     * Uses the same codes as getCategoryName. Travelling and lodging have titles for col1 to col6,
     * and food and misc for col1 to col4. An unknown code returns null, so callers must check for
     * null.
     */
    public static Map<String,String> getColumnHeaders(String code){
        Map<String,String> result;
        Map<String,String> travelling = new HashMap<>();
        Map<String,String> lodging = new HashMap<>();
        Map<String,String> food = new HashMap<>();
        Map<String,String> misc = new HashMap<>();

        travelling.put("col1","From(Location)");
        travelling.put("col2","To(Location)");
        travelling.put("col3","Mode of Travel");
        travelling.put("col4","Amount");
        travelling.put("col5","Date");
        travelling.put("col6","Remarks");


        lodging.put("col1","Location");
        lodging.put("col2","No. of Days");
        lodging.put("col3","Per Day");
        lodging.put("col4","Total");
        lodging.put("col5","Date");
        lodging.put("col6","Remarks");


        food.put("col1","Location");
        food.put("col2","Total");
        food.put("col3","Date");
        food.put("col4","Remarks");

        misc.put("col1","Mode of Particular");
        misc.put("col2","Total");
        misc.put("col3","Date");
        misc.put("col4","Remarks");
        switch (Integer.valueOf(code)){
            case 1:
                result = travelling;
                break;
            case 2:
                result = lodging;
                break;
            case 3:
                result = food;
                break;
            case 4:
                result = misc;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * Copies only the col1 to col6 keys that are present, so a food row yields at most four
     * entries. If a read fails, the exception is printed and the entries gathered so far are
     * returned.
     */
    public static Map<String,String> parseColumns(JSONObject jsonObject){
        Map<String,String> result = new HashMap<>();
            try {
                if (jsonObject.has("col1")){
                    result.put("col1",jsonObject.getString("col1"));
                }

                if (jsonObject.has("col2")){
                    result.put("col2",jsonObject.getString("col2"));
                }

                if (jsonObject.has("col3")){
                    result.put("col3",jsonObject.getString("col3"));
                }

                if (jsonObject.has("col4")){
                    result.put("col4",jsonObject.getString("col4"));
                }

                if (jsonObject.has("col5")){
                    result.put("col5",jsonObject.getString("col5"));
                }

                if (jsonObject.has("col6")){
                    result.put("col6",jsonObject.getString("col6"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        return result;
    }

    /**
     * Rounds to the nearest whole number with halves going up: "12.5" gives 13 and "12.4" gives
     * 12. A missing key (JSONException) or an empty string both give 0. Non-numeric text throws
     * NumberFormatException, which is not caught here.
     */
    public static int parseAmount(JSONObject jsonObject){
        int result = 0;
        try {
            if (jsonObject.getString("amount").length() > 0){
                  result = result + (int) Math.round(Double.parseDouble(jsonObject.getString("amount")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public  boolean isValidEmail(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public  boolean isValidPhone(String phone){
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The confirm button opens wireless settings through OpenSettingsClickListener. Cancel goes
     * through CancelDialogClickListener, which also finishes the activity when finish is true.
     */
    public void showNoNetworkDialog(Activity activity,boolean finish){
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Unable to connect")
                .setContentText("You need a network connection to use this application. Please turn on mobile network or WiFi in setting.")
                .setConfirmText("Go To Setting")
                .setCancelText("Cancel")
                .setCancelClickListener(new CancelDialogClickListener(this,finish,activity))
                .setConfirmClickListener(new OpenSettingsClickListener(this,activity)).show();
    }

    public boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When a rationale is due, only a toast appears and nothing is requested. Otherwise the answer
     * to request code 1 arrives in the activity's onRequestPermissionsResult.
     */
    public void requestLocationPermission(Activity activity){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(activity.getApplicationContext(),"GPS permission allows us to access location data. Please allow in App Settings for additional functionality.",Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    public String getRegistrationId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // An ID stored under another app version is not returned.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getVersionCode(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * The file is named after the runtime class of context, so store and read only share data when
     * both calls use contexts of the same class.
     */
    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Stores the current version code with the ID so getRegistrationId drops it after an update.
     * commit writes on the calling thread.
     */
    public void storeRegistrationId(String regId, Context context) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getVersionCode(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }
}
