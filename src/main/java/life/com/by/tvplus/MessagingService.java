/*
 * Handles Firebase Cloud Messaging messages. A message with a notification payload becomes a
 * high-priority system notification that opens UserProfileScreen. A data-only message from the
 * restart topic restarts the app through Navigator.restartApp, but only when its version field
 * passes the check. New tokens are received and ignored.
 */
package life.com.by.tvplus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.prefs.EncryptedCredentialsStore;
import life.com.by.tvplus.screens.profile.UserProfileScreen;
import navigation.Navigator;

public class MessagingService extends FirebaseMessagingService {
    private void showNotification(RemoteMessage remoteMessage) {
        // Decoded again on every notification and used as the large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launch, new BitmapFactory.Options());
        Intent intent = new Intent(this, UserProfileScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent fire only once. FLAG_IMMUTABLE sets the mutability that
        // newer Android versions require for PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title and body come from the notification payload; BigTextStyle shows the full body
        // when the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_whitetv).setLargeIcon(largeIcon).setPriority(NotificationCompat.PRIORITY_HIGH).setContentTitle(remoteMessage.getNotification().getTitle()).setContentText(remoteMessage.getNotification().getBody()).setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody())).setSound(defaultUri).setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. The channel is created again for every message,
        // but after the first creation Android keeps the existing channel's sound and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.default_notification_channel_description));
            channel.enableLights(true);
            channel.setSound(defaultUri, audioAttributes);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with non-null getNotification() is always shown and never reaches the restart-topic checks
        // below.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage);
            return;
        }
        // Returns unless the sender is exactly the restart topic path and a version value is
        // present.
        if (remoteMessage.getFrom() == null || !remoteMessage.getFrom().equals("/topics/tvp_android_smartphone_restart") || remoteMessage.getData().get("version") == null) {
            return;
        }
        // Only a version above 92, or 0, passes this check.
        try {
            // For example, "93" passes, "92" returns, "0" passes, and "abc" throws
            // NumberFormatException, which the catch turns into a return.
            int version = Integer.parseInt(remoteMessage.getData().get("version"));
            if (!(version > 92 | version == 0)) {
                return;
            }
        } catch (NumberFormatException | NullPointerException unused) {
            return;
        }
        App.Companion companion = App.Companion;
        // Uses the static context that App sets in its onCreate.
        Navigator.restartApp(companion.getContext(), new EncryptedCredentialsStore(companion.getContext()));
    }

    @Override
    public void onNewToken(String token) {
    }
}
