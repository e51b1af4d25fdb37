/*
 * Uploads one chat file on its own thread, named after the message id. The constructor attaches
 * the file and fills progressIntent with the message id, path, uid and action. run posts the
 * request with AsyncHttpClient and passes this thread to UploadCallback, and cancelTransfer aborts
 * the request.
 */
package in.telvevio.ltcagro.recivernservice;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUploadThread extends Thread {

	String uid, messageId, filePath;
	ChatDatabaseHelper db;
	public com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
	boolean running = true;
	RequestParams params;
	Intent progressIntent = new Intent("LTC_AGRO_UPDAT_PROGRESS");
	long fileLength;
	public Context context;
	int action;

	public FileUploadThread(String path, String uid, String messageId,
			ChatDatabaseHelper db, Context context, int action) {
		Log.i("LTC_AGRO", "CRAETE WEB SERVICE");
		this.filePath = path;
		this.uid = uid;
		this.messageId = messageId;
		this.db = db;
		this.action = action;
		setName(messageId);
		this.context = context;

		params = new RequestParams();

		File file = new File(path);
		// Read here, before the upload starts; a missing file gives 0.
		fileLength = file.length();
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			Log.i("LTC_AGRO", "execption aaya h    " + e.getLocalizedMessage());
		}

		progressIntent.putExtra("mid", messageId);
		progressIntent.putExtra("file", path);
		progressIntent.putExtra("uid", uid);
		progressIntent.putExtra("action", action);
	}

	public void run() {
		// AsyncHttpClient delivers its callbacks through the looper of the thread that posts, so
		// this thread gets a looper and then loops to process them. Looper.loop blocks until that
		// looper quits.
		if (Looper.myLooper() == null)
			Looper.prepare();
		client.post(context, "http://service.example/webServices/uploadFile.php",
				params, new UploadCallback(this));

		if (Looper.myLooper() != null)
			Looper.loop();

		while (running) {
		}
	}

	/**
	 * Cancels every request of this client, then the requests tied to the passed context and to
	 * the stored one, each both with and without interrupting a running transfer.
	 */
	public void cancelTransfer(Context context) {
		client.cancelAllRequests(true);
		client.cancelRequests(context, true);
		client.cancelRequests(context, false);

		client.cancelRequests(this.context, true);
		client.cancelRequests(this.context, false);
	}

	public void stopUpload() {
		if (Looper.myLooper() != null)
			Looper.myLooper().quit();
		running = false;
	}
}
