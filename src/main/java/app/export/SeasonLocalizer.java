package app.export;

import android.text.TextUtils;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.Season;

/**
 * The season's title in the app's language, chosen by the same locale prefixes as EventContent.
 * No season gives an empty name.
 */
public class SeasonLocalizer {
    private static SeasonLocalizer instance;
    private final String locale;

    private SeasonLocalizer() {
        locale = App.getInstance().getResources().getString(R.string.locale);
    }

    public static SeasonLocalizer getInstance() {
        if (instance == null) {
            instance = new SeasonLocalizer();
        }
        return instance;
    }

    public String getName(Season season) {
        if (season == null) {
            return "";
        }
        if (TextUtils.isEmpty(locale)) {
            return season.getTitleEn();
        }
        if (locale.startsWith("de")) {
            return season.getTitleDe();
        }
        if (locale.startsWith("es")) {
            return season.getTitleEs();
        }
        if (locale.startsWith("fr")) {
            return season.getTitleFr();
        }
        if (locale.startsWith("it")) {
            return season.getTitleIt();
        }
        if (locale.startsWith("pt")) {
            return season.getTitlePt();
        }
        if (locale.startsWith("ru")) {
            return season.getTitleRu();
        }
        if (locale.startsWith("uk")) {
            return season.getTitleUk();
        }
        return season.getTitleEn();
    }
}
