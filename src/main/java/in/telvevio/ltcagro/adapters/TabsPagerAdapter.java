/*
 * Supplies the pages of a tabbed pager: a chat list at position 0 and an employee list at position
 * 1, each given the host activity before it is returned.
 */
package in.telvevio.ltcagro.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Passed in by the caller and returned unchanged as the page count.
     */
    int tabCount;
    Activity activity;
    public TabsPagerAdapter(android.support.v4.app.FragmentManager fm, int tC, Activity activity) {
        super(fm);
        this.tabCount = tC;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ChatListFragment chatFragment = new ChatListFragment();
                chatFragment.setActivity(activity);
                return chatFragment;
            case 1:
                EmployeeListFragment employeeFragment = new EmployeeListFragment();
                employeeFragment.setActivity(activity);
                return employeeFragment;
        }
        // Positions other than 0 and 1 get null, so tabCount must not exceed 2.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int getItemPosition(Object object) { return POSITION_NONE; }
}
