package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.view.View;
import android.widget.TextView;

import com.b.a.a.ap;

class TravellingUploadProgressHandler extends ap {
    final Travelling owner;

    TravellingUploadProgressHandler(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
        owner.browseButton.setProgress(-1);
        owner.browseButton.setText("Retry");
        owner.browseButton.setEnabled(true);
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFileName);
        owner.cancelRipple.setVisibility(View.GONE);
    }

    @Override
    public void e() {
        owner.uploadProgress = 0;
        super.e();

        owner.cancelRipple.setVisibility(View.VISIBLE);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(false);
    }

    @Override
    public void f() {
        owner.uploadProgress = 0;
        super.f();
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseBody) {
        owner.browseButton.setProgress(100);
        owner.browseButton.setText("Done");
        owner.uploadProgress = 0;
        owner.selectedFileName = responseBody;
    }

    @Override
    public void a(long bytesWritten, long totalSize) {

        long progress = bytesWritten * 100 / totalSize;
        if(owner.uploadProgress < bytesWritten && progress < 100) {
            owner.uploadProgress = bytesWritten;
            owner.browseButton.setProgress((int) progress);
            owner.browseButton.setText(progress + "%");
            super.a(bytesWritten, totalSize);
        }
    }

    @Override
    public void g() {
        super.g();
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFileName);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(true);
        owner.cancelRipple.setVisibility(View.GONE);
    }
}
