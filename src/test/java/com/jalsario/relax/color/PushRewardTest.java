/*
 * Robolectric tests that hand the app's Firebase messaging service the intents FCM would deliver,
 * then check the effects. A push whose addGems extra is "5" must add five hints and post a
 * notification carrying the gems message. A new-token intent must store its token in AppPrefs.
 * Each test launches MainActivity against a local content server first; teardown stops the server
 * and clears the HostSetting property.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.service.AppFirebaseMessagingService;
import com.jalsario.relax.color.ui.activity.MainActivity;

import app.export.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushRewardTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void aPushWithGemsAddsTheHintsAndShowsTheNotice() {
        MainActivity main = AppRunner.launch();
        // The hint count after launch is the baseline, so the check doesn't depend on how many
        // hints a fresh install starts with.
        int hints = AppPrefs.getHintsCount();

        push(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("addGems", "5"));

        assertEquals(hints + 5, AppPrefs.getHintsCount());
        // The notice is read back by the notification ID the service posts it under.
        Notification notice = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(842);
        assertEquals(main.getString(R.string.service_gems_message), String.valueOf(shadowOf(notice).getContentText()));
    }

    @Test
    public void aNewTokenIsSaved() {
        AppRunner.launch();

        push(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-1"));

        assertEquals("push-token-1", AppPrefs.getPushToken());
    }

    private static void push(Intent intent) {
        // Creates the service and runs one start command with the intent, then idles the looper so
        // posted work finishes before the assertions.
        Robolectric.buildService(AppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        AppRunner.idle(100);
    }
}
