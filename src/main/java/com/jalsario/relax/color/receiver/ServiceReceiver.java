/*
 * Turns a reward broadcast into a visible notification. It reads gem and key counts from the
 * intent extras and picks one of three message strings. It then posts an auto-cancelling
 * notification under a fixed id. Nothing is shown when neither count is positive.
 */
package com.jalsario.relax.color.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;

public class ServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int gemsAwarded = intent.getIntExtra("gems_extra", 0);
        int keysAwarded = intent.getIntExtra("event_keys_extra", 0);
        if (gemsAwarded > 0 || keysAwarded > 0) {
            String message = "";
            // Both positive picks the combined text; otherwise exactly one is positive, so the
            // ternary below picks it. For example, gems 5 and keys 0 gives the gems message.
            if (gemsAwarded > 0 && keysAwarded > 0) {
                message = App.getInstance().getString(R.string.service_gems_and_keys_message);
            } else {
                message = App.getInstance().getString(gemsAwarded > 0 ? R.string.service_gems_message : R.string.service_keys_message);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.notification_icon))
                    .setContentTitle(App.getInstance().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Because the id is fixed, a later reward notification replaces one that is still
                // showing.
                manager.notify(842, notificationBuilder.build());
            }
        }
    }

}
