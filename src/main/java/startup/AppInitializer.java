package startup;

import com.facebook.FacebookSdk;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.api.HostSetting;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.export.ReminderNotifications;

import okhttp3.OkHttpClient;

/**
 * Sets up, once per process, the libraries the app needs before its screens load images, and on
 * every start arms the reminder.
 */
public class AppInitializer {

    private static AppInitializer instance;

    private boolean initialized;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public synchronized void init(App app) {
        // Every start arms the next reminder (NotificationReceiver re-arms it after each one).
        ReminderNotifications.scheduleReminder();
        if (initialized) {
            return;
        }
        initialized = true;
        FacebookSdk.sdkInitialize(app);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostSetting()).build();
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new OkHttp3Downloader(client)).build());
    }
}
