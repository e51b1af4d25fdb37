/*
 * Backs a chat ListView with parallel lists holding, per message, its text or file path,
 * timestamp, side, type, id and state, all read by the same position. getView builds each bubble,
 * styles it from the side of the message before it, and hands file rows to ChatViewHolder and
 * ChatUtils for upload, click and status handling. addMessage appends to every list and, for
 * outgoing messages, stores a row in the chat table and either sends the text at once or flags a
 * file upload that the next row built in getView starts.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.utility.ChatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * All six lists share indexes, so anything that adds or removes an entry must touch every list
     * or positions fall out of step.
     */
    List<String> messages;
    List<String> timestamps;
    List<String> types;
    Context context;
    List<Integer> sides;
    List<String> messageIds;
    List<Integer> states;
    String uid;
    /**
     * Set by addMessage for an outgoing file and cleared by ChatViewHolder.startUpload once it has
     * started the service, so it hands one upload to the next row built in getView, whichever
     * position that is.
     */
    public boolean uploadPending = false;
    /**
     * Static, so every new adapter's constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    ChatDatabaseHelper database;

    public ChatAdapter(Activity activity, List<String> msgList, String uid, List<String> time, List<Integer> side,
                       List<String> type, List<String> mid, List<Integer> state) {
        messages = msgList;
        this.uid = uid;
        states = state;
        timestamps = time;
        sides = side;
        types = type;
        context = activity;
        messageIds = mid;
        database = new ChatDatabaseHelper(context);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count follows messages only; every other list read in getView must be at least as
        // long.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch items through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Side 0 aligns the bubble right with a 100 px left margin, side 1 aligns it left with a 100
     * px right margin, and any other side changes nothing. The background depends on whether the
     * previous message came from the same side: a new run gets the _f drawable and following
     * messages get the _m one. Example: sides 0, 0, 1 give send_f, send_m, recive_f.
     */
    @SuppressWarnings("deprecation")
    public void applyBubbleStyle(LinearLayout currentView, int pos, int side) {

        // The cast requires the bubble's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
        if (side == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(100, 0, 0, 0);
            currentView.setLayoutParams(layoutParams);
            if (pos == 0) {
                // setBackground exists from API 16; older versions fall back to
                // setBackgroundDrawable, which is why the deprecation warning is suppressed.
                if (Build.VERSION.SDK_INT >= 16) {
                    currentView.setBackground(context.getResources().getDrawable(R.drawable.send_f));
                } else {
                    currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_f));
                }
            } else {
                if (sides.get(pos - 1) == 0) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        currentView.setBackground(context.getResources().getDrawable(R.drawable.send_m));
                    } else {
                        currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_m));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        currentView.setBackground(context.getResources().getDrawable(R.drawable.send_f));
                    } else {
                        currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_f));
                    }
                }
            }
        } else if (side == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(0, 0, 100, 0);
            currentView.setLayoutParams(layoutParams);
            if (pos == 0) {
                if (Build.VERSION.SDK_INT >= 16) {
                    currentView.setBackground(context.getResources().getDrawable(R.drawable.recive_f));
                } else {
                    currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.recive_f));
                }
            } else {
                if (sides.get(pos - 1) == 1) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        currentView.setBackground(context.getResources().getDrawable(R.drawable.recive_m));
                    } else {
                        currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.recive_m));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        currentView.setBackground(context.getResources().getDrawable(R.drawable.recive_f));
                    } else {
                        currentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.recive_f));
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ChatViewHolder chatViewHolder;
        Log.i("FIELD_APPnewtest","calling true call service     c    "+String.valueOf(uploadPending));
            // A new row is inflated on every call and convertView is not reused, so each view and
            // holder are built fresh.
            vi = inflater.inflate(R.layout.adapter_chat_currentchat, null);
            chatViewHolder = new ChatViewHolder(this, vi);
            chatViewHolder.chatText.setText(messages.get(position));
            SimpleDateFormat format;
            // The time format follows the device's 24-hour setting, for example 14:05 versus 02:05
            // PM.
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                format = new SimpleDateFormat("HH:mm");
            } else {
                format = new SimpleDateFormat("hh:mm a");
            }
            // Timestamps are epoch-millisecond strings; a non-numeric entry throws
            // NumberFormatException.
            chatViewHolder.timeText.setText(format.format(new Date(Long.valueOf(timestamps.get(position))))
                    .toString());
            applyBubbleStyle(chatViewHolder.chatLayout, position, sides.get(position));
            vi.setTag(messageIds.get(position));
            // These fields must be set before startUpload, which copies them into the upload
            // intent.
            chatViewHolder.message = messages.get(position);
            chatViewHolder.messageId = messageIds.get(position);
            chatViewHolder.uid = uid;
            chatViewHolder.action = sides.get(position);
            // For File messages the text is a local path whose name and length are read from disk;
            // a missing file reports length 0.
            if (types.get(position).equalsIgnoreCase("File")) {
                chatViewHolder.fileLayout.setVisibility(View.VISIBLE);
                chatViewHolder.chatText.setVisibility(View.GONE);
                File f = new File(messages.get(position));
                chatViewHolder.fileName.setText(f.getName());
                long size = f.length();
                String s = "";
                // Sizes use integer division and strict comparisons: 1572864 bytes show as 1 MB,
                // 2048 as 2 KB, and exactly 1024 as 1024 B.
                if (size > 1048576) {
                    s = String.valueOf(size / 1048576) + " MB";
                } else if (size > 1024) {
                    s = String.valueOf(size / 1024) + " KB";
                } else if (size <= 1024) {
                    s = String.valueOf(size) + " B";
                }
                chatViewHolder.fileSize.setText(s);
            } else {
                chatViewHolder.fileLayout.setVisibility(View.GONE);
                chatViewHolder.chatText.setVisibility(View.VISIBLE);
            }
            // Called for every row, but acts only while uploadPending is set.
            chatViewHolder.startUpload();
            ChatUtils.setupClickListeners(sides.get(position), database, messageIds.get(position), context, messages.get(position),
                    uid, chatViewHolder.progressBar, chatViewHolder.actionButton, chatViewHolder.fileIcon);
            ChatUtils.setStatusIcon(chatViewHolder.statusIcon,messageIds.get(position),context);
        return vi;
    }

    /**
     * Appends one entry to each parallel list. Only sender messages are written to the chat table,
     * with action 0, status 0 and the current time rather than the time argument.
     */
    public void addMessage(String msg, String time, Integer side, String msgId, String type, boolean sender,
                           Integer pending) {
        messages.add(msg);
        timestamps.add(time);
        sides.add(side);
        types.add(type);
        messageIds.add(msgId);
        states.add(pending);
        if (sender) {
            String[] values = {msgId, "0", type, uid, msg, String.valueOf(System.currentTimeMillis()),
                    String.valueOf(0)};
            String[] columns = {"msg_id", "action", "mtype", "uid", "msg", "timestamp", "status"};
            new ChatDatabaseHelper(context).insertRow("chat", columns, values);
        }
        // Outgoing files are not sent here; the flag makes the next getView start the upload.
        // Incoming files get a file_progress row with state 0 and progress 0. Outgoing text is
        // sent immediately, while incoming text and other types only join the lists.
        if (type.equalsIgnoreCase("File") && sender) {
            uploadPending = true;
        } else if (type.equalsIgnoreCase("File") && !sender) {
            database.insertRow("file_progress", new String[]{"msg_id", "state", "progress"}, new String[]{msgId,
                    "0", "0"});
        } else if (type.equalsIgnoreCase("Text") && sender) {
            ChatUtils.sendMessage(uid, msg, type, msgId, context, false);
        }
    }
}
