/*
 * Picks a density folder name from the display's density scale, using the application context by
 * default. Each band's upper bound is exclusive. In low-memory mode the chosen folder drops one
 * step: a density of 2.75 gives 3.0 at full resolution but 2.0 in low memory, and 1.3 gives 1.0
 * instead of 1.5.
 */
package app.export;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jalsario.relax.color.App;

public class DensityFolders {

    public static String getDensityFolder() {
        return densityFolderForContext(App.getInstance());
    }

    public static String densityFolderForScale(float density) {
        return App.getInstance().isLowMemory() ? densityFolderLowResForScale(density) : densityFolderFullResForScale(density);
    }

    private static String densityFolderFullResForScale(float density) {
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.5";
        } else if (density < 2.1f) {
            return "2.0";
        } else if (density < 3.1f) {
            return "3.0";
        } else {
            return "4.0";
        }
    }

    /**
     * Both bands below 1.6 map to 1.0, so the lowest folder is shared.
     */
    private static String densityFolderLowResForScale(float density) {
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.0";
        } else if (density < 2.1f) {
            return "1.5";
        } else if (density < 3.1f) {
            return "2.0";
        } else {
            return "3.0";
        }
    }

    public static String densityFolderForContext(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return densityFolderForScale(density);
    }
}
