/*
 * Opens a stored attachment on click in whichever app handles its file type.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

final class OpenAttachmentClickListener implements View.OnClickListener {
    private final String msg;
    private final Context context;

    public OpenAttachmentClickListener(String msg, Context context) {
        this.msg = msg;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file;
            // A value that already starts with the external storage path is used as is. Anything
            // else is treated as a file name in the "ltc agro/attachment" folder there.
            if (msg.startsWith(Environment.getExternalStorageDirectory().toString())){
                file = new File(msg);
            }else{
                file = new File(Environment.getExternalStorageDirectory().toString()+"/ltc agro/attachment/"+msg);
            }
            String url = Uri.fromFile(file).toString();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            // The MIME type is looked up from the file extension and is null when the extension is
            // unknown.
            String type = mime.getMimeTypeFromExtension(ext);
            intent.setDataAndType(Uri.fromFile(file), type);
            context.startActivity(intent);

        }catch (Exception e){
            Toast.makeText(context, "Unable to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
