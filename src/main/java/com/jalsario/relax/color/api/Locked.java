/*
 * Package-private holder that pairs an unlock type string with an integer unlock price.
 */
package com.jalsario.relax.color.api;

class Locked {

    private String unlockType;
    private int unlockPrice;

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getUnlockType() {
        return unlockType;
    }
}
