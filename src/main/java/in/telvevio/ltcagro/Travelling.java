/*
 * Screen for a travelling reimbursement claim, with a date field, a receipt upload, a cancel
 * control and a submit button, each handled by a Travelling… listener that receives this activity.
 * The picked file comes back through onActivityResult. If it resolves to a local path, it is
 * attached and posted at once through the screen's own uploader, and
 * TravellingUploadProgressHandler follows the progress. The screen closes on resume once the
 * stored login flag is not true.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dd.processbutton.iml.ActionProcessButton;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.ipaulpro.afilechooser.utils.FileUtils;

import in.telvevio.ltcagro.utility.HeaderBar;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

import java.io.File;
import java.io.FileNotFoundException;

public class Travelling extends android.support.v4.app.FragmentActivity {
    EditText dateField;
    SharedPreferences preferences;
    /**
     * One client per screen instance; the upload and any other request the listeners post through
     * it share it.
     */
    com.loopj.android.http.AsyncHttpClient uploader;
    SubmitProcessButton browseButton;
    ActionProcessButton registerButton;
    MaterialRippleLayout cancelRipple;
    /**
     * Starts as "No File", and the label is reset to this value when a picked file cannot be
     * attached.
     */
    String selectedFileName = "No File";
    @Override
    protected void onResume() {
        super.onResume();
        // Relies on onCreate having set preferences; a missing flag counts as logged out.
        if(!preferences.getBoolean("isLogin",false)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelling);
        // Set before the listeners are built and before onResume, both of which may read it.
        preferences=getSharedPreferences("LtcAgro",MODE_PRIVATE);
        new HeaderBar(this, "Travelling", true);
        dateField=(EditText)findViewById(R.id.dob);
        uploader=new com.loopj.android.http.AsyncHttpClient();
        cancelRipple=(MaterialRippleLayout)findViewById(R.id.rpl_cancel);
        TextViewFontAwesome st=(TextViewFontAwesome)findViewById(R.id.cancel);
        // Tints the cancel icon with the error colour from resources.
        st.setTextColor(getResources().getColor(R.color.red_error));
        browseButton= (SubmitProcessButton) findViewById(R.id.browse);
        dateField.setOnClickListener(new TravellingDatePickerClickListener(this));
        // The chooser listener is expected to launch with FILE_REQUEST_CODE so the result lands in
        // the case below.
        browseButton.setOnClickListener(new TravellingFileChooserClickListener(this));
        cancelRipple.setOnClickListener(new TravellingClearFileClickListener(this));
        registerButton=(ActionProcessButton)findViewById(R.id.registration);
        registerButton.setOnClickListener(new TravellingSubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Other request codes skip the handling and go straight to the superclass call.
            case FILE_REQUEST_CODE:
                // If the file selection was successful
                if (resultCode == RESULT_OK) {
                    // Get the URI of the selected file
                    final Uri uri = data.getData();
                    // Resolve a local path from the URI
                    final String path = FileUtils.getPath(this, uri);
                    // Picks without a local path, or with a null path, produce only the hint toast
                    // and no upload.
                    if (path!=null && FileUtils.isLocal(path)) {
                        // Keeps the last segment for display: "/storage/emulated/0/ticket.pdf"
                        // shows "ticket.pdf".
                        String p[]=path.split("/");
                        ((TextView) findViewById(R.id.fileName)).setText(p[p.length-1]);
                        com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
                        File myFile = new File(path);
                        try {
                            // Attaching fails with FileNotFoundException when the file cannot be
                            // opened, and the catch below then stops before any request.
                            params.put("file",myFile);
                        }catch(FileNotFoundException e){
                            Log.i("FIELD_APP","execption aaya h    "+e.getLocalizedMessage());
                            ((TextView) findViewById(R.id.fileName)).setText(selectedFileName); // not attached: nothing is uploaded
                            Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
                            // Exits the switch, skipping the post; the superclass call below still
                            // runs.
                            break;
                        }
                        // The upload starts immediately after the pick, with the application
                        // context, so a context-based cancel can reach it.
                        uploader.post(getApplicationContext(),"http://portal.example/webServices/uploadFile.php",params,new TravellingUploadProgressHandler(this));
                    }else{
                        Toast.makeText(getApplicationContext(), "Sorry, Please Try with 'Storage (Recommend)'.", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must equal the code used when launching the chooser, or the result is ignored.
     */
    static final int FILE_REQUEST_CODE = 27;
    long uploadProgress = 0;

}
