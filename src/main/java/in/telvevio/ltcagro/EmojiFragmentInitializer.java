/*
 * Adds the emoji picker fragment into the chat screen's emoji frame. chat.onCreate posts this to a
 * Handler, so it runs on the main thread after onCreate returns.
 */
package in.telvevio.ltcagro;

import android.os.Bundle;

class EmojiFragmentInitializer implements Runnable {
    final chat chatActivity;
    final Bundle bundle;

    EmojiFragmentInitializer(chat activity, Bundle savedState) {
        this.chatActivity = activity;
        bundle = savedState;
    }

    @Override
    public void run() {
        if (chatActivity.findViewById(R.id.emoji_frame) != null) {
            // It adds the fragment only on a fresh start. With a saved state, the fragment manager
            // restores the earlier fragment itself.
            if (bundle == null) {
                chatActivity.emojiFragment = new com.rockerhieu.emojicon.EmojiconsFragment();
                chatActivity.emojiFragment.setArguments(chatActivity.getIntent().getExtras());

                chatActivity.getSupportFragmentManager().beginTransaction().add(R.id.emoji_frame, chatActivity.emojiFragment).commit();
            }
        }
    }
}
