/*
 * Request body that carries the player's progress to the server. It holds the version numbers, the
 * hint, bucket and key balances, the transaction count, the finished and unlocked levels and the
 * unlocked events, and the account and push identifiers. Its fields have setters and no getters,
 * so they are read only when the object is serialised.
 */
package com.jalsario.relax.color.api.body;

import java.util.List;

public class FinishedLevelsBody {

    private int sdkVersion;
    private int appVersion;
    private String premiumSku;
    private int hints;
    private int buckets;
    private int keys;
    /**
     * A long, as in RegistrationBody; SynchronizationResult returns the same count as a nullable
     * Long.
     */
    private long transactionCount;
    /**
     * Entries compare by file name and finish time, so the list can hold the same file more than
     * once with different times.
     */
    private List<FinishedLevel> finishedLevels;
    private List<String> unlockedLevels;
    private List<String> unlockedEvents;
    private String facebookId;
    private String email;
    private String name;
    private String loginType;
    private String playGamesId;
    private String pushToken;

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPremiumSku(String premiumSku) {
        this.premiumSku = premiumSku;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setBuckets(int buckets) {
        this.buckets = buckets;
    }

    public void setKeys(int keys) {
        this.keys = keys;
    }

    public void setTransactionCount(long transactionCount) {
        this.transactionCount = transactionCount;
    }

    public void setFinishedLevels(List<FinishedLevel> finishedLevels) {
        this.finishedLevels = finishedLevels;
    }

    public void setUnlockedLevels(List<String> unlockedLevels) {
        this.unlockedLevels = unlockedLevels;
    }

    public void setUnlockedEvents(List<String> unlockedEvents) {
        this.unlockedEvents = unlockedEvents;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPlayGamesId(String playGamesId) {
        this.playGamesId = playGamesId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
