/*
 * Receives push messages and token refreshes. For raw message-receive intents it reads an
 * "addGems" string extra and parses it. The amount then goes to the main thread, where it is added
 * to the hint balance and logged. It is announced through ServiceReceiver only while an activity
 * is counted as open. New tokens are also stored on the main thread.
 */
package com.jalsario.relax.color.service;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsario.relax.color.receiver.ServiceReceiver;

import common.ActivityTracker;
import app.export.Analytics;
import app.export.AppPrefs;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private void postAddGems(int gemsAmount) {
        Handler handler = new Handler(getMainLooper());
        // The grant runs later on the main looper, not inside the messaging callback.
        handler.post(() -> grantGems(gemsAmount));
    }

    private void grantGems(int gemsAmount) {
        // Zero covers a missing, non-string or unparsable value and does nothing; negative amounts
        // pass through and are added.
        if (gemsAmount != 0) {
            AppPrefs.addHints(gemsAmount);
            // With no open activity the gems are still added, but no notification broadcast is
            // sent.
            if (ActivityTracker.getInstance().getActivityCount() > 0) {
                Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
                intent.putExtra("gems_extra", gemsAmount);
                sendBroadcast(intent);
            }
            Analytics.logEvent(Analytics.AnalyticsEvent.PushRewardAdded);
        }
    }

    private static void saveToken(String token) {
        AppPrefs.setPushToken(token);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The base handling runs first; the extras are inspected afterwards.
        super.handleIntent(intent);
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                int addGemsValue = 0;
                Object obj = extras.get("addGems");
                // Only String values are parsed: "12" gives 12, while "abc" or a non-string value
                // leaves 0.
                if (obj instanceof String) {
                    try {
                        addGemsValue = Integer.parseInt(String.valueOf(obj));
                    } catch (NumberFormatException ignored) {
                    }
                }
                postAddGems(addGemsValue);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Handler handler = new Handler(getMainLooper());
        handler.post(() -> saveToken(token));
    }
}
