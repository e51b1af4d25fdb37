/*
 * Keeps the chat hub's pager in step with tab taps by moving it to the tapped tab's page.
 */
package in.telvevio.ltcagro;

class MainTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    final chat_screen_main chatScreen;

    MainTabSelectedListener(chat_screen_main screen) {
        chatScreen = screen;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        // Position 0 is the Chats tab, in the order chat_screen_main adds them. Its adapter is
        // refreshed before the switch.
        if (tab.getPosition() == 0) {
            chatScreen.pager.getAdapter().notifyDataSetChanged();
        }

        chatScreen.pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect need no action.
     */
    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {

    }
}
