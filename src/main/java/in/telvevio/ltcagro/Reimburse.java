/*
 * Menu screen for reimbursements. Five buttons each start one path (travelling, lodging, food,
 * miscellaneous or old reports) through their own Open…Click listener, each given this activity.
 * The screen closes on resume when the stored login flag is not true.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.HeaderBar;

public class Reimburse extends  Activity{
    SharedPreferences preferences;
    @Override
    protected void onResume() {
        super.onResume();
        // A missing flag counts as logged out.
        if(!preferences.getBoolean("isLogin",false)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        // Assigned here because onResume reads it and would fail if it were still null.
        preferences=getSharedPreferences("LtcAgro",MODE_PRIVATE);
        new HeaderBar(this, "Reimbursement", true);
        // One local variable is reused for all five buttons. Each listener is attached before the
        // variable moves on, so every button keeps its own listener.
        ActionProcessButton registerButton=(ActionProcessButton)findViewById(R.id.travelling);
        registerButton.setOnClickListener(new OpenTravellingClick(this));
        registerButton=(ActionProcessButton)findViewById(R.id.loadging);
        registerButton.setOnClickListener(new OpenLodgingClick(this));
        registerButton=(ActionProcessButton)findViewById(R.id.food);
        registerButton.setOnClickListener(new OpenFoodClick(this));
        registerButton=(ActionProcessButton)findViewById(R.id.misc);
        registerButton.setOnClickListener(new OpenMiscellaneousClick(this));
        registerButton=(ActionProcessButton)findViewById(R.id.oldreport);
        registerButton.setOnClickListener(new OpenOldReportClick(this));
    }
}
