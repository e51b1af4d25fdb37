/*
 * Robolectric tests of chat against the local backend. Signing in starts device registration and
 * colleague sync; the tests then drive the chat list, a conversation, file upload and download,
 * and incoming pushes. Incoming traffic is made by calling the backend's sendMessage as another
 * user and replaying the backend's latest recorded push for the recipient as a c2dm RECEIVE
 * broadcast. Robolectric does not run started services, so run and transferred build and start
 * them by hand. Results are read from the screen, from ChatDatabaseHelper tables and from the
 * backend's state JSON.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.telvevio.ltcagro.adapters.ChatListFragment;
import in.telvevio.ltcagro.adapters.EmployeeListFragment;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.recivernservice.regChatDevice;
import in.telvevio.ltcagro.recivernservice.webservice;
import in.telvevio.ltcagro.recivernservice.webservicedownload;
import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

/** Chat: device registration and colleague sync, chat screen, conversation, files, pushes. */
public class ChatTest extends AppTest {
    /**
     * Grows by one for each message, so timestamps are distinct and increasing; the newest-first
     * order in the chat list test depends on this.
     */
    static long clock = System.currentTimeMillis();

    @Test
    public void dashboardRegistersDeviceAndSyncsColleaguesWithoutTheUser() throws Exception {
        dashboard();
        // devices maps a uid to the registration id the app sent. It must be non-empty, and the
        // app's stored id must then match it.
        String id = new JSONObject(BackendServer.state()).getJSONObject("devices").getString("101");
        assertFalse(id.isEmpty());
        waitFor(() -> id.equals(new ChatUtils().getRegistrationId(app())));
        // The signed-in user's own uid 101 is not stored among the colleagues; dashboard() waits
        // for exactly two.
        assertTrue(db().queryTable("employees", "id = 101").isEmpty());
    }

    @Test
    public void chatScreenListsChatsNewestFirstDeletesAndListsColleagues() throws Exception {
        Dashboard d = dashboard();
        message("102", "101", "Text", "Hello Ravi", "c1");
        message("103", "101", "Text", "Report sent", "c2");
        message("102", "101", "Text", "Are you in Dewas?", "c3");
        chat_screen_main s = screen(d);
        // Three messages from two senders give one row per sender with the latest text, and 102's
        // third message puts its row above 103's.
        assertEquals(Arrays.asList("Priya Sharma|Are you in Dewas?", "Amit Verma|Report sent"), rows(list(s, ChatListFragment.class)));

        ((ViewGroup) list(s, ChatListFragment.class).getChildAt(0)).getChildAt(0).performLongClick();
        // The long press on the row's first child, just above, opened this confirmation. Once it
        // is confirmed, both the list row and that sender's chat table rows are gone.
        Dialog del = ShadowDialog.getLatestDialog();
        assertEquals("Delete Chat?", text(del.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirm();
        assertEquals(Arrays.asList("Amit Verma|Report sent"), rows(list(s, ChatListFragment.class)));
        assertTrue(db().queryTable("chat", "uid = '102'").isEmpty());

        ((TabLayout) s.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is the colleague list, with the designation as the detail line. Its second row is
        // uid 102, and the chat header shows only the first name.
        assertEquals(Arrays.asList("Amit Verma|Accountant", "Priya Sharma|Field Officer"), rows(list(s, EmployeeListFragment.class)));
        tap(list(s, EmployeeListFragment.class).getChildAt(1));
        chat c = next(s, chat.class);
        assertEquals("102", c.contactUid);
        assertEquals("Priya", text(c.getWindow().getDecorView(), R.id.chat_name));
    }

    @Test
    public void conversationSendsReceivesEmojiBackAndProfile() throws Exception {
        // Signing the other user in on the backend gives lastSeen an entry for 103, which the
        // header must show exactly.
        BackendServer.call("/webServices/loginUser.php?email=amit.verma@ltcagro.example&pass=welcome1&imei=358240053333330");
        final chat c = conversationWithAmit();
        assertEquals("Amit", text(c.getWindow().getDecorView(), R.id.chat_name));
        assertEquals(new JSONObject(BackendServer.state()).getJSONObject("lastSeen").getString("103"), text(c.getWindow().getDecorView(), R.id.last_seen));

        c.chatText.setText("Namaste");
        click(c, R.id.send);
        assertEquals("Namaste", text(row(c, 0), R.id.textViewChat));
        // Until the backend accepts the message, the status shows the clock glyph; after that it
        // becomes "S". The state check matches the exact JSON text the backend stores.
        assertEquals(str(R.string.fa_clock), text(row(c, 0), R.id.msgstts));
        waitFor(() -> "S".equals(text(row(c, 0), R.id.msgstts)));
        assertTrue(BackendServer.state().contains("\"from\":\"101\",\"to\":\"103\",\"msg\":\"Namaste\""));

        message("103", "101", "Text", "Hi there", "m2");
        // The incoming message becomes row 1. Because the conversation is open, the app reports
        // status 3 for it rather than the 2 seen in the push test.
        assertEquals("Hi there", text(row(c, 1), R.id.textViewChat));
        waitFor(() -> reports("m2", "3") > 0);

        shadowOf(c).setCurrentFocus(c.chatText); // the text box tapped first
        // Opening the emoji panel while the text box has focus means the grid inserts at its
        // cursor.
        click(c, R.id.smile);
        assertEquals(View.VISIBLE, c.emojiFrame.getVisibility());
        layout(c.getWindow().getDecorView());
        c.chatText.setText("ab");
        // With the cursor between a and b, the picked emoji goes in at the cursor, so the text
        // becomes a, the emoji's chars, then b, which is longer than 2.
        c.chatText.setSelection(1);
        GridView grid = (GridView) find(c.emojiFrame, v -> v instanceof GridView && ((GridView) v).getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String typed = c.chatText.getText().toString();
        assertTrue(typed, typed.length() > 2 && typed.startsWith("a") && typed.endsWith("b"));
        backspace(c); // after the emoji: the whole emoji goes
        assertEquals("ab", c.chatText.getText().toString());
        // The cursor is back at 1 after the emoji is removed, so this backspace deletes the "a".
        backspace(c);
        assertEquals("b", c.chatText.getText().toString());

        // Back first only hides the emoji panel and keeps the activity; the header back button
        // finishes it.
        c.onBackPressed();
        assertEquals(View.GONE, c.emojiFrame.getVisibility());
        assertFalse(c.isFinishing());
        tap(c.findViewById(R.id.us_pr));
        Intent p = shadowOf(c).getNextStartedActivity();
        // Compared as one string, so a failure shows class, uid and flag together; the default of
        // true means a false result proves the extra was set.
        assertEquals(".profile 103 false", p.getComponent().getShortClassName() + " " + p.getStringExtra("uid") + " " + p.getBooleanExtra("edit", true));
        click(c, R.id.chat_header_back);
        assertTrue(c.isFinishing());
    }

    @Test
    public void fileUploadsWithProgressThenDownloadsAndOpens() throws Exception {
        final chat c = conversationWithAmit();
        File f = new File(Environment.getExternalStorageDirectory(), "report.txt");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[256 * 1024]); // large enough to report its progress many times
        }
        tap(c.findViewById(R.id.chat_attachemtn_rpl));
        // Hands the picker's result back as if the user had chosen the file.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals("report.txt", text(row(c, 0), R.id.fileName));
        // Right after the pick the row shows the cross icon and the progress bar. A finished
        // transfer ends with state 3, both for upload here and for the download below.
        assertEquals(str(R.string.fa_cross), text(row(c, 0), R.id.actionBtn));
        assertTrue(shown(row(c, 0), R.id.actionProgress));
        assertEquals("3", transferred(webservice.class, c.messageIds.get(0)));
        waitFor(() -> BackendServer.state().contains("\"mtype\":\"File\""));
        waitFor(() -> !shown(row(c, 0), R.id.actionProgress) && !shown(row(c, 0), R.id.actionBtn));
        row(c, 0).findViewById(R.id.fileIcon).performClick();
        assertEquals(Uri.fromFile(f), shadowOf(c).getNextStartedActivity().getData());
        String stored = new JSONObject(BackendServer.state()).getJSONArray("messages").getJSONObject(0).getString("msg");
        // The backend stores the file under its own name and records it with the original name and
        // the size 262144, which is 256 x 1024.
        assertTrue(BackendServer.state().contains("\"name\":\"" + stored + "\",\"original\":\"report.txt\",\"size\":262144"));

        // That stored name comes back as an incoming file message, so the row shows it with the
        // download icon.
        message("103", "101", "File", stored, "f2");
        assertEquals(stored, text(row(c, 1), R.id.fileName));
        assertEquals(str(R.string.fa_download), text(row(c, 1), R.id.actionBtn));
        File blocker = new File(Environment.getExternalStorageDirectory(), "ltc agro");
        assertTrue(blocker.createNewFile()); // a file where the attachment folder goes: the copy can't be saved
        row(c, 1).findViewById(R.id.actionBtn).performClick();
        // With the folder path blocked, the download ends in state 5 and the row returns to the
        // download icon. After the blocker is deleted, the retry ends in state 3.
        assertEquals("5", transferred(webservicedownload.class, "f2"));
        assertTrue(blocker.delete());
        waitFor(() -> str(R.string.fa_download).equals(text(row(c, 1), R.id.actionBtn)));
        row(c, 1).findViewById(R.id.actionBtn).performClick();
        assertEquals("3", transferred(webservicedownload.class, "f2"));
        final File saved = new File(Environment.getExternalStorageDirectory(), "ltc agro/attachment/" + stored);
        // The download counts as done when the saved copy has the source's length and both the
        // button and the progress bar are hidden.
        waitFor(() -> saved.length() == f.length() && !shown(row(c, 1), R.id.actionBtn) && !shown(row(c, 1), R.id.actionProgress));
        // On success, the chat row's msg is rewritten to the saved local path.
        assertEquals(saved.getPath(), db().queryTable("chat", "msg_id = 'f2'").get(0).get("msg"));
        row(c, 1).findViewById(R.id.fileIcon).performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(saved), open.getAction() + " " + open.getData());
    }

    @Test
    public void fileErrorsLeaveRetryIcons() throws Exception {
        final chat c = conversationWithAmit();
        tap(c.findViewById(R.id.chat_attachemtn_rpl));
        Intent pick = shadowOf(c).getNextStartedActivity();
        // A content URI that cannot be read is rejected with a toast, and no message is added.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none/1")));
        assertEquals("Sorry, Please Try with 'Storage (Recommend)'.", toast());
        assertEquals(0, c.messageIds.size());

        File empty = new File(Environment.getExternalStorageDirectory(), "empty.txt");
        assertTrue(empty.createNewFile());
        // A zero-byte file still creates a message, but its upload ends in state 0, the button
        // turns to the refresh icon, and nothing reaches the backend.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        layout(c.chatListView);
        assertEquals("0", transferred(webservice.class, c.messageIds.get(0)));
        waitFor(() -> str(R.string.fa_refresh).equals(text(row(c, 0), R.id.actionBtn)));
        assertTrue(shown(row(c, 0), R.id.actionBtn));
        assertFalse(BackendServer.state().contains("\"mtype\":\"File\""));

        // A file name the backend does not hold: the download ends in state 5, the button goes
        // back to download, and no local file is left behind.
        message("103", "101", "File", "9_missing.pdf", "x1");
        row(c, 1).findViewById(R.id.actionBtn).performClick();
        assertEquals("5", transferred(webservicedownload.class, "x1"));
        waitFor(() -> str(R.string.fa_download).equals(text(row(c, 1), R.id.actionBtn)));
        assertTrue(shown(row(c, 1), R.id.actionBtn));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ltc agro/attachment/9_missing.pdf").exists());
    }

    @Test
    public void pushesStoreNotifyAckIgnoreRepeatsAndUpdateStatus() throws Exception {
        Dashboard d = dashboard();
        message("103", "101", "Text", "Lunch?", "p1");
        // The pushed message is stored once with the values this query names, and exactly one
        // notification appears.
        assertEquals("4", db().queryTable("chat", "msg_id = 'p1' and uid = 103 and action = 1 and msg = 'Lunch?'").get(0).get("status"));
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("FIELD TEAM: Amit - Lunch?", shown.get(0).extras.getString(Notification.EXTRA_TITLE) + ": " + shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        // A push received away from the conversation is reported to the backend with status 2
        // exactly once.
        waitFor(() -> reports("p1", "2") == 1);

        // Replays the latest push for 101, which is still p1's. The checks below show it adds no
        // second report and no second row.
        push("101");
        message("103", "101", "File", "5_plan.pdf", "p2");
        // An incoming file gets a file_progress row in state 0 before any download starts.
        assertEquals("0", db().queryTable("file_progress", "msg_id = 'p2'").get(0).get("state"));
        waitFor(() -> reports("p2", "2") == 1);
        assertEquals(1, reports("p1", "2"));
        assertEquals(1, db().queryTable("chat", "msg_id = 'p1'").size());

        db().deleteRows("employees", "id = 102"); // Priya not synced yet
        message("102", "101", "Text", "Seed stock arrived", "p3");
        // Even with the sender missing from employees, the notification still carries the message
        // text.
        assertEquals("Seed stock arrived", shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitFor(() -> reports("p3", "2") == 1);

        // The top chat row is 103's, so the sent "Yes" becomes row 2, after the text and the file.
        chat_screen_main s = screen(d);
        tap(list(s, ChatListFragment.class).getChildAt(0));
        final chat c = next(s, chat.class);
        c.chatText.setText("Yes");
        click(c, R.id.send);
        waitFor(() -> "S".equals(text(row(c, 2), R.id.msgstts)));
        // Setting status 3 on the backend and replaying the resulting push moves the row's mark
        // from S to R and stores status 3 locally.
        BackendServer.call("/webServices/update_message_status.php?uid=101&status=3&msgid=" + c.messageIds.get(2));
        push("101");
        waitFor(() -> "R".equals(text(row(c, 2), R.id.msgstts)));
        assertEquals("3", db().queryTable("chat", "msg = 'Yes'").get(0).get("status"));
    }

    @Test
    public void iconTextKeepsTheLayoutsColour() {
        // The layout colour #616161 must survive as ARGB 0xFF616161, with full alpha.
        TextViewFontAwesome icon = new TextViewFontAwesome(app(), Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "#616161").build());
        assertEquals(0xFF616161, icon.getCurrentTextColor());
    }

    // ---- steps ----

    ChatDatabaseHelper db() {
        return new ChatDatabaseHelper(app());
    }

    /** Ravi signed in; the chat registration service the dashboard started has run. */
    Dashboard dashboard() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // Builds and starts the registration service the dashboard queued. The wait then covers
        // its network calls until both colleagues are stored.
        run(regChatDevice.class);
        waitFor(() -> db().queryTable("employees", null).size() == 2);
        return d;
    }

    chat_screen_main screen(Dashboard d) throws Exception {
        tile(d, "Chat");
        return next(d, chat_screen_main.class);
    }

    chat conversationWithAmit() throws Exception {
        chat_screen_main s = screen(dashboard());
        ((TabLayout) s.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Row 0 of the colleague tab is uid 103, the partner that the conversation tests expect.
        tap(list(s, EmployeeListFragment.class).getChildAt(0));
        return next(s, chat.class);
    }

    static int reports(String mid, String status) throws Exception {
        // Splits the state text on the exact JSON prefix of a receipt, so n receipts give n + 1
        // pieces. Example: two receipts for m2 with status 3 give three pieces, and the method
        // returns 2. This relies on the backend writing uid, msgid and status in that order, with
        // no spaces.
        return BackendServer.state().split("\\{\"uid\":\"\\d+\",\"msgid\":\"" + mid + "\",\"status\":\"" + status + "\"").length - 1;
    }

    /** A colleague's device sends a message through the stand-in, which pushes it here. */
    void message(String from, String to, String type, String msg, String mid) throws Exception {
        // Only msg is URL-encoded; the ids and the type are sent as they are.
        BackendServer.call("/webServices/sendMessage.php?sid=" + from + "&uid=" + to + "&mtype=" + type + "&mid=" + mid
                + "&timestamp=" + (++clock) + "&msg=" + URLEncoder.encode(msg, "UTF-8"));
        // sendMessage only records a push on the backend; push delivers it to the app.
        push(to);
    }

    /** Delivers the stand-in's latest push for uid as Play services would. */
    void push(String uid) throws Exception {
        JSONArray all = new JSONObject(BackendServer.state()).getJSONArray("pushes");
        JSONObject p = null;
        for (int i = 0; i < all.length(); i++) {
            // Keeps the last push addressed to uid, so an earlier one is never replayed.
            p = all.getJSONObject(i).getString("to").equals(uid) ? all.getJSONObject(i) : p;
        }
        Intent in = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Iterator<String> k = p.keys(); k.hasNext(); ) {
            String key = k.next();
            // Every key of the push becomes a string extra on the broadcast.
            in.putExtra(key, p.getString(key));
        }
        app().sendBroadcast(in);
        // Runs the main-thread work the receiver queued before the caller checks the result.
        idle();
    }

    /** Runs the transfer service and waits, while the main looper runs as on a device (the screen redraws the row on each
     *  progress broadcast), until the service stops itself; returns the transfer's state then. */
    String transferred(Class<? extends Service> type, String mid) throws Exception {
        // Waits until the service calls stopSelf, then reads the transfer's state from
        // file_progress.
        Service s = run(type);
        waitFor(() -> shadowOf(s).isStoppedBySelf());
        return db().queryTable("file_progress", "msg_id = '" + mid + "'").get(0).get("state");
    }

    <T extends Service> T run(Class<T> type) {
        Intent i;
        do {
            // Takes started-service intents in order and drops any of another class, so a later
            // run call can no longer find the dropped ones.
            i = shadowOf(app()).getNextStartedService();
        } while (i != null && !i.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getSimpleName() + " not started", i);
        // Runs onCreate and then onStartCommand with flags 0 and start id 0.
        return Robolectric.buildService(type, i).create().startCommand(0, 0).get();
    }

    static void backspace(chat c) {
        View b = c.emojiFrame.findViewById(com.rockerhieu.emojicon.R.id.emojis_backspace);
        // The backspace key gets a touch down followed by a touch up, not performClick.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    String str(int id) {
        return app().getString(id);
    }

    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static View row(chat c, int i) {
        // Lays out again on every call, so rows added since the last call exist.
        layout(c.chatListView);
        return c.chatListView.getChildAt(i);
    }

    static ViewGroup list(chat_screen_main s, Class<?> type) {
        layout(s.getWindow().getDecorView());
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            // Skips fragments whose view has not been created yet.
            if (type.isInstance(f) && f.getView() != null) {
                return (ViewGroup) f.getView().findViewById(R.id.chatList);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes its name and detail joined by "|".
            out.add(text(list.getChildAt(i), R.id.user_name) + "|" + text(list.getChildAt(i), R.id.user_dtls));
        }
        return out;
    }

    static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        View found = null;
        // Depth-first search that stops at the first match and returns null when nothing matches.
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), match);
        }
        return found;
    }
}
