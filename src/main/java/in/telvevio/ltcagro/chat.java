/*
 * Chat screen for one contact, chosen by the uid extra. onCreate reads the contact's employees row
 * for the last-seen header and loads every stored message into six parallel lists that back
 * ChatAdapter. New outgoing texts and picked files are appended through the adapter. While the
 * screen is resumed, three broadcast receivers feed incoming messages, transfer progress and
 * status changes into the list. The emoji panel and soft keyboard take turns in the bottom area,
 * and emojiShown records which one is showing.
 */
package in.telvevio.ltcagro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.ipaulpro.afilechooser.utils.FileUtils;

import in.telvevio.ltcagro.adapters.ChatAdapter;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the emoji picker callbacks so taps in the fragment's grid and backspace key arrive in
 * onEmojiconClicked and onEmojiconBackspaceClicked.
 */
public class chat extends android.support.v4.app.FragmentActivity implements com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    SharedPreferences prefs;
    ChatDatabaseHelper database;

    TextViewFontAwesome sendButton;
    TextViewFontAwesome smileButton;

    MaterialRippleLayout contactRipple;

    EmojiconEditText chatText;
    ListView chatListView;
    LinearLayout emojiFrame;
    CardView textLayout;
    ChatAdapter chatAdapter;
    /**
     * Uid of the other party. The receivers compare broadcast uids against it, and the profile
     * button passes it on.
     */
    String contactUid;

    /**
     * Parallel lists: index i in each list describes the same message. onCreate fills them in
     * query order and hands them to ChatAdapter.
     */
    List<String> messages;
    List<String> timestamps;
    List<Integer> actions;
    List<String> mediaTypes;
    List<String> messageIds;
    List<Integer> statuses;

    com.rockerhieu.emojicon.EmojiconsFragment emojiFragment;
    /**
     * True while the emoji panel is shown instead of the keyboard. Every toggle sets it together
     * with the frame visibility and the smile icon.
     */
    boolean emojiShown = false;

    /**
     * Receivers are created anew in each onResume and unregistered in onPause, so every
     * registration has a matching removal.
     */
    BroadcastReceiver chatMessageReceiver;
    BroadcastReceiver uploadProgressReceiver;
    BroadcastReceiver messageStatusReceiver;

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-out session closes the screen. The receivers below are still registered, and
        // onPause removes them as the activity goes away.
        if (!prefs.getBoolean("isLogin", false)) {
            finish();
        }

        // Chat Message Receiver
        chatMessageReceiver = new ChatMessageReceiver(this);

        // Transfer Progress Receiver
        uploadProgressReceiver = new UploadProgressReceiver(this);

        // Message Status Receiver
        messageStatusReceiver = new MessageStatusReceiver(this);

        // Register Receivers
        registerReceiver(chatMessageReceiver, new IntentFilter("LTC_AGRO_CHAT_MESSAGE"));
        // Each action string must equal the one the sender broadcasts, or the receiver never
        // fires.
        registerReceiver(uploadProgressReceiver, new IntentFilter("LTC_AGRO_UPDAT_PROGRESS"));
        registerReceiver(messageStatusReceiver, new IntentFilter("LTC_AGRO_UPDATE_MESSAGE_STATUS"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Database
        database = new ChatDatabaseHelper(getApplicationContext());

        // Get Shared Pref Object
        prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);

        // Get User Information
        Intent info = getIntent();

        // contactUid must be set before the queries below, which filter on it.
        contactUid = info.getStringExtra("uid");


        // sqlEscapeString wraps the uid in quotes, so 12 becomes '12'. get(0) takes the first
        // matching employee row.
        Map<String, String> result = database.queryTable("employees", "id = " + DatabaseUtils.sqlEscapeString(String.valueOf(contactUid))).get(0);

        setContentView(R.layout.activity_chat);


        // SET HEADER CONTENT
        TextView username = (TextView) findViewById(R.id.chat_name);
        username.setText(info.getStringExtra("name"));

        TextView status = (TextView) findViewById(R.id.last_seen);
        // The last-seen line joins the stored date and time with a single space.
        status.setText(result.get("last_date") + " " + result.get("last_time"));

        TextViewFontAwesome back = (TextViewFontAwesome) findViewById(R.id.chat_header_back);

        back.setOnClickListener(new ChatBackClickListener(this));

        contactRipple = (MaterialRippleLayout) findViewById(R.id.us_pr);
        contactRipple.setOnClickListener(new ProfileOpenClickListener(this));

        // GET MSG SEND, SMILE BUTTON

        sendButton = (TextViewFontAwesome) findViewById(R.id.send);
        smileButton = (TextViewFontAwesome) findViewById(R.id.smile);

        sendButton.setTextColor(getResources().getColor(R.color.colorAccent));
        smileButton.setTextColor(getResources().getColor(R.color.colorAccent));

        chatListView = (ListView) findViewById(R.id.chatListView);
        textLayout = (CardView) findViewById(R.id.textLayout);
        emojiFrame = (LinearLayout) findViewById(R.id.emoji_frame);

        messages = new ArrayList<>();
        timestamps = new ArrayList<>();
        actions = new ArrayList<>();
        mediaTypes = new ArrayList<>();
        messageIds = new ArrayList<>();
        statuses = new ArrayList<>();

        // Rows are added in the order queryTable returns them. action and status are parsed as
        // integers, so a non-numeric value throws NumberFormatException here.
        for (Map<String, String> row : database.queryTable("chat", "uid = " + DatabaseUtils.sqlEscapeString(String.valueOf(contactUid)))) {
            messages.add(row.get("msg"));
            timestamps.add(row.get("timestamp"));
            actions.add(Integer.parseInt(row.get("action")));
            messageIds.add(row.get("msg_id"));
            statuses.add(Integer.valueOf(row.get("status")));

            // Rows with no media type are shown as plain Text.
            if (row.get("mtype") != null) {
                mediaTypes.add(row.get("mtype"));
            } else {
                mediaTypes.add("Text");
            }
        }

        ChatAdapter chatListAdapter = new ChatAdapter(this, messages, contactUid, timestamps, actions, mediaTypes, messageIds, statuses);

        chatListView.setAdapter(chatListAdapter);
        // The adapter is read back and kept in chatAdapter for later appends by sendMsg,
        // onActivityResult and ChatMessageReceiver.
        chatAdapter = (ChatAdapter) chatListView.getAdapter();

        chatText = (EmojiconEditText) findViewById(R.id.chatText);


        // SETUP EMOJICON FRAGMENT
        final Handler handler = new Handler();
        // Posting runs the fragment setup on the main thread after onCreate finishes, not inline.
        handler.post(new EmojiFragmentInitializer(this, savedInstanceState));


        // FILE CHOOSER ACTION
        findViewById(R.id.chat_attachemtn_rpl).setOnClickListener(new FileChooserClickListener(this));

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        Log.d("FARM_APP", "back click");

        // Delete the selected text, or the character before the cursor
        if (chatText.getSelectionStart() != chatText.getSelectionEnd() || chatText.getSelectionStart() != 0) {
            // With a plain cursor, the whole code point before it is removed, so an emoji stored
            // as a surrogate pair goes at once. For example, with a pair at 3 and 4 and the cursor
            // at 5, the offset gives 3 and replace(3, 5) deletes both units. With a selection, the
            // selected range is removed instead.
            if (chatText.getSelectionStart() == chatText.getSelectionEnd() && chatText.getSelectionStart() != 0) {
                chatText.getText().replace(Character.offsetByCodePoints(chatText.getText(), chatText.getSelectionStart(), -1), chatText.getSelectionStart(), "");
            } else {
                chatText.getText().replace(chatText.getSelectionStart(), chatText.getSelectionEnd(), "");
            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Replaces the selection with the emoji, or simply inserts it when start equals end.
        chatText.getText().replace(chatText.getSelectionStart(), chatText.getSelectionEnd(), emojicon.getEmoji());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters exactly the three receivers registered in onResume.
        unregisterReceiver(chatMessageReceiver);
        unregisterReceiver(uploadProgressReceiver);
        unregisterReceiver(messageStatusReceiver);
    }

    public void showEmojiPanel() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the focused view's window token before the emoji frame is
        // shown.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // Show Emoji Panel and Toggle Emoji Icon

        emojiFrame.setVisibility(View.VISIBLE);
        smileButton.setText(getText(R.string.fa_keyboard));
        emojiShown = true;

    }

    /**
     * The reverse of showEmojiPanel: it requests the keyboard for chatText, hides the panel and
     * restores the smile icon.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatText, InputMethodManager.SHOW_IMPLICIT);

        emojiFrame.setVisibility(View.GONE);
        smileButton.setText(getText(R.string.fa_smile));
        emojiShown = false;
    }

    /**
     * Takes a View so it can serve as a click handler. Text that is empty after trimming is
     * ignored.
     */
    public void sendMsg(View view) {
        String message = chatText.getText().toString().trim();

        if (message.length() > 0) {

            // An outgoing text gets action 0, a new random UUID as message id, type Text, the flag
            // set to true and status 0.
            chatAdapter.addMessage(message, String.valueOf(System.currentTimeMillis()), 0, UUID.randomUUID().toString(), "Text", true, 0);
            // The box is cleared before the list refreshes.
            chatText.setText("");
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches between the emoji panel and the keyboard based on emojiShown.
     */
    public void smileClick(View view) {
        if (emojiShown) {
            showKeyboard();
        } else {
            showEmojiPanel();
        }
    }

    /**
     * Tapping the text box only hides the emoji panel. Showing the keyboard is left to the system.
     */
    public void textBoxSelect(View view) {
        if (emojiShown) {
            emojiFrame.setVisibility(View.GONE);
            smileButton.setText(getText(R.string.fa_smile));
            emojiShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel, and leaves the screen only when no panel is
        // shown.
        if (emojiShown) {
            emojiFrame.setVisibility(View.GONE);
            smileButton.setText(getText(R.string.fa_smile));
            emojiShown = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        switch (request) {
            // Code 27 is the request sent by FileChooserClickListener.
            case 27:
                if (result == RESULT_OK) {
                    // Resolves the returned content URI to a filesystem path. A null or non-local
                    // path gets the toast instead.
                    String filepath = FileUtils.getPath(this, data.getData());

                    if (filepath != null && FileUtils.isLocal(filepath)) {
                        // A picked file is added like a text, with its path as the message body
                        // and File as its type.
                        chatAdapter.addMessage(filepath, String.valueOf(System.currentTimeMillis()), 0, UUID.randomUUID().toString(), "File", true, 0);
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            default:
                break;
        }
    }
}
