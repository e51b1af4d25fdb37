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
            if (bundle == null) {
                chatActivity.emojiFragment = new com.rockerhieu.emojicon.j();
                chatActivity.emojiFragment.g(chatActivity.getIntent().getExtras());

                chatActivity.f().a().a(R.id.emoji_frame, chatActivity.emojiFragment).a();
            }
        }
    }
}
