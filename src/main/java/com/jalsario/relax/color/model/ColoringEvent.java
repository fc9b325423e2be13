/*
 * Carries one coloring event's data: media names, an id, a publish flag, start and end times, two
 * level lists, a keys count, and titles, places and info texts in eight languages. No constructor
 * is declared. Only images, levels and the two millisecond times have setters; every other field
 * has at most a getter.
 */
package com.jalsario.relax.color.model;

import java.util.List;

public class ColoringEvent {
    private String audio;
    private String award;
    private String dialogImage;
    private String id;
    private List<EventLevel> images;
    private String posterImage;
    private String posterImageRelax;
    private boolean isPublished;
    /**
     * Each end of the event is held twice: as a date string with a getter, and as a millisecond
     * value with only a setter.
     */
    private String userStartDate;
    private long userStartMillis;
    private String userEndDate;
    private long userEndMillis;
    /**
     * Kept apart from images: images holds EventLevel entries while levels holds full Level
     * objects, and each setter replaces its list reference outright rather than merging.
     */
    private List<Level> levels;
    private int keysRelax;

    /**
     * Title and info texts come as one field per language suffix (En, Ru, De, Es, Fr, It, Pt, Uk),
     * and a caller picks a language by calling the matching getter.
     */
    private String titleEn;
    private String titleRu;
    private String titleDe;
    private String titleEs;
    private String titleFr;
    private String titleIt;
    private String titlePt;
    private String titleUk;

    private String placeEn;
    private String placeRu;
    private String placeDe;
    private String placeEs;
    private String placeFr;
    private String placeIt;
    private String placePt;
    private String placeUk;

    private String infoEn;
    private String infoRu;
    private String infoDe;
    private String infoEs;
    private String infoFr;
    private String infoIt;
    private String infoPt;
    private String infoUk;

    public boolean isPublished() {
        return isPublished;
    }

    public void setImages(List<EventLevel> images) {
        this.images = images;
    }

    public void setLevels(List<Level> levels) {
        this.levels = levels;
    }

    public void setUserEndMillis(long userEndMillis) {
        this.userEndMillis = userEndMillis;
    }

    public void setUserStartMillis(long userStartMillis) {
        this.userStartMillis = userStartMillis;
    }

    public String getAudio() {
        return audio;
    }

    public String getAward() {
        return award;
    }

    public String getId() {
        return id;
    }

    public List<EventLevel> getImages() {
        return images;
    }

    public String getInfoDe() {
        return infoDe;
    }

    public String getInfoEn() {
        return infoEn;
    }

    public String getInfoEs() {
        return infoEs;
    }

    public String getInfoFr() {
        return infoFr;
    }

    public String getInfoIt() {
        return infoIt;
    }

    public String getInfoPt() {
        return infoPt;
    }

    public String getInfoRu() {
        return infoRu;
    }

    public String getInfoUk() {
        return infoUk;
    }

    public int getKeysRelax() {
        return keysRelax;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPosterImageRelax() {
        return posterImageRelax;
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

    public String getTitleIt() {
        return titleIt;
    }

    public String getTitlePt() {
        return titlePt;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }

    public String getUserEndDate() {
        return userEndDate;
    }

    public String getUserStartDate() {
        return userStartDate;
    }
}
