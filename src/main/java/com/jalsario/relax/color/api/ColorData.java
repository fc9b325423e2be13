/*
 * Read-only holder for catalog data: string-keyed maps of names, daily entries and lock rules
 * (Locked, ExclusiveLocked), collection and id lists, plus one Event and one Season. Nothing in
 * the class assigns its fields, so every getter returns null until something outside the class
 * fills them.
 */
package com.jalsario.relax.color.api;

import com.jalsario.relax.color.api.body.CollectionJson;

import java.util.List;
import java.util.Map;

public class ColorData {

    private long time;
    private Map<String, ExclusiveLocked> exclusiveLocked;
    private Map<String, String> names;
    private List<CollectionJson> collections;
    /**
     * Maps each key to its own list of strings; getAll returns this map itself, so changes made by
     * a caller show up here.
     */
    private Map<String, List<String>> all;
    private Map<String, String> daily;
    private Map<String, Locked> locked;
    private List<String> new2;
    private List<String> popular2;
    private Event eventLite;
    private Season season;

    public Map<String, List<String>> getAll() {
        return all;
    }

    public List<CollectionJson> getCollections() {
        return collections;
    }

    public Map<String, String> getDaily() {
        return daily;
    }

    public Event getEventLite() {
        return eventLite;
    }

    public Map<String, ExclusiveLocked> getExclusiveLocked() {
        return exclusiveLocked;
    }

    public Map<String, Locked> getLocked() {
        return locked;
    }

    public Map<String, String> getNames() {
        return names;
    }

    public List<String> getNew2() {
        return new2;
    }

    public List<String> getPopular2() {
        return popular2;
    }

    public Season getSeason() {
        return season;
    }
}
