package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.widget.Toast;

class SubmitResponseHandler extends com.b.a.a.ap {
    final UploadClickListener owner;

    SubmitResponseHandler(UploadClickListener listener) {
        owner = listener;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        owner.owner.registerButton.setProgress(-1);
        // set progress to -1 (set error)
        Toast.makeText(owner.owner.getApplicationContext(),
                "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                .show();

    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
        if (responseString.equalsIgnoreCase("~success`")) {
            owner.owner.registerButton.setProgress(100);
            owner.owner.finish();
        } else {
            owner.owner.registerButton.setProgress(-1);
            Toast.makeText(owner.owner.getApplicationContext(),
                    "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void e() {
        super.e();
        owner.owner.registerButton.setProgress(50);
    }
}
