/*
 * Main chat hub with two tabs, Chats and Employees, whose pages come from TabsPagerAdapter in a
 * ViewPager. Swipes move the tab indicator through TabLayoutOnPageChangeListener, and tab taps
 * move the pager through MainTabSelectedListener. On API 23 and up it asks for storage read
 * permission, then write permission, and closes if a request is denied. Each resume closes a
 * logged-out session and refreshes the pages.
 */
package in.telvevio.ltcagro;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import in.telvevio.ltcagro.adapters.TabsPagerAdapter;
import in.telvevio.ltcagro.utility.HeaderBar;

public class chat_screen_main extends android.support.v4.app.FragmentActivity {

    ViewPager pager;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen_main);

        // Get Shared Prefs
        prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);

        // Header Set
        HeaderBar header = new HeaderBar(this, "Stay In Touch",true);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Chats"));
        tabLayout.addTab(tabLayout.newTab().setText("Employees"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tabs just added, here 2, so the tabs must exist before the
        // adapter is built.
        TabsPagerAdapter adapter = new TabsPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), this);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // on Tab Layout Click.
        tabLayout.setOnTabSelectedListener(new MainTabSelectedListener(this));

        // Runtime permission requests only apply from API 23. Older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only one permission is requested per onCreate. Write is asked for only once read is
            // already granted.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        9);
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!prefs.getBoolean("isLogin", false)) {
            finish();
        }

        // Every resume forces the adapter to refresh its pages.
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 9 and 10 match the two requests in onCreate. An empty result array, as after an
        // interrupted request, counts as a denial and closes the screen.
        switch (requestCode) {
            case 9: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }

                return;
            }

            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }

                return;
            }
        }
    }
}
