/*
 * Wires the shared header bar of an activity's layout. It looks up the title, back, logout and
 * profile views by id, sets the title and the ChatUtils font, and attaches click listeners that
 * act on the stored activity. The listener classes read the package-private activity field, and
 * showActions decides whether logout and profile are shown.
 */
package in.telvevio.ltcagro.utility;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import in.telvevio.ltcagro.R;

public class HeaderBar {
    Activity activity;
    String title;
    boolean showActions;

    TextView headerView;
    TextView logoutView;
    TextView backView;
    TextView userProfileView;

    MaterialRippleLayout backRipple;
    MaterialRippleLayout logoutRipple;
    MaterialRippleLayout userProfileRipple;

    public HeaderBar(Activity activity, String title, boolean showActions) {
        this.activity = activity;
        this.title = title;
        this.showActions = showActions;

        // bindViews() must run first because setListeners() uses the ripple layouts it finds; the
        // layout must contain every id, or a null view throws here.
        bindViews();
        setListeners();
    }

    protected void bindViews(){
        headerView = (TextView)activity.findViewById(R.id.header_back_head);
        headerView.setText(title);

        userProfileView = (TextView)activity.findViewById(R.id.userProfile);
        logoutView = (TextView)activity.findViewById(R.id.Logout);
        backView = (TextView)activity.findViewById(R.id.header_back);

        userProfileView.setTypeface(ChatUtils.loadFont(activity.getApplicationContext()));
        logoutView.setTypeface(ChatUtils.loadFont(activity.getApplicationContext()));
        backView.setTypeface(ChatUtils.loadFont(activity.getApplicationContext()));

        backRipple = (MaterialRippleLayout) activity.findViewById(R.id.rpl_back);
        logoutRipple = (MaterialRippleLayout) activity.findViewById(R.id.rpl_logout);
        userProfileRipple = (MaterialRippleLayout) activity.findViewById(R.id.rpl_userprofile);

        if(!showActions){
            // INVISIBLE hides the controls but keeps their space, so the rest of the header does
            // not shift.
            userProfileRipple.setVisibility(View.INVISIBLE);
            logoutRipple.setVisibility(View.INVISIBLE);
        }
    }

    protected void setListeners(){

        if(showActions)
        logoutRipple.setOnClickListener(new LogoutClickListener(this));

        backRipple.setOnClickListener(new BackClickListener(this));
        userProfileRipple.setOnClickListener(new ProfileClickListener(this));
    }

}
