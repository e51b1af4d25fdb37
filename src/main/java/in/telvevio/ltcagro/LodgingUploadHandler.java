package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class LodgingUploadHandler extends com.b.a.a.ap {

    final Lodging owner;

    LodgingUploadHandler(Lodging owner) {
        this.owner = owner;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String response, Throwable e) {

        owner.browseButton.setProgress(-1);
        // set progress to -1 (set error)
        owner.browseButton.setText("Retry");
        owner.browseButton.setEnabled(true);
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFile);
        owner.cancelLayout.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        owner.fileSize = 0;
        super.e();
        owner.cancelLayout.setVisibility(View.VISIBLE);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(false);
    }

    @Override
    public void f() {
        owner.fileSize = 0;
        super.f();
    }

    @Override
    public void a(int statusCode, e_2[] headers, String response) {

        owner.browseButton.setProgress(100);
        owner.browseButton.setText("Done");
        Log.i("FIELD_APP_NET", response + "    " + statusCode + "       " + headers.toString());
        owner.fileSize = 0;
        owner.selectedFile = response;

    }

    @Override
    public void a(long sent, long totalSize) {
        long donePercentage = sent * 100 / totalSize;
        if (owner.fileSize < sent && donePercentage < 100) {
            owner.fileSize = sent;
            owner.browseButton.setProgress((int) donePercentage);
            owner.browseButton.setText(donePercentage + "%");
            super.a(sent, totalSize);
        }

    }

    @Override
    public void g() {
        super.g();
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFile);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(true);
        owner.cancelLayout.setVisibility(View.GONE);
    }
}
