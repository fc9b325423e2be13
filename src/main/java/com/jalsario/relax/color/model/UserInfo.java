/*
 * Holds a user's name, image URL, count of colored images and list of event badges, all set once
 * by the constructor; the class declares no accessors.
 */
package com.jalsario.relax.color.model;

import java.util.List;

public class UserInfo {
    private String userName;

    private String userImageUrl;

    private int totalColoredImages;

    private List<EventBadge> eventBadges;

    public UserInfo(String userName, String userImageUrl, int totalColoredImages, List<EventBadge> eventBadges) {
        this.userName = userName;
        this.userImageUrl = userImageUrl;
        this.totalColoredImages = totalColoredImages;
        this.eventBadges = eventBadges;
    }
}
