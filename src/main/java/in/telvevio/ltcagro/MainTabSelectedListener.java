package in.telvevio.ltcagro;

class MainTabSelectedListener implements android.support.design.widget.bu {
    final chat_screen_main chatScreen;

    MainTabSelectedListener(chat_screen_main screen) {
        chatScreen = screen;
    }

    @Override
    public void a(android.support.design.widget.bz tab) {
        if (tab.c() == 0) {
            chatScreen.pager.getAdapter().c();
        }

        chatScreen.pager.setCurrentItem(tab.c());
    }

    @Override
    public void b(android.support.design.widget.bz tab) {

    }

    @Override
    public void c(android.support.design.widget.bz tab) {

    }
}
