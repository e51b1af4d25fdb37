package in.telvevio.ltcagro;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.b.a.a.ah;

import in.telvevio.ltcagro.utility.FormValidator;

class TravellingSubmitClickListener implements View.OnClickListener {
    final Travelling owner;

    TravellingSubmitClickListener(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.browseButton.getProgress() > 0 && owner.browseButton.getProgress() < 100) {
            Toast.makeText(
                    owner.getApplicationContext(),
                    "File uploading is in progress, Please Wait.",
                    Toast.LENGTH_LONG
            ).show();
        }
        else if (!FormValidator.isFormFilled((ScrollView) owner.findViewById(R.id.scrollView))){
            Toast.makeText(
                    owner.getApplicationContext(),
                    "Error!.. Please fill all values",
                    Toast.LENGTH_LONG
            ).show();
        }
        else {
            ah values = new ah();
            values.a("uid", owner.preferences.getString("uid", ""));
            values.a("rem_type",1);
            values.a("column", FormValidator.collectFormText((ScrollView) owner.findViewById(R.id.scrollView),""));
            values.a("file", owner.selectedFileName);
            owner.uploader.b(owner.getApplicationContext(), "http://api.example/webServices/rembersmentAdd.php",values, new TravellingUploadResponseHandler(this));
        }
    }
}
