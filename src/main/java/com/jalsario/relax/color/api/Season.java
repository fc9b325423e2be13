/*
 * Holds a season's image, per-language titles and a list of collection strings through plain
 * getters; unlike Event it has no language selection, so callers must pick the title themselves.
 */
package com.jalsario.relax.color.api;

import java.util.List;

public class Season {

    private String image;
    private String titleRu;
    private String titleEn;
    private String titleEs;
    private String titleDe;
    private String titleUk;
    private String titleFr;
    private String titlePt;
    private String titleIt;
    private List<String> collections;

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public List<String> getCollections() {
        return collections;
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
}
