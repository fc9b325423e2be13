/*
 * Holds a badge's id, icon string and unlocked flag, all set once by the constructor. There are no
 * setters, so a changed badge needs a new instance.
 */
package com.jalsario.relax.color.model;

public class EventBadge {
    private String id;

    private String icon;

    private boolean unlocked;

    public EventBadge(String id, String icon, boolean unlocked) {
        this.id = id;
        this.icon = icon;
        this.unlocked = unlocked;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
