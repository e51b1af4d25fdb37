package in.telvevio.ltcagro;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import in.telvevio.ltcagro.utility.ChatUtils;

class SubmitFormListener implements View.OnClickListener {
    final Miscellaneous owner;

    SubmitFormListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.browseButton.getProgress() > 0 && owner.browseButton.getProgress() < 100) {
            Toast.makeText(owner.getApplicationContext(), "File uploading is in progress, Please Wait.", Toast.LENGTH_LONG).show();
        } else {
            boolean isFormFilled = ChatUtils.isFormFilled((ScrollView) owner.findViewById(R.id.scrollView));
            if (isFormFilled) {
                com.b.a.a.ah re = new com.b.a.a.ah();
                re.a("uid", owner.getSharedPreferences("LtcAgro", 0).getString("uid", ""));
                re.a("rem_type", 4);
                re.a("column", ChatUtils.collectFormText((ScrollView) owner.findViewById(R.id.scrollView), ""));
                re.a("file", owner.selectedFileName);
                owner.uploader.b(owner.getApplicationContext(), "http://portal.example/webServices/rembersmentAdd.php", re, new RembersmentResponseHandler(this));

            } else {
                Toast.makeText(owner.getApplicationContext(), "Error!.. Please fill all values", Toast.LENGTH_LONG).show();
            }
        }

    }
}
