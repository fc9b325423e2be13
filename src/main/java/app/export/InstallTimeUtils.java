/*
 * Reads the app's first install time from the package manager and turns it into whole days
 * elapsed. If the lookup fails the time stays 0, so the day count is measured from the epoch.
 */
package app.export;

import android.content.pm.PackageManager;

import com.jalsario.relax.color.App;

public class InstallTimeUtils {

    public static long getInstallTime() {
        long installed = 0;
        try {
            installed = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0)
                    .firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    public static int getDaysSinceInstall() {
        long milliToDays = 1000 * 60 * 60 * 24;
        return (int) ((System.currentTimeMillis() - getInstallTime()) / milliToDays);
    }
}
