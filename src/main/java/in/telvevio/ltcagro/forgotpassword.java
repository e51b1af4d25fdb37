/*
 * Screen for requesting a password reset by email. onCreate sets up the header and binds the email
 * field and the process button. doProgress validates the trimmed address and, if it passes,
 * enqueues the forgotPassword API call with ForgotPasswordCallback receiving the result.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ApiClient;
import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

public class forgotpassword extends Activity {
    EditText emailField;
    ActionProcessButton submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        HeaderBar headerBar = new HeaderBar(this,"Forgot Password",false);
        emailField = (EditText) findViewById(R.id.email);
        submitButton = (ActionProcessButton) findViewById(R.id.btnSignIn);
    }

    public void doProgress(View v){
        // The button is disabled and shown at 50% before validation runs. The invalid branch must
        // therefore undo this, re-enabling the button and setting progress -1, its error state.
        submitButton.setEnabled(false);
        submitButton.setProgress(50);
        ChatUtils utils = new ChatUtils();
        String getEmailid = emailField.getText().toString().trim();
        // matches("") is true only for an empty string. Whitespace-only input is already empty at
        // this point because of the trim.
        if(getEmailid.matches("") || utils.isValidEmail(getEmailid)==false){
            Toast.makeText(getApplicationContext(),"Please Enter Valid Mail Address.",Toast.LENGTH_LONG).show();
            submitButton.setEnabled(true);
            submitButton.setProgress(-1);
        }
        else {
            retrofit2.Call<String> getProfile = ApiClient.getService().forgotPassword(getEmailid);
            // For a valid address the button stays disabled, and the response is left to
            // ForgotPasswordCallback.
            getProfile.enqueue(new ForgotPasswordCallback(this,utils));
        }
    }
}
