/*
 * Builds and posts one app notification with the app icon, a custom sound, a vibration pattern and
 * an expanded big-text view. showNotification assembles it and postNotification sends it under a
 * fixed tag and id. Each new notification therefore replaces the one already shown rather than
 * stacking.
 */
package in.telvevio.ltcagro;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

/**
 * This class show notification according to device version
 */
public class NotificationHelper {
    public static void showNotification(Context context, String title, String message,int number, PendingIntent pendingIntent) {
        final Resources res = context.getResources();
        // The same icon resource is the small icon and, decoded to a bitmap, the large icon.
        final Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.icon);
        // The sound is an android.resource URI built from the package name and raw resource id.
        // The vibrate array alternates wait and buzz durations in milliseconds, starting with a
        // delay of 0.
        Notification notification = new android.support.v4.app.NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(picture)
                .setSubText("GREEN FIELDS CO")
                .setNumber(number)
                .setSound(Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.msg))
                .setVibrate(new long[]{0, 500, 200, 500, 1000, 500, 200, 500, 1000, 500, 200, 1000})
                .setContentIntent(pendingIntent)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setBigContentTitle(title)
                                .setSummaryText("GREEN FIELDS CO")
                )
                .setAutoCancel(true).build();
        postNotification(context,notification);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void postNotification(Context context,Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_TAG = "shift";
        int NOTIFICATION_ID = 55;
        // The tag-and-id notify overload exists only from API level 5; older devices use an id
        // taken from the tag's hash instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
        } else {
            notificationManager.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }
}
