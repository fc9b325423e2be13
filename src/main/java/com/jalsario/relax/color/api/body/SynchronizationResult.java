/*
 * Server response to a sync. Every field has a boxed or object type, so a field missing from the
 * response stays null and can be told apart from zero or empty. The response can also carry a new
 * token.
 */
package com.jalsario.relax.color.api.body;

import java.util.List;
import java.util.Set;

public class SynchronizationResult {

    /**
     * Null when the response omits the count, while 0 is a real balance.
     */
    private Integer hints;
    private Integer keys;
    private Integer buckets;
    private Long transactionCount;
    private String premiumStart;
    private Set<String> deletedLevels;
    private List<String> unlockedLevels;
    private List<String> startedLevels;
    private Set<String> likedLevels;
    private String token;

    public Integer getHints() {
        return hints;
    }

    public Integer getKeys() {
        return keys;
    }

    public Integer getBuckets() {
        return buckets;
    }

    public Long getTransactionCount() {
        return transactionCount;
    }

    public String getPremiumStart() {
        return premiumStart;
    }

    public Set<String> getDeletedLevels() {
        return deletedLevels;
    }

    public List<String> getUnlockedLevels() {
        return unlockedLevels;
    }

    public List<String> getStartedLevels() {
        return startedLevels;
    }

    public Set<String> getLikedLevels() {
        return likedLevels;
    }

    public String getToken() {
        return token;
    }
}
