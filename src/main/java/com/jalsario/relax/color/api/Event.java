/*
 * Describes an event with its image list and per-language titles, and picks the title that matches
 * the device's current language.
 */
package com.jalsario.relax.color.api;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class Event {

    private List<String> images;
    private String titleRu;
    private String titleEn;
    private String titleEs;
    private String titleDe;
    private String titleUk;
    private String titleFr;
    private String titlePt;
    private String titleIt;

    public List<String> getImages() {
        return images;
    }

    /**
     * Chooses the title field for Locale.getDefault()'s language code when it is ru, es, de, uk or
     * fr; any other language, or a null or empty localized title, falls back to titleEn. For
     * example, language "de" with titleDe set to "" returns titleEn, which may itself be null.
     */
    public String getLocalizedTitle() {
        String lang = Locale.getDefault().getLanguage();
        String title = null;
        switch (lang) {
            case "ru": title = titleRu; break;
            case "es": title = titleEs; break;
            case "de": title = titleDe; break;
            case "uk": title = titleUk; break;
            case "fr": title = titleFr; break;
        }
        if (TextUtils.isEmpty(title)) {
            title = titleEn;
        }
        return title;
    }

    public String getTitleDe() {
        return titleDe;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleEs() {
        return titleEs;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }
}
